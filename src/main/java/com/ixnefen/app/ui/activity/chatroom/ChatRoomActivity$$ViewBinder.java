/*
 * Connects the views of the chat room layout to ChatRoomActivity. bind looks up each view by id in
 * the given source through the Butter Knife Finder, casts it to the field's declared type and
 * stores it on the target. It also hooks click listeners, and all of them forward to the one
 * target.onClick, which tells the views apart by id. unbind clears the same view fields so the
 * activity no longer holds them, while the click listeners stay on the views. ChatRoomActivity
 * reaches this binder through ButterKnife.bind in onCreate, after setContentView, and through
 * ButterKnife.unbind in onDestroy.
 */
package com.ixnefen.app.ui.activity.chatroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;
import com.ixnefen.app.ui.view.EmojiPager;
import com.ixnefen.app.ui.view.NewMessageTip;
import com.ixnefen.app.ui.view.RefreshListView;
import com.ixnefen.app.ui.view.UnReadMessageView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Typed on T so the same binding also fills a subclass of ChatRoomActivity. It writes the target's
 * fields directly, so those fields must stay visible within the package and cannot be private.
 */
public class ChatRoomActivity$$ViewBinder<T extends ChatRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message when the id is missing
    // from the layout, so every id looked up here must exist in activity_chat_room. castView
    // likewise reports a view that is not of the field's class.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_top_bar_right, "field 'mIvChatMessage'");
    target.mIvChatMessage = (ImageView) finder.castView(view, R.id.iv_top_bar_right, "field 'mIvChatMessage'");
    view = finder.findRequiredView(source, R.id.list_message, "field 'mMessageListView'");
    target.mMessageListView = (RefreshListView) finder.castView(view, R.id.list_message, "field 'mMessageListView'");
    // The description names both the field and onClick because the view found here serves both the
    // cast below and the listener set after it.
    view = finder.findRequiredView(source, R.id.rl_unread_message_tip, "field 'mUnReadMessageView' and method 'onClick'");
    target.mUnReadMessageView = (UnReadMessageView) finder.castView(view, R.id.rl_unread_message_tip, "field 'mUnReadMessageView'");
    // DebouncingOnClickListener drops a click that follows another before clicks are re-enabled on
    // the main thread. ChatRoomActivity.onClick adds its own ClickUtils.isFastClick check on top
    // of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_new_message_tip, "field 'mNewMessageTip'");
    target.mNewMessageTip = (NewMessageTip) finder.castView(view, R.id.rl_new_message_tip, "field 'mNewMessageTip'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = (SmoothProgressBar) finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onClick'");
    target.mBtnCamera = (Button) finder.castView(view, R.id.btn_camera, "field 'mBtnCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onClick'");
    target.mBtnVoice = (Button) finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_keyboard, "field 'mBtnKeyBoard' and method 'onClick'");
    target.mBtnKeyBoard = (Button) finder.castView(view, R.id.btn_keyboard, "field 'mBtnKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_press_speak, "field 'mBtnSpeak'");
    target.mBtnSpeak = (Button) finder.castView(view, R.id.bt_press_speak, "field 'mBtnSpeak'");
    view = finder.findRequiredView(source, R.id.et_send_content, "field 'mEtSendContent' and method 'onClick'");
    target.mEtSendContent = (EditText) finder.castView(view, R.id.et_send_content, "field 'mEtSendContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_middle_input_buttom, "field 'mInputKeyBoardLayout'");
    target.mInputKeyBoardLayout = (RelativeLayout) finder.castView(view, R.id.rl_middle_input_buttom, "field 'mInputKeyBoardLayout'");
    view = finder.findRequiredView(source, R.id.rl_speak, "field 'mSpeakLayout'");
    target.mSpeakLayout = (RelativeLayout) finder.castView(view, R.id.rl_speak, "field 'mSpeakLayout'");
    view = finder.findRequiredView(source, R.id.rl_send_camera, "field 'mRlSendCamera'");
    target.mRlSendCamera = (RelativeLayout) finder.castView(view, R.id.rl_send_camera, "field 'mRlSendCamera'");
    view = finder.findRequiredView(source, R.id.ep_emoji, "field 'mEmojiPager'");
    target.mEmojiPager = (EmojiPager) finder.castView(view, R.id.ep_emoji, "field 'mEmojiPager'");
    // The last three ids have no field, only a click listener, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_emoji, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoji, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears the sixteen view fields set in bind, in the same order. After this the activity must
   * not touch them, since any use would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvChatMessage = null;
    target.mMessageListView = null;
    target.mUnReadMessageView = null;
    target.mNewMessageTip = null;
    target.mLoading = null;
    target.mBtnSend = null;
    target.mBtnCamera = null;
    target.mBtnVoice = null;
    target.mBtnKeyBoard = null;
    target.mBtnSpeak = null;
    target.mEtSendContent = null;
    target.mInputKeyBoardLayout = null;
    target.mSpeakLayout = null;
    target.mRlSendCamera = null;
    target.mEmojiPager = null;
  }
}
