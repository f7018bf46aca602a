/*
 * A LinearLayout for one order category that inflates its own layout with an icon, a title and a
 * red point count badge. The constructor reads the icon and title from styled attributes, inflates
 * and binds the views with ButterKnife, applies the values, then recycles the TypedArray.
 * setOrderNum updates the badge afterward.
 */
package com.sylalin.custom.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;

public class OrderTypeView extends LinearLayout {

    @Bind(R.id.iv_ordertype)
    ImageView mIvOrdertype;
    @Bind(R.id.tv_ordertype)
    TextView mTvOrdertype;
    @Bind(R.id.tv_redpoint)
    TextView mTvRedpoint;

    private Drawable iconDrawable = null;
    private String titleText = "";

    public OrderTypeView(Context context) {
        this(context, null);
    }

    public OrderTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // readAttributes must run before initViews, which applies the values it stores.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderTypeView); // 获取自定义属性和默认值
        readAttributes(typedArray);
        initViews();
        typedArray.recycle();
    }

    private void initViews(){
        // Inflated without a parent and added as a child once the fields are bound and filled.
        View view = LayoutInflater.from(getContext()).inflate(2130903242, null);
        ButterKnife.bind(this, view);
        mIvOrdertype.setBackground(iconDrawable);
        mTvOrdertype.setText(titleText);
        addView(view);
    }

    private void readAttributes(TypedArray typedArray){
        iconDrawable = typedArray.getDrawable(0);
        titleText = typedArray.getString(1);
    }

    //设置红点
    public void setOrderNum(int orderNum){
        if (orderNum > 0){
            mTvRedpoint.setVisibility(View.VISIBLE);
            // Counts above 99 show the text 99, so 150 shows 99.
            mTvRedpoint.setText(orderNum > 99 ? "99" : orderNum + "");
            return;
        }
        // Zero or a negative count hides the badge but keeps its space.
        mTvRedpoint.setVisibility(View.INVISIBLE);
    }

}
