package com.velderen.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * Directory for the captured photos, created if missing, with a trailing "/".
     */
    public static String getWaterPhotoPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WaterPhoto");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
