/*
 * Header row for a blogger's personal center that inflates its own layout and fills the avatar,
 * name and publish button from a user-info entry. Clicks on back, share or publish each put an
 * Intent with a distinct action string onto the last populated user info. That same object then
 * goes to the selection listener, which reads the action to tell the buttons apart. populate must
 * therefore run before any click.
 */
package com.ixnefen.app.ui.item.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.BloggerCenterModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemBlogerPersonalCenterHeader extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {
    @Bind(R.id.sdv_blog_avater)
    SimpleDraweeView mSdvBlogAvater;
    @Bind(R.id.tv_blog_name)
    TextView mTvBlogName;
    @Bind(R.id.imgPublish)
    ImageView imgPublish;
    private SelectionListener<Entry> mListener;
    private BloggerCenterModel.UserInfo mUserInfo;

    public ItemBlogerPersonalCenterHeader(Context context) {
        this(context, null);
    }

    public ItemBlogerPersonalCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @OnClick({R.id.iv_back_finish, R.id.imgShare, R.id.imgPublish})
    public void onClick(View view) {
        // An empty action means the view id matched no case, and the check below then skips the
        // listener.
        String action = "";
        switch (view.getId()) {
            case R.id.iv_back_finish:
                action = "action.item.bloggger.usercenter.header";
                break;
            case R.id.imgShare:
                action = "action.item.bloggger.usercenter.header.share";
                break;
            case R.id.imgPublish://发布
                action = "action.item.bloggger.usercenter.header.publish";
                break;

        }
        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent mIntent = new Intent();
            mIntent.setAction(action);
            // The intent is stored on the shared model object, so each click overwrites the intent
            // set by the previous click.
            mUserInfo.setIntent(mIntent);
            mListener.onSelectionChanged(mUserInfo, true);
        }
    }

    private void initView() {
        // The layout is inflated with no parent and then added as the single child of this
        // LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_blogger_usercenter_header, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    private void setData(Entry data) {
        // The cast requires populate to receive a BloggerCenterModel.UserInfo; any other Entry
        // type throws ClassCastException.
        mUserInfo = (BloggerCenterModel.UserInfo) data;
        // An empty avatar or name leaves the previous image or text in place, so a reused view can
        // keep an earlier user's values.
        if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
            mSdvBlogAvater.setImageURI(Uri.parse(mUserInfo.getAvatar()));
        }
        if (!TextUtils.isEmpty(mUserInfo.getRealname())) {
            mTvBlogName.setText(mUserInfo.getRealname());
        }
        // Only an isMain value of exactly 1 shows the publish button; any other number hides it
        // without keeping its space.
        imgPublish.setVisibility(mUserInfo.getIsMain() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
