/*
 * A row of dot indicators, one inflated child per item, whose dots are highlighted by index.
 */
package com.ixnefen.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenriro.R;

public class OvalLayout extends LinearLayout {

	public OvalLayout(Context context) {
		this(context, null);
	}

	public OvalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Appends to any existing dots, so call clearLayout first when rebuilding; size must be at
	 * least 1 because dot 0 is then focused.
	 */
	public void setOvalLayout(int size) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < size; i++) {
			addView(inflater.inflate(R.layout.widget_top_dot, null));
		}
		setDotFocusedAd(0);
	}

	public void clearLayout() {
		removeAllViews();
	}

	/**
	 * Here lastClick is a layout resource id inflated once per dot; the size check skips focusing
	 * when nothing was added.
	 */
	public void setOvalLayout(int size, int lastClick) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < size; i++) {
			addView(inflater.inflate(lastClick, null));
		}
		if (size != 0) {
			setDotFocusedAd(0, R.drawable.dot_focused_weight);
		}

	}

	public void setDotFocusedAd(int index) {
		getChildAt(index).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused_weight);
	}

	/**
	 * Both this method and setDotNormalAd set the given drawable on the dot view at index, which
	 * must be an existing child.
	 */
	public void setDotFocusedAd(int index, int lastClick) {
		getChildAt(index).findViewById(R.id.ad_item_v).setBackgroundResource(lastClick);
	}

	public void setDotNormalAd(int index, int lastClick) {
		getChildAt(index).findViewById(R.id.ad_item_v).setBackgroundResource(lastClick);

	}

}
