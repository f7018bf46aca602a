/*
 * A list row that shows a chat group's name and a join button. populate casts the entry to
 * ChatGroup, sets the name, and binds the button. A tap on the button passes the group, with no
 * Intent attached, to the selection listener.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.ChatGroup;
import com.sylalin.app.data.Entry;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemJoinGroup extends RelativeLayout implements Populatable<Entry>,
        Selectable<Entry> {
    // 群名称
    private TextView mTvGroup;

    // 选择按钮
    private Button mBtnJoin;

    /**
     * Read when the button is tapped, so it may be set before or after populate.
     */
    SelectionListener<Entry> mListener;

    ChatGroup mData;

    public ItemJoinGroup(Context context) {
        this(context, null);
    }

    public ItemJoinGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_join_group, null);
        mTvGroup = (TextView) view.findViewById(R.id.tv_group);
        mBtnJoin = (Button) view.findViewById(R.id.btn_join);
        addView(view);
    }

    /**
     * Only the group name is set here; the join button keeps the text from its layout.
     */
    private void setData(ChatGroup data) {
        mTvGroup.setText(data.getName());
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (ChatGroup) data;
            setData(mData);
            // The listener is bound to the join button rather than the row, and only after a
            // non-null group has been populated.
            mBtnJoin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true);
                    }

                }
            });
        }
    }

    /**
     * This row does not track selection, so this method and setXSelected do nothing.
     */
    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

}
