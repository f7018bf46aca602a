/*
 * Shows one chat entry in either a right-hand or a left-hand message view. It picks the side by
 * comparing the entry's user id with the stored logged-in user id. The constructor inflates and
 * binds the layout once. Populate then casts the entry to BarrageGroupChatModel, makes exactly one
 * child visible, and passes both the entry and the current selection listener to that child. The
 * listener reaches a child only during populate, so set it before populating.
 */
package com.ixnefen.app.ui.item.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.v3.BarrageGroupChatModel;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanLogcat;

public class ItemVideoChat extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    @Bind(R.id.message_left)
    ItemVideoMessageLeft mMessageLeft;
    @Bind(R.id.message_right)
    ItemVideoMessageRight mMessageRight;
    /**
     * Held here and copied to the visible child inside setData; a later call to
     * setSelectionListener does not reach the children until the next populate.
     */
    private SelectionListener<Entry> mListener;
    private BarrageGroupChatModel barrageGroupChatModel;

    public ItemVideoChat(Context context) {
        this(context, null);
    }

    public ItemVideoChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added by hand, so the layout_ attributes on the XML
        // root are not applied as inflate-time layout params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_message, null);
        // Must run before populate, because setData uses both bound fields right away.
        ButterKnife.bind(this, contentView);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        // A null entry is ignored, so whatever was shown before stays on screen.
        if (data != null) {
            setData(data);
        }
    }

    private void setData(Entry data) {
        // Every Entry passed in must really be a BarrageGroupChatModel, or this cast throws
        // ClassCastException.
        barrageGroupChatModel= (BarrageGroupChatModel) data;
        UtanLogcat.i("ItemVideoChat--0-->", barrageGroupChatModel.getContent());
        // Spaces are removed before the comparison, so a stored value of " 42 " matches a message
        // user id of "42"; the default of "" sends every message to the left view.
        String currentLoginUserId = UtanSharedPreference.getData("user_id", "").replace(" ", "");
        UtanLogcat.i("ItemVideoChat--1-->",currentLoginUserId+"--"+ barrageGroupChatModel.getUserid());
        // With no stored user id, the message is shown in the left bubble.
        if (!TextUtils.isEmpty(currentLoginUserId)) {
            UtanLogcat.i("ItemVideoChat--2-->", barrageGroupChatModel.getContent());
            /** 真实的userId相同 **/
            if (barrageGroupChatModel.getUserid().equals(currentLoginUserId)) {
                UtanLogcat.i("ItemVideoChat--3-->", barrageGroupChatModel.getContent());
                // Both visibilities are set each time, because the same view can be populated
                // again with an entry from the other side.
                mMessageRight.setVisibility(View.VISIBLE);
                mMessageLeft.setVisibility(View.GONE);
                mMessageRight.populate(barrageGroupChatModel);
                mMessageRight.setSelectionListener(mListener);
            } else {
                mMessageRight.setVisibility(View.GONE);
                mMessageLeft.setVisibility(View.VISIBLE);
                mMessageLeft.populate(barrageGroupChatModel);
                mMessageLeft.setSelectionListener(mListener);
            }
        } else {
            mMessageRight.setVisibility(View.GONE);
            mMessageLeft.setVisibility(View.VISIBLE);
            mMessageLeft.populate(barrageGroupChatModel);
            mMessageLeft.setSelectionListener(mListener);
        }

    }

    /**
     * Selection state is not tracked; this method and setXSelected do nothing.
     */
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
}
