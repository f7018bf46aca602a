/*
 * A compound view for a search tab bar that inflates its own layout, binds three image views and
 * turns taps into selection events. Each tap is mapped from its view id to an action string, which
 * is wrapped in an Intent inside a fresh Entry and delivered to the SelectionListener. If no
 * listener has been set, taps do nothing. The selectable and selected methods required by
 * Selectable are empty. Callers can swap the left and right images and set the tag image's
 * visibility.
 */
package com.ixnefen.app.ui.item.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * 类描述：搜索标签栏
 */
public class ItemTabSearchBar extends LinearLayout implements Selectable<Entry> {

    @Bind(R.id.iv_goods_category)
    ImageView mIvGoodsCategory;
    @Bind(R.id.iv_goods_share)
    ImageView mIvGoodsShare;
    @Bind(R.id.iv_tag_share)
    ImageView mIvTagShare;

    /**
     * Receives every tap event and stays null until setSelectionListener is called.
     */
    private SelectionListener<Entry> mSelectionListener;

    public ItemTabSearchBar(Context context) {
        this(context, null);
    }

    public ItemTabSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * The left container and the category image share one action, and the right container and the
     * share image share another, so a tap on a container or on its icon gives the same result. A
     * tap on the bar itself gives the brand action, and an id outside the switch leaves action
     * empty so nothing is sent.
     */
    @OnClick({R.id.rl_left, R.id.iv_goods_category, R.id.rl_right, R.id.iv_goods_share, R.id.rl_tab_search_bar})
    public void onClick(View view) {
        String action = "";
        switch (view.getId()) {
            case R.id.rl_left:
            case R.id.iv_goods_category:
                action = "action.item.search.category";
                break;
            case R.id.rl_right:
            case R.id.iv_goods_share:
                action = "action.item.search.share";
                break;
            case R.id.rl_tab_search_bar:
                action = "action.item.search.goods.brand";
                break;
            default:
                break;
        }
        if (mSelectionListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            // A new Entry carries only the intent because the bar has no data model of its own,
            // and the listener always receives true as the second argument.
            Entry data = new Entry();
            data.setIntent(intent);
            mSelectionListener.onSelectionChanged(data, true);
        }
    }

    private void initView() {
        // Inflating with a null parent means the layout root's XML layout params are not applied.
        // The root is then added as this LinearLayout's only child, and binding against it fills
        // the @Bind fields before any setter can run.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_searchbar, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }


    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mSelectionListener = listener;
    }

    public void setLeftImage(int resID) {
        mIvGoodsCategory.setImageResource(resID);
    }

    public void setRightImage(int resID) {
        mIvGoodsShare.setImageResource(resID);
    }

    /**
     * isShow is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE rather than a plain on/off flag.
     */
    public void setSearchIconShow(int isShow) {
        mIvTagShare.setVisibility(isShow);
    }

}
