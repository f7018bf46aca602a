/*
 * Plays one shopping video as a preview, live broadcast or replay, and surrounds it with a product
 * list, timed product pop-ups, a chat room, sharing and a customer-service entry. onCreate reads
 * the video id, binds the views, registers on EventBus and starts the chat poll timer.
 * getVideoDetailRequest then loads a VideoDetailModel, and its status drives setVideoStatus, the
 * countdown and whether the player opens: 1 shows the reservation view, 2 is treated as live and 3
 * as replay. One main-thread Handler carries the control-bar hide message, the one-second
 * countdownTask and the half-second seekbarRun. Player callbacks, EventBus events and touch
 * gestures all read and change the shared model, path, isCanPlay and mCountDownTime fields.
 */
package com.ixnefen.app.ui.activity.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cart.UnLoginShoppingCartData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.adapter.video.VideoProductAdapter;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.GetCommentAckEvent;
import com.ixnefen.app.eventbus.GetLastestCommentEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.PopupOpenEvent;
import com.ixnefen.app.eventbus.ProofreadingEvent;
import com.ixnefen.app.eventbus.RefreshEvent;
import com.ixnefen.app.eventbus.ResetTimeEvent;
import com.ixnefen.app.eventbus.SendCommentAckEvent;
import com.ixnefen.app.eventbus.SendCommentEvent;
import com.ixnefen.app.eventbus.ShowClarityEvent;
import com.ixnefen.app.eventbus.ShowLoadingEvent;
import com.ixnefen.app.eventbus.StartRunnableEvent;
import com.ixnefen.app.eventbus.StopRunnableEvent;
import com.ixnefen.app.eventbus.YuyueEvent;
import com.ixnefen.app.listener.VideoProductClickListener;
import com.ixnefen.app.manager.ChatRequestManager;
import com.ixnefen.app.manager.MyAllianceManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.chat.ChatProductLinkModel;
import com.ixnefen.app.model.chat.CustomerServiceIDModel;
import com.ixnefen.app.model.chat.WelcomeTextModel;
import com.ixnefen.app.model.video.ListModel;
import com.ixnefen.app.model.video.PopProductModel;
import com.ixnefen.app.model.video.ProductListModel;
import com.ixnefen.app.model.video.VideoDetailModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.v2.ConnectionConstants;
import com.ixnefen.app.socket.v3.BarrageGroupChatModel;
import com.ixnefen.app.socket.v3.GetBarrageChatModel;
import com.ixnefen.app.socket.v3.ParseCommentManager;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.ClassListActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.video.ItemVideoChat;
import com.ixnefen.app.ui.view.CustomListView;
import com.ixnefen.app.ui.view.ObservableScrollView;
import com.ixnefen.app.ui.view.VideoControllr;
import com.ixnefen.app.utils.NetworkUtils;
import com.ixnefen.app.utils.TimeOrDateUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the touch, product-click and player listener interfaces itself, so the VideoView, the
 * controller overlay and the product adapter all call back into this one instance and share its
 * fields.
 */
