/*
 * Inflates layouts and shows one reusable full-width menu popup over an anchor view. When the menu
 * is dismissed, it also closes a popup supplied by the caller.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
	private PopupWindow mMenuPopupWindow;

	public View initView(Context context, int resource) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null root means that layout attributes on the resource's root tag are not applied to
		// the returned view.
		return inflater.inflate(resource, null);
	}

	/**
	 * 显示菜单
	 * 
	 * @param inflate
	 *            菜单布局view
	 * @param t
	 *            菜单关闭时一并关闭的弹窗
	 * @param animation
	 *            动画
	 * @param bottom
	 *            锚位置
	 */
	public PopupWindow showMenuPopupWindow(View inflate, final PopupWindow t, View bottom, int animation, int offsetY) {
		// The popup is created on the first call only; later calls reuse it and do not use the
		// inflate view they are given.
		if (mMenuPopupWindow == null) {
			mMenuPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		mMenuPopupWindow.setFocusable(false);
		mMenuPopupWindow.setOutsideTouchable(false);
		mMenuPopupWindow.setAnimationStyle(animation);
		// The vertical position is offsetY minus the height the popup reports, measured from the
		// top of the anchor's window.
		int y = offsetY - mMenuPopupWindow.getHeight();
		mMenuPopupWindow.showAtLocation(bottom, Gravity.NO_GRAVITY, 0, y);
		mMenuPopupWindow.update();
		// The listener is replaced on each call, so only the t from the latest call is dismissed.
		mMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (t != null) {
					t.dismiss();
				}
			}
		});
		return mMenuPopupWindow;
	}
}
