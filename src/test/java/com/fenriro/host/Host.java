package com.fenriro.host;

import android.content.Intent;

import com.fenriro.Program;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Steps the host tests share: the screens the program opens. */
final class Host {
	private Host() {
	}

	/** The next screen the program starts, with the screen an action names resolved as the system does; null if none. */
	static Intent nextScreen() {
		Program.run(300);
		return Program.resolve(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
