/*
 * Callback with one method, called with an entry when its animation plays.
 */
package com.ixnefen.app.ui.view;

public interface CustomAnimation<Entry> {

	void onAnimationPlay(Entry e);
}
