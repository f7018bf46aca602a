package com.fenriro.account;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.shadows.ShadowToast;

/** What the account tests do as a user would: reach the user centre tab, tap, type. */
final class Steps {
	private Steps() {
	}

	/** Signs a new user up, starts the program (it logs in again) and chooses the user centre tab. */
	static Loft userCentre(String mobile) throws Exception {
		assertNotNull(Program.signUp(mobile, "secret1"));
		Loft loft = Program.mainScreen();
		Program.tab(loft, R.id.rl_tab04);
		return loft;
	}

	/** Taps a view and opens the screen that the tap starts. */
	static Activity open(Activity from, int id) throws Exception {
		Program.tap(from.findViewById(id));
		Activity screen = Program.next(from, 5000);
		Program.run(2000);
		return screen;
	}

	/** Taps a view and lets the program answer for a while. */
	static void tap(Activity on, int id) {
		Program.tap(on.findViewById(id));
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
