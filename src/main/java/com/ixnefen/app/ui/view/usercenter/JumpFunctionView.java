/*
 * A menu row with an icon, a name, a remark, an optional extra label, a divider, a "new" badge and
 * a rebate amount. The constructor reads seven XML attributes into the fields through initTyped.
 * initView then inflates view_jumpfunction, binds its children, copies those values into them and
 * adds the result as the single child. The public setters later update the remark, the extra
 * label, the badge and the rebate amount directly on the bound views.
 */
package com.ixnefen.app.ui.view.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;

public class JumpFunctionView extends LinearLayout {

    private Drawable mJumpFunctionIcon = null;
    private String mJumpFunctionName = "";
    private String mJumpFunctionRemind = "";
    /**
     * As with mJumFunctionNew, initView compares this with 0 (View.VISIBLE). GONE is the fallback
     * when the attribute is missing.
     */
    private int mJumpFunctionLine = View.GONE;
    private int mJumFunctionNew = View.GONE;
    /**
     * initTyped replaces this default with getString(6), which is null when the attribute is
     * missing. In that case initView keeps the rebate row hidden.
     */
    private String mJumFunctionRebateCount = "0.00";
    private String mJumpFunctionYoudou = "";

    public JumpFunctionView(Context context) {
        this(context, null);
    }

    public JumpFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.JumpFunctionView);

        initTyped(typed);

        initView();

        typed.recycle();
    }

    /**
     * Attributes are read by their index in R.styleable.JumpFunctionView. getString returns null
     * for any attribute not set in XML.
     */
    private void initTyped(TypedArray typed) {
        mJumpFunctionIcon = typed.getDrawable(0);
        mJumpFunctionName = typed.getString(1);
        mJumpFunctionRemind = typed.getString(2);
        mJumpFunctionYoudou = typed.getString(3);
        mJumpFunctionLine = typed.getInt(4, GONE);
        mJumFunctionNew = typed.getInt(5, GONE);
        mJumFunctionRebateCount = typed.getString(6);
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_jumpfunction, null);
        ButterKnife.bind(this, view);

        mIvJumpfunctionIcon.setBackground(mJumpFunctionIcon);
        mTvJumpfunctionName.setText(mJumpFunctionName);
        mTvJumpfunctionRemind.setText(mJumpFunctionRemind);
        // When there is no value, the label keeps the visibility defined in the layout.
        if (!TextUtils.isEmpty(mJumpFunctionYoudou)) {
            tvJumpfunctionYoudou.setText(mJumpFunctionYoudou);
            tvJumpfunctionYoudou.setVisibility(VISIBLE);
        }
        mVLine.setVisibility(mJumpFunctionLine == 0 ? VISIBLE : GONE);
        mTvJumpfunctionNew.setVisibility(mJumFunctionNew == 0 ? VISIBLE : GONE);
        // The row is shown only for a non-empty number above zero: "12.5" shows it and "0.00"
        // hides it. The text is set unformatted here, unlike in setRebateCount.
        llRebateCount.setVisibility(!(TextUtils.isEmpty(mJumFunctionRebateCount)) && (Double.parseDouble(mJumFunctionRebateCount) > 0) ? VISIBLE : GONE);
        tvRebateCount.setText(mJumFunctionRebateCount);

        addView(view);

    }

    @Bind(R.id.iv_jumpfunction_icon)
    ImageView mIvJumpfunctionIcon;
    @Bind(R.id.tv_jumpfunction_name)
    TextView mTvJumpfunctionName;
    @Bind(R.id.tv_jumpfunction_remind)
    TextView mTvJumpfunctionRemind;
    @Bind(R.id.v_line)
    View mVLine;
    @Bind(R.id.tv_jumpfunction_new)
    TextView mTvJumpfunctionNew;
    @Bind(R.id.ll_rebate_count)
    LinearLayout llRebateCount;
    @Bind(R.id.tv_rebate_count)
    TextView tvRebateCount;
    @Bind(R.id.tv_jumpfunction_youdou)
    TextView tvJumpfunctionYoudou;

    public void setFunctionRemind(String str) {
        if (TextUtils.isEmpty(str)) {
            // INVISIBLE keeps the remark's space in the row, unlike the GONE used for the extra
            // label below.
            mTvJumpfunctionRemind.setVisibility(View.INVISIBLE);
        } else {
            mTvJumpfunctionRemind.setVisibility(VISIBLE);
            mTvJumpfunctionRemind.setText(str);
        }
    }

    public void setFunctionYoudou(String str){
        if (TextUtils.isEmpty(str)){
            tvJumpfunctionYoudou.setVisibility(GONE);
        }else {
            tvJumpfunctionYoudou.setVisibility(VISIBLE);
            tvJumpfunctionYoudou.setText(str);
        }
    }

    public void setFunctionNew(int i) {
        mTvJumpfunctionNew.setVisibility(i == 0 ? VISIBLE : GONE);
    }

    public void setRebateCount(String str) {
        if (!TextUtils.isEmpty(str)) {
            // For example, "3.456" shows the row with "¥ 3.46", while "0" hides it. A null or
            // empty string changes nothing.
            if (Double.parseDouble(str) > 0) {
                llRebateCount.setVisibility(View.VISIBLE);
                tvRebateCount.setText("¥ " + String.format("%.2f", Double.parseDouble(str)));
            }else{
                llRebateCount.setVisibility(View.GONE);
            }
        }
    }
}
