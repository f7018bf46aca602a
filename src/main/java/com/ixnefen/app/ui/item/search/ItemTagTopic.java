/*
 * A list item view that shows one topic. populate casts the Entry to ThemeListModel, keeps it, and
 * fills the picture, name, three counts and favorite icon from it. Taps on the topic container or
 * the favorite area set an action Intent on the kept model and pass that model to the
 * SelectionListener. populate therefore has to run before taps are forwarded. The selection state
 * methods are empty.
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
import com.ixnefen.app.model.homepage.ThemeListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanLogcat;

public class ItemTagTopic extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {
    @Bind(R.id.sdv_topic_pic)
    SimpleDraweeView mSdvTopicPic;
    @Bind(R.id.tv_topic_content)
    TextView mTvTopicContent;
    @Bind(R.id.tv_topic_message_num)
    TextView mTvMessageNum;
    @Bind(R.id.iv_zan)
    ImageView mIvZan;
    @Bind(R.id.tv_zan_num)
    TextView mTvZanNum;
    @Bind(R.id.tv_read_num)
    TextView mTvReadNum;

    private SelectionListener<Entry> mListener;

    /**
     * Holds the model from the most recent populate, which onClick reuses and changes by setting
     * its intent.
     */
    private ThemeListModel themeListModel;


    public ItemTagTopic(Context context) {
        this(context, null);
    }

    public ItemTagTopic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * ll_fav and iv_zan both map to the zan action, and any other id leaves action empty so
     * nothing is sent.
     */
    @OnClick({R.id.ll_tag_theme, R.id.ll_fav, R.id.iv_zan})
    public void onClick(View view) {
        String action = "";
        switch (view.getId()) {
            case R.id.ll_tag_theme://帖子
                action = "action.item.theme.content";
                break;
            case R.id.ll_fav://赞
            case R.id.iv_zan:
                action = "action.item.theme.zan";
                break;

            default:
                break;
        }

        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            themeListModel.setIntent(intent);
            mListener.onSelectionChanged(themeListModel, true);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_topic, null);
        ButterKnife.bind(this, view);
        addView(view);
    }


    private void setData(Entry data) {
        // The cast requires a ThemeListModel, and any other Entry type raises ClassCastException.
        themeListModel = (ThemeListModel) data;
        UtanLogcat.i("ItemTagTopic--setData--themeListModel-->", themeListModel.toString());
        mSdvTopicPic.setImageURI(Uri.parse(themeListModel.getPicurl()));
        mTvTopicContent.setText(themeListModel.getName());
        // The message count text comes from getCommentZan and the zan count text from getNumFav.
        // Concatenating with "" keeps setText from treating the number as a resource id.
        mTvMessageNum.setText("" + themeListModel.getCommentZan());
        mTvZanNum.setText("" + themeListModel.getNumFav());
        mTvReadNum.setText("" + themeListModel.getNumHits());
        // Only the value 1 counts as favorited; any other value shows the unselected icon.
        if (themeListModel.getIsFavorite() == 1) {
            mIvZan.setImageResource(R.drawable.collect_choose);
        } else {
            mIvZan.setImageResource(R.drawable.collect_button);
        }
    }

    @Override
    public void populate(Entry data) {
        // A null entry is ignored and the previous contents stay on screen.
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }

}
