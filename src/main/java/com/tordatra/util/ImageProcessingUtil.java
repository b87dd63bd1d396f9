package com.tordatra.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tordatra.QfyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Photo files of the collection forms: camera targets, recompressed copies for upload, and their
 * removal afterwards. Images are brought down to fit 720×1280 before they are recompressed.
 */
public class ImageProcessingUtil {
	private static final String TAG = "ImageProcessingUtil";
	static final int MAX_WIDTH = 720;
	static final int MAX_HEIGHT = 1280;

	/** A new, not yet existing .jpg file in dir (created if missing), for the camera to write. */
	public static File getAlbumDir(String dir) {
		File folder = new File(dir);
		folder.mkdirs();
		return new File(folder, System.currentTimeMillis() + ".jpg");
	}

	/** Recompresses the photo at path in place at the given JPEG quality. */
	public static void saveImage(String path, int quality) {
		saveAsImage(path, path, quality);
	}

	/** Writes a recompressed JPEG copy of src to dest. */
	public static void saveAsImage(String src, String dest, int quality) {
		Bitmap bitmap = decodeFile(src, MAX_WIDTH, MAX_HEIGHT);
		if (bitmap != null) {
			compress(bitmap, dest, quality);
		}
	}

	/** Copies the picture picked in the gallery into the app's picture folder; returns the copy's path. */
	public static String selectImage(Activity activity, Intent data, int quality) {
		if (data == null || data.getData() == null) {
			return null;
		}
		File file = getAlbumDir(FileDirectory.PICTURE_PATH);
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			MyLog.e(TAG, e);
			return null;
		}
		saveImage(file.getAbsolutePath(), quality);
		return file.getAbsolutePath();
	}

	public static void deleteTempFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			new File(path).delete();
		}
	}

	public static boolean fileIsTrue(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/** A server image name as a full address under QfyApplication.server_ipimg. */
	public static String internetUri(String path) {
		return path.contains("://") ? path : QfyApplication.server_ipimg + path;
	}

	/**
	 * The pictures tiled in a square of the given width: one fills it, up to four make a 2×2 grid,
	 * more a 3×3 grid (the first nine). Null when there is nothing to draw or no width yet.
	 */
	public static Bitmap generateGroupAvator(List<Bitmap> bitmaps, int width) {
		if (width <= 0 || bitmaps.isEmpty()) {
			return null;
		}
		int count = Math.min(bitmaps.size(), 9);
		int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
		int gap = width / 60;
		int cell = (width - gap * (columns + 1)) / columns;
		Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		for (int i = 0; i < count; i++) {
			int left = gap + (i % columns) * (cell + gap);
			int top = gap + (i / columns) * (cell + gap);
			canvas.drawBitmap(bitmaps.get(i), null, new Rect(left, top, left + cell, top + cell), null);
		}
		return result;
	}

	/** Decodes path subsampled by a power of two until it fits maxWidth×maxHeight. */
	static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	static boolean compress(Bitmap bitmap, String path, int quality) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			return true;
		} catch (IOException e) {
			MyLog.e(TAG, e);
			return false;
		}
	}
}
