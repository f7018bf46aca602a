package com.fenriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored login: the next start signs in again with the stored token and opens the main screen with the user. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void storedLoginSignsInAgainOnStart() throws Exception {
		assertNotNull(Program.signUp("13800000001", "secret1"));
		Activity splash = Program.launch();
		Intent next = Program.awaitNextScreen(splash, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		UserInfoModel user = (UserInfoModel) next.getSerializableExtra("com.sylalin.app.intent.extra.user");
		assertNotNull(user);
		assertEquals("13800000001", user.getTelphone());
	}
}
