package com.fenriro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The screens a user reaches by touch from the start, drawn on a phone of 360 by 740 dp: each control that takes
 * a tap (outside a list or scrolled page) has a size, lies on the screen and is the view a finger on it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenTest {
	static {
		// Native graphics closes files through Robolectric's FileDescriptor interceptor, which reads java.io's
		// internals: open that package to it here (the build's JVM options are left as they are).
		try {
			java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
			java.lang.reflect.Field l = java.lang.invoke.MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
			java.lang.invoke.MethodHandles.Lookup lookup = (java.lang.invoke.MethodHandles.Lookup) u.getObject(u.staticFieldBase(l), u.staticFieldOffset(l));
			lookup.findVirtual(Module.class, "implAddOpens", java.lang.invoke.MethodType.methodType(void.class, String.class)).invoke(Object.class.getModule(), "java.io");
		} catch (Throwable e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Test
	public void eachControlFromTheStartFitsThePhoneAndTakesATouch() throws Exception {
		Loft loft = Program.mainScreen();
		check(loft);
		touch(loft, R.id.rl_tab02);
		check(loft);
		touch(loft, Program.find(loft.findViewById(R.id.lv_homepage_tag), v -> v.getId() == R.id.ll_tag_blog));
		check(Program.next(loft, 5000));
		touch(loft, R.id.rl_tab_search_bar);
		check(Program.next(loft, 5000));
		touch(loft, R.id.rl_left);
		check(Program.next(loft, 5000));
		touch(loft, R.id.rl_tab01);
		check(loft);
		touch(loft, R.id.rl_tab03);
		check(loft);

		touch(loft, R.id.rl_tab04);
		Activity login = Program.next(loft, 5000);
		assertTrue(login instanceof LoginActivity);
		check(login);
		((EditText) login.findViewById(R.id.et_user_name)).setText("13900000003");
		((EditText) login.findViewById(R.id.et_user_pwd)).setText("secret3");
		touch(login, R.id.btn_login);
		Loft main = (Loft) Program.next(login, 20000);
		Program.run(2000);
		touch(main, R.id.rl_tab04);
		check(main);
	}

	/** Lifts a finger on the middle of a view of the screen, as a user taps it, and lets the program answer. */
	private static void touch(Activity screen, int id) {
		touch(screen, screen.findViewById(id));
	}

	private static void touch(Activity screen, View v) {
		assertNotNull(v);
		Program.run(100);
		try {
			Thread.sleep(1050); // the program ignores a tap within a second of the last one
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		int[] at = middle(v);
		View root = screen.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
		Program.run(3000);
	}

	/** Each control of the screen shown now that takes a tap has a size, lies on the screen and takes a finger. */
	private static void check(Activity screen) {
		Program.run(500);
		View root = screen.getWindow().getDecorView();
		Fragment shown = screen instanceof FragmentActivity ? Program.shownFragment((FragmentActivity) screen) : null;
		if (shown != null) {
			assertTrue(screen.getClass().getSimpleName() + "'s page has no size", shown.getView().getWidth() > 0 && shown.getView().getHeight() > 0);
		}
		check(screen.getClass().getSimpleName(), root, root);
	}

	private static void check(String screen, View root, View v) {
		if (!v.isShown()) {
			return;
		}
		if ((v.hasOnClickListeners() || v instanceof EditText) && v.isEnabled()) {
			String name = screen + " " + name(v);
			assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
			assertTrue(name + " is covered", reached(root, v));
		}
		if (v instanceof AbsListView || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof ViewPager) {
			return; // rows and pages scroll into view
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				check(screen, root, ((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** Whether a finger put down on the middle of a view presses it (or a control inside it), then lifts without a tap. */
	private static boolean reached(View root, View v) {
		int[] at = middle(v);
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		boolean pressed = pressedIn(v);
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_CANCEL, at[0], at[1], 0));
		return pressed || v instanceof EditText && v.isFocused();
	}

	private static boolean pressedIn(View v) {
		if (v.isPressed()) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (pressedIn(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static int[] middle(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
	}

	private static String name(View v) {
		String id = v.getClass().getSimpleName();
		try {
			id = v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			// a view the code made, with no id of the layouts
		}
		return id + " \"" + (v instanceof TextView ? ((TextView) v).getText() : "") + "\"";
	}
}
