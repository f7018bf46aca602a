/*
 * Holds the rendering and input handling shared by the left and right chat bubbles. A subclass
 * inflates its layout and passes it to setView, which looks up the child views and routes taps,
 * long presses and double taps back here; setData then hides every content section and shows the
 * one matching the message type. Apart from audio playback, input is not acted on here: each
 * handler stores an Intent with an action on the current SnsMessage and calls the
 * SelectionListener with that message, so the owner decides what to do. Callers drive playback
 * through startPlayAudio, stopPlayAudio, playAudio and getPalyViewListener.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.db.repository.SnsMessageRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.chat.ProductShareModel;
import com.ixnefen.app.module.emojj.FileLoader;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.chatroom.AudioPlayView;
import com.ixnefen.app.ui.view.chatroom.DoubleClickTextView;
import com.ixnefen.app.ui.view.chatroom.OnDoubleClickListener;
import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.StringUtils;
import com.ixnefen.app.utils.Utility;

import java.io.File;

import message.ParseableUrlContent;
import message.SnsMessage;

public class ItemMessageMainView extends RelativeLayout implements
        View.OnLongClickListener, Selectable<Entry>, View.OnClickListener,
        OnDoubleClickListener {
    /**
     * Receives every click and long-press report, and is also handed to the audio view when a
     * voice message is rendered, so it must be set before setData for the audio view to get it.
     */
    private SelectionListener<Entry> mListener;
    /**
     * The message last passed to setData; handlers attach their Intent to it, and it stays null
     * until the first setData.
     */
    private SnsMessage mData;

    private ImageView mIvAvatar, mIvContent, mIvDakaIcon, mIvSignComment, mUserType, mIvUrlImage;
    private TextView mTvName;
    private DoubleClickTextView mTvContent;
    private RelativeLayout mRlUrl;
    private LinearLayout mRlProduct;
    private TextView mTvUrlTitle, mTvUrlDesc, mTvProductName, mTvProductDesc, mTvProductPrice;
    private ImageView mTvProductImage;
    private AudioPlayView mTvVoiceView;
    private TextView mTvVoiceTime, mTvVoiceUnReadTip;
    private LinearLayout mLlVoiceContentTip;

    public ItemMessageMainView(Context context) {
        this(context, null);
    }

    public ItemMessageMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageMainView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called by subclasses with their inflated layout. Each ID looked up here must exist in that
     * layout, since the listener registrations below dereference the results without checks.
     */
    protected void setView(View view) {
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mIvContent = (ImageView) view.findViewById(R.id.iv_content);
        mIvDakaIcon = (ImageView) view.findViewById(R.id.iv_daka_icon);
        mIvSignComment = (ImageView) view.findViewById(R.id.iv_sign_comment);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvContent = (DoubleClickTextView) view.findViewById(R.id.tv_content);
        mRlUrl = (RelativeLayout) view.findViewById(R.id.rl_url);
        mTvUrlTitle = (TextView) view.findViewById(R.id.tv_url_title);
        mTvUrlDesc = (TextView) view.findViewById(R.id.tv_url_desc);
        mIvUrlImage = (ImageView) view.findViewById(R.id.iv_url_image);
        mTvVoiceView = (AudioPlayView) view.findViewById(R.id.tv_voice);
        mLlVoiceContentTip = (LinearLayout) view.findViewById(R.id.ll_voice_tip);
        mTvVoiceTime = (TextView) view.findViewById(R.id.tv_voice_time);
        mTvVoiceUnReadTip = (TextView) view.findViewById(R.id.tv_voice_unread_tip);
        mUserType = (ImageView) view.findViewById(R.id.iv_usertype);
        mRlProduct = (LinearLayout) view.findViewById(R.id.rl_product);
        mTvProductImage = (ImageView) view.findViewById(R.id.iv_product_image);
        mTvProductDesc = (TextView) view.findViewById(R.id.tv_product_desc);
        mTvProductName = (TextView) view.findViewById(R.id.tv_product_title);
        mTvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);

        mTvContent.setOnLongClickListener(this);
        mTvContent.setOnDoubleClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mIvContent.setOnClickListener(this);
        mRlUrl.setOnClickListener(this);
        mIvAvatar.setOnLongClickListener(this);
        mTvVoiceView.setOnClickListener(this);
        mIvContent.setOnLongClickListener(this);
        mRlProduct.setOnClickListener(this);
    }

    @Override
    public void onDoubleClick(View view) {

    }

    /**
     * Builds a fresh Intent whose action names the tapped part; an ID not listed leaves the action
     * unset. The send-failure button is registered with this same handler by ItemMessageRightView.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.iv_avatar:
                intent.setAction("gmlm.intent.action_message_user_click");
                break;
            case R.id.tv_voice:
                // The voice tap is the only case handled locally: the unread dot is hidden and
                // playback starts before the listener is told.
                mTvVoiceUnReadTip.setVisibility(INVISIBLE);
                intent.setAction("gmlm.intent.action.play.audio");
                playAudio(mData);
                break;
            case R.id.iv_content:
                // The rectangle returned by Utility.getImageViewRect for the content image is
                // added as an extra next to the detail-picture action.
                intent.putExtra("gmlm.intent.extra.photos.rect", Utility.getImageViewRect(mIvContent));
                intent.setAction("gmlm.intent.action.detail.pic");
                break;
            case R.id.rl_url:
                intent.setAction("gmlm.intent.action.message.url");
                break;
            case R.id.rl_product:
                intent.setAction("gmlm.intent.action.message.product");
                break;
            case R.id.btn_send_fail:
                intent.setAction("gmlm.intent.action.message.resend");
                break;
        }

        // With no message set the Intent is dropped, but the listener is still called, with a null
        // entry.
        if (mData != null) {
            mData.setIntent(intent);
        }
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean onLongClick(View v) {
        // Starts empty, so a long press on a view other than the text or avatar still produces an
        // Intent, with an empty action.
        String action = "";
        switch (v.getId()) {
            case R.id.tv_content:
                action = "gmlm.intent.action.message.onlong.click";
                break;
            case R.id.iv_avatar:
                action = "gmlm.intent.action.message.onlong.avatar.click";
                break;
        }
        Intent intent = new Intent();
        intent.setAction(action);

        if (mData != null) {
            mData.setIntent(intent);
        }
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
        }
        // Returning true consumes the long press, so Android does not also deliver a click to the
        // same view afterwards.
        return true;
    }

    /**
     * Reveals the link card; the preview image is set only when a picture URL is present, so an
     * empty URL leaves the previous image in place.
     */
    private void showHtmlData(ParseableUrlContent data) {
        mRlUrl.setVisibility(VISIBLE);
        mTvUrlTitle.setText(data.getTitle());
        mTvUrlDesc.setText(data.getContent());
        if (!TextUtils.isEmpty(data.getPicUrl())) {
            mIvUrlImage.setImageURI(Uri.parse(data.getPicUrl()));
        }
    }

    private void showOrdinaryData(SnsMessage msg) {
        mTvContent.setVisibility(VISIBLE);
        // Empty content keeps the text view visible with its old text; non-empty content goes
        // through StringUtils.convertNormalStringToSpannableString before display.
        if (!TextUtils.isEmpty(msg.getContent())) {
            mTvContent.setText(StringUtils.convertNormalStringToSpannableString(msg.getContent()));
        }
    }

    @TargetApi(16)
    protected void setData(SnsMessage msg) {
        // Stored first because the voice branch and later click handlers read mData rather than
        // the argument.
        mData = msg;
        // Own messages load the avatar URI saved under user_avatar, skipped when that preference
        // is empty; other messages show the kefu icon as background and the kefu name string. The
        // name is left untouched for own messages.
        if (msg.getIsOwn()) {
            if (!UtanSharedPreference.getData("user_avatar", "").equals("")) {
                mIvAvatar.setImageURI(Uri.parse(UtanSharedPreference.getData("user_avatar", "")));
            }
        } else {
            mIvAvatar.setBackgroundResource(R.drawable.kefu_icon);
            mTvName.setText(getResources().getString(R.string.kefu_name));
        }
        // Every optional section is hidden before the switch, so a view filled earlier with
        // another message type ends up showing only the section for the current one.
        mTvContent.setVisibility(GONE);
        mLlVoiceContentTip.setVisibility(GONE);
        mTvVoiceView.setVisibility(GONE);
        mRlUrl.setVisibility(GONE);
        mRlProduct.setVisibility(GONE);
        mIvContent.setVisibility(GONE);
        mIvDakaIcon.setVisibility(GONE);
        mIvSignComment.setVisibility(GONE);
        // message types: 0 text, 1 image, 2 audio, 5 product share
        switch (msg.getMsgType()) {
            case ChatDbConstants.MESSAGE_TYPE_TEXT:
                // A text message with parsed URL data is shown as a link card instead of plain
                // text.
                if (msg.getHtmlData() != null) {
                    showHtmlData(msg.getHtmlData());
                } else {
                    showOrdinaryData(msg);
                }
                break;

            case ChatDbConstants.MESSAGE_TYPE_PIC:
                mIvContent.setVisibility(VISIBLE);
                // DISPLAY_TYPE_NATIVE loads from the local path. Otherwise only http or https
                // content is loaded, and any other content leaves the image unchanged.
                if (msg.getDispayType() == ChatDbConstants.DISPLAY_TYPE_NATIVE) {
                    ImageLoader.displayPhoto(mIvContent, msg.getLocalPath(), new ImageLoader.DownLoadBitmapListener() {
                        @Override
                        public void onDownLoadFailed(String url, Bitmap bitmap) {
                        }

                        @Override
                        public void onDownLoadCompleted(String url, Bitmap bitmap) {
                            if (bitmap != null) {
                                // The loaded bitmap is passed through
                                // ImageUtils.getRoundedCornerBitmap with 15 as its corner
                                // argument; a null bitmap or a failed load leaves the image view
                                // as it was.
                                mIvContent.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap,
                                        15));
                            }
                        }
                    });
                } else if (msg.getContent().startsWith("http://") || msg.getContent().startsWith("https://")) {
                    ImageLoader.displayWeiChatImageView(mIvContent, msg.getContent(), new ImageLoader.DownLoadBitmapListener() {
                        @Override
                        public void onDownLoadFailed(String url, Bitmap bitmap) {
                        }

                        @Override
                        public void onDownLoadCompleted(String url, Bitmap bitmap) {
                            if (bitmap != null) {
                                mIvContent.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 15));
                            }
                        }
                    });
                }
                break;

            case ChatDbConstants.MESSAGE_TYPE_VOICE:
                mLlVoiceContentTip.setVisibility(VISIBLE);
                // For incoming voice the read flag comes from the stored copy found by app message
                // ID, not from this object, and a missing stored copy counts as unread; own voice
                // messages never show the dot.
                if (!msg.getIsOwn()) {
                    SnsMessage message = MessageFunctionRepository.getSnsMessageWithAppMsgId(msg.getAppMsgId());
                    if (message != null && message.getIsReadAudio()) {
                        mTvVoiceUnReadTip.setVisibility(INVISIBLE);
                    } else {
                        mTvVoiceUnReadTip.setVisibility(VISIBLE);
                    }

                } else
                    mTvVoiceUnReadTip.setVisibility(INVISIBLE);
                loadAudioResource(msg);
                // Integer division drops the remainder: a voice length of 3500 gives 3, shown as 3
                // followed by a double quote.
                long duration = msg.getVoiceLength() / 1000;
                mTvVoiceTime.setText(duration + "\"");
                // The audio view gets the same listener and message and is then put into the
                // playing or stopped state that matches isPlayAudio, so rendering a row again
                // keeps its playback state.
                mTvVoiceView.setSelectionListener(mListener);
                mTvVoiceView.setData(mData);
                if (msg.isPlayAudio()) {
                    mTvVoiceView.startAudio(mData);
                } else {
                    mTvVoiceView.stopAudio(mData);
                }
                mTvVoiceView.setVisibility(VISIBLE);
                break;

            case ChatDbConstants.MESSAGE_TYPE_PRODUCT:
                mRlProduct.setVisibility(VISIBLE);
                if (msg.getProductShareData() != null) {
                    ProductShareModel productData = msg.getProductShareData();
                    mTvProductImage.setImageURI(Uri.parse(productData.getPicUrl()));
                    if (!TextUtils.isEmpty(productData.getTitle())) {
                        // Titles longer than 12 characters drop to text size 10 and shorter ones
                        // use 12, so a 15-character title gets 10; an empty title leaves both size
                        // and text as before.
                        if (productData.getTitle().length() > 12){
                            mTvProductName.setTextSize(10);
                        }else {
                            mTvProductName.setTextSize(12);
                        }
                        mTvProductName.setText(productData.getTitle());
                    }
                    // Joins the price name, a colon, the ¥ sign and the price level, so name Price
                    // with level 99 reads Price: ¥99.
                    mTvProductPrice.setText(productData.getPriceName() + ": \u00A5" + productData.getPriceLevel());
                }
                break;

            default:
                showOrdinaryData(msg);
        }
    }

    /**
     * startPlayAudio and stopPlayAudio only switch the audio view's state; playAudio also updates
     * the read flags.
     */
    public void startPlayAudio(SnsMessage message) {
        mTvVoiceView.startAudio(message);
    }

    public void stopPlayAudio(SnsMessage message) {
        mTvVoiceView.stopAudio(message);
    }

    /**
     * The first play of an unread message marks it read and auto-read and saves it through
     * SnsMessageRepository.insertOrUpdate; a later play clears the auto-read flag on this object
     * only, without saving. The unread dot is hidden in both cases before playback goes to the
     * audio view.
     */
    public void playAudio(SnsMessage message) {
        if(mTvVoiceUnReadTip.getVisibility() == VISIBLE){
            mTvVoiceUnReadTip.setVisibility(INVISIBLE);
        }
        if (!message.getIsReadAudio()) {
            message.setIsReadAudio(true);
            message.setIsAutoReadAudio(true);
            SnsMessageRepository.insertOrUpdate(message);
        } else {
            message.setIsAutoReadAudio(false);
        }
        mTvVoiceView.playAudio(message);
    }

    public AudioPlayView getPalyViewListener() {
        return mTvVoiceView;
    }

    /**
     * Downloads the file at mData's content URL and, on either callback, stores the file's
     * absolute path on the given message when a file is provided. The URL comes from mData and the
     * path goes to the argument; setData passes the same object for both.
     */
    private void loadAudioResource(final SnsMessage message) {
        FileLoader.downLoadFile(mData.getContent(), new FileLoader.DownLoadFileListener() {
            @Override
            public void onDownLoadCompleted(String url, File file) {
                if(file != null){
                    message.setLocalPath(file.getAbsolutePath());
                }
            }

            @Override
            public void onDownLoadFailed(String url, File file) {
                if(file != null){
                    message.setLocalPath(file.getAbsolutePath());
                }
            }
        });
    }

}
