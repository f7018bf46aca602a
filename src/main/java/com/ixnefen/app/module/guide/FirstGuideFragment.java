/*
 * Guide page one inflates first_guide_view without attaching it to the container, and does no
 * further view setup because its initView is left empty.
 */
package com.ixnefen.app.module.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnefen.app.R;
import com.ixnefen.app.ui.fragment.BaseFragment;

/**
 * 引导页第一页  Fragment
 */
public class FirstGuideFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.first_guide_view, container, false);
	}

	@Override
	protected void initView(View view) {
		
	}

}
