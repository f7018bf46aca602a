/*
 * Shows one photo cell with a thumbnail and a checkbox, and reports taps on either to a
 * SelectionListener. populate casts the Entry to PhotosModel, fills in its original image path
 * from its content URI when empty, loads the thumbnail and only then attaches the click handlers.
 * onClick resolves the model's image path the same way, copies the checkbox state into the model,
 * attaches an Intent whose action names the tapped control, and notifies the listener.
 */
package com.ixnefen.app.module.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.album.model.PhotosModel;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ImageUtils;

public class ItemPhotos extends RelativeLayout implements
		Populatable<Entry>, Selectable<Entry>, View.OnClickListener {
	private PhotosModel mData;
	private ImageView mImageView;
	private CheckBox mCheckBox;
	private SelectionListener<Entry> mSelectionListener;

	public ItemPhotos(Context context) {
		this(context, null);
	}

	public ItemPhotos(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemPhotos(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// With a null root the layout's own layout_ attributes are not applied; addView gives the
		// inflated view default parameters.
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.multialbum_pic_item, null);
		mImageView = (ImageView) contentView.findViewById(R.id.iv_pic);
		mCheckBox = (CheckBox) contentView.findViewById(R.id.cb_select_pic);
		addView(contentView);
	}

	private void setData(PhotosModel data) {
		String originalPath = null;
		// The resolved path is stored back in the model, so later populates of the same model skip
		// the content-resolver lookup.
		if (TextUtils.isEmpty(data.getOriginalImagePath())) {
			originalPath = ImageUtils.getPathFromContentUri(getContext()
					.getContentResolver(), data.getOriginalPhotoUri());
			data.setOriginalImagePath(originalPath);
		}
		ImageLoader.displayPhoto(mImageView, data
				.getOriginalImagePath());
	}

	@Override
	public void populate(Entry data) {
		// The data must be a PhotosModel or the cast throws; null leaves the cell showing its
		// previous photo and handlers.
		if (data != null) {
			mData = (PhotosModel) data;
			setData(mData);
			mCheckBox.setOnClickListener(this);
			mImageView.setOnClickListener(this);
		}
	}
	
	public void setCheck(boolean isCheck){
		mCheckBox.setChecked(isCheck);
	}

	/**
	 * Both selection hooks are empty; the checkbox changes only through setCheck and taps.
	 */
	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setXSelected(boolean selected) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		mSelectionListener=mListener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener a tap changes nothing beyond the checkbox toggling itself when it is
		// the control tapped.
		if (mSelectionListener != null) {
			String action ="";
			switch (v.getId()) {
			case R.id.iv_pic:
				action = "com.sylalin.app.intent.action.album.photo.edit";
				// A tap on the picture always checks the box, so the model is reported as selected
				// along with the edit action.
				mCheckBox.setChecked(true);
				break;
			case R.id.cb_select_pic:
				action = "com.sylalin.app.intent.action.album.select.photo";
				break;
			default:
				break;
			}
			// mData is set in populate, which is also where these click handlers are attached, so
			// it is non-null here.
			if(TextUtils.isEmpty(mData.getImagePath())){
				String imagePath = ImageUtils.getPathFromContentUri(getContext()
						.getContentResolver(), mData.getOriginalPhotoUri());
				mData.setImagePath(imagePath);
			}
			mData.setSelected(mCheckBox.isChecked());
			Intent intent = new Intent();
			intent.setAction(action);
			mData.setIntent(intent);
			mSelectionListener.onSelectionChanged(mData, true);
		}
	}
}
