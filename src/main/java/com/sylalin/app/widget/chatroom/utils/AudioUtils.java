/*
 * A singleton that plays chat voice messages through one shared MediaPlayer. playVoice plays a
 * message's local file and drives the animation on its item view, stopping the previous message
 * first. playAutoVoice plays without views; when there is no local path, it downloads the file,
 * then plays it only if canPlay is set. mLastMessage and mNewMessage track the previous and the
 * current message, and stopVoice clears both. Listeners hear state 2 when playback ends or auto
 * playback fails.
 */
package com.sylalin.app.widget.chatroom.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.model.AudioDownloader;
import com.sylalin.app.model.DownloadListener;
import com.sylalin.app.widget.chatroom.ItemMessageMainView;
import com.sylalin.app.widget.chatroom.ItemMessageView;

import java.io.File;

import message.ChatMessage;

public class AudioUtils {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AudioUtils mAudioUtils;

	private ChatMessage mLastMessage;

	MediaPlayer mMediaPlayer;

	/**
	 * The completion listeners read this field when playback ends, so they see whichever message
	 * was started last.
	 */
	ChatMessage mNewMessage;

	private Context mContext = SylalinApplication.getContext();

	/**
	 * Defaults to false, so downloaded audio is not auto-played until setCanPlay(true) is called.
	 */
	boolean canPlay;

	private AudioUtils() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
	}

	public static AudioUtils getInstance() {
		if (mAudioUtils == null) {
			mAudioUtils = new AudioUtils();
		}
		return mAudioUtils;
	}

	/**
	 * 自动播放语音:先下载录音文件再自动播放
	 */
	private void loadAudioResource(final ChatMessage message, final AudioPlayStateListener listener) {
		// An empty URL does nothing and calls no listener.
		if (!TextUtils.isEmpty(message.getUrl())) {
			// 开始下载录音文件
			AudioDownloader.download(message.getUrl(), new DownloadListener() {
				@Override
				public void onDownLoadCompleted(String url, File file) {
					// The path is stored on the downloaded message. Playback starts only while
					// canPlay is true.
					if (file != null && message.isDownloading()) {
						message.setLocalPath(file.getAbsolutePath());
						if (canPlay) {
							playAutoVoice(message, listener);
						}
					}

				}

				@Override
				public void onDownLoadFailed(String url, File file) {
					// A failed download clears the playing flag but does not call the listener.
					message.setPlaying(false);
				}
			});

		}

	}

	public ItemMessageMainView getItemView(ChatMessage message) {
		ItemMessageMainView mItemMessageMainView = null;
		try {
			// The view class comes from the given message's view name and is built with a null
			// AttributeSet. Any failure returns null.
			Object obj = Class.forName(message.getViewName())
					.getDeclaredConstructor(new Class[] { Context.class, AttributeSet.class })
					.newInstance(mContext, null);
			// getItemView builds a new view instance on every call; callers that call it twice get
			// two separate objects.
			mItemMessageMainView = ((ItemMessageView) obj).getMainView(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mItemMessageMainView;
	}

	/**
	 * 自动播放语音
	 * 
	 * @param listener - 播放语音回调
	 */
	public void playAutoVoice(final ChatMessage message, final AudioPlayStateListener listener) {
		if (message != null) {
			mNewMessage = message;
			if (mMediaPlayer.isPlaying()) {
				// 停止上一条正在播放的语音
				mMediaPlayer.stop();
			}
			if (!TextUtils.isEmpty(message.getLocalPath())) {
				try {
					// reset returns the player to idle so that setDataSource is accepted; prepare
					// is synchronous and blocks until the file is ready.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(message.getLocalPath());
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mMediaPlayer.reset();
							mNewMessage.setPlaying(false);
							listener.playState(message, 2);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();

					// The unplayable file is deleted and the path cleared, so the next
					// playAutoVoice call for this message goes to loadAudioResource and downloads
					// it again.
					if (!TextUtils.isEmpty(mNewMessage.getLocalPath())) {
						File file = new File(mNewMessage.getLocalPath());
						if (file != null && file.exists()) {
							file.delete();
						}
					}
					mMediaPlayer.reset();
					listener.playState(message, 2);
					mNewMessage.setLocalPath("");
					mNewMessage.setPlaying(false);
				}

			} else {
				// Start the download; playback resumes in onDownLoadCompleted.
				loadAudioResource(message, listener);
			}
		}
	}

	/**
	 * 语音播放: 播放录音時要考慮執行動畫
	 * */
	public void playVoice(final ChatMessage message, final AudioPlayStateListener listener) {
		if (message != null) {
			// The first call makes both fields the same message. After that, playing A and then B
			// leaves mLastMessage=A and mNewMessage=B.
			if (mLastMessage == null) {
				mLastMessage = message;
			} else {
				mLastMessage = mNewMessage;
			}
			mNewMessage = message;

			if (mMediaPlayer.isPlaying()) {
				// 停止上一条正在播放的语音
				if (getItemView(mLastMessage) != null) {
					getItemView(mLastMessage).stopPlayAudio(mLastMessage);
				}
				mMediaPlayer.stop();
			}
			// With no local path, playVoice neither downloads nor calls the listener.
			if (!TextUtils.isEmpty(message.getLocalPath())) {
				final ItemMessageMainView mInstance = getItemView(mNewMessage);
				// If no item view can be built, nothing is played.
				if (mInstance != null) {
					try {
						mMediaPlayer.reset();
						mMediaPlayer.setDataSource(message.getLocalPath());
						mMediaPlayer.prepare();
						mMediaPlayer.start();
						// 开始播放动画
						mInstance.startPlayAudio(mNewMessage);
						// 设置播放结束的监听
						mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mMediaPlayer.reset();
								mInstance.stopPlayAudio(mNewMessage);
								mNewMessage.setPlaying(false);
								listener.playState(message, 2);
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
						mMediaPlayer.reset();
						// 停止播放动画
						mInstance.stopPlayAudio(mNewMessage);
						if (!TextUtils.isEmpty(mNewMessage.getLocalPath())) {
							File file = new File(mNewMessage.getLocalPath());
							if (file != null && file.exists()) {
								file.delete();
							}
						}
						mNewMessage.setLocalPath("");
						mNewMessage.setPlaying(false);
					}
				}
			}
		}
	}

	/**
	 * 语音播放待用于设置语音播放的开关
	 * 
	 * @param canPlay：true
	 *            可以播放 false 不可以播放
	 * */
	public void setCanPlay(boolean canPlay) {
		this.canPlay = canPlay;
	}
	/**
	 * 停止语音播放:调用语音播放立即停止,上一个动画和新语音播放动画可能会有存在,所以都进行关闭
	 * 
	 */
	public void stopVoice() {
		// Both the previous and the current message are reset, because either may still show a
		// playing animation.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		
		if(mLastMessage != null) {
			// 停止上一条正在播放的语音
			mLastMessage.setPlaying(false);
			if (getItemView(mLastMessage) != null) {
				getItemView(mLastMessage).stopPlayAudio(mLastMessage);
			}
		}
		
		if(mNewMessage != null) {
			mNewMessage.setPlaying(false);
			if (getItemView(mNewMessage) != null) {
				getItemView(mNewMessage).stopPlayAudio(mNewMessage);
			}
		}

	}

	/**
	 * Only state 2, meaning playback finished or auto playback failed, is ever passed here.
	 */
	public interface AudioPlayStateListener {
		/**
		 * 语音播放状态回调, 2: 播放结束
		 * */
		public void playState(ChatMessage message , int playState);
	}
}
