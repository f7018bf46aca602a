/*
 * Hosts a grid of share targets plus a cancel button inside a LinearLayout. populate receives a
 * ListEntry, tags each entry with the share item view name and loads it into the adapter. Grid
 * taps, cancel taps and background taps are all reported to the single listener set by
 * setSelectionListener, always with selected = true. Grid taps reach mListener without a null
 * check, so the listener must be set before the grid is used.
 */
package com.sylalin.app.widget.Dialog;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sylalin.app.R;
import com.sylalin.app.controller.EntryAdapter;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.ListEntry;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.share.ItemShareAndOperate;

public class ShareView extends LinearLayout implements Populatable<Entry>,
		Selectable<Entry> {

	private Button mBtnCancel;

	private GridView mGvShareType;

	/**
	 * Set only by a cancel tap. A background tap before any cancel tap sends an Intent whose
	 * action is null.
	 */
	String mAction;

	private EntryAdapter mEntryAdapter;

	SelectionListener<Entry> mListener;

	private ListEntry mData;

	private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {

		@Override
		public void onSelectionChanged(Entry entity, boolean isSelected) {
			// Always reports true, whatever isSelected the adapter passes.
			mListener.onSelectionChanged(entity, true);
		}
	};

	public ShareView(Context context) {
		this(context, null);
	}

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		// Field initializers such as mOnClickListener have already run by this point, so the
		// listeners exist even though they are declared below the constructor.
		InitListener();
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				switch (v.getId()) {
				case R.id.operation_cancle_btn:
					mAction = "renyuxian.intent.action.renyuxian.url";
					break;
				}
				// The cancel button and the background share this path: a bare Entry carrying only
				// an Intent with mAction.
				Intent intent = new Intent();
				intent.setAction(mAction);
				Entry entry = new Entry();
				entry.setIntent(intent);
				mListener.onSelectionChanged(entry, true);
			}
		}
	};

	private void InitListener() {
		mBtnCancel.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_share_window, null);

		view.findViewById(R.id.share_background_cle).setOnClickListener(
				mOnClickListener);

		view.findViewById(R.id.share_content_view).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 点击内容时触发此事件,不做任何处理,屏蔽向背景层的传递
					}
				});
		mBtnCancel = (Button) view.findViewById(R.id.operation_cancle_btn);
		mGvShareType = (GridView) view.findViewById(R.id.share_type_gv);
		mEntryAdapter = new EntryAdapter(getContext());
		mEntryAdapter.setSelectionListener(mSelectionListener);
		mGvShareType.setAdapter(mEntryAdapter);

		// Inflated with no parent and then added, so this layout is the only child.
		addView(view);
	}

	private void setData(ListEntry data) {
		// For shares started from a web view, the cancel button is relabelled and disabled.
		if (data.getIntent() != null) {
			boolean fromWebView = data.getIntent().getBooleanExtra(
					"renyuxian.extra.share.is.from.webview", false);
			if (fromWebView) {
				mBtnCancel.setText(getResources().getString(
						R.string.cancle_share));
				mBtnCancel.setEnabled(false);
			}
		}
		List<Entry> list = data.getEntries();
		for (Entry entry : list) {
			// Mutates the caller's entries so the adapter inflates the share item view for each
			// one.
			entry.setViewName(ItemShareAndOperate.class.getName());
			mEntryAdapter.add(entry);
		}
		mEntryAdapter.notifyDataSetChanged();
	}

	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setXSelected(boolean selected) {

	}

	@Override
	public void setSelectionListener(
			com.sylalin.app.widget.SelectionListener<Entry> listener) {
		mListener = listener;
	}

	@Override
	public void populate(Entry element) {
		if (element != null) {
			// Clearing first stops repeated populate calls from stacking entries. A null element
			// is ignored, and an element that is not a ListEntry fails the cast.
			mEntryAdapter.clear();
			mData = (ListEntry) element;
			setData(mData);
		}
	}
}
