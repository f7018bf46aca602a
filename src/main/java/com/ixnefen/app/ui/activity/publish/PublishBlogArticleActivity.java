/*
 * Publishes a new article or edits an existing one, working on shared static state:
 * AlbumHelper.publishOrEditArticleModel holds the title, intro and images, and
 * TagGroupHelper.seletedTagList holds the tags. Image rows in layoutImageInfos are built from that
 * model's list on resume. The album screen adds or replaces images through onActivityResult, and a
 * confirm dialog guards deletion. Submitting validates the title and description and uploads each
 * "local" image. Each successful upload callback marks its entry "network" and counts down, and
 * the article is posted once none remain. A one-second timer reports failure if loading is still
 * shown 30 seconds after submit.
 */
package com.ixnefen.app.ui.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravario.album.AlbumHelper;
import com.bravario.album.ImageInfo;
import com.bravario.album.ImageInfoDetailModel;
import com.bravario.album.ItemPubslishArticleFooter;
import com.bravario.album.ItemPubslishArticleHeader;
import com.bravario.album.PublishAlbumActivity;
import com.bravario.album.PublishOrEditArticleModel;
import com.bravario.label.SimpleLabelModel;
import com.bravario.label.TagGroupHelper;
import com.bravario.label.UploadPublishImageModel;
import com.fenriro.R;
import com.ixnefen.app.eventbus.RefreshBlogEvent;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.manager.UploadManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.BlogDeleteDialog;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.publish.ItemImageDetail;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能:发布/编辑文章
 */
public class PublishBlogArticleActivity extends BaseFragmentActivity {
    private static final String TAG = PublishBlogArticleActivity.class.getName();

