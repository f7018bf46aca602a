/*
 * Shows one photo per chat entry in a ViewPager, choosing for each page between a picture already
 * on disk and a background download. instantiateItem inflates a page and calls handlePage with
 * isInstantiate true, which downloads only on wifi; setPrimaryItem calls handlePage again with
 * false whenever the visible page still has no drawable, which forces the download. taskMap holds
 * running download tasks by photo URL, so a page rebuilt mid-download reattaches its widgets to
 * the existing task instead of starting a second one. unRecycledViews holds every attached page
 * until destroyItem removes and recycles it.
 */
package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.module.emojj.MyAsyncTask;
import com.ixnefen.app.module.emojj.asyncdrawable.TaskCache;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.CircleProgressView;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.chatroom.PhotoUtils;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.HashMap;
import java.util.HashSet;

import message.SnsMessage;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Tag placed on the page view that setPrimaryItem receives, marking it as the visible page.
     */
    public static final String CURRENT_VISIBLE_PAGE = "currentPage";

    /**
     * Page roots currently attached to the pager: added in instantiateItem, removed in
     * destroyItem, and reachable from outside through getUnRecycledViews.
     */
    private HashSet<ViewGroup> unRecycledViews = new HashSet<>();
    /**
     * Download tasks keyed by photo URL; the same map is also handed to each new task.
     */
    private HashMap<String, PicSimpleBitmapWorkerTask> taskMap = new HashMap<>();
    private ListEntry mDatas;
    private LayoutInflater inflater;

    public static final int STATUS_BAR_HEIGHT_DP_UNIT = 25;
    /**
     * Bottom padding, in dp, added to the image, gif and large views on devices that report a
     * navigation bar.
     */
    public static final int NAVIGATION_BAR_HEIGHT_DP_UNIT = 48;

    private PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener;
    private SelectionListener<Entry> mSelectionListener;
    private Activity mActivity;

    public ImagePagerAdapter(Activity activity, ListEntry datas, PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener,
                             SelectionListener<Entry> selectionListener) {
        super();
        mActivity = activity;
        inflater = activity.getLayoutInflater();

        mDatas = datas;
        mOnPhotoTapListener = onPhotoTapListener;
        mSelectionListener = selectionListener;
    }

    public HashMap<String, PicSimpleBitmapWorkerTask> getTasks() {
        return taskMap;
    }

    public HashSet<ViewGroup> getUnRecycledViews() {
        return unRecycledViews;
    }

    /**
     * Only ViewGroup objects are handled, matching what instantiateItem returns. The page is
     * detached, dropped from the tracking set, and its view tree is recycled.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) object;
            container.removeView(parent);
            unRecycledViews.remove(object);
            Utility.recycleViewGroupAndChildViews(parent, true);
        }
    }

    @Override
    public int getCount() {
        // Page count follows the entry list, and handlePage indexes the same list by position.
        return mDatas.getEntries().size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Inflated without attaching, because the view is added explicitly at index 0 just below.
        View parent = inflater.inflate(R.layout.widget_galleryactivity, container, false);

        handlePage(position, parent, true);

        container.addView(parent, 0);

        // The cast requires the layout root to be a ViewGroup; destroyItem relies on the same
        // type.
        unRecycledViews.add((ViewGroup) parent);

        return parent;
    }

    /**
     * The pager calls this for the visible page. It tags the page, makes a tap on it finish the
     * current activity, and retries loading if no drawable is set yet. Example: a page
     * instantiated off wifi got no download; once it becomes primary its image is still empty, so
     * handlePage runs with false and downloads.
     */
    @Override
    public void setPrimaryItem(ViewGroup pager, int position, Object view) {
        super.setPrimaryItem(pager, position, view);

        // set current page
        final View currentView = (View) view;
        if (currentView != null) {
            currentView.setTag(CURRENT_VISIBLE_PAGE);
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    UtanApplication.getInstance().getActivity().finish();
                }
            });

            ImageView imageView = (ImageView) currentView.findViewById(R.id.iv_pic);

            if (imageView.getDrawable() == null) {
                handlePage(position, currentView, false);
            }

        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page root is its own key object, since instantiateItem returns the inflated view
        // itself.
        return arg0.equals(arg1);
    }

    /**
     * Resets the page's three display views to invisible, wires the tap and long-press listeners,
     * works out the file path, then either reads the file directly or starts or reuses a download
     * task.
     */
    @SuppressLint("NewApi")
    private void handlePage(final int position, final View parent, boolean isInstantiate) {

        PhotoView imageView = (PhotoView) parent.findViewById(R.id.iv_pic);
        imageView.setVisibility(View.INVISIBLE);


        final Entry data = mDatas.getEntries().get(position);
        // The entry is stored on the image view as its tag.
        imageView.setTag(data);
        imageView.setOnPhotoTapListener(mOnPhotoTapListener);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only messages not sent by the user raise a selection, carrying an intent with
                // the long-click action. Returning true consumes the press in every case.
                if(!((SnsMessage)data).getIsOwn()){
                    if(ImagePagerAdapter.this.mSelectionListener != null){
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.sylalin.app.intent.action.order.longclick");
                        data.setIntent(mIntent);
                        ImagePagerAdapter.this.mSelectionListener.onSelectionChanged(data, true);
                    }
                }
                return true;
            }
        });
        WebView gif = (WebView) parent.findViewById(R.id.gif);
        gif.setBackgroundColor(parent.getContext().getResources().getColor(android.R.color.transparent));
        gif.setVisibility(View.INVISIBLE);

        WebView large = (WebView) parent.findViewById(R.id.large);
        large.setBackgroundColor(parent.getContext().getResources().getColor(android.R.color.transparent));
        large.setVisibility(View.INVISIBLE);
        // avoid the flow while scroll to the bottom.
        large.setOverScrollMode(View.OVER_SCROLL_NEVER);

        TextView wait = (TextView) parent.findViewById(R.id.wait);
        TextView error = (TextView) parent.findViewById(R.id.error);

        // The same entry is also cast to Photoable, so every entry here must implement both this
        // interface and SnsMessage.
        PhotoUtils.Photoable photoable = (PhotoUtils.Photoable) mDatas.getEntries().get(position);
        // A non-empty local path wins; otherwise the path is the large-picture location that
        // FileManager derives from the photo URL.
        String path;
        if (!TextUtils.isEmpty(photoable.getLocalPath())) {
            path = photoable.getLocalPath();
        } else {
            path = FileManager.getFilePathFromUrl(photoable.getPhotoUrl(), FileManager.FileLocationMethod.picture_large);
        }

        if (Utility.doThisDeviceOwnNavigationBar(parent.getContext())) {
            imageView.setPadding(0, 0, 0, Utility.dip2px(NAVIGATION_BAR_HEIGHT_DP_UNIT));
            gif.setPadding(0, 0, 0, Utility.dip2px(NAVIGATION_BAR_HEIGHT_DP_UNIT));
            large.setPadding(0, 0, 0, Utility.dip2px(NAVIGATION_BAR_HEIGHT_DP_UNIT));
        }

        // download right away when the page becomes primary, or on wifi when it is instantiated
        boolean isDownLoad = false;
        // isInstantiate false gives true; isInstantiate true with wifi gives true; isInstantiate
        // true without wifi leaves false, so nothing downloads until the page becomes primary.
        if (!isInstantiate) {
            isDownLoad = true;
        } else if (isInstantiate && Utility.isWifi(parent.getContext())) {
            isDownLoad = true;
        }

        UtanLogcat.i("photoable.getLocalPath():" + photoable.getLocalPath());
        UtanLogcat.i("photoable.getPhotoUrl():" + photoable.getPhotoUrl());

        // Key for the finished-task checks: the local path when present, otherwise the photo URL.
        String imgUrl = TextUtils.isEmpty(photoable.getLocalPath()) ? photoable.getPhotoUrl() : photoable.getLocalPath();

        // Direct read needs all three: a readable file, no running task under imgUrl, and
        // TaskCache reporting that URL finished. Failing any one of them falls through to the
        // download branch.
        if (ImageUtils.isThisBitmapCanRead(path) && taskMap.get(imgUrl) == null && TaskCache.isThisUrlTaskFinished(imgUrl)) {
            wait.setVisibility(View.INVISIBLE);
            PhotoUtils.readPicture(imageView, gif, large, error, photoable, path, mSelectionListener);
        } else if (isDownLoad) { // must judge whether it is wifi state
            CircleProgressView progressBar = (CircleProgressView) parent.findViewById(R.id.loading);
            progressBar.setVisibility(View.VISIBLE);

            if (taskMap.get(photoable.getPhotoUrl()) != null) {
                // if has task, just set the task's widget
                PicSimpleBitmapWorkerTask task = taskMap.get(photoable.getPhotoUrl());
                // The existing task is pointed at this page's fresh widgets, so progress and the
                // result land on the views now on screen.
                task.setWidget(imageView, gif, progressBar, wait, error);
            } else {
                // no task, begin the new one task to handle this
                wait.setVisibility(View.VISIBLE);
                PicSimpleBitmapWorkerTask task = new PicSimpleBitmapWorkerTask(imageView, gif, large, progressBar, wait, error, photoable, taskMap,
                        mSelectionListener);

                // Registered before execution, so a page created while the download runs finds the
                // task and reuses it.
                taskMap.put(photoable.getPhotoUrl(), task);
                // to execute download task concurrently
                task.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

}
