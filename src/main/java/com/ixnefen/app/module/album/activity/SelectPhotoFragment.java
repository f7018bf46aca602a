/*
 * Lets the user pick photos from the device's media store, album by album, or take a new one with
 * the camera, and reports the chosen paths back to the hosting activity. On each start an album
 * task fills the spinner. The chosen album then restarts a cursor loader, whose cursor feeds the
 * photo adapter shown after the camera tile in the grid. Every tap goes through one selection
 * listener, which branches on the tapped entry's intent action and on the type set with setType.
 * For message and webview it keeps up to three photos, for avatar it opens the crop screen, and
 * for any other type it allows up to five. The done button turns the selection into a result whose
 * code depends on that same type.
 */
package com.ixnefen.app.module.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.commonsware.cwac.merge.MergeAdapter;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.Watcher;
import com.ixnefen.app.module.album.adapter.CameraBaseAdapter;
import com.ixnefen.app.module.album.adapter.PhotosCursorAdapter;
import com.ixnefen.app.module.album.cursor.AlbumCursorLoader;
import com.ixnefen.app.module.album.cursor.MediaStoreCursorHelper;
import com.ixnefen.app.module.album.model.AlbumModel;
import com.ixnefen.app.module.album.model.PhotosModel;
import com.ixnefen.app.module.album.task.AlbumAsyncTask;
import com.ixnefen.app.ui.fragment.BaseFragment;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择页
 */
