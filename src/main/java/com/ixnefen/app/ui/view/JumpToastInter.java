/*
 * Callbacks for the start and end of JumpToast's jump animation.
 */
package com.ixnefen.app.ui.view;

public interface JumpToastInter {

	void jumpStart();
	void jumpDone();

}
