/*
 * The shared base view for one chat message bubble. A subclass inflates its layout and passes it
 * to setView. setView binds the child widgets and registers this view as their click, long-click
 * and double-click listener. After that, setData hides every content block and shows only the one
 * matching the message's content type: picture, voice, link, product or plain text. Taps are not
 * acted on here: onClick and onLongClick attach an Intent with an action string to the bound
 * message and report it through the SelectionListener. Voice state (played, playing, audio path)
 * is stored on the ChatMessage, and playback is delegated to the AudioPlayView. setView must run
 * before setData or any click, because every widget field is null until it does.
 */
package com.sylalin.app.widget.chatroom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.entity.product.ProductInfo;
import com.sylalin.app.utils.BitmapUtil;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.utils.StringUtils;
import com.sylalin.app.model.AudioDownloader;
import com.sylalin.app.model.BitmapCallback;
import com.sylalin.app.model.DownloadListener;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.chatroom.doubleclick.DoubleClickTextView;
import com.sylalin.app.widget.chatroom.doubleclick.OnDoubleClickListener;
import com.sylalin.app.widget.chatroom.voice.AudioPlayView;
import com.sylalin.db.message.write.MessageStore;
import com.sylalin.db.message.read.ChatIdHelper;

import java.io.File;

import message.ChatMessage;
import message.ChatUser;
import message.MessageContent;