public class VideoActivity extends BaseFragmentActivity implements View.OnTouchListener,
        VideoProductClickListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    /**
     * Controller overlay attached to mVideoView in initVideoData. A touch on it restarts the
     * 4-second hide timer, and handler message 1 hides it.
     */
    @Bind(R.id.vc_video)
    VideoControllr mVcVideo;

    @Bind(R.id.video_view)
    VideoView mVideoView;

    @Bind(R.id.btn_cart)
    Button mBtnCart;
    @Bind(R.id.btn_product)
    Button mBtnProduct;
    @Bind(R.id.btn_chatroom)
    Button mBtnChatroom;
    @Bind(R.id.btn_repeat)
    Button mBtnRepeat;
    @Bind(R.id.btn_service)
    Button mBtnService;
    @Bind(R.id.btn_share)
    Button mBtnShare;
    @Bind(R.id.btn_yuyue)
    Button mBtnYuyue;
    /**
     * Product list for the video. setProductList gives it a new VideoProductAdapter on each detail
     * load, and PopupOpenEvent reorders that adapter's list.
     */
    @Bind(R.id.lv_product)
    CustomListView mLvProduct;

    @Bind(R.id.sdv_yuyuepic)
    SimpleDraweeView mSdvYuyuePic;
    @Bind(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @Bind(R.id.no_network)
    TextView noTvNetwork;
    @Bind(R.id.tv_live)
    TextView mTvLive;
    @Bind(R.id.iv_red_point)
    TextView mTvPoint;
    @Bind(R.id.sdv_video_banner)
    SimpleDraweeView mSdvVideoBanner;
    @Bind(R.id.tv_video_end_time)
    TextView mTvVideoEndTime;
    @Bind(R.id.btn_back1)
    ImageView mBtnBack;
    @Bind(R.id.rl_yuyue)
    RelativeLayout mRlYuyue;
    @Bind(R.id.tv_yuyue_mun)
    TextView mTvYuyueMun;
    @Bind(R.id.tv_yuyue_text)
    TextView mTvYuyueText;
    @Bind(R.id.tv_CountDownTime)
    TextView mTvCountDownTime;
    @Bind(R.id.tv_watched_num)
    TextView mTvWatchedNum;

    @Bind(R.id.sdv_left)
    SimpleDraweeView mSdvLeft;
    @Bind(R.id.sdv_middle)
    SimpleDraweeView mSdvMiddle;
    @Bind(R.id.sdv_right)
    SimpleDraweeView mSdvRight;
    /**
     * Strip of up to three product images that setPopProduct fills when a PopupOpenEvent names a
     * time point. The sdv_left, sdv_middle and sdv_right clicks open items 0, 1 and 2 of that
     * point's list.
     */
    @Bind(R.id.ll_product_popup)
    LinearLayout mLlProductPopup;
    @Bind(R.id.ll_choice)
    LinearLayout mLlChoice;
    @Bind(R.id.rl_product_right)
    RelativeLayout mRlProductRight;
    @Bind(R.id.rl_product_middle)
    RelativeLayout mRlProductMiddle;
    @Bind(R.id.qianggouguize)
    TextView qianggouguize;
    @Bind(R.id.tv_rule)
    TextView mTvRule;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.rl_tab)
    LinearLayout mRlTab;
    @Bind(R.id.btn_high_clear)
    Button mBtnHighClear;
    @Bind(R.id.btn_super_clear)
    Button mBtnSuperClear;
    @Bind(R.id.btn_normal_clear)
    Button mBtnNormalClear;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    /**
     * Loading overlay. It is shown while a stream opens or buffers, and hidden on prepare,
     * buffering end, error or completion.
     */
    @Bind(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @Bind(R.id.rl_video)
    RelativeLayout mRlVideo;

    @Bind(R.id.iv_close_left)
    ImageView mIvCloseLeft;
    @Bind(R.id.iv_close_middle)
    ImageView mIvCloseMiddle;
    @Bind(R.id.iv_close_right)
    ImageView mIvCloseRight;
    private EntryAdapter mEntryAdapter;

    private VideoProductAdapter productAdapter;

    private ProductListModel productListModel;

    private int windowWidth;

    /**
     * Passed to the login screen when a logged-out user taps the service button. Other login paths
     * pass no argument.
     */
    private static final int STAYNUM = -2;
    private final int MOBILE_QUERY = 1;
    /**
     * Playback position in ms, saved on pause and on a clarity switch. onPrepared seeks back to it
     * once, and only in replay status 3, then resets it to -1, which means there is nothing to
     * restore.
     */
    private long mPauseTime = -1;//暂停时间
    /**
     * Gesture modes for VideoTouch. mNowMode keeps one mode from the first qualifying ACTION_MOVE
     * until ACTION_UP resets it to NORMALMODE, so that a single drag stays volume, brightness or
     * seeking and does not switch partway through.
     */
    private final int NORMALMODE = 0;//正常状态
    private final int VOLMODE = 1;//音量模式
    private final int LIGHTMODE = 2;//亮度模式
    private final int PROGRESSMODE = 3;
    private int mVolume = -1;//当前声音
    private float mBrightness = -1.0f;//当前亮度
    private long mProgress;//当前视频进度
    private float x;//当前触摸点x坐标
    private float y;//当前触摸点y坐标
    private float oldx = 0;//  oldx-oldy 记录上一个触摸点的坐标，判断滑动方向
    private float oldy = 0;
    private int mNowMode =0;//当前调节模式

    private AudioManager mAudioManager;//声音管理者
    private int mMaxVolume;    // 当前视频的最大音量
    /**
     * Set by the repeat button. The next onSeekComplete clears it and posts seekbarRun once,
     * because completion removed that runnable.
     */
    private boolean isRepeat;

    private CustomDialog mShareDialog;
    private CustomDialog mGraphicShareDialog;

    private VideoDetailModel model;

    /**
     * Time-point product groups from the detail model. mVcVideo receives them as markers, and
     * PopupOpenEvent indexes them by mBannerPosition.
     */
    private List<PopProductModel> popProductModels;

    /**
     * Product ids of the pop-up group now shown. Each new PopupOpenEvent position clears and
     * refills it.
     */
    private List<Integer> mProductIdList = new ArrayList<Integer>();

    /**
     * Error codes sent by AddVideoErrorLogRequest: error_stuck after repeated buffering starts,
     * error_cantplay from onError.
     */
    private final int error_stuck = 0;
    private final int error_cantplay = 1;

    /**
     * True while the chat tab is selected. countDownTask and LoginoroutEvent only update the chat
     * input area when it is set.
     */
    private boolean isVideoChat = false;

    private boolean mIsLiveStream = false;

    /**
     * Becomes true in onPrepared or on a repeat, and false on completion. It gates gesture
     * handling in onTouch and the reopen of the stream in onResume.
     */
    private boolean isCanPlay = false;

    /**
     * Video id parsed from the launch extras. -1 means none was given, and then initView makes no
     * detail request.
     */
    private int mVideoId = -1;

    private SsoHandler mSsoHandler;//用户微博第三方登录;

    /**
     * Stream URL currently used by the player. It starts as the normal-clarity path after a detail
     * load, and changeClarity replaces it.
     */
    private String path = "";

    private String mNormalPath;

    private String mSuperPath;

    private String mHighPath;

    /**
     * Count of buffering starts since the last buffering end. onInfo pauses playback once it
     * reaches 3, and a 702 resets it to 0.
     */
    private int pauseSeconds = 0;

    /**
     * Total buffering starts for the life of the activity. It is never reset and is sent with each
     * error log.
     */
    private int stuckNum = 0;

    /**
     * Index into popProductModels of the pop-up group on screen. -1 until the first
     * PopupOpenEvent, so the product image clicks assume an event has arrived.
     */
    private int mBannerPosition = -1;

    /**
     * Product link handed to the chat room screen from getKefuWelcome. It is never assigned here,
     * so the chat room receives null.
     */
    private ChatProductLinkModel mChatProductLinkModel = null;


    /**
     * 可见性逻辑
     *
     * @param flag
     */
    private void pointHide(boolean flag) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so nearby views do not
        // move when it toggles.
        if (flag) {
            mTvPoint.setVisibility(View.VISIBLE);
        } else {
            mTvPoint.setVisibility(View.INVISIBLE);
        }

    }

    private void setViewInVisibility() {
        // Hides back, share, cart and service together while the video plays. INVISIBLE keeps
        // their positions, and setViewVisibility brings them back in place.
        mBtnBack.setVisibility(View.INVISIBLE);
        if (mBtnShare != null) {
            mBtnShare.setVisibility(View.INVISIBLE);
        }
        mBtnCart.setVisibility(View.INVISIBLE);
        mBtnService.setVisibility(View.INVISIBLE);
    }

    private void setViewVisibility() {
        mBtnBack.setVisibility(View.VISIBLE);
        if (mBtnShare != null) {
            mBtnShare.setVisibility(View.VISIBLE);
        }
        mBtnCart.setVisibility(View.VISIBLE);
        mBtnService.setVisibility(View.VISIBLE);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.btn_share, R.id.btn_back1, R.id.btn_super_clear,
            R.id.btn_normal_clear, R.id.btn_repeat, R.id.btn_yuyue, R.id.sdv_video_banner
            , R.id.tv_send, R.id.iv_close_left, R.id.iv_close_right, R.id.iv_close_middle,
            R.id.sdv_left, R.id.sdv_right, R.id.sdv_middle, R.id.btn_cart, R.id.btn_service,
            R.id.bt_video_unlogin, R.id.btn_chatroom, R.id.btn_product, R.id.btn_high_clear})
    public void OnClick(View v) {

        // Each listed view id has its own case. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.btn_share:
                // Sharing needs a logged-in user. Otherwise the login screen opens and no dialog
                // is built.
                if (Utility.isLogin()) {
                    showShareDialog();
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity();
                }
                break;
            case R.id.btn_back1:
                // Stops the stream before finishing so that the player releases its connection
                // right away rather than later in onStop.
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
                finish();
                break;
            case R.id.btn_super_clear:
                // Button ids map to clarity codes 2 super, 3 high and 1 normal, the same codes
                // changeClarity switches on and mVcVideo shows.
                changeClarity(2);
                break;
            case R.id.btn_high_clear:
                changeClarity(3);
                break;

            case R.id.btn_normal_clear:
                changeClarity(1);
                break;

            case R.id.btn_repeat:
                // Replay needs a network connection. Without one, only the no-network text appears
                // and the repeat button stays.
                if (NetworkUtils.isConnected(this)) {
                    // isRepeat makes the next onSeekComplete repost seekbarRun. Seeking to 0
                    // restarts from the beginning, and the overlay buttons hide as they do during
                    // playback.
                    isRepeat = true;
                    mVcVideo.setBtnState(false);
                    mVideoView.start();
                    // Completion released the view's player, so the source is opened again.
                    mVideoView.setVideoPath(path);

                    UtanLogcat.i("seekto--3-->",String.valueOf(0));
                    mVideoView.seekTo(0);
                    isCanPlay = true;
                    noTvNetwork.setVisibility(View.GONE);
                    mBtnRepeat.setVisibility(View.GONE);
                    mVcVideo.setSeekBarShow(true);
                    setViewInVisibility();
                } else {
                    noTvNetwork.setVisibility(View.VISIBLE);
                }


                break;

            case R.id.btn_yuyue:
                if (Utility.isLogin()) {
                    // A reservation status of 0 means not yet reserved. Tapping when the video is
                    // already reserved does nothing. yuyueRequest sets the status to 1 on success,
                    // so a second tap makes no second request.
                    if (model.getYuyueStatus() == 0) {

                        yuyueRequest(model.getVideoId());

                    }
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity();
                }

                break;

            case R.id.sdv_video_banner:
                // Opens the ad link from the detail model in the in-app browser.
                UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(model.getAdvertising_jumpUrl());
                break;

            case R.id.tv_send:
                // Text that is empty once spaces are removed is not sent, but the field is cleared
                // and the keyboard hidden in every case. One second after a send, a latest-message
                // fetch with maxLastId pulls the server's copy of the chat.
                String comment = mEtSendContent.getText().toString();
                if (!TextUtils.isEmpty(mEtSendContent.getText().toString().replace(" ", ""))) {
                    sentCommentChatMsg(comment);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLastestOrHistoryMsg(0, ConnectionConstants.maxLastId);

                        }
                    }, 1000);

                }
                mEtSendContent.setText("");
                Utility.hideSoftInput(mEtSendContent);
                break;

            case R.id.bt_video_unlogin:
                UtanStartActivityManager.getInstance().gotoLoginActivity();
                break;
            case R.id.sdv_left:
                // Opens the first product of the pop-up group at mBannerPosition. The size checks
                // guard each slot: middle needs at least 2 items and right at least 3.
                if (model.getPopProduct().get(mBannerPosition).getList().size() >= 1) {
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(model.getPopProduct()
                            .get(mBannerPosition).getList().get(0).getProductId());
                }
                break;

            case R.id.iv_close_left:
            case R.id.iv_close_middle:
            case R.id.iv_close_right:
                // Each of the three close icons hides the whole pop-up strip. The next different
                // PopupOpenEvent shows it again.
                mLlProductPopup.setVisibility(View.GONE);
                break;
            case R.id.sdv_middle:
                if (model.getPopProduct().get(mBannerPosition).getList().size() >= 2) {
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(model.getPopProduct()
                            .get(mBannerPosition).getList().get(1).getProductId());
                }
                break;

            case R.id.sdv_right:
                if (model.getPopProduct().get(mBannerPosition).getList().size() >= 3) {
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(model.getPopProduct()
                            .get(mBannerPosition).getList().get(2).getProductId());
                }
                break;

            case R.id.btn_cart:
                UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
                break;

            case R.id.btn_service:
                // The customer-service id is cached with the day it was fetched, as yyyy.MM.dd. A
                // missing day, a day that differs from today's string, or a cached id of "0"
                // refetches the id and passes the old one along. Only a same-day, non-"0" id goes
                // straight to getKefuWelcome.
                if (Utility.isLogin()) {

                    if (!TextUtils.isEmpty(UtanSharedPreference.getData
                            ("key_request_time", ""))) {
                        if (UtanSharedPreference.getData("key_request_time",
                                "").trim().equals(
                                (new SimpleDateFormat("yyyy.MM.dd"))
                                        .format(new Date()).trim()) == false) {
                            getCustomerServiceId(UtanSharedPreference.getData(
                                    "key_kefu_id", "0"));

                        } else {
                            if (UtanSharedPreference.getData(
                                    "key_kefu_id", "0").equals
                                    ("0") == true) {
                                getCustomerServiceId(UtanSharedPreference.getData(
                                        "key_kefu_id", "0"));
                            } else {
                                getKefuWelcome();
                            }
                        }

                    } else {
                        getCustomerServiceId(UtanSharedPreference.getData(
                                "key_kefu_id", "0"));
                    }

                } else {
                    // Logged-out users are sent to login with STAYNUM. The other login paths in
                    // this class pass no argument.
                    UtanStartActivityManager.getInstance().gotoLoginActivity(STAYNUM);
                }
                break;

            case R.id.btn_product:
                // Switching to products clears isVideoChat, so later countdown and login events
                // leave the chat input alone.
                isVideoChat = false;

                // Colours are restyled only when the product list was hidden. The chat panes are
                // hidden in every case.
                if (mProductScroll.getVisibility() == View.INVISIBLE) {
                    mProductScroll.setVisibility(View.VISIBLE);
                    mBtnProduct.setTextColor(getResources().getColor(R.color.video_tab_choise));
                    mBtnProductLine.setBackgroundResource(R.color.video_tab_choise);
                    mBtnChatroom.setTextColor(getResources().getColor(R.color.black));
                    mBtnChatroomLine.setBackgroundResource(com.ixnefen.app.sdk.R.color.white);
                }

                mLlVideoChatComment.setVisibility(View.INVISIBLE);
                llVideoChatUnlogin.setVisibility(View.GONE);

                break;
            case R.id.btn_chatroom:
                // Logged-in users see the input box. It stays disabled, with the ended hint,
                // unless the status is 2 (live). Logged-out users see the login prompt instead.
                // The tab styling changes in both cases.
                isVideoChat = true;
                if (Utility.isLogin()) {
                    mProductScroll.setVisibility(View.INVISIBLE);
                    mLlVideoChatComment.setVisibility(View.VISIBLE);
                    llVideoChatUnlogin.setVisibility(View.GONE);

                    if (model.getVideoStatus() != 2) {

                        mEtSendContent.setHint(R.string.app_video_end);
                        mEtSendContent.setEnabled(false);
                    } else {
                        mEtSendContent.setEnabled(true);
                    }


                } else {
                    mProductScroll.setVisibility(View.INVISIBLE);
                    mLlVideoChatComment.setVisibility(View.INVISIBLE);
                    llVideoChatUnlogin.setVisibility(View.VISIBLE);
                }

                mBtnChatroom.setTextColor(getResources().getColor(R.color.video_tab_choise));
                mBtnChatroomLine.setBackgroundResource(R.color.video_tab_choise);

                mBtnProduct.setTextColor(getResources().getColor(R.color.black));
                mBtnProductLine.setBackgroundResource(com.ixnefen.app.sdk.R.color.white);
                break;
        }
    }


    /**
     * 根据传回来的清晰度切换播放地址
     * @param clarity 1标清 2超清 3高清
     */
    private void changeClarity(int clarity) {
        // Saves the position into mPauseTime, stops the player and the progress runnable, then
        // reopens at the new path. onPrepared seeks back to the saved position only in replay
        // status 3. A clarity code outside 1 to 3 keeps the current path and reopens it.
        if (mBtnRepeat.isShown()) {
            mBtnRepeat.setVisibility(View.GONE);
        }

        switch (clarity) {

            case 1:
                path = mNormalPath;
                break;
            case 2:
                path = mSuperPath;
                break;
            case 3:
                path = mHighPath;
                break;

        }
        // Updates the controller's clarity label before reopening, so it matches the stream being
        // loaded.
        mVcVideo.setBtnClarity(clarity);
        mPauseTime = mVideoView.getCurrentPosition();

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        // Removes seekbarRun so that it does not poll the stopped player. onPrepared posts it
        // again when the new stream is ready.
        removeRun();
        mVideoView.start();
        mVideoView.setVideoPath(path);

    }
    /**
     * 停止播放进度更新
     */
    private void removeRun() {
        // Removes only pending seekbarRun posts. The countdown task and the hide message keep
        // running.
        mHandler.removeCallbacks(seekbarRun);
    }
    /**
     * 重新计时，4秒后隐藏控制栏
     */
    public void resetTime(){
        // Message 1 is removed before it is sent again, so only one hide is ever pending. Each
        // controller touch or ResetTimeEvent pushes the hide 4000 ms into the future.
        mHandler.removeMessages(1);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, 4000);
    }

    //--------------------生命周期 ----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id arrives as a String extra and is parsed with Integer.parseInt. A missing extra or
        // a non-numeric value throws before the layout is set.
        mVideoId = Integer.parseInt(getIntent().getExtras().
                getString("com.sylalin.app.intent.extra.videotId"));
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // Registered before initView so that events posted while the video and chat start up are
        // delivered to onEventMainThread. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The SSO handler is used by share() for Weibo posts and receives login results in
        // onActivityResult.
        mSsoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.video-shop.example/oauth/weibo/successcallback/", ""));
        initView();
    }
    /**
     * 初始化控件
     */
    private void initView() {

        // The maximum music volume bounds the gesture volume steps. The screen width sets the
        // video height and splits the screen into left (brightness) and right (volume) halves.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        windowWidth = UtanApplication.getInstance().getDisplayMetrics().widthPixels;//获取屏幕宽度
        // The player, chat list and poll timer are set up before the detail request, so its
        // callback can open the stream and fill the adapters at once.
        initVideoData();
        initVideoChat();
        startTimer();

        if (mVideoId != -1) {
            getVideoDetailRequest(mVideoId);
        }
    }

    /**
     * 初始化点播数据
     */
    private void initVideoData(){
        // mIsLiveStream is set true here, so the low-latency options below apply to every stream
        // this screen opens, replays included.
        mIsLiveStream = true;
        AVOptions options = new AVOptions();

        // Asks the player to decode with MediaCodec.
        options.setInteger("mediacodec", 1);

        if (mIsLiveStream) {
            options.setInteger("rtmp_buffer", 1000); // 最大预缓冲 1 秒
            options.setInteger("get-av-frame-timeout", 8 * 1000); // 设置获取下一帧的超时时间为 8 秒，避免视频卡在某一帧画面
            options.setString("fflags", "nobuffer"); // 打开 fflags 的 nobuffer 开关
            options.setInteger("live-streaming", 1); // 设置为直播流类型
        }
        mVideoView.setAVOptions(options);

        mVcVideo.setVideo(mVideoView);
        // Gives the video a 4:3 box from the screen width. Integer division comes first: a width
        // of 1080 gives 270 * 3 = 810 px.
        mRlVideo.getLayoutParams().height = windowWidth / 4 * 3;

        // Both the overlay and the video route touches to onTouch, which tells them apart by view
        // id.
        mVcVideo.setOnTouchListener(this);
        mVideoView.setOnTouchListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.requestFocus();
    }

    /**
     * 获取视频详情
     * @param videoId
     */
    private void getVideoDetailRequest(int videoId) {
        // Tabs stay disabled and back stays visible until a successful reply. subject is set
        // before the request so that chat filtering and polling use this id. With no network, no
        // request is made, and the repeat button and no-network text appear.
        mBtnProduct.setEnabled(false);
        mBtnChatroom.setEnabled(false);
        mBtnBack.setVisibility(View.VISIBLE);
        showLoading();
        subject = String.valueOf(videoId);
        if (!NetworkUtils.isConnected(this)) {
            mBtnRepeat.setVisibility(View.VISIBLE);
            noTvNetwork.setVisibility(View.VISIBLE);
            if (mRlLoading.isShown()) {
                UtanLogcat.i("mRlLoading-->", "1");
                mRlLoading.setVisibility(View.GONE);
            }
        } else {
            MyAllianceManager.getVideoDetailRequest(videoId, new RequestListener() {
                @Override
                public void onResult(int isSuccess, Object data) {
                    // Loading is dismissed before the result is checked, so it closes on success
                    // and on failure alike.
                    dismissLoading();
                    if (null != data) {
                        if (isSuccess == 0) {
                            mBtnProduct.setEnabled(true);
                            mBtnChatroom.setEnabled(true);
                            mBtnBack.setVisibility(View.INVISIBLE);
                            model = (VideoDetailModel) data;
                            // Tells other listeners the video id and the countdown in seconds as
                            // soon as the model arrives.
                            EventBus.getDefault().post(new ProofreadingEvent(model.getVideoId(), model.getCountdownTime()));

                            // Each video entry's type string fills one clarity slot. A type that
                            // is absent leaves its path null, and a type that repeats keeps its
                            // last entry.
                            for (int i = 0; i < model.getVideo().size(); i++) {
                                if ("biaoqing".equals(model.getVideo().get(i).getType())) {
                                    mNormalPath = model.getVideo().get(i).getVideo();
                                }
                                if ("gaoqing".equals(model.getVideo().get(i).getType())) {
                                    mHighPath = model.getVideo().get(i).getVideo();
                                }
                                if ("chaoqing".equals(model.getVideo().get(i).getType())) {
                                    mSuperPath = model.getVideo().get(i).getVideo();
                                }
                            }
                            // The badge text is capped at "99+", but every branch here leaves the
                            // badge GONE. Its visibility is decided later by setVideoStatus,
                            // onResume and touches.
                            UtanLogcat.i("KEY_USER_SHOPPINGCART_TOTAL-->", UtanSharedPreference.getData
                                    ("user_shoppingcart_total", 0) + "--" + Utility
                                    .isLogin());
                            if (Utility.isLogin()) {
                                if (UtanSharedPreference.getData("user_shoppingcart_total", 0) > 0) {

                                    mTvPoint.setText(
                                            UtanSharedPreference.getData(
                                                    "user_shoppingcart_total", 0) > 99 ? "99+" : String.valueOf(
                                                    UtanSharedPreference.getData(
                                                            "user_shoppingcart_total", 0)));
                                    mTvPoint.setVisibility(View.GONE);
                                } else {
                                    mTvPoint.setVisibility(View.GONE);
                                }

                            } else {
                                // For a logged-out user the badge count is the sum of the product
                                // quantities in the local cart, for example 2 + 3 = 5.
                                List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
                                if (unLoginDatas.size() != 0) {
                                    int count = 0;
                                    for (int i = 0; i < unLoginDatas.size(); i++) {
                                        count += unLoginDatas.get(i).getNumProduct();
                                    }
                                    mTvPoint.setText(String.valueOf(count));
                                    mTvPoint.setVisibility(View.GONE);
                                }else{
                                    mTvPoint.setVisibility(View.GONE);
                                }
                            }

                            // Each load starts at normal clarity. The controller is set to 1 to
                            // match.
                            path = mNormalPath;

                            // A preview (status 1) does not open the player. Every other status
                            // shows loading and opens the normal path, and onPrepared continues
                            // from there.
                            if (model.getVideoStatus() != 1) {

                                mRlLoading.setVisibility(View.VISIBLE);
                                mVideoView.setVideoPath(path);
                            }

                            // The begin time is in seconds and is multiplied by 1000 for the
                            // ms-based date helpers.
                            mTvDate.setText(TimeOrDateUtils.getBeginTime1(model.getLiveBeginTime() * 1000));
                            mTvTime.setText(TimeOrDateUtils.getBeginTime2(model.getLiveBeginTime() * 1000));
                            // Countdown seconds become ms in mCountDownTime. The pending task is
                            // removed before it is posted again, so only one chain of
                            // countDownTask ticks at a time.
                            doCountDown(model.getCountdownTime() * 1000);
                            if (model.getCountdownTime() > 0) {
                                mHandler.removeCallbacks(countDownTask);
                                mHandler.postDelayed(countDownTask, 1000);
                            }

                            // Resets the controller's clarity label to normal to match path.
                            mVcVideo.setBtnClarity(1);
                            mSdvVideoBanner.setImageURI(Uri.parse(model.getAdvertising_picurl()));
                            setVideoStatus(model);
                            setRuleText(model.getQianggouRule());
                            // Keeps the pop-up groups for PopupOpenEvent, and passes them to the
                            // controller, which marks them on the seek bar.
                            popProductModels = model.getPopProduct();
                            mVcVideo.setTimePoint(popProductModels);
                            setProductList(model.getProductList());
                        } else {
                            // On failure the data is treated as a message string. An empty message
                            // falls back to the generic failure text.
                            if (null != data && !TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            } else {
                                UtanToast.toastShow(R.string.request_fail_null);
                            }
                        }
                    } else {
                        UtanToast.toastShow(R.string.request_fail_null);
                    }

                }
            });
        }
    }
    /**
     * 预约视频
     * @param videoId
     */
    private void yuyueRequest(final int videoId) {
        // On success the labels are updated locally, with the count shown as the model's figure
        // plus 1, and the status is set to 1 so the button stops sending requests. RefreshEvent
        // and a YuyueEvent carrying id and status tell other screens.
        MyAllianceManager.yuyueRequest(videoId, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    UtanToast.toastShow(getString(R.string.yuyue_succuess));
                    mBtnYuyue.setText(getString(R.string.yiyuyue));
                    mTvYuyueText.setText(getString(R.string.youyiyuyue));
                    mTvYuyueMun.setText((model.getPeopleNumOfVideo() + 1) + getString(R.string.ren_yiyuyue));
                    model.setYuyueStatus(1);
                    EventBus.getDefault().post(new RefreshEvent());

                    YuyueEvent yuyueEvent = new YuyueEvent();
                    yuyueEvent.setId(videoId);
                    yuyueEvent.setYuyueStatus(1);
                    EventBus.getDefault().post(yuyueEvent);
                } else {
                    UtanToast.toastShow((String) data);
                }
            }
        });
    }
    /**
     * 设置视频直播规则
     * @param rules
     */
    private void setRuleText(List<String> rules) {
        // Numbers the rules from 1 and ends each with ";\n". For example, [a, b] gives
        // "1.a;\n2.b;\n". A null or empty list leaves the text blank.
        mTvRule.setText("");
        if (null != rules && rules.size() > 0) {
            for (int i = 1; i <= rules.size(); i++) {
                mTvRule.setText(mTvRule.getText().toString()
                        + i + "." + rules.get(i - 1) + ";\n");
            }
        }
    }
    /**
     * 设置视频状态，预告，正直播，回放   做相应的逻辑
     * @param model
     */
    private void setVideoStatus(VideoDetailModel model) {

        // Status 1 (preview) shows the countdown, start time, reservation block and background
        // image, and hides the tabs. The player is not opened for this status.
        if (model.getVideoStatus() == 1) {
            setViewVisibility();
            setTagStateGone();
            setBannerVisibility();
            mTvCountDownTime.setVisibility(View.VISIBLE);
            mRlStartTime.setVisibility(View.VISIBLE);
            mRlYuyue.setVisibility(View.VISIBLE);
            mTvYuyueMun.setText(model.getPeopleNumOfVideo() + getString(R.string.ren_yiyuyue));

            mRlTab.setVisibility(View.GONE);
            mSdvYuyuePic.setVisibility(View.VISIBLE);
            mSdvYuyuePic.setImageURI(Uri.parse(model.getYuyueBackground()));

            // A reservation status of 0 offers reserving. A status of 1 shows the reserved texts.
            // Any other value leaves the button text unchanged.
            if (model.getYuyueStatus() == 0) {
                mBtnYuyue.setText(getString(R.string.yuyue_live));
            } else if (model.getYuyueStatus() == 1) {
                mBtnYuyue.setText(getString(R.string.yiyuyue));
                mTvYuyueText.setText(getString(R.string.youyiyuyue_come_buy));
            }

            // Unlike the detail callback, this makes the cart badge visible when the count is
            // above 0.
            if (Utility.isLogin()) {
                if (UtanSharedPreference.getData("user_shoppingcart_total", 0) > 0) {
                    setPoint();
                } else {
                    mTvPoint.setVisibility(View.GONE);
                }
            } else {
                List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
                if (unLoginDatas.size() != 0) {
                    int count = 0;
                    for (int i = 0; i < unLoginDatas.size(); i++) {
                        count += unLoginDatas.get(i).getNumProduct();
                    }
                    mTvPoint.setVisibility(View.VISIBLE);
                    mTvPoint.setText(String.valueOf(count));
                } else {
                    mTvPoint.setVisibility(View.GONE);
                }
            }

        } else if (model.getVideoStatus() == 3) {
            // Status 3 (replay) shows the replay tag and watched count, and hides the countdown
            // and reservation parts.
            mTvLive.setText(getString(R.string.replay));

            mTvWatchedNum.setVisibility(View.VISIBLE);
            mTvWatchedNum.setText(model.getPeopleNumOfVideo() + getString(R.string.ren_watched));

            mTvCountDownTime.setVisibility(View.GONE);
            setBannerVisibility();
            mRlStartTime.setVisibility(View.GONE);
            mRlYuyue.setVisibility(View.GONE);
            mSdvYuyuePic.setVisibility(View.GONE);

        } else {
            // Any other status, including 2 (live), hides the seek bar and buttons, shows the
            // end-time countdown and shows the tabs.
            setViewInVisibility();
            mVcVideo.setSeekBarShow(false);//隐藏时间条
            mTvVideoEndTime.setVisibility(View.VISIBLE);
            mTvCountDownTime.setVisibility(View.GONE);
            mSdvVideoBanner.setVisibility(View.GONE);
            mRlStartTime.setVisibility(View.GONE);
            mRlYuyue.setVisibility(View.GONE);
            mSdvYuyuePic.setVisibility(View.GONE);

            mRlTab.setVisibility(View.VISIBLE);
        }
    }

    private void setPoint(){
        mTvPoint.setVisibility(View.VISIBLE);
        // Reads the logged-in cart total. For example, 120 shows "99+" and 7 shows "7".
        mTvPoint.setText(
                UtanSharedPreference.getData(
                        "user_shoppingcart_total", 0) > 99 ? "99+" : String.valueOf(
                        UtanSharedPreference.getData(
                                "user_shoppingcart_total", 0)));
    }

    private void setBannerVisibility() {
        mSdvVideoBanner.setVisibility(View.VISIBLE);
    }

    private void setTagStateGone() {
        mTvLive.setVisibility(View.GONE);
    }

    /**
     * 倒计时
     * @param countdownTime
     */

    private void doCountDown(long countdownTime) {
        // Stores the remaining ms in mCountDownTime, which countDownTask, onPrepared and
        // StartRunnableEvent use. Both labels show the same remaining time with different
        // prefixes, and setVideoStatus decides which one is visible.
        mCountDownTime = countdownTime;
        if (null != mTvCountDownTime) {
            mTvCountDownTime.setText(getString(R.string.video_countdownTime)
                    + TimeOrDateUtils.getTime(countdownTime));
        }

        if (null != mTvVideoEndTime) {
            mTvVideoEndTime.setText(getString(R.string.video_countdownTime_live)
                    + TimeOrDateUtils.getTime(countdownTime));
        }
    }

    /**
     * 每秒刷新倒计时，结束后刷新视频状态
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Takes one second off per run. Once the value falls below 0, a video that is not live
            // is reloaded so the server's new status applies. A live video is switched here to
            // replay (3), and isLiveVideo lets seekbarRun write the full duration once. Otherwise
            // the labels are redrawn and the task posts itself again.
            mCountDownTime = mCountDownTime - 1000;
            if (mCountDownTime < 0) {
                mHandler.removeCallbacks(countDownTask);
                mTvCountDownTime.setVisibility(View.GONE);
                mRlStartTime.setVisibility(View.GONE);
                if (model.getVideoStatus() != 2) {
                    getVideoDetailRequest(model.getVideoId());
                } else {
                    mHandler.removeCallbacks(countDownTask);
                    mTvVideoEndTime.setVisibility(View.GONE);
                    model.setVideoStatus(3);
                    isLiveVideo = true;
                    setVideoStatus(model);
                    productAdapter.setState(model.getVideoStatus());
                    productAdapter.notifyDataSetChanged();
                }

                // After the status change the chat input is refreshed: enabled only while live,
                // and replaced by the login prompt when logged out.
                if (isVideoChat) {
                    if (Utility.isLogin()) {
                        llVideoChatUnlogin.setVisibility(View.GONE);
                        mLlVideoChatComment.setVisibility(View.VISIBLE);

                        if (model.getVideoStatus() != 2) {
                            mEtSendContent.setText("");
                            mEtSendContent.setHint(R.string.app_video_end);
                            mEtSendContent.setEnabled(false);
                        } else {
                            mEtSendContent.setHint(R.string.video_fayan);
                            mEtSendContent.setEnabled(true);
                        }

                    } else {
                        llVideoChatUnlogin.setVisibility(View.VISIBLE);
                        mLlVideoChatComment.setVisibility(View.GONE);
                    }
                }
            } else {
                doCountDown(mCountDownTime);
                mHandler.postDelayed(countDownTask, 1000);
            }
        }
    };

    private void setProductList(LinkedList<ProductListModel> datas) {

        // A new adapter is built on each load with the current status, which decides how items
        // show. onCompletion and countDownTask later update that status with setState.
        productAdapter = new VideoProductAdapter(VideoActivity.this, datas, model.getVideoStatus());

        productAdapter.setClickListener(this);
        mLvProduct.setAdapter(productAdapter);
        mLvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UtanStartActivityManager.getInstance().gotoProductDetailActivity(productAdapter
                        .getItem(position).getProductId());
            }
        });
    }

    @Override
    public void onResume() {
        UtanLogcat.i("VideoActivity--onResume-->", "onResume");
        // onStop stopped playback, so a previously prepared stream is reopened at path. onPrepared
        // then restores the position for replays.
        if (isCanPlay) {
            if (mVideoView.isPlaying()) {
                mBtnRepeat.setVisibility(View.GONE);
            }
            mVideoView.start();
            mVideoView.setVideoPath(path);
        }

        // Only the preview layout shows the cart badge on resume. With no model yet, it stays
        // hidden.
        if (null != model) {
            if (model.getVideoStatus() == 1) {
                if (Utility.isLogin()) {
                    if (UtanSharedPreference.getData("user_shoppingcart_total", 0) > 0) {
                        setPoint();
                    } else {
                        mTvPoint.setVisibility(View.GONE);
                    }

                } else {
                    List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
                    if (unLoginDatas.size() != 0) {
                        int count = 0;
                        for (int i = 0; i < unLoginDatas.size(); i++) {
                            count += unLoginDatas.get(i).getNumProduct();
                        }
                        mTvPoint.setVisibility(View.VISIBLE);
                        mTvPoint.setText(String.valueOf(count));
                    } else {
                        mTvPoint.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            mTvPoint.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * eventbus
     *
     * @param event
     */
    public void onEventMainThread(BaseEvent event) {
        // Single main-thread entry for every BaseEvent posted on the default EventBus. Each branch
        // handles one subclass, and other subclasses are ignored.
        if (event instanceof ResetTimeEvent) {
            resetTime();
        } else if (event instanceof PopupOpenEvent) {
            // Acts only when the position is new, so the same time point firing again does not
            // rebuild the pop-up. It needs popProductModels and productAdapter from a detail load.
            // The adapter's last item moves to the front: [A, B, C] becomes [C, A, B].
            if (mBannerPosition != ((PopupOpenEvent) event).getPosition()) {
                mBannerPosition = ((PopupOpenEvent) event).getPosition();
                mProductIdList.clear();
                for (int i = 0; i < popProductModels.get(mBannerPosition).getList().size(); i++) {
                    mProductIdList.add(popProductModels.get(mBannerPosition).getList().get(i)
                            .getProductId());
                }
                setPopProduct(popProductModels.get(mBannerPosition).getList());
                productListModel = productAdapter.getItem(productAdapter.getList().size() - 1);
                productAdapter.getList().remove(productAdapter.getItem(productAdapter.getList().size() - 1));
                productAdapter.getList().addFirst(productListModel);
                productAdapter.notifyDataSetChanged();
            }

        } else if (event instanceof StartRunnableEvent) {
            // Restarts progress polling. When live, playback jumps to duration minus remaining
            // countdown: 3,600,000 − 600,000 gives a seek to 3,000,000 ms.
            currenttime = 0;
            mHandler.post(seekbarRun);
            mBtnRepeat.setVisibility(View.GONE);
            if (model.getVideoStatus() == 2) {
                mVideoView.start();

                UtanLogcat.i("seekto--4-->",String.valueOf(mVideoView.getDuration() - mCountDownTime));
                mVideoView.seekTo(mVideoView.getDuration() - mCountDownTime);
            }
        } else if (event instanceof StopRunnableEvent) {
            // currenttime is reset so seekbarRun's repeat-hide check starts from a fresh sample.
            currenttime = 0;
            removeRun();
            mBtnRepeat.setVisibility(View.GONE);
        } else if (event instanceof SendCommentAckEvent) {
            // Only acks that carry an app message id and belong to this video's subject update the
            // local list.
            SendCommentAckEvent sendCommentAckEvent = (SendCommentAckEvent) event;
            BarrageGroupChatModel barrageGroupChatModel = sendCommentAckEvent.getBarrageGroupChatModel();
            UtanLogcat.i("弹幕--SendCommentAckEvent-->", barrageGroupChatModel.toString());
            if (!TextUtils.isEmpty(barrageGroupChatModel.getAppMsgId())) {
                if (barrageGroupChatModel.getSubject().equals(subject)) {
                    postCommentAck(barrageGroupChatModel);
                }

            }

        } else if (event instanceof GetCommentAckEvent) {
            GetCommentAckEvent getCommentAckEvent = (GetCommentAckEvent) event;
            checkGroupChatMoadel(getCommentAckEvent);
        } else if (event instanceof ShowClarityEvent) {
            // The service button stays disabled while the clarity chooser is open. Handler message
            // 1 and the video-tap hide enable it again.
            mLlChoice.setVisibility(View.VISIBLE);
            mBtnService.setEnabled(false);
        } else if (event instanceof LoginoroutEvent) {

            // A preview is reloaded after login or logout because the reservation state and cart
            // badge depend on the user.
            if (model.getVideoStatus() == 1) {
                getVideoDetailRequest(model.getVideoId());
            }

            if (isVideoChat) {
                if (Utility.isLogin()) {
                    llVideoChatUnlogin.setVisibility(View.GONE);
                    mLlVideoChatComment.setVisibility(View.VISIBLE);

                    if (model.getVideoStatus() != 2) {

                        mEtSendContent.setHint(R.string.app_video_end);
                        mEtSendContent.setEnabled(false);
                    } else {
                        mEtSendContent.setHint(R.string.video_fayan);
                        mEtSendContent.setEnabled(true);
                    }

                } else {
                    llVideoChatUnlogin.setVisibility(View.VISIBLE);
                    mLlVideoChatComment.setVisibility(View.GONE);
                }
            }

        } else if (event instanceof ShowLoadingEvent) {
            currenttime = 0;
        }
    }


    /**
     * 设置商品悬浮列表
     * @param data
     */

    private void setPopProduct(List<ListModel> data) {

        // Middle and right are hidden first so that a shorter group does not leave old images
        // showing. Two items show left and middle. A null or empty list hides the whole strip.
        mLlProductPopup.setVisibility(View.VISIBLE);
        mRlProductMiddle.setVisibility(View.GONE);
        mRlProductRight.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {

            mSdvLeft.setImageURI(Uri.parse(data.get(0).getPicurl()));
            if (data.size() > 1) {
                mRlProductMiddle.setVisibility(View.VISIBLE);
                mSdvMiddle.setImageURI(Uri.parse(data.get(1).getPicurl()));
                if (data.size() > 2) {
                    mRlProductRight.setVisibility(View.VISIBLE);
                    mSdvRight.setImageURI(Uri.parse(data.get(2).getPicurl()));
                }
            }
        } else {
            mLlProductPopup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickable(View view) {

    }
    //-----------播放进度-----------


    private long mCountDownTime;

    /**
     * 此handler用于延时隐藏mVcVideo等控件
     */
    private Handler mHandler = new Handler() {
        // Created as a field, so it uses the main looper that builds the activity. It carries
        // message 1 (hide controls), countDownTask, seekbarRun and the delayed chat fetches.
        // mCountDownTime, declared just above, holds the remaining countdown in ms.
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the controller, the clarity chooser, the buttons and the badge together.
                // Outside preview it brings back the live tag, and in replay the watched count.
                case 1:
                    setViewInVisibility();
                    mVcVideo.setVisibility(View.INVISIBLE);
                    mLlChoice.setVisibility(View.INVISIBLE);
                    pointHide(false);
                    mBtnService.setEnabled(true);
                    if (model.getVideoStatus() != 1) {
                        mTvLive.setVisibility(View.VISIBLE);
                        if (model.getVideoStatus() == 3) {
                            mTvWatchedNum.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Playback position in seconds at the last seekbarRun sample. 0 means no sample yet, which
     * skips the repeat-button check once.
     */
    private long currenttime = 0;

    /**
     * Polls the player every 500 ms. While position or duration is still 0 it only reschedules.
     * Otherwise it updates the progress percentage, the time labels and currenttime, then reposts
     * itself, so one post keeps it running until removeRun.
     */
    private Runnable seekbarRun = new Runnable() {
        long currentPosition;
        long duration;
        long oldCurrentPosition;
        long buffer;
        @Override
        public void run() {

            currentPosition = mVideoView.getCurrentPosition();
            duration = mVideoView.getDuration();

            if (currentPosition == 0 || duration == 0) {
                mHandler.postDelayed(seekbarRun, 500);
                return;
            }
            // Percentage of the video played. A position of 90,000 of 600,000 ms gives 15.
            long pos = 100 * currentPosition / duration;
            mVcVideo.setProgress(Integer.parseInt(String.valueOf(pos)));

            // Hides the repeat button once playback has advanced at least one second past the
            // previous sample and the player is playing.
            if (currenttime != 0) {
                if (currenttime + 1 <= (mVideoView.getCurrentPosition() / 1000) && mVideoView.isPlaying()
                        && mBtnRepeat.isShown()) {
                    mBtnRepeat.setVisibility(View.GONE);
                }
            }

            UtanLogcat.i("seekbarRun-->", mVideoView.getDuration() + "--" + mVideoView.getCurrentPosition() / 1000 + "--" + long2Time(mVideoView.getCurrentPosition()));
            mVcVideo.setCurrent(long2Time(mVideoView.getCurrentPosition()));
            currenttime = mVideoView.getCurrentPosition() / 1000;

            // While live, the duration label shows the current position. After countDownTask
            // switches to replay, the real duration is written once and the flag is cleared.
            if (model.getVideoStatus() == 2) {
                mVcVideo.setDuration(long2Time(mVideoView.getCurrentPosition()));
            } else {
                if (isLiveVideo) {
                    if (model.getVideoStatus() == 3) {
                        mVcVideo.setDuration(long2Time(mVideoView.getDuration()));
                        isLiveVideo = false;
                    }
                }
            }
            oldCurrentPosition = currentPosition;

            mHandler.postDelayed(seekbarRun, 500);

        }
    };

    /**
     * Formats ms as HH:mm:ss through a Date in the default time zone after subtracting 28,800,000
     * ms (8 h). In a zone 8 h ahead of UTC, 90,000 ms reads 00:01:30.
     */
    private String long2Time(long duration) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

        duration = duration - 28800000;
        return format.format(new Date(duration));

    }

    @Override
    public void onYuyueClick(View v) {
        // The clicked view's tag holds its adapter position as an Integer. That position selects
        // the product to open.
        UtanStartActivityManager.getInstance().gotoProductDetailActivity(productAdapter
                .getItem((int) v.getTag()).getProductId());
    }

    @Override
    protected void onPause() {
        UtanLogcat.i("VideoActivity--onPause-->", "onPause");
        // Saves the position for onPrepared, pauses and stops progress polling. onStop then stops
        // playback.
        Utility.hideSoftInput(mEtSendContent);
        if (mVideoView != null) {

            mPauseTime = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        removeRun();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Playback is fully stopped when the screen leaves view. onResume reopens path if a stream
        // had been prepared.
        super.onStop();
        UtanLogcat.i("VideoActivity--onStop-->", "onStop");
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {

        // Cleanup: stops events, views, the chat timer and cached comments, clears the in-chat
        // flag and stops the player. removeCallbacksAndMessages(null) drops every post, so no
        // countdown, poll or hide runs after destruction.
        super.onDestroy();
        recycleImagesFromView(mBtnBack);
        EventBus.getDefault().post(new RefreshEvent());
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        stopTimer();
        ParseCommentManager.clearCommentList();
        UtanSharedPreference.setData("key.video.chat.isIn", false);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        mHandler.removeMessages(1);
        mHandler.removeCallbacks(seekbarRun);
        mHandler.removeCallbacks(countDownTask);
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * OnTouch事件的处理
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns true, so both the video and the overlay consume all of their touch
        // events. Gestures on the video count only once it can play.
        switch (v.getId()) {
            case R.id.video_view:
                if (isCanPlay) {
                    VideoTouch(event);
                }
                break;
            case R.id.vc_video:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        resetTime();
                        return true;

                    default:

                }

                return true;
        }

        return true;

    }

    /**
     * 处理VideoView触摸事件
     *
     * @param event
     */
    private void VideoTouch(MotionEvent event) {
        switch (event.getAction()) {
            // The down point is the start for move distances. A tap on a playable video toggles
            // the controller, and the badge and tags switch the other way. Before it can play,
            // only a replay shows the buttons.
            case MotionEvent.ACTION_DOWN:
                oldx = event.getX();
                oldy = event.getY();
                if (isCanPlay) {
                    if (mVcVideo.isShown()) {
                        mVcVideo.hide();
                        mLlChoice.setVisibility(View.GONE);
                        mBtnService.setEnabled(true);
                        if (model.getVideoStatus() != 1) {
                            mTvLive.setVisibility(View.VISIBLE);
                            if (model.getVideoStatus() == 3) {
                                mTvWatchedNum.setVisibility(View.VISIBLE);
                            }
                        }
                        setViewInVisibility();
                        pointHide(false);
                    } else {
                        mVcVideo.show();
                        if (model.getVideoStatus() != 1) {
                            setTagStateGone();
                            mTvWatchedNum.setVisibility(View.GONE);
                        }
                        setViewVisibility();
                        if (Utility.isLogin()) {
                            if (UtanSharedPreference.getData("user_shoppingcart_total", 0) > 0) {
                                setPoint();
                            } else {
                                mTvPoint.setVisibility(View.GONE);
                            }

                        } else {
                            List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
                            if (unLoginDatas.size() != 0) {
                                int count = 0;
                                for (int i = 0; i < unLoginDatas.size(); i++) {
                                    count += unLoginDatas.get(i).getNumProduct();
                                }
                                mTvPoint.setVisibility(View.VISIBLE);
                                mTvPoint.setText(String.valueOf(count));
                            } else {
                                mTvPoint.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (model.getVideoStatus() == 3) {
                        setViewVisibility();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger ends the gesture, so the next drag may pick a different mode.
                mNowMode = NORMALMODE;
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();//当前点x值
                y = event.getY();//当前点y值

                // An upward drag of more than 40 px raises volume on the right half and brightness
                // on the left. Volume goes up 3 steps from the current level: 10 of 15 gives 13,
                // and the next step is clamped to 15. The start point is then reset, so each
                // further 40 px adds another step.
                if (oldy > y && (oldy - y) > 40) {
                    if (oldx > windowWidth / 2.0f && (NORMALMODE == mNowMode || VOLMODE == mNowMode)) {
                        mNowMode = VOLMODE;
                        mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                        mVolume += 3;
                        if (mVolume > mMaxVolume) {
                            mVolume = mMaxVolume;
                        } else if (mVolume < -1) {
                            mVolume = -1;
                        }
                        mAudioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, mVolume, 0);
                        oldx = event.getX();
                        oldy = event.getY();
                    } else if (oldx < windowWidth / 2.0f && (NORMALMODE == mNowMode || VOLMODE == mNowMode)) {
                        mNowMode = LIGHTMODE;
                        // screenBrightness is a 0 to 1 window override. An upward step adds 0.1
                        // and is clamped to 0.01 to 1.0. A system value of 128 becomes about 0.50,
                        // then 0.60.
                        mBrightness = getWindow().getAttributes().screenBrightness;
                        // With no override yet (-1) the step starts from the system brightness.
                        if (mBrightness < 0)
                            mBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
                        // Writing the attributes back applies the override to this window only.
                        WindowManager.LayoutParams lpa = getWindow().getAttributes();
                        lpa.screenBrightness = mBrightness + 0.1f;
                        if (lpa.screenBrightness > 1.0f)
                            lpa.screenBrightness = 1.0f;
                        else if (lpa.screenBrightness < 0.01f)
                            lpa.screenBrightness = 0.01f;
                        getWindow().setAttributes(lpa);
                    }
                } else if (oldy < y && (y - oldy) > 40) {
                    // A downward drag of more than 40 px mirrors the upward case. Volume drops 3
                    // steps, for example 4 to 1. Brightness drops 0.1 and does not go below 0.01.
                    if (oldx > windowWidth / 2.0f && (NORMALMODE == mNowMode || VOLMODE == mNowMode)) {
                        mNowMode = VOLMODE;
                        mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                        mVolume -= 3;
                        if (mVolume > mMaxVolume) {
                            mVolume = mMaxVolume;
                        } else if (mVolume < -1) {
                            mVolume = -1;
                        }
                        mAudioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, mVolume, 0);
                        oldx = event.getX();
                        oldy = event.getY();
                    } else if (oldx < windowWidth / 2.0f && (NORMALMODE == mNowMode || VOLMODE == mNowMode)) {
                        mNowMode = LIGHTMODE;
                        mBrightness = getWindow().getAttributes().screenBrightness;
                        // With no override yet (-1) the step starts from the system brightness.
                        if (mBrightness < 0)
                            mBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
                        WindowManager.LayoutParams lpa = getWindow().getAttributes();
                        lpa.screenBrightness = mBrightness - 0.1f;
                        if (lpa.screenBrightness > 1.0f)
                            lpa.screenBrightness = 1.0f;
                        else if (lpa.screenBrightness < 0.01f)
                            lpa.screenBrightness = 0.01f;
                        getWindow().setAttributes(lpa);
                    }
                } else if (oldx < x && (x - oldx) > 30 &&
                        (NORMALMODE == mNowMode || PROGRESSMODE == mNowMode)) {
                    // Horizontal seeking needs more than 30 px of movement and is skipped while
                    // live (status 2), where position follows the broadcast. As with volume, the
                    // point is then stored, so each further 30 px seeks another step.
                    if (model.getVideoStatus() != 2) {
                        changePregress(0.3f);
                        mNowMode = PROGRESSMODE;
                        oldx = event.getX();
                        oldy = event.getY();
                    }
                } else if (oldx > x && (oldx - x) > 30 &&
                        (NORMALMODE == mNowMode || PROGRESSMODE == mNowMode)) {
                    if (model.getVideoStatus() != 2) {
                        changePregress(-0.3f);
                        mNowMode = PROGRESSMODE;
                        oldx = event.getX();
                        oldy = event.getY();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 滑动时调整播放进度
     *
     * @param percent 视频播放进度
     */
    private void changePregress(float percent) {
        // The step is limited to ±0.1 of the duration, so ±0.3 becomes ±0.1. With a duration of
        // 600,000 and a position of 100,000, a forward step seeks to 160,000. Results are clamped
        // to 0 and the duration.
        mVideoView.pause();
        mProgress = mVideoView.getCurrentPosition();
        if (Math.abs(percent) > 0.1) {
            percent *= (0.1 / Math.abs(percent));
        }
        long progress = mProgress + (long) (percent * mVideoView.getDuration());
        if (progress > mVideoView.getDuration()) {
            progress = mVideoView.getDuration();
        } else if (progress < 0) {
            progress = 0;
        }

        UtanLogcat.i("seekto--2-->",String.valueOf(progress));
        mVideoView.start();
        mVideoView.seekTo(progress);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        UtanLogcat.i("IMediaPlayer-->", "3");
        // 701 and 702 are the media-info codes for buffering start and end. Starts show loading
        // and count toward the stuck limit.
        if (what == 701) {
            if (!mRlLoading.isShown()) {
                mRlLoading.setVisibility(View.VISIBLE);
            }
            pauseSeconds++;
            stuckNum++;
            // From the third start since the last buffering end, playback pauses, polling stops
            // and, when logged in, a stuck report is sent.
            if (pauseSeconds >= 3) {
                iMediaPlayer.pause();
                mVcVideo.setBtnState(false);
                removeRun();
                UtanLogcat.i("mRlLoading-->", "4");
                if (Utility.isLogin()) {
                    AddVideoErrorLogRequest(error_stuck, getString(R.string.video_stuck));
                }
            }


        } else if (what == 702) {
            // Buffering has ended: loading hides and the stuck count resets. If the player had
            // paused, it restarts and polling resumes.
            if (mRlLoading.isShown()) {
                mRlLoading.setVisibility(View.GONE);
            }
            pauseSeconds = 0;
            if (iMediaPlayer.isPlaying()) {
                mVcVideo.setBtnState(false);
                UtanLogcat.i("mRlLoading-->", "5");
            } else {
                iMediaPlayer.start();
                mVcVideo.setBtnState(false);
                mHandler.post(seekbarRun);
            }
        }
        return true;
    }

    private void AddVideoErrorLogRequest(int error_code, String error_content) {
        // Called only when logged in. The stored user id is parsed as an int and sent with the
        // video id, path, IP and stuck count. The result is ignored.
        String userId = UtanSharedPreference.getData("user_id", "");
        String userIp = NetworkUtils.getIpAddress();
        MyAllianceManager.addVideoErrorLogRequest(Integer.parseInt(userId), model.getVideoId(),
                path, userIp, stuckNum, error_code, error_content, new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                    }
                });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Shows a can't-play dialog whose confirm reloads the detail. Returning true marks the
        // error handled.
        if (mRlLoading.isShown()) {
            mRlLoading.setVisibility(View.GONE);
        }
        UtanLogcat.i("IMediaPlayer-->", "2");
        UtanLogcat.i("mRlLoading-->", "3");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.account_avatar_dialog_title));
        builder.setMessage(getString(R.string.video_cant_play));
        builder.setPositiveButton(getString(R.string.btm_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (model != null) {
                    getVideoDetailRequest(model.getVideoId());
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
        if (Utility.isLogin()) {
            AddVideoErrorLogRequest(error_cantplay, getString(R.string.video_cant_play));
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mRlLoading.isShown()) {
            UtanLogcat.i("mRlLoading-->", "2");
            mRlLoading.setVisibility(View.GONE);
        }
        UtanLogcat.i("IMediaPlayer-->", "1");
        // The completed player is released if it is not playing, which is why repeat sets the path
        // again. The video then switches to replay status 3, and the product list and layout
        // follow.
        if (!mVideoView.isPlaying()) {
            iMediaPlayer.release();
        }
        removeRun();
        mBtnRepeat.setVisibility(View.VISIBLE);
        dismissLoading();
        UtanLogcat.i("onCompletion-->", "onCompletion come!");
        setViewVisibility();

        mTvVideoEndTime.setVisibility(View.GONE);
        isCanPlay = false;
        model.setVideoStatus(3);
        setVideoStatus(model);
        productAdapter.setState(model.getVideoStatus());
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

        // The seek listener hides repeat and, after a repeat, restarts polling. The stream then
        // starts, and when live it jumps to duration minus the remaining countdown.
        if (mRlLoading.isShown()) {
            mRlLoading.setVisibility(View.GONE);
        }
        iMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                mBtnRepeat.setVisibility(View.GONE);
                mVcVideo.setBtnState(false);
                if (isRepeat) {
                    isRepeat = false;
                    mHandler.post(seekbarRun);
                }
            }
        });
        isCanPlay = true;
        mVideoView.start();
        mVcVideo.setBtnState(false);
        if (model.getVideoStatus() == 2) {
            long time = mVideoView.getDuration() - mCountDownTime;
            UtanLogcat.i("seekto--5-->",String.valueOf(time));
            mVideoView.seekTo(time);
        }
        // Restores a saved position only for replays, then clears it so that later prepares start
        // fresh.
        if (mPauseTime != -1 && model.getVideoStatus() == 3) {
            UtanLogcat.i("seekto--7-->",String.valueOf(mPauseTime));
            mVideoView.seekTo(mPauseTime);
            mPauseTime = -1;
        }
        mHandler.post(seekbarRun);

        // The duration label is set for everything except live, where seekbarRun shows the
        // position instead.
        if (model.getVideoStatus() != 2) {
            mVcVideo.setDuration(long2Time(mVideoView.getDuration()));
        }

    }

    /**
     * 分享选项点击
     */

    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {
        // Dismisses both share dialogs, then routes the chosen action. The four social actions go
        // to share(). Another action opens a download page, and unknown actions do nothing.
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                final String action = item.getIntent().getAction();

                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }

                if (null != mGraphicShareDialog && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }

                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "com.sylalin.app.intent.action.share.weixin":
                        case "com.sylalin.app.intent.action.share.weixin_friend":
                        case "com.sylalin.app.intent.action.share.weibo":
                        case "com.sylalin.app.intent.action.share.guimi_chat":

                            share(action);

                            break;
                        case "renyuxian.intent.action.renyuxian.url":
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(
                                    "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    };

    private void showShareDialog() {
        // The dialog is built once with the share list and reused on later taps.
        if (null == mShareDialog) {
            mShareDialog = new CustomDialog(this, new DialogShare(this));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_WITH_CHAT");
            Intent intent = new Intent();
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }

        mShareDialog.show();
    }

    private void share(String shareType) {
        // Builds share content from the model. The Weibo branch drops the picture and appends
        // download text. The in-app chat branch opens the class list for result with request code
        // 7.
        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(model.getShare_title());
        shareContent.setContent(model.getShare_content());
        shareContent.setPic(model.getShare_picurl());
        shareContent.setUrl(model.getShare_url());

        switch (shareType) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareAction.shareWx(VideoActivity.this, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                shareContent.setTitle(model.getShare_title());
                ShareAction.shareWxZone(VideoActivity.this, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                shareContent.setPic("");
                String weiboShareContent = shareContent.getContent();
                weiboShareContent = weiboShareContent + " " + getResources().getString(R.string.app_download_prefix) +
                        getResources().getString(R.string.app_download_url);
                shareContent.setContent(weiboShareContent);
                ShareAction.shareSinaWeibo(VideoActivity.this, mSsoHandler, shareContent);
                break;

            case "com.sylalin.app.intent.action.share.guimi_chat":
                final android.content.Intent intent = new android.content.Intent(this, ClassListActivity.class);
                startActivityForResult(intent, 7);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Only RESULT_OK results are passed to the SSO handler, which completes Weibo
        // authorisation.
        if (mSsoHandler != null && resultCode == RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    //----------------直播聊天室--------------

    @Bind(R.id.tv_send)
    TextView mTvSend;
    /**
     * Pull-from-start list of chat messages. getRefreshableView provides mList, which scrolls
     * after each change.
     */
    @Bind(R.id.lv_chat_list)
    PullToRefreshListView mLvChatList;
    @Bind(R.id.et_send_content)
    EditText mEtSendContent;
    @Bind(R.id.ll_video_chat_unlogin)
    RelativeLayout llVideoChatUnlogin;
    @Bind(R.id.ll_video_chat_comment)
    RelativeLayout mLlVideoChatComment;
    @Bind(R.id.product_scroll)
    ObservableScrollView mProductScroll;
    @Bind(R.id.btn_chatroom_line)
    ImageView mBtnChatroomLine;
    @Bind(R.id.btn_product_line)
    ImageView mBtnProductLine;

    private ListView mList;

    /**
     * The video id as a string, set in getVideoDetailRequest. Incoming chat subjects must equal
     * it, and polling parses it with Integer.parseInt.
     */
    private String subject = "";

    /**
     * Time in seconds of the last fetch request. The timer fetches only when at least 10 s have
     * passed since then.
     */
    private Long startTime = 0L;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set when a live video turns into a replay, so seekbarRun writes the full duration once and
     * then clears it.
     */
    private boolean isLiveVideo = false;

    /**
     * 初始化聊天数据
     */
    private void initVideoChat() {
        // Marks that the user is inside the video chat. onDestroy clears the flag.
        UtanSharedPreference.setData("key.video.chat.isIn", true);
        mLvChatList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvChatList.setOnRefreshListener(onRefreshListener);
        mList  = mLvChatList.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(mListener);
        mList.setAdapter(mEntryAdapter);
    }

    /**
     * 发送信息后接受服务器返回的数据过后进行重新赋值
     *
     * @param barrageGroupChatModel
     */
    private void postCommentAck(BarrageGroupChatModel barrageGroupChatModel) {
        // Finds the local message with the same app message id and copies the server's id, time
        // and success flag into it. It stops at the first match, then re-sorts because the time
        // may change.
        UtanLogcat.i("create-time--2-->", barrageGroupChatModel.getCreate_time());
        String appMsgId = barrageGroupChatModel.getAppMsgId();

        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            Entry entry = mEntryAdapter.getItem(i);
            if (entry instanceof BarrageGroupChatModel) {
                BarrageGroupChatModel barrageGroupChat = (BarrageGroupChatModel) entry;

                if (!TextUtils.isEmpty(barrageGroupChat.getAppMsgId())) {
                    if (barrageGroupChat.getAppMsgId().equals(appMsgId)) {
                        UtanLogcat.i("弹幕--SendCommentAckEvent--postCommentAck-->", barrageGroupChat
                                .getAppMsgId());
                        barrageGroupChat.setId(barrageGroupChatModel.getId());
                        barrageGroupChat.setCreate_time(barrageGroupChatModel.getCreate_time());
                        barrageGroupChat.setIsSuccess(barrageGroupChatModel.getIsSuccess());
                        break;
                    }
                }
            }
        }
        sortEntryAdapter();
    }

    private void checkGroupChatMoadel(GetCommentAckEvent getCommentAckEvent) {
        // Skips a comment whose server id is already listed, and only for this subject. Local
        // messages with an empty id never match. Type 0 appends at the bottom. Type 1 is history:
        // it is inserted at the top and ends the pull-to-refresh.
        boolean isHasComment = false;
        BarrageGroupChatModel barBarrageGroupChatModel = getCommentAckEvent.getBarrageGroupChatModel();
        UtanLogcat.i("弹幕--评论--checkGroupChatMoadel-->", barBarrageGroupChatModel.toString());
        if (barBarrageGroupChatModel.getSubject().equals(subject)) {
            for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                Entry entry = mEntryAdapter.getItem(i);
                BarrageGroupChatModel barrageGroupChat = (BarrageGroupChatModel) entry;

                if (!TextUtils.isEmpty(barrageGroupChat.getId())) {
                    if (barBarrageGroupChatModel.getId().equals(barrageGroupChat.getId())) {
                        isHasComment = true;
                        break;
                    }

                }

            }
            if (!isHasComment) {

                barBarrageGroupChatModel.setViewName(ItemVideoChat.class.getName());
                switch (getCommentAckEvent.getType()) {
                    case 0:
                        mEntryAdapter.add(barBarrageGroupChatModel);
                        sortEntryAdapter();
                        mList.setSelection(mList.getBottom());
                        break;
                    case 1:
                        mEntryAdapter.insert(barBarrageGroupChatModel, 0);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mLvChatList.onRefreshComplete();
                            }
                        });
                        sortEntryAdapter();
                        mList.setSelection(mList.getTop());
                        break;
                    default:
                        break;
                }

            } else {
                sortEntryAdapter();
            }
        }
    }


    /**
     * 通过调用接口请求历史未读消息
     */
    private void startTimer() {
        // The TimerTask runs on the Timer's own thread every second, starting after 2 s. It
        // fetches only when 10 s have passed since the last fetch, so manual fetches delay the
        // next poll.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Long currentTime = System.currentTimeMillis() / 1000;
                    if (currentTime - startTime >= 10) {
                        getLastestOrHistoryMsg(0, ConnectionConstants.maxLastId);
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 2 * 1000, 1 * 1000);
    }

    private void stopTimer() {
        // Cancels both and nulls them, so a later startTimer would build a new Timer, since a
        // cancelled one cannot be scheduled again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 发送消息给服务器的逻辑
     *
     * @param comment
     */

    private void sentCommentChatMsg(String comment) {
        // The time is now in seconds plus a stored key_time_value offset (0 if none). An empty id
        // marks the message as not yet acked. The app message id lets postCommentAck match the
        // server's reply. The message is listed at once, before any ack.
        UtanLogcat.i("create-time--1-->", UtanSharedPreference.getData("key_time_value",0l) + "--" + String.valueOf(System.currentTimeMillis() / 1000 + UtanSharedPreference.getData("key_time_value",0l)));
        BarrageGroupChatModel barrageGroupChatModel = new BarrageGroupChatModel();
        barrageGroupChatModel.setUserid(UtanSharedPreference.getData("user_id", ""));
        barrageGroupChatModel.setAvatar(UtanSharedPreference.getData("user_avatar", ""));
        barrageGroupChatModel.setRealname(UtanSharedPreference.getData("user_realname", ""));
        barrageGroupChatModel.setId("");
        barrageGroupChatModel.setContent(comment);
        barrageGroupChatModel.setSubject(subject);
        barrageGroupChatModel.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000 + UtanSharedPreference.getData("key_time_value",0l)));
        barrageGroupChatModel.setIsSuccess(1);
        barrageGroupChatModel.setAppMsgId(MessageUtils.getVideoChatAppMsgId(UtanSharedPreference
                .getData("user_id", "")));

        SendCommentEvent sendCommentEvent = new SendCommentEvent();
        sendCommentEvent.setBarrageGroupChatModel(barrageGroupChatModel);
        EventBus.getDefault().post(sendCommentEvent);

        barrageGroupChatModel.setViewName(ItemVideoChat.class.getName());

        mEntryAdapter.add(barrageGroupChatModel);
        sortEntryAdapter();
        mList.setSelection(mList.getBottom());
    }

    /**
     * 重新发送消息
     *
     * @param barrageGroupChatModel
     */
    private void resendCommentChatmsg(BarrageGroupChatModel barrageGroupChatModel) {

        // Marks the matching message pending again with a fresh time and posts it again. The time
        // change moves it to the bottom after sorting.
        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            BarrageGroupChatModel chat = (BarrageGroupChatModel) mEntryAdapter.getItem(i);
            if (barrageGroupChatModel.getAppMsgId().equals(chat.getAppMsgId())) {
                chat.setIsSuccess(1);
                chat.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000 + UtanSharedPreference.getData("key_time_value",0l)));
                break;
            }
        }

        SendCommentEvent sendCommentEvent = new SendCommentEvent();
        sendCommentEvent.setBarrageGroupChatModel(barrageGroupChatModel);
        EventBus.getDefault().post(sendCommentEvent);

        sortEntryAdapter();
        mList.setSelection(mList.getBottom());

    }

    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase
            .OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down requests history from minLastId. The spinner is closed after 3 s even if
            // no history arrives.
            getLastestOrHistoryMsg(1, ConnectionConstants.minLastId);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLvChatList.onRefreshComplete();
                }
            },3000);
        }
    };

    /**
     * 获取最新聊天详细
     *
     * @param type   1向上刷新
     * @param lastid
     */
    private void getLastestOrHistoryMsg(int type, int lastid) {
        UtanLogcat.i("getLastestOrHistoryMsg-->", type + "--" + lastid);
        // Sends the request over EventBus. The count is 20 when lastid is 0 and 500 otherwise.
        // startTime is updated so the timer waits another 10 s.
        GetBarrageChatModel getBarrageChatModel = new GetBarrageChatModel();
        getBarrageChatModel.setSubject(Integer.parseInt(subject));
        getBarrageChatModel.setType(type);
        getBarrageChatModel.setLastid(lastid);
        getBarrageChatModel.setCount(lastid == 0 ? 20 : 500);
        GetLastestCommentEvent getLastestComment = new GetLastestCommentEvent();
        getLastestComment.setGetBarrageChatModel(getBarrageChatModel);
        EventBus.getDefault().post(getLastestComment);
        startTime = System.currentTimeMillis() / 1000;
    }

    private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Tapping a sender's avatar on either side opens that user's page with the user id
            // parsed as long. The resend action posts the message again.
            String action = item.getIntent().getAction();
            BarrageGroupChatModel barrageGroupChatModel;
            switch (action) {
                case "action.item.video.chat.left":
                    barrageGroupChatModel = (BarrageGroupChatModel) item;
                    UtanStartActivityManager.getInstance().gotoLeagueAllyActivity(Long.parseLong(
                            barrageGroupChatModel.getUserid()));
                    break;
                case "action.item.video.chat.right.resend":
                    barrageGroupChatModel = (BarrageGroupChatModel) item;
                    resendCommentChatmsg(barrageGroupChatModel);
                    break;
                case "action.item.video.chat.right":
                    barrageGroupChatModel = (BarrageGroupChatModel) item;
                    UtanStartActivityManager.getInstance().gotoLeagueAllyActivity(Long.parseLong(
                            barrageGroupChatModel.getUserid()));
                    break;
                default:
                    break;
            }

        }
    };

    private void sortEntryAdapter() {
        // Sorts by create_time compared as strings, so equal-length second values end up oldest
        // first. Lists of fewer than two entries are not sorted but still refreshed.
        if (null != mEntryAdapter && mEntryAdapter.getCount() >= 2) {
            mEntryAdapter.sort(new Comparator<Entry>() {

                @Override
                public int compare(Entry entry, Entry other) {
                    int flag = 0;
                    BarrageGroupChatModel chat1 = (BarrageGroupChatModel) entry;
                    BarrageGroupChatModel chat2 = (BarrageGroupChatModel) other;
                    flag = chat1.getCreate_time().compareTo(chat2.getCreate_time());
                    return flag;
                }
            });
        }
        mEntryAdapter.notifyDataSetChanged();
    }

