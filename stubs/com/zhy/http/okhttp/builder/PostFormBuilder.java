// Replacement for okhttputils (working, on okhttp3): a form POST builder's parameters; the subclass keeps its files and builds the request.
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    public abstract PostFormBuilder addFile(String name, String filename, File file);

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }
}
