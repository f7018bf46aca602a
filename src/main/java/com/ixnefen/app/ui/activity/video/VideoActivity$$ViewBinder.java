/*
 * Wires the views of a VideoActivity's inflated layout into the activity's fields and sends taps
 * on some of them to its single OnClick handler. bind looks up each view by resource id in the
 * given source through the Finder, casts it to the field's declared type and stores it on the
 * target. For clickable views it also attaches a listener that passes the tapped View to OnClick,
 * which must tell the views apart by id. unbind undoes only the field half, setting each bound
 * field back to null. bind must run after the layout exists and before any field is read, and the
 * fields are null again after unbind.
 */
package com.ixnefen.app.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

/**
 * The type parameter T lets the same binder serve VideoActivity or any subclass, because every
 * field written below is reached through target and resolved against T's declared members.
 */
public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed sequence, and the first id that cannot be found or cast stops bind with
   * an exception. Fields assigned before that point stay set, and later ones stay untouched. The
   * source object is what the Finder searches, such as the activity itself or a root view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for each lookup, so each listener is attached to the view
    // just found rather than to a field read back from target.
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names both the
    // field and the OnClick method, so the error message says which binding failed.
    view = finder.findRequiredView(source, R.id.sdv_left, "field 'mSdvLeft' and method 'OnClick'");
    // castView converts the view to the field's declared type and reports a mismatch using the
    // field description, rather than surfacing a bare ClassCastException.
    target.mSdvLeft = finder.castView(view, R.id.sdv_left, "field 'mSdvLeft'");
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and turns
    // it back on by posting to the main thread. A second tap on any of these views before that
    // post runs is dropped instead of calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable binding feeds the same OnClick and passes the tapped view, so adding a
        // clickable id here also needs a matching branch on that id in the handler.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_left, "field 'mIvCloseLeft' and method 'OnClick'");
    target.mIvCloseLeft = finder.castView(view, R.id.iv_close_left, "field 'mIvCloseLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_middle, "field 'mSdvMiddle' and method 'OnClick'");
    target.mSdvMiddle = finder.castView(view, R.id.sdv_middle, "field 'mSdvMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_middle, "field 'mIvCloseMiddle' and method 'OnClick'");
    target.mIvCloseMiddle = finder.castView(view, R.id.iv_close_middle, "field 'mIvCloseMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // No listener here: this view is only stored on the target, and taps on it are not forwarded
    // to OnClick.
    view = finder.findRequiredView(source, R.id.rl_product_middle, "field 'mRlProductMiddle'");
    target.mRlProductMiddle = finder.castView(view, R.id.rl_product_middle, "field 'mRlProductMiddle'");
    view = finder.findRequiredView(source, R.id.sdv_right, "field 'mSdvRight' and method 'OnClick'");
    target.mSdvRight = finder.castView(view, R.id.sdv_right, "field 'mSdvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_right, "field 'mIvCloseRight' and method 'OnClick'");
    target.mIvCloseRight = finder.castView(view, R.id.iv_close_right, "field 'mIvCloseRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_product_right, "field 'mRlProductRight'");
    target.mRlProductRight = finder.castView(view, R.id.rl_product_right, "field 'mRlProductRight'");
    view = finder.findRequiredView(source, R.id.ll_product_popup, "field 'mLlProductPopup'");
    target.mLlProductPopup = finder.castView(view, R.id.ll_product_popup, "field 'mLlProductPopup'");
    view = finder.findRequiredView(source, R.id.sdv_yuyuepic, "field 'mSdvYuyuePic'");
    target.mSdvYuyuePic = finder.castView(view, R.id.sdv_yuyuepic, "field 'mSdvYuyuePic'");
    view = finder.findRequiredView(source, R.id.tv_video_end_time, "field 'mTvVideoEndTime'");
    target.mTvVideoEndTime = finder.castView(view, R.id.tv_video_end_time, "field 'mTvVideoEndTime'");
    // Field mTvPoint takes the view with id iv_red_point; both calls describe it by the field
    // name, so a missing or mistyped view here is reported as mTvPoint.
    view = finder.findRequiredView(source, R.id.iv_red_point, "field 'mTvPoint'");
    target.mTvPoint = finder.castView(view, R.id.iv_red_point, "field 'mTvPoint'");
    // The three quality buttons each forward to OnClick separately, so the handler receives the
    // specific button and must distinguish them by id.
    view = finder.findRequiredView(source, R.id.btn_super_clear, "field 'mBtnSuperClear' and method 'OnClick'");
    target.mBtnSuperClear = finder.castView(view, R.id.btn_super_clear, "field 'mBtnSuperClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_high_clear, "field 'mBtnHighClear' and method 'OnClick'");
    target.mBtnHighClear = finder.castView(view, R.id.btn_high_clear, "field 'mBtnHighClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_normal_clear, "field 'mBtnNormalClear' and method 'OnClick'");
    target.mBtnNormalClear = finder.castView(view, R.id.btn_normal_clear, "field 'mBtnNormalClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_product, "field 'mLvProduct'");
    target.mLvProduct = finder.castView(view, R.id.lv_product, "field 'mLvProduct'");
    view = finder.findRequiredView(source, R.id.lv_chat_list, "field 'mLvChatList'");
    target.mLvChatList = finder.castView(view, R.id.lv_chat_list, "field 'mLvChatList'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'OnClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mEtSendContent is stored without a listener; only the send view bound just above forwards
    // taps.
    view = finder.findRequiredView(source, R.id.et_send_content, "field 'mEtSendContent'");
    target.mEtSendContent = finder.castView(view, R.id.et_send_content, "field 'mEtSendContent'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'mTvLive'");
    target.mTvLive = finder.castView(view, R.id.tv_live, "field 'mTvLive'");
    view = finder.findRequiredView(source, R.id.ll_choice, "field 'mLlChoice'");
    target.mLlChoice = finder.castView(view, R.id.ll_choice, "field 'mLlChoice'");
    view = finder.findRequiredView(source, R.id.btn_product, "field 'mBtnProduct' and method 'OnClick'");
    target.mBtnProduct = finder.castView(view, R.id.btn_product, "field 'mBtnProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chatroom, "field 'mBtnChatroom' and method 'OnClick'");
    target.mBtnChatroom = finder.castView(view, R.id.btn_chatroom, "field 'mBtnChatroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The id btn_back1 is bound to the field mBtnBack; the messages use the field name, not the
    // id.
    view = finder.findRequiredView(source, R.id.btn_back1, "field 'mBtnBack' and method 'OnClick'");
    target.mBtnBack = finder.castView(view, R.id.btn_back1, "field 'mBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mVcVideo and mVideoView are stored without listeners, so any interaction with them is set up
    // by the activity itself.
    view = finder.findRequiredView(source, R.id.vc_video, "field 'mVcVideo'");
    target.mVcVideo = finder.castView(view, R.id.vc_video, "field 'mVcVideo'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
    target.mRlVideo = finder.castView(view, R.id.rl_video, "field 'mRlVideo'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime'");
    target.mRlStartTime = finder.castView(view, R.id.rl_start_time, "field 'mRlStartTime'");
    view = finder.findRequiredView(source, R.id.tv_CountDownTime, "field 'mTvCountDownTime'");
    target.mTvCountDownTime = finder.castView(view, R.id.tv_CountDownTime, "field 'mTvCountDownTime'");
    // Unlike most fields, qianggouguize has no m prefix; it is still bound here and cleared in
    // unbind like the rest.
    view = finder.findRequiredView(source, R.id.qianggouguize, "field 'qianggouguize'");
    target.qianggouguize = finder.castView(view, R.id.qianggouguize, "field 'qianggouguize'");
    view = finder.findRequiredView(source, R.id.tv_yuyue_mun, "field 'mTvYuyueMun'");
    target.mTvYuyueMun = finder.castView(view, R.id.tv_yuyue_mun, "field 'mTvYuyueMun'");
    // The booking button and the banner below both forward to OnClick, while the surrounding count
    // and text views are only stored.
    view = finder.findRequiredView(source, R.id.btn_yuyue, "field 'mBtnYuyue' and method 'OnClick'");
    target.mBtnYuyue = finder.castView(view, R.id.btn_yuyue, "field 'mBtnYuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_video_banner, "field 'mSdvVideoBanner' and method 'OnClick'");
    target.mSdvVideoBanner = finder.castView(view, R.id.sdv_video_banner, "field 'mSdvVideoBanner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yuyue, "field 'mRlYuyue'");
    target.mRlYuyue = finder.castView(view, R.id.rl_yuyue, "field 'mRlYuyue'");
    view = finder.findRequiredView(source, R.id.product_scroll, "field 'mProductScroll'");
    target.mProductScroll = finder.castView(view, R.id.product_scroll, "field 'mProductScroll'");
    view = finder.findRequiredView(source, R.id.ll_video_chat_comment, "field 'mLlVideoChatComment'");
    target.mLlVideoChatComment = finder.castView(view, R.id.ll_video_chat_comment, "field 'mLlVideoChatComment'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
    target.mTvRule = finder.castView(view, R.id.tv_rule, "field 'mTvRule'");
    view = finder.findRequiredView(source, R.id.btn_product_line, "field 'mBtnProductLine'");
    target.mBtnProductLine = finder.castView(view, R.id.btn_product_line, "field 'mBtnProductLine'");
    view = finder.findRequiredView(source, R.id.btn_chatroom_line, "field 'mBtnChatroomLine'");
    target.mBtnChatroomLine = finder.castView(view, R.id.btn_chatroom_line, "field 'mBtnChatroomLine'");
    view = finder.findRequiredView(source, R.id.tv_yuyue_text, "field 'mTvYuyueText'");
    target.mTvYuyueText = finder.castView(view, R.id.tv_yuyue_text, "field 'mTvYuyueText'");
    view = finder.findRequiredView(source, R.id.rl_tab, "field 'mRlTab'");
    target.mRlTab = finder.castView(view, R.id.rl_tab, "field 'mRlTab'");
    // llVideoChatUnlogin is stored as a field, while the bt_video_unlogin view at the end gets a
    // listener but no field.
    view = finder.findRequiredView(source, R.id.ll_video_chat_unlogin, "field 'llVideoChatUnlogin'");
    target.llVideoChatUnlogin = finder.castView(view, R.id.ll_video_chat_unlogin, "field 'llVideoChatUnlogin'");
    view = finder.findRequiredView(source, R.id.btn_repeat, "field 'mBtnRepeat' and method 'OnClick'");
    target.mBtnRepeat = finder.castView(view, R.id.btn_repeat, "field 'mBtnRepeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // noTvNetwork and mRlLoading are stored for display only; of the views bound nearby, only
    // mBtnRepeat forwards taps.
    view = finder.findRequiredView(source, R.id.no_network, "field 'noTvNetwork'");
    target.noTvNetwork = finder.castView(view, R.id.no_network, "field 'noTvNetwork'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = finder.castView(view, R.id.rl_loading, "field 'mRlLoading'");
    // The cart, share and service buttons each route to OnClick on their own listener.
    view = finder.findRequiredView(source, R.id.btn_cart, "field 'mBtnCart' and method 'OnClick'");
    target.mBtnCart = finder.castView(view, R.id.btn_cart, "field 'mBtnCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'OnClick'");
    target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_service, "field 'mBtnService' and method 'OnClick'");
    target.mBtnService = finder.castView(view, R.id.btn_service, "field 'mBtnService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_watched_num, "field 'mTvWatchedNum'");
    target.mTvWatchedNum = finder.castView(view, R.id.tv_watched_num, "field 'mTvWatchedNum'");
    // This view gets a listener but no field: it is looked up only so the click forwarder can be
    // attached. For that reason the description names just the method, and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bt_video_unlogin, "method 'OnClick'");
    // The same debouncing rule applies here, so a tap on this view is also ignored while another
    // bound view's click is still inside its debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding the bound views through
   * them. The click listeners set by bind are not removed and still hold target, and the
   * bt_video_unlogin view has no field to clear.
   */
  @Override public void unbind(T target) {
    // The order mirrors bind; a field added to bind needs its own line here, or it keeps referring
    // to its view after unbind.
    target.mSdvLeft = null;
    target.mIvCloseLeft = null;
    target.mSdvMiddle = null;
    target.mIvCloseMiddle = null;
    target.mRlProductMiddle = null;
    target.mSdvRight = null;
    target.mIvCloseRight = null;
    target.mRlProductRight = null;
    target.mLlProductPopup = null;
    target.mSdvYuyuePic = null;
    target.mTvVideoEndTime = null;
    target.mTvPoint = null;
    target.mBtnSuperClear = null;
    target.mBtnHighClear = null;
    target.mBtnNormalClear = null;
    target.mLvProduct = null;
    target.mLvChatList = null;
    target.mTvSend = null;
    target.mEtSendContent = null;
    target.mTvLive = null;
    target.mLlChoice = null;
    target.mBtnProduct = null;
    target.mBtnChatroom = null;
    target.mBtnBack = null;
    target.mVcVideo = null;
    target.mVideoView = null;
    target.mRlVideo = null;
    target.mTvDate = null;
    target.mTvTime = null;
    target.mRlStartTime = null;
    target.mTvCountDownTime = null;
    // Cleared under its unprefixed name, matching the assignment in bind.
    target.qianggouguize = null;
    target.mTvYuyueMun = null;
    target.mBtnYuyue = null;
    target.mSdvVideoBanner = null;
    target.mRlYuyue = null;
    target.mProductScroll = null;
    target.mLlVideoChatComment = null;
    target.mTvRule = null;
    target.mBtnProductLine = null;
    target.mBtnChatroomLine = null;
    target.mTvYuyueText = null;
    target.mRlTab = null;
    // Cleared like the other fields, while the bt_video_unlogin view bound last in bind has no
    // counterpart here.
    target.llVideoChatUnlogin = null;
    target.mBtnRepeat = null;
    target.noTvNetwork = null;
    target.mRlLoading = null;
    target.mBtnCart = null;
    target.mBtnShare = null;
    target.mBtnService = null;
    // Once this line runs, every field written by bind is null, so code that can run after unbind
    // must check these fields before use.
    target.mTvWatchedNum = null;
  }
}
