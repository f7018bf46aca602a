/*
 * Inflates the guide_first layout as the view of one guide page; clicks do nothing, as onViewClick
 * is empty.
 */
package com.sylalin.app.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.app.R;
import com.sylalin.app.ui.BaseFragment;

public class FirstGuideFragment extends BaseFragment {

	@Override
	protected void onViewClick(View paramView) {

	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// attachToRoot is false, so the view is returned unattached and the fragment host adds it
		// to the container itself.
		View localView = paramLayoutInflater.inflate(R.layout.guide_first,
				paramViewGroup, false);

		return localView;
	}
}
