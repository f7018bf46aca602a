/*
 * Shows a list of picture strings from the intent in a full-screen pager, starting at a given
 * index. Below it, a row of equal-width strips marks the current page in red and updates whenever
 * a page is selected. A click on a picture, reported by the adapter, closes the page.
 */
package com.ixnefen.app.ui.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.adapter.product.ShowPicAdapter;
import com.ixnefen.app.listener.MyClickListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.chatroom.detailphotoview.ViewPagerFixed;

import java.util.List;

/**
 * 商品大图显示页面
 */
public class ShowPicActivity extends BaseFragmentActivity implements MyClickListener {
    @Bind(R.id.vp_img)
    ViewPagerFixed mVpImg;
    @Bind(R.id.ll_navigation)
    LinearLayout mLlNavigation;
    //大图数据
    private List<String> mBigPics;

    //当前页面ID
    private int currentID = 0;
    //商品图片数量
    //当前页面图片控件数量
    private int mPicCount = 1;
    //商品图片适配器
    private ShowPicAdapter mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }



    /**
     * 初始化组件
     */
    private void initView() {
        // Both extras are required: the list is used at once, and the extras bundle is read
        // directly.
        mBigPics = (List<String>) getIntent().getSerializableExtra("BigPic");
        currentID = getIntent().getExtras().getInt("CurrentID");
        mPicCount = mBigPics.size();
        mAdapter = new ShowPicAdapter(this, mBigPics);
        //设置商品图片适配器
        mVpImg.setAdapter(mAdapter);
        //商品图片切换监听器
        mVpImg.setOnPageChangeListener(new ViewPagerChangeListener());
        // The weight sum equals the picture count and each strip has weight 1, so with 4 pictures
        // each strip takes a quarter of the row.
        mLlNavigation.setWeightSum(mPicCount);
        for (int i = 0; i < mPicCount; i++) {
            mLlNavigation.addView(getImageView(this), i);
        }
        // Highlights the starting strip here as well; after this, the page listener keeps the
        // highlight in step.
        mVpImg.setCurrentItem(currentID);
        setBackgroundImageView(currentID);
        mAdapter.setOnMyClickListener(this);
    }

    @Override
    protected void onClickable(View v) {

    }

    private LinearLayout getImageView(Context context) {
        // Each strip is an empty LinearLayout whose background alone shows the position; weight 1
        // lets the row split its width evenly.
        LinearLayout view = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * 图片切换监听器
     */
    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            setBackgroundImageView(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 设置图片切换UI
     */
    private void setBackgroundImageView(int position) {
        for (int i = 0; i < mPicCount; i++) {
            // The position is taken modulo the count, so with 3 pictures position 4 highlights
            // strip 1. With no pictures the loop body never runs, so the modulo by zero is never
            // reached.
            if (i == position % mPicCount) {
                mLlNavigation.getChildAt(i).setBackgroundColor(Color.RED);
            } else {
                mLlNavigation.getChildAt(i).setBackgroundResource(
                        R.color.transparent);
            }
        }
    }


    @Override
    public void onItemClick(View view) {
        finish();
    }
}
