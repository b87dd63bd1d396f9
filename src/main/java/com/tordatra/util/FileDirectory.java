/*
 * Builds fixed storage paths under a "qfy" folder in external storage, with one picture subfolder
 * for each kind of collected data, and copies an asset file into a target folder. The paths are
 * string constants computed once, when the class first loads.
 */
package com.tordatra.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 此文件描述应用内部文件位置信息
 */

public class FileDirectory {
    /**
     * Resolved at class load, so it reflects the external storage path at that moment.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/qfy/";
    public static final String PICTURE_PATH = PATH + "picture/";

    public static final String XXCT_TJDCJ = PATH + "tjdcj/";
    public static final String CONNDRE = PICTURE_PATH + "cond/";

    public static final String XXCJ_SXTCJ = PICTURE_PATH + "sxtcj/";
    public static final String YIJIANFANKUI = PICTURE_PATH + "yijianfankui/";  // 一键反馈 照片
    public static final String ZHDJ = PICTURE_PATH + "zhdj/";

    public static final String XXCJ_JKSCJ = PICTURE_PATH + "jkscj/";
    public static final String XXCJ_qwsb = PICTURE_PATH + "qwsb/";

    public static final String XXCJ_CZWHC = PICTURE_PATH + "czwhc/";  //出租屋和小场所信息采集
    public static final String XXCJ_WBCJ = PICTURE_PATH + "wbcj/";  //网吧采集
    public static final String XXCJ_LGYCJ = PICTURE_PATH + "lgycj/";  //旅馆业采集

    public static final String XXCJ_AMFWCJ = PICTURE_PATH + "amfucj/";
    public static final String XXCJ_LYCZCJ = PICTURE_PATH + "lyczcj/";
    public static final String XXCJ_WZCJ = PICTURE_PATH + "wzcj/";

    public static final String XXCJ_YJSB = PICTURE_PATH + "yjsb/";
    public static final String XXCJ_RYXDDJ = PICTURE_PATH + "ryxddj";
    public static final String XXCJ_RYDJ = PICTURE_PATH + "rydj/";

    public static final String HOUSE = PICTURE_PATH + "house/";  //房屋采集
    public static final String HOSTE = PICTURE_PATH + "hoste/";
    public static final String XXCJ_JQCJ = PICTURE_PATH + "jqcj/";

    public static final String XXCJ_CLCJ = PICTURE_PATH + "clcj/";  //小区车辆信息采集
    public static final String LEVEL = PICTURE_PATH + "level/";  //分级照片存放路径
    public static final String PATROL = PICTURE_PATH + "patrol/";  //巡逻照片存放路径
    public static final String BD = PICTURE_PATH + "bd/";  //签到保存路径


    public static final String CPSB = PICTURE_PATH + "cpsb/";
    public static final String LUYIN = PICTURE_PATH + "luyin/";  //录音存放位置文件夹

    public static String pzls = null;

    /**
     * 应用文件位置拷贝方法
     *
     * @param myContext  程序上下文
     * @param ASSETS_NAME  assets下的文件名
     * @param savePath  拷贝到手机上目标文件夹的路径
     * @param saveName  在目标存储下的文件名
     */
    public static void copy(Context myContext, String ASSETS_NAME, String savePath, String saveName) {
        // savePath "/x/db" and saveName "a.db" give "/x/db/a.db".
        String filename = savePath + "/" + saveName;
        File dir = new File(savePath);

        // 如果目录不存在，创建这个目录
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        // Any failure, such as a missing asset name, is printed and swallowed, so callers get no
        // signal that the copy did not happen.
        try {
            // 目标文件已存在时不再拷贝
            if (!(new File(filename)).exists()) {
                InputStream is = myContext.getResources().getAssets().open(ASSETS_NAME);
                FileOutputStream fos = new FileOutputStream(filename);
                // Copies in chunks of 7168 bytes; the loop stops when read returns -1 at end of
                // stream.
                byte[] buffer = new byte[7168];
                int count;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
