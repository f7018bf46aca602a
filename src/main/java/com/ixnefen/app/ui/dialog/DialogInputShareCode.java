/*
 * Collects a share code typed by the user and reports confirm or cancel through a selection
 * listener. It needs no populate call, because click and focus listeners are set in initView.
 * Every click builds a new entry that holds the action and, on confirm, the typed text. The soft
 * keyboard follows the input field's focus.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;

public class DialogInputShareCode extends RelativeLayout implements View.OnFocusChangeListener, Selectable<Entry>, View.OnClickListener{
    private EditText mEtInput;
    private Button mBtnCancel, mBtnConfirm;

    public DialogInputShareCode(Context context) {
        this(context, null);
    }

    public DialogInputShareCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_up_sharecode, null);
        mEtInput = (EditText) contentView.findViewById(R.id.et_input);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        mEtInput.setOnFocusChangeListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {
    }

    private SelectionListener<Entry> mListener;

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        String action = "";
        // A fresh entry for each click keeps the results of earlier clicks out of the one being
        // sent.
        Entry data = new Entry();
        switch (v.getId()) {
        case R.id.btn_cancel:
            action = "com.sylalin.app.ui.league.cancel";
            break;
        case R.id.btn_confirm:
            action = "com.sylalin.app.ui.league.confirm";
            // The typed text goes into the entry's name without any check, so an empty field sends
            // an empty name with the confirm action.
            data.setName(mEtInput.getText().toString());
            break;
        default:
            // Other views leave the action as the empty string, and the entry is still sent.
            break;
        }
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            data.setIntent(intent);
            mListener.onSelectionChanged(data, true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.et_input:
            // Gaining focus raises the soft keyboard and losing it hides the keyboard, so it is
            // dismissed when focus leaves the field.
            if(hasFocus){
                Utility.showKeyBoard(mEtInput);
            } else {
                Utility.hideSoftInput(mEtInput);
            }
            break;
        }
    }
}
