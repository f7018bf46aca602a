/*
 * A list item view that shows one article. populate casts the Entry to ArticleListModel, keeps it,
 * and fills the avatar, name, time, intro, image, counts and like icon from it. Taps on the post,
 * the avatar or the like area become an action string, which is placed in an Intent on the kept
 * model before the model is passed to the SelectionListener. populate therefore has to run before
 * a tap is forwarded, because onClick reuses the stored model rather than building a new Entry.
 * The selection state methods are empty.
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
import com.ixnefen.app.model.homepage.ArticleListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanLogcat;

public class ItemTagBlogger extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {
    @Bind(R.id.sdv_avatar_image)
    SimpleDraweeView mSdvAvatarImage;
    @Bind(R.id.tv_blog_time)
    TextView mTvBlogTime;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_blog_content)
    TextView mTvBlogContent;
    @Bind(R.id.sdv_blog_image)
    SimpleDraweeView mSdvBlogImage;
    @Bind(R.id.tv_blog_message_num)
    TextView mTvBlogMessageNum;
    @Bind(R.id.iv_blog_zan)
    ImageView mIvBlogZan;
    @Bind(R.id.tv_blog_zan_num)
    TextView mTvBlogZanNum;
    @Bind(R.id.tv_blog_read_num)
    TextView mTvBlogReadNum;

    /**
     * Holds the model from the latest populate call, and each click rewrites its intent, so the
     * listener sees the action of the most recent tap.
     */
    private ArticleListModel mArticleListModel;

    private SelectionListener<Entry> mListener;


    public ItemTagBlogger(Context context) {
        this(context, null);
    }

    public ItemTagBlogger(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * For example, a tap on either ll_zan or iv_blog_zan yields the zan action, while an unlisted
     * id leaves action empty and nothing is sent.
     */
    @OnClick({R.id.ll_tag_blog, R.id.sdv_avatar_image, R.id.ll_zan, R.id.iv_blog_zan})
    public void onClick(View view) {
        String action = "";
        switch (view.getId()) {
            case R.id.ll_tag_blog://帖子
                action = "action.item.blog.content";
                break;
            case R.id.sdv_avatar_image://头像
                action = "action.item.sdv.avatar.image";
                break;
            case R.id.ll_zan://赞
            case R.id.iv_blog_zan:
                action = "action.item.blog.zan";
                break;

            default:
                break;
        }

        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            // The intent is set on the stored model object itself, so anything else holding the
            // same instance sees the change.
            mArticleListModel.setIntent(intent);
            mListener.onSelectionChanged(mArticleListModel, true);
        }
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_blogger, null);
        ButterKnife.bind(this, view);
        addView(view);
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

    /**
     * A null entry is ignored and the view keeps its previous contents.
     */
    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    private void setData(Entry data) {
        // The cast requires an ArticleListModel, and any other Entry type raises
        // ClassCastException.
        mArticleListModel = (ArticleListModel) data;
        UtanLogcat.i("ItemTagBlogger--setData--mArticleListModel-->", mArticleListModel.toString());
        // The placeholder is shown in the avatar view until the image from the URI is loaded.
        mSdvAvatarImage.getHierarchy().setPlaceholderImage(R.drawable.default_detail_female);
        mSdvAvatarImage.setImageURI(Uri.parse(mArticleListModel.getAvatar()));
        mTvUserName.setText(mArticleListModel.getRealname());
        mTvBlogTime.setText(mArticleListModel.getTimeText());
        // A null or empty intro hides the text view with GONE, so the item collapses instead of
        // leaving a blank line.
        if (!TextUtils.isEmpty(mArticleListModel.getIntro())) {
            mTvBlogContent.setText(mArticleListModel.getIntro());
            mTvBlogContent.setVisibility(View.VISIBLE);
        } else {
            mTvBlogContent.setVisibility(View.GONE);
        }
        mSdvBlogImage.setImageURI(Uri.parse(mArticleListModel.getPicurl()));
        // Concatenating with an empty string turns the number into text, because passing an int to
        // setText would be read as a string resource id.
        mTvBlogMessageNum.setText("" + mArticleListModel.getNumComment());
        mTvBlogZanNum.setText("" + mArticleListModel.getNumZan());
        mTvBlogReadNum.setText("" + mArticleListModel.getNumHit());
        // Only the value 1 counts as liked; any other value, such as 0, shows the unliked icon.
        if (mArticleListModel.getIszan() == 1) {
            mIvBlogZan.setImageResource(R.drawable.zan_choose);
        } else {
            mIvBlogZan.setImageResource(R.drawable.zan_buttn);
        }
    }


}
