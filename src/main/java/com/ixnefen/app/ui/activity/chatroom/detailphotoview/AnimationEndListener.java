package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the viewer, without a window animation, once the picture has shrunk back to its
 * thumbnail.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
	private final DetailPhotoViewActvitiy activity;

	AnimationEndListener(DetailPhotoViewActvitiy activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
