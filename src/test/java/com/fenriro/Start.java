package com.fenriro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the program from its launcher under Robolectric with the backend stand-in,
 * follows it to the screens it opens and prints what each shows; on the main screen it chooses each tab in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private static final int[] TABS = {R.id.rl_tab01, R.id.rl_tab02, R.id.rl_tab03, R.id.rl_tab04};

	@Test
	public void run() throws Exception {
		System.setProperty("backend.trace", "true");
		Activity screen = Program.launch();
		Program.print(screen.getClass().getSimpleName() + " (start)", screen.getWindow().getDecorView());
		Program.run(1500);
		Program.print(screen.getClass().getSimpleName() + " (splash)", screen.getWindow().getDecorView());
		Intent next;
		while ((next = Program.awaitNextScreen(screen, 20000)) != null) {
			screen = Program.open(next);
			Program.run(2000);
			Program.print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
			if (screen instanceof Loft) {
				break;
			}
		}
		if (!(screen instanceof Loft)) {
			return;
		}
		Intent again;
		while ((again = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
			System.out.println("   (the splash also opened " + again.getComponent().getShortClassName() + ")");
		}
		for (int tab : TABS) {
			screen.findViewById(tab).performClick();
			Program.run(3000);
			Fragment shown = Program.shownFragment((FragmentActivity) screen);
			Program.print("tab " + screen.getResources().getResourceEntryName(tab) + ": "
					+ (shown == null ? "-" : shown.getClass().getSimpleName()), shown == null ? null : shown.getView());
			Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
			if (opened != null) {
				System.out.println("   opens " + opened.getComponent().getShortClassName());
			}
		}
	}
}
