/*
 * Shows one chat group's conversation and lets the user send text with mentions, emoji, images and
 * voice to it. onCreate reads the group from the intent, builds the views, clears the group's
 * unread count and, half a second later, loads the newest page of history; pull-to-refresh loads
 * older pages keyed on the top row's release time. Rows enter the list through addMessage, which
 * ignores other groups and merges repeats by message id, and live messages arrive through
 * onEventMainThread, which also re-sorts the list. A send shows the message at once, then saves,
 * sends or uploads it, and on failure its row is set to send state 2.
 */
package com.sylalin.app.ui.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.common.AddressRequest;
import com.sylalin.app.common.FileSender;
import com.sylalin.app.common.ItemAdapter;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.listener.ChatRoomTouchListener;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.utils.AudioRecorder;
import com.sylalin.app.utils.BitmapUtil;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.KeyboardUtils;
import com.sylalin.app.utils.ListViewUtils;
import com.sylalin.app.utils.StringUtils;
import com.sylalin.app.model.DisplayInfo;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.album.SelectPhotoActivity;
import com.sylalin.app.ui.upgrade.StorageUtils;
import com.sylalin.chat.db.dao.ChatGroupStore;
import com.sylalin.chat.db.dao.MessageStore;
import com.sylalin.chat.db.query.ChatIdHelper;
import com.sylalin.app.widget.Dialog.AudioRecordView;
import com.sylalin.app.widget.EmojiPager;
import com.sylalin.app.widget.NewMessageTip;
import com.sylalin.app.widget.RefreshListView;
import com.sylalin.app.widget.RefreshListView.IOnRefreshListener;
import com.sylalin.app.widget.RefreshListView.IOnScrollListener;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.UnReadMessageView;
import com.sylalin.app.widget.chatroom.ItemMessageView;
import com.sylalin.app.widget.chatroom.utils.AudioUtils;

