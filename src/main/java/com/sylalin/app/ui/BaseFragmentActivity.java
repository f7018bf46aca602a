/*
 * Serves as the base for fragment activities. Each activity registers with the application on
 * create, removes itself on destroy, holds its activity flag between onResume and onStop, and
 * calls login in onResume and logout in onPause. While the activity is resumed, a proximity sensor
 * listener switches the audio mode. onClick logs an analytics event for the tapped view and then
 * forwards to the subclass's onButtonClick.
 */
package com.sylalin.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenriro.MainActivity;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.config.UserSession;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.tracking.agent.PageTracker;

public abstract class BaseFragmentActivity extends FragmentActivity implements DialogInterface.OnKeyListener, SensorEventListener, View.OnClickListener{
	float lightValue;
	private AudioManager audioManager = null;
	private SensorManager sensorManager = null;
	private Sensor lightSensor = null;
	CustomDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SylalinApplication.getInstance().addActivity(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Despite the field's name, this is the proximity sensor.
		lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		
		loadingDialog = new CustomDialog(BaseFragmentActivity.this, new DialogLoading(BaseFragmentActivity.this));				
	}
	
	/**
	 * Created with the activity on the main thread, so posted runnables run there and showDialog
	 * and dismissDialog can be called from background callbacks.
	 */
	private Handler handler = new Handler();
	
	public void showDialog() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingDialog.show();
			}
		});		
	}
	
	protected abstract void onButtonClick(View v);
	public void dismissDialog() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		loadingDialog.dismiss();
		super.onDestroy();
		SylalinApplication.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// As a dialog key listener it swallows Back, so the dialog cannot be closed with it; other
		// keys pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		// Refreshes at most once per interval when a refresh is requested. With an interval of
		// 60000 and now at 100000, the next refresh can only happen after 160000.
		if (UserSession.shouldRefresh() && System.currentTimeMillis() > UserSession.getRefreshTime()) {
			UserSession.setRefreshTime(System.currentTimeMillis() + UserSession.getRefreshInterval());
			UserSession.setRefreshPending(false);
			SylalinApplication.getInstance().loadUserData();
		}
		
		SylalinApplication.getInstance().setActivityFlag(this, true);
		SylalinApplication.getInstance().setTopActivity(this);
		
		PageTracker.onResume(this);
		
		// Registered here and unregistered in onPause, so sensor events arrive only while resumed.
		sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
		SylalinApplication.getInstance().login();
		super.onResume();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		lightValue = event.values[0];
		Log.v("tag", "--> " + lightValue + " | " + lightSensor.getMaximumRange());
		// A reading at maximum range means nothing is near, giving normal audio. A closer reading
		// switches to in-call mode, which routes sound to the earpiece.
		if (lightValue == lightSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	
	@Override
	protected void onStart() {
		
		if(!SylalinApplication.getInstance().hasVisibleActivity() && !(this instanceof MainActivity)){
			SylalinApplication.getInstance().setSessionState(1);
		}
		super.onStart();
	}

	@Override
	protected void onPause() {
		PageTracker.onPause(this);
		sensorManager.unregisterListener(this);
		// Restores normal audio so in-call mode set by the sensor does not persist after leaving.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		SylalinApplication.getInstance().logout();
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		
		String key = "";
		if (view instanceof Button) {
			key = ((Button)view).getText().toString();
		} else if (view instanceof TextView) {
			key = ((TextView)view).getText().toString();
		} else {
			// Views without text are keyed by position, e.g. "click x:12.0,y:40.0".
			key = "click" + " x:"+view.getX() + ",y:"+ (view.getY());
		}
	
		Analytics.getInstance().logEvent(
				3, this.getClass().getName(), key);

		this.onButtonClick(view);
	}

	@Override
	public void onStop() {
		SylalinApplication.getInstance().setActivityFlag(this, false);
		// The flag is cleared first, so this check sees whether any other activity is still
		// visible; only Loft sets state 2.
		if(!SylalinApplication.getInstance().hasVisibleActivity() && this instanceof Loft){
			SylalinApplication.getInstance().setSessionState(2);
		}
		super.onStop();
	}
}
