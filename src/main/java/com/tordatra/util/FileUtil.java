package com.tordatra.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/** Where a downloaded update package is kept, for the installer to open. */
	public static String downloadDir = Environment.getExternalStorageDirectory().getPath()
			+ "/tordatra/download/com.tordatra.apk";

	public static void createDir(String dir) {
		new File(dir).mkdirs();
	}

	public static void del(String path) {
		new File(path).delete();
	}

	public static boolean fileExist(String path) {
		return new File(path).exists();
	}

	/** Copies from to to, creating to's folder; false when the copy fails. */
	public static boolean fileCopy(String from, String to) {
		File target = new File(to);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			MyLog.e("FileUtil", e);
			return false;
		}
	}
}
