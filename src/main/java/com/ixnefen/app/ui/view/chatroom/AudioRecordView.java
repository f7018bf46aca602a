/*
 * Runs hold-to-talk voice recording. A press on the record button starts an AudioRecorder after a
 * short delay and shows a dialog with a volume meter and a countdown. On release the file path and
 * length are either sent to the listener or discarded. A background thread counts time in 0.2 s
 * steps and reads the amplitude, posting to recordHandler, which redraws the dialog on the main
 * thread and stops recording by itself at the time limit. Recording state, elapsed time and volume
 * are static fields shared by that thread and the UI thread. initView must run first because it
 * builds the dialog and toast and binds the touch listener.
 */
package com.ixnefen.app.ui.view.chatroom;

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

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.net.CacheManager;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.chatroom.AudioRecorder;
import com.ixnefen.app.utils.chatroom.AudioUtils;
import com.ixnefen.app.utils.log.UtanToast;

import java.io.File;

public class AudioRecordView extends RelativeLayout implements View.OnTouchListener, Selectable<Entry> {

    /**
     * Static and volatile so the polling thread sees changes made on the UI thread; because it is
     * static, every instance shares this state.
     */
    private static volatile int RECODE_STATE = 0; // 录音的状态
    private static volatile float recodeTime = 0.0f; // 录音的时间
    /**
     * Last amplitude read by the polling thread; setDialogImage maps it to one of five meter
     * images.
     */
    private static double voiceValue = 0.0; // 麦克风获取的音量大小

    /**
     * Values for RECODE_STATE: idle, recording and stopped.
     */
    private static int RECORD_NO = 0; // 不在录音
    private static int RECORD_ING = 1; // 正在录音
    private static int RECODE_END = 2; // 完成录音

    /**
     * Limits in seconds. A recodeTime above MAX_TIME ends the recording, and a time under MIX_TIME
     * counts as too short.
     */
    private static int MAX_TIME = 60; // 最long录音时间，单位秒
    private static int MIX_TIME = 1; // 最短录音时间，单位秒

    private SelectionListener<Entry> mListener;

    private AudioRecorder mAudioRecorder;

    private Dialog dialog;

    private ImageView mSpeakImg;// 音量图片
    private ImageView mVoiceImg;// 录音指示图标
    private TextView mDialogTitle;// 对话框的标题

