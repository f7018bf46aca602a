/*
 * Renders one chat member row. populate casts the item to ChatUser, keeps it, and fills the
 * avatar, nickname, sex icon and level badge. Tapping the row, unless ClickUtils reports a fast
 * repeat click, attaches an intent with the chat message action to the stored user. It then passes
 * that user to the selection listener with true. populate must come before any tap, because
 * onClick uses the stored user.
 */
package com.sylalin.app.widget.chatroom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatUser;

public class ItemChatMessage extends LinearLayout implements View.OnClickListener,
        Populatable<SelectableData>, Selectable<SelectableData> {

    private SimpleDraweeView mCircularImage;

    private TextView mUserName;

    private ImageView mSexImage;

    private ImageView mIvLevelImage;

    private View mViewLineHide;

    private SelectionListener<SelectableData> mListener;

    private ChatUser mUserList;

    public ItemChatMessage(Context context) {
        this(context, null);
    }

    public ItemChatMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout attributes are not applied; it is then
        // added as the single child of this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, null);
        mCircularImage = (SimpleDraweeView)view.findViewById(R.id.chat_message_header);
        mUserName = (TextView)view.findViewById(R.id.chat_member_name);
        mSexImage = (ImageView)view.findViewById(R.id.chat_member_sex);
        mIvLevelImage = (ImageView)view.findViewById(R.id.chat_member_grade);
        mViewLineHide = view.findViewById(R.id.chat_item_line_hide);
        view.findViewById(R.id.rl_item_chat_message_group).setOnClickListener(this);
        addView(view);
    }

    private void setData(ChatUser user) {
        // An empty avatar string falls back to a bundled head image chosen by sex: 0 picks the man
        // image, any other value the woman image. A null avatar or sex throws NullPointerException
        // here or on the unboxing below.
        if (!user.getAvatar().equals("")) {
            mCircularImage.setImageURI(Uri.parse(user.getAvatar()));
        } else {
            mCircularImage.setImageURI(ScreenUtils.getResourceUri(user.getSex().intValue() == 0 ? R.drawable.ic_head_man
                    : R.drawable.ic_head_woman));
        }
        mUserName.setText(user.getNickname());
        mSexImage.setImageResource(user.getSex() == 0 ? R.drawable.ic_user_sex_boy : R.drawable.ic_user_sex_girl);
        // Only Yin, Jin, BoJin and ZuanShi show a badge. An empty level, PuTong or any unknown
        // value hides it with INVISIBLE, which keeps its space in the row. isShown is also false
        // while the row or an ancestor is hidden or detached, in which case VISIBLE is simply set
        // again.
        if (TextUtils.isEmpty(user.getLevel())) {
            mIvLevelImage.setVisibility(View.INVISIBLE);
        } else {
            if (user.getLevel().equals("PuTong")) {
                mIvLevelImage.setVisibility(View.INVISIBLE);
            } else if (user.getLevel().equals("Yin")) {
                if (!mIvLevelImage.isShown()) {
                    mIvLevelImage.setVisibility(View.VISIBLE);
                }
                mIvLevelImage.setImageResource(R.drawable.member_leverl_yin);
            } else if (user.getLevel().equals("Jin")) {
                if (!mIvLevelImage.isShown()) {
                    mIvLevelImage.setVisibility(View.VISIBLE);
                }
                mIvLevelImage.setImageResource(R.drawable.member_leverl_jin);
            } else if (user.getLevel().equals("BoJin")) {
                if (!mIvLevelImage.isShown()) {
                    mIvLevelImage.setVisibility(View.VISIBLE);
                }
                mIvLevelImage.setImageResource(R.drawable.member_leverl_bojin);
            } else if (user.getLevel().equals("ZuanShi")) {
                if (!mIvLevelImage.isShown()) {
                    mIvLevelImage.setVisibility(View.VISIBLE);
                }
                mIvLevelImage.setImageResource(R.drawable.member_leverl_zuanshi);
            } else {
                mIvLevelImage.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the row group view registers this listener, so every other id falls to default.
        switch (v.getId()) {
            case R.id.rl_item_chat_message_group:
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("gmlm.intent.action.chat.message");
                    // The listener receives the same ChatUser instance given to populate, now
                    // carrying the action, rather than a new object.
                    mUserList.setIntent(intent);
                    if (mListener != null) {
                        mListener.onSelectionChanged(mUserList, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectable(boolean v) {

    }

    @Override
    public void setXSelected(boolean v) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void populate(SelectableData data) {
        // A null item leaves the row showing its previous data.
        if (data != null) {
            mUserList = (ChatUser)data;
            setData(mUserList);
        }
    }
}
