package com.ixnefen.app.utils.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnefen.app.constants.IntentAction;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;

import message.SnsMessage;

/**
 * 大图浏览：显示已在本地的图片
 */
public class PhotoUtils {

    /**
     * 超过这个边长(像素)的图片交给WebView显示，不解码成Bitmap
     */
    private static final int MAX_BITMAP_SIDE = 2048;

    /**
     * 可以大图浏览的数据：网络地址，本地文件（没有时为空），以及内置图片资源（没有时为0）
     */
    public interface Photoable {
        String getPhotoUrl();

        int getResId();

        String getLocalPath();
    }

    /**
     * 显示path处的图片：GIF用gif页、过大的图用large页（两者为WebView），其余解码后放进imageView；
     * 读不了时显示error。WebView上的长按和imageView一样交给listener（自己发的消息除外）
     */
    public static void readPicture(ImageView imageView, WebView gif, WebView large, TextView error,
            Photoable photoable, String path, SelectionListener<Entry> listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            error.setVisibility(View.VISIBLE);
            return;
        }
        if ("image/gif".equals(options.outMimeType)) {
            showInWebView(gif, photoable, path, listener);
        } else if (options.outWidth > MAX_BITMAP_SIDE || options.outHeight > MAX_BITMAP_SIDE) {
            showInWebView(large, photoable, path, listener);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                error.setVisibility(View.VISIBLE);
                return;
            }
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        }
        error.setVisibility(View.INVISIBLE);
    }

    private static void showInWebView(WebView webView, final Photoable photoable, String path,
            final SelectionListener<Entry> listener) {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///", "<html><body style=\"margin:0\"><img src=\"file://" + path
                + "\" style=\"width:100%\"/></body></html>", "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && photoable instanceof Entry
                        && !(photoable instanceof SnsMessage && Boolean.TRUE.equals(((SnsMessage) photoable).getIsOwn()))) {
                    Intent intent = new Intent();
                    intent.setAction(IntentAction.ACTION_ORDER_LONG_CLICK);
                    ((Entry) photoable).setIntent(intent);
                    listener.onSelectionChanged((Entry) photoable, true);
                }
                return true;
            }
        });
    }
}
