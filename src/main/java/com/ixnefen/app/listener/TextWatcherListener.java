/*
 * Adapts Android's TextWatcher to the smaller EditTextListener callback: onTextChanged forwards
 * its arguments unchanged, afterTextChanged converts the Editable to a String, and
 * beforeTextChanged does nothing.
 */
package com.ixnefen.app.listener;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherListener implements TextWatcher {

    public interface EditTextListener {
        /**
         * 文字变化时各个点的数据
         */
        void onChanged(CharSequence s, int start, int before, int count);

        /**
         * 文字变化后
         */
        void afterChanged(String s);
    }

    private EditTextListener editTextListener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no listener registered the change is dropped, so edits made before
        // setEditTextListener are lost.
        if (editTextListener != null) {
            editTextListener.onChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editTextListener != null) {
            // toString takes a String snapshot, so later edits to the Editable do not change what
            // the callback received.
            editTextListener.afterChanged(s.toString());
        }
    }

    public void setEditTextListener(EditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }
}
