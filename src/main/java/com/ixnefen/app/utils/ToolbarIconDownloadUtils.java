/*
 * Refreshes the toolbar icon images. downloadToolbarIcon clears the icon directory, builds a list
 * of models, each a resource-named file with a URL taken from preferences, and starts one download
 * per model. Each download callback copies its file into the icon directory as name.png and raises
 * a shared counter. Empty files, download failures and copy errors retry the same model after a
 * delay. When the counter equals the list size, isDownloading is cleared and a TabUpdateIconEvent
 * is posted on EventBus. The flag, list and counter are static, so only one round runs at a time.
 */
package com.ixnefen.app.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.eventbus.TabUpdateIconEvent;
import com.ixnefen.app.model.user.ToolbarIconDownloadModel;
import com.ixnefen.app.module.emojj.FileLoader;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ToolbarIconDownloadUtils {

    /**
     * A failed icon is retried every 10000 ms, with no limit on attempts.
     */
    private static final long RETRY_PERIOD_DOWNLOAD_ICON = 10 * 1000L;

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that first loads
     * the class, so retries run on that thread.
     */
    static Handler mHandler = new Handler();

    /**
     * Rebuilt each round; its size is the target that the success counter must reach.
     */
    private static ArrayList<ToolbarIconDownloadModel> mAllDownloadModels = new ArrayList<ToolbarIconDownloadModel>();
    private static int mDownloadedFile = 0;

    /**
     * Blocks overlapping rounds. It is reset when the completion check passes, or at once when
     * a round queues no URLs.
     */
    private static boolean isDownloading = false;

    /**
     * 下载新的ICON
     */
    public static void downloadToolbarIcon(){

        //如果正在下载就返回
        if (isDownloading) {
            return;
        }else{
            //下载标记
            isDownloading = true;
        }

        //首先删除所有的旧图标
        FileUtils.deleteDirectory(FileManager.getToolbarPicFile());
        //清空所有的缓存
        mAllDownloadModels.clear();
        // Reset together with the list so that counts from an earlier round can't end this one
        // early.
        mDownloadedFile = 0;

        //检查底部栏的图片是否需要
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_bg_pic), UtanSharedPreference.getData("toolbar_bgpic",""));
        // Each slot is queued only when its stored URL is non-empty, so the list can hold zero to
        // nine models.
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_1_default), UtanSharedPreference.getData("toolbar_icon1_d",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_1_selected), UtanSharedPreference.getData("toolbar_icon1_c",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_2_default), UtanSharedPreference.getData("toolbar_icon2_d",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_2_selected), UtanSharedPreference.getData("toolbar_icon2_c",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_4_default), UtanSharedPreference.getData("toolbar_icon4_d",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_4_selected), UtanSharedPreference.getData("toolbar_icon4_c",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_5_default), UtanSharedPreference.getData("toolbar_icon5_d",""));
        checkNeedDownload(UtanApplication.getInstance().getResources().getString(R.string.icon_5_selected), UtanSharedPreference.getData("toolbar_icon5_c", ""));

        // With nothing queued, no callback would ever clear the flag, and every later call would
        // return at once.
        if (mAllDownloadModels.isEmpty()) {
            isDownloading = false;
            return;
        }

        //执行下载
        for (int i = 0; i < mAllDownloadModels.size(); i++) {
            // Every download starts without waiting for the others; the counter check in the
            // callback is the only sign that the round has ended.
            downloadEachIcon(mAllDownloadModels.get(i));
        }
    }

    /**
     * 下载单个图标并复制到图标目录，失败时延时重试
     */
    private static void downloadEachIcon(final ToolbarIconDownloadModel downloadModel){
        FileLoader.downLoadFile(downloadModel.getUrl(), new FileLoader.DownLoadFileListener() {
            @Override
            public void onDownLoadCompleted(String url, File file) {

                // A null file is neither counted nor retried.
                if (file != null) {
                    try {
                        //如果文件缓存失败
                        if (file.length() == 0) {
                            //删除刚缓存的
                            file.delete();
                            //重新下载
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    downloadEachIcon(downloadModel);
                                }
                            }, RETRY_PERIOD_DOWNLOAD_ICON);
                            // Returning here keeps the empty file out of the success count until a
                            // retry succeeds.
                            return;
                        }
                        File targetDir = new File(FileManager.getToolbarPicFile());
                        if (!targetDir.exists()) {
                            targetDir.mkdirs();
                        }
                        String path = FileManager.getToolbarPicFile() + downloadModel.getFileName() + ".png";
                        File targetFile = new File(path);
                        // An existing target is not overwritten but still counts as a success.
                        if (!targetFile.exists()) {
                            FileManager.copyFile(file, targetFile);
                        }
                        //每次下载成功就累加1
                        mDownloadedFile++;
                    } catch (IOException e) {
                        // A failed copy is not counted; the partial target is removed and the icon
                        // is retried as after a failed download.
                        e.printStackTrace();
                        new File(FileManager.getToolbarPicFile() + downloadModel.getFileName() + ".png").delete();
                        // Reuses the failure path so that a copy error gets the same delayed
                        // retry.
                        onDownLoadFailed(url, file);
                        return;
                    }

                    //判断如果全部下载成功
                    if (mDownloadedFile == mAllDownloadModels.size()) {
                        //下载结束标记
                        isDownloading = false;

                        //图标已经全部下载结束
                        EventBus.getDefault().post(new TabUpdateIconEvent());
                    }
                }
            }

            @Override
            public void onDownLoadFailed(String url, File file) {

                //延时重试
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadEachIcon(downloadModel);
                    }
                }, RETRY_PERIOD_DOWNLOAD_ICON);
            }
        });
    }

    /**
     * A null or empty URL adds nothing, which leaves that slot without a downloaded image.
     */
    private static void checkNeedDownload(String fileName, String url){
        if (!TextUtils.isEmpty(url)) {
            ToolbarIconDownloadModel downloadModel = new ToolbarIconDownloadModel();
            downloadModel.setFileName(fileName);
            downloadModel.setUrl(url);
            mAllDownloadModels.add(downloadModel);
        }
    }

}
