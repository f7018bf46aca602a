package com.ixnefen.app.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Hands results on to the child fragments: a result that reaches this fragment goes on to each
 * child that is added, since a child that started the request through this fragment or its activity
 * would otherwise never see it.
 */
public abstract class FixedOnActivityResultBugFragment extends Fragment {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> children = getChildFragmentManager().getFragments();
		for (Fragment child : children) {
			if (child != null && child.isAdded()) {
				child.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
