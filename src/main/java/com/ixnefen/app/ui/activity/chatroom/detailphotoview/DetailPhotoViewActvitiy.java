/*
 * Shows the photos of a ListEntry passed in the intent as a swipeable full-screen pager, opened at
 * the index given by the "position" extra. onCreate reads the extras and closes the screen when
 * there is nothing to show; otherwise it wires the pager adapter, tap and page-change listeners
 * and a save dialog, with the adapter and dialog sharing one selection listener. On back, if a
 * thumbnail rect was passed and the user is still on the starting page with a bitmap loaded, the
 * photo shrinks into that rect before exit. onDestroy cancels each photo's load task and recycles
 * the page views.
 */
package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogImgSave;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.chatroom.PhotoUtils;

import java.util.Set;

import uk.co.senab.photoview.PhotoView;

/**
 * 多图浏览Activity
 * 图片，浏览，查看，大图，大图查看，照片列表，照片，查看大图
 */
public class DetailPhotoViewActvitiy extends BaseFragmentActivity {
	/**
	 * The view fields are looked up in onCreate; viewPager is assigned only when the photo set is
	 * non-empty.
	 */
	private ViewPager viewPager;
	private LinearLayout topBar, bottomBar;
	private ListView infoList;
	private EntryAdapter gridAdapter;
	private Button backButton;
	private ImageView transitionImage;
	TextView countText;

	/**
	 * Screen rectangle of the thumbnail that was tapped; when it is null, back exits without the
	 * shrink animation.
	 */
	private Rect startRect;
	private ImagePagerAdapter pagerAdapter;
	private ListEntry photoSet;
	private View countContainer;
	/**
	 * Index the pager opened at; onBackPressed compares it with the current page to decide whether
	 * to animate.
	 */
	private int currentPosition = 0;

	/**
	 * 单击事件
	 */
	@Override
	protected void onClickable(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * One instance is handed to both the save dialog and the pager adapter.
	 */
	private SelectionListener<Entry> selectionListener = new PhotoSelectionListener(
			this);

	CustomDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_preview_page);// 设置根界面

		transitionImage = (ImageView) findViewById(R.id.transition_image);// 当前页面中的小图
		countContainer = findViewById(R.id.picture_count);// 当前图片中的数量
		backButton = (Button) findViewById(R.id.button_back);// 返回按钮
		backButton.setOnClickListener(this);
		topBar = (LinearLayout) findViewById(R.id.topbar);
		countText = (TextView) findViewById(R.id.current_count);// 当前图片数量
		TextView extraText = (TextView) findViewById(R.id.configuration_set);// 图片总数
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		infoList = (ListView) findViewById(R.id.interest_list_view);
		gridAdapter = new EntryAdapter(this);// 创建listview的Adapter
		infoList.setAdapter(gridAdapter);

