/*
 * A LinearLayout row that inflates its own layout and shows an icon, a name, a reminder text, an
 * optional divider line and an optional new badge. The constructor first reads the styled
 * attributes into fields. It then inflates and binds the child views with ButterKnife, applies
 * those fields, and recycles the TypedArray last. The two public setters change the badge and the
 * reminder after creation.
 */
package com.sylalin.custom.usercenter;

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

    /**
     * Filled by readAttributes and applied once in initViews; later changes go through the
     * setters.
     */
    private Drawable iconDrawable = null;
    private String nameText = "";
    private String remindText = "";
    // 划线 View.VISIBLE:显示 其他:隐藏
    private int lineShown = View.GONE;
    // new标示 View.VISIBLE:显示 其他:隐藏
    private int newShown = View.GONE;

    public JumpFunctionView(Context context) {
        this(context, null);
    }

    public JumpFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // readAttributes must fill the fields before initViews applies them, and recycling waits
        // until the array is no longer read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JumpFunctionView); // 获取自定义属性和默认值
        readAttributes(typedArray);
        initViews();
        typedArray.recycle();
    }

    private void initViews(){
        // Inflated without a parent, bound, filled, and then added as a child of this layout.
        View view = LayoutInflater.from(getContext()).inflate(2130903241, null);
        ButterKnife.bind(this, view);
        mIvJumpfunctionIcon.setBackground(iconDrawable);
        mTvJumpfunctionName.setText(nameText);
        mTvJumpfunctionRemind.setText(remindText);
        // Any value other than View.VISIBLE, including the default used when the attribute is
        // absent, hides the line and frees its space.
        mVLine.setVisibility(lineShown == View.VISIBLE ? View.VISIBLE : View.GONE);
        mTvJumpfunctionNew.setVisibility(newShown == View.VISIBLE ? View.VISIBLE : View.GONE);
        addView(view);
    }

    private void readAttributes(TypedArray typedArray){
        iconDrawable = typedArray.getDrawable(0);
        nameText = typedArray.getString(1);
        remindText = typedArray.getString(2);
        // When the attribute is missing, the default falls into the hidden case in initViews.
        lineShown = typedArray.getInt(3, 8);
        newShown = typedArray.getInt(4, 8);
    }

    //设置new标示。 0表示显示，其他表示隐藏
    public void setFunctionNew(int status){
        // 0 equals View.VISIBLE; any other status hides the badge and frees its space.
        mTvJumpfunctionNew.setVisibility(status == 0 ? VISIBLE : GONE);
    }

    //设置提醒文字，为空时隐藏。
    public void setFunctionRemind(String text){
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE keeps the reminder's space, and the old text stays set while hidden.
            mTvJumpfunctionRemind.setVisibility(INVISIBLE);
        }else {
            mTvJumpfunctionRemind.setVisibility(View.VISIBLE);
            mTvJumpfunctionRemind.setText(text);
        }
    }

}
