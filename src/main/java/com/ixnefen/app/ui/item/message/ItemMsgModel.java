/*
 * Renders one SystemMessage as a list row and turns taps on it into an action handed to a
 * listener. The constructor inflates a fixed layout once. populate stores the message, fills the
 * avatar, title, content, time, optional tip label and unread dot from it, and only then attaches
 * the click and long-click handlers, so those handlers always find a stored message. A click hides
 * the dot, picks an action from the tapped view and the message type, stores it on the message and
 * passes the message to the listener set through setSelectionListener. A long click does the same
 * with a fixed long-click action.
 */
package com.ixnefen.app.ui.item.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;

import message.SystemMessage;
import message.UserList;

public class ItemMsgModel extends RelativeLayout implements Populatable<Entry>,
        View.OnClickListener, Selectable<Entry>, View.OnLongClickListener {
    private SimpleDraweeView mIvAvatar;
    private ImageView mIvRedPoint;
    private TextView mTvMsgName;
    private TextView mTvMsgContent;
    private TextView mTvCreateTime;
    /**
     * Message from the last non-null populate call; the click handlers attach their chosen action
     * to this object before passing it on.
     */
    private SystemMessage mData;
    /**
     * Stays null until setSelectionListener is called; without it a click only hides the unread
     * dot and a long click does nothing visible.
     */
    private SelectionListener<Entry> mListener;
    /**
     * Tip label, shown only for types 5 and 6 when the message has non-empty tips.
     */
    private TextView mTvRebate;


    public ItemMsgModel(Context context) {
        this(context, null);
    }

    public ItemMsgModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a null root the layout's root view is not given layout params from a parent, and
        // addView below adds it to this row with default params.
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_model, null);
        mIvAvatar = (SimpleDraweeView) contentView
                .findViewById(R.id.iv_avatar);
        mIvRedPoint = (ImageView) contentView
                .findViewById(R.id.iv_red_point);
        mTvMsgName = (TextView) contentView
                .findViewById(R.id.tv_msg_name);
        mTvMsgContent = (TextView) contentView
                .findViewById(R.id.tv_msg_content);
        mTvCreateTime = (TextView) contentView
                .findViewById(R.id.tv_create_time);
        mTvRebate = (TextView) contentView.findViewById(R.id.tv_rebate);
        addView(contentView);
    }

    private void setData(final SystemMessage data) {
        // Picks the avatar by message type. For example, type 14 gets the order icon, type 5 with
        // an empty image URL falls back to the activities icon, and a type not listed here, such
        // as 2, goes to the default branch.
        switch (data.getType()) {
            case 13:
            case 14:
            case 15:
                mIvAvatar.setImageURI(Utility.getResourceUri(R.drawable.order_msg_icon));
                break;
            case 5:
                if (!TextUtils.isEmpty(data.getImageUrl())) {
                    mIvAvatar.setImageURI(Uri.parse(data.getImageUrl()));
                } else {
                    mIvAvatar.setImageURI(Utility
                            .getResourceUri(R.drawable.icon_activities));
                }
                break;
            case 8:
            case 9:
            case 12:
                mIvAvatar.setImageURI(Utility
                        .getResourceUri(R.drawable.icon_up_grade));
                break;
            case 4:
            case 10:
            case 11:
                mIvAvatar.setImageURI(Utility
                        .getResourceUri(R.drawable.icon_activities));
                break;
            case 16:
                if (!TextUtils.isEmpty(data.getImageUrl())) {
                    mIvAvatar.setImageURI(Uri.parse(data.getImageUrl()));
                } else {
                    mIvAvatar.setImageURI(Utility
                            .getResourceUri(R.drawable.message_video));
                }
                break;
            default:
                // For unlisted types the sender's avatar URL is used when present. Otherwise a
                // default picture is chosen from the sender's stored user record.
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    mIvAvatar.setImageURI(Uri.parse(data.getAvatar()));
                } else {
                    // The female default is set first so that it stays when no user is found for
                    // the id or the user's sex is not 1. Only sex 1 replaces it with the male
                    // default.
                    mIvAvatar.setImageURI(Utility
                            .getResourceUri(R.drawable.default_detail_female));
                    UserList user = SystemMessageFunctionRepository
                            .getUserListForUserId(data.getUserId());
                    if (user != null) {
                        if (user.getSex() == 1) {
                            mIvAvatar
                                    .setImageURI(Utility
                                            .getResourceUri(R.drawable.default_detail_male));
                        }
                    }
                }
                break;
        }

        // Every path sets the label's visibility explicitly, so a label shown for an earlier
        // message does not remain when this view is populated again with another one.
        if (data.getType() == 5
                || data.getType() == 6) {
            if (!TextUtils.isEmpty(data.getTips())) {
                mTvRebate.setVisibility(View.VISIBLE);
                mTvRebate.setText(data.getTips());
            } else {
                mTvRebate.setVisibility(View.GONE);
            }
        } else {
            mTvRebate.setVisibility(View.GONE);
        }
        // Logs the raw creation time next to its formatted form, which is the same text shown in
        // the time view.
        UtanLogcat.i("system-time--0-->", data.getCreateTime() + "--" + Utility.formatTime(data.getCreateTime()));
        mTvCreateTime.setText(Utility.formatTime(data.getCreateTime()));
        mTvMsgName.setText(data.getTitle());
        mTvMsgContent.setText(data.getContent());

        // The dot reflects the message's stored read flag each time the row is populated.
        if (data.getHasRead()) {
            mIvRedPoint.setVisibility(View.GONE);
        } else {
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void populate(Entry data) {
        // A null entry is ignored, and the previously shown message and its handlers are left as
        // they were.
        if (data != null) {
            // Entries that are not SystemMessage instances fail this cast with a
            // ClassCastException.
            mData = (SystemMessage) data;
            setData(mData);
            // The avatar gets its own handler so that onClick can tell an avatar tap from a row
            // tap by view id.
            mIvAvatar.setOnClickListener(this);
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dot is hidden here; this method does not change the message's read flag, so the
        // next populate shows the dot again if the message is still unread.
        mIvRedPoint.setVisibility(View.GONE);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_avatar:
                // An avatar tap on a type 1 or 6 message goes to the user's home page; an avatar
                // tap on any other type uses the browser action.
                if (mData.getType() == 1 || mData.getType() == 6) {
                    intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.homepage.withuserid");
                } else {
                    intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.browser.with.url");
                }
                break;

            default:
                // A tap anywhere else on the row picks the action by type. For example, type 11
                // maps to the coupon action, type 13 to order detail, and type 7 falls through to
                // the browser action.
                switch (mData.getType()) {
                    case 1:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.my.relational.network");
                        break;
                    case 6:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.my.rebate");
                        break;
                    case 10:
                    case 11:
                        intent.setAction("intent.action.alliance.coupon");
                        break;
                    case 13:
                    case 14:
                    case 15:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.order.detailed");
                        break;
                    default:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.browser.with.url");
                        break;
                }
                break;
        }
        // The listener receives the action only through the message, so it must be set before the
        // callback fires.
        mData.setIntent(intent);
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
        }
    }

    /**
     * Left empty, so the row shows no selection state.
     */
    @Override
    public void setSelectable(boolean isSelectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true even when no listener is set, so the long press is always consumed and does
        // not also fire a click.
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        return true;
    }

}