public class ItemMessageMainView extends RelativeLayout implements View.OnClickListener,
		View.OnLongClickListener, Selectable<SelectableData>, OnDoubleClickListener {

	/**
	 * The message currently bound by setData. It stays null until the first setData call, and the
	 * click handlers skip attaching the intent while it is null.
	 */
	private ChatMessage mData;
	/**
	 * Receives every click outcome. setData also hands it to the AudioPlayView for voice messages.
	 */
	private SelectionListener<SelectableData> mListener;
	private DoubleClickTextView mTvContent;
	ImageView mIvContent;
	private TextView mTvName;
	private ImageView mIvAvatar;
	private ImageView mIvDakaIcon;
	private TextView mTvUrlTitle;
	private TextView mTvUrlDesc;
	private ImageView mIvUrlImage;
	private ImageView mIvSignComment;
	private RelativeLayout mRlUrl;
	private LinearLayout mRlProduct;
	private ImageView mTvProductImage;
	private TextView mTvProductName;
	private TextView mTvProductDesc;
	private TextView mTvProductPrice;
	private AudioPlayView mTvVoiceView;
	private LinearLayout mLlVoiceContentTip;
	private TextView mTvVoiceTime;
	private TextView mTvVoiceUnReadTip;

	private ImageView mUserType;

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
	 * Downloads the voice content through AudioDownloader. Whenever a callback passes a non-null
	 * file, its absolute path is stored on the message. Both the completed and the failed callback
	 * do this.
	 */
	private void loadAudioResource(final ChatMessage chatMessage) {
		AudioDownloader.download(mData.getContent(), new DownloadListener() {

			@Override
			public void onDownLoadCompleted(String url, File file) {
				if (file != null) {
					chatMessage.setAudioPath(file.getAbsolutePath());
				}
			}

			@Override
			public void onDownLoadFailed(String url, File file) {
				if (file != null) {
					chatMessage.setAudioPath(file.getAbsolutePath());
				}
			}
		});
	}

	/**
	 * 显示URL详情
	 * 
	 */
	private void showHtmlData(MessageContent messageContent) {
		// If the image URL is empty, the ImageView keeps whatever drawable it already had.
		mRlUrl.setVisibility(View.VISIBLE);
		mTvUrlTitle.setText(messageContent.getTitle());
		mTvUrlDesc.setText(messageContent.getDescription());
		if (!TextUtils.isEmpty(messageContent.getImageUrl())) {
			mIvUrlImage.setImageURI(Uri.parse(messageContent.getImageUrl()));
		}
	}

	/**
	 * The content goes through StringUtils.toDisplayText before display. Empty content leaves the
	 * TextView's previous text unchanged.
	 */
	private void showOrdinaryData(ChatMessage chatMessage) {
		mTvContent.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(chatMessage.getContent())) {
			mTvContent.setText(StringUtils.toDisplayText(chatMessage.getContent()));
		}
	}

	/**
	 * Exposes the AudioPlayView so callers can drive playback on this bubble directly.
	 */
	public AudioPlayView getPalyViewListener() {
		return mTvVoiceView;
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built for each click, and its action tells the listener which child was
		// tapped. For an unmatched id, the action stays unset, but the listener is still notified
		// below.
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {
		case R.id.iv_user_header:
			intent.setAction("gmlm.intent.action_message_user_click");
			break;
		case R.id.ll_audio_play:
			// The unread tip is hidden at once. playAudio then also records the message as played.
			mTvVoiceUnReadTip.setVisibility(View.INVISIBLE);
			intent.setAction("gmlm.intent.action.play.audio");
			playAudio(mData);
			break;
		case R.id.rl_message_product:
			intent.setAction("gmlm.intent.action.message.product");
			break;
		case R.id.iv_content_pic:
			// The picture's on-screen rectangle travels with the intent, so the receiver knows
			// where the image sits.
			intent.putExtra("gmlm.intent.extra.photos.rect", ScreenUtils.getViewRect(mIvContent));
			intent.setAction("gmlm.intent.action.detail.pic");
			break;
		case R.id.rl_message_url:
			intent.setAction("gmlm.intent.action.message.url");
			break;
		// The resend button lives in the right-hand layout, and ItemMessageRightView registers
		// this same handler on it.
		case R.id.rl_new_reset:
			intent.setAction("gmlm.intent.action.message.resend");
			break;
		default:
			break;
		}

		if (mData != null) {
			mData.setIntent(intent);
		}
		if (mListener != null) {
			mListener.onSelectionChanged(mData, true);
		}
	}

	/**
	 * Only the first play persists anything. If the message is not yet played, it is marked played
	 * and playing and saved through MessageStore. On a later rebind, setData reads that stored
	 * state for incoming messages and keeps the unread tip hidden. On any later tap, isPlayed is
	 * already true, so only playing is set to false before the AudioPlayView receives the message.
	 */
	public void playAudio(final ChatMessage chatMessage) {
		if (mTvVoiceUnReadTip.getVisibility() == View.VISIBLE) {
			mTvVoiceUnReadTip.setVisibility(View.INVISIBLE);
		}
		if (!chatMessage.isPlayed()) {
			chatMessage.setPlayed(Boolean.valueOf(true));
			chatMessage.setPlaying(true);
			MessageStore.updateMessage(chatMessage);
		} else {
			chatMessage.setPlaying(false);
		}
		mTvVoiceView.playAudio(chatMessage);
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		String action = "";
		switch (v.getId()) {
		case R.id.iv_user_header:
			action = "gmlm.intent.action.message.onlong.avatar.click";
			break;
		case R.id.tv_content:
			action = "gmlm.intent.action.message.onlong.click";
			break;
		default:
			break;
		}
		intent.setAction(action);
		if (mData != null) {
			mData.setIntent(intent);
		}
		if (mListener != null) {
			mListener.onSelectionChanged(mData, true);
		}
		return true;
	}

	/**
	 * Because a view may be rebound to a different message, every content block is hidden first.
	 * Without this, a text message could still show a previous picture or voice block. The daka
	 * icon and sign comment are always hidden here. The avatar is only replaced when its URL is
	 * non-empty.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void setData(ChatMessage chatMessage) {
		mData = chatMessage;
		ChatUser user = chatMessage.getUser();
		if (!TextUtils.isEmpty(user.getAvatar())) {
			mIvAvatar.setImageURI(Uri.parse(user.getAvatar()));
		}
		int userType = user.getUserType();
		mTvName.setText(user.getName());
		mTvContent.setVisibility(View.GONE);
		mLlVoiceContentTip.setVisibility(View.GONE);
		mTvVoiceView.setVisibility(View.GONE);
		mRlUrl.setVisibility(View.GONE);
		mRlProduct.setVisibility(View.GONE);
		mIvContent.setVisibility(View.GONE);
		mIvDakaIcon.setVisibility(View.GONE);
		mIvSignComment.setVisibility(View.GONE);

		switch (chatMessage.getContentType()) {
		case 1: // picture
			mIvContent.setVisibility(View.VISIBLE);
			if (chatMessage.getSourceType() == 1) {
				ImageLoader.loadLocalImage(mIvContent, mData.getLocalPath(),
						new BitmapCallback() {

							@Override
							public void onDownLoadCompleted(String url,
									Bitmap bitmap) {
								if (bitmap != null) {
									mIvContent.setImageBitmap(BitmapUtil
											.toRoundCorner(bitmap, 15.0f));
								}
							}

							@Override
							public void onDownLoadFailed(String url,
									Bitmap bitmap) {
							}
						});
			} else if (mData.getContent().startsWith("http://") || mData.getContent().startsWith("https://")) {
				ImageLoader.loadImage(mIvContent, mData.getContent(),
						new BitmapCallback() {

							@Override
							public void onDownLoadCompleted(String url,
									Bitmap bitmap) {
								if (bitmap != null) {
									mIvContent.setImageBitmap(BitmapUtil
											.toRoundCorner(bitmap, 15.0f));
								}
							}

							@Override
							public void onDownLoadFailed(String url,
									Bitmap bitmap) {
							}
						});
			}
			break;
		// For incoming messages, the unread tip is shown unless the stored copy, looked up by
		// message id, is marked played. Own messages never show the tip.
		case 2: // voice
			mLlVoiceContentTip.setVisibility(View.VISIBLE);
			if (!chatMessage.isSelf()) {
				ChatMessage chat = ChatIdHelper.getMessageById(chatMessage.getMessageId());
				if (chat != null && chat.isPlayed()) {
					mTvVoiceUnReadTip.setVisibility(View.INVISIBLE);
				} else {
					mTvVoiceUnReadTip.setVisibility(View.VISIBLE);
				}
			} else {
				mTvVoiceUnReadTip.setVisibility(View.INVISIBLE);
			}
			loadAudioResource(chatMessage);
			// Integer division by 1000 drops the remainder. For example, a duration of 3500
			// becomes 3 and is shown as 3".
			long playTime = mData.getDuration() / 1000;
			mTvVoiceTime.setText(playTime + "\"");
			mTvVoiceView.setSelectionListener(mListener);
			mTvVoiceView.setData(mData);
			// The play view is brought back in line with the message's playing flag, so a rebound
			// row keeps its playback state.
			if (mData.isPlaying()) {
				mTvVoiceView.startAudio(mData);
			} else {
				mTvVoiceView.stopAudio(mData);
			}
			mTvVoiceView.setVisibility(View.VISIBLE);
			break;
		// If the message has no HTML content, the link is shown as plain text instead.
		case 3: // link
			MessageContent messageContent = chatMessage.getHtmlContent();
			if (messageContent != null) {
				showHtmlData(messageContent);
			} else {
				showOrdinaryData(chatMessage);
			}
			break;
		case 5: // product
			mRlProduct.setVisibility(View.VISIBLE);
			ProductInfo productInfo = chatMessage.getProduct();
			if (productInfo != null) {
				mTvProductImage.setImageURI(Uri.parse(productInfo.getImageUrl()));
				if (!TextUtils.isEmpty(productInfo.getName())) {
					// Names longer than 12 characters get a smaller font. For example, a
					// 15-character name is drawn at size 10, and an 8-character name at size 12.
					if (productInfo.getName().length() > 12) {
						mTvProductName.setTextSize(10);
					} else {
						mTvProductName.setTextSize(12);
					}
					mTvProductName.setText(productInfo.getName());
				}
				// The price line is the label, a colon, a yen sign and then the price.
				mTvProductPrice.setText(productInfo.getPriceLabel() + ": \u00A5"
						+ productInfo.getPrice());
			}
			break;
		// Content types 0, 4 and any other unlisted value are rendered as plain text.
		default:
			showOrdinaryData(chatMessage);
			break;
		}

	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		this.mListener = listener;
	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setXSelected(boolean selected) {
	}

	/**
	 * Note that the layout id tv_produce_name binds to mTvProductDesc, while tv_produce_name2
	 * binds to mTvProductName, the field setData writes the product name into.
	 */
	protected void setView(View view) {
		mIvAvatar = (ImageView) view.findViewById(R.id.iv_user_header);
		mIvContent = (ImageView) view.findViewById(R.id.iv_content_pic);
		mIvDakaIcon = (ImageView) view.findViewById(R.id.iv_user_daka);
		mIvSignComment = (ImageView) view.findViewById(R.id.iv_user_sign);

		mTvName = (TextView) view.findViewById(R.id.tv_user_name);
		mTvContent = (DoubleClickTextView) view.findViewById(R.id.tv_content);
		mRlUrl = (RelativeLayout) view.findViewById(R.id.rl_message_url);
		mTvUrlTitle = (TextView) view.findViewById(R.id.tv_url_title);
		mTvUrlDesc = (TextView) view.findViewById(R.id.tv_url_desc);
		mIvUrlImage = (ImageView) view.findViewById(R.id.iv_url_picture);

		mTvVoiceView = (AudioPlayView) view.findViewById(R.id.ll_audio_play);
		mLlVoiceContentTip = (LinearLayout) view
				.findViewById(R.id.ll_audio_data);
		mTvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_time);
		mTvVoiceUnReadTip = (TextView) view.findViewById(R.id.tv_unread_tip);

		mUserType = (ImageView) view.findViewById(R.id.iv_user_type);

		mRlProduct = (LinearLayout) view
				.findViewById(R.id.rl_message_product);
		mTvProductImage = (ImageView) view
				.findViewById(R.id.iv_produce_icon);
		mTvProductDesc = (TextView) view.findViewById(R.id.tv_produce_name);
		mTvProductName = (TextView) view.findViewById(R.id.tv_produce_name2);
		mTvProductPrice = (TextView) view.findViewById(R.id.tv_produce_price);

		// The text content gets only long-click and double-click handling. The avatar and the
		// picture get both click and long click. The URL block, the voice view and the product
		// block get click only.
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

	/**
	 * Starts or stops playback without touching the played flag or the MessageStore.
	 */
	public void startPlayAudio(ChatMessage chatMessage) {
		mTvVoiceView.startAudio(chatMessage);
	}

	public void stopPlayAudio(ChatMessage chatMessage) {
		mTvVoiceView.stopAudio(chatMessage);
	}

	@Override
	public void onDoubleClick(View v) {
	}
}