import de.greenrobot.event.EventBus;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import message.ChatGroup;
import message.ChatMessage;
import message.ChatUser;
import message.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ChatRoomActivity extends BaseFragmentActivity implements TextWatcher,
        IOnRefreshListener, IOnScrollListener {
    private Button backButton;
    private Button sendButton;
    private Button emojiButton;
    private Button pictureButton;
    private ImageView avatarView;
    private Button voiceButton;
    Button keyboardButton;
    private Button recordButton;
    private AudioRecordView audioRecordView;
    private TextView titleView;
    EditText inputEdit;
    private UnReadMessageView unreadMessageView;
    private NewMessageTip newMessageTip;
    private EmojiPager emojiPager;
    private RelativeLayout voiceBarLayout;
    private RelativeLayout recordLayout;
    private RelativeLayout bottomLayout;
    SmoothProgressBar loadingBar;
    ChatGroup chatGroup;
    RefreshListView messageList;
    ItemAdapter messageAdapter;
    /**
     * Maps "@" plus a member's nickname to that member. insertMention fills it, and the send
     * button passes it to findMentions to resolve mentions in the typed text.
     */
    private HashMap<String, ChatUser> atUsers;
    /**
     * Reset to zero by OnScroll once the last row is visible.
     */
    private int unreadCount = 0;
    /**
     * Counts the rows inserted during one loadHistory call so the list selection can follow them.
     * It is set back to zero before that call returns.
     */
    private int newMessageCount = 0;
    /**
     * Snapshot of the group's unread count taken when the room opens, before refreshUnreadInfo
     * stores zero.
     */
    int unreadTotal = 0;

    /**
     * Posts the delayed first history load and the delayed stop of a voice recording.
     */
    Handler handler = new Handler();

    /**
     * The message adapter and the record view share this listener. A selection that is not a
     * ChatMessage only closes the emoji panel. A message selection clears every other selection
     * and starts playback, so only one row is selected while audio plays.
     */
    private SelectionListener<SelectableData> selectionListener = new SelectionListener<SelectableData>() {

        @Override
        public void onItemSelected(SelectableData item) {
            if (!(item instanceof ChatMessage)) {
                hideEmojiPanel();
                return;
            }
            ChatMessage message = (ChatMessage) item;
            clearOtherSelections(message);
            playVoice(message);
        }

    };

    /**
     * Called only with the voice or keyboard button id; other ids fall through unchanged. Voice
     * mode hides the keyboard, the emoji panel, the text bar and the send button, and shows the
     * hold-to-record button. Keyboard mode restores the text bar and shows send only when the
     * trimmed input is non-empty, otherwise the picture button. For example, input "  " counts as
     * empty here.
     */
    private void switchInputMode(int id) {
        switch (id) {
            case R.id.voice_button:
                hideEmojiPanel();
                KeyboardUtils.hideKeyboard(inputEdit);
                keyboardButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                voiceBarLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                pictureButton.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.keyboard_button:
                keyboardButton.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                voiceBarLayout.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    pictureButton.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    pictureButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onCreate calls this with (0, 10) and refresh calls it with the top row's release time and
     * 20. The meaning of both arguments is left to ChatIdHelper.loadMessages. An empty or null
     * page adds nothing, but the loading bar is still hidden.
     */
    private void loadHistory(long releaseTime, int offset) {
        List<ChatMessage> msgs = ChatIdHelper.loadMessages(chatGroup.getGroupId(), releaseTime, offset);
        if (msgs != null && msgs.size() > 0) {
            // older messages go to the top; keep the list anchored on the previously visible item
            for (ChatMessage message : msgs) {
                newMessageCount++;
                message.setSender(ChatIdHelper.findMember(message.getSenderId(), message.getGroupId()));
                addMessage(message, false);
                // After each insert at index 0, selecting index newMessageCount keeps the row that
                // was on top before at the same spot. After three inserts, for example, the old
                // top row is at index 3.
                messageList.setSelection(newMessageCount);
            }
            // If the list was already resting at its very top, it glides partway into the new
            // rows: a page of 20 scrolls to position 18.
            if (newMessageCount > 0 && messageList.isScrollToTop()
                    && messageList.getFirstVisiblePosition() == 0) {
                messageList.smoothScrollToPosition(newMessageCount - 2);
            }
            newMessageCount = 0;
        }
        // The bar is hidden 500 ms later whether or not anything loaded.
        messageList.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingBar.setVisibility(View.GONE);
            }

        }, 500);
    }

    /**
     * The message is re-fed through onEventMainThread once its content is parsed. A parse error or
     * a failed download instead sets state 2, still shows the row, and marks it with send state 2.
     */
    private void downloadMessageFile(ChatMessage message, int messageType) {
        final ChatMessage m = message;
        AddressRequest.downloadContent(message.getContent(), new RequestListener<String>() {

            @Override
            public void onSuccess(int what, String url) {
                try {
                    m.setMessageContent(ListViewUtils.parseMessageContent(m.getContent()));
                    ChatRoomActivity.this.onEventMainThread(m);
                } catch (Exception e) {
                    m.setState(2);
                    ChatRoomActivity.this.onEventMainThread(m);
                    markSendFailed(m);
                }
            }

            @Override
            public void onFailed(int what, String message) {
                m.setState(2);
                ChatRoomActivity.this.onEventMainThread(m);
                markSendFailed(m);
            }

        });
    }

    /**
     * Handles only contents that ListViewUtils classifies as media, meaning any type other than
     * -1. Content already in the local store is attached and added directly. Because the content
     * is then set, addMessage adds the row instead of sending it back here.
     */
    private void handleMessageFile(ChatMessage message) {
        int messageType = ListViewUtils.getMediaType(message.getContent());
        if (messageType != -1) {
            MessageContent content = ChatIdHelper.findMessageContent(message.getContent());
            if (content != null) {
                message.setMessageContent(content);
                addMessage(message, true);
                ListViewUtils.sortMessages(messageAdapter);
            } else {
                downloadMessageFile(message, messageType);
            }
        }
    }

    private void initViews() {
        backButton = (Button) (findViewById(R.id.top_bar)).findViewById(R.id.left);
        sendButton = (Button) findViewById(R.id.btn_send);
        emojiButton = (Button) findViewById(R.id.emoji_button);
        pictureButton = (Button) findViewById(R.id.add_picture_button);
        voiceButton = (Button) findViewById(R.id.voice_button);
        keyboardButton = (Button) findViewById(R.id.keyboard_button);
        recordButton = (Button) findViewById(R.id.record_button);
        titleView = (TextView) (findViewById(R.id.top_bar)).findViewById(R.id.center);
        inputEdit = (EditText) findViewById(R.id.message_input);
        voiceBarLayout = (RelativeLayout) findViewById(R.id.voice_button_layout);
        recordLayout = (RelativeLayout) findViewById(R.id.record_button_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        avatarView = (ImageView) findViewById(R.id.top_bar).findViewById(R.id.right);
        // Forces the top bar's right image visible, since it opens the group details screen.
        if (!avatarView.isShown()) {
            avatarView.setVisibility(View.VISIBLE);
        }

        messageList = (RefreshListView) findViewById(R.id.message_list);
        messageAdapter = new ItemAdapter(this);
        messageAdapter.setSelectionListener(selectionListener);
        messageList.setAdapter(messageAdapter);
        messageList.setOnRefreshListener(this);
        unreadMessageView = (UnReadMessageView) findViewById(R.id.unread_message_view);
        newMessageTip = (NewMessageTip) findViewById(R.id.new_message_tip);
        newMessageTip.init(messageList, messageAdapter);

        audioRecordView = new AudioRecordView(this);
        audioRecordView.setSelectionListener(selectionListener);
        audioRecordView.initView(recordButton);

        emojiPager = (EmojiPager) findViewById(R.id.emoji_panel);
        emojiPager.setEditText(inputEdit);

        // The emoji panel gets a fixed height of 9/20 of the screen: on a 1920-pixel-high screen,
        // 1920 * 9 / 20 = 864 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayInfo.getInstance().getScreenHeight() * 9 / 20);

        emojiPager.setLayoutParams(params);

        atUsers = new HashMap<String, ChatUser>();
        loadingBar = (SmoothProgressBar) findViewById(R.id.loading_bar);

        // The activity itself is the click listener for these views; onViewClicked switches on
        // their ids.
        newMessageTip.setOnClickListener(this);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        unreadMessageView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.add_emoji_button).setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        inputEdit.addTextChangedListener(this);
        initKeyListener();

        // Returning false leaves the touch to the EditText for focus and the cursor. Before that,
        // the list jumps to its last row and the emoji panel closes.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                messageList.setSelection(messageAdapter.getCount() - 1);
                hideEmojiPanel();
                return false;
            }

        });
        // Needs chatGroup, so onCreate must set it before initViews runs.
        refreshUnreadInfo();
    }

    /**
     * The message is stored locally before the network call. A successful result re-enters
     * onEventMainThread, where addMessage matches it by id and copies the create time and server
     * id onto the existing row instead of adding a second row.
     */
    final void sendMessage(final ChatMessage message) {
        MessageStore.save(message);
        AddressRequest.sendMessage(message, new RequestListener<ChatMessage>() {

            @Override
            public void onSuccess(int what, ChatMessage result) {
                onEventMainThread(result);
            }

            @Override
            public void onFailed(int what, String error) {
                markSendFailed(message);
            }
        });
    }

    /**
     * Writes to a fixed file name in the app storage directory and stops the recorder 50 ms after
     * starting it. Any exception is printed and dropped, so the caller gets no signal that
     * recording failed.
     */
    final void startVoiceRecord() {
        try {
            String path = StorageUtils.getStorageDir(this) + "/test" + ".amr";
            final AudioRecorder recorder = new AudioRecorder(path);
            recorder.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recorder.stop();
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked file is decoded and saved again through BitmapUtil under the same file name, and
     * that saved path is uploaded. The name is the text after the last "/": "/sdcard/DCIM/a.jpg"
     * gives "a.jpg". A path with no "/" uses the whole string. FileSenderListener handles the
     * upload events; the override adds only the failed marking.
     */
    final void sendImage(final ChatMessage message) {
        final String imagePath = message.getLocalPath();
        String compressPath = BitmapUtil.saveBitmap(BitmapUtil.decodeFile(imagePath),
                imagePath.substring(imagePath.lastIndexOf("/") + 1), false);
        FileSender.uploadImage(this, UserSession.getUserId(), compressPath, new FileSenderListener(message) {
            @Override
            public void onUploadFailed(final int statusCode, final UUID uuid, final String url) {
                super.onUploadFailed(statusCode, uuid, url);
                markSendFailed(message);
            }
        });
    }

    /**
     * On key-up of back in the input field, the event is consumed only when an open emoji panel
     * was closed. Otherwise back passes on to onKeyDown handling.
     */
    private void initKeyListener() {
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return hideEmojiPanel();
                }
                return false;
            }
        });
    }

    /**
     * Unlike images, the recorded file is uploaded as it is, with no re-encoding step.
     */
    final void sendAudio(final ChatMessage message) {
        final String path = message.getLocalPath();
        FileSender.uploadAudio(this, UserSession.getUserId(), path, new FileSenderListener(message) {
            @Override
            public void onUploadFailed(final int statusCode, final UUID uuid, final String url) {
                super.onUploadFailed(statusCode, uuid, url);
                markSendFailed(message);
            }
        });
    }

    /**
     * Reads the group's unread count before storing zero, so the tip shows the old total while the
     * saved group starts again from zero.
     */
    private void refreshUnreadInfo() {
        refreshTitle();
        unreadMessageView.setVisibility(View.VISIBLE);
        unreadTotal = chatGroup.getUnreadCount();
        unreadMessageView.showTipView(unreadTotal);
        chatGroup.setUnreadCount(0);
        ChatGroupStore.save(chatGroup);
    }

    /**
     * Sets send state 2 on every row with the same message id, not just on the passed instance,
     * since a callback can hold a different object than the adapter row. The list is then redrawn.
     */
    final void markSendFailed(ChatMessage message) {
        int count = messageAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ChatMessage msg = (ChatMessage) messageAdapter.getEntry(i);
            if (msg.getMessageId().equals(message.getMessageId())) {
                msg.setSendState(2);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first row in adapter order that another member sent after the given message, has
     * state 2, and whose stored copy exists and is not yet read. Returns null when there is no
     * such row; playVoice uses that null to stop chaining.
     */
    final ChatMessage findNextUnsentMessage(ChatMessage message) {
        ChatMessage result = null;
        int count = messageAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ChatMessage msg = (ChatMessage) messageAdapter.getEntry(i);
            if (!msg.isMine() && msg.getCreateTime() > message.getCreateTime() && msg.getState() == 2) {
                ChatMessage find = ChatIdHelper.findMessage(msg.getMessageId());
                if (find != null && !find.isRead()) {
                    result = msg;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Reads the group name from ChatGroupStore rather than the intent's copy, so each onResume
     * shows the stored name. A positive unread count is appended with the title_unread_counter
     * format.
     */
    private void refreshTitle() {
        long count = ChatIdHelper.countUnread(chatGroup.getGroupId());
        String title = ChatGroupStore.findGroup(chatGroup.getGroupId()).getGroupName();
        if (count > 0) {
            title += String.format(getString(R.string.title_unread_counter), Long.valueOf(count));
        }

        titleView.setText(title);
    }

    private void clearAllSelections() {
        int count = messageAdapter.getCount();
        for (int i = 0; i < count; ++i) {
            ChatMessage item = (ChatMessage) messageAdapter.getEntry(i);
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Clears selection on every row except those equal to the given message.
     */
    final void clearOtherSelections(ChatMessage message) {
        int count = messageAdapter.getCount();
        for (int i = 0; i < count; ++i) {
            ChatMessage item = (ChatMessage) messageAdapter.getEntry(i);
            if (!message.equals(item) && item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "message");
        // The picker's photos come back under result code 5, which onActivityResult matches
        // regardless of this request code.
        startActivityForResult(intent, 5);
    }

    private void toggleEmojiPanel() {
        if (emojiPager.getVisibility() == View.VISIBLE) {
            emojiPager.hide();
        } else {
            emojiPager.show();
        }
    }

    /**
     * Returns whether a visible panel was closed, so the back-key paths know whether to consume
     * the event.
     */
    final Boolean hideEmojiPanel() {
        if (emojiPager.getVisibility() == View.VISIBLE) {
            emojiPager.hide();
            return true;
        }
        return false;
    }

    @Override
    protected void onViewClicked(View view) {
        // Each branch first drops the click when ClickUtils reports a fast double click.
        switch (view.getId()) {
            case R.id.add_picture_button: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                openPhotoPicker();
            }
                break;
            case R.id.btn_send: {
                if (!ClickUtils.isFastDoubleClick()) {
                    String content = inputEdit.getText().toString();
                    // Mentions are resolved against atUsers from the typed text. The input is
                    // cleared, the message is shown locally at once, and only then is it sent.
                    ChatMessage chatMessage = ListViewUtils.buildTextMessage(content,
                            ListViewUtils.findMentions(content, atUsers), chatGroup.getGroupId());
                    inputEdit.setText("");
                    onEventMainThread(chatMessage);
                    sendMessage(chatMessage);
                }
            }
                break;
            case R.id.emoji_button:
            case R.id.add_emoji_button: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                toggleEmojiPanel();
                break;
            }
            case R.id.message_input: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                hideEmojiPanel();
                break;
            }
            case R.id.left: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }

                finish();
            }
                break;

            case R.id.voice_button:
            case R.id.keyboard_button: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                switchInputMode(view.getId());
                break;
            }
            case R.id.right: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(ChatRoomActivity.this, ChatMessageActivity.class);
                intent.putExtra("gmlm.intent.extra.data.chatroom.group", chatGroup);
                startActivity(intent);
            }
                break;
            case R.id.unread_message_view: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // Jumps to the first row and flags it with the unread mark before hiding the tip.
                ListViewUtils.scrollToTop(messageList);
                ((ChatMessage) messageAdapter.getEntry(0)).setUnreadMark(true);
                messageAdapter.notifyDataSetChanged();
                unreadMessageView.hideTipView();
            }
                break;
            default:
        }
    }

    public void playVoice(ChatMessage message) {
        // When playback ends, the first selected row is the reference and the next row found by
        // findNextUnsentMessage is played. This chain continues until that lookup returns null.
        AudioUtils.getInstance().playAutoVoice(message, new AudioUtils.OnAudioPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                for (int i = 0; i < messageAdapter.getCount(); i++) {
                    ChatMessage msg = (ChatMessage) messageAdapter.getEntry(i);
                    if (msg.isSelected()) {
                        ChatMessage nextMessage = findNextUnsentMessage(msg);
                        if (nextMessage != null) {
                            playVoice(nextMessage);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Ignores null messages and messages of other groups. A repeated id only updates the existing
     * row. If that row is in state 0 and its content is media, the row moves to state 3; either
     * way it takes the new create time and server id.
     */
    public void addMessage(ChatMessage message, boolean isBottom) {
        if (message != null && message.getGroupId().equals(chatGroup.getGroupId())) {
            boolean found = false;
            for (int i = 0; i < messageAdapter.getCount(); ++i) {
                ChatMessage msg = (ChatMessage) messageAdapter.getEntry(i);
                if (msg.getMessageId().equals(message.getMessageId())) {
                    if (msg.getState() == 0 && ListViewUtils.getMediaType(message.getContent()) != -1) {
                        msg.setState(3);
                    }
                    msg.setCreateTime(message.getCreateTime());
                    msg.setServerId(message.getServerId());

                    found = true;
                    break;
                }
            }
            if (!found) {
                message.setSender(ChatIdHelper.findMember(message.getSenderId(), message.getGroupId()));
                // New media in state 0 or 3 without parsed content is set to state 3 and handed to
                // handleMessageFile. The early return skips adding it here, because that path adds
                // it once its content is available.
                if ((message.getState() == 0 || message.getState() == 3)
                        && ListViewUtils.getMediaType(message.getContent()) != -1) {
                    if (message.getMessageContent() == null) {
                        message.setState(3);
                        handleMessageFile(message);
                        return;
                    }
                }
                // State 5 rows have their content parsed straight from the message text.
                if (message.getState() == 5) {
                    message.setMessageContent(ListViewUtils.parseMessageContent(message.getContent()));
                }
                message.setViewName(ItemMessageView.class.getName());

                // Appends live messages at the bottom; history rows are inserted at the top.
                if (isBottom) {
                    messageAdapter.add(message);
                } else {
                    messageAdapter.insert(message, 0);
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the picked photos and the mentioned member come back as result codes 5 and 6
        switch (resultCode) {
            case RESULT_OK:
                // A RESULT_OK for request 1 closes the chat room.
                if (requestCode == 1) {
                    finish();
                }
                break;

            case 5:
                // Builds one image message per returned path, shows each one, then starts its
                // upload.
                String[] imagePaths = data.getStringArrayExtra("com.sylalin.app.intent.extra.multialbum.imagepath");
                if (imagePaths.length > 0) {
                    for (int i = 0; i < imagePaths.length; i++) {
                        ChatMessage chatMessage = ListViewUtils.buildImageMessage(imagePaths[i],
                                chatGroup.getGroupId());
                        onEventMainThread(chatMessage);
                        sendImage(chatMessage);
                    }
                }

                break;
            case 6: {
                ChatUser selectMember = (ChatUser) data.getExtras().get("gmlm.intent.extra.message.atsomeone.user");
                // The "@" was already typed and opened the picker, so the name goes in without
                // another prefix.
                insertMention(selectMember, false);
            }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the member under "@" plus the nickname, then inserts the name and mention suffix
     * at the cursor. A cursor that is negative or at or past the end appends instead: with "hi @"
     * (length 4) and the cursor at 4, the text is appended. The prefix "@" is added only when
     * showNickName is true.
     */
    public void insertMention(final ChatUser user, boolean showNickName) {
        String prefix = "";
        if (showNickName) {
            prefix = "@";
        }
        atUsers.put("@" + user.getNickName(), user);
        int start = inputEdit.getSelectionStart();
        Editable editable = inputEdit.getEditableText();

        if (start < 0 || start >= editable.length()) {
            editable.append(prefix + user.getNickName() + StringUtils.getMentionSuffix());
        } else {
            editable.insert(start, prefix + user.getNickName() + StringUtils.getMentionSuffix());
        }
        KeyboardUtils.showKeyboard(inputEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        // The intent must carry the group extra, since initViews and every later step read
        // chatGroup.
        chatGroup = (ChatGroup) getIntent().getExtras().getSerializable("gmlm.intent.extra.data.chatroom.group");
        initViews();

        // The first history page loads 500 ms after creation instead of inside onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHistory(0, 10);
            }
        }, 500);

        messageList.setOnTouchListener(new ChatRoomTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the active group id back to 0 on leaving the room.
        UserSession.setActiveGroupId(0L);
        EventBus.a().b(this);
    }

    /**
     * Adds the message at the bottom and then re-sorts. For another member's message that was
     * really added, the tip counter goes up when the old last row lies more than 15 rows below the
     * last visible one. For example, with 40 rows and row 20 last visible, 40 - 1 - 20 = 19 > 15.
     */
    public void onEventMainThread(ChatMessage chatMessage) {
        int countBefore = messageAdapter.getCount();
        addMessage(chatMessage, true);
        if (!chatMessage.isMine() && messageAdapter.getCount() > countBefore
                && countBefore - 1 - messageList.getLastVisiblePosition() > 15) {
            newMessageTip.nowAddData(1);
        }
        ListViewUtils.sortMessages(messageAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the emoji panel open, back only closes the panel; otherwise it goes to
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideEmojiPanel()) {
                return false;
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Stops any playback and blocks further playback while the room is in the background;
        // onResume re-enables it.
        KeyboardUtils.hideKeyboard(inputEdit);
        AudioUtils.getInstance().setCanPlay(false);
        AudioUtils.getInstance().stopVoice();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
        AudioUtils.getInstance().setCanPlay(true);
        // Clears leftover selections so playback chains do not resume from an old row.
        clearAllSelections();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString();
        String curInputChar = "";
        // Only a single inserted character is examined. Typing "@" after "hi " gives start 3 and
        // count 1, so the substring from 3 to 4 is "@" and the member picker opens under request
        // 6. Pasting "@bob" has count 4 and opens nothing.
        if (start + 1 <= inputText.length() && count == 1) {
            curInputChar = inputText.substring(start, start + 1);
        }
        if (curInputChar.equals("@")) {
            Intent intent = new Intent(this, SelectGroupMembersActivity.class);
            intent.putExtra("gmlm.intent.extra.data.chatroom.group", chatGroup);
            startActivityForResult(intent, 6);
        }
        // Send is offered for any non-empty text, otherwise the picture button.
        if (TextUtils.isEmpty(inputText)) {
            pictureButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            pictureButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void OnRefresh() {
        // With no rows there is no release time to page from, so the refresh just ends.
        if (messageAdapter.getCount() == 0) {
            messageList.onRefreshComplete();
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            ChatMessage msg = (ChatMessage) messageAdapter.getEntry(0);
            loadHistory(msg.getReleaseTime(), 20);
            messageList.onRefreshComplete();
        }
    }

    @Override
    public void OnScroll(boolean isInTouchMode) {
        // Reaching the last row means every new message has been seen, so the counter and the tip
        // are cleared.
        if (messageList.getLastVisiblePosition() == messageAdapter.getCount() - 1) {
            unreadCount = 0;
            newMessageTip.hideUnreadMessage();
        }
    }
}
