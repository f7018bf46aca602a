/*
 * Plays chat voice messages through one shared MediaPlayer held by a lazily created singleton, and
 * keeps each message's playing flag and item view in step. playVoice is the tap path: it stops the
 * previous row, plays the local file and starts the new row's animation. playAutoVoice plays
 * without touching views and, when the file is not local yet, downloads it and calls itself again
 * from the download callback. On a playback error both paths delete the local file and clear the
 * message's path.
 */
package com.ixnefen.app.utils.chatroom;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.module.emojj.FileLoader;
import com.ixnefen.app.ui.item.chatroom.ItemMessageMainView;
import com.ixnefen.app.ui.item.chatroom.ItemMessageView;

import java.io.File;
import java.lang.reflect.Constructor;

import message.SnsMessage;

public class AudioUtils {
	/**
	 * Application context, used only to build item views in getItemView.
	 */
	private Context mContext;
	/**
	 * mNewMessage is the message most recently passed to a play call; mLastMessage is the one
	 * before it, which playVoice stops before switching.
	 */
	private SnsMessage mNewMessage;
	private SnsMessage mLastMessage;
	
	private static AudioUtils mAudioUtils;
	private MediaPlayer mMediaPlayer;
	
	/**
	 * Read only when a download finishes; false stops the automatic replay in loadAudioResource.
	 */
	private boolean canPlay;
	private AudioUtils(){
		mContext = UtanApplication.getApplication();
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
	}
	
	public static AudioUtils getInstance(){
		if (mAudioUtils == null) {
			mAudioUtils = new AudioUtils();
		}
		return mAudioUtils;
	}
	
	public void setCanPlay(boolean canPlay) {
		this.canPlay = canPlay;
	}
	
	/**
	 * Either tracked message may be null and is then skipped; otherwise its flag is cleared and
	 * its item view told to stop.
	 */
	public void stopVoice(){
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		if (mLastMessage != null) {
			mLastMessage.setIsPlayAudio(false);
			if (getItemView(mLastMessage) != null) {
				getItemView(mLastMessage).stopPlayAudio(mLastMessage);
			}
		}
		if (mNewMessage != null) {
			mNewMessage.setIsPlayAudio(false);
			if (getItemView(mNewMessage) != null) {
				getItemView(mNewMessage).stopPlayAudio(mNewMessage);
			}
		}
	}
	
	public void playVoice(final SnsMessage message, final AudioPlayStateListener listener){
		if (message != null) {
			// The first call sets both fields to message, and later calls move the previous
			// mNewMessage into mLastMessage. Example: playing A then B gives last=A,new=A, then
			// last=A,new=B.
			if (mLastMessage == null) {
				mLastMessage = message;
			}else {
				mLastMessage = mNewMessage;
			}
			mNewMessage = message;
			if (mMediaPlayer.isPlaying()) {
				if (getItemView(mLastMessage) != null) {
					getItemView(mLastMessage).stopPlayAudio(mLastMessage);
				}
				mMediaPlayer.stop();
			}
			
			// An empty local path or a missing item view means nothing is played and the listener
			// is not called.
			if (!TextUtils.isEmpty(message.getLocalPath())){
				final ItemMessageMainView newView = getItemView(mNewMessage);
				if (newView != null) {
					try {
						// reset returns the player to idle so a new data source can be set after
						// stop or an earlier completion.
						mMediaPlayer.reset();
						mMediaPlayer.setDataSource(message.getLocalPath());
						mMediaPlayer.prepare();
						mMediaPlayer.start();
						newView.startPlayAudio(mNewMessage);
						mMediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										mMediaPlayer.reset();
										newView.stopPlayAudio(mNewMessage);
										mNewMessage.setIsPlayAudio(false);
										listener.playState(message, 2);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
						mMediaPlayer.reset();
						newView.stopPlayAudio(mNewMessage);
						if (!TextUtils.isEmpty(mNewMessage.getLocalPath())) {
							File file = new File(mNewMessage.getLocalPath());
							if (file!=null && file.exists()) {
								file.delete();
							}
						}
						mNewMessage.setLocalPath("");
						mNewMessage.setIsPlayAudio(false);
					}
				
				}
			}
		}
	}
	
	public void playAutoVoice(final SnsMessage message,final AudioPlayStateListener listener){
		if (message != null) {
			// Unlike playVoice this leaves mLastMessage untouched and never updates item views.
			mNewMessage = message;
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			if (!TextUtils.isEmpty(message.getLocalPath())){
				try {
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(message.getLocalPath());
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					mMediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mMediaPlayer.reset();
									mNewMessage.setIsPlayAudio(false);
									listener.playState(message, 2);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					if (!TextUtils.isEmpty(mNewMessage.getLocalPath())) {
						File file = new File(mNewMessage.getLocalPath());
						if (file != null && file.exists()) {
							file.delete();
						}
					}
					mMediaPlayer.reset();
					// State 2 is reported on failure as well as on completion.
					listener.playState(message, 2);
					mNewMessage.setLocalPath("");
					mNewMessage.setIsPlayAudio(false);
				}
			}else{
				// No local file yet: playback resumes from the download callback.
				loadAudioResource(message, listener);
			}
		}
	}
	
	private void loadAudioResource(final SnsMessage message,final AudioPlayStateListener listener){
	
		if (!TextUtils.isEmpty(message.getContent())) {
			FileLoader.downLoadFile(message.getContent(), new FileLoader.DownLoadFileListener() {
				
				@Override
				public void onDownLoadFailed(String sourcePath, File file) {
					message.setIsPlayAudio(false);
				}
				
				@Override
				public void onDownLoadCompleted(String sourcePath, File file) {
					if (file != null) {
						message.setLocalPath(file.getAbsolutePath());
						// Replays only if this message is still the latest one requested, is still
						// flagged as playing and canPlay is true; otherwise it just keeps its new
						// local path.
						if (mNewMessage == message && mNewMessage.isPlayAudio()) {
							if (canPlay) {
								playAutoVoice(message, listener);
							}
						}
					}
				}
			});
		}
	}
	
	
	/**
	 * Instantiates a view by reflection from the class named by message.getViewName(). That
	 * class needs a (Context, AttributeSet) constructor and must be an ItemMessageView. Any
	 * failure returns null.
	 */
	public ItemMessageMainView getItemView(SnsMessage message){
		ItemMessageMainView messageMainView = null;
    	try {
			Class<?> cls = Class.forName(message.getViewName());
			Constructor<?> cons = cls.getDeclaredConstructor(new Class[]{Context.class, AttributeSet.class });
			ItemMessageView messageView = (ItemMessageView) cons.newInstance(new Object[]{mContext,null});
			messageMainView = messageView.getMainView(message);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	return messageMainView;
	}
	
	public interface AudioPlayStateListener{
		void playState(SnsMessage message,int state);
	}
}
