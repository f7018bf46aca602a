package com.fenriro.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenriro.Program;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** Steps the host tests share: the main screen, the screens the program opens, share rows, the WeChat stand-in's log. */
final class Host {
	private Host() {
	}

	/** Starts the program and opens its main screen. */
	static Loft mainScreen() throws Exception {
		Activity splash = Program.launch();
		Loft loft = (Loft) Program.open(Program.awaitNextScreen(splash, 20000));
		Program.run(2000);
		drain();
		return loft;
	}

	/** Forgets the screens started so far (Robolectric keeps one queue of started screens for the whole program). */
	static void drain() {
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// already handled
		}
	}

	/** The next screen the program starts, with the screen an action names resolved as the system does; null if none. */
	static Intent nextScreen() {
		Program.run(300);
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent != null && intent.getComponent() == null) {
			ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (found != null) {
				intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
			}
		}
		return intent;
	}

	/** The row of a list whose view shows this text, as the list's adapter makes it. */
	static View row(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (shows(row, text)) {
				return row;
			}
		}
		throw new AssertionError("no row with \"" + text + "\"");
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** What the program last handed the WeChat stand-in (its log line: type, transaction, title, description, url). */
	static String lastWeChatRequest() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
			last = item.msg.startsWith("sendReq") ? item.msg : last;
		}
		return String.valueOf(last);
	}
}
