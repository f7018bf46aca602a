package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.utils.chatroom.PhotoUtils;
import com.ixnefen.app.utils.log.UtanToast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A long press on a picture opens the save dialog; its save button copies the picture into the
 * system gallery, and any other choice just closes the dialog.
 */
class PhotoSelectionListener implements SelectionListener<Entry> {
	private final DetailPhotoViewActvitiy activity;

	PhotoSelectionListener(DetailPhotoViewActvitiy activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(Entry item, boolean isSelected) {
		if (item == null || item.getIntent() == null) {
			return;
		}
		String action = item.getIntent().getAction();
		if ("com.sylalin.app.intent.action.order.longclick".equals(action)) {
			activity.dialog.populate(item);
			activity.dialog.show();
			return;
		}
		activity.dialog.dismiss();
		if ("gmlm.intent.action.image.save".equals(action)) {
			savePicture((PhotoUtils.Photoable) item);
		}
	}

	/**
	 * The picture is the local file when there is one, else the downloaded copy of its URL.
	 */
	private void savePicture(PhotoUtils.Photoable photo) {
		String path = TextUtils.isEmpty(photo.getLocalPath()) ? FileManager.getFilePathFromUrl(
				photo.getPhotoUrl(), FileManager.FileLocationMethod.picture_large) : photo.getLocalPath();
		try {
			String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), path,
					new File(path).getName(), null);
			UtanToast.toastShow(uri != null ? R.string.picture_saved : R.string.picture_not_saved);
		} catch (FileNotFoundException e) {
			UtanToast.toastShow(R.string.picture_not_saved);
		}
	}
}
