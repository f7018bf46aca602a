/*
 * Shows one invited member as a list row. The constructors inflate the row layout and keep its
 * avatar, name and level views. populate casts the incoming record to InviteMember and fills those
 * views through setData, and the row itself never reacts to clicks.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.sylalin.app.data.AssociationRecord;
import com.sylalin.app.data.invite.InviteMember;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.widget.Populatable;

/**
 * 我的邀请
 */
public class ItemInviteMy extends RelativeLayout implements Populatable<AssociationRecord> {
    private ImageView mIvAvatar;
    private TextView mTvRealName;
    private TextView mTvLevel;

    private InviteMember mData;

    public ItemInviteMy(Context context) {
        this(context, null);
    }

    public ItemInviteMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        // 创建view
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_invite_my, null);
        // 初始化view
        this.mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        this.mTvRealName = (TextView) view.findViewById(R.id.tv_realname);
        this.mTvLevel = (TextView) view.findViewById(R.id.tv_level);

        // The layout is inflated with no parent, so its root is attached here as this row's only
        // child.
        this.addView(view);

        // setOnClickListener turns clickable on as a side effect, so setClickable(false) must run
        // after it for the row to stay unclickable.
        this.setOnClickListener(null);
        this.setClickable(false);
    }


    private void setData(InviteMember data) {
        ImageLoader.display(this.mIvAvatar, data.getAvatar());

        this.mTvRealName.setText(data.getRealName());

        this.mTvLevel.setText(String.format(getContext().getResources().getString(
                R.string.rebated_now_level), data.getLevel()));
    }

    @Override
    public void populate(AssociationRecord value) {
        if (value == null) {
            return;
        }
        // A null record leaves the previous content on screen; a record that is not an
        // InviteMember fails this cast.
        mData = (InviteMember) value;
        setData(mData);
    }
}
