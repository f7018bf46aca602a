/*
 * Shows a message from another user, with avatar, name and text. Populate stores the
 * BarrageGroupChatModel and fills the views from it. A tap on the avatar attaches an Intent
 * carrying a fixed action to that stored model and reports it to the selection listener.
 */
package com.ixnefen.app.ui.item.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.socket.v3.BarrageGroupChatModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemVideoMessageLeft extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {

    @Bind(R.id.iv_avatar_left_video)
    SimpleDraweeView mIvAvatar;
    @Bind(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Set by the parent ItemVideoChat during its populate; avatar taps report to it.
     */
    private SelectionListener<Entry> mListener;
    private BarrageGroupChatModel barrageGroupChatModel;

    public ItemVideoMessageLeft(Context context) {
        this(context, null);
    }

    public ItemVideoMessageLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The switch maps the clicked view's id to an action; any id other than the avatar gives an
     * empty action and nothing is reported.
     */
    @OnClick(R.id.iv_avatar_left_video)
    public void onClick(View view) {
        String action = "";
        switch (view.getId()) {
            case R.id.iv_avatar_left_video:
                action = "action.item.video.chat.left";
                break;
        }
        // With no listener set, the tap is silently dropped.
        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            // Relies on populate having stored a model before the first tap; the action travels to
            // the listener inside the model's Intent.
            barrageGroupChatModel.setIntent(intent);
            mListener.onSelectionChanged(barrageGroupChatModel, true);
        }
    }

    private void initView() {
        // Inflated without a parent and then added, so the root's layout_ attributes from the XML
        // are not used at inflate time.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_message_left, null);
        ButterKnife.bind(this, contentView);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void setSelectable(boolean b) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean b) {

    }

    private void setData(Entry entry) {
        barrageGroupChatModel = (BarrageGroupChatModel) entry;
        // The avatar string is parsed into a Uri and handed to the SimpleDraweeView, which loads
        // the image itself.
        mIvAvatar.setImageURI(Uri.parse(barrageGroupChatModel.getAvatar()));
        mTvName.setText(barrageGroupChatModel.getRealname());
        // Made visible on every populate, so a reused view always shows the text.
        mTvContent.setVisibility(VISIBLE);
        mTvContent.setText(barrageGroupChatModel.getContent());
    }
}
