/*
 * Shows one photo cell in a grid: a thumbnail and a check box, bound from a PhotoItem. bind loads
 * the thumbnail and sets the click handlers. A click then records the check state and an action on
 * the shared PhotoItem and passes it to the selection listener. Image and thumbnail paths are
 * looked up through the content resolver only when empty, and the result is stored back on the
 * item.
 */
package com.sylalin.app.ui.album.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.utils.BitmapUtil;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.ui.album.model.PhotoItem;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemPhotos extends RelativeLayout implements View.OnClickListener,
		Populatable, Selectable<SelectableData> {
	private ImageView photoImage;
	private CheckBox checkBox;
	private PhotoItem photo;
	private SelectionListener<SelectableData> selectionListener;

	public ItemPhotos(Context context) {
		this(context, null);
	}

	public ItemPhotos(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemPhotos(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Inflates with no parent, then adds the result as the only child of this layout.
		View view = (View) LayoutInflater.from(getContext()).inflate(
				R.layout.item_photos, null);
		photoImage = (ImageView) view.findViewById(R.id.photos_image);
		checkBox = (CheckBox) view.findViewById(R.id.photos_check);
		addView(view);
	}

	private void setData(PhotoItem item) {
		// The first bind of an item without a thumbnail path looks it up by image id and stores it
		// on the item, so later binds reuse it.
		if (TextUtils.isEmpty(item.getThumbnailPath())) {
			item.setThumbnailPath(BitmapUtil.queryImagePath(getContext().getContentResolver(),
					item.getImageId()));
		}
		ImageLoader.displayImage(photoImage, item.getThumbnailPath());
	}

	/**
	 * Data must be a PhotoItem or the cast throws. Null is ignored, so the cell keeps its previous
	 * photo.
	 */
	public void bind(SelectableData data) {
		if (data == null)
			return;
		
		photo = (PhotoItem) data;
		setData(photo);

		checkBox.setOnClickListener(this);
		photoImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks do nothing, not even the check that an image click would
		// make.
		if (this.selectionListener != null) {
			String action = "";
			switch (v.getId()) {
			case R.id.photos_image:
				action = "com.sylalin.app.intent.action.album.photo.edit";
				// Tapping the image always ends up checked; a check box tap keeps whatever state
				// the box toggled to.
				checkBox.setChecked(true);
				break;
			case R.id.photos_check:
				action = "com.sylalin.app.intent.action.album.select.photo";
				break;
			}
			if(TextUtils.isEmpty(photo.getImagePath()))
			{
				photo.setImagePath(BitmapUtil.queryImagePath(getContext().getContentResolver(),
						photo.getImageId()));
			}
			// The item's checked flag is copied from the box after any change above, so the
			// listener sees the final state.
			photo.setChecked(checkBox.isChecked());
			Intent intent = new Intent();
			intent.setAction(action);
			photo.setIntent(intent);
			this.selectionListener.onSelectionChanged(photo, true);
		}
	}

	@Override
	public void populate(Object data) {
		bind((SelectableData) data);
	}

	public void setCheck(boolean isCheck) {
		checkBox.setChecked(isCheck);
	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		this.selectionListener = listener;
	}

	@Override
	public void setXSelected(boolean selected) {
	}
}