		// Both extras are optional; a missing photo set is treated like an empty one below.
		startRect = (Rect) getIntent().getParcelableExtra(
				"gmlm.intent.extra.photos.rect");
		// 获取相册信息
		photoSet = (ListEntry) getIntent().getExtras().getSerializable(
				"gmlm.intent.extra.detail.pics");
		if (photoSet == null || photoSet.getEntries().size() == 0) {// 如果界面没有需要显示相册内容，关闭当前Activity
			// viewPager and pagerAdapter stay null on this path, which onDestroy relies on to skip
			// cleanup.
			finish();
		} else {
			extraText.setText(String.valueOf(photoSet.getEntries().size()));// 显示图片总数
			if (photoSet.getEntries().size() == 1) // 如果只存在一张图，不显示图片数字
				countContainer.setVisibility(View.GONE);
			dialog = new CustomDialog(this, new DialogImgSave(this));
			dialog.setSelectionListener(this.selectionListener);
			viewPager = (ViewPager) findViewById(R.id.pager);
			pagerAdapter = new ImagePagerAdapter(this, photoSet,
					new PhotoTapListener(this), this.selectionListener);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
			// Defaults to 0 when the extra is absent.
			currentPosition = getIntent().getIntExtra("position", 0);//定位到传入的图片位置
			viewPager.setCurrentItem(currentPosition);
			// Keeps one page on each side of the current page alive.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setPageTransformer(true, new ZoomPageTransformer());
			viewPager.setPadding(0, Utility.dip2px(25), 0, 0);
		}

	}

	/**
	 * 不保存界面状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * 返回时，若仍停留在初始图片则播放缩回动画，否则直接退出
	 */
	@Override
	public void onBackPressed() {
		// Animating only makes sense when the visible page is the one that came from the
		// thumbnail.
		if (startRect == null || currentPosition != viewPager.getCurrentItem()) {
			super.onBackPressed();
		} else {
			// The adapter is expected to tag the visible page's layout with "currentPage".
			View currentWrapper = viewPager
					.findViewWithTag("currentPage");
			PhotoView currentPhoto = (PhotoView) currentWrapper
					.findViewById(R.id.iv_pic);
			// The shrink needs a loaded bitmap to copy; a placeholder or an unfinished load falls
			// back to a normal exit.
			if (currentPhoto == null
					|| !(currentPhoto.getDrawable() instanceof BitmapDrawable)) {
				super.onBackPressed();
			} else {
				animateBackToThumbnail(currentPhoto);
			}
		}
	}

	/**
	 * 动画，将图片缩回到缩略图位置
	 */
	@SuppressLint("NewApi")
	private void animateBackToThumbnail(PhotoView currentPhoto) {
		// The pager is hidden so that only the transition image is seen
		// moving.
		countContainer.setVisibility(View.INVISIBLE);
		// The bitmap is copied into the overlay image and the pager is hidden, so only the overlay
		// moves on screen.
		transitionImage.setImageDrawable(currentPhoto.getDrawable());
		viewPager.setVisibility(View.INVISIBLE);
		Rect posRect = startRect;
		Rect imgRect = new Rect();
		Point globalOffset = new Point();
		transitionImage.getGlobalVisibleRect(imgRect, globalOffset);
		// Both rects are shifted by the same global offset so they share the overlay's coordinate
		// frame for x/y below.
		posRect.offset(-globalOffset.x, -globalOffset.y);
		imgRect.offset(-globalOffset.x, -globalOffset.y);

		// The scale makes the image match the thumbnail on one axis and overflow equally on the
		// other, like a center crop.
		float imgAspectRatio = (float) imgRect.width() / imgRect.height();
		float thumbAspectRatio = (float) posRect.width() / posRect.height();
		float startScale;
		if (imgAspectRatio > thumbAspectRatio) {
			startScale = (float) posRect.height() / imgRect.height();
			float startWidth = startScale * imgRect.width();
			float deltaWidth = (startWidth - posRect.width()) / 2;
			posRect.left = (int) (posRect.left - deltaWidth);
			posRect.right = (int) (posRect.right + deltaWidth);
		} else {
			// Example: image 1080x1920, thumbnail 200x200; scale = 200/1080 ≈ 0.185, scaled height
			// ≈ 356, so top and bottom each move out by about 78.
			startScale = (float) posRect.width() / imgRect.width();
			float startHeight = startScale * imgRect.height();
			float deltaHeight = (startHeight - posRect.height()) / 2;
			posRect.top = (int) (posRect.top - deltaHeight);
			posRect.bottom = (int) (posRect.bottom + deltaHeight);
		}
		// A 0,0 pivot makes scaling grow from the top-left corner, which is where x/y place the
		// image.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			transitionImage.setPivotX(0);
			transitionImage.setPivotY(0);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// Below API 12 no animation starts here.
			transitionImage.animate()
					.setInterpolator(new DecelerateInterpolator())
					.x(posRect.left).y(posRect.top).scaleY(startScale)
					.scaleX(startScale).setDuration(300)
					.setListener(new AnimationEndListener(this)).start();
		}
	}

	/**
	 * 切换topbar和bottombar的显示与隐藏
	 */
	final void toggleBars() {
		// Each bar is flipped on its own state.
		if (topBar.getVisibility() == View.VISIBLE) {
			// INVISIBLE, unlike GONE, keeps the bar's space in the layout, so the pager doesn't
			// shift.
			topBar.setVisibility(View.INVISIBLE);
		} else {
			topBar.setVisibility(View.VISIBLE);
		}
		if (bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.INVISIBLE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null adapter means onCreate finished early and nothing was loaded.
		if (pagerAdapter == null) {
			return;
		}
		for (Entry selectableData : photoSet.getEntries()) {
			// Each entry must implement Photoable, or the cast throws; tasks are looked up by
			// photo URL.
			PhotoUtils.Photoable photo = (PhotoUtils.Photoable) selectableData;
			PicSimpleBitmapWorkerTask task = pagerAdapter
					.getTasks().get(photo.getPhotoUrl());
			if (task != null) {
				task.cancel(true);
			}
		}
		// Releases drawables in the pager and in every page layout the adapter still holds.
		Utility.recycleViewGroupAndChildViews(viewPager, true);
		// Pages no longer attached to the pager can still hold drawables, so they are recycled as
		// well.
		Set<ViewGroup> layouts = pagerAdapter.getUnRecycledViews();
		for (ViewGroup viewGroup : layouts) {
			Utility.recycleViewGroupAndChildViews(viewGroup, true);
		}
		System.gc();
	}
}
