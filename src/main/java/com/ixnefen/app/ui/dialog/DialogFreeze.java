/*
 * Explains a frozen membership level. populate takes a grade comparison model, builds the message
 * text from its current level and a monthly consumption figure, and wires the cancel button.
 * Clicks send the same model back to the selection listener, with a close action when cancel is
 * pressed.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.grade.GradeCompareModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class DialogFreeze extends LinearLayout implements Populatable<Entry>,
        Selectable<Entry>, View.OnClickListener {

    private Button mBtnCancel;
    private TextView mTvFreeze;
    private GradeCompareModel mData;

    public DialogFreeze(Context context) {
        this(context, null);
    }
    public DialogFreeze(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_level_freeze, null);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        mTvFreeze = (TextView) contentView.findViewById(R.id.tv_freeze);
        addView(contentView);
    }

    private void setData(GradeCompareModel data){
        String freezeUse = "";
        // Each of the three recognised level codes puts a different grade name into the usage
        // sentence. Any other level leaves the prefix empty, so only the description is shown.
        switch (data.getNow().getLevel()) {
            case "Jin":
            freezeUse = String.format(getResources().getString(R.string.grade_user_level_freeze_use), getResources().getString(R.string.grade_silver));
            break;
            case "BoJin":
              freezeUse = String.format(getResources().getString(R.string.grade_user_level_freeze_use), getResources().getString(R.string.grade_gold));
            break;
            case "ZuanShi":
                freezeUse = String.format(getResources().getString(R.string.grade_user_level_freeze_use), getResources().getString(R.string.grade_platinum));
            break;
        }
        // The consumption figure is concatenated with an empty string, so the description's
        // placeholder receives its text form.
        mTvFreeze.setText(freezeUse + String.format(getResources().getString(R.string.grade_user_level_freeze_desc), (data.getKeepLeagueMonthConsume() + "")));
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            this.mData = (GradeCompareModel)data;
            setData(mData);
            // The button is wired only after the text has been set from non-null data, so taps
            // before populate do nothing.
            mBtnCancel.setOnClickListener(this);
        }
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
        // Views other than the cancel button yield an intent with no action set, and the model is
        // still sent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_cancel:
                intent.setAction("com.sylalin.app.intent.action.dialog.close");
                break;
            default:
                break;
        }
        // The intent is written into the model even when no listener is set.
        mData.setIntent(intent);
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
        }
    }
}
