/*
 * Shows one blog article chosen by the int "id" intent extra, and lets the reader like it, comment
 * on it and share it. A detail request fills the header, content list, labels, product grid and
 * like state, and on success it starts the first comment page; later pages load when the scroll
 * view asks for a refresh. The author gets an edit/delete menu in place of the share dialog, and
 * editing copies the article into shared static models. EventBus events keep the like count in
 * step across screens. After login, logout or an article refresh, the comments are cleared and the
 * whole screen reloads on the next resume.
 */
package com.ixnefen.app.ui.activity.shop;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravario.album.AlbumHelper;
import com.bravario.album.ImageInfoDetailModel;
import com.bravario.label.LabelsFlowLayout;
import com.bravario.label.SimpleLabelModel;
import com.bravario.label.TagGroupHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.adapter.blog.BlogAdapter;
import com.ixnefen.app.adapter.blog.CommentAdapter;
import com.ixnefen.app.adapter.blog.ProductAdapter;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.DozanEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.RefreshBlogEvent;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.homepage.BloggerDetailModel;
import com.ixnefen.app.model.homepage.CommentListModel;
import com.ixnefen.app.model.homepage.HomePageShareModel;
import com.ixnefen.app.module.emojj.FileLoader;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sdk.R;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.BlogDeleteDialog;
import com.ixnefen.app.ui.dialog.BlogEditDialog;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.search.SearchScrollView;
import com.ixnefen.app.ui.view.search.SearchScrollViewListener;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchScrollViewListener so that mSsvBlog, wired up in initListener, can call
 * onRefresh to load more comments.
 */
public class BloggerDetailActivity extends BaseFragmentActivity implements SearchScrollViewListener {
    private final static String TAG = BloggerDetailActivity.class.getName();

    @Bind(com.fenriro.R.id.blog_list)
    ListView mBlogList;
    @Bind(com.fenriro.R.id.blog_grid)
    GridView mBlogGrid;
    @Bind(com.fenriro.R.id.tv_blog_time)
    TextView mTvBlogTime;
    @Bind(com.fenriro.R.id.tv_comments)
    TextView mTvComments;
    @Bind(com.fenriro.R.id.ib_back)
    ImageButton mIbBack;
    @Bind(com.fenriro.R.id.sdv_blog_avater)
    SimpleDraweeView mSdvBlogAvater;
    @Bind(com.fenriro.R.id.tv_blog_title)
    TextView mTvBlogTitle;
    @Bind(com.fenriro.R.id.tv_comments_count)
    TextView mTvCommentsCount;
    @Bind(com.fenriro.R.id.list_comments)
    ListView mListComments;
    @Bind(com.fenriro.R.id.btn_comment)
    Button mBtnComment;
    @Bind(com.fenriro.R.id.et_comment)
    EditText mEtComment;
    @Bind(com.fenriro.R.id.ssv_blog)
    SearchScrollView mSsvBlog;
    /**
     * mPage is the comment page to request and mPages the total, both taken from the server.
     * Because mPages starts at 0, onRefresh does nothing until the first comment result sets it.
     */
    private int mPage = 1;
    private int mPages = 0;
    /**
     * Always 1 here; it is passed unchanged to every comment, like and add-comment request.
     */
    private int refType = 1;
    /**
     * Guards against overlapping comment loads. onRefresh clears it, and every comment result sets
     * it back, whether or not the request succeeded.
     */
    private boolean mFreshFlag = true;
    /**
     * Reply target picked by long-pressing a comment. An empty name with id -1 means the comment
     * is not a reply.
     */
    private String atUserName = "";
    private int atUserId = -1;
    /**
     * Article id from the intent, or -1 if the extra is missing. It is used for every request and
     * to filter DozanEvents in refreshZan.
     */
    private int id;
    private CommentAdapter commentAdapter;
    private BloggerDetailModel.BloggerinfoEntity bloggerinfoEntity;
    private BlogAdapter blogAdapter;
    private HomePageShareModel mHomePageShareModel;
    private CustomDialog mShareDialog;
    private CustomDialog mGraphicShareDialog;
    private SsoHandler mSsoHandler;
    private CustomDialog deleteBlogDialog;
    private CustomDialog blogDialog;
    private ProductAdapter productAdapter;
    /**
     * Both stay 0 until the detail result arrives. A 0 value blocks opening the author's page and
     * deleting the article.
     */
    private int userid = 0;
    private int articleId = 0;

