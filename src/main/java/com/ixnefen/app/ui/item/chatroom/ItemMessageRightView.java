/*
 * Shows a message sent by the current user in the right-hand bubble, adding a sending spinner and
 * a resend button to the shared rendering in ItemMessageMainView. populate casts the entry to
 * SnsMessage and calls setRightData, which renders the content through setData and then shows the
 * spinner or the button according to the message status. Taps on the resend button go to the base
 * class onClick, which reports them with the resend action.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fenriro.R;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.view.chatroom.OnDoubleClickListener;
import com.ixnefen.app.utils.log.UtanLogcat;

import message.SnsMessage;

public class ItemMessageRightView extends ItemMessageMainView implements Populatable<Entry>,
        View.OnLongClickListener, Selectable<Entry>, View.OnClickListener,
        OnDoubleClickListener {
    private ProgressBar mPbSending;
    private Button mBtnSendFail;

    public ItemMessageRightView(Context context) {
        this(context, null);
    }

    public ItemMessageRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_right_view, null);
        // These two views belong to this subclass alone; setView binds only the views that both
        // bubbles use.
        mPbSending = (ProgressBar) convertView.findViewById(R.id.pb_sending);
        mBtnSendFail = (Button) convertView.findViewById(R.id.btn_send_fail);
        mBtnSendFail.setOnClickListener(this);
        setView(convertView);
        this.addView(convertView);
    }

    private void setRightData(SnsMessage msg) {
        // Content is rendered first, and the status views are set afterwards, since setData does
        // not touch them.
        setData(msg);
        UtanLogcat.i("getMsgStatus-->", msg.toString());
        // message status: 0 sending, 1 sent, 2 failed
        switch (msg.getMsgStatus()) {
            case ChatDbConstants.MESSAGE_STATUS_ING:
                mPbSending.setVisibility(VISIBLE);
                mBtnSendFail.setVisibility(GONE);
                break;
            case ChatDbConstants.MESSAGE_STATUS_SUCCESS:
                mPbSending.setVisibility(GONE);
                mBtnSendFail.setVisibility(GONE);
                break;
            case ChatDbConstants.MESSAGE_STATUS_FAIL:
                mPbSending.setVisibility(GONE);
                mBtnSendFail.setVisibility(VISIBLE);
                break;
            // A status outside the three constants hides both the spinner and the resend button,
            // the same as a sent message.
            default:
                mPbSending.setVisibility(GONE);
                mBtnSendFail.setVisibility(GONE);
        }
    }

    @Override
    public void populate(Entry data) {
        if(data != null){
            setRightData((SnsMessage) data);
        }
    }
}
