/*
 * Shows a list of advertisement banners as an auto-scrolling image pager with indicator dots.
 * populate keeps the AdvBananerListModel, and InitViewPager builds one image view per banner.
 * setData then either hands those views to MyImgScroll or, when there is nothing to show, notifies
 * the listener with a null entry. The views are built with mActivity, so setActivity is expected
 * to run before populate.
 */
package com.ixnefen.app.ui.item.product;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.AdvBananerListModel;
import com.ixnefen.app.model.homepage.AdvBananerModel;
import com.ixnefen.app.ui.fragment.banner.MyImgScroll;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品广告
 */
public class ItemProductAdvertisement extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {


    /**
     * 显示广告界面
     */
    private MyImgScroll myPager;
    /**
     * 广告集合
     */
    private List<View> listViews;
    /**
     * 点的容器
     */
    private LinearLayout ovalLayout;
    /**
     * Banner list from the last non-null populate; setData builds from this field rather than from
     * its parameter.
     */
    private AdvBananerListModel mData;

    private SelectionListener<Entry> mListener;
    private Activity mActivity;

    public ItemProductAdvertisement(Context context) {
        this(context, null);
    }

    public ItemProductAdvertisement(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_bang_gallery, null);
        myPager = (MyImgScroll) contentView.findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) contentView.findViewById(R.id.vb);
        addView(contentView);

    }

    /**
     * 初始化viewpager
     * @param datas
     */
    private void InitViewPager(AdvBananerListModel datas)
    {
        // A new list is created before the empty check, so a model with no banners leaves an empty
        // list rather than the previous views, and setData then sees zero items.
        listViews=new ArrayList<View>();
        if(datas==null||datas.getAdvBananerModelList()==null||datas.getAdvBananerModelList().size()==0){
            return;
        }

        for(final AdvBananerModel advBananerModel:datas.getAdvBananerModelList()) {
            // Each banner gets its own view with a placeholder drawable, which shows until the
            // picurl image loads.
            SimpleDraweeView imageView = new SimpleDraweeView(mActivity);
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(
                    (ViewGroup.LayoutParams.FILL_PARENT),Utility.px2dip(275));
            imageView.setLayoutParams(params);
            imageView.getHierarchy().setPlaceholderImage(R.drawable.brand_big_advertising);
            imageView.setImageURI(Uri.parse(advBananerModel.getPicurl()));
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A banner with an empty or null link does nothing on tap; otherwise the link
                    // opens through UtanStartActivityManager's browser activity.
                    if(!TextUtils.isEmpty(advBananerModel.getLink())){
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(advBananerModel.getLink());
                    }


                }
            });
            listViews.add(imageView);

        }
    }



    private void setData(AdvBananerListModel data) {


        InitViewPager(mData);

        // With no banner views the pager is not started, and the listener gets
        // onSelectionChanged(null, false).
        if(listViews==null||listViews.size()==0){
            if (mListener != null) {
                mListener.onSelectionChanged(null, false);
            }
            return;
        }

        // The scroll interval is 5 * 1000 ms, so 5 seconds. Dots are inflated from ad_bottom_item
        // into ovalLayout, and dot_focused_ad and dot_normal_ad are passed as the two dot
        // drawables.
        myPager.start(mActivity, listViews, 5* 1000, ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v , R.drawable.dot_focused_ad, R.drawable.dot_normal_ad);
    }



    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (AdvBananerListModel) data;
            setData(mData);
        }
    }

    @Override
    public void setSelectable(boolean selected) {

    }

    @Override
    public void setXSelected(boolean Selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;

    }


    /**
     * Activity used to construct the banner views and passed to MyImgScroll.start.
     */
    public void setActivity(Activity activity)
    {
        this.mActivity = activity;
    }
}
