/*
 * Shows a short text in a full-screen overlay window and then makes it jump away along an arc. All
 * state is static: init, on the main thread, builds the handler, the WindowManager and the
 * inflated container once. showMessage can be called from any thread and posts the text to that
 * handler, which attaches the container and, 300 ms later, starts a JumpAnimation toward the
 * target from setTargetPosition. When the 1200 ms animation ends, the container is detached and
 * the JumpToastInter listener is told. init must run before any showMessage, because showMessage
 * uses the handler that init creates.
 */
package com.ixnefen.app.ui.view;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.utils.Utility;

/** 
 * 这个工具类主要是用来提供一个跳动的短提示
 */
public class JumpToast {
	private static Context mContext;
	private static View mContainer;
	private static TextView mTv;
	private static LinearLayout mParent;
	private static WindowManager mWindowManager;
	private static Handler mUiHandler;
	private static final int SHOW_DURATION = 300;

	private static final int SHOW_MESSAGE = 101;
	private static final int JUMPANIMATION = 102;
	
	private static int targetX;
	private static int targetY;//目标坐标	
	/**
	 * When false, queued messages are dropped in the private showMessage before any text is set.
	 */
	private static boolean isShow = true;
	public static JumpToastInter jumpToastInter;
	
	public static void setJumpToastInter(JumpToastInter jump ){
		jumpToastInter = jump;
	}
	
	public static void setShow(boolean isShow){
		JumpToast.isShow = isShow;
	}

	private static void runJumpAnimation(){
		// Only the vertical target goes through Utility.dip2px; the horizontal one is used as
		// given.
		JumpAnimation mJumpAnimation = new JumpAnimation(targetX, Utility.dip2px(targetY));
		mJumpAnimation.setDuration(1200);
		mJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if(jumpToastInter != null){
					jumpToastInter.jumpStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// cancelCurrentToast may already have detached the container, and
				// WindowManager.removeView throws on a view that is not attached.
				if(mContainer.getParent() != null){
					mWindowManager.removeView(mContainer);
				}
				if(jumpToastInter != null){
					jumpToastInter.jumpDone();
				}
			}
		});	
		mParent.startAnimation(mJumpAnimation);
	}
	
	public static void init(Application context){
		// When called off the main thread, init does nothing and leaves the handler null.
		if(Looper.myLooper() == Looper.getMainLooper()){
			mContext = context;
			// The no-argument Handler binds to the current looper, which the check above makes the
			// main one.
			mUiHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SHOW_MESSAGE:
						showMessage((String)msg.obj, 0);
						break;
					case JUMPANIMATION:
						// If cancelCurrentToast runs during the 300 ms delay, the view is detached
						// and the jump is skipped.
						if(mContainer.getParent() == null){
							//如果还未显示，则不显示跳动动画
							break;
						}
						runJumpAnimation();
						break;
					}
					super.handleMessage(msg);
				}
			};

			//初始化windowManager
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

			//可以在一开始，提前创建所需要的View，并添加到WindowManager中，这样屏幕刷新一次之后，第一次运行动画就不会有卡顿了
			if(mContainer == null){
				createContainer();
				//这部分LayoutParams，都是根据需要设置的，可随意发挥
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				mContainer.setVisibility(View.INVISIBLE);
				mWindowManager.addView(mContainer, params);
				//mContainer以不可见的方式添加，稍后移除并恢复为可见
				mContainer.postDelayed(new Runnable() {
					@Override
					public void run() {
						mWindowManager.removeView(mContainer);
						mContainer.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
		}
	}
	
	/**
	 * 设置跳动动画的目标位置
	 * @param x x轴方向的移动距离
	 * @param y y轴方向的移动距离
	 */
	public static void setTargetPosition(int x , int y){
		targetX = x;
		targetY = y;
	}

	/**
	 * 显示提醒信息	
	 * @param msg 显示的文字信息
	 */
	public static void showMessage(String msg){
		// Posting through the handler lets callers on any thread show text, while all view work
		// runs on the main thread.
		Message message = new Message();
		message.what = SHOW_MESSAGE;
		message.obj = msg;
		mUiHandler.sendMessage(message);
	}

	public static void showMessage(int msg){
		Message message = new Message();
		message.what = SHOW_MESSAGE;
		// Here msg is a string resource id, resolved before the message is posted.
		message.obj = mContext.getApplicationContext().getString(msg);
		mUiHandler.sendMessage(message);
	}
	
	private static void createContainer(){
		mContainer = LayoutInflater.from(mContext).inflate(R.layout.view_jump_toast, null);
		mTv = (TextView) mContainer.findViewById(R.id.jump_toast_text);
		mParent = (LinearLayout) mContainer.findViewById(R.id.jump_toast_parent);
	}
	
	private static void showMessage(String msg, int Length){
		if (!isShow){
			return;
		}
		mTv.setText(msg);
		//如果还未显示，则显示
		if(mContainer.getParent() == null){
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.gravity = Gravity.TOP;
			params.y = 0;
			//设置window type
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
			params.height  = WindowManager.LayoutParams.MATCH_PARENT;
			params.width   = WindowManager.LayoutParams.MATCH_PARENT;
			// The overlay is neither focusable nor touchable, so input passes through to the app
			// below.
			params.flags    = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			//设置图片格式，效果为背景透明
			params.format   = PixelFormat.TRANSLUCENT;
			params.verticalMargin=0;
			//设置运行时的动画
			params.windowAnimations = 0;
			mWindowManager.addView(mContainer, params);
			mUiHandler.sendEmptyMessageDelayed(JUMPANIMATION, SHOW_DURATION);//300毫秒之后启动跳动动画
		}
	}

	public static void cancelCurrentToast(){
		if(mContainer!=null&&mContainer.getParent()!=null){
			mWindowManager.removeView(mContainer);
		}
	}
}
