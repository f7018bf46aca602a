package com.sylalin.app.ui.tab;

import android.content.Intent;

import com.sylalin.app.ui.BaseFragment;

public abstract class LoftFragment extends BaseFragment {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void refresh() {
		// do nothing.
	}
}
