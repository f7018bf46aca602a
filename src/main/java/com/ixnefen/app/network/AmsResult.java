package com.ixnefen.app.network;

import org.json.JSONObject;

/**
 * 服务返回的原始数据：JSON body（GET/POST）、String body（GET_STRING）或字节（文件上传）
 */
public class AmsResult {

    private JSONObject mBody;
    private String mStringBody;
    private byte[] mBytes;

    public AmsResult(String priority) {
    }

    public JSONObject getBody() {
        return mBody;
    }

    public void setBody(JSONObject body) {
        this.mBody = body;
    }

    public String getStringBody() {
        return mStringBody;
    }

    public void setStringBody(String stringBody) {
        this.mStringBody = stringBody;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public void setBytes(byte[] bytes) {
        this.mBytes = bytes;
    }
}
