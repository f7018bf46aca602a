package com.ixnefen.app.ui.fragment;

import android.content.Intent;

public abstract class LoftFragment extends BaseFragment {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onRefresh() {
		// do nothing.
	}

	/**
	 * Tabs call these when they come into view or leave it; by default they do nothing.
	 */
	public void onFocus() {
	}

	public void onBlur() {
	}
}
