package com.fenriro.community;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Steps the community tests share: the main screen's home tab, the rows of a list, the screens and services the program starts. */
final class Community {
	private Community() {
	}

	/** Starts the program and opens the main screen's home tab (the community lists). */
	static Loft home() throws Exception {
		Loft loft = Program.mainScreen();
		Program.tab(loft, R.id.rl_tab02);
		return loft;
	}

	/** Runs the services the program has started (the main screen starts the message sockets for a signed-in user). */
	static void startServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
	}

	/** The list's row at position (headers counted), scrolled onto the screen. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		Program.run(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Scrolls a pull-to-refresh list to its end and pulls it up, as a user asks for more. */
	static void pullUp(PullToRefreshBase<?> view) {
		if (view.getRefreshableView() instanceof ListView) {
			ListView list = (ListView) view.getRefreshableView();
			list.setSelection(list.getCount() - 1);
			Program.run(100);
			list.scrollListBy(list.getHeight() * 4);
			Program.run(100);
		}
		float x = view.getWidth() / 2f;
		float y = view.getHeight() - 5;
		float distance = 400 * view.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 4; k++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y - distance * k / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - distance, 0));
	}

	/** The class name of the next screen the program asks to open (or null). */
	static String nextScreen(Activity from, long ms) {
		Intent intent = Program.awaitNextScreen(from, ms);
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
