/*
 * Shows the logged-in user's own message, with avatar, send state and text. Populate stores the
 * BarrageGroupChatModel, loads the avatar, and uses the model's isSuccess value to show either the
 * sending spinner or the failed-send button. Taps on the avatar or the failed button attach an
 * Intent with a matching action to the stored model and pass it to the selection listener.
 */
package com.ixnefen.app.ui.item.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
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
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.utils.log.UtanLogcat;

public class ItemVideoMessageRight extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {
    @Bind(R.id.iv_avatar_video)
    SimpleDraweeView mIvAvatar;
    @Bind(R.id.rl_avatar_video)
    RelativeLayout mRlAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.btn_send_fail)
    XButton mBtnSendFail;
    @Bind(R.id.pb_sending)
    ProgressBar mPbSending;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Given by the parent ItemVideoChat during its populate; resend and avatar taps report to it.
     */
    private SelectionListener<Entry> mListener;
    private BarrageGroupChatModel barrageGroupChatModel;

    public ItemVideoMessageRight(Context context) {
        this(context, null);
    }

    public ItemVideoMessageRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * For example, a tap on btn_send_fail produces the resend action, while a tap on the avatar
     * produces the plain right-side action.
     */
    @OnClick({R.id.btn_send_fail, R.id.iv_avatar_video})
    public void onClick(View view) {
        String action = "";
        switch (view.getId()) {
            case R.id.btn_send_fail:
                action = "action.item.video.chat.right.resend";
                break;
            case R.id.iv_avatar_video:
                action = "action.item.video.chat.right";
                break;
        }
        // A missing listener or an unmatched id leaves the action empty, and the tap does nothing.
        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            // The action travels inside the model's Intent, so populate must already have stored a
            // model before any tap.
            barrageGroupChatModel.setIntent(intent);
            mListener.onSelectionChanged(barrageGroupChatModel, true);
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_message_right, null);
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
        // Non-BarrageGroupChatModel entries fail at this cast.
        barrageGroupChatModel = (BarrageGroupChatModel) entry;
        UtanLogcat.i("ItemVideoChat--4-->", barrageGroupChatModel.toString());
        mIvAvatar.setImageURI(Uri.parse(barrageGroupChatModel.getAvatar()));
        UtanLogcat.i("弹幕--SendCommentAckEvent--getIsSuccess-->", barrageGroupChatModel.getIsSuccess() + "");
        // 0: sent, 1: sending, 2: failed
        switch (barrageGroupChatModel.getIsSuccess()) {
            // Values outside 0 to 2 fall through, so the button and spinner keep whatever
            // visibility the previous entry gave them.
            case 0:
                mBtnSendFail.setVisibility(View.GONE);
                mPbSending.setVisibility(View.GONE);
                break;
            case 1:
                mBtnSendFail.setVisibility(View.GONE);
                mPbSending.setVisibility(View.VISIBLE);
                break;
            // For example, an isSuccess value of 2 shows the failed button, which the user can tap
            // to send the resend action, and hides the spinner.
            case 2:
                mBtnSendFail.setVisibility(View.VISIBLE);
                mPbSending.setVisibility(View.GONE);
                break;
        }
        // Forced visible on every populate, so a reused view always shows the text.
        mTvContent.setVisibility(VISIBLE);
        mTvContent.setText(barrageGroupChatModel.getContent());
        UtanLogcat.i("ItemVideoChat--5-->", mTvContent.getText().toString());
    }
}
