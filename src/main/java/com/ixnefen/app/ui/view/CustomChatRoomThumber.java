/*
 * Builds a chat room thumbnail: a square grid of up to nine image cells in three rows, filled from
 * a list of image URI strings. initView inflates the layout and looks up the parent, the three
 * rows, the nine cells and a single-chat image. It also computes the square side WIDTH once from
 * the screen width. Each updateThumber call first makes every row and cell visible again and
 * clears old images. It then sizes the parent and cells, hides the cells the list size does not
 * need, loads the URIs and sets a placeholder on all nine cells.
 */
package com.ixnefen.app.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.utils.Utility;

import java.util.List;

/**
 * 自定义创建ChatRoom的缩略图
 */
public class CustomChatRoomThumber extends LinearLayout {

	/**
	 * Square container that holds the three rows; updateThumber resizes it to WIDTH by WIDTH on
	 * every call.
	 */
	private LinearLayout mThumberLayoutParent;

	/**
	 * Nine cells named by row and column, filled in row order; when the count is not a multiple of
	 * the row width, the top row takes the remainder so the lower rows stay full.
	 */
	private SimpleDraweeView mRow1imageView1;
	private SimpleDraweeView mRow1imageView2;
	private SimpleDraweeView mRow1imageView3;
	private SimpleDraweeView mRow2imageView1;
	private SimpleDraweeView mRow2imageView2;
	private SimpleDraweeView mRow2imageView3;
	private SimpleDraweeView mRow3imageView1;
	private SimpleDraweeView mRow3imageView2;
	private SimpleDraweeView mRow3imageView3;

	private LinearLayout mLinearLayoutRow1;
	private LinearLayout mLinearLayoutRow2;
	private LinearLayout mLinearLayoutRow3;

	/**
	 * Every updateThumber call hides this view, and nothing in this class shows it again.
	 */
	private ImageView mSingleChatImageView;

	private Context mContext;

	/**
	 * Side of the square thumbnail in pixels; it stays 0 until initView sets it in the constructor
	 * and is never recomputed.
	 */
	private int WIDTH = 0;

