package com.fenriro.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.module.album.activity.ClipAvatarActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * A new avatar from the gallery: the personal data screen opens the photo picker, the picked photo is clipped,
 * uploaded and saved with the profile, and the user centre shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	@Test
	public void userClipsAndSavesANewAvatar() throws Exception {
		Gallery.fill(2);
		Program.signUp("13800000068", "secret1");
		Loft loft = Community.home();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.textPersonalInfo));
		Activity profile = Program.next(loft, 3000);

		Program.tap(profile.findViewById(R.id.user_image_item));
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(profile).getNextStartedActivityForResult();
		Activity album = Program.open(pick.intent);
		GridView photos = (GridView) album.findViewById(R.id.gv_photos).findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> photos.getChildCount() == 3, 5000));
		photos.getChildAt(2).findViewById(R.id.iv_pic).performClick();
		ShadowActivity.IntentForResult clipRequest = Shadows.shadowOf(album).getNextStartedActivityForResult();
		Activity clip = Program.open(clipRequest.intent);
		assertTrue(clip instanceof ClipAvatarActivity);
		Program.run(500);
		clip.findViewById(R.id.btn_clip).performClick();
		assertTrue(clip.isFinishing());
		Intent clipped = Shadows.shadowOf(clip).getResultIntent();
		assertTrue(new java.io.File(clipped.getStringExtra("com.sylalin.app.intent.extra.multialbum.imagepath")).length() > 0);
		Shadows.shadowOf(album).receiveResult(clipRequest.intent, Shadows.shadowOf(clip).getResultCode(), clipped);
		assertTrue(album.isFinishing());
		Shadows.shadowOf(profile).receiveResult(pick.intent, Shadows.shadowOf(album).getResultCode(), Shadows.shadowOf(album).getResultIntent());
		Program.run(3000);

		Program.tap(profile.findViewById(R.id.top_bar_right));
		assertTrue(Program.runUntil(profile::isFinishing, 5000));
		Program.backToMainScreen();
		assertTrue(Program.runUntil(() -> Program.texts(Program.shownFragment(loft).getView()).toString()
				.contains("[image http://upload.example/files/"), 5000));
	}
}
