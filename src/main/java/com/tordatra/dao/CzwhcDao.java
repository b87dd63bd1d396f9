/*
 * Stores inspection records for the local "Czwhc" table in the "xfdb" SQLite database, validates
 * them, uploads them and removes their media files. createDB builds the table from the column-name
 * fields. save writes a CzwhcBean into it, and find and getCzwhcBean read rows back through read.
 * check validates a bean before it is used. http posts a bean as a multipart form and returns the
 * server's code and message. deleteFile removes the photo, file and voice files that the bean's
 * paths point to. Every database method opens its own helper and closes the connection before
 * returning, so no connection is shared between calls.
 */
package com.tordatra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.CzwhcBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.ImageProcessingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class CzwhcDao {
    /**
     * Only the one-argument constructor sets this. Every database method builds its DbOpenHelper
     * from it, so those methods get null when the no-argument constructor was used.
     */
    private Context context;
    public static final String DB_NAME = "Czwhc";


    /**
     * These column names are shared by createDB, save and read, so renaming one here changes the
     * table and both mappings together. http uses its own literal form-field names and is not
     * affected.
     */
    public final String user_id = "user_id";
    public final String housecode = "housecode";
    public final String houseaddress = "houseaddress";
    public final String results = "results";
    public final String buildingcode = "buildingcode";
    public final String img1 = "img1";
    public final String img2 = "img2";
    public final String img3 = "img3";
    public final String address = "address";
    public final String lon = "lon";
    public final String lat = "lat";
    public final String floortube = "floortube";
    public final String file1 = "file1";
    public final String videoAccessControl = "videoAccessControl";
    public final String file2 = "file2";
    public final String camera = "camera";
    public final String file3 = "file3";
    public final String fireHydrant = "fireHydrant";
    public final String file4 = "file4";
    public final String fireExtinguisher = "fireExtinguisher";
    public final String file5 = "file5";
    public final String voice = "voice";
    public final String note = "note";
    public final String collecttime = "collecttime";
    public final String uuid = "uuid";
    public final String creater = "creater";

    public CzwhcDao() {
    }

    public CzwhcDao(Context context) {
        this.context = context;
    }

    /**
     * 创建出租屋采集表
     */

    public void createDB() {
        // The statement has no "if not exists" clause. When the table already exists, execSQL
        // throws, and this method does not catch the exception.
        DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The id column is the primary key. "datetime" is a column not listed in the fields: save
        // fills it with the current time and find sorts by it. Every column is declared
        // varchar(1024).
        String sql = "create table " + DB_NAME
                + "(id varchar(1024) primary key,"
                + user_id + " varchar(1024),"
                + housecode + " varchar(1024),"
                + houseaddress + " varchar(1024),"
                + results + " varchar(1024),"
                + buildingcode + " varchar(1024),"
                + img1 + " varchar(1024),"
                + img2 + " varchar(1024),"
                + img3 + " varchar(1024),"
                + address + " varchar(1024),"
                + lon + " varchar(1024),"
                + lat + " varchar(1024),"
                + floortube + " varchar(1024),"
                + file1 + " varchar(1024),"
                + videoAccessControl + " varchar(1024),"
                + file2 + " varchar(1024),"
                + camera + " varchar(1024),"
                + file3 + " varchar(1024),"
                + fireHydrant + " varchar(1024),"
                + file4 + " varchar(1024),"
                + fireExtinguisher + " varchar(1024),"
                + file5 + " varchar(1024),"
                + voice + " varchar(1024),"
                + note + " varchar(1024),"
                + collecttime + " varchar(1024),"
                + uuid + " varchar(1024),"
                + creater + " varchar(1024),"
                + "datetime varchar(1024))";
        db.execSQL(sql);
        db.close();
    }

    /**
     * 获取出租屋采集表信息
     *
     * @return
     */
    public List<CzwhcBean> find() {
        List<CzwhcBean> result = new ArrayList<CzwhcBean>();
        SQLiteDatabase db = null;
        DbOpenHelper dbHelper = new DbOpenHelper(context,
                "xfdb");
        // save stores System.currentTimeMillis() in datetime, so rows come back in the order they
        // were saved, oldest first.
        String sql = "select * from " + DB_NAME + " order by "
                + "datetime" + " asc";
        // Any exception, such as a missing table, is printed and swallowed. The caller then
        // receives an empty or partly filled list instead of an error.
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(read(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 获取对象
     *
     * @param id
     * @return
     */
    public CzwhcBean getCzwhcBean(String id) {
        CzwhcBean edm = null;
        SQLiteDatabase db = null;
        String sql = "select * from " + DB_NAME + " where id=?";
        DbOpenHelper dbHelper = new DbOpenHelper(context,
                "xfdb");
        try {
            db = dbHelper.getReadableDatabase();
            // The id is bound as a parameter rather than concatenated into the SQL. The loop keeps
            // the last matching row, and because id is the primary key there is at most one.
            Cursor cursor = db.rawQuery(sql, new String[]{id});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    edm = read(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // This is null when no row matches or when the query failed.
        return edm;
    }

    /**
     * 添加数据
     *
     * @param czwhc
     * @return
     */

    public boolean save(CzwhcBean czwhc) {
        DbOpenHelper dbHelper = new DbOpenHelper(context,
                "xfdb");
        // This call sits outside the try block, so a failure to open the database propagates to
        // the caller instead of returning false.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Both id and the uuid column take getUuid(). Saving a second bean with the same uuid
            // breaks the primary key, insert returns -1, and the method returns false.
            values.put("id", czwhc.getUuid());
            values.put(user_id, czwhc.getUser_id());
            values.put(housecode, czwhc.getHousecode());
            values.put(houseaddress, czwhc.getHouseaddress());
            values.put(results, czwhc.getResults());
            values.put(buildingcode, czwhc.getBuildingcode());
            values.put(img1, czwhc.getImg1());
            values.put(img2, czwhc.getImg2());
            values.put(img3, czwhc.getImg3());
            values.put(address, czwhc.getAddress());
            values.put(lon, czwhc.getLon());
            values.put(lat, czwhc.getLat());
            values.put(floortube, czwhc.getFloortube());
            values.put(file1, czwhc.getFile1());
            values.put(videoAccessControl, czwhc.getVideoAccessControl());
            values.put(file2, czwhc.getFile2());
            values.put(camera, czwhc.getCamera());
            values.put(file3, czwhc.getFile3());
            values.put(fireHydrant, czwhc.getFireHydrant());
            values.put(file4, czwhc.getFile4());
            values.put(fireExtinguisher, czwhc.getFireExtinguisher());
            values.put(file5, czwhc.getFile5());
            values.put(voice, czwhc.getVoice());
            values.put(note, czwhc.getNote());
            values.put(collecttime, czwhc.getCollecttime());
            values.put(uuid, czwhc.getUuid());
            values.put(creater, czwhc.getCreater());
            // The timestamp is taken at insert time, not from collecttime, so it reflects when the
            // record was saved locally.
            values.put("datetime", System.currentTimeMillis());
            long rowId = db.insert(DB_NAME, null, values);
            // The connection is closed before rowId is checked, so both the success path and the
            // -1 path release it.
            db.close();
            if (rowId == -1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
                return false;
            }
        }
        return true;
    }


    /**
     * 将cursor信息赋值给对象
     *
     * @param cursor
     * @return
     */
    public CzwhcBean read(Cursor cursor) {
        // The id and datetime columns are not copied into the bean. The id can still be recovered
        // from uuid, because save writes the same value to both.
        CzwhcBean czwhc = new CzwhcBean();
        // getColumnIndex is looked up by name. Every name must therefore exist in the row, and the
        // select * queries in find and getCzwhcBean return all of them.
        czwhc.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));
        czwhc.setHousecode(cursor.getString(cursor.getColumnIndex(housecode)));
        czwhc.setHouseaddress(cursor.getString(cursor.getColumnIndex(houseaddress)));
        czwhc.setResults(cursor.getString(cursor.getColumnIndex(results)));
        czwhc.setBuildingcode(cursor.getString(cursor.getColumnIndex(buildingcode)));
        czwhc.setImg1(cursor.getString(cursor.getColumnIndex(img1)));
        czwhc.setImg2(cursor.getString(cursor.getColumnIndex(img2)));
        czwhc.setImg3(cursor.getString(cursor.getColumnIndex(img3)));
        czwhc.setAddress(cursor.getString(cursor.getColumnIndex(address)));
        czwhc.setLon(cursor.getString(cursor.getColumnIndex(lon)));
        czwhc.setLat(cursor.getString(cursor.getColumnIndex(lat)));
        czwhc.setFloortube(cursor.getString(cursor.getColumnIndex(floortube)));
        czwhc.setFile1(cursor.getString(cursor.getColumnIndex(file1)));
        czwhc.setVideoAccessControl(cursor.getString(cursor.getColumnIndex(videoAccessControl)));
        czwhc.setFile2(cursor.getString(cursor.getColumnIndex(file2)));
        czwhc.setCamera(cursor.getString(cursor.getColumnIndex(camera)));
        czwhc.setFile3(cursor.getString(cursor.getColumnIndex(file3)));
        czwhc.setFireHydrant(cursor.getString(cursor.getColumnIndex(fireHydrant)));
        czwhc.setFile4(cursor.getString(cursor.getColumnIndex(file4)));
        czwhc.setFireExtinguisher(cursor.getString(cursor.getColumnIndex(fireExtinguisher)));
        czwhc.setFile5(cursor.getString(cursor.getColumnIndex(file5)));
        czwhc.setVoice(cursor.getString(cursor.getColumnIndex(voice)));
        czwhc.setNote(cursor.getString(cursor.getColumnIndex(note)));
        czwhc.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));
        czwhc.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
        czwhc.setCreater(cursor.getString(cursor.getColumnIndex(creater)));
        return czwhc;

    }

    /**
     * Sends the record as multipart to the server. img, file and voice fields go as file parts
     * built from the stored paths; all else goes as strings.
     */
    public JWTResponse http(CzwhcBean czwhc) throws HttpException, IOException {
        JWTResponse jwtResponse = new JWTResponse();
        // 首先创建HttpClient
        HttpClient httpclient = JWTHttpClient.getClient();
        // 然后创建PostMethod
        String url = QfyApplication.server_ip
                + "RentalHouseV/CreateRentalHouseV.do";
        // The URL is server_ip with the endpoint path appended directly, with no separator added.
        PostMethod filesPost = new PostMethod(
                url);

        // The fields that hold local paths (img1 to img3, file1 to file5 and voice) go as file
        // parts. All other fields go as string parts, under the same names the table uses.
        Part[] parts = {
                JWTHttpClient.newStringPart("user_id", czwhc.getUser_id()),
                JWTHttpClient.newStringPart("housecode", czwhc.getHousecode()),
                JWTHttpClient.newStringPart("houseaddress", czwhc.getHouseaddress()),
                JWTHttpClient.newStringPart("results", czwhc.getResults()),
                JWTHttpClient.newStringPart("buildingcode", czwhc.getBuildingcode()),
                JWTHttpClient.newFilePart("img1", czwhc.getImg1()),
                JWTHttpClient.newFilePart("img2", czwhc.getImg2()),
                JWTHttpClient.newFilePart("img3", czwhc.getImg3()),
                JWTHttpClient.newStringPart("address", czwhc.getAddress()),
                JWTHttpClient.newStringPart("lon", czwhc.getLon()),
                JWTHttpClient.newStringPart("lat", czwhc.getLat()),
                JWTHttpClient.newStringPart("floortube", czwhc.getFloortube()),
                JWTHttpClient.newFilePart("file1", czwhc.getFile1()),
                JWTHttpClient.newStringPart("videoAccessControl", czwhc.getVideoAccessControl()),
                JWTHttpClient.newFilePart("file2", czwhc.getFile2()),
                JWTHttpClient.newStringPart("camera", czwhc.getCamera()),
                JWTHttpClient.newFilePart("file3", czwhc.getFile3()),
                JWTHttpClient.newStringPart("fireHydrant", czwhc.getFireHydrant()),
                JWTHttpClient.newFilePart("file4", czwhc.getFile4()),
                JWTHttpClient.newStringPart("fireExtinguisher", czwhc.getFireExtinguisher()),
                JWTHttpClient.newFilePart("file5", czwhc.getFile5()),
                JWTHttpClient.newFilePart("voice", czwhc.getVoice()),
                JWTHttpClient.newStringPart("note", czwhc.getNote()),
                JWTHttpClient.newStringPart("collecttime", czwhc.getCollecttime()),
                JWTHttpClient.newStringPart("uuid", czwhc.getUuid()),
                JWTHttpClient.newStringPart("creater", czwhc.getCreater())

        };

        filesPost.setRequestEntity(new MultipartRequestEntity(parts,
                filesPost.getParams()));
        // The returned HTTP status is not checked, so the body is parsed whatever the status.
        // Transport failures propagate as HttpException or IOException.
        httpclient.executeMethod(filesPost);
        String result = filesPost.getResponseBodyAsString();
        // The body passes through JWTHttpClient.huanHangChuLi before being parsed. A body that is
        // not a JSON object makes the parse below throw at runtime.
        result = JWTHttpClient.huanHangChuLi(result);
        // The body is parsed once per field. The response is expected to carry an integer "code"
        // and a string "msg".
        jwtResponse.setCode(JSON.parseObject(result).getInteger("code"));
        jwtResponse.setMsg(JSON.parseObject(result).getString("msg"));
        return jwtResponse;
    }

    /**
     * 数据验证
     */
    public SJJYBean check(CzwhcBean czwhc) {
        // The rules are tried in order and only the first failure is reported. isTrue becomes true
        // only when every rule in the chain passes. An empty msg means the check succeeded.
        SJJYBean sjjy = new SJJYBean();
        boolean isTrue = false;
        String msg = "";

        String res = czwhc.getResults();
        // These locals shadow the column-name fields. They hold the checkbox flags, not file
        // paths, and a flag counts as ticked only when it equals "1".
        String file1 = czwhc.getFloortube();//楼管员
        String file2 = czwhc.getVideoAccessControl();//视频门禁
        String file3 = czwhc.getCamera();//监控探头
        String file4 = czwhc.getFireHydrant();//消防栓
        String file5 = czwhc.getFireExtinguisher();//灭火器
        if (TextUtils.isEmpty(czwhc.getUser_id())) {
            msg = "登录无效，请重新登录！";
        } else if (TextUtils.isEmpty(czwhc.getResults())) {
            msg = "请选择核查结果！";
        } else if (TextUtils.isEmpty(czwhc.getHousecode()) ||
                !czwhc.getHousecode().matches("^[0-9a-zA-Z]{25}?$")) {
            msg = "请输入正确的房屋编码！";
        } else if (TextUtils.isEmpty(czwhc.getImg1()) || TextUtils.isEmpty(czwhc
                .getImg2())) {
            msg = "拍照记录的楼宇全景与门牌号必须拍摄！";
        } else if (TextUtils.isEmpty(czwhc.getAddress())
                || "获取地址中请稍后...".equals(czwhc.getAddress())) {
            msg = "请刷新获取回访后地址！";
        } else if (TextUtils.isEmpty(czwhc.getLon())) {
            msg = "请刷新获取回访后地址！";
        } else if (TextUtils.isEmpty(czwhc.getLat())) {
            msg = "请刷新获取回访后地址！";
        } else if (TextUtils.isEmpty(czwhc.getUuid())) {
            msg = "请重新进入采集界面！";
        } else if (TextUtils.isEmpty(czwhc.getCreater())) {
            msg = "登录无效，请重新登录！";
        } else if (!TextUtils.isEmpty(file1) && file1.equals("1") && TextUtils.isEmpty(czwhc.getFile1())) {
            msg = "你已勾选楼管员，请拍摄楼管员图像！";
        } else if (!TextUtils.isEmpty(file2) && file2.equals("1") && TextUtils.isEmpty(czwhc.getFile2())) {
            msg = "你已勾选视频门禁，请拍摄视频门禁图像！";
        } else if (!TextUtils.isEmpty(file3) && file3.equals("1") && TextUtils.isEmpty(czwhc.getFile3())) {
            msg = "你已勾选监控探头，请拍摄监控探头图像！";
        } else if (!TextUtils.isEmpty(file4) && file4.equals("1") && TextUtils.isEmpty(czwhc.getFile4())) {
            msg = "你已勾选消防栓，请拍摄消防栓图像！";
        } else if (!TextUtils.isEmpty(file5) && file5.equals("1") && TextUtils.isEmpty(czwhc.getFile5())) {
            msg = "你已勾选灭火器，请拍摄灭火器图像！";
        } else {
            isTrue = true;
        }
        // This runs after the chain whatever its outcome. When results is "1", buildingcode must
        // be exactly 25 characters of any kind. For example, if every other rule passes but
        // buildingcode has 20 characters, isTrue is reset to false and the message is replaced.
        // The same message replaces an earlier failure's message too.
        if (!TextUtils.isEmpty(res) && res.equals("1")) {
            String name = czwhc.getBuildingcode();
            if (TextUtils.isEmpty(name) || name.length() != 25) {
                isTrue = false;
                msg = "请输入正确的房屋编码";
            }
        }
        sjjy.setIsTrue(isTrue);
        sjjy.setMsg(msg);
        return sjjy;
    }

    /**
     * 删除照片对象
     *
     * @param czwhc
     */
    public void deleteFile(CzwhcBean czwhc) {

        // All nine stored paths are passed to ImageProcessingUtil.deleteTempFile, including the
        // required img1 and img2 and the voice recording. The database row is left unchanged, so
        // its paths remain stored afterwards.
        ImageProcessingUtil.deleteTempFile(czwhc.getFile1());
        ImageProcessingUtil.deleteTempFile(czwhc.getFile2());
        ImageProcessingUtil.deleteTempFile(czwhc.getFile3());
        ImageProcessingUtil.deleteTempFile(czwhc.getFile4());
        ImageProcessingUtil.deleteTempFile(czwhc.getFile5());
        ImageProcessingUtil.deleteTempFile(czwhc.getImg1());
        ImageProcessingUtil.deleteTempFile(czwhc.getImg2());
        ImageProcessingUtil.deleteTempFile(czwhc.getImg3());
        ImageProcessingUtil.deleteTempFile(czwhc.getVoice());
    }
}
