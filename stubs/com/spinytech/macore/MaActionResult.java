// Replacement for the module router's action result (working, written from its callers): a message.
package com.spinytech.macore;

public class MaActionResult {
    private final String mMsg;

    private MaActionResult(Builder builder) {
        mMsg = builder.mMsg;
    }

    public String getMsg() {
        return mMsg;
    }

    public static class Builder {
        private String mMsg;

        /** Callers set a code; nothing reads it, so it is not kept. */
        public Builder code(int code) {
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
