/*
 * An order-category entry that shows an icon and a name read from XML attributes in an inflated
 * view_ordertype child. setOrderNum drives a count badge over it. initTyped must run before
 * initView, which copies the drawable and the text it read into the bound views.
 */
package com.ixnefen.app.ui.view.usercenter;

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

    private Drawable mOrderTypeBackground = null;
    private String mOrderTypeName = "";

    public OrderTypeView(Context context) {
        this(context, null);
    }

    public OrderTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.OrderTypeView);

        initTyped(typed);

        initView();

        typed.recycle();
    }

    private void initTyped(TypedArray typed) {
        // initView applies this as the ImageView's background, not as its source image.
        mOrderTypeBackground = typed.getDrawable(0);
        mOrderTypeName = typed.getString(1);
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ordertype, null);
        ButterKnife.bind(this, view);

        mIvOrdertype.setBackground(mOrderTypeBackground);
        mTvOrdertype.setText(mOrderTypeName);

        addView(view);

    }

    @Bind(R.id.iv_ordertype)
    ImageView mIvOrdertype;
    @Bind(R.id.tv_ordertype)
    TextView mTvOrdertype;
    @Bind(R.id.tv_redpoint)
    TextView mTvRedpoint;

    public void setOrderNum(int orderNum){
        if (orderNum > 0){
            mTvRedpoint.setVisibility(VISIBLE);
            // Counts above 99 are capped, so 150 shows "99" and 7 shows "7". Zero or a negative
            // count hides the badge with INVISIBLE, which keeps its space.
            mTvRedpoint.setText(orderNum>99?"99":(orderNum+""));
        }else{
            mTvRedpoint.setVisibility(INVISIBLE);
        }
    }

}
