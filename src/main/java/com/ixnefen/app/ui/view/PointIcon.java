/*
 * An icon button with a red-point text badge, set up from PointIcon XML attributes. The
 * constructor reads the drawable and the text, inflates item_pointicon, binds the two views and
 * applies the values to them, then recycles the TypedArray.
 */
package com.ixnefen.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;

public class PointIcon extends RelativeLayout {

    @Bind(R.id.tv_red_point)
    TextView mTvRedPoint;
    @Bind(R.id.btn_cart_icon)
    Button mBtnCartIcon;

    private Drawable mIcon = null;
    /**
     * initTyped replaces this with the text attribute, which is null when the attribute is unset.
     */
    private String mText = "";

    public PointIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PointIcon);
        initTyped(ta);
        initView();
        ta.recycle();
    }

    public PointIcon(Context context) {
        this(context, null);
    }

    private void initTyped(TypedArray ta) {
        // Indexes 0 and 1 are positions in the R.styleable.PointIcon array.
        mIcon = ta.getDrawable(0);
        mText = ta.getString(1);
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_pointicon, null);
        ButterKnife.bind(this, v);
        mBtnCartIcon.setBackground(mIcon);
        mTvRedPoint.setText(mText);
        this.addView(v);
    }


}
