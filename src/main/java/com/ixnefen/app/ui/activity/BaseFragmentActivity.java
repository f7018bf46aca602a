/*
 * Serves as the base for the app's fragment activities. It registers each activity with
 * UtanApplication and builds a loading dialog plus red-package, promotion and udou dialogs in
 * onCreate. On resume it shows at most one of those dialogs, based on shared-preference flags and
 * static fields on UtanApplication. While resumed, the proximity sensor switches the audio mode.
 * Clicks are logged as a trace and then passed to the subclass through onClickable. The dialogs
 * must be created in onCreate before onStart and onResume touch them.
 */
package com.ixnefen.app.ui.activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenriro.R;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.user.UserRedPackageModel;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.main.UtanMainActivity;
import com.ixnefen.app.ui.activity.publish.PublishBlogArticleActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogPromotion;
import com.ixnefen.app.ui.dialog.RedPackageDialog;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.usercenter.ItemUdouDialog;
import com.ixnefen.app.utils.log.UtanLogcat;

public abstract class BaseFragmentActivity extends FragmentActivity implements SensorEventListener,DialogInterface.OnKeyListener,View.OnClickListener {
	private AudioManager audioManager = null;
	private SensorManager _sensorManager = null;
	/**
	 * Last proximity reading received by onSensorChanged.
	 */
	float f_proximiny;
	private Sensor mProximiny = null;
	private CustomDialog mLoading;
	private CustomDialog redPackage;
	private CustomDialog mPromotionDialog;
	private CustomDialog mUdouDialog;
	/**
	 * The Handler binds to the looper of the thread that builds the activity. Posting to it lets
	 * showLoading and dismissLoading be called from other threads.
	 */
	private Handler mHandler = new Handler();
	private RedPackageDialog redPackageDialog;

	/**
	 * mListener is a field initializer, so it is already set when onCreate calls this method.
	 */
	private void initRedPackageDialog() {
		redPackageDialog = new RedPackageDialog(this);
		redPackageDialog.setSelectionListener(mListener);
		redPackage = new CustomDialog(this, redPackageDialog);

	}

