/*
 * Callback taking an ObservableScrollView with its new x and y scroll offsets and the previous
 * ones.
 */
package com.ixnefen.app.module.emojj;

import com.ixnefen.app.ui.view.ObservableScrollView;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy);

}
