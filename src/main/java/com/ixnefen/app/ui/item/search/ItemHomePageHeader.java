/*
 * Home page header combining an optional ad banner with three tabs, blogger, topic and video, one
 * of which is highlighted. populate fills the banner and selects the tab stored in the
 * HomePageHeaderModel, and tab clicks pass a fast-click filter into the same selection path.
 * Selecting a new tab unstyles the old one and styles the new one. It also writes the tab index
 * and an Intent with the tab's action onto the model and passes the model to the selection
 * listener. prevTag keeps the current tab between calls.
 */
package com.ixnefen.app.ui.item.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.HomePageHeaderModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemProductAdvertisement;
import com.ixnefen.app.ui.view.search.HomePageTagTitleView;
import com.ixnefen.app.utils.ClickUtils;

public class ItemHomePageHeader extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {
    @Bind(R.id.ad_banner)
    ItemProductAdvertisement mAdBanner;
    @Bind(R.id.tag_title_video)
    HomePageTagTitleView mTagTitleVideo;
    @Bind(R.id.tag_title_blogger)
    HomePageTagTitleView mTagTitleBlogger;
    @Bind(R.id.tag_title_topic)
    HomePageTagTitleView mTagTitleTopic;
    /**
     * These tab indices are stored in prevTag and in the model's tag and compared by value, so the
     * model's tag must use the same numbering.
     */
    private static final int TAG_BLOGGER = 0;
    private static final int TAG_TOPIC = 1;
    private static final int TAG_VIDEO = 2;
    private HomePageHeaderModel mHomePageHeaderModel;
    private SelectionListener<Entry> mListener;
    private Activity mActivity;
    /**
     * Starts at TAG_BLOGGER, so selecting tab 0 before any other tab changes nothing and notifies
     * no one.
     */
    private int prevTag = 0;

    public ItemHomePageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemHomePageHeader(Context context) {
        this(context, null);
    }

    @OnClick({R.id.tag_title_blogger, R.id.tag_title_topic, R.id.tag_title_video})
    public void onClick(View view) {
        // Clicks that ClickUtils reports as too fast are dropped entirely.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tag_title_blogger://博主
                    setTagTitleSelected(TAG_BLOGGER);
                    break;
                case R.id.tag_title_topic://专题
                    setTagTitleSelected(TAG_TOPIC);
                    break;
                case R.id.tag_title_video://视频
                    setTagTitleSelected(TAG_VIDEO);
                    break;
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_header, null);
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
        mHomePageHeaderModel = (HomePageHeaderModel) data;
        // The banner is shown only when the model has a banner list model whose inner list is
        // non-null and non-empty; otherwise it is hidden.
        if (mHomePageHeaderModel.getAdvBananerListModel() != null) {
            if (mHomePageHeaderModel.getAdvBananerListModel().getAdvBananerModelList() != null &&
                    mHomePageHeaderModel.getAdvBananerListModel().getAdvBananerModelList().size() >
                            0) {
                // The listener and activity are copied into the banner here, so
                // setSelectionListener and setActivity must be called before populate for the
                // banner to receive them.
                mAdBanner.setSelectionListener(mListener);
                mAdBanner.setActivity(mActivity);
                mAdBanner.populate(mHomePageHeaderModel.getAdvBananerListModel());
                mAdBanner.setVisibility(View.VISIBLE);
            }else {
                mAdBanner.setVisibility(View.GONE);
            }
        }else {
            mAdBanner.setVisibility(View.GONE);
        }
        if (mHomePageHeaderModel != null) {
            // Populating can itself report a tab change. Example: with prevTag 0 and a stored tag
            // of 2, blogger is unstyled, video is styled and the listener gets the model with tag
            // 2.
            setTagTitleSelected(mHomePageHeaderModel.getTag());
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
        mListener = listener;
    }

    /**
     * DES: 设置tag选中状态
     *
     * @param position
     */
    private void setTagTitleSelected(int position) {
        // Reselecting the current tab does nothing, so a repeat click does not notify the listener
        // again.
        if (prevTag != position) {
            setTagTitleUnselected(prevTag);
            String action = "";
            switch (position) {
                case TAG_BLOGGER://博主
                    action = "action.item.homepage.header.blog";
                    mTagTitleBlogger.setTagTitleColor(R.color.tag_titie_selected_color);
                    mTagTitleBlogger.showTagTitleLine(View.VISIBLE);
                    break;
                case TAG_TOPIC://专题
                    action = "action.item.homepage.header.theme";
                    mTagTitleTopic.setTagTitleColor(R.color.tag_titie_selected_color);
                    mTagTitleTopic.showTagTitleLine(View.VISIBLE);
                    break;
                case TAG_VIDEO://视频
                    action = "action.item.homepage.header.video";
                    mTagTitleVideo.setTagTitleColor(R.color.tag_titie_selected_color);
                    mTagTitleVideo.showTagTitleLine(View.VISIBLE);
                    break;
            }
            // For an index outside 0 to 2, the old tab is still unstyled and prevTag still takes
            // the new value, but no tab is styled and the listener is not called because action
            // stays empty.
            if (mListener != null && !TextUtils.isEmpty(action)) {
                Intent mIntent = new Intent();
                mIntent.setAction(action);
                mHomePageHeaderModel.setIntent(mIntent);
                mHomePageHeaderModel.setTag(position);
                mListener.onSelectionChanged(mHomePageHeaderModel, true);
            }
            // prevTag updates even with no listener set, so a listener attached later gets no
            // event for the tab already chosen.
            prevTag = position;
        }
    }

    /**
     * DES:设置tag未选中状态
     *
     * @param position
     */
    private void setTagTitleUnselected(int position) {
        switch (position) {
            case TAG_BLOGGER://博主
                mTagTitleBlogger.setTagTitleColor(R.color.tag_titie_unselected_color);
                mTagTitleBlogger.showTagTitleLine(-1);
                break;
            case TAG_TOPIC://专题
                mTagTitleTopic.setTagTitleColor(R.color.tag_titie_unselected_color);
                mTagTitleTopic.showTagTitleLine(-1);
                break;
            case TAG_VIDEO:
                mTagTitleVideo.setTagTitleColor(R.color.tag_titie_unselected_color);
                mTagTitleVideo.showTagTitleLine(-1);
                break;
        }
    }

    /**
     * The activity is only stored here; it reaches the banner at the next populate.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
