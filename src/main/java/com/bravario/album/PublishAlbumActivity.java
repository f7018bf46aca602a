/*
 * Shows a grid of device images for picking and keeps the picks in the shared static list
 * AlbumHelper.mSelectedImageInfosList. What happens to the picks depends on the albumtype extra.
 * onCreate reads the extras, binds the views and, in init, creates ImageScannerPresenterImpl with
 * this activity as its AlbumView and starts a scan. refreshAlbumData and switchAlbumFolder are the
 * AlbumView methods that fill the EntryAdapter. Grid taps reach mListener and then
 * addSelectImageInfo, which toggles an image in or out of the shared list within the imgNum limit
 * and updates the counter. onClick then previews, forwards or returns the selection, and onDestroy
 * empties the shared list.
 */
package com.bravario.album;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.publish.PublishBlogArticleActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

public class PublishAlbumActivity extends BaseFragmentActivity implements AlbumView {

    @Bind(R.id.tv_top_bar_right)
    TextView btnTopbarRight;
    @Bind(R.id.gvAlbumList)
    PullToRefreshGridView gvAlbumList;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.textSure)
    TextView textSure;
    @Bind(R.id.textYulan)
    TextView textYulan;
    private EntryAdapter entryAdapter;
    private GridView gvAlbum;
    private List<AlbumFolderInfo> mAlbumFolderInfoList;
    private ImageScannerPresenter mImageScannerPresenter;
    /**
     * Default mode, which onCreate replaces with the albumtype extra; the confirm branch of
     * onClick compares it with publishimg, uploadimg and changeimg.
     */
    private String type = "publishimg";
    private List<ImageInfo> mImageInfosList;
    /**
     * Largest number of images that may be selected; it comes from the imgnum extra and is 9 when
     * that extra is absent.
     */
    private int imgNum;
    /**
     * Receives selection changes from the EntryAdapter and passes on only entries whose intent
     * action is the select-photo action. The selected flag is ignored because addSelectImageInfo
     * decides from the image's own isSelected state whether to add or remove it.
     */
    private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (null != item) {
                String action = item.getIntent().getAction();
                switch (action) {
                    case "com.sylalin.app.intent.action.album.select.photo":
                        addSelectImageInfo((ImageInfo) item);
                        break;
                }
            }
        }
    };

    /**
     * Cancel and back both just close the screen. Preview and confirm act only when at least one
     * image is selected, and otherwise show a toast. Each of them disables its own button until
     * onResume enables it again, so further taps while the next screen opens do nothing.
     */
    @Override
    @OnClick({R.id.btn_top_bar_left, R.id.tv_top_bar_right, R.id.textYulan, R.id.textSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_bar_left:
                this.finish();
                break;

            case R.id.tv_top_bar_right:
                this.finish();
                break;

            case R.id.textYulan:
                if (AlbumHelper.mSelectedImageInfosList.size() > 0) {
                    textYulan.setEnabled(false);
                    UtanStartActivityManager.getInstance().gotoPublishPhotosDetailActivity(type);
                } else {
                    UtanToast.toastShow(R.string.unselecte_img);
                }

                break;

            case R.id.textSure:
                if (AlbumHelper.mSelectedImageInfosList.size() > 0) {
                    textSure.setEnabled(false);
                    // publishimg copies the selection into AlbumHelper and opens the article
                    // editor. uploadimg copies it too and returns RESULT_OK to the caller.
                    // changeimg returns only the first selected image, in the changeImage extra.
                    // Each of these branches clears the static list before finishing, so the picks
                    // do not carry over to the next picker.
                    if (type.equals("publishimg")) {
                        AlbumHelper.addImageInfoList(AlbumHelper.mSelectedImageInfosList);
                        UtanStartActivityManager.getInstance().gotoPublishArticleActivity("publish");
                        AlbumHelper.mSelectedImageInfosList.clear();
                        finish();
                    } else if (type.equals("uploadimg")) {

                        AlbumHelper.addImageInfoList(AlbumHelper.mSelectedImageInfosList);
                        Intent intent = new Intent();
                        intent.setClass(this, PublishBlogArticleActivity.class);
                        setResult(RESULT_OK, intent);
                        AlbumHelper.mSelectedImageInfosList.clear();
                        finish();
                    } else if (type.equals("changeimg")) {
                        Intent intent = new Intent();
                        intent.putExtra("changeImage", AlbumHelper.mSelectedImageInfosList.get(0));
                        intent.setClass(this, PublishBlogArticleActivity.class);
                        setResult(RESULT_OK, intent);
                        AlbumHelper.mSelectedImageInfosList.clear();
                        finish();
                    }

                } else {
                    UtanToast.toastShow(R.string.unselecte_img);
                }

                break;
        }
    }


    @Override
    protected void onClickable(View view) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("albumtype");
        imgNum = getIntent().getIntExtra("imgnum", 9);
        setContentView(R.layout.activity_publish_ablum);
        // Views must be bound before init, because init sets their texts and adapter.
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        tvTitle.setText(R.string.album_images);
        btnTopbarRight.setText(R.string.account_avatar_cancle);
        btnTopbarRight.setVisibility(View.VISIBLE);
        // The counter starts at 0, and addSelectImageInfo rewrites it with the shared list's size
        // after each add or removal.
        textSure.setText(String.format(getString(R.string.text_select_num), "0"));
        mImageScannerPresenter = new ImageScannerPresenterImpl(PublishAlbumActivity.this);
        mImageScannerPresenter.startScanImage(getApplicationContext(), getSupportLoaderManager());
        // Pull-to-refresh is switched off; only the inner GridView, taken from getRefreshableView,
        // holds the adapter.
        gvAlbumList.setMode(PullToRefreshBase.Mode.DISABLED);
        gvAlbum = gvAlbumList.getRefreshableView();
        entryAdapter = new EntryAdapter(this);
        entryAdapter.setSelectionListener(mListener);
        gvAlbum.setAdapter(entryAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns back on the preview and confirm buttons that onClick disabled, once the user
        // returns to this screen.
        textYulan.setEnabled(true);
        textSure.setEnabled(true);
    }


    @Override
    public void refreshAlbumData(AlbumViewData albumData) {
        // Only the first folder is shown, while the whole folder list is kept in
        // mAlbumFolderInfoList.
        if (albumData != null) {
            mAlbumFolderInfoList = albumData.getAlbumFolderInfoList();
            switchAlbumFolder(mAlbumFolderInfoList.get(0));
            Log.i("refreshAlbumData-->", String.valueOf(mAlbumFolderInfoList.size()));
        }
    }

    @Override
    public void switchAlbumFolder(AlbumFolderInfo albumFolderInfo) {

        // Each image is reset to unselected with selPosition 0 and gets its list index as
        // imgPosition, so the third image gets 2. The view name tells EntryAdapter to render it
        // with ItemImageInfo. Images are appended to the adapter rather than replacing what it
        // already holds.
        mImageInfosList = albumFolderInfo.getImageInfoList();
        if (mImageInfosList != null) {
            for (int i = 0; i < mImageInfosList.size(); i++) {
                ImageInfo image = mImageInfosList.get(i);
                image.setIsSelected(false);
                image.setImgPosition(i);
                image.setSelPosition(0);
                image.setViewName(ItemImageInfo.class.getName());
                entryAdapter.add(image);
            }
            entryAdapter.notifyDataSetChanged();
            Log.i("switchAlbumFolder-->", String.valueOf(mImageInfosList.size()));
        }

    }

    /**
     * First it rejects, with a toast, an image whose file matches an imgUrl already in the
     * article's image list. At or above imgNum picks, an unselected image is refused with the
     * limit toast and the method returns without touching the counter, but a selected one is still
     * removed. For example, with imgNum 9 and 9 picked, a tenth is refused, while tapping a picked
     * one drops the count to 8. Below the limit a tap simply toggles the image.
     */
    private void addSelectImageInfo(ImageInfo imageInfo) {
        boolean isTure = false;
        for (ImageInfoDetailModel infoDetailModel :
                AlbumHelper.publishOrEditArticleModel.getImageInfoDetailModelList()) {
            if (infoDetailModel.getImgUrl().equals(String.valueOf(imageInfo.getImageFile()))) {
                UtanToast.toastShow(R.string.unselected_common_img);
                isTure = true;
                break;
            }
        }
        if (!isTure) {
            int imageNum = imgNum;
            if (AlbumHelper.mSelectedImageInfosList.size() >= imageNum) {
                if (!imageInfo.isSelected()) {
                    UtanToast.toastShow(String.format(getString(R.string.most_nine_img), imageNum + ""));
                    return;
                } else {
                    deleteSelectedImageInfo(imageInfo);
                }
            } else if (imageInfo.isSelected()) {
                deleteSelectedImageInfo(imageInfo);
            } else {
                addSelectedImageInfo(imageInfo);
            }
            textSure.setText(String.format(getString(R.string.text_select_num), AlbumHelper.mSelectedImageInfosList.size() + ""));
        }
    }

    /**
     * Empties the static selection so that a closed picker leaves nothing behind for the next one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlbumHelper.mSelectedImageInfosList.clear();
    }

    /**
     * Gets the image's place in the shared list from AlbumHelper.checkPosition, clears its flags,
     * removes it at that position and then redraws the grid.
     */
    private void deleteSelectedImageInfo(ImageInfo imageInfo) {

        int position = AlbumHelper.checkPosition(imageInfo);
        imageInfo.setIsSelected(false);
        imageInfo.setSelPosition(0);
        AlbumHelper.deleteImageInfo(imageInfo, position);

        for (Entry entry : entryAdapter.getSelections()) {
            if (entry instanceof ImageInfo) {
                ImageInfo img = (ImageInfo) entry;
                for (ImageInfo selImg : AlbumHelper.mSelectedImageInfosList) {
                    if (img.getImageFile().equals(selImg.getImageFile())) {
                        break;
                    }
                }
            }
        }
        entryAdapter.notifyDataSetChanged();
    }

    /**
     * selPosition is the 1-based order of selection, so with 2 already picked the new image gets
     * 3. The same flags are copied onto the adapter's selected entry with the same image file, and
     * the grid is redrawn to show them.
     */
    private void addSelectedImageInfo(ImageInfo imageInfo) {
        imageInfo.setIsSelected(true);
        imageInfo.setSelPosition(AlbumHelper.mSelectedImageInfosList.size() + 1);
        AlbumHelper.addImageInfo(imageInfo);

        for (Entry entry : entryAdapter.getSelections()) {
            if (entry instanceof ImageInfo) {
                ImageInfo img = (ImageInfo) entry;
                if (img.getImageFile().equals(imageInfo.getImageFile())) {
                    img.setIsSelected(imageInfo.isSelected());
                    img.setSelPosition(imageInfo.getSelPosition());
                    break;
                }
            }
        }
        entryAdapter.notifyDataSetChanged();
    }

}
