package com.fenriro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runs the program under Robolectric as its host does: the backend stand-in, the activity the manifest launches,
 * the main looper's clock moving on while answers arrive from the stand-in, and each screen the program opens.
 */
public final class Program {
	private Program() {
	}

	/** Starts the backend stand-in and the launcher activity, UtanMainActivity. */
	public static Activity launch() {
		backend.Backend.start();
		return Robolectric.buildActivity(com.ixnefen.app.ui.activity.main.UtanMainActivity.class).setup().get();
	}

	/** Lets the program run for up to ms of its clock (and real time for the network) until it starts a screen. */
	public static Intent awaitNextScreen(Activity from, long ms) {
		for (long t = 0; t < ms; t += 100) {
			run(100);
			Intent next = Shadows.shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/** Opens the screen an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Moves the main looper's clock on by ms, a little at a time, while background threads answer. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs until the condition holds or ms pass. */
	public static boolean runUntil(java.util.function.BooleanSupplier condition, long ms) {
		for (long t = 0; t < ms; t += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			run(100);
		}
		return condition.getAsBoolean();
	}

	/** The texts a screen shows: titles, labels, buttons and input hints of visible views, in order. */
	public static Set<String> texts(View root) {
		Set<String> out = new LinkedHashSet<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, Set<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			} else if (v instanceof EditText && ((EditText) v).getHint() != null) {
				out.add("[" + ((EditText) v).getHint() + "]");
			}
		}
		if (v instanceof com.facebook.drawee.view.DraweeView && ((com.facebook.drawee.view.DraweeView<?>) v).getController() != null) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("uri=([^,}]+)")
					.matcher(((com.facebook.drawee.view.DraweeView<?>) v).getController().toString());
			if (m.find()) {
				out.add("[image " + m.group(1) + "]");
			}
		}
		if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			out.add("[list of " + ((android.widget.AdapterView<?>) v).getAdapter().getCount() + "]");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The fragment of a FragmentActivity that is shown now (added, visible), or null. */
	public static Fragment shownFragment(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	/** Prints a screen's name and what it shows. */
	public static void print(String name, View root) {
		System.out.println("== " + name);
		for (String text : texts(root)) {
			System.out.println("   " + text.replace('\n', ' '));
		}
	}
}
