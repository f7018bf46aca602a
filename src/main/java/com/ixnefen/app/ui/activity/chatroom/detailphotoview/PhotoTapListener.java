package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the picture shows or hides the viewer's top and bottom bars.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	private final DetailPhotoViewActvitiy activity;

	PhotoTapListener(DetailPhotoViewActvitiy activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.toggleBars();
	}
}
