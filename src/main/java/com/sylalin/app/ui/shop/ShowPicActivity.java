/*
 * Full-screen picture pager. The URL list comes from the "BigPic" extra and the start page from
 * "CurrentID", and one equal-width strip per picture turns red for the current page.
 * ButterKnife.bind must run before initViews, which uses both bound views, and tapping a picture
 * finishes the activity.
 */
package com.sylalin.app.ui.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.adapter.PicPagerAdapter;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.detailphotoview.ViewPagerFixed;

import java.util.List;

public class ShowPicActivity extends BaseFragmentActivity implements ItemClickListener {

	private List<String> picUrls;
	
	private PicPagerAdapter picAdapter;
	
	private int currentIndex = 0;
	
	private int picCount = 1;

	@Bind(R.id.vp_img)
	ViewPagerFixed mVpImg;
	
	@Bind(R.id.ll_navigation)
	LinearLayout mLlNavigation;
	
	/**
	 * Each strip uses weight 1 against a weight sum of picCount, so all strips share the width
	 * evenly.
	 */
	private LinearLayout createNavItem(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		linearLayout.setLayoutParams(layoutParams);
		return linearLayout;

	}
	
	/**
	 * The modulo keeps the highlighted strip in range; for example, 4 pictures at position 5 light
	 * strip 1. With no pictures the loop body never runs.
	 */
	private void updateNavigation(int pos) {
		for (int i = 0; i < picCount; i++) {
			if (i == pos % picCount) {
				mLlNavigation.getChildAt(i).setBackgroundColor(Color.RED);
			} else {
				mLlNavigation.getChildAt(i).setBackgroundResource(
						R.color.pic_circle_gray);
			}
		}
	}
	
	private void initViews() {
		picUrls = (List<String>) getIntent().getSerializableExtra("BigPic");
		currentIndex = getIntent().getExtras().getInt("CurrentID");
		// picCount follows the list size, so it sizes both the strip row and the highlight loop.
		picCount = picUrls.size();
		picAdapter = new PicPagerAdapter(this,  picUrls);
		mVpImg.setAdapter(picAdapter);
        mVpImg.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				//当前索引
				updateNavigation(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		//导航
		mLlNavigation.setWeightSum(picCount);
		for (int i = 0; i < picCount; i++) {
			mLlNavigation.addView(createNavItem(this), i);// 添加线性布局;
		}
		mVpImg.setCurrentItem(currentIndex);
		// The starting strip is highlighted directly rather than by waiting for a page-change
		// callback.
		updateNavigation(currentIndex);
		picAdapter.setOnItemClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		ButterKnife.bind(this);
		
		initViews();
	}

	@Override
	public void onItemClick(View view) {
		finish();
	}
}
