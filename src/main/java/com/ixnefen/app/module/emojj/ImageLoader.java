package com.ixnefen.app.module.emojj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenriro.R;

import java.io.File;

/**
 * Shows pictures in image views: local files are decoded off the main thread, remote ones are first
 * downloaded into the cache through FileLoader. Bitmaps are scaled down to about the view's size,
 * and only the picture last asked for reaches a view.
 */
public class ImageLoader {

	public interface DownLoadBitmapListener {
		void onDownLoadFailed(String url, Bitmap bitmap);

		void onDownLoadCompleted(String url, Bitmap bitmap);
	}

	public static void display(ImageView imageView, String url) {
		displayWeiChatImageView(imageView, url, null);
	}

	public static void displayResImageView(ImageView imageView, int resId) {
		imageView.setTag(R.id.image_loader_path, null);
		imageView.setImageResource(resId);
	}

	public static void displayPhoto(ImageView imageView, String path) {
		displayPhoto(imageView, path, null);
	}

	/**
	 * With a listener the bitmap goes to it and the view is left to the listener; without one the
	 * view shows the bitmap.
	 */
	public static void displayPhoto(final ImageView imageView, final String path,
			final DownLoadBitmapListener listener) {
		if (TextUtils.isEmpty(path)) {
			imageView.setTag(R.id.image_loader_path, null);
			return;
		}
		final int size = targetSize(imageView);
		imageView.setTag(R.id.image_loader_path, path);
		new MyAsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return decode(path, size);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A view that was asked for another picture meanwhile keeps that one.
				if (path.equals(imageView.getTag(R.id.image_loader_path))) {
					deliver(imageView, path, bitmap, listener);
				}
			}
		}.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Downloads url (once; later calls read the cached file) and shows it as displayPhoto does.
	 */
	public static void displayWeiChatImageView(final ImageView imageView, final String url,
			final DownLoadBitmapListener listener) {
		if (TextUtils.isEmpty(url)) {
			imageView.setTag(R.id.image_loader_path, null);
			return;
		}
		imageView.setTag(R.id.image_loader_path, url);
		FileLoader.downLoadFile(url, new FileLoader.DownLoadFileListener() {
			@Override
			public void onDownLoadCompleted(String filPath, File file) {
				if (!url.equals(imageView.getTag(R.id.image_loader_path))) {
					return;
				}
				displayPhoto(imageView, file.getAbsolutePath(), new DownLoadBitmapListener() {
					@Override
					public void onDownLoadFailed(String path, Bitmap bitmap) {
						deliver(imageView, url, null, listener);
					}

					@Override
					public void onDownLoadCompleted(String path, Bitmap bitmap) {
						deliver(imageView, url, bitmap, listener);
					}
				});
			}

			@Override
			public void onDownLoadFailed(String filePath, File file) {
				if (url.equals(imageView.getTag(R.id.image_loader_path))) {
					deliver(imageView, url, null, listener);
				}
			}
		});
	}

	private static void deliver(ImageView imageView, String url, Bitmap bitmap,
			DownLoadBitmapListener listener) {
		if (listener != null) {
			if (bitmap != null) {
				listener.onDownLoadCompleted(url, bitmap);
			} else {
				listener.onDownLoadFailed(url, null);
			}
		} else if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private static int targetSize(ImageView imageView) {
		int size = Math.max(imageView.getWidth(), imageView.getHeight());
		return size > 0 ? size : imageView.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps the longer side at least size
	 * pixels. Returns null for a missing or unreadable file.
	 */
	private static Bitmap decode(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (longer / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