	/**
	 * Routes dialog callbacks by their intent action. The "goto" action expects the entry to be a
	 * UserRedPackageModel, because it is cast without a check. Actions not listed here do nothing.
	 */
	private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {
		@Override
		public void onSelectionChanged(Entry item, boolean selected) {
			if (item != null) {
				String acton = item.getIntent().getAction();
				switch (acton) {
					case "action.dialog.close.red.package":
						redPackage.dismiss();
						break;
					case "action.goto.get.red.packege":
						UserRedPackageModel userRedPackageModel=(UserRedPackageModel) item;
						UtanStartActivityManager.getInstance().gotoGetRedpackageActivity(userRedPackageModel.getRedPackageNum());
						redPackage.dismiss();
						break;
					case "com.sylalin.app.intent.action.dialog.close":
						mPromotionDialog.dismiss();
						break;
				}
			}
		}
	};
	/**
	 * Built on the application context instead of the activity, with the window type set to system
	 * alert. initUdouDialog sets up its dialog the same way.
	 */
	private void initPromotionDialog() {
		mPromotionDialog = new CustomDialog(getApplicationContext(), new DialogPromotion(getApplicationContext()));
		mPromotionDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		mPromotionDialog.setSelectionListener(mListener);
	}
	private void initUdouDialog() {
		mUdouDialog = new CustomDialog(getApplicationContext(), new ItemUdouDialog(getApplicationContext()));
		mUdouDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		mUdouDialog.setSelectionListener(mListener);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity at the end of onDestroy.
		UtanApplication.getInstance().addActivity(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mLoading = new CustomDialog(this, new DialogLoading(this));

		// Only the publishing activity attaches onKey, so only there does the back key fail to
		// close the loading dialog.
		if (this instanceof PublishBlogArticleActivity) {
			UtanLogcat.i("baseFragmentActivity-->","coming");
			mLoading.setOnKeyListener(this);
		}
		initRedPackageDialog();
		initPromotionDialog();
		initUdouDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * The visibility check runs inside the posted runnable, so several queued calls still show the
	 * dialog once.
	 */
	public void showLoading() {
        if (mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mLoading && !mLoading.isShowing()) {
                        mLoading.show();
                    }
                }
            });
        }
	}

    /**
     * Reads the state directly, so a show that is posted but has not run yet still reports false.
     */
    public boolean isShowLoading() {
        if (mLoading != null && mLoading.isShowing()){
            return true;
        }else{
            return false;
        }
    }

	public boolean isShowRedPackage(){
		return redPackage.isShowing();
	}
	@Override
	protected void onStart() {
		// Any red-package dialog left open is closed. showAllDialog decides again on resume
		// whether to show it.
		if (redPackage.isShowing()){
			redPackage.dismiss();
		}
		if (!UtanApplication.getInstance().isAllActivityAlive()&&!(this instanceof UtanMainActivity)){
			UtanApplication.getInstance().setStatus(1);
		}
		super.onStart();
	}
	public void dismissLoading() {
        if (mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mLoading && mLoading.isShowing()) {
                        mLoading.dismiss();
                    }
                }
            });
        }
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		_sensorManager.unregisterListener(this);

		UtanApplication.getInstance().activityPaused();
		super.onPause();
	}

	@Override
	public void onResume() {
		/**
		 * 升级检测
		 */
		if (UtanSharedPreference.getData("key_start_with_front", false) && System.currentTimeMillis()>UtanSharedPreference.getData("key_user_exp_time", 0l)) {
			UtanSharedPreference.setData("key_user_exp_time",System.currentTimeMillis()+UtanSharedPreference.getData("key_user_space_time",0l));
			UtanSharedPreference.setData("key_start_with_front",false);
			UtanApplication.getInstance().upLevelCheckRequest();

		}

		UtanApplication.getInstance().addActivityStatus(this, true);
		UtanApplication.getInstance().setActivity(this);
		MobclickAgent.onResume(this);
		// Registered here and unregistered in onPause, so sensor events arrive only while the
		// activity is resumed.
		_sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
		/**
		 * 再次打开app的时候
		 */
		UtanApplication.getInstance().activityResumed();
		showAllDialog();
		super.onResume();
	}

	/**
	 * Priority runs red package first, then promotion (only if no red package is showing), then
	 * udou (only if neither is showing). The red package also needs key_get_redpackage false, a
	 * non-empty package number and user id, and a per-user flag keyed by the user id that defaults
	 * to true. That flag is set false before showing, so each user id sees the dialog once.
	 */
	private void showAllDialog() {
		if (!mPromotionDialog.isShowing() && !mUdouDialog.isShowing() && !UtanSharedPreference.getData("key_get_redpackage", true) && !TextUtils.isEmpty(UtanSharedPreference.getData("key.redpackage.num", ""))&&!TextUtils.isEmpty(UtanSharedPreference.getData("user_id",""))&&UtanSharedPreference.getData(UtanSharedPreference.getData("user_id",""),true)) {

			UtanSharedPreference.setData(UtanSharedPreference.getData("user_id",""),false);
			UserRedPackageModel userRedPackageModel = new UserRedPackageModel();
			userRedPackageModel.setRedPackageNum(UtanSharedPreference.getData("key.redpackage.num", ""));
			redPackageDialog.populate(userRedPackageModel);
			dismissLoading();
			redPackage.show();
		}

		if (!redPackage.isShowing()) {
			if (UtanApplication.isShowingPromotionDialog && UtanApplication.promotionSystemMessage != null&&!mUdouDialog.isShowing()) {
				mPromotionDialog.populate(UtanApplication.promotionSystemMessage);
				mPromotionDialog.show();
				dismissLoading();
				// Clearing the static flag and message uses up the promotion, so a later resume
				// does not show it again.
				UtanApplication.isShowingPromotionDialog = false;
				UtanApplication.promotionSystemMessage = null;
			}
		}
		if (!redPackage.isShowing()&&!mPromotionDialog.isShowing()) {
			// The score string must parse to an int greater than 0. For example, "5" shows the
			// dialog and "0" does not. The dialog closes itself after 2000 ms.
			if (UtanApplication.isShowingUdouMessage && UtanApplication.udouMessage != null && !TextUtils.isEmpty(UtanApplication.udouMessage.getScore())&& Integer.parseInt(UtanApplication.udouMessage.getScore())>0) {
				mUdouDialog.populate(UtanApplication.udouMessage);
				mUdouDialog.show();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mUdouDialog.dismiss();
					}
				}, 2000);
				dismissLoading();
				UtanApplication.udouMessage = null;
				UtanApplication.isShowingUdouMessage = false;
			}
		}


	}


	@Override
	public void onStop() {
		UtanApplication.getInstance().addActivityStatus(this, false);
		// Status 2 is set only from a Loft activity, and only when isAllActivityAlive returns
		// false after this activity has been marked as stopped.
		if (!UtanApplication.getInstance().isAllActivityAlive() && this instanceof Loft) {
			UtanApplication.getInstance().setStatus(2);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The runnable this posts is removed by removeCallbacksAndMessages below before it can
		// run, so the direct dismiss calls do the real work. Removing callbacks also cancels the
		// pending 2000 ms udou dismissal, which would otherwise use the field nulled above.
		dismissLoading();
		if (null != mLoading) {
			mLoading.dismiss();
			mLoading = null;
		}

		if (null != redPackage) {
			redPackage.dismiss();
			redPackage = null;
		}
		if (null != mPromotionDialog) {
			mPromotionDialog.dismiss();
			mPromotionDialog = null;
		}
		if (null != mUdouDialog) {
			mUdouDialog.dismiss();
			mUdouDialog = null;
		}
        mHandler.removeCallbacksAndMessages(null);
		if (!(this instanceof Loft)) {
			UtanLogcat.i("BaseFragmentActivity-->","ondestory");
			// Every activity except Loft swaps in the view_null layout while being destroyed.
			setContentView(R.layout.view_null);
		}

		UtanApplication.getInstance().removeActivity(this);
	}

	/**
	 * Subclasses handle clicks here. onClick has already recorded the trace by the time this runs.
	 */
	protected abstract void onClickable(View v);

	@Override
	public void onSensorChanged(SensorEvent event) {
		f_proximiny = event.values[0];

		Log.v("tag", "--> " + f_proximiny + " | " + mProximiny.getMaximumRange());
		// A reading equal to the sensor's maximum range selects normal mode, and any other reading
		// selects in-call mode. For example, with a maximum of 5.0, a reading of 5.0 gives normal
		// and 0.0 gives in-call.
		if (f_proximiny == mProximiny.getMaximumRange())
			audioManager.setMode(AudioManager.MODE_NORMAL);
		else
			audioManager.setMode(AudioManager.MODE_IN_CALL);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consuming the back key keeps the loading dialog open while a publish is in progress.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return false;
	}

	@Override
	public void onClick(View v) {
		String content = "";
		// Button is a subclass of TextView, so the Button branch has to come first. Views without
		// text are logged by their x and y position.
		if (v instanceof Button) {
			content = ((Button) v).getText().toString();
		}else if (v instanceof TextView){
			content = ((TextView) v).getText().toString();
		}else{
			content = "click x:" + v.getX() + ",y:" + v.getY();
		}
		LogSharedPreference.getInstance().recordTrace(3, this.getClass().getName(),content);
		onClickable(v);
	}
}
