/*
 * Hosts a banner gallery inside a list item: the constructor inflates a layout and sizes its
 * banner frame from the DisplayInfo width, and populate hands BannerData to a new
 * MamaBangGalleryFragment placed in that frame. Call setFragmentManager and setSelectionListener
 * before populate, because setData reads both at that moment and gives the listener only to the
 * new fragment.
 */
package com.sylalin.app.widget.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.DisplayInfo;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.banner.MamaBangGalleryFragment;

public class ItemProductAdvertisement extends LinearLayout implements
		Populatable<SelectableData>, Selectable<SelectableData> {

	private FrameLayout mFlBanner;
	
	private BannerData mData;
	
	private SelectionListener<SelectableData> mListener;
	
	private FragmentManager mFragmentManager;
	
	public ItemProductAdvertisement(Context context) {
		this(context, null);
	}
	
	public ItemProductAdvertisement(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_product_advertisement, null);
		mFlBanner = (FrameLayout) view.findViewById(R.id.item_fl_banner);
		// Height is width × 8/25 in integer math, e.g. a width of 1080 gives 8640 / 25 = 345
		// pixels.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				DisplayInfo.getInstance().getWidth() * 8/25);
		mFlBanner.setLayoutParams(params);
		addView(view);
	}

	private void setData(BannerData data) {
		// Each populate builds a fresh fragment, and replace swaps out the previous one, so only
		// the latest data is shown.
		MamaBangGalleryFragment f = new MamaBangGalleryFragment();
		f.setSelectionListener(mListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gmlm.intent.extra.bang.banner", data);
        f.setArguments(bundle);
        // commitAllowingStateLoss lets the swap run even after the host's state was saved, though
        // the change is then lost if that state is restored.
        mFragmentManager.beginTransaction().replace(R.id.item_fl_banner, f).commitAllowingStateLoss();
	}
	
	@Override
	public void populate(SelectableData data) {
		if (null != data) {
			// Any SelectableData that is not BannerData throws ClassCastException here; null input
			// is ignored and the current banner stays.
			mData = (BannerData)data;
			this.setData(mData);
        }
	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		this.mListener = listener;
	}
	
	public void setFragmentManager(FragmentManager manager) {
		this.mFragmentManager = manager;
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

}
