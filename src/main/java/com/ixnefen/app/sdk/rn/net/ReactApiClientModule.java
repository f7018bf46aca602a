/*
 * Gives JavaScript one fetch entry point that sends a form POST or a GET through ApiClient and
 * reports back through two bridge callbacks. readAsString flattens the header and params maps to
 * strings, which are copied into the request builder. The YR_TOKEN header is then added from
 * DefaultHeader. The result arrives asynchronously: onSuccess passes the raw response text to
 * successBack, and onError passes the code and message to errorBack. getConstants exports the
 * accepted method names so scripts can pass them back.
 */
package com.ixnefen.app.sdk.rn.net;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.utannet.builder.UtanGetBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanPostFormBuilder;
import com.ixnefen.app.sdk.utannet.callback.UtanCallback;

import java.util.HashMap;
import java.util.Map;

public class ReactApiClientModule extends ReactContextBaseJavaModule {

    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_FILE = "FILE";


    /**
     * Name of the header that carries the token read from DefaultHeader on every POST and GET.
     */
    public static final String KEY_YR_TOKEN = "YR_TOKEN";

    public ReactApiClientModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    /**
     * Exported as ReactApiClientModule.POST and .GET. The value for method must equal one of these
     * exactly, because fetch compares it with equals.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(METHOD_POST, "POST");
        constants.put(METHOD_GET, "GET");
        return constants;
    }

    @Override
    public String getName() {
        return "ReactApiClientModule";
    }


    @ReactMethod
    public void fetch(String url, String method, String tag, int id, ReadableMap header, ReadableMap params, final Callback successBack, final Callback errorBack) {

        // Both iterators are created once, here, and only the branch that runs consumes them.
        ReadableMapKeySetIterator keySetIterator = header.keySetIterator();
        ReadableMapKeySetIterator keyIterator = params.keySetIterator();
        String key, value;
        if (METHOD_POST.equals(method)) {
            UtanPostFormBuilder utanPostFormBuilder = ApiClient.post();
            utanPostFormBuilder.url(url);
            utanPostFormBuilder.tag(tag);
            utanPostFormBuilder.id(id);
            while (keySetIterator.hasNextKey()) {

                key = keySetIterator.nextKey();
                value = readAsString(header, key);

                utanPostFormBuilder.addHeader(key, value);
            }

            // The token is added after all caller-supplied headers and before the form parameters.
            String yr_token = DefaultHeader.getInstance().getYrToken();
            utanPostFormBuilder.addHeader(KEY_YR_TOKEN, yr_token);

            while (keyIterator.hasNextKey()) {
                key = keyIterator.nextKey();
                value = readAsString(params, key);

                utanPostFormBuilder.addParams(key, value);
            }

            UtanPostFormBuilder builder = utanPostFormBuilder;

            builder.build()
                    .execute(new UtanCallback<String>(String.class) {


                        @Override
                        public void onError(int code, String message) {
                            // A React Native Callback can be invoked at most once, so this relies
                            // on each request ending in just one of onError or onSuccess.
                            errorBack.invoke(code, message);
                        }

                        @Override
                        public void onSuccess(String response) {

                            successBack.invoke(response);
                        }
                    });


        } else if (METHOD_GET.equals(method)) {
            // GET follows the same order as POST: headers, then params, then the token. The
            // difference is that url, tag and id are chained on at the end, just before build.
            UtanGetBuilder builder = ApiClient.get();

            while (keySetIterator.hasNextKey()) {

                key = keySetIterator.nextKey();
                value = readAsString(header, key);
                builder.addHeader(key, value);

            }

            while (keyIterator.hasNextKey()) {

                key = keyIterator.nextKey();
                value = readAsString(params, key);

                builder.addParams(key, value);
            }
            String yr_token = DefaultHeader.getInstance().getYrToken();

            builder.addHeader(KEY_YR_TOKEN, yr_token);

            builder.url(url)
                    .tag(tag)
                    .id(id)
                    .build()
                    .execute(new UtanCallback<String>(String.class) {
                        @Override
                        public void onError(int code, String message) {
                            errorBack.invoke(code, message);
                        }

                        @Override
                        public void onSuccess(String response) {
                            successBack.invoke(response);
                        }
                    });

        }

    }

    /**
     * Turns one bridge value into a string for a header or form field. Null stays null, booleans
     * become "true" or "false", and numbers are formatted as below. Any other type is read with
     * getString.
     */
    private static String readAsString(ReadableMap map, String key) {
        switch (map.getType(key)) {
            case Null:
                return null;
            case Boolean:
                return String.valueOf(map.getBoolean(key));
            case Number:
                // JavaScript numbers arrive as doubles. A whole value such as 3.0 passes the rint
                // test and is sent as "3", not "3.0". A value like 2.5 is sent as "2.5". Infinity
                // also equals its rint, so the isInfinite check sends it to String.valueOf(d) as
                // "Infinity" instead of casting it to long.
                double d = map.getDouble(key);
                if (d == Math.rint(d) && !Double.isInfinite(d)) {
                    return String.valueOf((long) d);
                }
                return String.valueOf(d);
            default:
                return map.getString(key);
        }
    }


}