    @Bind(R.id.layoutImageInfos)
    LinearLayout layoutImageInfos;
    @Bind(R.id.itemPubslishArticleHeader)
    ItemPubslishArticleHeader itemPubslishArticleHeader;
    @Bind(R.id.itemPubslishArticleFooter)
    ItemPubslishArticleFooter itemPubslishArticleFooter;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.textFinish)
    TextView textFinish;
    /**
     * Overwritten in onCreate from the "type" extra, possibly with null; only the exact value
     * "edit" selects the edit heading.
     */
    private String type = "publish";
    /**
     * Request codes for adding and for replacing images, told apart in onActivityResult.
     */
    private static final int REQUESTUPLOAD = 101;
    private static final int REQUESTCHAGE = 102;
    /**
     * List size when the album was opened for adding, so onActivityResult builds rows only for
     * entries appended after it; reset to 0 after an add result.
     */
    private int currentImageCount = 0;
    /**
     * Local images of the current submit whose upload has not yet succeeded; uploadArticle posts
     * only once this is 0 or less.
     */
    private int currentLocalImageNum = 0;
    /**
     * The image entry whose change or delete action was chosen last; later steps find its row and
     * list entry by its imgUrl.
     */
    private ImageInfoDetailModel currentImageInfoDetailModel;
    private CustomDialog deleteBlogDialog;
    /**
     * Start time of the latest submit; the timer task measures the 30000 ms timeout from it.
     */
    private long puishTime = 0;

    @Override
    @OnClick({R.id.textCancel, R.id.textFinish, R.id.layoutUpload, R.id.layoutSelectTag})
    public void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.textCancel:
                    finish();
                    break;
                case R.id.textFinish:
                    // Disabled to block a second submit. Each validation failure, the server reply
                    // and the timeout handler enable it again.
                    textFinish.setEnabled(false);
                    // Newlines and spaces are stripped before counting; uploadArticle strips the
                    // title the same way before sending.
                    String strPublishTitle = itemPubslishArticleHeader.getTitle().replace("\n", "").replace(" ", "");
                    int titleCount = Utility.judgeByte(strPublishTitle);
                    // A title whose Utility.judgeByte count is below 4 is rejected.
                    if (titleCount < 4) {
                        UtanToast.toastShow(R.string.title_unnull);
                        textFinish.setEnabled(true);
                    } else {
                        /** 判断标题是否含有emoji表情 **/
                        boolean isContainEmoji = false;
                        // Scans every two-char window. Java regex matches a surrogate pair as one
                        // code point, so the single-character class fully matches a window only
                        // when it holds one supplementary character, such as an emoji stored as
                        // two chars. Plain "ab" has two code points and never matches. A one-char
                        // title skips the check.
                        for (int i = 0; i < strPublishTitle.length(); i++) {
                            // Keeps the window end within the string; the last char is only ever
                            // seen as the second half of a window.
                            if (strPublishTitle.length() >= i + 2) {
                                String str = strPublishTitle.substring(i, i + 2);
                                String cc = "";
                                try {
                                    byte[] b = str.getBytes( "UTF-8");
                                    cc = new String(b, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String pattern1 = "[^\\x00-\\x7F]";
                                Pattern pattern = Pattern.compile(pattern1,
                                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                                Matcher matcher = pattern.matcher(cc);
                                if (matcher.matches()) {
                                    isContainEmoji = true;
                                    break;
                                }
                            }
                        }
                        if (isContainEmoji) {
                            UtanToast.toastShow(R.string.emoji_uninput_title);
                            textFinish.setEnabled(true);
                        } else {
                            /** 判断副标题是否大于二十的字节 **/
                            int itemPublicArticleCount = Utility.judgeByte(itemPubslishArticleHeader.getDescription());
                            // The description must reach 20 by the same Utility.judgeByte count.
                            if (itemPublicArticleCount < 20) {
                                UtanToast.toastShow(R.string.least_input_num);
                                textFinish.setEnabled(true);
                            } else {
                                // Stopping first restarts the 30-second clock from this submit
                                // instead of an earlier one.
                                stopTimer();
                                startTimer();
                                currentLocalImageNum = 0;

                                // Each local entry is counted and uploaded with its list index.
                                // That index comes back in the upload result and is matched
                                // against list positions there.
                                for (int i = 0; i < AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList()
                                        .size(); i++) {
                                    ImageInfoDetailModel imageInfoModel = AlbumHelper.publishOrEditArticleModel
                                            .getImageInfoDetailModelList().get(i);
                                    if (imageInfoModel.getImgUrlType().equals("local")) {
                                        currentLocalImageNum++;
                                        uploadPublishImage(imageInfoModel, i);
                                    }
                                    UtanLogcat.i("aaaaaaaaaaaaaa-->", imageInfoModel.toString());
                                }
                                // With no local images the count is 0 and the article posts at
                                // once. Otherwise this call does nothing, and the upload callbacks
                                // post it.
                                uploadArticle(currentLocalImageNum);
                            }

                        }
                    }
                    break;
                case R.id.layoutUpload:
                    int currentImageInfoModelSize = AlbumHelper.publishOrEditArticleModel
                            .getImageInfoDetailModelList().size();
                    // At most 9 images are allowed. With 6 in the list the album may pick 3, and
                    // currentImageCount becomes 6. With 9 nothing happens.
                    if (9 - currentImageInfoModelSize > 0) {
                        currentImageCount = currentImageInfoModelSize;
                        jumpAlbumIntent("uploadimg", 9 - currentImageCount, REQUESTUPLOAD);
                    }
                    break;
                case R.id.layoutSelectTag:
                    // Tags chosen there reach this screen through TagGroupHelper.seletedTagList,
                    // which onResume re-reads.
                    UtanStartActivityManager.getInstance().gotoPublishBlogLabelActivity();
                    break;
            }
        }
    }

    /**
     * Shared by the delete dialog and every image row, and dispatched on the event's intent
     * action. Any event first dismisses an open dialog.
     */
    private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null) {
                final String action = item.getIntent().getAction();
                if (null != deleteBlogDialog && deleteBlogDialog.isShowing()) {
                    deleteBlogDialog.dismiss();
                }
                switch (action) {
                    case "action.item.publish.change.image":/** 更换图片 **/
                        currentImageInfoDetailModel = (ImageInfoDetailModel) item;
                        jumpAlbumIntent("changeimg", 1, REQUESTCHAGE);
                        break;
                    case "action.item.publish.delete.image":/** 删除图片和描述信息 **/
                        currentImageInfoDetailModel = (ImageInfoDetailModel) item;
                        // The confirm dialog is only offered while more than one image remains, so
                        // an article keeps at least one.
                        if (AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList().size() > 1) {
                            deleteBlogDialog.show();
                        } else {
                            UtanToast.toastShow(R.string.least_one_image);
                        }
                        break;
                    case "action.item.common.dialog.sure":/** 确定删除 **/
                        deleteSimpleImageInfo();
                        deleteBlogDialog.dismiss();
                        break;
                    case "action.item.common.dialog.cancel":/** 取消删除 **/
                        deleteBlogDialog.dismiss();
                        break;
                }
            }
        }
    };

    /**
     * Removes the first row and the first list entry whose imgUrl equals the chosen entry's. The
     * list loop breaks right after remove, so iteration never continues over the modified list.
     */
    private void deleteSimpleImageInfo() {
        if (AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList().size() > 1) {
            int position = -1;
            for (int i = 0; i < layoutImageInfos.getChildCount(); i++) {
                View view = layoutImageInfos.getChildAt(i);
                if (view instanceof ItemImageDetail) {
                    ItemImageDetail itemImageDetail = (ItemImageDetail) view;
                    ImageInfoDetailModel imageInfoDetailModel = itemImageDetail.getImageInfoDetail();
                    if (imageInfoDetailModel.getImgUrl().equals(currentImageInfoDetailModel.getImgUrl())) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != -1) {
                layoutImageInfos.removeViewAt(position);
            }
            for (ImageInfoDetailModel idm : AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList()) {
                if (idm.getImgUrl().equals(currentImageInfoDetailModel.getImgUrl())) {
                    AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList().remove(idm);
                    break;
                }
            }
        } else {
            UtanToast.toastShow(R.string.least_one_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which picks the heading from it.
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.activtiy_publish_article);
        // Binding must come before initView and initData, which use the bound fields.
        ButterKnife.bind(this);
        // Kept for hideKeyboard, called from dispatchTouchEvent.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        if ("edit".equals(type)) {
            textTitle.setText(getString(R.string.edit_article));
        } else {
            textTitle.setText(getString(R.string.publis_article));
        }
        // The dialog is created once and shares mListener with the image rows, so its sure and
        // cancel events arrive in the same switch.
        if (null == deleteBlogDialog) {
            deleteBlogDialog = new CustomDialog(this, new BlogDeleteDialog(this));
            deleteBlogDialog.setSelectionListener(mListener);
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so tags picked in the label screen appear right
        // away.
        refreshLabels();
    }

    /**
     * 刷新当前所选择的标签
     */
    private void refreshLabels() {
        itemPubslishArticleFooter.setLayoutLabels(TagGroupHelper.seletedTagList);
        // Builds rows only into an empty container, so repeated resumes add no duplicate rows.
        initImageAndInfo();
    }

    @Override
    protected void onClickable(View view) {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        itemPubslishArticleHeader.populate(AlbumHelper.publishOrEditArticleModel);
    }

    /**
     * 初始化图片和文章次信息
     */
    private void initImageAndInfo() {
        if (layoutImageInfos.getChildCount() <= 0) {
            layoutImageInfos.removeAllViews();
            for (ImageInfoDetailModel imageInfoDetailModel : AlbumHelper.publishOrEditArticleModel
                    .getImageInfoDetailModelList()) {
                // Entries without a saved copy get one: the bitmap at imgUrl is saved under the
                // name after the last "/", so ".../a.jpg" gives "a.jpg". If decoding fails, an
                // empty string is stored.
                if (TextUtils.isEmpty(imageInfoDetailModel.getImgSaveUrl())) {
                    String path = imageInfoDetailModel.getImgUrl();
                    String url = "";
                    Bitmap bt = ImageUtils.getBitmapWithPath(path);
                    if (null != bt) {
                        url = ImageUtils.saveBitmap(bt, path.substring(path.lastIndexOf("/") + 1), false);
                    }
                    imageInfoDetailModel.setImgSaveUrl(url);
                    // Also writes the saved URL to the first list entry with the same imgUrl. That
                    // is this entry unless an earlier one shares the URL.
                    for (ImageInfoDetailModel idm : AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList()) {
                        if (idm.getImgUrl().equals(imageInfoDetailModel.getImgUrl())) {
                            idm.setImgSaveUrl(url);
                            break;
                        }
                    }
                }

                ItemImageDetail itemImageDetail = new ItemImageDetail(this);
                itemImageDetail.populate(imageInfoDetailModel);
                itemImageDetail.setSelectionListener(mListener);
                UtanLogcat.i("saveurl--1-->", imageInfoDetailModel.toString());
                layoutImageInfos.addView(itemImageDetail);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        UtanLogcat.i("onPause-->",
                AlbumHelper.publishOrEditArticleModel.getTitle() + "--"
                + AlbumHelper.publishOrEditArticleModel.getIntro() + "--"
                + AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList().size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; the null check in uploadArticle's reply callback depends on
        // this.
        ButterKnife.unbind(this);
        // Shared static publish state and tag state are cleared, so the next open starts empty. A
        // configuration change keeps them for the recreated screen. stopTimer keeps the timer
        // from firing after the screen is gone.
        if (!isChangingConfigurations()) {
            AlbumHelper.clearPublishOrEditArticleModel();
            TagGroupHelper.clearTagGroup();
        }
        stopTimer();
    }


    /**
     * 进入到相册
     *
     * @param type
     * @param num
     * @param requestCode
     */
    private void jumpAlbumIntent(String type, int num, int requestCode) {
        Intent intent = new Intent();
        // "albumtype" tells the album screen whether to add or replace, and "imgnum" caps how many
        // images it may return.
        intent.putExtra("albumtype", type);
        intent.putExtra("imgnum", num);
        intent.setClass(this, PublishAlbumActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled album result changes nothing; after a cancelled add, currentImageCount keeps
        // its value until the next add sets it again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTUPLOAD:/** 添加图片 **/
                    UtanLogcat.i("resultCode-->", currentImageCount + "");
                    // The album screen has appended its picks to the shared list. With 6 entries
                    // before and 3 picked, rows are built for indexes 6, 7 and 8.
                    for (int i = currentImageCount; i < AlbumHelper.publishOrEditArticleModel
                            .getImageInfoDetailModelList().size(); i++) {
                        ImageInfoDetailModel imageInfoDetailModel = AlbumHelper.publishOrEditArticleModel
                                .getImageInfoDetailModelList().get(i);
                        if (TextUtils.isEmpty(imageInfoDetailModel.getImgSaveUrl())) {
                            String path = imageInfoDetailModel.getImgUrl() + "";
                            String url = ImageUtils
                                    .saveBitmap(ImageUtils.getBitmapWithPath(path),
                                            path.substring(path.lastIndexOf("/") + 1), false);

                            imageInfoDetailModel.setImgSaveUrl(url);
                            for (ImageInfoDetailModel idm : AlbumHelper.publishOrEditArticleModel
                                    .getImageInfoDetailModelList()) {
                                if (idm.getImgUrl().equals(imageInfoDetailModel.getImgUrl())) {
                                    idm.setImgSaveUrl(url);
                                    break;
                                }
                            }
                        }

                        ItemImageDetail itemImageDetail = new ItemImageDetail(this);
                        itemImageDetail.populate(imageInfoDetailModel);
                        itemImageDetail.setSelectionListener(mListener);
                        layoutImageInfos.addView(itemImageDetail);
                    }
                    // Reset so a later add starts counting from the list size again.
                    currentImageCount = 0;
                    break;
                case REQUESTCHAGE:/** 更换图片 **/
                    ImageInfo imageInfo = (ImageInfo) data.getSerializableExtra("changeImage");
                    UtanLogcat.i("imageInfo--change-->", imageInfo.toString());
                    // Concatenating "" turns a null file into the text "null" rather than
                    // throwing.
                    String path = imageInfo.getImageFile() + "";
                    String url = ImageUtils
                            .saveBitmap(ImageUtils.getBitmapWithPath(path),
                                    path.substring(path.lastIndexOf("/") + 1), false);
                    // The old imgUrl locates both the row's model and the list entry. Each gets
                    // the new file and a fresh saved copy and is marked "local", so the next
                    // submit uploads it; its description is left as it was.
                    if (null != currentImageInfoDetailModel) {
                        String currentUrl = currentImageInfoDetailModel.getImgUrl();
                        for (int i = 0; i < layoutImageInfos.getChildCount(); i++) {
                            View view = layoutImageInfos.getChildAt(i);
                            if (view instanceof ItemImageDetail) {
                                ItemImageDetail itemImageDetail = (ItemImageDetail) view;
                                ImageInfoDetailModel imageInfoDetailModel = itemImageDetail.getImageInfoDetail();
                                if (imageInfoDetailModel.getImgUrl().equals(currentUrl)) {
                                    imageInfoDetailModel.setImgUrl(imageInfo.getImageFile() + "");
                                    imageInfoDetailModel.setImgUrlType("local");
                                    imageInfoDetailModel.setImgSaveUrl(url);
                                    itemImageDetail.populate(imageInfoDetailModel);
                                    break;
                                }
                            }
                        }
                        for (ImageInfoDetailModel imageInfoDetailModel : AlbumHelper.publishOrEditArticleModel
                                .getImageInfoDetailModelList()) {
                            if (imageInfoDetailModel.getImgUrl().equals(currentUrl)) {
                                imageInfoDetailModel.setImgUrl(imageInfo.getImageFile() + "");
                                imageInfoDetailModel.setImgUrlType("local");
                                imageInfoDetailModel.setImgSaveUrl(url);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传照片
     *
     * @param imageInfoDetailModel
     */
    private void uploadPublishImage(ImageInfoDetailModel imageInfoDetailModel, final int number) {
        // Several uploads start in one submit, and the loading view is shown only once across
        // them.
        if (!isShowLoading()) {
            showLoading();
        }
        String path = imageInfoDetailModel.getImgUrl();
        String p = imageInfoDetailModel.getImgSaveUrl();
        // Uses the copy saved when the row was built; if there is none, saves one now.
        if (TextUtils.isEmpty(p)) {
            p = ImageUtils.saveBitmap(ImageUtils.getBitmapWithPath(path), path.substring(path.lastIndexOf("/") + 1),
                    false);
        }
        // The index travels with the request so the callback can find the entry.
        UploadManager.uploadPublishImage(UtanSharedPreference.getData("user_id", ""), p,
                number, new RequestListener() {
                    @Override
                    public void onResult(int which, Object data) {
                        if (null != data) {
                            // which 0 means success with an UploadPublishImageModel; any other
                            // value carries an error message string, shown only when not empty.
                            if (which == 0) {
                                UploadPublishImageModel uploadPublishImageModel = (UploadPublishImageModel) data;
                                int k = 0;
                                for (ImageInfoDetailModel imageInfoDetailModel : AlbumHelper.publishOrEditArticleModel
                                        .getImageInfoDetailModelList()) {
                                    if (k == Integer.parseInt(uploadPublishImageModel.getNumber())
                                            && imageInfoDetailModel.getImgUrlType().equals("local")) {
                                        // Marked "network" with the returned source, so
                                        // uploadArticle includes it. Only the call that brings the
                                        // count to 0 posts the article. An entry that an earlier
                                        // submit's upload already marked is not counted again.
                                        currentLocalImageNum--;
                                        imageInfoDetailModel.setImgUrlType("network");
                                        imageInfoDetailModel.setImgUrl(uploadPublishImageModel.getSource());
                                        uploadArticle(currentLocalImageNum);
                                        break;
                                    }
                                    k++;
                                }
                            } else {
                                if (!TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 上传文章
     *
     * @param unUploadImageCount 尚未上传的图片数，小于等于0时才上传文章
     */
    private void uploadArticle(final int unUploadImageCount) {
        // Called with the remaining upload count; any positive value makes this a no-op.
        if (unUploadImageCount <= 0) {
            if (!isShowLoading()) {
                showLoading();
            }
            int id = AlbumHelper.publishOrEditArticleModel.getId();
            // An empty or non-numeric stored user_id makes parseInt throw here.
            int userid = Integer.parseInt(UtanSharedPreference.getData("user_id", ""));
            String title = itemPubslishArticleHeader.getTitle().replace("\n", "").replace(" ", "");
            String intro = itemPubslishArticleHeader.getDescription();
            String labels = "";
            // Each label is URL-encoded and followed by "\",\"". With labels a and b the builder
            // holds ["a","b"," and dropping the last two chars then adding "]" gives ["a","b"].
            // With no tags, labels stays empty.
            if (null != TagGroupHelper.seletedTagList && TagGroupHelper.seletedTagList.size() > 0) {
                StringBuilder labelStr = new StringBuilder();
                labelStr.append("[\"");
                for (SimpleLabelModel s : TagGroupHelper.seletedTagList) {
                    String label = s.getLabelText();
                    try {
                        label = URLEncoder.encode(label,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    labelStr.append(label);
                    labelStr.append("\",\"");
                }
                String s = labelStr.toString();
                labels = s.substring(0, s.length() - 2);
                labels += "]";
                UtanLogcat.i("labels-->", labels + "--" + title);
            }
            // Holds "image_<url>" for each uploaded image, followed by its description only when
            // that is not empty. One image u with description d gives ["image_u","d"]. Backslashes
            // and quotes in a description are escaped, so the array stays valid JSON.
            StringBuilder content = new StringBuilder();
            content.append("[\"");
            for (ImageInfoDetailModel imageInfoDetailModel : AlbumHelper.publishOrEditArticleModel
                    .getImageInfoDetailModelList()) {
                if (!imageInfoDetailModel.getImgUrlType().equals("local")) {
                    String url = "image_" + imageInfoDetailModel.getImgUrl();
                    content.append(url).append("\",\"");
                    if (!TextUtils.isEmpty(imageInfoDetailModel.getImgDescription())) {
                        content.append(imageInfoDetailModel.getImgDescription().replace("\\", "\\\\")
                                .replace("\"", "\\\"")).append("\",\"");
                    }
                }
            }
            // Trimmed like labels. With no non-local entry the builder holds just [" and the
            // result is "]".
            String s = content.toString();
            String c = s.substring(0, s.length() - 2);
            c += "]";
            // Takes the first entry's URL as the cover; get(0) needs a non-empty list.
            String picurl = AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList().get(0).getImgUrl();
            // Title, intro and the whole content array are encoded here; labels were encoded one
            // item at a time above.
            try {
                title= URLEncoder.encode(title,"UTF-8");
                intro = URLEncoder.encode(intro,"UTF-8");
                c = URLEncoder.encode(c,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UtanLogcat.i("content--content-->", c);
            // The model's id is sent along with the article, so an edit can target an existing
            // article.
            HomePageManager.addArticle(id, c, userid, title, intro, picurl, labels, new RequestListener() {
                @Override
                public void onResult(int which, Object data) {
                    // Every reply ends loading and the timeout and re-enables submit; only success
                    // posts RefreshBlogEvent for listeners to refresh and closes the screen.
                    dismissLoading();
                    stopTimer();
                    // The view is null here once onDestroy has unbound the fields.
                    if (null != textFinish) {
                        textFinish.setEnabled(true);
                    }
                    if (which == 0) {
                        RefreshBlogEvent refreshBlogEvent = new RefreshBlogEvent();
                        EventBus.getDefault().post(refreshBlogEvent);
                        finish();
                    } else {
                        if (null != data && !TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            });
        }
    }

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * 30秒后提示
     **/
    private void startTimer() {
        // The start time is refreshed even when an existing task is reused.
        puishTime = System.currentTimeMillis();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    UtanLogcat.i("stimer--0-->", System.currentTimeMillis() + "--"
                            + (System.currentTimeMillis() - puishTime) + "--" + puishTime);
                    // Checked every second after a 1 s delay. Past 30000 ms, a still-visible
                    // loading view means no reply yet, so message 1001 goes to mHandler on the
                    // main thread, since views can't be touched on the timer thread.
                    if (System.currentTimeMillis() - puishTime >= 30000) {
                        UtanLogcat.i("stimer--1-->", "coming");
                        UtanLogcat.i("stimer--2-->", "coming");
                        if (isShowLoading()) {
                            mHandler.sendEmptyMessage(1001);
                        }
                        stopTimer();
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 1000, 1000); // 启动定时器
        }
    }

    /** 停止定时提示框 **/
    private void stopTimer() {
        // A cancelled Timer cannot schedule again, so both references are nulled, forcing
        // startTimer to build fresh ones.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mTimer = null;
        mTimerTask = null;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the wait with a failure toast. Requests still in flight are not cancelled,
                // so a later success still posts the event and closes the screen.
                case 1001:
                    dismissLoading();
                    textFinish.setEnabled(true);
                    UtanToast.toastShow(R.string.publish_article_fail);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private InputMethodManager imm;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused text field hides the keyboard. The event is still
        // dispatched, so the touch goes on to its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getApplicationWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Window-relative bounds with strict comparisons: with left 100 and width 200 only x
            // in (100, 300) counts as inside, so a press on the edge hides the keyboard.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Skips a view with no window token or an inactive input method.
        if (token != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The shared model is saved into the state bundle so a recreated screen can get it back.
        outState.putSerializable("savePublisModel", AlbumHelper.publishOrEditArticleModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate and before onResume, so the rows built on resume use
        // the restored list. Only id, title, intro and the image list are copied into the existing
        // shared object; the object itself is not replaced.
        PublishOrEditArticleModel publishOrEditArticleModel = (PublishOrEditArticleModel) savedInstanceState
                .getSerializable("savePublisModel");
        if (null != publishOrEditArticleModel) {
            AlbumHelper.publishOrEditArticleModel.setId(publishOrEditArticleModel.getId());
            AlbumHelper.publishOrEditArticleModel.setTitle(publishOrEditArticleModel.getTitle());
            AlbumHelper.publishOrEditArticleModel.setIntro(publishOrEditArticleModel.getIntro());
            AlbumHelper.publishOrEditArticleModel
                    .setImageInfoDetailModelList(publishOrEditArticleModel.getImageInfoDetailModelList());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}
