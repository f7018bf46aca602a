/*
 * Runs the customer service chat screen for the single group ConnectionConstants.CUSTOMER_GROUPID.
 * onCreate makes sure the group row exists, seeding a welcome message on first use and a rest
 * message when the current time falls inside the configured window; it then builds the views and,
 * half a second later, loads a page of stored messages into mEntryAdapter. Every message, whether
 * received through EventBus or composed here, passes through onEventMainThread and
 * addEntryDescOrAsc, which either append it or update the shown entry with the same app message
 * id. Outgoing text is persisted and posted as a SendInstantMsgEvent for whichever subscriber
 * sends it; pictures and voice are uploaded first and then sent with the returned content, or
 * marked failed. Row actions such as resend, photo viewing and chained audio playback arrive as
 * Entry intents through mSelectionListener, and pull-to-refresh inserts older pages at the top.
 */
package com.ixnefen.app.ui.activity.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.ParseableUrlContentRepository;
import com.ixnefen.app.db.repository.SnsMessageRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.eventbus.SendInstantMsgEvent;
import com.ixnefen.app.eventbus.TabRedPointEvent;
import com.ixnefen.app.listener.SwipeToExitListener;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.manager.UploadManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.chat.ChatProductLinkModel;
import com.ixnefen.app.model.chat.WelcomeTextModel;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.module.net.CacheManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.Setting;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.v2.ConnectionConstants;
import com.ixnefen.app.socket.v2.InstantMessageModel;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.chatroom.detailphotoview.DetailPhotoViewActvitiy;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.chatroom.ItemMessageView;
import com.ixnefen.app.ui.item.chatroom.ItemProductLink;
import com.ixnefen.app.ui.view.EmojiPager;
import com.ixnefen.app.ui.view.NewMessageTip;
import com.ixnefen.app.ui.view.RefreshListView;
import com.ixnefen.app.ui.view.UnReadMessageView;
import com.ixnefen.app.ui.view.chatroom.AudioRecordView;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.chatroom.AudioRecorder;
import com.ixnefen.app.utils.chatroom.AudioUtils;
import com.ixnefen.app.utils.log.UtanLogcat;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.List;

import message.GroupList;
import message.ParseableUrlContent;
import message.SnsMessage;

/**
 * @Note 留联盟的对话界面
 */