public class SelectPhotoFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, AlbumAsyncTask.AlbumResultListener,
        MediaScannerConnection.OnScanCompletedListener, AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    private PullToRefreshGridView mPullToRefreshGridView;
    private GridView mGvPhotos;
    private Spinner mSpinner;
    /**
     * Joins the camera tile adapter and the photo adapter in the order they are added, so the
     * camera tile comes before the photos in the grid.
     */
    private MergeAdapter mMergeAdapter;

    private ArrayAdapter<AlbumModel> mAlbumsAdapter;
    private PhotosCursorAdapter mPhotosAdapter;
    private Watcher<PhotosModel> mWatcher;
    /**
     * Set by gotoCamera and cleared in onActivityResult. While it is non-null a capture is
     * pending, and further camera taps are ignored.
     */
    private File mPhotoFile;

    /**
     * Backing list of mAlbumsAdapter. It is cleared and refilled in place so the adapter keeps
     * working on the same list object.
     */
    private final ArrayList<AlbumModel> mAlbums = new ArrayList<AlbumModel>();


    /**
     * Request code for the camera intent, checked in onActivityResult.
     */
    static final int FORM_CAMERA = 2;
    /**
     * Loader id used by both restartLoader and the loader callbacks.
     */
    static final int LOADER_PHOTOS_EXTERNAL = 1;

    public static final int FROM_WEBVIEW = 6;
    public static final int FORM_EDIT = 3;
    public static final int FORM_CLIP = 4;
    public static final int FROM_MESSAGE = 5;

    /**
     * Starts as "" so the equals checks never see null unless setType(null) is called. With "", no
     * type branch matches, so the five-photo selection path applies.
     */
    private String mType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMergeAdapter = new MergeAdapter();
        CameraBaseAdapter mCameraBaseAdapter = new CameraBaseAdapter(getActivity());
        mCameraBaseAdapter.setSelectionListener(mSelectionListener);
        mMergeAdapter.addAdapter(mCameraBaseAdapter);
        mAlbumsAdapter = new ArrayAdapter<AlbumModel>(getActivity(),
                R.layout.utan_spinner_item, mAlbums);
        mAlbumsAdapter
                .setDropDownViewResource(android.R.layout.select_dialog_item);
        mPhotosAdapter = new PhotosCursorAdapter(getActivity(), null);
        mPhotosAdapter.setSelectionListener(mSelectionListener);
        mMergeAdapter.addAdapter(mPhotosAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The album list is re-queried on every start. onAlbumLoaded then restarts the photo
        // loader for the album selected in the spinner.
        AlbumAsyncTask.execute(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_album_select_photo, container, false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        mPullToRefreshGridView = (PullToRefreshGridView) view
                .findViewById(R.id.gv_photos);
        // Only the pull from the top is enabled; the refresh listener below treats that pull as a
        // back action.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mGvPhotos = mPullToRefreshGridView.getRefreshableView();
        getActivity().registerForContextMenu(mGvPhotos);
        mPullToRefreshGridView
                .setOnRefreshListener(mRefreshListener);
        mGvPhotos.setAdapter(mMergeAdapter);

        mSpinner = (Spinner) view.findViewById(R.id.sp_albums);
        mSpinner.setOnItemSelectedListener(this);
        mSpinner.setAdapter(mAlbumsAdapter);
        view.findViewById(R.id.btn_success).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel_publish).setOnClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;

        switch (id) {
            case LOADER_PHOTOS_EXTERNAL:
                String selection = null;
                String[] selectionArgs = null;
                // With a bucket_id the query covers only that album. loadBucketId always passes a
                // bundle but adds the key only for a non-null id, so a null id lists photos from
                // every album.
                if (bundle != null && bundle.containsKey("bucket_id")) {
                    selection = "bucket_id = ?";
                    selectionArgs = new String[]{bundle.getString("bucket_id")};
                }
                // Sorted by date_added descending, so the newest photos come first.
                loader = new AlbumCursorLoader(getActivity(),
                        MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, MediaStoreCursorHelper.PHOTOS_PROJECTION, selection,
                        selectionArgs, "date_added desc", false);

                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_PHOTOS_EXTERNAL:
                mPhotosAdapter.swapCursor(data);
                // Jumps back to the first cell after each load, so switching albums starts at the
                // top.
                mGvPhotos.setSelection(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_PHOTOS_EXTERNAL:
                // Drops the adapter's cursor when the loader resets, so the adapter does not keep
                // using it.
                mPhotosAdapter.swapCursor(null);
                break;
            default:
                break;
        }
    }

    private void loadBucketId(String id) {
        // Album results and scan callbacks arrive asynchronously, possibly after the fragment has
        // been detached. The loader manager is only used while the fragment is attached.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            if (id != null) {
                bundle.putString("bucket_id", id);
            }
            try {
                // restartLoader discards any query still running, so only the most recently
                // requested album fills the grid.
                getLoaderManager().restartLoader(LOADER_PHOTOS_EXTERNAL,
                        bundle, SelectPhotoFragment.this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAlbumLoaded(List<AlbumModel> buckets) {

        // A null or empty result keeps the albums and photos already shown.
        if (buckets == null || buckets.isEmpty()) {
            return;
        }
        mAlbums.clear();
        mAlbums.addAll(buckets);
        mAlbumsAdapter.notifyDataSetChanged();
        // Keeps the user's spinner choice across restarts. For example, if position 4 was selected
        // and only 3 albums come back, 4 >= 3 and the first album is loaded instead.
        int position = mSpinner.getSelectedItemPosition();
        if (position < 0 || position >= buckets.size()) {
            position = 0;
        }
        loadBucketId(buckets.get(position).getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Acts only when gotoCamera reserved a file. On success the file is scanned so the
            // media store indexes it; otherwise the reserved file is deleted.
            case FORM_CAMERA:
                if (mPhotoFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        MediaScannerConnection.scanFile(getActivity(),
                                new String[]{mPhotoFile.getAbsolutePath()},
                                new String[]{"image/jpg"}, this);
                    } else {
                        mPhotoFile.delete();
                    }
                    // Cleared in both cases, so the next camera tap can launch the camera again.
                    mPhotoFile = null;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null) {
                // The entry's intent action tells the camera tile apart from photo tiles, so every
                // entry reaching here needs an intent with an action.
                String action = item.getIntent().getAction();
                if (action
                        .equals("com.sylalin.app.intent.action.camera")) {
                    gotoCamera();
                } else if (action
                        .equals("com.sylalin.app.intent.action.album.select.photo")) {
                    // Continues only when gotoWithType returns true, which happens just for types
                    // other than message, avatar and webview.
                    if (gotoWithType((PhotosModel) item)) {
                        PhotosModel photo = (PhotosModel) item;
                        // Capped at 5. The count is checked before updateEntry, so with 5 already
                        // selected a newly tapped photo is unselected and a toast shown.
                        if (mPhotosAdapter.getSelectedCount() < 5 || mPhotosAdapter.contains(photo)) {
                            mPhotosAdapter.updateEntry(photo);
                            mWatcher.notifyWatchers(photo);
                        } else {
                            // The model is marked unselected and watchers are notified, so views
                            // tracking this photo show it unselected.
                            photo.setSelected(false);
                            mWatcher.notifyWatchers((PhotosModel) item);
                            UtanToast.toastShow(getResources().getString(R.string.publish_pic_more));
                        }
                        mPhotosAdapter.notifyDataSetChanged();
                    }
                } else if (action
                        .equals("com.sylalin.app.intent.action.album.photo.edit")) {
                    // At five selected this branch changes nothing. A photo already selected can
                    // therefore not be removed here, and the toast appears only for one that is
                    // not yet selected.
                    if (gotoWithType((PhotosModel) item)) {
                        if (mPhotosAdapter.getSelectedCount() < 5) {
                            mPhotosAdapter.updateEntry((PhotosModel) item);
                            mPhotosAdapter.notifyDataSetChanged();
                            mWatcher.notifyWatchers((PhotosModel) item);
                        } else {
                            if (!mPhotosAdapter
                                    .contains((PhotosModel) item)) {
                                UtanToast.toastShow(getResources().getString(R.string.publish_pic_more));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The watcher is told about every photo whose selection changes in the five-photo paths. It is
     * used without a null check, so it must be set before such taps.
     */
    public void setWatcherListener(Watcher<PhotosModel> watcher) {
        mWatcher = watcher;
    }

    public void setType(String type) {
        mType = type;
    }


    private PullToRefreshBase.OnRefreshListener<GridView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        @Override
        public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            // The pull finishes at once and, when the header is showing, acts like back, so
            // pulling down closes the page instead of reloading it.
            mPullToRefreshGridView.onRefreshComplete();
            if (mPullToRefreshGridView.isHeaderShown()) {
                getActivity().onBackPressed();
            }
        }
    };

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // Returns if the fragment is no longer attached. Otherwise the work moves to the UI thread
        // before the spinner and loader are touched.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Selects the first album and reloads its photos, so the newly scanned picture can
                // show up.
                if (!mAlbums.isEmpty() && mAlbums.get(0) != null) {
                    mSpinner.setSelection(0);
                    loadBucketId(mAlbums.get(0).getId());

                }
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        AlbumModel albums = (AlbumModel) parent
                .getItemAtPosition(position);
        // Guards against a null item at the selected position before its id is used.
        if (albums != null) {
            loadBucketId(albums.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 获取已选图片的路径
     */
    private String[] getPathData() {
        // Sized to the adapter's entry list. Each entry is cast to PhotosModel and its original
        // path copied in the same order.
        String[] strings = new String[mPhotosAdapter.getListEntry()
                .getEntries().size()];
        for (int i = 0; i < strings.length; i++) {
            PhotosModel photo = (PhotosModel) mPhotosAdapter.getListEntry()
                    .getEntries().get(i);
            strings[i] = photo.getOriginalImagePath();
        }
        return strings;
    }

    /**
     * Lets the host drop a photo from the adapter's entries and redraw the grid.
     */
    public void removeAdapterEntry(Entry entry) {
        mPhotosAdapter.removeEntry((PhotosModel) entry);
        mPhotosAdapter.notifyDataSetChanged();
    }

    private File getCameraPhotoFile() {
        File output = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Named after the current time in milliseconds with a .jpg suffix, in the public DCIM
        // directory.
        return new File(output, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 调用相机
     */
    private void gotoCamera() {
        // Ignores the tap while an earlier capture has not yet returned.
        if (mPhotoFile == null) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            mPhotoFile = getCameraPhotoFile();
            // "output" is the key the capture intent reads for its target, so the camera writes
            // the picture to mPhotoFile.
            intent.putExtra("output",
                    Uri.fromFile(mPhotoFile));
            startActivityForResult(intent, FORM_CAMERA);
        }
    }


    /**
     * 跳到裁剪页面
     *
     * @param data 图片路径
     */
    private void gotoClip(String data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClipAvatarActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.multialbum.data", data);
        // ClipAvatarActivity answers with result code 4. SelectPhotoActivity catches that code,
        // forwards the path, and finishes.
        startActivityForResult(intent, FORM_CLIP);
    }

    /**
     * 根据跳转来源不同跳转到不同页面
     *
     * @param photo 选中的图片
     * @return 是否需按普通选择处理
     */
    private boolean gotoWithType(PhotosModel photo) {
        // For message and webview the tapped photo is added first. When the count then exceeds 3,
        // the entry at index 0 is removed, so a fourth pick brings the count back to 3.
        if (mType.equals("message")) {
            mPhotosAdapter.updateEntry(photo);
            if (mPhotosAdapter.getSelectedCount() > 3) {
                mPhotosAdapter.removeEntry((PhotosModel) mPhotosAdapter.getEntry(0));
            }
            mPhotosAdapter.notifyDataSetChanged();
            return false;
        } else if (mType.equals("avatar")) {
            // An avatar tap skips selection entirely and opens cropping for that one photo.
            gotoClip(photo.getOriginalImagePath());
            return false;
        } else if (mType.equals("webview")) {
            mPhotosAdapter.updateEntry(photo);
            if (mPhotosAdapter.getSelectedCount() > 3) {
                mPhotosAdapter.removeEntry((PhotosModel) mPhotosAdapter.getEntry(0));
            }
            mPhotosAdapter.notifyDataSetChanged();
            return false;
        }
        // True sends every other type through the listener's five-photo selection.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_success: // 确定
                // Message sets a result only when something is selected, and it finishes
                // explicitly before the shared onBackPressed call below.
                if (mType.equals("message")) {
                    if (mPhotosAdapter.getSelectedCount() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath", getPathData());
                        getActivity().setResult(FROM_MESSAGE, intent);
                    }
                    getActivity().finish();
                } else if (mType.equals("avatar")) {
                    // Avatar and webview return only the path of the entry at index 0.
                    if (mPhotosAdapter.getSelectedCount() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath",
                                ((PhotosModel) mPhotosAdapter.getEntry(0)).getOriginalImagePath());
                        getActivity().setResult(FORM_CLIP, intent);
                    }
                } else if (mType.equals("webview")) {
                    if (mPhotosAdapter.getSelectedCount() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath",
                                ((PhotosModel) mPhotosAdapter.getEntry(0)).getOriginalImagePath());
                        getActivity().setResult(FROM_WEBVIEW, intent);
                    }
                }
                // Every type ends here. When no result was set, the host receives the default
                // cancelled code.
                getActivity().onBackPressed();
                break;
            case R.id.btn_cancel_publish: // 取消
                // Cancel leaves the result unset, so the caller gets the default cancelled code.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

}