	public CustomChatRoomThumber(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CustomChatRoomThumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * Runs from both constructors; updateThumber relies on every view looked up here and on WIDTH,
	 * so nothing may be called before this finishes.
	 */
	private void initView() {
		LayoutInflater.from(mContext).inflate(
				R.layout.custom_chatroom_thumber_layout, this);

		mThumberLayoutParent = (LinearLayout) this
				.findViewById(R.id.thumber_content);

		mRow1imageView1 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row1_imageview1);
		mRow1imageView2 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row1_imageview2);
		mRow1imageView3 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row1_imageview3);

		mRow2imageView1 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row2_imageview1);
		mRow2imageView2 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row2_imageview2);
		mRow2imageView3 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row2_imageview3);

		mRow3imageView1 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row3_imageview1);
		mRow3imageView2 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row3_imageview2);
		mRow3imageView3 = (SimpleDraweeView) this
				.findViewById(R.id.thumber_content_row3_imageview3);

		mSingleChatImageView = (ImageView) this
				.findViewById(R.id.single_chat_imageview);

		mLinearLayoutRow1 = (LinearLayout) this
				.findViewById(R.id.thumber_content_row1);
		mLinearLayoutRow2 = (LinearLayout) this
				.findViewById(R.id.thumber_content_row2);
		mLinearLayoutRow3 = (LinearLayout) this
				.findViewById(R.id.thumber_content_row3);

		// ---------动态设置图像的大小-------------

		WindowManager wm = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Pixel width of the default display, read once at construction, so WIDTH keeps this value
		// even if the display width changes later.
		int width = wm.getDefaultDisplay().getWidth();

		// Scales 90 by width over 720 in float before truncating, so a 1080-pixel-wide screen
		// gives 1080 / 720 * 90 = 135 and a 720-pixel one gives 90; integer division here would
		// give 0 for any width under 720.
		WIDTH = (int) ((float) width / (float) 720 * 90);

	}

	/**
	 * Lays out the thumbnail for dList, a non-null list of URI strings read by index. Its size
	 * picks the arrangement: more than nine entries shows only the first nine, and an empty list
	 * leaves the cells cleared and without placeholders.
	 */
	public void updateThumber(List<String> dList) {
		// The view is reused across calls, so visibility is restored before the switch hides
		// cells; otherwise a cell hidden for a short list would stay hidden for a longer one.
		resetLinearLayout();
		// Drops images from the previous list so cells that are not reloaded below show nothing
		// stale.
		clearRowImageView();

		// LayoutParams here is the LinearLayout one inherited by this subclass, giving a
		// WIDTH-square parent.
		mThumberLayoutParent.setLayoutParams(new LayoutParams(WIDTH, WIDTH));

		final int size = dList.size();
		switch (size) {
		case 1:
			// Half-size cells for layouts of at most two per row: with WIDTH 135 this gives 135 /
			// 2 - 3 = 64, so two cells take 128 of the 135 pixels.
			resetImageSize(WIDTH / 2 - 3);

			mLinearLayoutRow2.setVisibility(GONE);

			mLinearLayoutRow3.setVisibility(GONE);

			mRow1imageView3.setVisibility(GONE);

			mSingleChatImageView.setVisibility(GONE);

			mThumberLayoutParent.setVisibility(VISIBLE);
			// With one entry, the first cell shows it and the second shows the default_superior
			// resource rather than anything from the list.
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			mRow1imageView2.setImageURI(Utility
					.getResourceUri(R.drawable.default_superior));
			break;
		case 2:
			resetImageSize(WIDTH / 2 - 3);
			mLinearLayoutRow2.setVisibility(GONE);

			mLinearLayoutRow3.setVisibility(GONE);

			mRow1imageView3.setVisibility(GONE);

			mSingleChatImageView.setVisibility(GONE);

			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			// An empty second entry shows the default_detail_female resource instead of parsing an
			// empty string; sizes 4, 5, 6, 8 and the default branch repeat this, while sizes 3 and
			// 7 put entry 1 in the second row without the check.
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			break;
		case 3:
			// Three entries: one cell in the top row and two in the second row, still at half
			// size.
			resetImageSize(WIDTH / 2 - 3);
			mLinearLayoutRow3.setVisibility(GONE);
			mRow1imageView2.setVisibility(GONE);
			mRow1imageView3.setVisibility(GONE);
			mRow2imageView3.setVisibility(GONE);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(1)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(2)));
			break;
		case 4:
			// From four entries on, cells are a third of WIDTH: 135 / 3 - 2 = 43, so three across
			// take 129 pixels. Four entries form a two-by-two block with the third column hidden.
			resetImageSize(WIDTH / 3 - 2);
			mLinearLayoutRow3.setVisibility(GONE);
			mRow1imageView3.setVisibility(GONE);
			mRow2imageView3.setVisibility(GONE);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(3)));
			break;
		case 5:
			// Five entries: the top row keeps two cells and the second row is full.
			resetImageSize(WIDTH / 3 - 2);
			mLinearLayoutRow3.setVisibility(GONE);
			mRow1imageView3.setVisibility(GONE);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(3)));
			mRow2imageView3.setImageURI(Uri.parse(dList.get(4)));
			break;
		case 6:
			resetImageSize(WIDTH / 3 - 2);
			mLinearLayoutRow3.setVisibility(GONE);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			mRow1imageView3.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(3)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(4)));
			mRow2imageView3.setImageURI(Uri.parse(dList.get(5)));
			break;
		case 7:
			// Seven entries: the top row keeps only its first cell and the two rows below are
			// full.
			resetImageSize(WIDTH / 3 - 2);
			mRow1imageView2.setVisibility(GONE);
			mRow1imageView3.setVisibility(GONE);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(1)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView3.setImageURI(Uri.parse(dList.get(3)));
			mRow3imageView1.setImageURI(Uri.parse(dList.get(4)));
			mRow3imageView2.setImageURI(Uri.parse(dList.get(5)));
			mRow3imageView3.setImageURI(Uri.parse(dList.get(6)));
			break;
		case 8:
			resetImageSize(WIDTH / 3 - 2);
			// Eight entries: only the top row's third cell is hidden.
			mRow1imageView3.setVisibility(GONE);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(3)));
			mRow2imageView3.setImageURI(Uri.parse(dList.get(4)));
			mRow3imageView1.setImageURI(Uri.parse(dList.get(5)));
			mRow3imageView2.setImageURI(Uri.parse(dList.get(6)));
			mRow3imageView3.setImageURI(Uri.parse(dList.get(7)));
			break;
		case 9:
			resetImageSize(WIDTH / 3 - 2);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			mRow1imageView3.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(3)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(4)));
			mRow2imageView3.setImageURI(Uri.parse(dList.get(5)));
			mRow3imageView1.setImageURI(Uri.parse(dList.get(6)));
			mRow3imageView2.setImageURI(Uri.parse(dList.get(7)));
			mRow3imageView3.setImageURI(Uri.parse(dList.get(8)));
			break;
		default:
			// Reached only for an empty list or more than nine entries; entries after the ninth
			// are ignored.
			resetImageSize(WIDTH / 3 - 2);
			mSingleChatImageView.setVisibility(GONE);
			mThumberLayoutParent.setVisibility(VISIBLE);

			// An empty list returns here, after cells were cleared, shown and sized but before any
			// URI or placeholder is set; without it dList.get(0) would throw.
			if (dList.size() < 1)
				return;
			mRow1imageView1.setImageURI(Uri.parse(dList.get(0)));
			if (TextUtils.isEmpty(dList.get(1)))
				mRow1imageView2.setImageURI(Utility
						.getResourceUri(R.drawable.default_detail_female));
			else
				mRow1imageView2.setImageURI(Uri.parse(dList.get(1)));
			mRow1imageView3.setImageURI(Uri.parse(dList.get(2)));
			mRow2imageView1.setImageURI(Uri.parse(dList.get(3)));
			mRow2imageView2.setImageURI(Uri.parse(dList.get(4)));
			mRow2imageView3.setImageURI(Uri.parse(dList.get(5)));
			mRow3imageView1.setImageURI(Uri.parse(dList.get(6)));
			mRow3imageView2.setImageURI(Uri.parse(dList.get(7)));
			mRow3imageView3.setImageURI(Uri.parse(dList.get(8)));
			break;
		}

		// Placeholders go on all nine cells after loading, hidden ones included, so each cell
		// shows default_detail_female until its image is available.
		mRow1imageView1.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
		mRow1imageView2.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
		mRow1imageView3.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);

		mRow2imageView1.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
		mRow2imageView2.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
		mRow2imageView3.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);

		mRow3imageView1.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
		mRow3imageView2.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
		mRow3imageView3.getHierarchy().setPlaceholderImage(
				R.drawable.default_detail_female);
	}

	/**
	 * Undoes every hide from the previous update by making all three rows and all nine cells
	 * visible.
	 */
	private void resetLinearLayout() {
		mLinearLayoutRow1.setVisibility(VISIBLE);
		mLinearLayoutRow2.setVisibility(VISIBLE);
		mLinearLayoutRow3.setVisibility(VISIBLE);

		mRow1imageView1.setVisibility(VISIBLE);
		mRow1imageView2.setVisibility(VISIBLE);
		mRow1imageView3.setVisibility(VISIBLE);

		mRow2imageView1.setVisibility(VISIBLE);
		mRow2imageView2.setVisibility(VISIBLE);
		mRow2imageView3.setVisibility(VISIBLE);

		mRow3imageView1.setVisibility(VISIBLE);
		mRow3imageView2.setVisibility(VISIBLE);
		mRow3imageView3.setVisibility(VISIBLE);
	}

	/**
	 * Clears each cell that still holds a drawable by setting resource id 0; cells already without
	 * a drawable are skipped.
	 */
	private void clearRowImageView() {
		if (null != mRow1imageView1.getDrawable()) {
			mRow1imageView1.setImageResource(0);
			mRow1imageView1.refreshDrawableState();
		}

		if (null != mRow1imageView2.getDrawable()) {
			mRow1imageView2.setImageResource(0);
			mRow1imageView2.refreshDrawableState();
		}

		if (null != mRow1imageView3.getDrawable()) {
			mRow1imageView3.setImageResource(0);
			mRow1imageView3.refreshDrawableState();
		}

		if (null != mRow2imageView1.getDrawable()) {
			mRow2imageView1.setImageResource(0);
			mRow2imageView1.refreshDrawableState();
		}

		if (null != mRow2imageView2.getDrawable()) {
			mRow2imageView2.setImageResource(0);
			mRow2imageView2.refreshDrawableState();
		}

		if (null != mRow2imageView3.getDrawable()) {
			mRow2imageView3.setImageResource(0);
			mRow2imageView3.refreshDrawableState();
		}

		if (null != mRow3imageView1.getDrawable()) {
			mRow3imageView1.setImageResource(0);
			mRow3imageView1.refreshDrawableState();
		}

		if (null != mRow3imageView2.getDrawable()) {
			mRow3imageView2.setImageResource(0);
			mRow3imageView2.refreshDrawableState();
		}

		if (null != mRow3imageView3.getDrawable()) {
			mRow3imageView3.setImageResource(0);
			mRow3imageView3.refreshDrawableState();
		}
	}

	/**
	 * Gives all nine cells a LENGTH by LENGTH size with fresh LinearLayout params, hidden cells
	 * included, so a later call that shows them finds them sized.
	 */
	private void resetImageSize(int LENGTH) {
		mRow1imageView1.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
		mRow1imageView2.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
		mRow1imageView3.setLayoutParams(new LayoutParams(LENGTH, LENGTH));

		mRow2imageView1.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
		mRow2imageView2.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
		mRow2imageView3.setLayoutParams(new LayoutParams(LENGTH, LENGTH));

		mRow3imageView1.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
		mRow3imageView2.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
		mRow3imageView3.setLayoutParams(new LayoutParams(LENGTH, LENGTH));
	}
}
