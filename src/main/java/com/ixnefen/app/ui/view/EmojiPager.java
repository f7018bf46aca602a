/*
 * Emoji keyboard: a three-page ViewPager where each page is a grid of emoji bitmaps taken from one
 * of the application's three emoji maps, with a dot row tracking the current page. Tapping an
 * emoji inserts its map key as text at the EditText cursor. Tapping the entry whose key equals the
 * emoji_back string deletes the bracketed token, or else the single character, before the cursor.
 * setEditText must be called before show, hide or any tap, since all of them use that field. show
 * and hide swap this panel with the soft keyboard and need the context to be an Activity.
 */
package com.ixnefen.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 表情键盘:实现了表情的加载,以及输入框的表情插入!删除表情!
 */
public class EmojiPager extends LinearLayout implements ViewPager.OnPageChangeListener {

	private EditText mEditText;
	private ViewPager mViewPager;
	private OvalLayout mOlEmoji;

	/**
	 * Page whose dot is currently focused; onPageSelected resets that dot to normal before
	 * focusing the new one.
	 */
	private int oldIndex = 0;
	private int curIndex = 0;

	public EmojiPager(Context context) {
		this(context, null);
	}

	public EmojiPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * The dot count of 3 matches the adapter's fixed page count, so every page index has a dot.
	 */
	private void initView() {
		View convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.emoji_pager, null);
		mViewPager = (ViewPager) convertView.findViewById(R.id.vp_emoji);
		mOlEmoji = (OvalLayout) convertView.findViewById(R.id.ol_emoji);
		mViewPager.setAdapter(new SmileyPagerAdapter());
		mViewPager.setOnPageChangeListener(this);
		mOlEmoji.setOvalLayout(3);
		addView(convertView);
	}

	public void setEditText(EditText editText) {
		mEditText = editText;
	}

	/**
	 * Hides the keyboard before showing the panel, and the always-hidden soft input mode keeps it
	 * from reopening while the panel is up.
	 */
	public void show() {
		Utility.hideSoftInput(mEditText);
		setVisibility(View.VISIBLE);
		((Activity) getContext()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Reverses show; adjust-resize lets the window shrink around the returning keyboard.
	 */
	public void hide() {
		setVisibility(View.GONE);
		Utility.showKeyBoard(mEditText);
		((Activity) getContext()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// With three pages the modulo leaves 0 to 2 unchanged; it keeps the index within the three
		// dots.
		curIndex = index % 3;

		mOlEmoji.setDotNormalAd(oldIndex, R.drawable.dot_normal_weight);
		mOlEmoji.setDotFocusedAd(curIndex, R.drawable.dot_focused_weight);

		oldIndex = curIndex;
	}

	/**
	 * 适配器　进行对表情的绑定
	 */
	private class SmileyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		/**
		 * Builds a fresh grid for each page, with the page position choosing the emoji set in
		 * SmileyAdapter.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.emoji_gridview, container, false);
			GridView gridView = (GridView) view.findViewById(R.id.smiley_grid);
			gridView.setAdapter(new SmileyAdapter(getContext(), position));
			container.addView(view, 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public int getCount() {
			// Fixed at three, matching the positions 0 to 2 that SmileyAdapter accepts; a larger
			// count would reach its exception.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

	}

	/**
	 * 适配器　@GridView
	 */
	private final class SmileyAdapter extends BaseAdapter {

		private int emotionPosition;
		private LayoutInflater mInflater;
		private Map<String, Bitmap> bitmapMap;
		private List<String> keys;
		private int count;

		/**
		 * Copies the keys of the chosen map into a list so grid positions can index them, and
		 * keeps the map to look up each key's bitmap; grid order follows the map's key iteration
		 * order.
		 */
		public SmileyAdapter(Context context, int emotionPosition) {
			this.emotionPosition = emotionPosition;
			mInflater = LayoutInflater.from(context);
			keys = new ArrayList<String>();
			Set<String> keySet;

			switch (emotionPosition) {
			case 0:
				keySet = UtanApplication.getInstance().getOneEmojiPics()
						.keySet();
				keys.addAll(keySet);
				bitmapMap = UtanApplication.getInstance().getOneEmojiPics();
				count = bitmapMap.size();
				break;
			case 1:
				keySet = UtanApplication.getInstance().getTwoEmojiPics()
						.keySet();
				keys.addAll(keySet);
				bitmapMap = UtanApplication.getInstance().getTwoEmojiPics();
				count = keys.size();
				break;
			case 2:
				keySet = UtanApplication.getInstance().getThreeEmojiPics()
						.keySet();
				keys.addAll(keySet);
				bitmapMap = UtanApplication.getInstance().getThreeEmojiPics();
				count = bitmapMap.size();
				break;

			default:
				throw new IllegalArgumentException(
						"emotion position is invalid");
			}

		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 添加表情(点击添加)
		 */
		private void bindView(final int position, View contentView) {
			ImageView imageView = (ImageView) contentView
					.findViewById(R.id.smiley_item);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bitmapMap.get(keys.get(position)));
			if (keys.get(position).equals(
					getResources().getString(R.string.emoji_back))) {
				contentView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = mEditText.getSelectionStart();
						if (index > 0) {

							String str = mEditText.getText().toString();
							if (!TextUtils.isEmpty(str)) {

								// 删除[]内所有
								String tempStr = str.substring(0, index);
								// Trace: for text "ab[x]" with the cursor at 5, i = 2, k = 4 and k
								// + 1 == 5, so "[x]" goes whole; with the cursor at 4 ("ab[x"), k
								// is -1, so only one character is deleted.
								int i = tempStr.lastIndexOf("[");
								int k =tempStr.indexOf("]", i);
								if(i != -1 && k != -1 && i <k && k+1 == index){
									mEditText.getEditableText().delete(i, k+1);
								}
								else{
									mEditText.getEditableText().delete(index-1,
											index);
								}
							}
						}
					}

				});
			} else {
				contentView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rebuilds the whole text with the key inserted at the cursor, then moves
						// the cursor past it: "hi" with the cursor at 1 and key "[x]" becomes
						// "h[x]i" with the cursor at 4.
						String ori = mEditText.getText().toString();
						int index = mEditText.getSelectionStart();
						StringBuilder stringBuilder = new StringBuilder(ori);
						stringBuilder.insert(index, keys.get(position));
						mEditText.setText(stringBuilder.toString());
						mEditText.setSelection(index + keys.get(position).length());
					}
				});
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new cell only when GridView offers no view to reuse; bindView runs either
			// way.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.emoji_gridview_item, null);
			}
			bindView(position, convertView);
			return convertView;
		}


	}
}
