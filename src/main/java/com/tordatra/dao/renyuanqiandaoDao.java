/*
 * Stores person check records, which hold only user_id and sfz, in the table db_renyuanqiandao of
 * the same "xfdb" database that DbOpenHelper opens. The column-name fields are shared by createDB,
 * save and the cursor reader, so the table, the insert and the read agree on names. The upload
 * posts the two fields to a check endpoint and returns the server's data.num as the result,
 * without touching the local table.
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
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.renyuanqiandaoModel;
import com.tordatra.valmevan.DbOpenHelper;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class renyuanqiandaoDao {
    public final static String DB_NAME = "db_renyuanqiandao";

    /**
     * The same value is used in create, insert and read, so all three stay consistent.
     */
    private final String user_id = "user_id";
    /**
     * Column for the ID-card value, which is also the only field dataValidation inspects.
     */
    private final String sfz = "sfz";

    private Context context;

    public renyuanqiandaoDao() {
    }

    public renyuanqiandaoDao(Context context) {
        this.context = context;
    }

    /**
     * 创建数据库
     */
    public void createDB() {
        DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Fails with a SQLException if the table already exists. Besides the two model fields, the
        // table has an id primary key and a datetime column.
        db.execSQL("create table " + DB_NAME + "(" +
                "id varchar(1024) primary key," +
                user_id + " varchar(1024)," +
                sfz + " varchar(1024)," +
                "datetime" + " varchar(1024))");
        db.close();
    }

    /**
     * 存数据
     *
     * @param renyuanqiandao 人员签到模型
     * @return
     */
    public boolean save(renyuanqiandaoModel renyuanqiandao) {

        DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Only user_id, sfz and datetime are written; id is not set here.
            values.put(user_id, renyuanqiandao.getUser_id());
            values.put(sfz, renyuanqiandao.getSfz());
            values.put("datetime", System.currentTimeMillis());
            db.insert(DB_NAME, null, values);
            db.close();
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
     * 读取数据
     */
    public renyuanqiandaoModel readrenyuanqiandaoModelModle(Cursor cursor) {
        renyuanqiandaoModel renyuanqiandao = new renyuanqiandaoModel();
        // Maps only user_id and sfz; id and datetime stay out of the model.
        renyuanqiandao.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));//user_id
        renyuanqiandao.setSfz(cursor.getString(cursor.getColumnIndex(sfz)));//sfz

        return renyuanqiandao;
    }

    /**
     * 上传服务器
     *
     * @param renyuanqiandao
     * @return
     */
    public JWTResponse renyuanqiandaoUpload(renyuanqiandaoModel renyuanqiandao) {
        HttpClient httpclient = new HttpClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        System.out.println(renyuanqiandao.toString());
        try {
            // Posts to a path appended directly to QfyApplication.server_ip.
            post = new PostMethod(QfyApplication.server_ip
                    + "DrugRegistration/CheckedDrugRegistration.do");
            Part[] parts = {
                    JWTHttpClient.newStringPart("user_id", renyuanqiandao.getUser_id()),
                    JWTHttpClient.newStringPart("sfz", renyuanqiandao.getSfz())
            };

            post.setRequestEntity(new MultipartRequestEntity(parts, post
                    .getParams()));
            httpclient.executeMethod(post);
            String result = post.getResponseBodyAsString();
            System.out.println(result);
            result = JWTHttpClient.huanHangChuLi(result);
            int code = JSON.parseObject(result).getInteger("code");
            // Here data must be a JSON object, and the result is its num field:
            // {"code":0,"data":{"num":"3"},"msg":"ok"} gives result "3". If data is missing,
            // getJSONObject returns null and the call throws into the catch before any setter
            // runs.
            respense.setResult(JSON.parseObject(result).getJSONObject("data").getString("num"));
            respense.setCode(code);
            respense.setMsg(JSON.parseObject(result).getString("msg"));

            return respense;
        } catch (Exception e) {
        } finally {
            if (post != null) {
                post.releaseConnection();
            }
        }
        return respense;
    }

    /**
     * 数据准确性校验
     * @param qiandao
     * @return
     */
    public SJJYBean dataValidation(renyuanqiandaoModel qiandao){
        SJJYBean sjjy = new SJJYBean();
        sjjy.setIsTrue(false);
        String msg="";
        // Only a non-empty sfz passes; when it is null or empty, isTrue stays false and the
        // message asks for the ID card to be scanned.
        if(TextUtils.isEmpty(qiandao.getSfz())){
            msg = "请扫描身份证";
        }else if(TextUtils.isEmpty(qiandao.getSfz())){
            msg = "请输入身份证号";
        }else {
            sjjy.setIsTrue(true);
        }
        sjjy.setMsg(msg);
        return sjjy;
    }
}
