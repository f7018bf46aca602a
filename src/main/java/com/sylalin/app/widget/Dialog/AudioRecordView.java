/*
 * Press-and-hold voice recording attached to an external record view, with a full-screen dialog
 * showing volume and a final countdown. A press on that view schedules startVoiceRecord after 300
 * ms, which starts the recorder, a 200 ms polling thread and the dialog. The thread posts to
 * recordHandler to redraw the volume image, or to stop and send once MAX_TIME passes. Release or
 * cancel calls stopVoiceRecord, deletes the file when the gesture ends where isTouchOutSpeakView
 * is false, and hands the path and duration to the listener as an Intent. Recording state, elapsed
 * time and volume are static, so every instance shares them.
 */
package com.sylalin.app.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylalin.app.data.SelectableData;
import com.sylalin.app.media.AudioRecorder;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.chatroom.utils.AudioUtils;
import com.sylalin.common.StorageUtils;

import java.io.File;

/**
 * 录音的功能
 */
public class AudioRecordView extends RelativeLayout implements View.OnTouchListener, Selectable<SelectableData>{
	private View mRecordView;//录音按钮
	private TextView mDialogTitle;//dialog的title
	private SelectionListener<SelectableData> mListener;


	private ImageView mVoiceImg;//音量的图片
	ImageView mSpeakImg;
	//录音
	//最长时间
	static int MAX_TIME = 60;
	private static int MIX_TIME = 1;//最短录音时间
	static int  RECORD_NO = 0;  //没有开始录音
	static int  RECORD_ING= 1;  //开始录音
	static int  RECODE_END = 2; //录音结束
	/**
	 * Written by the UI thread and read by the polling thread, hence volatile, so the loop sees a
	 * stop promptly.
	 */
	static volatile int  RECODE_STATE = 0; //录音的状态
	static volatile float recodeTime = 0.0f; //录音的时长
	static double voiceValue = 0.0; //麦克风获取的音量值
	String mVoicePath;//语音文件保存路径
	AudioRecorder mAudioRecorder;
	Toast mWarnToast;
	/**
	 * Seed for initCountDown; pre-increment makes the countdown seconds start one above it.
	 */
	private int startCountDown = 50;
	/**
	 * Whole seconds of recording at which the countdown image appears, matched by index with
	 * mCountDownRes.
	 */
	private int[] mCountDown = new int[10];
	/**
	 * Drawable ids shown in order as the countdown advances; index i pairs with mCountDown[i].
	 */
	private int[] mCountDownRes = {2130837886, 2130837882,
			2130837879, 2130837884, 2130837885,
			2130837880, 2130837881, 2130837887,
			2130837888, 2130837883};
	/**
	 * When true, setDialogImage stops changing the volume image so the countdown stays visible.
	 */
	boolean isInCountDown = false;

	Dialog dialog;

	//录音线程  
	private Runnable recordThread= new Runnable() {   
		@Override
		public void run() {   
			recodeTime = 0.0f;   
			while(RECODE_STATE == RECORD_ING) {//正在录音
				// Past MAX_TIME this branch loops without sleeping and may post several 0
				// messages; the handler acts only on the first, because it leaves RECORD_ING and
				// that ends this loop.
				if (recodeTime > MAX_TIME&&MAX_TIME!=0) {//大于最大时间或者无限制时间
					recordHandler.sendEmptyMessage(0);   
				} else  {   
					try {   
						// Each tick adds 0.2 s, so 300 ticks make about 60.0 s and the next tick
						// exceeds MAX_TIME.
						Thread.sleep(200);//每隔200ms获取一次音量值刷新   
						recodeTime += 0.2f;//录音时间   
						// Checked again after the sleep so no volume update is posted once
						// recording has been stopped meanwhile.
						if(RECODE_STATE == RECORD_ING) {   
							voiceValue = mAudioRecorder.getAmplitude();   
							recordHandler.sendEmptyMessage(1);   
						}   
					} catch (InterruptedException e) {   
						e.printStackTrace();   
					}   		 
				}   
			}   
		}   
	};   

