package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.support.v4.view.ViewPager;

/**
 * Shows the number of the page in view, counting from 1, in the viewer's count text.
 */
class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final DetailPhotoViewActvitiy activity;

	PhotoPageChangeListener(DetailPhotoViewActvitiy activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.countText.setText(String.valueOf(position + 1));
	}
}
