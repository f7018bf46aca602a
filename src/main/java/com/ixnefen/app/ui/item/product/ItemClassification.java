/*
 * A tappable category tile that shows a picture loaded from the model's image URL, with the
 * model's name below it. populate binds a FilterItemData. A tap on the whole tile first has to
 * pass ClickGuard's fast-click check. It then attaches a new Intent with a fixed class action to
 * that same model and passes the model to the selection listener as selected.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.R;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.filter.FilterItemData;
import com.ixnefen.app.util.ClickGuard;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemClassification extends RelativeLayout implements View.OnClickListener,Populatable<BaseModel>,Selectable<BaseModel> {

	private SimpleDraweeView mSdvPic;
	private TextView mTvClassName;
	private SelectionListener<BaseModel> mListener;
	/**
	 * Set only by populate. The tap handler writes an Intent into this same object, so the
	 * caller's model is changed.
	 */
	private FilterItemData mData;

	public ItemClassification(Context context) {
		this(context, null);
	}

	public ItemClassification(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_classification, null);
		mSdvPic = (SimpleDraweeView) layout.findViewById(R.id.sdv_pic);
		mTvClassName = (TextView) layout.findViewById(R.id.tv_classname);
		// The tile itself, not an inner view, takes taps, and they go to onClick below.
		setOnClickListener(this);
		addView(layout);
	}
	
	private void setData(FilterItemData data) {
		// Uri.parse gets the raw URL string, so the model needs an image URL before binding.
		mSdvPic.setImageURI(Uri.parse(data.getImageUrl()));
		mTvClassName.setText(data.getName());
	}

	@Override
    public void onClick(View v) {
        // Repeat taps inside ClickGuard's window are dropped before any Intent is built.
        if(ClickGuard.isFastClick()){
            return;
        }
        if(mListener != null){
			// A fresh Intent on each tap replaces whatever Intent the model held before.
			Intent intent=new Intent();
			intent.setAction("com.sylalin.app.intent.action.class");
			mData.setIntent(intent);
			mListener.onSelectionChanged(mData, true);
		}
    }

	@Override
	public void populate(BaseModel data) {
		if (data != null) {
			// Any BaseModel other than FilterItemData throws ClassCastException here.
			mData = (FilterItemData)data;
			setData(mData);
		}
	}

	@Override
	public void setXSelected(boolean selectable) {
		  //do nothing here.
	}

	@Override
	public void setSelectable(boolean selectable) {
		 //do nothing here.
		
	}

	@Override
	public void setSelectionListener(SelectionListener<BaseModel> listener) {
	    mListener = listener;
		
	}
}
