/*
 * Hosts SelectPhotoFragment in its container, passing on the select type read from the launching
 * intent. It forwards result codes 3 and 4 from child activities to its own caller and then
 * closes.
 */
package com.sylalin.app.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylalin.app.R;
import com.sylalin.app.ui.BaseFragmentActivity;

public class SelectPhotoActivity extends BaseFragmentActivity {
	
	private String selectType;

	@Override
	protected void onViewClick(View view) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any child result carrying 3 or 4 ends this
		// screen with that data.
		switch (resultCode) {
			case 3:
				setResult(3, data);
				finish();
				break;
			case 4:
				setResult(4, data);
				finish();
				break;
			default:
				break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	private void showPhotoFragment() {
		SelectPhotoFragment fragment = new SelectPhotoFragment();
		fragment.setSourceType(selectType);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_select_photo_container, fragment).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo);
		// Needs extras on the launching intent.
		selectType = getIntent().getExtras().getString("com.sylalin.app.intent.extra.multialbum.selecttype");
		showPhotoFragment();
	}
}