//    在线客服逻辑

    private void getCustomerServiceId(String yesterdayUserid) {

        // On success the server's id is cached along with today's yyyy.MM.dd string, which the
        // service button compares against, and then the welcome request follows.
        ChatRequestManager.getCustomerServiceId(yesterdayUserid, UtanSharedPreference.getData(
                "user_id", ""), new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (null != data) {
                    if (isSuccess == 0) {
                        CustomerServiceIDModel customerServiceIDModel = (CustomerServiceIDModel) data;
                        UtanLogcat.i("cutomerserviceid-->", customerServiceIDModel.getUserid());
                        UtanSharedPreference.setData("key_kefu_id", customerServiceIDModel
                                .getUserid());
                        UtanSharedPreference.setData("key_request_time",
                                (new SimpleDateFormat(
                                        "yyyy.MM.dd")).format(
                                        new Date()).trim());
                        getKefuWelcome();

                    } else {
                        UtanToast.toastShow(getResources().getString(R.string.kefu_id_fail));
                    }

                }
            }
        });
    }

    private void getKefuWelcome() {
        // A service type of 1 opens the in-app chat room with the welcome text. Any other type
        // opens a web contact page. Errors show the returned message.
        showLoading();
        ChatRequestManager.getWelcomeText(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (null != data) {
                    if (isSuccess == 0) {

                        WelcomeTextModel welcomeTextModel = (WelcomeTextModel) data;
                        if (welcomeTextModel.getZaiXianKeFuType() == 1) {
                            UtanStartActivityManager.getInstance().gotoChatRoomActivity
                                    (welcomeTextModel, mChatProductLinkModel);
                        } else {
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(
                                    "http://support.video-shop.example/info/contact");
                        }

                    } else {
                        if (null != data) {
                            UtanToast.toastShow((String) data);
                        }
                    }

                }
            }
        });
    }

    public static void recycleImagesFromView(View bitmapImage) {
        // Recycles the bitmap of an ImageView and recurses into a ViewGroup's children. Recycled
        // bitmaps cannot be drawn again, so this runs only in onDestroy.
        if (bitmapImage instanceof ImageView)
        {
            Drawable drawable = ((ImageView) bitmapImage)
                    .getDrawable();
            if (drawable instanceof BitmapDrawable)
            {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmapDrawable.getBitmap().recycle();
            }
        }
        if (bitmapImage instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) bitmapImage).getChildCount(); i++)
            {
                View viewdate = ((ViewGroup) bitmapImage).getChildAt(i);
                recycleImagesFromView(viewdate);
            }
        }
    }

}