    private View mRecordView;// 长按的布局
    private Toast mWarnToast; // 录音时间太短Toast
    /**
     * Second at which the countdown starts; initCountDown increments this field itself.
     */
    private int startCountDown = 50;// 开始倒计时的时间
    /**
     * Filled by initCountDown with the ten seconds that show a countdown image, paired by index
     * with mCountDownRes.
     */
    private int[] mCountDown = new int[10];
    private int[] mCountDownRes = {R.drawable.num_ten,
            R.drawable.num_nine,
            R.drawable.num_eight,
            R.drawable.num_seven,
            R.drawable.num_six,
            R.drawable.num_five,
            R.drawable.num_four,
            R.drawable.num_three,
            R.drawable.num_two,
            R.drawable.num_one};// 倒计时数字布局的资源文件
    private String mVoicePath;// 文件路径
    /**
     * Set once a countdown image appears; from then on the volume meter stops updating and the
     * voice icon stays hidden.
     */
    private boolean isInCountDown = false;// 是否在倒计时中

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on its own thread for one recording and exits once RECODE_STATE leaves RECORD_ING.
     * Every 200 ms it adds 0.2 s and posts message 1. Once recodeTime passes MAX_TIME it skips the
     * sleep and keeps posting message 0 until the handler changes the state.
     */
    private Runnable recordThread = new Runnable() {

        @Override
        public void run() {
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                if (recodeTime > MAX_TIME && MAX_TIME != 0) {
                    recordHandler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(200);
                        recodeTime += 0.2f;
                        // Checked again after the sleep, so the recorder is not read after the UI
                        // thread has stopped it.
                        if (RECODE_STATE == RECORD_ING) {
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

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. Message 0 is the time-limit stop and message 1 is a display refresh.
     */
    public Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The state check makes the repeated 0 messages act only once: the first sets
                    // RECODE_END and the rest fall through.
                    if (RECODE_STATE == RECORD_ING) {
                        RECODE_STATE = RECODE_END;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            mAudioRecorder.stop();
                            voiceValue = 0.0;
                        } catch (Exception e) {
                            e.printStackTrace();
                            mVoicePath = null;
                            // 保存录音文件失败。
                            UtanToast.toastShow(getResources().getString(R.string.record_save_file_fail));
                        }
                        // A stop under MIX_TIME shows the warning and drops the path. Otherwise
                        // the recording is sent at once, and the dialog's dismiss listener resets
                        // flag to 1, so the finger's later ACTION_UP is ignored.
                        if (recodeTime < MIX_TIME) {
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
            }
        }
    };

    /**
     * 初始化倒计时显示的整数时间值
     */
    private void initCountDown() {
        for (int i = 0; i < 10; i++) {
            // The counter field itself is incremented. With startCountDown at 50 this fills
            // 50..59, and a second call would continue at 60. Entry i pairs with mCountDownRes[i],
            // so second 50 shows ten and second 59 shows one.
            mCountDown[i] = startCountDown++;
        }
    }

    /**
     * 初始化View
     */
    public void initView(View view) {
        mRecordView = view;
        initWarnToast();
        dialog = new Dialog(getContext(), R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_voice);
        mSpeakImg = (ImageView) dialog.findViewById(R.id.voice_speaking_img);
        mVoiceImg = (ImageView) dialog.findViewById(R.id.voice_img);
        mDialogTitle = (TextView) dialog.findViewById(R.id.voice_dialog_title);

        initCountDown();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resetting flag lets the next ACTION_DOWN start a recording, and it makes an
                // ACTION_UP that follows an automatic stop do nothing.
                flag = 1;
            }
        });
        mRecordView.setOnTouchListener(this);
    }

    /**
     * 显示录音Dialog
     */
    private void showVoiceDialog() {
        // Stops any playing clip and tells the listener to stop audio before the dialog opens.
        // mListener is used without a null check here, so it must already be set.
        AudioUtils.getInstance().stopVoice();
        // 停止音乐
        Intent intent1 = new Intent();
        intent1.setAction("gmlm.intent.action.stop.play.audio");
        Entry entry1 = new Entry();
        entry1.setIntent(intent1);
        mListener.onSelectionChanged(entry1, true);
        dialog.show();
    }

    public void startVoiceRecord(String filePath) {
        // Ignored while a recording is running, so a repeated call does not create a second
        // recorder.
        if (RECODE_STATE != RECORD_ING) {
            mAudioRecorder = new AudioRecorder(filePath);
            RECODE_STATE = RECORD_ING;
            try {
                mAudioRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                // 保存录音文件失败。
                UtanToast.toastShow(getResources().getString(R.string.record_save_file_fail));
                mVoicePath = null;
                return;
            }
            // The polling thread and the dialog start only after the recorder has started without
            // an exception.
            recoreVoice();
            showVoiceDialog();
        }
    }

    /**
     * Stop on finger release. Unlike the handler's stop it does not send anything, because onTouch
     * calls sendVoiceMessage afterwards; here the file is deleted only when the recording is too
     * short.
     */
    public void stopVoiceRecord() {
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECODE_END;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                mAudioRecorder.stop();
                voiceValue = 0.0;
            } catch (Exception e) {
                e.printStackTrace();
                // 保存录音文件失败。
                UtanToast.toastShow(getResources().getString(R.string.record_save_file_fail));
                mVoicePath = null;
            }
            // Any time under MIX_TIME seconds, including 0, is treated as too short.
            if (recodeTime < MIX_TIME) {
                mWarnToast.show();
                if (!TextUtils.isEmpty(mVoicePath)) {
                    new File(mVoicePath).delete();
                }
                mVoicePath = null;
                RECODE_STATE = RECORD_NO;
            }
        }
    }

    /**
     * 录音过程中更新dialog图片，即录音音量
     */
    private void recoreVoice() {
        new Thread(recordThread).start();
    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMessage() {
        isInCountDown = false;
        // Sends nothing when no listener is set or when the path was cleared by a failure, a
        // too-short recording or a cancelled gesture. The length goes out in milliseconds,
        // truncated: a recodeTime of 12.6 gives 12600.
        if (mListener != null && !TextUtils.isEmpty(mVoicePath)) {
            Intent intent = new Intent();
            intent.setAction("gmlm.intent.action.record.voice.end");
            intent.putExtra("gmlm.intent.extra.record.voice.file.path", mVoicePath);
            long audioLength = (long) (recodeTime * 1000);
            intent.putExtra("gmlm.intent.extra.record.voice.audio.time", audioLength);
            Entry entry = new Entry();
            entry.setIntent(intent);
            mListener.onSelectionChanged(entry, true);
        }
        // 重置时间
        recodeTime = 0.0f;
        // Because the path is cleared after every call, a second call for the same recording sends
        // nothing.
        mVoicePath = null;
    }

    /**
     * 设置录音界面的图标
     */
    private void setDialogImage() {
        // Volume images follow the amplitude only until the countdown starts. A value of exactly
        // 800, 5000, 14000 or 24000 matches no branch and leaves the current image in place.
        if (!isInCountDown) {
            if (voiceValue < 800.0) {
                mVoiceImg.setImageResource(R.drawable.voice_amp1);
            } else if (voiceValue > 800.0 && voiceValue < 5000.0) {
                mVoiceImg.setImageResource(R.drawable.voice_amp2);
            } else if (voiceValue > 5000.0 && voiceValue < 14000.0) {
                mVoiceImg.setImageResource(R.drawable.voice_amp3);
            } else if (voiceValue > 14000.0 && voiceValue < 24000.0) {
                mVoiceImg.setImageResource(R.drawable.voice_amp4);
            } else if (voiceValue > 24000) {
                mVoiceImg.setImageResource(R.drawable.voice_amp5);
            }
        }
        // Whole seconds pick the countdown image: a recodeTime of 52.4 gives 52, which matches
        // mCountDown[2] and shows num_eight.
        int tempTime = (int) recodeTime;
        for (int i = 0; i < mCountDown.length; i++) {
            if (mCountDown[i] == tempTime) {
                isInCountDown = true;
                mSpeakImg.setImageDrawable(getResources().getDrawable(mCountDownRes[i]));
                mVoiceImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化加载"录音时间太短"提示Toast
     */
    private void initWarnToast() {
        // A custom toast with an icon above white text on the record background, centred on
        // screen; it is built once and reused by show and cancel.
        mWarnToast = new Toast(getContext());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.voice_to_short);
        // 录音时间太短提示
        TextView mTv = new TextView(getContext());
        mTv.setText(getResources().getString(R.string.record_voice_time_too_short));
        mTv.setTextSize(14);
        mTv.setTextColor(Color.WHITE);
        linearLayout.addView(imageView);
        linearLayout.addView(mTv);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.record_bg);
        mWarnToast.setDuration(Toast.LENGTH_SHORT);
        mWarnToast.setView(linearLayout);
        mWarnToast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * flag is 1 when a new press may start a recording and 2 between that press and its release.
     * isCanStartRecord lets a release that comes within the 300 ms delay cancel the pending start.
     */
    private int flag = 1;
    private boolean isCanStartRecord = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mRecordView.getVisibility() == View.VISIBLE) {  // 判断录音View的显示与否
            // Recording needs external storage to be present; otherwise only a toast is shown.
            if (!Environment.getExternalStorageDirectory().exists()) {
                UtanToast.toastShow("No SDcard");
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
                    if (isTouchOutSpeakView(event)) {// 设置: 只有在录音按钮测试范围内，才执行下面的操作
                        isInCountDown = false;
                        isCanStartRecord = true;
                        mWarnToast.cancel();
                        // Recording begins 300 ms after the press, so a quick tap never creates a
                        // file. The file goes in the cache folder, named by the current time in
                        // milliseconds with an .amr extension.
                        recordHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (isCanStartRecord) {
                                    mSpeakImg.setImageDrawable(getResources().getDrawable(R.drawable.record_animate));
                                    mVoicePath = CacheManager.getCacheFolder(getContext()) + "/" + System.currentTimeMillis() + ".amr";
                                    startVoiceRecord(mVoicePath);
                                }
                            }
                        }, 300);
                        flag = 2;
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && flag == 2) {
                    // stopVoiceRecord does nothing if the delayed start never ran; mVoicePath is
                    // then null, so nothing is sent.
                    stopVoiceRecord();
                    isCanStartRecord = false;
                    // A cancelled gesture, or releasing where isTouchOutSpeakView is false, deletes
                    // the file and clears the path, so sendVoiceMessage sends nothing.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || !isTouchOutSpeakView(event)) {
                        if (!TextUtils.isEmpty(mVoicePath)) {
                            File file = new File(mVoicePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        mVoicePath = null;
                    }
                    flag = 1;
                    sendVoiceMessage();
                }

                // Runs on every event while storage is present, moves included. Leaving the
                // button's bounds hides the meter and shows the cancel title; coming back restores
                // both unless the countdown is showing.
                if (!isTouchOutSpeakView(event)) {
                    mVoiceImg.setVisibility(View.GONE);
                    mDialogTitle.setBackgroundColor(getResources().getColor(R.color.record_void_cancel_send_title_bg));
                    mDialogTitle.setText(getResources().getString(R.string.pull_off_cancel_send_voice));
                } else {
                    if (!isInCountDown) {
                        mVoiceImg.setVisibility(View.VISIBLE);
                    }
                    mDialogTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mDialogTitle.setText(getResources().getString(R.string.pull_up_cancel_send_voice));
                }
            }
        }
        // Returns false, so the view's own onTouchEvent still receives each event.
        return false;
    }

    /**
     * 判断触摸屏的xy值是否在录音键内
     */
    private boolean isTouchOutSpeakView(MotionEvent event) {
        // Returns true when the touch lies inside the button. Event coordinates are relative to
        // mRecordView, so the window position cancels out and the test becomes 0 < X < width and 0
        // < Y < height; points on the edges count as outside.
        int[] location = new int[2];
        mRecordView.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        int mRecordView_X = location[0];
        int max_rc_X = mRecordView_X + mRecordView.getWidth();
        float X = event.getX();
        float Y = event.getY();
        if (X > 0 && Y > 0 && X < max_rc_X - mRecordView_X && Y < mRecordView.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * The selection hooks do nothing here; only the listener is used.
     */
    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
