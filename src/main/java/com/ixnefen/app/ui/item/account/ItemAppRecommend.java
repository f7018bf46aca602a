/*
 * List row that shows a recommended app's name, description and icon from an AppRecommendData and
 * reports taps to its container. populate stores the model, fills the views and registers this row
 * as its own click handler; onClick then attaches an empty Intent to that model and passes it to
 * the SelectionListener.
 */
package com.ixnefen.app.ui.item.account;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.user.AppRecommendData;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemAppRecommend extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener{
	
	private Context mContext;
	private TextView mRecommendName, mRecommendDescript;
	private SimpleDraweeView mRecommendIcon;
	private SelectionListener<Entry> mListener;
	private AppRecommendData mData;
	
	public ItemAppRecommend(Context context) {
		// Delegating to the two-argument constructor already inflates the layout and sets
		// mContext.
		this(context, null);
		this.mContext = context;
	}

	public ItemAppRecommend(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	private void initView(){
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_app_recommend, null);
		mRecommendName = (TextView) convertView.findViewById(R.id.recommend_app_name);
		mRecommendDescript = (TextView) convertView.findViewById(R.id.recommend_app_description);
		mRecommendIcon = (SimpleDraweeView) convertView.findViewById(R.id.recommend_app_icon);
		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		if(mListener!=null){
			// The Intent carries no action; a fresh one replaces any earlier Intent on the model
			// at each tap.
			mData.setIntent(new Intent());
			mListener.onSelectionChanged(mData, true);
		}
	}
	
	@Override
	public void populate(Entry data) {
		if (data != null) {
			mData = (AppRecommendData) data;
			setData(mData);
			// The click handler is set only after data arrives, so a row tapped before populate
			// sends nothing.
			setOnClickListener(this);
		}
	}
	
	private void setData(AppRecommendData data){
		mRecommendName.setText(data.getName());
		mRecommendDescript.setText(data.getIntro());
		// The icon text is parsed as a URI and the drawee view loads the image from it.
		mRecommendIcon.setImageURI(Uri.parse(data.getIcon()));
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean isSelected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		this.mListener = mListener;
	}
}