public class ChatRoomActivity extends BaseFragmentActivity implements RefreshListView.IOnRefreshListener,
        RefreshListView.IOnScrollListener, TextWatcher {

    /**
     * Request code whose RESULT_OK makes onActivityResult finish this screen.
     */
    private static final int GO_TO_USER_DETAIL_ACTIVITY = 1;
    
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_top_bar_right)
    ImageView mIvChatMessage;
    
    @Bind(R.id.list_message)
    RefreshListView mMessageListView;
    // unread tip
    @Bind(R.id.rl_unread_message_tip)
    UnReadMessageView mUnReadMessageView;

    // new message tip view
    @Bind(R.id.rl_new_message_tip)
    NewMessageTip mNewMessageTip;

    @Bind(R.id.loading)
    SmoothProgressBar mLoading;
    /**
     * Only ever reset, to 0, in OnScroll when the list reaches its last entry.
     */
    private int mNewMessageCount = 0;
    /**
     * Row of the customer group, read or created in onCreate. Its group id filters incoming
     * messages and scopes every query and every message built here.
     */
    private GroupList mGroupList;

    // message adapter
    private EntryAdapter mEntryAdapter;

    /**
     * Unread count copied from the group in setGroupListData. That runs inside initView, before
     * the delayed first load reads this value to size the load.
     */
    private int mUnreadNumber = 0;
    /**
     * Page size for the first load and for each pull-to-refresh page.
     */
    private static final int DEFAULT_LIMIT = 20;
    /**
     * Number of entries inserted by the current getChatRoomMessage call. It serves as the list
     * selection that keeps the old rows in view, and is reset to 0 at the end of each call.
     */
    private int mSelectCount = 0;

    @Bind(R.id.btn_send)
    Button mBtnSend;// send button
    @Bind(R.id.btn_camera)
    Button mBtnCamera;// camera button
    @Bind(R.id.btn_voice)
    Button mBtnVoice;// voice button
    @Bind(R.id.btn_keyboard)
    Button mBtnKeyBoard;// keyboard button
    @Bind(R.id.bt_press_speak)
    Button mBtnSpeak;// speak button

    @Bind(R.id.et_send_content)
    EditText mEtSendContent;// input text content

    /**
     * Record view attached to the speak button; it reports a finished recording to
     * mSelectionListener with the voice-end action.
     */
    private AudioRecordView mVoiceDialog;

    @Bind(R.id.rl_middle_input_buttom)
    RelativeLayout mInputKeyBoardLayout; // input keyboard layout
    @Bind(R.id.rl_speak)
    RelativeLayout mSpeakLayout; // speak layout
    @Bind(R.id.rl_send_camera)
    RelativeLayout mRlSendCamera; // camera and send layout
    
    @Bind(R.id.ep_emoji)
    EmojiPager mEmojiPager;
    
    /**
     * Created with the activity on the main thread, so its runnables touch views on that thread:
     * the delayed first load, the recorder stop and upload failure updates. onDestroy removes any
     * still queued.
     */
    private Handler mHandler = new Handler();

    /**
     * Read from the intent and required on every open: onCreate reads its rest window each time,
     * and its welcome text when the group is first created.
     */
    private WelcomeTextModel mWelcomeTextModel;

    /**
     * Request code for the photo picker. onActivityResult matches this same value against the
     * result code, so the picker must finish with result code 5 for the chosen photos to be sent.
     */
    public static final int FROM_MESSAGE = 5;
    /**
     * Optional extra. When present with a non-empty detail url, it is shown once as a product link
     * row after the first loaded page.
     */
    private ChatProductLinkModel mChatProductLinkModel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtanLogcat.i("userid-->", UtanSharedPreference.getData("user_id", ""));
        // Holds the group id for as long as this screen lives; onDestroy writes 0L back.
        UtanSharedPreference.setData("chatroom_groupid", ConnectionConstants.CUSTOMER_GROUPID);
        mWelcomeTextModel = (WelcomeTextModel) getIntent().getExtras().getSerializable("welcomeTextModel");
        mChatProductLinkModel = (ChatProductLinkModel) getIntent().getExtras().getSerializable("chatProductLinkModel");
        // When the group has no row yet, a group row and a welcome message are written first, so
        // the delayed first load already finds the welcome text.
        mGroupList = GroupListRepository.getGroupListForId(ConnectionConstants.CUSTOMER_GROUPID);
        if (mGroupList == null) {
            UtanLogcat.i("mGroupList is null", "aaa");
            mGroupList = new GroupList();
            mGroupList.setGroupId(ConnectionConstants.CUSTOMER_GROUPID);
            mGroupList.setCreateTime(System.currentTimeMillis() / 1000);
            mGroupList.setType(2);
            mGroupList.setIsHidden(false);
            mGroupList.setIsMute(false);
            mGroupList.setHasRead(true);
            mGroupList.setUnReadNum(0);
            mGroupList.setTitle("");
            mGroupList.setBannerUsers("");
            GroupListRepository.insertOrUpdate(mGroupList);
            // Seconds since the epoch plus the stored key_time_value offset. With 1000 s and an
            // offset of 5, the message gets create time 1005, message id -1005 and app message id
            // "gmlm_and" + kefu id + "1005".
            long mValue = System.currentTimeMillis() / 1000 + UtanSharedPreference.getData("key_time_value", 0L);
            SnsMessage sns = new SnsMessage();
            sns.setAppMsgId( "gmlm_and"+UtanSharedPreference.getData("key_kefu_id", "")+mValue);
            sns.setGroupId(ConnectionConstants.CUSTOMER_GROUPID);
            sns.setMsgType(ChatDbConstants.MESSAGE_TYPE_TEXT);
            sns.setMessageId(-mValue);
            sns.setUserId(UtanSharedPreference.getData("key_kefu_id", ""));
            sns.setContent(mWelcomeTextModel.getWelcomContent());
            sns.setVoiceLength(0L);
            sns.setCreateTime(mValue);
            sns.setIsReadAudio(false);
            sns.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_SUCCESS);
            sns.setDispayType(ChatDbConstants.DISPLAY_TYPE_WEB);
            sns.setIsOwn(false);
            SnsMessageRepository.insertOrUpdate(sns);
        } else {
            UtanLogcat.i("mGroupList is not null", "bbb");
        }
        // One second later than the welcome value, so a rest message written in the same second as
        // the welcome message gets a different app message id and sorts after it.
        long startTime = System.currentTimeMillis() / 1000 + UtanSharedPreference.getData("key_time_value", 0L)+1;
        // Both bounds are inclusive and parsed as longs on each open, so a non-numeric rest begin
        // or end throws NumberFormatException here. A rest message is written on every open inside
        // the window, each keyed by its own second.
        if (startTime >= Long.parseLong(mWelcomeTextModel.getRestBegin())
                && startTime <= Long.parseLong(mWelcomeTextModel.getRestEnd())) {
            SnsMessage sns = new SnsMessage();
            sns.setAppMsgId("gmlm_and"+UtanSharedPreference.getData("key_kefu_id", "")+startTime);
            sns.setGroupId(ConnectionConstants.CUSTOMER_GROUPID);
            sns.setMsgType(ChatDbConstants.MESSAGE_TYPE_TEXT);
            sns.setMessageId(-startTime);
            sns.setUserId(UtanSharedPreference.getData("key_kefu_id", ""));
            sns.setContent(mWelcomeTextModel.getRestContent());
            sns.setVoiceLength(0L);
            sns.setCreateTime(startTime);
            sns.setIsReadAudio(false);
            sns.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_SUCCESS);
            sns.setDispayType(ChatDbConstants.DISPLAY_TYPE_WEB);
            sns.setIsOwn(false);
            SnsMessageRepository.insertOrUpdate(sns);
        }
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_chat_room);

        // register
        EventBus.getDefault().register(this);
        // ButterKnife Init
        ButterKnife.bind(this);
        // initView
        initView();
        // load message list data
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The bound passed as startLength is the stored message count plus the current
                // time in milliseconds.
                long lastCreateTime = MessageFunctionRepository.getSnsMessagesCount() + System.currentTimeMillis();
                
                UtanLogcat.i("first load data-->", mUnreadNumber + "");

                // Loads the whole unread backlog when it exceeds a page: 35 unread loads 35
                // messages, while 7 unread loads the default 20.
                if (mUnreadNumber > DEFAULT_LIMIT) {
                    getChatRoomMessage(lastCreateTime, mUnreadNumber);
                } else {
                    getChatRoomMessage(lastCreateTime, DEFAULT_LIMIT);
                }

                MessageUtils.smoothListViewBottom(mMessageListView);
                
                // refresh show time
                MessageUtils.refreshShowTime(mEntryAdapter);

                // Runs only after the first load, inside the same delayed runnable.
                initAudioRecorder();
            }
        }, 500);
        
        // inner sliding listener
        mMessageListView.setOnTouchListener(new SwipeToExitListener(this));
    }

    /**
     * Re-enables playback and clears the playing flag on every loaded entry, matching the
     * stopVoice done in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        AudioUtils.getInstance().setCanPlay(true);
        stopAllPlayAudio();

    };

    /**
     * Playback is disabled before the voice is stopped, and both happen before super.onPause.
     */
    @Override
    protected void onPause() {
        Utility.hideSoftInput(mEtSendContent);
        AudioUtils.getInstance().setCanPlay(false);
        AudioUtils.getInstance().stopVoice();
        super.onPause();
    }

    /**
     * @Description initView
     */
    private void initView() {

        // Must run after ButterKnife.bind and before the delayed load, since it creates
        // mEntryAdapter and, through setGroupListData, sets mUnreadNumber.
        if (mIvChatMessage.isShown()) {
            mIvChatMessage.setVisibility(View.GONE);
        }
        // adapter
        mEntryAdapter = new EntryAdapter(ChatRoomActivity.this);
        // Rows report taps and audio events to mSelectionListener, the same listener the record
        // view uses.
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mMessageListView.setAdapter(mEntryAdapter);
        mMessageListView.setOnRefreshListener(this);
        // newmessage module
        mNewMessageTip.init(mMessageListView, mEntryAdapter);

        // record voice
        mVoiceDialog = new AudioRecordView(this);
        mVoiceDialog.setSelectionListener(mSelectionListener);
        mVoiceDialog.initView(mBtnSpeak);

        // emoji layout
        mEmojiPager.setEditText(mEtSendContent);
        // The emoji panel is 9/20 of the screen width tall: a 1080 px wide screen gives 1080*9/20
        // = 486 px.
        mEmojiPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.getInstance().getScreenWidth()*9/20));
        // add listener
        mEtSendContent.addTextChangedListener(this);

        mEtSendContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mEtSendContent.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MessageUtils.smoothListViewBottom(mMessageListView);
                    }
                }, 300);

                // Returning false leaves the touch to the EditText itself, so it still takes focus
                // and opens the keyboard; the scroll to the bottom follows 300 ms later.
                return false;
            }
        });

        // update chat_room list info
        setGroupListData();
    }

    /**
     * Switches the bottom bar between voice mode and keyboard mode; any other id changes nothing.
     */
    private void initButtomView(int resId) {
        switch (resId) {
            case R.id.btn_voice:
                // Voice mode closes the emoji panel and soft keyboard, swaps the voice toggle for
                // the keyboard toggle, and shows the camera button together with the
                // press-to-speak layout.
                hideEmoji();
                Utility.hideSoftInput(mEtSendContent);
                // voice layout visibility gone
                mBtnKeyBoard.setVisibility(View.VISIBLE);
                mBtnVoice.setVisibility(View.GONE);
                // input keyboard layout gone
                mInputKeyBoardLayout.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.GONE);
                mBtnCamera.setVisibility(View.VISIBLE);
                // speak layout visibility visible
                mBtnSpeak.setVisibility(View.VISIBLE);
                mSpeakLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_keyboard:

                mBtnKeyBoard.setVisibility(View.GONE);
                mBtnVoice.setVisibility(View.VISIBLE);
                mInputKeyBoardLayout.setVisibility(View.VISIBLE);
                mBtnSpeak.setVisibility(View.GONE);
                mSpeakLayout.setVisibility(View.GONE);
                // Here text made only of spaces counts as empty and brings back the camera button,
                // whereas onTextChanged does not trim.
                if (!TextUtils.isEmpty(mEtSendContent.getText().toString().trim())) {
                    mRlSendCamera.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnCamera.setVisibility(View.GONE);
                } else {
                    mRlSendCamera.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                    mBtnCamera.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Starts and shortly afterwards stops a test recording, deleting the file again.
     */
    private void initAudioRecorder() {
        // The stop must come before the delete. An exception in start or in stop is printed and
        // the rest of that step skipped, so a failed stop also leaves the file in place.
        try {
            final AudioRecorder mAudioRecorder = new AudioRecorder(CacheManager.getCacheFolder(ChatRoomActivity.this) + "/test.amr");
            mAudioRecorder.start();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mAudioRecorder.stop(); 
                        File file = new File(CacheManager.getCacheFolder(ChatRoomActivity.this)+"/test.amr");
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * @Description loading data :after loading data,update mListAdapter
     * @param startLength bound passed to the message query
     * @param limit maximum number of messages to load
     */
    private void getChatRoomMessage(final long startLength, final int limit) {

        // Queries up to limit messages of this group for the given bound and inserts each at the
        // top of the adapter, so the last one returned ends up first: results A, B, C give rows C,
        // B, A above the rows already shown.
        List<SnsMessage> snsMessages = MessageFunctionRepository.getSnsMessagesWithGroupIdAndCreateTime(mGroupList.getGroupId(), startLength, limit);
        UtanLogcat.i("snsMessages--size-->", snsMessages.size() + "");
        if (snsMessages != null && snsMessages.size() > 0) {
            
            for (SnsMessage snsMessage : snsMessages) {
                UtanLogcat.i("snsMessages--size--1-->", snsMessage.getMsgStatus() +"");
                // Calling setSelection(mSelectCount) after each insert keeps the row that was
                // first before this call at the top of the screen, since n inserts push it to
                // index n.
                mSelectCount++;
                // messages still in sending state are marked as failed
                if (snsMessage.getMsgStatus().intValue() == ChatDbConstants.MESSAGE_STATUS_ING) {
                    snsMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                    SnsMessageRepository.insertOrUpdate(snsMessage);
                }
                
                addEntryDescOrAsc(snsMessage, false);
                mMessageListView.setSelection(mSelectCount);
            }
            // Added at most once per activity, because isExist is set at once, and only when this
            // load returned messages. It is appended at the end of the list, after them.
            if (mChatProductLinkModel != null && !mChatProductLinkModel.getDetailurl().equals("")
                    && !mChatProductLinkModel.isExist()) {
                mChatProductLinkModel.setIsExist(true);
                mSelectCount++;
                mChatProductLinkModel.setViewName(ItemProductLink.class.getName());
                mEntryAdapter.add(mChatProductLinkModel);
                mMessageListView.setSelection(mSelectCount);
            }

            // When the list sits at its very top, it scrolls to two rows above the inserted count:
            // 20 inserted scroll to position 18.
            if (mSelectCount > 0) {
                if (mMessageListView.isScrollToTop()) {
                    if (mMessageListView.getFirstVisiblePosition() == 0) {
                        mMessageListView.smoothScrollToPosition(mSelectCount - 2);
                    }
                }
            }
            // Reset so the next page counts from zero.
            mSelectCount = 0;
        }

        // The loading bar is hidden 500 ms later whether or not anything was loaded.
        mMessageListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mLoading.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * @Description setGroupListData
     */
    private void setGroupListData() {

        // Shows the unread tip with the stored count, then zeroes the count and persists the row,
        // so a later reopen shows no tip for the same messages.
        setChatRooomTitle();

        if (mGroupList.getUnReadNum() > 0) {
            // chat record unread message means show unread tipview
            mUnReadMessageView.setVisibility(View.VISIBLE);
            mUnreadNumber = mGroupList.getUnReadNum();
            mUnReadMessageView.showTipView(mUnreadNumber);
        }
        // read all message
        mGroupList.setUnReadNum(0);
        GroupListRepository.insertOrUpdate(mGroupList);
    }

    /**
     * @Description setChatRooomTitle
     */
    private void setChatRooomTitle() {
        mTvTitle.setText(getResources().getString(R.string.kefu_online));
    }

    /**
     * @Description receive message
     * @param msg
     */
    public void onEventMainThread(SnsMessage msg) {
        // Called by EventBus on the main thread for received messages, and directly by this class
        // for every message it builds or re-adds. The count is taken before adding, so a rise
        // tells a new entry apart from an update of an existing one.
        int count = mEntryAdapter.getCount();
        // add new message
        addEntryDescOrAsc(msg, true);
        if (!msg.getIsOwn() && mEntryAdapter.getCount() > count) {
            // A tip is shown only for received messages that were added, and only when more than
            // 15 entries lay below the last visible one. With 40 entries and last visible position
            // 20: 40-1-20 = 19 > 15.
            if (count - 1 - mMessageListView.getLastVisiblePosition() > 15) {
                // show new message tip
                mNewMessageTip.nowAddData(1);
            }
        }
        // refresh show time
        MessageUtils.refreshShowTime(mEntryAdapter);
    }

    /**
     * @Description adds the message to the list, or updates id and status of an entry with the same app message id
     * @param msg
     * @param flag true appends at the end, false inserts at the top
     */
    public void addEntryDescOrAsc(SnsMessage msg, boolean flag) {
        // Null messages and messages of other groups are ignored. A match copies only the message
        // id and status into the shown entry; content and other fields of msg are not copied.
        // Every shown SnsMessage needs a non-null app message id, since equals is called on it,
        // and the adapter is refreshed in both cases.
        if (msg != null && msg.getGroupId().equals(mGroupList.getGroupId())) {
            boolean hasMessage = false;
            for (int j = 0; j < mEntryAdapter.getCount(); j++) {
                Entry entry = mEntryAdapter.getItem(j);
                if (entry instanceof SnsMessage) {
                    SnsMessage nowMsg = (SnsMessage) entry;
                    if (nowMsg.getAppMsgId().equals(msg.getAppMsgId())) {
                        nowMsg.setMessageId(msg.getMessageId());
                        nowMsg.setMsgStatus(msg.getMsgStatus());
                        hasMessage = true;
                        break;
                    }
                }
            }
            if (!hasMessage) {// 不存在 
                msg.setViewName(ItemMessageView.class.getName());
                if (flag) {
                    mEntryAdapter.add(msg);
                } else {
                    mEntryAdapter.insert(msg, 0);
                }
                
            }
            mEntryAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Feeds a message through the same path as a received event.
     */
    private void parseMessage(SnsMessage data) {
        onEventMainThread(data);
    }
    
    /**
     * Fetches the page at msg's content and parses it with the parser chosen by htmlType, 0 to 3;
     * any other type, a null response or a null parse result stores nothing. The parsed content is
     * saved, attached to msg and passed through onEventMainThread. Because a matching entry only
     * takes id and status from it, the html data shows only when msg is that entry itself.
     */
    private void getHtmlWithUrlRequest(final SnsMessage msg , final int htmlType) {
        MessageManager.getHtmlWithUrl(msg.getContent(), new RequestListener() {
            @Override
            public void onResult(int stype, Object obj) {
                if(obj != null) {
                    String data = (String) obj;
                    ParseableUrlContent urlContent = null;
                    if (htmlType == 0) {
                        urlContent = MessageUtils.getHtmlDataIsWX(data);
                    }else if (htmlType == 1) {
                        urlContent = MessageUtils.getHtmlDataIsWy(msg.getContent(), data);
                    }else if (htmlType == 2) {
                        urlContent = MessageUtils.getHtmlDataIsTx(msg.getContent(), data);
                    }else if (htmlType == 3) {
                        urlContent = MessageUtils.getHtmlDataIsUtan(msg.getContent(), data);
                    }
                    if(urlContent != null) {
                        ParseableUrlContentRepository.insertOrUpdate(urlContent);
                        msg.setHtmlData(urlContent);
                        onEventMainThread(msg);
                    }
                }
            }
        });
    }

    /**
     * Persists first, so the message is stored with its current status before the send is
     * requested. The sending itself is left to whichever subscriber receives the posted
     * SendInstantMsgEvent.
     */
    private void sendMessageRequest(SnsMessage snsMessage) {
        SnsMessageRepository.insertOrUpdate(snsMessage);
        
        UtanLogcat.i("SnsMessage--send-->", snsMessage.toString());
        InstantMessageModel instantMessageModel = new InstantMessageModel();
        instantMessageModel.setType(snsMessage.getMsgType());
        instantMessageModel.setAppMsgId(snsMessage.getAppMsgId());
        // The voice length goes through its string form into an int, so a length outside int range
        // makes parseInt throw.
        instantMessageModel.setAudio_duration(Integer.parseInt(snsMessage.getVoiceLength()+""));
        instantMessageModel.setContent(snsMessage.getContent());
        UtanLogcat.i("InstantMessageModel--send-->", instantMessageModel.toString());
        SendInstantMsgEvent sendInstantMsgEvent = new SendInstantMsgEvent();
        sendInstantMsgEvent.setInstantMessageModel(instantMessageModel);
        EventBus.getDefault().post(sendInstantMsgEvent);
    }

    /**
     * Uploads the recorded file. On result code 0 the returned string replaces the local content
     * and the message is sent through sendMessageRequest. Any other code marks it failed, in the
     * database and, via mHandler, in the shown row. A null result changes nothing, so the row
     * keeps its current status.
     */
    private void uploadVoiceAndSendRequest(final SnsMessage msg) {
        String path = msg.getLocalPath();
        UploadManager.uploadChatVoice(UtanSharedPreference.getData("user_id", ""), path, new RequestListener() {
            @Override
            public void onResult(int isSuccessful, Object data) {
                if (data != null) {
                    if (isSuccessful == 0) {// 返回成功
                        msg.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_ING);
                        msg.setContent((String)data);
                        UtanLogcat.i("SnsMessage--voice-->", msg.toString());
                        sendMessageRequest(msg);
                    } else {// 失败
                        msg.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                        SnsMessageRepository.insertOrUpdate(msg);
                        // Posted to mHandler so the adapter changes on the main thread, whatever
                        // thread runs the callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateMsgList(msg); 
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Re-saves the picture under its own file name and uploads that copy: path "/a/b/c.jpg" gives
     * the name "c.jpg", and a path without '/' is used whole. Results are handled as in
     * uploadVoiceAndSendRequest.
     */
    private void uploadImageAndSendRequest(final SnsMessage msg) {
        String path = msg.getLocalPath();
        String imagePath = ImageUtils.saveBitmap(ImageUtils.getBitmapWithPath(path),
                path.substring(path.lastIndexOf("/") + 1), false);
        UploadManager.uploadChatImage(UtanSharedPreference.getData("user_id", ""), imagePath, new RequestListener() {
            @Override
            public void onResult(int isSuccessful, Object data) {
                if (data != null) {
                    if (isSuccessful == 0) {
                        msg.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_ING);
                        msg.setContent((String)data);
                        UtanLogcat.i("SnsMessage--pic-->", msg.toString());
                        sendMessageRequest(msg);
                    } else {
                        msg.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                        SnsMessageRepository.insertOrUpdate(msg);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateMsgList(msg);
                            }
                        });
                    }
                }
            }
        });
    }
    
    /**
     * Marks every shown entry with msg's app message id as failed, without stopping at the first
     * match, then refreshes the list.
     */
    private void updateMsgList(SnsMessage msg) {
        for (int j = 0; j < mEntryAdapter.getCount(); j++) {
            Entry entry = mEntryAdapter.getItem(j);
            if (entry instanceof SnsMessage) {
                SnsMessage nowMsg = (SnsMessage) entry;
                if (nowMsg.getAppMsgId().equals(msg.getAppMsgId())) {
                    nowMsg.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                }
            }
        }
        mEntryAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the message and then continues with the next unread received voice message.
     */
    public void playAudio(final SnsMessage msg) {
        // Each finished message leads to the next one, which is marked playing and read, with the
        // read flag saved before it plays. getNextAudioMessage checks the stored flag, so saving
        // it is what stops the chain from picking the same message again and ends the chain when
        // none is left.
        AudioUtils.getInstance().playAutoVoice(msg, new AudioUtils.AudioPlayStateListener() {
            @Override
            public void playState(SnsMessage snsMessage, int msgStatus) {
                mEntryAdapter.notifyDataSetChanged();
                if (snsMessage != null) {
                    SnsMessage message = getNextAudioMessage(snsMessage);
                    if (message != null) {
                        message.setIsPlayAudio(true);
                        message.setIsReadAudio(true);
                        // insert database
                        SnsMessageRepository.insertOrUpdate(message);
                        mEntryAdapter.notifyDataSetChanged();
                        playAudio(message);
                    }
                }
            }
        });
    }

    /**
     * Finds a received voice message with a higher message id that is not yet read.
     */
    private SnsMessage getNextAudioMessage(SnsMessage snsMessage) {
        // Scans in list order and returns the first match, not the one with the smallest id; the
        // read flag comes from the database, not from the entry. With current id 10 and received
        // voice entries 12 (read) and 15 (unread), it returns 15, and it returns null when nothing
        // matches.
        for (int j = 0; j < mEntryAdapter.getCount(); j++) {
            Entry entry = mEntryAdapter.getItem(j);
            if (entry instanceof SnsMessage) {
                SnsMessage nowMsg = (SnsMessage) entry;
                if (!nowMsg.getIsOwn() && nowMsg.getMessageId() > snsMessage.getMessageId()
                        && nowMsg.getMsgType() == ChatDbConstants.MESSAGE_TYPE_VOICE) { // 收到并且为语音
                    // get database
                    SnsMessage entity = MessageFunctionRepository.getSnsMessageWithAppMsgId(nowMsg.getAppMsgId());
                    if (entity != null && !entity.getIsReadAudio()) {// 找到
                        return nowMsg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears the playing flag on every entry except the given one, compared with equals; the
     * caller refreshes the list.
     */
    private void stopOtherPlayAudio(SnsMessage snsMessage) {
        for (int j = 0; j < mEntryAdapter.getCount(); j++) {
            Entry entry = mEntryAdapter.getItem(j);
            if (entry instanceof SnsMessage) {
                SnsMessage nowMsg = (SnsMessage) entry;
                if (!snsMessage.equals(nowMsg)) {
                    if(nowMsg.isPlayAudio()) {
                        nowMsg.setIsPlayAudio(false);
                    }
                }
            }
        }
    }

    /**
     * Clears the playing flag on every loaded entry without refreshing the list.
     */
    private void stopAllPlayAudio() {
        for (int j = 0; j < mEntryAdapter.getCount(); j++) {
            Entry entry = mEntryAdapter.getItem(j);
            if (entry instanceof SnsMessage) {
                SnsMessage nowMsg = (SnsMessage) entry;
                if(nowMsg.isPlayAudio()) {
                    nowMsg.setIsPlayAudio(false);
                }
            }
        }
    }

    /**
     * Opens the picker in message selection mode; the chosen paths come back in onActivityResult.
     */
    private void gotoPhoto() {
        Intent intent = new Intent(ChatRoomActivity.this, SelectPhotoActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "message");
        startActivityForResult(intent, FROM_MESSAGE);
    }
    
    /**
     * Handles actions raised by rows and by the voice recorder, told apart by the item's intent
     * action. Items without an intent are ignored, and the action must be non-null since equals is
     * called on it. Each branch casts item to the type it expects: SnsMessage for most,
     * ChatProductLinkModel for the send-link action.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean checked) {
            if (item != null && item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (action.equals("gmlm.intent.action.detail.pic")) {
                    if (item != null && item instanceof SnsMessage) {
                        // Collects every picture message in list order and passes the clicked
                        // one's index: pictures at rows 2, 5 and 9 with row 5 clicked give
                        // position 1. If the clicked item is not found, no position extra is put.
                        ListEntry list = new ListEntry();
                        int size = mEntryAdapter.getCount();
                        for (int j=0;j<size;j++) {
                            Entry entry = mEntryAdapter.getItem(j);
                            if (entry instanceof SnsMessage) {
                                SnsMessage nowMsg = (SnsMessage) entry;
                                if (nowMsg.getMsgType() == ChatDbConstants.MESSAGE_TYPE_PIC) {// 图片
                                    list.add(entry);
                                }
                            }
                        }
                        Intent intent = new Intent(ChatRoomActivity.this, DetailPhotoViewActvitiy.class);
                        for (int j=0;j<list.getEntries().size();j++) {
                            SnsMessage entry = (SnsMessage) list.getEntries().get(j);
                            if (entry.equals(item)) {
                                intent.putExtra("position", j);// 该图如果放大至全屏,最终返回的位置
                            }
                        }
                        intent.putExtra("gmlm.intent.extra.detail.pics", list);
                        intent.putExtra("gmlm.intent.extra.photos.rect", (Parcelable) item.getIntent().getParcelableExtra("gmlm.intent.extra.photos.rect"));
                        startActivity(intent);
                    }
                }else if (action.equals("gmlm.intent.action.message.resend")) {
                    // Resend removes the entry and its stored row, then re-adds it at the end with
                    // the current time and sending status. Since it was removed, addEntryDescOrAsc
                    // finds no match and appends it. Types other than text, picture and voice are
                    // re-added but not sent.
                    final SnsMessage msg = (SnsMessage) item;
                    mEntryAdapter.remove(msg);
                    // delete msg
                    SnsMessageRepository.deleteSnsMessageWithId(msg.getId());
                    msg.setCreateTime(System.currentTimeMillis() / 1000);
                    msg.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_ING);
                    onEventMainThread(msg);
                    switch (msg.getMsgType()) {
                        case ChatDbConstants.MESSAGE_TYPE_TEXT:
                            sendMessageRequest(msg);
                            break;
                        case ChatDbConstants.MESSAGE_TYPE_PIC:
                            uploadImageAndSendRequest(msg);
                            break;
                        case ChatDbConstants.MESSAGE_TYPE_VOICE:
                            uploadVoiceAndSendRequest(msg);
                            break;

                        default:
                            break;
                    }
                    MessageUtils.smoothListViewBottom(mMessageListView);
                }else if (action.equals("gmlm.intent.action.record.voice.end")) {
                    String path = item.getIntent().getStringExtra("gmlm.intent.extra.record.voice.file.path");
                    long duration = item.getIntent().getLongExtra("gmlm.intent.extra.record.voice.audio.time", 0);
                    // Recordings with no path or a duration under 1000 are dropped; a kept one is
                    // shown at once and sent after upload.
                    if (!TextUtils.isEmpty(path) && (duration >= 1000)) {// 录制成功
                        SnsMessage msg = MessageUtils.buildVoiceSnsMessage(path, duration,  mGroupList.getGroupId());
                        onEventMainThread(msg);
                        uploadVoiceAndSendRequest(msg);
                    }
                } else if (action.equals("gmlm.intent.action.auto.play.next.audio")) {
                    if (item != null) {
                        SnsMessage snsMessage = (SnsMessage) item;
                        SnsMessage message = getNextAudioMessage(snsMessage);
                        if(message != null) {
                            // Only the first trigger for a message starts the chain; its auto flag
                            // is then cleared, so later triggers just refresh the list.
                            if(snsMessage.isAutoReadAudio()) { // 第一次播放
                                snsMessage.setIsAutoReadAudio(false);
                                message.setIsPlayAudio(true);
                                message.setIsReadAudio(true);
                                SnsMessageRepository.insertOrUpdate(message);
                                mEntryAdapter.notifyDataSetChanged();
                                playAudio(message);
                            }else {
                                mEntryAdapter.notifyDataSetChanged();
                            }
                        }else {
                            mEntryAdapter.notifyDataSetChanged();
                        }
                    }
                
                }else if (action.equals("gmlm.intent.action.play.audio")) {
                    if (item != null) {
                        SnsMessage snsMessage = (SnsMessage) item;
                        // Leaves only the tapped message flagged as playing.
                        stopOtherPlayAudio(snsMessage);
                        mEntryAdapter.notifyDataSetChanged();
                    }
                } else if (action.equals("gmlm.intent.action.message.url")) {
                    SnsMessage message = (SnsMessage) item;
                    // Opens the browser only once the message's url content has been parsed.
                    if (message.getHtmlData() != null) {
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(message.getHtmlData().getUrl());
                    }
                } else if (action.equals("gmlm.intent.action.message.product")) {
                    SnsMessage message = (SnsMessage) item;
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(message.getProductShareData().getProductId());
                } else if (action.equals("GMLM.ACTION.CHAT.SEND.LINK")) {
                    ChatProductLinkModel chatProductLinkModel = (ChatProductLinkModel) item;
                    String content = chatProductLinkModel.getDetailurl();
                    UtanLogcat.i("chat product link-->", content);
                    // The product link is sent as a plain text message carrying its detail url.
                    SnsMessage msg = MessageUtils.buildTextSnsMessage(content,"",mGroupList.getGroupId());
                    onEventMainThread(msg);
                    sendMessageRequest(msg);
                } else if (action.equals("gmlm.intent.action_message_user_click")) {
                    SnsMessage sns = (SnsMessage) item;
                    UtanLogcat.i("SnsMessage-->", "hahahh");
                    // Only a tap on the current user's own message opens another screen.
                    if (sns.getUserId() != null && sns.getUserId().equals(UtanSharedPreference.getData("user_id", ""))) {
                        UtanStartActivityManager.getInstance().gotoLeagueActivity();
                    }
                }
            }
        }
    };

    /**
     * Each of the nine ids is wired to this method in the binder. A click that
     * ClickUtils.isFastClick reports as fast is ignored before any branch runs.
     */
    @Override
    @OnClick({ R.id.btn_top_bar_left, R.id.rl_unread_message_tip, R.id.et_send_content,
               R.id.btn_keyboard, R.id.btn_voice, R.id.btn_send, R.id.btn_camera, R.id.rl_emoji,
               R.id.btn_emoji})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) { 
            return;
        }
        switch (view.getId()) {
            // back to chat_room list
            case R.id.btn_top_bar_left:
                finish();
                break;

            // show the unread messages
            case R.id.rl_unread_message_tip:

                // remove tipview
                mUnReadMessageView.hideTipView();
                // Setting the adapter again rebuilds the list. If the first visible row is then 6
                // or more, the list jumps to row 6, and in every case it smooth-scrolls to row 6.
                // The top entry must be an SnsMessage, since it is cast to mark it as top.
                mMessageListView.setAdapter(mEntryAdapter);
                int selection = mMessageListView.getFirstVisiblePosition();
                if (selection >= 6) {
                    mMessageListView.setSelection(6);
                }
                mMessageListView.smoothScrollToPosition(6);
                // mark first entry as top
                ((SnsMessage) mEntryAdapter.getItem(0)).setIsTop(true);
                // refresh show time
                mEntryAdapter.notifyDataSetChanged();

                break;
            /*
             * switch between voice and keyboard input
             */
            case R.id.btn_voice:
            case R.id.btn_keyboard:
                initButtomView(view.getId());
                break;

            /*
             * send text message
             */
            case R.id.btn_send:
                // The text is sent as typed, untrimmed; the send button only shows when the text
                // is non-empty.
                String content = mEtSendContent.getText().toString();
                SnsMessage msg = MessageUtils.buildTextSnsMessage(content, "", mGroupList.getGroupId());
                // Clearing the field fires onTextChanged, which swaps the send button back to the
                // camera button.
                mEtSendContent.setText("");
                onEventMainThread(msg);
                UtanLogcat.i("SnsMessage--text-->", msg.toString());
                sendMessageRequest(msg);
                break;
                
            case R.id.et_send_content:
                hideEmoji();
                break;
                
            case R.id.btn_camera:
                gotoPhoto();
                break;
            case R.id.rl_emoji:
            case R.id.btn_emoji:
                showOrHideEmoji();
                break;
            default:
                break;
        }
    }
    
    private void showOrHideEmoji() {
        if (mEmojiPager.getVisibility() == View.VISIBLE) {
            mEmojiPager.hide();
        } else {
            mEmojiPager.show();
        }
    }

    /**
     * Returns true only when the panel was open and has now been hidden; onKeyDown relies on this
     * for the back key.
     */
    private Boolean hideEmoji() {
        Boolean flag = false;
        if (mEmojiPager.getVisibility() == View.VISIBLE) {
            mEmojiPager.hide();
            flag = true;
        }
        return flag;
    }

    /**
     * when activity stop, unread message number set zero
     */
    @Override
    public void onStop() {
        // Reads the group row again into a local that shadows the field, so a count stored since
        // onCreate is seen and zeroed. The TabRedPointEvent is posted on every stop, whether or
        // not a count was cleared.
        super.onStop();
        GroupList mGroupList = GroupListRepository.getGroupListForId(ConnectionConstants.CUSTOMER_GROUPID);
        UtanLogcat.i("setUnReadNum-->", mGroupList.getUnReadNum()+"");
        if (mGroupList != null && mGroupList.getUnReadNum() > 0) {
            mGroupList.setUnReadNum(0);
            GroupListRepository.insertOrUpdate(mGroupList);
        }
        EventBus.getDefault().post(new TabRedPointEvent());
    }

    /**
     * Undoes onCreate: the group preference goes back to 0L, the event subscription and view
     * bindings are released, and runnables still queued on mHandler, such as the delayed first
     * load, are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtanSharedPreference.setData("chatroom_groupid", 0L);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty list completes the refresh at once. Otherwise the top entry's row id is the bound
     * for an older page. The query runs once to check that a page exists and again inside
     * getChatRoomMessage, which inserts the page at the top and hides the loading bar after 500
     * ms; with no page, the bar hides at once.
     */
    @Override
    public void OnRefresh() {
        if(mEntryAdapter.getCount() == 0) {
            UtanLogcat.i("onRefreshComplete-->", "1");
            mMessageListView.onRefreshComplete();
            mLoading.setVisibility(View.GONE);
        }else {
            mLoading.setVisibility(View.VISIBLE);
            if (mEntryAdapter.getItem(0) instanceof SnsMessage) {
                UtanLogcat.i("onRefreshComplete-->", "1");
                // load more data
                SnsMessage snsMessage = (SnsMessage) mEntryAdapter.getItem(0);
                List<SnsMessage> snsMessages = MessageFunctionRepository.getSnsMessagesWithGroupIdAndCreateTime(mGroupList.getGroupId(), snsMessage.getId(),
                    DEFAULT_LIMIT);
                if(snsMessages.size()>0) {
                    getChatRoomMessage(snsMessage.getId(), DEFAULT_LIMIT);
                    mMessageListView.onRefreshComplete();
                }else {
                    mMessageListView.onRefreshComplete();
                    mLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reaching the last entry clears the new message tip: with 30 entries, last visible position
     * 29 hides it.
     */
    @Override
    public void OnScroll(boolean isTop) {
        if (mMessageListView.getLastVisiblePosition() == mEntryAdapter.getCount() - 1) {
            mNewMessageCount = 0;
            mNewMessageTip.hideUnreadMessage();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the emoji panel is open, back only closes it and the key is consumed. Otherwise
        // the screen goes back once, and the key is consumed so super does not go back again.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Boolean flag = hideEmoji();
            if(flag)
                return false;
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the result code, not the request code. RESULT_OK only matters for the user
     * detail request, and the photo result is recognised by the result code FROM_MESSAGE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if(requestCode == GO_TO_USER_DETAIL_ACTIVITY) {
                    finish();
                }
                break;
            case FROM_MESSAGE:
                // selected photos
                String[] path = data.getStringArrayExtra("com.sylalin.app.intent.extra.multialbum.imagepath");
                // Each chosen path becomes its own picture message, shown and uploaded in array
                // order; an empty array sends nothing.
                if (path.length > 0) {
                    for(int j = 0;j<path.length;j++) {
                        SnsMessage msg = MessageUtils.buildPicSnsMessage(path[j],mGroupList.getGroupId());
                        onEventMainThread(msg);
                        uploadImageAndSendRequest(msg);
                    }
                }
                break;
        }
    }

    /**
     * Required by TextWatcher; only onTextChanged reacts to typing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any character, spaces included, shows the send button in place of the camera button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mStringInput = s.toString();
        if (TextUtils.isEmpty(mStringInput)) {
            mBtnCamera.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.GONE);
        } else {
            mBtnCamera.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onClickable(View view) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
