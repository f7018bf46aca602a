package com.ixnefen.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.eventbus.ProductEvent;

import de.greenrobot.event.EventBus;

/**
 * Top bar of the product page, laid over the product pictures. It fades in as the page scrolls,
 * marks which part (goods or detail) is in view, and posts a ProductEvent for each button: 0 goods,
 * 1 detail, 2 back, 3 share.
 */
public class ProductTopbar extends RelativeLayout implements View.OnClickListener {
    private final ColorDrawable mBackground = new ColorDrawable(Color.WHITE);
    private TextView mTvGoods;
    private TextView mTvDetail;
    private View mTabs;

    public ProductTopbar(Context context) {
        this(context, null);
    }

    public ProductTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_product_topbar, this, true);
        mTvGoods = (TextView) contentView.findViewById(R.id.tv_topbar_goods);
        mTvDetail = (TextView) contentView.findViewById(R.id.tv_topbar_detail);
        mTabs = contentView.findViewById(R.id.ll_topbar_tabs);
        mTvGoods.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
        contentView.findViewById(R.id.btn_topbar_back).setOnClickListener(this);
        contentView.findViewById(R.id.btn_topbar_share).setOnClickListener(this);
        setBackground(mBackground);
        setAlpha(0);
        changeText(1);
    }

    /**
     * @param level 0 (transparent, tabs hidden) to 3 (opaque)
     */
    public void setAlpha(int level) {
        mBackground.setAlpha(255 * level / 3);
        mTabs.setAlpha(level / 3f);
        mTabs.setVisibility(level == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * @param which 0 when the detail is in view, 1 when the goods part is
     */
    public void changeText(int which) {
        mTvDetail.setTextColor(which == 0 ? Color.BLACK : Color.GRAY);
        mTvGoods.setTextColor(which == 0 ? Color.GRAY : Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        int state;
        switch (v.getId()) {
            case R.id.tv_topbar_goods:
                state = 0;
                break;
            case R.id.tv_topbar_detail:
                state = 1;
                break;
            case R.id.btn_topbar_back:
                state = 2;
                break;
            default:
                state = 3;
                break;
        }
        EventBus.getDefault().post(new ProductEvent(state));
    }
}