    @OnClick({com.fenriro.R.id.rl_blog_detail_finish, com.fenriro.R.id.btn_like, com.fenriro.R.id.ib_back, com.fenriro.R.id.sdv_blog_avater, com.fenriro.R.id.btn_comment, R.id.ib_share})
    public void OnClick(View v) {
        // Repeated quick taps are dropped, so a double tap cannot send a comment or like twice.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case com.fenriro.R.id.rl_blog_detail_finish:
                case com.fenriro.R.id.ib_back:
                    finish();
                    break;
                case com.fenriro.R.id.sdv_blog_avater:
                    // userid is still 0 while the detail request is pending, so the tap is ignored
                    // until then.
                    if (userid != 0) {
                        UtanStartActivityManager.getInstance().gotoBloggerUserCenterActivity(String.valueOf(userid));
                    }
                    break;
                case R.id.ib_share:
                    // the author gets the edit menu, everyone else the share dialog
                    if (String.valueOf(userid).equals(UtanSharedPreference.getData("user_id", ""))) {
                        // blogDialog is built in init, which runs before any click can arrive.
                        blogDialog.show();
                    } else {
                        if (Utility.isLogin()) {
                            // The share model comes from the detail response, so a share tap
                            // before it loads does nothing.
                            if (mHomePageShareModel != null) {
                                showShareDialog();
                            }
                        } else {
                            UtanStartActivityManager.getInstance().gotoLoginActivity();
                        }
                    }
                    break;
                case com.fenriro.R.id.btn_like:
                    // doZan sends the current isZan state. The visible change comes back later
                    // through a DozanEvent.
                    if (Utility.isLogin()) {
                        doZan();
                    } else {
                        UtanStartActivityManager.getInstance().gotoLoginActivity();
                    }
                    break;
                case com.fenriro.R.id.btn_comment:
                    if (Utility.isLogin()) {
                        sendComment();
                    } else {
                        UtanStartActivityManager.getInstance().gotoLoginActivity();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onClickable(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenriro.R.layout.activity_blog_detail);
        // Binding has to come before init, because init touches layoutShowTag and, through
        // setCommentList, mListComments.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Without it, like and refresh events would not
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Kept for the whole screen's life because onActivityResult must forward the SSO result to
        // this same handler after a Weibo share.
        mSsoHandler = new SsoHandler(BloggerDetailActivity.this, new AuthInfo(BloggerDetailActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.shop.example/oauth/weibo/successcallback/", ""));
        // init reads id from the intent, so it must run before getBloggerDetail(id).
        init();
        getBloggerDetail(id);
        initListener();
    }

    @Bind(com.fenriro.R.id.layoutShowTag)
    LabelsFlowLayout layoutShowTag;

    private void init() {
        layoutShowTag.setVerticalMargin(8);
        layoutShowTag.setHorizontalMargin(30);
        // With no "id" extra, -1 is sent to every request.
        id = getIntent().getIntExtra("id", -1);
        // Both dialogs report to the same listener, which tells their items apart by the intent
        // action string.
        if (deleteBlogDialog == null) {
            deleteBlogDialog = new CustomDialog(this, new BlogDeleteDialog(this));
            deleteBlogDialog.setSelectionListener(listener);
        }
        // The comment list has its adapter from the start, so a comment sent before the first
        // page arrives has a list to join.
        setCommentList(new ArrayList<CommentListModel.CommentListEntity>());
        if (blogDialog == null) {
            blogDialog = new CustomDialog(this, new BlogEditDialog(this));
            blogDialog.setSelectionListener(listener);
        }
    }

    /**
     * Shows the loading view and requests the article. On success it fills the fields and views in
     * turn; on failure it only shows the message.
     */
    private void getBloggerDetail(final int id) {
        showLoading();
        HomePageManager.getBloggerDetail(id, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess == 0) {
                    // Comments are requested only after the article loads. mPage is 1 on first
                    // open and again after an event reset, so the list starts from the first page.
                    getCommentList(id, refType, mPage);
                    BloggerDetailModel model = (BloggerDetailModel) data;
                    bloggerinfoEntity = model.getBloggerinfo();
                    // userid and articleId are stored at once; the author check, avatar navigation
                    // and deletion all depend on them.
                    userid = bloggerinfoEntity.getUserid();
                    articleId = bloggerinfoEntity.getId();
                    // This may be null, and share taps then do nothing.
                    mHomePageShareModel = model.getHomePageShareModel();
                    if (bloggerinfoEntity != null) {
                        setOther(bloggerinfoEntity);
                    }
                    List<BloggerDetailModel.BloggerinfoEntity.ContentEntity> contentEntities = bloggerinfoEntity.getContent();
                    if (contentEntities != null && contentEntities.size() > 0) {
                        // An empty or null content list leaves the content ListView without an
                        // adapter.
                        setBlogList(contentEntities);
                    }
                    List<BloggerDetailModel.ProEntity> proEntities = model.getPro();
                    // Passed even when null; setProductGrid hides the product section in that
                    // case.
                    setProductGrid(proEntities);
                    BloggerDetailModel.UserinfoEntity userinfoentity = model.getUserinfo();
                    if (userinfoentity != null) {
                        setUserInfo(userinfoentity);
                    }
                } else if (data != null && !TextUtils.isEmpty((String) data)) {
                    UtanToast.toastShow((String) data);
                }
            }
        });
    }

