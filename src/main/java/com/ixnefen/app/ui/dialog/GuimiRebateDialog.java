/*
 * Shows a rebate breakdown from a RebateDialogModel: three formatted amounts, plus two rows that
 * slide in from opposite sides on populate and slide out again when fadeAnimation is called.
 * ButterKnife binds the fields and the close click during construction. populate stores the model,
 * fills the texts and starts the entrance slides. A close tap stores an Intent on that model and
 * passes it to the SelectionListener, so it needs a prior populate, because the model is only
 * assigned there.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.RebateDialogModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class GuimiRebateDialog extends RelativeLayout implements Populatable<Entry>,
        Selectable<Entry> {

    /**
     * Bound by ButterKnife, so these fields stay package-visible rather than private.
     */
    @Bind(R.id.tv_nedd_pay)
    TextView tvNeddPay;
    @Bind(R.id.tv_rebate_num)
    TextView tvRebateNum;
    @Bind(R.id.tv_fact_pay)
    TextView tvFactPay;

    @Bind(R.id.rl_rebate_show)
    RelativeLayout rlRebateShow;
    @Bind(R.id.rl_fact_price)
    RelativeLayout rlFactprice;
    @Bind(R.id.rl_rebate_price)
    RelativeLayout rlRebateprice;

    private SelectionListener<Entry> mListener;

    private RebateDialogModel rebateDialogModel;

    public GuimiRebateDialog(Context context) {
        this(context, null);
    }

    public GuimiRebateDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Bound once in the constructor; taps arrive through the generated binder's debounced
     * listener.
     */
    @OnClick({
            R.id.iv_close_rebates
    })
    public void onClick(View v) {
        String action = "";
        switch (v.getId()) {
            case R.id.iv_close_rebates:
                action = "com.sylalin.app.intent.extra.close.rebate";
                break;
            default:
                break;
        }
        // The empty-action check drops taps from any other view; rebateDialogModel is dereferenced
        // here, so populate must already have run.
        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            rebateDialogModel.setIntent(intent);
            mListener.onSelectionChanged(rebateDialogModel, true);
        }
    }


    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_guimi_rebate, null);
        // Binds against the inflated tree before it is added, so all six fields are set once the
        // constructor returns.
        ButterKnife.bind(this, v);
        addView(v);
    }

    private void setData(Entry data) {
        rebateDialogModel = (RebateDialogModel) data;
        // Each string resource is used as a format pattern, with the model value as its only
        // argument.
        tvNeddPay.setText(String.format(getResources().getString(R.string.nedd_pay), rebateDialogModel.getNeedPay()));
        tvRebateNum.setText(String.format(getResources().getString(R.string.nedd_pay), rebateDialogModel.getRebateNum()));
        tvFactPay.setText(String.format(getResources().getString(R.string.fact_pay_money), rebateDialogModel.getFactPay()));
        // The two rows enter from opposite edges: rlFactprice from the left and rlRebateprice from
        // the right.
        leftToRightIn(rlFactprice);
        rightToleftIn(rlRebateprice);

    }

    /**
     * Reverses the entrance slides; fill-after leaves both rows drawn off their positions, and
     * nothing here hides or removes them.
     */
    public void fadeAnimation() {
        rightToLeftOut(rlFactprice);
        leftToRightOut(rlRebateprice);
    }


    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    private void leftToRightIn(RelativeLayout relativeLayout) {
        // The offset is densityDpi plus 300 pixels. For example, 480 + 300 = 780, so the row
        // starts 780 px left of its place and slides to 0 over 800 ms.
        TranslateAnimation alphaAnimation = new TranslateAnimation(-
                (UtanApplication.getInstance().getDisplayMetrics().densityDpi + 300), 0, 0f, 0f);
        alphaAnimation.setDuration(800);
        // Keeps the end position after the animation finishes instead of snapping back.
        alphaAnimation.setFillAfter(true);
        relativeLayout.startAnimation(alphaAnimation);
    }

    private void rightToLeftOut(RelativeLayout relativeLayout) {
        // Mirrors leftToRightIn: it moves from 0 to the same negative offset, ending off to the
        // left.
        TranslateAnimation alphaAnimation = new TranslateAnimation(
                0f, -(UtanApplication.getInstance().getDisplayMetrics().densityDpi + 300), 0f, 0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        relativeLayout.startAnimation(alphaAnimation);
    }

    private void rightToleftIn(RelativeLayout relativeLayout) {
        // Uses the same offset as the left entrance but positive, so the row starts to the right
        // of its place.
        TranslateAnimation alphaAnimation = new TranslateAnimation(
                UtanApplication.getInstance().getDisplayMetrics().densityDpi + 300, 0f, 0f, 0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        relativeLayout.startAnimation(alphaAnimation);
    }

    private void leftToRightOut(RelativeLayout relativeLayout) {
        // Ends at the positive offset, moving the row out to the right.
        TranslateAnimation alphaAnimation = new TranslateAnimation(
                0f, UtanApplication.getInstance().getDisplayMetrics().densityDpi + 300, 0f, 0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        relativeLayout.startAnimation(alphaAnimation);
    }
}
