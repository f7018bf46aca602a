package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** What the account tests do as a user would: reach the main screen, the user centre tab, tap, type. */
final class Steps {
	private Steps() {
	}

	/** An account made at the stand-in (its SMS code and register call), the program not involved. */
	static void account(String mobile, String password) throws Exception {
		backend.Backend.start();
		call("user.sendSmsOfRegister&optype=register&mobile=" + mobile);
		call("user.register&mobile=" + mobile + "&pwd=" + password + "&captcha=" + backend.Backend.smsCode(mobile));
	}

	private static void call(String query) throws Exception {
		try (InputStream in = new URL("http://api.example/?requestMethod=" + query).openStream()) {
			while (in.read() >= 0) {
				// the answer is read through
			}
		}
	}

	/** Starts the program and follows it from the splash to the main screen. */
	static Loft mainScreen() throws Exception {
		Activity splash = Program.launch();
		Intent next = Program.awaitNextScreen(splash, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		Loft loft = (Loft) Program.open(next);
		Program.run(2000);
		while (Shadows.shadowOf(loft).getNextStartedActivity() != null) {
			// the splash's second timer opens the main screen once more
		}
		return loft;
	}

	/** Signs a new user up, starts the program (it logs in again) and chooses the user centre tab. */
	static Loft userCentre(String mobile) throws Exception {
		backend.Backend.start();
		assertNotNull(Program.signUp(mobile, "secret1"));
		Loft loft = mainScreen();
		loft.findViewById(R.id.rl_tab04).performClick();
		Program.run(2000);
		return loft;
	}

	/** Waits past the program's guard against quick repeated taps (one second of the device's clock). */
	static void settle() throws InterruptedException {
		Program.run(1200);
		Thread.sleep(1000);
	}

	/** Taps a view and opens the screen that the tap starts. */
	static Activity open(Activity from, int id) throws Exception {
		settle();
		from.findViewById(id).performClick();
		Intent next = Program.awaitNextScreen(from, 5000);
		assertNotNull("no screen opened", next);
		Activity screen = Program.open(next);
		Program.run(2000);
		return screen;
	}

	/** Taps a view and lets the program answer for a while. */
	static void tap(Activity on, int id) throws InterruptedException {
		settle();
		on.findViewById(id).performClick();
		Program.run(2000);
	}

	static void type(Activity on, int id, String text) {
		((EditText) on.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static java.util.Set<String> texts(Activity screen) {
		return Program.texts(screen.getWindow().getDecorView());
	}
}
