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
		while (Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens an earlier run opened
		}
		return Robolectric.buildActivity(com.ixnefen.app.ui.activity.main.UtanMainActivity.class).setup().get();
	}

	/**
	 * Signs a new user up the way a user does: the register screen asks the stand-in for an SMS code, the code
	 * is typed in with a password, and the screen registers and logs in. Returns the screen it opens next.
	 */
	public static Intent signUp(String mobile, String password) {
		Activity register = Robolectric.buildActivity(com.ixnefen.app.ui.activity.account.RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.et_account)).setText(mobile);
		register.findViewById(R.id.btn_captcha).performClick();
		runUntil(() -> backend.Backend.smsCode(mobile) != null, 10000);
		((EditText) register.findViewById(R.id.et_captcha)).setText(backend.Backend.smsCode(mobile));
		((EditText) register.findViewById(R.id.reg_et_pwd)).setText(password);
		register.findViewById(R.id.btn_submit).performClick();
		return awaitNextScreen(register, 20000);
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
		if (v instanceof com.facebook.drawee.view.DraweeView) {
			String uri = imageUri(((com.facebook.drawee.view.DraweeView<?>) v).getController());
			if (uri != null) {
				out.add("[image " + uri + "]");
			}
		}
		if (v instanceof android.webkit.WebView && Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
			out.add("[page " + Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "]");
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

	/** The address of the image a Fresco controller was given (its request sits in the controller's data source supplier). */
	private static String imageUri(Object controller) {
		try {
			java.lang.reflect.Field f = com.facebook.drawee.backends.pipeline.PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
			f.setAccessible(true);
			Object supplier = f.get(controller);
			for (java.lang.reflect.Field g : supplier.getClass().getDeclaredFields()) {
				g.setAccessible(true);
				if (g.get(supplier) instanceof com.facebook.imagepipeline.request.ImageRequest) {
					return ((com.facebook.imagepipeline.request.ImageRequest) g.get(supplier)).getSourceUri().toString();
				}
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
		return null;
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
