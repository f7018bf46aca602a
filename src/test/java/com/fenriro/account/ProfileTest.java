package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.ui.activity.usercenter.UserCenterActivtiy;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

/** Profile editing: name, sex and an avatar picked from the album and uploaded, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void nameSexAndAvatarAreSaved() throws Exception {
		Loft loft = Steps.userCentre("13800000305");
		Activity profile = Steps.open(loft, R.id.textPersonalInfo);
		Steps.type(profile, R.id.user_name, "安安妈妈");
		Program.tap(profile.findViewById(R.id.tv_sex_man));

		Program.tap(profile.findViewById(R.id.user_image_item));
		Intent album = Program.awaitNextScreen(profile, 2000);
		assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
		File picked = File.createTempFile("avatar", ".png");
		Files.write(picked.toPath(), backend.Backend.class.getName().getBytes());
		Shadows.shadowOf(profile).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("com.sylalin.app.intent.extra.multialbum.imagepath", picked.getPath()));
		Program.run(3000);

		Steps.tap(profile, R.id.top_bar_right);
		assertEquals("保存成功", Steps.toast());
		assertTrue(profile.isFinishing());

		Program.backToMainScreen();
		Set<String> tab = Program.texts(Program.shownFragment(loft).getView());
		assertTrue(tab.contains("安安妈妈"));
		String avatar = tab.stream().filter(t -> t.startsWith("[image ")).findFirst().get();
		assertTrue(avatar, avatar.matches("\\[image http://upload\\.example/files/\\d+\\.png]"));

		Activity again = Program.open(new Intent(loft, UserCenterActivtiy.class));
		Set<String> shown = Steps.texts(again);
		assertTrue(shown.contains("安安妈妈"));
		assertTrue(shown.contains(avatar));
		assertTrue(again.findViewById(R.id.iv_sex_man).isSelected());
	}
}
