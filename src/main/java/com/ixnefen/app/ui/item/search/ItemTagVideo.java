/*
 * Shows one video card from a VideoListModel: populate fills the cover image, title, optional
 * prompt line, status badge, button label and viewer count according to the video status. A tap on
 * the card or its button becomes an action string, carried by an Intent stored on the model, which
 * is then handed to the selection listener. A click reports whichever model the last populate
 * stored, so populate has to run before the card can be clicked.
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
import com.ixnefen.app.model.homepage.VideoListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

/**
 * 首页-视频列表-视频Item类
 */
public class ItemTagVideo extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    @Bind(R.id.sdv_video_bg)
    SimpleDraweeView mSdvVideoBg;
    @Bind(R.id.iv_video_status)
    ImageView mIvVideoStatus;
    @Bind(R.id.iv_video_live)
    ImageView mIvVideoLive;
    @Bind(R.id.tv_video_name)
    TextView mTvVideoName;
    @Bind(R.id.tv_video_time)
    TextView mTvVideoTime;
    @Bind(R.id.tv_video_see)
    TextView mTvVideoSee;
    @Bind(R.id.tv_video_num)
    TextView mTvVideoNum;
    /**
     * 当前页选择监听
     */
    private SelectionListener<Entry> mListener;
    /**
     * VideoListModel视频列表类
     */
    private VideoListModel mVideoListModel;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ItemTagVideo(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   AttributeSet
     */
    public ItemTagVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating and binding here means every bound field is set by the time the constructor
        // returns.
        initView();
    }

    @OnClick({R.id.rl_content, R.id.tv_video_see})
    public void onClick(View v) {
        // 防止快速点击(双击)
        if (!ClickUtils.isFastClick()) {
            String action = "";
            switch (v.getId()) {
                case R.id.rl_content:
                    action = "action.item.video.goto.video";
                    break;
                case R.id.tv_video_see:
                    // Status 1 is the reservation state: the button disables itself at once so it
                    // can't be pressed again before the next populate re-enables it, and the
                    // now-see action is sent. Other statuses send the same goto action as tapping
                    // the card.
                    if (mVideoListModel.getVideoStatus() == 1) {
                        mTvVideoSee.setEnabled(false);
                        action = "action.item.video.now.see";
                    } else {
                        action = "action.item.video.goto.video";
                    }
                    break;
                default:
                    break;
            }
            // Nothing is sent without a listener, and the empty action left by an unknown view id
            // is filtered out as well.
            if (null != mListener && !TextUtils.isEmpty(action)) {
                Intent intent = new Intent();
                intent.setAction(action);
                // The Intent is attached to the model itself, so the listener reads the chosen
                // action from the model it receives.
                mVideoListModel.setIntent(intent);
                mListener.onSelectionChanged(mVideoListModel, true);
            }
        }
    }

    /**
     * 初始化ItemTagVideo View
     */
    private void initView() {
        // Inflating with a null root means the layout root's own layout attributes are not
        // applied; addView then gives it default LinearLayout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_video, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * 设置Entry
     */
    private void setData(Entry entry) {
        // The button is re-enabled first, undoing a disable left by an earlier click, and the
        // status branches below then decide its final state.
        mTvVideoSee.setEnabled(true);
        // The entry must be a VideoListModel; any other Entry type fails here with a
        // ClassCastException.
        mVideoListModel = (VideoListModel) entry;
        mSdvVideoBg.setImageURI(Uri.parse(mVideoListModel.getPicurl()));
        mTvVideoName.setText(mVideoListModel.getName());
        if (!TextUtils.isEmpty(mVideoListModel.getVideoPrompt())) {
            mTvVideoTime.setText(mVideoListModel.getVideoPrompt());
            mTvVideoTime.setVisibility(View.VISIBLE);
        } else {
            mTvVideoTime.setVisibility(View.GONE);
        }
        // Status 1 shows the appointment badge and a reserve button, which is disabled with the
        // already-reserved label when the reservation status is 1. Status 2 shows the live icon
        // and status 3 the replay badge. Any other value leaves the badge, button and count as
        // they were.
        switch (mVideoListModel.getVideoStatus()) {
            case 1:
                mIvVideoStatus.setVisibility(View.VISIBLE);
                mIvVideoStatus.setImageResource(R.drawable.video_tag_appointment);
                mIvVideoLive.setVisibility(View.GONE);
                if (mVideoListModel.getYuyueStatus() == 1) {
                    mTvVideoSee.setText(getResources().getText(R.string.has_yuyue_video));
                    mTvVideoSee.setEnabled(false);
                } else {
                    mTvVideoSee.setText(getResources().getText(R.string.yuyue_video));
                    mTvVideoSee.setEnabled(true);
                }
                // The people count goes into a localized format string whose wording differs per
                // status: video_yu here, video_qiang for status 2 and video_guan for status 3.
                mTvVideoNum.setText(String.format(getResources().getString(R.string.video_yu), mVideoListModel.getPeopleNumOfVideo()));
                break;
            case 2:
                mIvVideoStatus.setVisibility(View.GONE);
                mIvVideoLive.setVisibility(View.VISIBLE);
                mTvVideoSee.setText(getResources().getText(R.string.now_see_video));
                mTvVideoNum.setText(String.format(getResources().getString(R.string.video_qiang), mVideoListModel.getPeopleNumOfVideo()));
                break;
            case 3:
                mIvVideoStatus.setVisibility(View.VISIBLE);
                mIvVideoStatus.setImageResource(R.drawable.video_tag_replay);
                mIvVideoLive.setVisibility(View.GONE);
                mTvVideoSee.setText(getResources().getText(R.string.now_see_video));
                mTvVideoNum.setText(String.format(getResources().getString(R.string.video_guan), mVideoListModel.getPeopleNumOfVideo()));
                break;
        }
    }

    @Override
    public void setSelectable(boolean whether) {

    }

    @Override
    public void setXSelected(boolean whether) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // The listener is stored for onClick; until one is set, clicks produce no callback.
        mListener = listener;
    }

    @Override
    public void populate(Entry data) {
        // A null entry is ignored, and the views keep what they last showed.
        if (data != null) {
            setData(data);
        }
    }
}