    private void deleteArticle(int articleId, int userId) {
        // On success it posts RefreshBlogEvent so other registered screens clear and reload, then
        // closes this screen. On failure it shows the returned message.
        HomePageManager.deleteBloggerArticle(articleId, userId, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {

                if (isSuccess == 0) {
                    EventBus.getDefault().post(new RefreshBlogEvent());
                    finish();
                } else {
                    if (data != null) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * Serves both the edit menu and the delete confirmation. It first dismisses whichever of the
     * two is showing, checking blogDialog first, then acts on the item's action string.
     */
    public SelectionListener<Entry> listener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry t, boolean isSelected) {
            if (t != null && t.getIntent() != null) {
                final String eventAction = t.getIntent().getAction();
                // The else-if dismisses only one dialog, so each case below also dismisses the
                // dialog it belongs to.
                if (blogDialog != null && blogDialog.isShowing()) {
                    blogDialog.dismiss();
                } else if (deleteBlogDialog != null && deleteBlogDialog.isShowing()) {
                    deleteBlogDialog.dismiss();
                }
                if (!TextUtils.isEmpty(eventAction)) {
                    switch (eventAction) {
                        case "action.item.blog.dialog.share":
                            if (Utility.isLogin()) {
                                if (mHomePageShareModel != null) {
                                    showShareDialog();
                                }
                            } else {
                                UtanStartActivityManager.getInstance().gotoLoginActivity();
                            }
                            blogDialog.dismiss();
                            break;
                        case "action.item.blog.dialog.cancel":
                            blogDialog.dismiss();
                            break;
                        case "action.item.blog.dialog.edit":
                            // The labels and album model are static and shared, so they must hold
                            // this article before the publish screen opens in "edit" mode.
                            setLabels();
                            setAlbumDetail();
                            UtanStartActivityManager.getInstance().gotoPublishArticleActivity("edit");
                            blogDialog.dismiss();
                            break;
                        case "action.item.common.dialog.cancel":
                            deleteBlogDialog.dismiss();
                            break;
                        case "action.item.blog.dialog.detele":
                            // The edit menu is swapped for the confirmation dialog; the delete
                            // itself waits for the "sure" action.
                            deleteBlogDialog.show();
                            blogDialog.dismiss();
                            break;
                        case "action.item.common.dialog.sure":
                            // Zero ids mean the detail never loaded, so nothing is deleted.
                            if (articleId != 0 && userid != 0) {
                                deleteArticle(articleId, userid);
                            }
                            deleteBlogDialog.dismiss();
                            break;
                    }
                }
            }
        }
    };

    // fills the publish/edit model with the article; an image followed by a text entry takes it as its description
    private void setAlbumDetail() {
        // Writes into the static AlbumHelper model, not a local copy, so the change is seen by any
        // code that reads that model later.
        AlbumHelper.publishOrEditArticleModel.setId(bloggerinfoEntity.getId());
        AlbumHelper.publishOrEditArticleModel.setTitle(bloggerinfoEntity.getTitle());
        AlbumHelper.publishOrEditArticleModel.setIntro(bloggerinfoEntity.getIntro());
        List<ImageInfoDetailModel> infos = new ArrayList<>();

        // Worked example: content [image A, text T, image B, text U, text V] gives [A with T, B
        // with U]. V is skipped because only an image starts an entry, and an image at the end
        // gets an empty description.
        int positon = 0;
        while (positon < bloggerinfoEntity.getContent().size()) {

            BloggerDetailModel.BloggerinfoEntity.ContentEntity entity1 = bloggerinfoEntity.getContent().get(positon);
            if (entity1.getType().equals("image")) {
                ImageInfoDetailModel infoDetailModel = new ImageInfoDetailModel();
                infoDetailModel.setImgUrlType("network");
                infoDetailModel.setImgUrl(entity1.getContent());
                infoDetailModel.setImgDescription("");
                // Bounds check, so a final image never looks past the end of the list.
                if (positon + 1 < bloggerinfoEntity.getContent().size()) {
                    BloggerDetailModel.BloggerinfoEntity.ContentEntity entity2 = bloggerinfoEntity.getContent().get(positon + 1);
                    if (entity2.getType().equals("text")) {
                        infoDetailModel.setImgDescription(entity2.getContent());
                        // This extra step consumes the text entry, so the loop does not visit it
                        // again.
                        positon++;
                    }
                }

                infos.add(infoDetailModel);
            }
            positon++;

        }

        AlbumHelper.publishOrEditArticleModel.setImageInfoDetailModelList(infos);
    }

    private void setLabels() {
        // Replaces the static selected-tag list with this article's labels, marked selected and
        // deletable. When there are no labels, the list is left as it was and not cleared.
        List<String> labels = bloggerinfoEntity.getLabels();
        if (labels != null && labels.size() > 0) {
            TagGroupHelper.seletedTagList.clear();
            for (String s : labels) {
                SimpleLabelModel simpleLabelModel = new SimpleLabelModel();
                simpleLabelModel.setLabelText(s);
                simpleLabelModel.setIsDeleted(true);
                simpleLabelModel.setIsSelected(true);
                TagGroupHelper.seletedTagList.add(simpleLabelModel);
            }
        }
    }


    private void initListener() {
        if (mListComments != null) {
            mListComments.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Long-pressing a comment makes its author the reply target and puts "@name"
                    // in front of any typed text. For example, "hi" with author Ann becomes
                    // "@Annhi", with the cursor at the end.
                    atUserName = commentAdapter.getItem(position).getUserName();
                    atUserId = commentAdapter.getItem(position).getUserId();
                    if (mEtComment != null) {

                        if (!TextUtils.isEmpty(mEtComment.getText().toString())) {
                            mEtComment.setText("@" + atUserName + mEtComment.getText().toString());
                            mEtComment.setSelection(mEtComment.getText().length());
                        } else {
                            mEtComment.setText("@" + atUserName);
                            mEtComment.setSelection(mEtComment.getText().length());
                        }

                    } else {
                        // With no edit box to write into, the reply target is dropped again.
                        atUserName = "";
                        atUserId = -1;
                    }
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });
        }
        if (mBlogGrid != null) {
            mBlogGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // productAdapter is set only when products exist; otherwise setProductGrid
                    // hides the grid, so no click reaches it.
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(productAdapter.getItem(position).getId());
                }
            });
        }

        if (mSsvBlog != null) {
            // From here on, the scroll view drives comment paging through onRefresh.
            mSsvBlog.setSearchScrollViewListener(this);
        }
    }

    private void doZan() {
        // Sends the state before the toggle. On success the same pre-toggle status goes out in a
        // DozanEvent, and refreshZan flips the count and icon on every registered screen showing
        // this id.
        HomePageManager.getdoZan(id, isZan, refType, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {

                    UtanLogcat.i("BloggerDetailActivity--doZan-->", "success");
                    DozanEvent dozanEvent = new DozanEvent();
                    dozanEvent.setId(id);
                    dozanEvent.setStatus(isZan);
                    EventBus.getDefault().post(dozanEvent);
                } else {
                    // On failure, data is cast to a message string.
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * status is the state before the toggle. With text "12" and status 0, the count becomes "13",
     * the button shows liked and isZan becomes 1. Status 1 goes the other way. Any other status
     * leaves the count unchanged. Events for another article change nothing here.
     */
    private void refreshZan(int id, int status) {

        if (mLikeNum != null && id == this.id) {
            if (status == 0) {
                status = 1;
                mLikeNum.setText(String.valueOf(Integer.parseInt(mLikeNum.getText().toString()) + 1));
            } else if (status == 1) {
                status = 0;
                mLikeNum.setText(String.valueOf(Integer.parseInt(mLikeNum.getText().toString()) - 1));
            }
            // The icon follows the new status: 0 shows the not-liked drawable and 1 the liked one.
            mBtnLike.setBackgroundResource(status == 0 ? com.fenriro.R.drawable.good_bofore : com.fenriro.R.drawable.good_after);
            // The new state is stored so the next doZan sends it as the pre-toggle value.
            isZan = status;
        }

    }

    /**
     * Fetches one comment page and appends it to the adapter; it never replaces the list. Paging
     * fields come from the response.
     */
    private void getCommentList(final int id, int refType, int page) {
        showLoading();
        HomePageManager.getCommentList(id, refType, page, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // Set before the success check, so a failed page can be retried on the next
                // refresh.
                mFreshFlag = true;
                dismissLoading();
                if (isSuccess == 0) {
                    CommentListModel model = (CommentListModel) data;
                    mPages = model.getPages();
                    // mPage comes from the response page number and is not incremented here.
                    mPage = model.getPage();


                    setCommentList(model.getCommentList());
                }
            }
        });

    }

    /**
     * Creates the adapter once, appends the given entries through addDatas, then attaches it to
     * the ListView again and notifies.
     */
    private void setCommentList(List<CommentListModel.CommentListEntity> commentlistentites) {

        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this);
        }
        commentAdapter.addDatas(commentlistentites);
        mListComments.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

    }

    private void setUserInfo(BloggerDetailModel.UserinfoEntity userinfoentity) {


        if (userinfoentity != null) {
            // Both avatar and name come from the separate user-info part of the detail response.
            mSdvBlogAvater.setImageURI(Uri.parse(userinfoentity.getAvatar()));
            mTvBlogTitle.setText(userinfoentity.getRealname());

        }

    }

    /**
     * Like state for this user: 0 not liked, 1 liked. It is read from the article only when logged
     * in, otherwise it keeps its last value.
     */
    private int isZan;

    private void setOther(BloggerDetailModel.BloggerinfoEntity bloggerinfoEntity) {


        if (bloggerinfoEntity != null) {
            // The same author check as in OnClick, so the icon matches what a tap on it opens: the
            // menu for the author, share for anyone else.
            if (String.valueOf(bloggerinfoEntity.getUserid()).equals(UtanSharedPreference.getData("user_id", ""))) {
                ibShare.setBackgroundResource(com.fenriro.R.drawable.menu_btn);
            } else {
                ibShare.setBackgroundResource(com.fenriro.R.drawable.share_buttn);
            }
            mTvBlogTime.setText(bloggerinfoEntity.getCreatetime());
            mTvComments.setText(String.valueOf(bloggerinfoEntity.getNumcmt()));
            // comment_count is a format string that gets the count as a string.
            mTvCommentsCount.setText(String.format(getResources().getString(com.fenriro.R.string.comment_count), String.valueOf(bloggerinfoEntity.getNumcmt())));
            // A logged-out reader always sees the not-liked icon, whatever the server reports.
            if (Utility.isLogin()) {
                isZan = bloggerinfoEntity.getIsZan();
                mBtnLike.setBackgroundResource(bloggerinfoEntity.getIsZan() == 0 ? com.fenriro.R.drawable.good_bofore : com.fenriro.R.drawable.good_after);
            } else {
                mBtnLike.setBackgroundResource(com.fenriro.R.drawable.good_bofore);
            }

            mLikeNum.setText(String.valueOf(bloggerinfoEntity.getNumZan()));

            final List<String> labels = bloggerinfoEntity.getLabels();
            if (labels != null && labels.size() > 0) {
                layoutLabel.setVisibility(View.VISIBLE);
                // Old tag views are removed first, so a reload after an event does not add the
                // labels twice.
                layoutShowTag.removeAllViews();
                for (String s : labels) {
                    final TextView tv = getTv();
                    tv.setText(s);
                    layoutShowTag.addView(tv);
                }
            } else {
                layoutLabel.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds one label view: single line, cut with an ellipsis at the end, 15sp, in the
     * user_data_left color.
     */
    private TextView getTv() {
        TextView tv = new TextView(this);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        tv.setTextColor(BloggerDetailActivity.this.getResources().getColor(com.fenriro.R.color.user_data_left));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    @Bind(com.fenriro.R.id.layoutLabel)
    LinearLayout layoutLabel;

    /**
     * With products, a new adapter is attached. Without them, the divider, grid and title are
     * hidden, and productAdapter stays null.
     */
    private void setProductGrid(List<BloggerDetailModel.ProEntity> proEntities) {


        if (proEntities != null && proEntities.size() > 0) {
            productAdapter = new ProductAdapter(this, proEntities);
            mBlogGrid.setAdapter(productAdapter);
        } else {
            mIvBlogLineOne.setVisibility(View.GONE);
            mBlogGrid.setVisibility(View.GONE);
            mProductTitle.setVisibility(View.GONE);
        }
    }

    private void setBlogList(List<BloggerDetailModel.BloggerinfoEntity.ContentEntity> contentEntities) {
        // A new adapter is made on each detail load, so a reload replaces the content rather than
        // appending to it.
        blogAdapter = new BlogAdapter(this, contentEntities);
        mBlogList.setAdapter(blogAdapter);
    }


    private void sendComment() {
        UtanLogcat.i("size>>", commentAdapter.getCount() + "");
        // The button stays disabled until one of the exits below turns it back on, either on a
        // validation failure or when the server answers.
        mBtnComment.setEnabled(false);
        // Only plain spaces are removed before the empty check.
        if (!TextUtils.isEmpty(mEtComment.getText().toString().replace(" ", ""))) {
            // The text must measure at most 100 by Utility.judgeByte, or the too-long message is
            // shown.
            if (Utility.judgeByte(mEtComment.getText().toString()) <= 100) {
                final CommentListModel.CommentListEntity commentlistentity = new CommentListModel.CommentListEntity();
                commentlistentity.setAtUserid("");
                // The local entry uses the stored user data. It is shown only if the server
                // returns no comment of its own.
                commentlistentity.setUserId(Integer.parseInt(UtanSharedPreference.getData("user_id", "0")));
                commentlistentity.setUserName(UtanSharedPreference.getData("user_realname", ""));
                commentlistentity.setUserAvatar(UtanSharedPreference.getData("user_avatar", ""));
                if (!TextUtils.isEmpty(atUserName)) {
                    String etStr = mEtComment.getText().toString();
                    // Example with target Ann: "@Ann nice" sends " nice" with Ann's id as the
                    // reply target. "@Ann " alone is refused as empty. Text that no longer
                    // contains "@Ann" is sent whole and is not a reply.
                    if (etStr.contains("@" + atUserName)) {
                        if (etStr.replace(" ", "").equals("@" + atUserName)) {
                            mBtnComment.setEnabled(true);
                            UtanToast.toastShow(getString(com.fenriro.R.string.please_input_content));
                            return;
                        }
                        commentlistentity.setContent(etStr.replace("@" + atUserName, ""));
                        commentlistentity.setAtUserName(atUserName);
                        commentlistentity.setAtUserid(String.valueOf(atUserId));
                    } else {
                        commentlistentity.setContent(mEtComment.getText().toString());
                    }
                } else {
                    commentlistentity.setContent(mEtComment.getText().toString());
                }


                // The content and reply id sent here are the ones prepared on the local entry
                // above.
                HomePageManager.addComment(id, refType, commentlistentity.getContent(), "", commentlistentity.getAtUserid(), new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        mBtnComment.setEnabled(true);
                        if (isSuccess == 0) {
                            CommentListModel.CommentListEntity comment = (CommentListModel.CommentListEntity) data;
                            UtanToast.toastShow(getString(com.fenriro.R.string.send_comment_success));
                            // Both counters are derived from the shown count plus one, not from
                            // the server.
                            mTvComments.setText(String.valueOf(Integer.parseInt(mTvComments.getText().toString()) + 1));
                            mTvCommentsCount.setText(String.format(getResources().getString(com.fenriro.R.string.comment_count), String.valueOf(mTvComments.getText().toString())));

                            // The server's comment is preferred, and the local entry is the
                            // fallback. Either one goes at the end of the list.
                            if (comment != null) {
                                commentAdapter.getList().add(comment);
                            } else {
                                commentAdapter.getList().add(commentlistentity);
                            }

                            commentAdapter.notifyDataSetChanged();
                            mEtComment.setText("");
                        } else {
                            if (data != null && !TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            }
                        }
                    }
                });

            } else {
                mBtnComment.setEnabled(true);
                UtanToast.toastShow(getString(com.fenriro.R.string.comment_is_to_long));
            }

        } else {
            mBtnComment.setEnabled(true);
            UtanToast.toastShow(getString(com.fenriro.R.string.comment_is_null));
        }
    }

    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {
        // Handles share-dialog items. It dismisses the share dialog, and also dismisses and drops
        // the graphic one. The two actions built from shared images download the picture first;
        // the weibo action shares at once, without an image.
        @Override
        public void onSelectionChanged(Entry t, boolean isSelected) {
            if (t.getIntent() != null) {
                String action = t.getIntent().getAction();
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }

                if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }

                if (!TextUtils.isEmpty(action)) {
                    if (action.equals("appdemo.intent.action.appdemo.url")) {
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    } else if (action.equals("com.sylalin.app.intent.action.share.weibo")) {
                        share(action, mHomePageShareModel);
                    } else if (action.equals("com.sylalin.app.intent.action.share.weixin")) {
                        downloadImage(mHomePageShareModel, action);
                    } else if (action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
                        downloadImage(mHomePageShareModel, action);
                    }
                }
            }
        }
    };

    private void showShareDialog() {
        if (mShareDialog == null) {
            // Built and filled once with the "ALL_ONLY_SHARE" list; later calls only show it
            // again.
            mShareDialog = new CustomDialog(this, new DialogShare(this));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            Intent intent = new Intent();
            // The entry list carries an intent with this extra set to true before the dialog is
            // filled.
            intent.putExtra("appdemo.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }
        mShareDialog.show();
    }


    private void share(String shareType, HomePageShareModel homePageShareModel) {
        // Copies the share model into ShareParams, then adjusts it per action. homePageShareModel
        // must not be null here.
        UtanLogcat.i(TAG + "share--homePageShareModel-->", homePageShareModel.toString());
        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(homePageShareModel.getTitle());
        shareContent.setContent(homePageShareModel.getContent());
        shareContent.setPic(homePageShareModel.getPicurl());
        shareContent.setUrl(homePageShareModel.getShareurl());
        switch (shareType) {

            case "com.sylalin.app.intent.action.share.weibo":
                // For Weibo the image is dropped and the download text is added to the content.
                // Content "C", prefix P and link L become "C PL".
                shareContent.setPic("");
                String weiboShareContent = shareContent.getContent();
                weiboShareContent = weiboShareContent + " " + getResources().getString(com.fenriro.R.string.app_download_prefix) + homePageShareModel.getShareurl();
                shareContent.setContent(weiboShareContent);
                ShareAction.shareSinaWeibo(BloggerDetailActivity.this, mSsoHandler, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin":
                ShareAction.shareWx(BloggerDetailActivity.this, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                // This action uses the share content as the title too.
                shareContent.setTitle(homePageShareModel.getContent());
                ShareAction.shareWxZone(BloggerDetailActivity.this, shareContent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Only successful results are passed to the SSO handler; super always runs.
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Loads a page only when no comment request is pending and mPage does not exceed mPages.
        // After an event reset, mPages is 0, which blocks paging until the reload.
        if (mFreshFlag && mPage <= mPages) {
            mFreshFlag = false;
            getCommentList(id, refType, mPage);
        }
    }

    /**
     * Each instance of this screen keeps its own flag, so every open article that cleared its
     * comments for an event reloads when it resumes.
     */
    private boolean mReloadFlag = false;

    public void onEventMainThread(BaseEvent event) {
        // Like events come from any screen, and refreshZan ignores those for another article.
        if (event instanceof DozanEvent) {
            DozanEvent datum = (DozanEvent) event;
            refreshZan(datum.getId(), datum.getStatus());
        } else if (event instanceof LoginoroutEvent || event instanceof RefreshBlogEvent) {
            // Login, logout and article refresh all clear the comments and reset paging. The
            // reload waits for onResume, not this moment.
            commentAdapter.clearList();
            commentAdapter.notifyDataSetChanged();
            mReloadFlag = true;
            mPage = 1;
            mPages = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReloadFlag) {
            mReloadFlag = false;
            // Reloads the detail, which then starts the comments again from page 1.
            getBloggerDetail(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed screen, and any open share dialogs are
        // dismissed and dropped.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        if (mGraphicShareDialog != null) {
            mGraphicShareDialog.dismiss();
            mGraphicShareDialog = null;
        }
    }

    private void downloadImage(final HomePageShareModel homePageShareModel, final String shareType) {
        // Downloads the share image and then shares. On success, picurl in the passed model is
        // replaced by the local file path; that model is mHomePageShareModel, so later shares use
        // the path. On failure it shares with the original picurl, and with no picurl it shares at
        // once. A null model shares nothing.
        if (homePageShareModel != null) {
            if (!TextUtils.isEmpty(homePageShareModel.getPicurl())) {
                FileLoader.downLoadFile(homePageShareModel.getPicurl(), new FileLoader.DownLoadFileListener() {

                    @Override
                    public void onDownLoadCompleted(String url, File downloadFile) {
                        // A completed download with no file ends here, and nothing is shared.
                        if (downloadFile != null) {
                            String filePath = downloadFile.getAbsolutePath();
                            homePageShareModel.setPicurl(filePath);
                            share(shareType, homePageShareModel);
                        }
                    }

                    @Override
                    public void onDownLoadFailed(String url, File downloadFile) {
                        share(shareType, homePageShareModel);
                    }
                });
            } else {
                share(shareType, homePageShareModel);
            }
        }
    }


    @Bind(com.fenriro.R.id.iv_blog_line_one)
    ImageView mIvBlogLineOne;
    @Bind(com.fenriro.R.id.product_title)
    TextView mProductTitle;
    @Bind(com.fenriro.R.id.iv_blog_line_two)
    ImageView mIvBlogLineTwo;

    /**
     * Read by setOther and refreshZan. The count text must stay numeric, because refreshZan parses
     * it.
     */
    @Bind(com.fenriro.R.id.btn_like)
    Button mBtnLike;
    @Bind(com.fenriro.R.id.like_num)
    TextView mLikeNum;
    /**
     * Its background is set in setOther: a menu icon for the author, a share icon for everyone
     * else.
     */
    @Bind(R.id.ib_share)
    ImageButton ibShare;
}
