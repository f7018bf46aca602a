/*
 * Turns the upgrade broadcasts sent by UpgradeVesionService into messages on the activity's
 * updateHandler. The start action sends message 0, the update action sends message 1 with the
 * progress extra in arg1, the end action sends message 2, and other actions are ignored. The
 * activity registers it in onCreate and unregisters it in onDestroy.
 */
package com.sylalin.app.ui.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

public class UpgradeVersionActivity$UpgradeReceiver extends BroadcastReceiver {

	final UpgradeVersionActivity activity;

	public UpgradeVersionActivity$UpgradeReceiver(UpgradeVersionActivity context) {
		this.activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras;
		int progress;
		Message msg;
		if (intent.getAction().equals(
				"renyuxian.intent.action.upgrade.start.receive")) {
			activity.updateHandler
					.sendEmptyMessage(0);
		} else if (intent.getAction().equals(
				"renyuxian.intent.action.upgrade.update.receive")) {
			extras = intent.getExtras();
			progress = extras
					.getInt("renyuxian.intent.action.upgrade.progress.extra");
			msg = activity.updateHandler
					.obtainMessage(1);
			msg.arg1 = progress;
			activity.updateHandler.sendMessage(msg);
		} else if (intent.getAction().equals(
				"renyuxian.intent.action.upgrade.end.receive")) {
			activity.updateHandler
					.sendEmptyMessage(2);
		}
	}
}
