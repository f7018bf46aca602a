package com.fenriro.community;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's photo gallery (MediaStore images) for the album screens: pictures taken before the test. */
public class Gallery extends ContentProvider {
	private static final List<File> photos = new ArrayList<File>();

	/** Puts n pictures into the gallery, newest first, and returns their files. */
	static List<File> fill(int n) throws IOException {
		File dir = java.nio.file.Files.createTempDirectory("dcim").toFile();
		for (int k = 1; k <= n; k++) {
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			image.setRGB(k, k, 0xff3366);
			File f = new File(dir, "IMG_00" + k + ".png");
			ImageIO.write(image, "png", f);
			photos.add(f);
		}
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		return photos;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		MatrixCursor c = new MatrixCursor(columns);
		for (int k = 0; k < photos.size(); k++) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				switch (columns[i]) {
				case MediaStore.Images.Media._ID: row[i] = k + 1; break;
				case MediaStore.Images.Media.DATA: row[i] = photos.get(k).getAbsolutePath(); break;
				case MediaStore.Images.Media.BUCKET_ID: row[i] = "1"; break;
				case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
				default: row[i] = 0; break;
				}
			}
			c.addRow(row);
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
