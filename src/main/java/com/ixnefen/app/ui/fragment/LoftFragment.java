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
	 * Hooks a subclass may override; nothing outside the subclass calls them (the shopping cart
	 * and user centre tabs call onFocus themselves). By default they do nothing.
	 */
	public void onFocus() {
	}

	public void onBlur() {
	}
}
