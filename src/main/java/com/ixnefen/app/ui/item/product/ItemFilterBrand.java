/*
 * A brand choice in a filter list: it shows an image picked by the model's position and selected
 * flag, with the brand name on a button. populate binds a FilterItemData and makes the background
 * layout report taps. Each tap tags the model with an Intent whose action is the productother
 * string, then hands the model to the listener as selected. The selected look comes only from the
 * model, so the row changes only when populate runs again with updated data.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.R;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.filter.FilterItemData;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemFilterBrand extends RelativeLayout implements Populatable<BaseModel>,Selectable<BaseModel>{

	private Button mBtnBrand;
	private SimpleDraweeView mImgBrand;
	private RelativeLayout mItem_bg;
	FilterItemData mData;
	SelectionListener<BaseModel> mListener;

	public ItemFilterBrand(Context context) {
		this(context, null);
	}

	public ItemFilterBrand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	private void initView() {
		View layout = LayoutInflater.from(getContext()).inflate(
			R.layout.item_filter_brand, null);
		mBtnBrand=(Button) layout.findViewById(R.id.branditem_btn);
		mImgBrand = (SimpleDraweeView) layout.findViewById(R.id.branditem_img);
		mItem_bg= (RelativeLayout) layout.findViewById(R.id.branditem_rlayout);
		
		
		addView(layout);
	}

	private void setData(FilterItemData data) {
		// the first entry is the "unlimited" option and uses local images
		if(data.getPosition()==0){
			// Position 0 chooses between the two drawables unlimitedn and unlimited by the
			// selected flag.
			if(data.isSelected()){
				mImgBrand.getHierarchy().a(R.drawable.unlimitedn);
			}else{
				mImgBrand.getHierarchy().a(R.drawable.unlimited);
			}
		}else{
			// For any other position, the selected flag picks getSelectedImageUrl over
			// getImageUrl, and the chosen URL is parsed as a URI.
			if(data.isSelected()){
				mImgBrand.setImageURI(Uri.parse(data.getSelectedImageUrl()));
			}else{
				mImgBrand.setImageURI(Uri.parse(data.getImageUrl()));
			}
		}
		mBtnBrand.setText(data.getName());
	}

	@Override
	public void populate(BaseModel data) {
		
		if (data != null) {
			// Any other BaseModel fails this cast.
			mData = (FilterItemData) data;
			setData(mData);
			// Set again on each populate. The handler reads mData at tap time, so it reports the
			// model bound most recently.
			mItem_bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null){
						Intent intent=new Intent();
						intent.setAction("com.sylalin.app.intent.action.productother");
						// The Intent is stored on the model itself and is replaced on every tap.
						mData.setIntent(intent);
						mListener.onSelectionChanged(mData, true);
					}
				}
			});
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
		 mListener=listener;
	}

}
