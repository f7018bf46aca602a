/*
 * ViewFlipper page that shows one WeightGraphView per populated Entry and animates the change.
 * populate stores the entry and calls setData. setData reads a scroll direction from the entry's
 * Intent extras, plays the matching slide animations, and appends a freshly inflated graph page.
 * movePrevious and moveNext do the reverse: they write a direction into the stored entry's Intent,
 * report the entry to the SelectionListener, then animate locally.
 */
package com.ixnefen.app.ui.view.rebate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class GraphicViewFilpper extends ViewFlipper implements
		Populatable<Entry>, Selectable<Entry> {
	private LayoutInflater mInflater;
	private SelectionListener<Entry> mSelectionListener;
	private final int SCROLL_CHANGE_LENGTH = 200;
	private boolean isScroll = false;
	private Entry mData;
	private Handler mHandler = new Handler();

	/**
	 * DIRECTION_LEFT slides right-to-left and calls showNext. DIRECTION_RIGHT slides left-to-right
	 * and calls showPrevious. DIRECTION_NO, also the default when the extra is absent, does
	 * neither.
	 */
	public static final int DIRECTION_NO = 0;
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;

	public GraphicViewFilpper(Context context) {
		this(context, null);
	}

	public GraphicViewFilpper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	private void setData(Entry entry) {
		// Each call removes one child before adding one, so the flipper keeps a single page when
		// views are added only through here.
		if (getChildCount() > 0)
			removeViewAt(0);
		if (entry.getIntent() != null) {
			int data = entry.getIntent().getIntExtra(
					"renyuxian.intent.extra.data.scroll.direction", DIRECTION_NO);
			if (data == DIRECTION_LEFT) {
				setInAnimation(getContext(), R.anim.in_rightleft);
				setOutAnimation(getContext(), R.anim.out_rightleft);
				showNext();
			} else if (data == DIRECTION_RIGHT) {
				setInAnimation(getContext(), R.anim.in_leftright);
				setOutAnimation(getContext(), R.anim.out_leftright);
				showPrevious();
			}
		}
		// Inflated with a null parent, so the root's layout_ attributes in item_weight_graphic are
		// not applied as layout params.
		View view = mInflater.inflate(R.layout.item_weight_graphic, null);
		WeightGraphView mGraphicView = (WeightGraphView) view
				.findViewById(R.id.wgv_weight_graphic);
		mGraphicView.populate(entry);
		addView(view, getChildCount());
	}

	@Override
	public void populate(Entry data) {
		// A null entry is ignored, and the previous mData and page stay in place.
		if (data != null) {
			mData = data;
			setData(data);
		}

	}

	@Override
	public void setSelectable(boolean isSelectable) {
	}

	@Override
	public void setXSelected(boolean flag) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		mSelectionListener = mListener;
	}

	/**
	 * Needs populate to have run first, because mData is dereferenced. The listener receives the
	 * same entry with the direction in its new Intent.
	 */
	private void movePrevious() {
		if (mSelectionListener != null) {
			Intent intent = new Intent();
			intent.setAction("demoapp.intent.extra.data.scroll.to.change.graphic");
			intent.putExtra("demoapp.intent.extra.data.scroll.direction", DIRECTION_RIGHT);
			mData.setIntent(intent);
			mSelectionListener.onSelectionChanged(mData, true);
			setInAnimation(getContext(), R.anim.in_leftright);
			setOutAnimation(getContext(), R.anim.out_leftright);
			showPrevious();
		}
	}

	private void moveNext() {
		if (mSelectionListener != null) {
			Intent intent = new Intent();
			intent.setAction("demoapp.intent.extra.data.scroll.to.change.graphic");
			intent.putExtra("demoapp.intent.extra.data.scroll.direction", DIRECTION_LEFT);
			mData.setIntent(intent);
			mSelectionListener.onSelectionChanged(mData, true);
			setInAnimation(getContext(), R.anim.in_rightleft);
			setOutAnimation(getContext(), R.anim.out_rightleft);
			showNext();
		}
	}
}
