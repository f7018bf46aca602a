package com.fenriro.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenriro.Program;
import com.ixnefen.app.module.upgrade.UpgradeVersionActivity;
import com.ixnefen.app.module.upgrade.UpgradeVesionService;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade check at the start: with a newer version on the stand-in the program offers it; "later" goes on to
 * the main screen, "upgrade" starts the upgrade service, which downloads the whole package from the stand-in and
 * asks the host to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		backend.Backend.start();
		// the upgrade screen whose download cannot start says so and closes
		UtanSharedPreference.setData("key_app_update_url", "http://nowhere.invalid/app.apk");
		Activity failed = Robolectric.buildActivity(UpgradeVersionActivity.class).setup().get();
		assertTrue(Program.runUntil(failed::isFinishing, 5000));
		assertEquals("网络不给力，请检查网络", ShadowToast.getTextOfLatestToast());

		backend.Backend.release("1.9.0");
		Activity splash = Program.launch();
		assertTrue(Program.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本", Shadows.shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(Loft.class.getName(), Program.awaitNextScreen(splash, 20000).getComponent().getClassName());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		ShadowAlertDialog.reset();
		splash = Program.launch();
		assertTrue(Program.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Program.run(200);
		Intent upgrade = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpgradeVesionService.class.getName(), upgrade.getComponent().getClassName());
		Robolectric.buildService(UpgradeVesionService.class, upgrade).create().startCommand(0, 1);
		assertTrue(Program.runUntil(() -> broadcasts().contains(UpgradeVesionService.ACTION_UPGRADE_END_RECEIVE), 10000));
		int progress = -1;
		for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (UpgradeVesionService.ACTION_UPGRADE_UPDATE_RECEIVE.equals(sent.getAction())) {
				progress = sent.getIntExtra("appupgrade.intent.action.upgrade.progress.extra", -1);
			}
		}
		assertEquals(100, progress);
		List<Intent> started = new ArrayList<Intent>();
		for (Intent next; (next = Program.awaitNextScreen(splash, 5000)) != null; ) {
			started.add(next);
		}
		Intent install = started.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + Utility.getApkSavePath(), install.getDataString());
		assertEquals("1.9.0", RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(Utility.getApkSavePath(), 0).versionName);
		assertTrue(started.stream().anyMatch(i -> Loft.class.getName().equals(i.getComponent().getClassName())));
	}

	private static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(sent.getAction());
		}
		return actions;
	}
}
