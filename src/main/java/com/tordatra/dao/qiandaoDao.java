/*
 * Stores visit records (qiandaoModel) in the local SQLite table db_qiandao, inside the database
 * that DbOpenHelper opens under the name "xfdb". It maps cursor rows back to models, uploads a
 * record as a multipart POST, checks that the ID-card field is filled, and deletes the two files a
 * record refers to. The column-name fields are shared by createDB, save and readqiandaoModle, so
 * the table, the insert and the read use the same names. createDB has to have created the table
 * before save can store rows or reads can find them. The upload sends the model's own fields and
 * never reads the local table.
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
import com.tordatra.bean.qiandaoModel;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.ImageProcessingUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class qiandaoDao {
    /**
     * Public and static so the table name can be used without an instance; every SQL call in this
     * class uses it.
     */
    public final static String DB_NAME = "db_qiandao";

    /**
     * Column names, each spelled the same as its field, used both in the CREATE TABLE statement
     * and as ContentValues and cursor keys.
     */
    private final String user_id = "user_id";
    private final String visitName = "visitName";
    private final String visitSex = "visitSex";
    private final String visitNation = "visitNation";
    private final String visitBirthday = "visitBirthday";
    private final String visitSfz = "visitSfz";
    private final String visitHousehold = "visitHousehold";
    private final String isAddressChange = "isAddressChange";
    private final String visitNewAddress = "visitNewAddress";
    private final String isTelChange = "isTelChange";
    private final String visitNewTel = "visitNewTel";
    private final String visitPurpose = "visitPurpose";
    private final String drugTest = "drugTest";
    private final String visitAddress = "visitAddress";
    private final String lon = "lon";
    private final String lat = "lat";
    private final String visitRemark = "visitRemark";

    /**
     * Unit, record and creator columns; save also writes uuid into the primary key column id.
     */
    private final String unitId = "unitId";
    private final String unitName = "unitName";
    private final String uuid = "uuid";
    private final String collecttime = "collecttime";
    private final String creater = "creater";

    /**
     * These hold the same strings that qiandaoUpload passes to JWTHttpClient.newFilePart and that
     * deleteqiandaoImage passes to ImageProcessingUtil.deleteTempFile.
     */
    private final String personimg = "personimg";
    private final String cardimg = "cardimg";

    /**
     * The database methods hand this to DbOpenHelper, so an instance built with the no-arg
     * constructor suits only the methods that do not open the database.
     */
    private Context context;


    public qiandaoDao() {
    }

    public qiandaoDao(Context context) {
        this.context = context;
    }

    /**
     * 创建数据库
     */
    public void createDB() {
        // The statement has no IF NOT EXISTS, so calling this once the table exists makes execSQL
        // throw a SQLException, which this method does not catch. Every column, "datetime"
        // included, is declared varchar.
        DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.execSQL("create table " + DB_NAME + "(" +
                "id varchar(1024) primary key," +
                user_id + " varchar(1024)," +
                visitName + " varchar(1024)," +
                visitSex + " varchar(1024)," +
                visitNation + " varchar(1024)," +
                visitBirthday + " varchar(1024)," +
                visitSfz + " varchar(1024)," +
                visitHousehold + " varchar(1024)," +
                isAddressChange + " varchar(1024)," +
                visitNewAddress + " varchar(1024)," +
                isTelChange + " varchar(1024)," +
                visitNewTel + " varchar(1024)," +
                visitPurpose + " varchar(2048)," +
                drugTest + " varchar(1024)," +
                visitAddress + " varchar(1024)," +
                lon + " varchar(1024)," +
                lat + " varchar(1024)," +
                unitId + " varchar(1024)," +
                unitName + " varchar(1024)," +
                uuid + " varchar(1024)," +
                collecttime + " varchar(1024)," +
                creater + " varchar(1024)," +
                visitRemark + " varchar(1024)," +
                personimg + " varchar(1024)," +
                cardimg + " varchar(1024)," +
                "datetime" + " varchar(1024))");
        db.close();
    }

    /**
     * 存数据
     *
     * @param qiandao 签到模型
     * @return
     */
    public boolean save(qiandaoModel qiandao) {

        // Each call opens its own helper and writable connection and closes it on both the normal
        // path and the exception path.
        DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // The model's uuid goes both into the primary key id and into its own uuid column, so
            // a second save with the same uuid conflicts on id.
            values.put("id", qiandao.getUuid());
            values.put(user_id, qiandao.getUser_id());
            values.put(visitName, qiandao.getVisitName());
            values.put(visitSex, qiandao.getVisitSex());
            values.put(visitNation, qiandao.getVisitNation());
            values.put(visitBirthday, qiandao.getVisitBirthday());
            values.put(visitSfz, qiandao.getVisitSfz());
            values.put(visitHousehold, qiandao.getVisitHousehold());
            values.put(isAddressChange, qiandao.getIsAddressChange());
            values.put(visitNewAddress, qiandao.getVisitNewAddress());
            values.put(isTelChange, qiandao.getIsTelChange());
            values.put(visitNewTel, qiandao.getVisitNewTel());
            values.put(visitPurpose, qiandao.getVisitPurpose());
            values.put(drugTest, qiandao.getDrugTest());
            values.put(visitAddress, qiandao.getVisitAddress());
            values.put(visitRemark,qiandao.getVisitRemark());
            values.put(lon, qiandao.getLon());
            values.put(lat, qiandao.getLat());
            values.put(unitId, qiandao.getUnitId());
            values.put(unitName, qiandao.getUnitName());
            values.put(uuid, qiandao.getUuid());
            values.put(collecttime, qiandao.getCollecttime());
            values.put(creater, qiandao.getCreater());
            values.put(personimg, qiandao.getPersonimg());
            values.put(cardimg, qiandao.getCardimg());
            // Stores the save time in epoch milliseconds, separate from the model's collecttime;
            // readqiandaoModle does not read this column back.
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
        // Here true means no exception was thrown; the row id that db.insert returns is not looked
        // at.
        return true;
    }



    /**
     * 读取数据
     */
    public qiandaoModel readqiandaoModle(Cursor cursor) {
        // Copies every column except id and datetime into a new model. The cursor must already sit
        // on a row and contain each named column, because getColumnIndex gives -1 for a missing
        // one.
        qiandaoModel qiandao = new qiandaoModel();
        qiandao.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));//user_id
        qiandao.setVisitSfz(cursor.getString(cursor.getColumnIndex(visitSfz)));//visitSfz
        qiandao.setVisitName(cursor.getString(cursor.getColumnIndex(visitName)));//visitName
        qiandao.setVisitSex(cursor.getString(cursor.getColumnIndex(visitSex)));//visitSex
        qiandao.setVisitNation(cursor.getString(cursor.getColumnIndex(visitNation)));//visitNation
        qiandao.setVisitBirthday(cursor.getString(cursor.getColumnIndex(visitBirthday)));//visitBirthday
        qiandao.setVisitHousehold(cursor.getString(cursor.getColumnIndex(visitHousehold)));//visitHousehold
        qiandao.setIsAddressChange(cursor.getString(cursor.getColumnIndex(isAddressChange)));//isAddressChange
        qiandao.setVisitNewAddress(cursor.getString(cursor.getColumnIndex(visitNewAddress)));//visitNewAddress
        qiandao.setIsTelChange(cursor.getString(cursor.getColumnIndex(isTelChange)));//isTelChange
        qiandao.setVisitNewTel(cursor.getString(cursor.getColumnIndex(visitNewTel)));//visitNewTel
        qiandao.setVisitPurpose(cursor.getString(cursor.getColumnIndex(visitPurpose)));//visitPurpose
        qiandao.setDrugTest(cursor.getString(cursor.getColumnIndex(drugTest)));//drugTest
        qiandao.setVisitAddress(cursor.getString(cursor.getColumnIndex(visitAddress)));//visitAddress
        qiandao.setVisitRemark(cursor.getString(cursor.getColumnIndex(visitRemark)));
        qiandao.setLon(cursor.getString(cursor.getColumnIndex(lon)));
        qiandao.setLat(cursor.getString(cursor.getColumnIndex(lat)));
        qiandao.setUnitName(cursor.getString(cursor.getColumnIndex(unitName)));//unitName
        qiandao.setUnitId(cursor.getString(cursor.getColumnIndex(unitId)));
        qiandao.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
        qiandao.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));//collecttime
        qiandao.setCreater(cursor.getString(cursor.getColumnIndex(creater)));//creater

        qiandao.setPersonimg(cursor.getString(cursor.getColumnIndex(personimg)));//personimg
        qiandao.setCardimg(cursor.getString(cursor.getColumnIndex(cardimg)));//cardimg

        return qiandao;
    }

    /**
     * 上传服务器
     *
     * @param qiandao
     * @return
     */
    public JWTResponse qiandaoUpload(qiandaoModel qiandao) {
        // A new HttpClient is made on each call, so uploads share no connection state.
        HttpClient httpclient = new HttpClient();
        PostMethod post = null;
        JWTResponse respense = new JWTResponse();
        System.out.println(qiandao.toString());
        try {
            // The path is appended directly to QfyApplication.server_ip, so server_ip has to end
            // with "/" for the URL to be well formed.
            post = new PostMethod(QfyApplication.server_ip
                    + "StaffVisit/CreateEntity.do");
            // There are twenty-two text parts and two file parts, and the part names match the
            // local column names one for one.
            Part[] parts = {
                    JWTHttpClient.newStringPart("user_id", qiandao.getUser_id()),
                    JWTHttpClient.newStringPart("visitName", qiandao.getVisitName()),
                    JWTHttpClient.newStringPart("visitSex", qiandao.getVisitSex()),
                    JWTHttpClient.newStringPart("visitNation", qiandao.getVisitNation()),

                    JWTHttpClient.newStringPart("visitBirthday", qiandao.getVisitBirthday()),
                    JWTHttpClient.newStringPart("visitSfz", qiandao.getVisitSfz()),
                    JWTHttpClient.newStringPart("visitHousehold", qiandao.getVisitHousehold()),
                    JWTHttpClient.newStringPart("isAddressChange", qiandao.getIsAddressChange()),

                    JWTHttpClient.newStringPart("visitNewAddress", qiandao.getVisitNewAddress()),
                    JWTHttpClient.newStringPart("isTelChange", qiandao.getIsTelChange()),
                    JWTHttpClient.newStringPart("visitNewTel", qiandao.getVisitNewTel()),
                    JWTHttpClient.newStringPart("visitPurpose", qiandao.getVisitPurpose()),

                    JWTHttpClient.newStringPart("drugTest", qiandao.getDrugTest()),
                    JWTHttpClient.newStringPart("visitAddress", qiandao.getVisitAddress()),
                    JWTHttpClient.newStringPart("visitRemark",qiandao.getVisitRemark()),

                    JWTHttpClient.newStringPart("lon", qiandao.getLon()),
                    JWTHttpClient.newStringPart("lat", qiandao.getLat()),
                    JWTHttpClient.newStringPart("unitId", qiandao.getUnitId()),
                    JWTHttpClient.newStringPart("unitName", qiandao.getUnitName()),

                    JWTHttpClient.newStringPart("uuid", qiandao.getUuid()),
                    JWTHttpClient.newStringPart("collecttime", qiandao.getCollecttime()),
                    JWTHttpClient.newStringPart("creater", qiandao.getCreater()),
                    JWTHttpClient
                            .newFilePart("personimg", qiandao.getPersonimg()),
                    JWTHttpClient.newFilePart("cardimg", qiandao.getCardimg())};

            post.setRequestEntity(new MultipartRequestEntity(parts, post
                    .getParams()));
            // The HTTP status that executeMethod returns is ignored; the outcome comes only from
            // the JSON body.
            httpclient.executeMethod(post);
            String result = post.getResponseBodyAsString();
            System.out.println(result);
            result = JWTHttpClient.huanHangChuLi(result);
            // The body should look like {"code":0,"data":"x","msg":"ok"}, which gives code 0,
            // result "x" and msg "ok". If "code" is absent, unboxing the null Integer throws
            // before any setter runs, so the catch below leaves respense as first constructed.
            int code = JSON.parseObject(result).getInteger("code");
            respense.setResult(JSON.parseObject(result).getString("data"));
            respense.setCode(code);
            respense.setMsg(JSON.parseObject(result).getString("msg"));
            return respense;
        } catch (Exception e) {
        } finally {
            // Runs on success and on failure, so the connection is released whichever path
            // returns.
            if (post != null) {
                post.releaseConnection();
            }
        }
        // Reached only after an exception, with respense holding only the fields set before the
        // failure, which is usually none.
        return respense;
    }


    /**
     * 删除本地图片文件
     *
     * @param qiandao
     */
    public static void deleteqiandaoImage(qiandaoModel qiandao) {
        // Static, so it can be called without a Context; it passes both image values of the model
        // to deleteTempFile, card image first.
        ImageProcessingUtil.deleteTempFile(qiandao.getCardimg());
        ImageProcessingUtil.deleteTempFile(qiandao.getPersonimg());
    }

    /**
     * 数据准确性校验
     * @param qiandao
     * @return
     */
    public SJJYBean dataValidation(qiandaoModel qiandao){
        // Only visitSfz is checked. Null or empty gives isTrue false with the prompt message, and
        // anything else gives isTrue true with an empty message.
        SJJYBean sjjy = new SJJYBean();
        sjjy.setIsTrue(false);
        String msg="";
        if(TextUtils.isEmpty(qiandao.getVisitSfz())){
            msg = "请输入身份证号";
        }else {
            sjjy.setIsTrue(true);
        }
        sjjy.setMsg(msg);
        return sjjy;
    }
}
