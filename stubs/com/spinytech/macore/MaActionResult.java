// Replacement for the module router's action result (working, written from its callers): a code and a message.
package com.spinytech.macore;

public class MaActionResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_FOUND = 2;

    private final int mCode;
    private final String mMsg;

    private MaActionResult(Builder builder) {
        mCode = builder.mCode;
        mMsg = builder.mMsg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public static class Builder {
        private int mCode;
        private String mMsg;

        public Builder code(int code) {
            mCode = code;
            return this;
        }

        public Builder msg(String msg) {
            mMsg = msg;
            return this;
        }

        public MaActionResult build() {
            return new MaActionResult(this);
        }
    }
}
