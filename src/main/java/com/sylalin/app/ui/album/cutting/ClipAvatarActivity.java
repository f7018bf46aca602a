/*
 * Shows the image whose path comes in the launching intent in a crop view, with both the crop view
 * and its overlay set to "avatar". Confirm saves the clipped bitmap through BitmapUtil and returns
 * the saved path with result code 4; cancel closes with no result.
 */
package com.sylalin.app.ui.album.cutting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.h.BitmapUtil;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.album.widget.ClipImageView;
import com.sylalin.app.ui.album.widget.ClipView;

public class ClipAvatarActivity extends BaseFragmentActivity {
	
	private String imagePath;
	private ClipImageView clipImageView;
	private ClipView clipView;
	private Button confirmButton;
	private Button cancelButton;
	
	private void initViews() {
		clipImageView = (ClipImageView) findViewById(R.id.id_clip_imageview);
		clipView = (ClipView) findViewById(R.id.id_clip_clipview);
		clipView.setSourceType("avatar");
		confirmButton = (Button) findViewById(R.id.id_crop_btn_confirm);
		cancelButton = (Button) findViewById(R.id.id_crop_btn_cancel);
		TextView titleTextView = (TextView) findViewById(R.id.id_title);
		titleTextView.setText(getString(R.string.text_cutting_avatar));
		
		clipImageView.setSourceType("avatar");
		ImageLoader.display(clipImageView, imagePath);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.id_crop_btn_confirm:
			String path = BitmapUtil.saveBitmap(clipImageView.getClippedBitmap());
			Intent intent = new Intent();
			intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath", path);
			// Result code 4 is one of the two codes SelectPhotoActivity forwards to its own
			// caller.
			setResult(4, intent);
			finish();
			break;

		case R.id.id_crop_btn_cancel:
			finish();
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cliping_picture);
		// Needs extras on the launching intent carrying the image path.
		imagePath = getIntent().getExtras().getString("com.sylalin.app.intent.extra.multialbum.data");
		initViews();
	}
}