	/**动态改变音量图片或者定时关闭*/
	public Handler recordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Automatic stop at the time limit, mirroring stopVoiceRecord but sending the file
				// directly since no release event will follow.
				if (RECODE_STATE == RECORD_ING) {//录音为结束状态发送录音文件
					RECODE_STATE = RECODE_END;//关闭当前录音
					if(dialog.isShowing()) {
						dialog.dismiss();//关闭dialog
					}
					try {
						mAudioRecorder.stop();//关闭当前录音
						voiceValue = 0.0;
					} catch (Exception e) {
						e.printStackTrace();
						mVoicePath = null;
						ToastUtil.show(getResources().getString(2131100115));
					}
					if (recodeTime < 1.0f) {//最短录音时长小于1.0f时提示警告弹窗
						mWarnToast.show();
						isInCountDown = false;
						mVoicePath = null;
						RECODE_STATE = RECORD_NO;
					} else {
						sendVoiceMessage();
					}
				}
				break;
			case 1:
				setDialogImage();
				break;
			default:
				break;
			}

		}
	};

	public AudioRecordView(Context context) {
		this(context,null);
	}

	public AudioRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**初始化带有剪头的数字*/
	private void initCountDown() {
		
		// With startCountDown at 50 this fills 51 to 60: i=0 gives 51, i=9 gives 60.
		for(int i = 0 ; i < 10; i++) {
			mCountDown[i] = ++startCountDown;
		}
	}
	
	private void initWarnToast() {
		mWarnToast = new Toast(getContext());
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		
		ImageView mImageFlag = new ImageView(getContext());
		mImageFlag.setImageResource(2130837974);
		
		TextView mTextWarn = new TextView(getContext());
		mTextWarn.setText(getResources().getString(2131100116));
		mTextWarn.setTextSize(14);
		mTextWarn.setTextColor(Color.WHITE);
		
		layout.addView(mImageFlag);
		layout.addView(mTextWarn);
		
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(2130837903);
		
		mWarnToast.setDuration(Toast.LENGTH_SHORT);
		mWarnToast.setView(layout);
		mWarnToast.setGravity(Gravity.CENTER, 0, 0);
	}
	
	

	/**判断是否在语音布局之外*/
	private boolean isTouchOutSpeakView(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		int[] location = new int[2] ;
		mRecordView.getLocationInWindow(location);
		int left =  location[0] + mRecordView.getWidth() ;
		// Uses coordinates relative to the touched view and returns true only when x and y are
		// positive and x is less than the record view's width; for example, with width 200, x=150
		// gives true and x=250 gives false.
		return (x > 0 && y > 0 && location[0] + x < left);
	}

	/**开始录音*/
	private void recoreVoice() {

		new Thread(recordThread).start(); //启动线程
	}
	
	/**发送录音信息*/
	
	final void sendVoiceMessage() {
	    isInCountDown = false;
		// Nothing is sent when no listener is set or the path was cleared by a failure, a
		// too-short recording or a discard.
		if(mListener != null && !TextUtils.isEmpty(mVoicePath)) {
			Intent intent = new Intent();
			intent.setAction("gmlm.intent.action.record.voice.end");
			intent.putExtra("gmlm.intent.extra.record.voice.file.path", mVoicePath);
			//单位是秒，要转化成毫秒
			intent.putExtra("gmlm.intent.extra.record.voice.audio.time", (long)(recodeTime*1000));
			SelectableData data = new SelectableData();
			data.setIntent(intent);
			mListener.onSelectionChanged(data, true);//发送语音信息
		}
		recodeTime = 0.0f;
	}
	
	final void setDialogImage() {
		if(!isInCountDown) {
				// Volumes exactly on a boundary such as 800.0 or 5000.0 match no branch and keep
				// the previous image.
				if(voiceValue<800.0 ) 
					mVoiceImg.setImageResource(2130837968);
				else if(voiceValue>800.0 && voiceValue<5000.0) 
					mVoiceImg.setImageResource(2130837969);
				else if (voiceValue>5000.0 && voiceValue<14000.0) 
					mVoiceImg.setImageResource(2130837970);
				else if (voiceValue>14000.0 && voiceValue<24000.0) 
					mVoiceImg.setImageResource(2130837971);
				else if (voiceValue>24000.0) 
					mVoiceImg.setImageResource(2130837972);
					
		}
	
		// Truncated seconds, e.g. 53.7 becomes 53, which matches mCountDown[2] and shows
		// mCountDownRes[2].
		int time = (int)recodeTime;
		for(int i = 0; i < mCountDown.length; i++) {
			if(mCountDown[i] == time) {
				isInCountDown = true;
				mSpeakImg.setImageDrawable(getResources().getDrawable(mCountDownRes[i]));
				mVoiceImg.setVisibility(View.GONE);
			}
		}
		
	}

	/**开始录音的Dialog展示*/
	private void showVoiceDialog() {
		AudioUtils.getInstance().stopVoice();
		Intent intent = new Intent();
		intent.setAction("gmlm.intent.action.stop.play.audio");
		SelectableData data = new SelectableData();
		data.setIntent(intent);
		// mListener is used without a null check, so a listener must be set before recording
		// starts.
		mListener.onSelectionChanged(data, true);

		dialog.show();
	}
	
	public void initView(final View recordView) {
		mRecordView = recordView;
		initWarnToast();

		//初始化dialog
		dialog = new Dialog(getContext(), 2131230889);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(2130903148);
		mSpeakImg = (ImageView) dialog.findViewById(2131558947);
		mVoiceImg = (ImageView) dialog.findViewById(2131558948);
		mDialogTitle = (TextView) dialog.findViewById(2131558946);
		initCountDown();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Re-arms the press handling in onTouch whenever the dialog closes.
				flag = 1;
			}
		});
		
		mRecordView.setOnTouchListener(this);
	}

	/**
	 * 1 means ready for a new press; 2 means a press has been accepted and its release is awaited.
	 */
	int flag = 1;

	/**
	 * Cleared on release, so a press shorter than the 300 ms delay never starts recording.
	 */
	boolean isCanStartRecord = false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(mRecordView.getVisibility() != View.VISIBLE) {
			return false;
		}
		
		if (!Environment.getExternalStorageDirectory().exists()) {//判断是病有内存卡
			ToastUtil.show("No SDcard");
		} else {
			// Only a press in the area where isTouchOutSpeakView is true starts the delayed
			// recording.
			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
				if(isTouchOutSpeakView(event)) {
					
					isInCountDown = false;
					isCanStartRecord = true;
					mWarnToast.cancel();
					recordHandler.postDelayed(new Runnable() {
						public void run() {
							if(isCanStartRecord) {
								mSpeakImg.setImageDrawable(getResources().getDrawable(2130837902));
								mVoicePath = StorageUtils.getAudioDir(getContext()) + "/" + System.currentTimeMillis() + ".amr";
								startVoiceRecord(mVoicePath);
							}
						}
					}, 300);
					
					
					flag = 2;
				}
			} else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && ( flag == 2)) {
				// stopVoiceRecord does nothing unless recording is in progress; when it drops a
				// too-short clip, mVoicePath is null and sendVoiceMessage sends nothing.
				stopVoiceRecord();
				isCanStartRecord = false;
				// A cancelled gesture, or releasing where isTouchOutSpeakView is false, discards the
				// file. The null path then makes sendVoiceMessage send nothing.
				if(event.getAction() == MotionEvent.ACTION_CANCEL || !isTouchOutSpeakView(event)) {
					if(!TextUtils.isEmpty(mVoicePath)) {
						File file = new File(mVoicePath);
						if(file.exists()) {
							file.delete();
						}
					}
					mVoicePath = null;
				} 
				flag = 1;
				
				sendVoiceMessage();
			}
			
			// Runs for every event, switching the dialog title between its two texts and colors as
			// the finger moves across the view's edge.
			if(!isTouchOutSpeakView(event)) {
				mVoiceImg.setVisibility(View.GONE);
				mDialogTitle.setBackgroundColor(getResources().getColor(2131492957));
				mDialogTitle.setText(getResources().getString(2131100087));
			} else {
				if(!isInCountDown){
					mVoiceImg.setVisibility(View.VISIBLE);
				}
				mDialogTitle.setBackgroundColor(getResources().getColor(2131492985));
				mDialogTitle.setText(getResources().getString(2131100088));
			}
		}
		
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		mListener = listener;
	}

	@Override
	public void setSelectable(boolean isSelectable) {
		
	}

	@Override
	public void setXSelected(boolean isxSelected) {
		
	}
	
	public void startVoiceRecord(String path) {
		if(RECODE_STATE != RECORD_ING) {
			// A new recorder per recording; the state is set before start() so the polling
			// thread's loop condition already holds.
			mAudioRecorder = new AudioRecorder(path);   
			RECODE_STATE = RECORD_ING;	
			try {
				mAudioRecorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(getResources().getString(2131100115));
				mVoicePath = null;
				return;
			}   
			// The thread starts only after a successful start(), so getAmplitude is never read
			// from a recorder that failed to start.
			recoreVoice(); //录音
			showVoiceDialog();
		}
	}
	
	public void stopVoiceRecord() {
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_END;
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				mAudioRecorder.stop();
				voiceValue = 0.0;
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(getResources().getString(2131100115));
				mVoicePath = null;
			}   
			
			// Below MIX_TIME (1 s) the clip is deleted and the state reset; otherwise the state
			// stays RECODE_END and the path is kept for the caller to send.
			if (recodeTime < MIX_TIME) {
				mWarnToast.show();
				if(!TextUtils.isEmpty(mVoicePath)) {
					new File(mVoicePath).delete();
				}
				mVoicePath = null;
				RECODE_STATE = RECORD_NO;
			}
			
		}
	}
}
