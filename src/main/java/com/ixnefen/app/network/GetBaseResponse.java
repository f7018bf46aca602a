package com.ixnefen.app.network;

import org.json.JSONObject;

/**
 * 服务返回的公共部分：{"status": 0, "msg": "...", "data": ...}，status为0表示成功
 */
public class GetBaseResponse implements AmsResponse {

    private BaseContents mBaseContents = new BaseContents();

    @Override
    public void parseFrom(AmsResult http) {
        JSONObject json = http.getBody();
        try {
            if (json == null && http.getBytes() != null) {
                json = new JSONObject(new String(http.getBytes(), "UTF-8"));
            }
        } catch (Exception e) {
            json = null;
        }
        if (json == null) {
            // Nothing readable came back: the response counts as failed.
            return;
        }
        mBaseContents.status = json.optInt("status", -1);
        mBaseContents.msg = json.optString("msg");
        Object data = json.opt("data");
        mBaseContents.data = (data == null || data == JSONObject.NULL) ? "" : data.toString();
    }

    public BaseContents getBaseContents() {
        return mBaseContents;
    }

    public boolean getIsSuccess() {
        return mBaseContents.status == 0;
    }

    public static class BaseContents {
        private int status = -1;
        private String msg = "";
        private String data = "";

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        /** data的JSON文本（字符串时为字符串本身） */
        public String getData() {
            return data;
        }

        @Override
        public String toString() {
            return "status=" + status + ", msg=" + msg + ", data=" + data;
        }
    }
}
