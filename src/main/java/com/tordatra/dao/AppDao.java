/*
 * Stores and reads the app's local records in one SQLite database named by APP_DB_NAME, opened
 * through DbOpenHelper. The create methods build the tables from the column-name constants, and
 * the insert, update, delete and query methods work on those tables by the same names. The static
 * read and huoQu methods turn the current cursor row into a bean by looking up each column by
 * name, so a cursor passed to them must contain every column they read. Most instance methods get
 * a database from the shared dbHelper field and close it before returning, while the create
 * methods and several getters build a fresh DbOpenHelper for one call. Exceptions inside the try
 * blocks are printed and swallowed, so callers see an empty list, null, zero or false instead of
 * an error.
 */
package com.tordatra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tordatra.QfyApplication;
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.BbLocusModle;
import com.tordatra.bean.CjLocusModle;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.DengJi;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.LocusModel;
import com.tordatra.bean.PolicePoint;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.bean.XiaoXiBean;
import com.tordatra.valmevan.CMD;
import com.tordatra.valmevan.ChatMsgEntry;
import com.tordatra.valmevan.DbOpenHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * APP数据库工具类
 *
 */
public class AppDao {

    /**
     * Shared helper used by the query, update and delete methods; each of those methods closes the
     * SQLiteDatabase it gets from here, so the next call obtains it again from the helper.
     */
    private DbOpenHelper dbHelper = null;
    /**
     * Kept so the create methods and getters can build their own DbOpenHelper on the same database
     * file.
     */
    private Context context;

    /**
     * Only stores the context and builds the helper; no table is created here, so callers must run
     * the matching create method before querying a table.
     */
    public AppDao(Context ctx) {
        this.context = ctx;
        dbHelper = new DbOpenHelper(ctx, APP_DB_NAME);
    }

    /**
     * File name passed to every DbOpenHelper built in this class, so all tables listed here live
     * in this one database.
     */
    public static final String APP_DB_NAME = "xfdb";

    /*****************************************************************************
     * 聊天图接口
     ************************************************************************************/

    public static final String MESSAGE_TABLE_NAME = "chatmsg";

    /**
     * Column names shared by several tables. ID is the key column in the chat, command cache and
     * record tables, and the non-unique track-group column in LOCUS.
     */
    public static final String ID = "id";
    public static final String USER_ID1 = "user_id";
    public static final String MSG = "msg";
    public static final String NAME1 = "name";
    public static final String LAT1 = "lat";
    public static final String LON1 = "lon";
    public static final String FILE1 = "file1";
    public static final String FILE2 = "file2";
    public static final String FILE3 = "file3";
    public static final String FILE4 = "file4";
    public static final String FILE5 = "file5";
    public static final String FILE6 = "file6";
    public static final String FILE7 = "file7";
    public static final String FILE8 = "file8";
    public static final String FILE9 = "file9";
    public static final String FILE10 = "file10";
    public static final String FILE11 = "file11";
    public static final String FILE12 = "file12";

    /**
     * Alarm-record columns, all created as varchar(1024) by createAlarm and read back by
     * getAlarm(Cursor).
     */
    public static final String TELNUMBER = "telNumber";
    public static final String ALERT_CODE = "alertCode";
    public static final String VOICE = "voice";
    public static final String VOICEi = "voicei";
    public static final String TAKEPICTIME = "takepictime";
    public static final String MNC = "mnc";
    public static final String LAC = "lac";
    public static final String CID = "cid";
    public static final String BSSS = "bsss";
    public static final String UUID = "uuid";
    public static final String SCENE = "scene";
    public static final String CALLPOLICE = "callpolice";
    public static final String CREATER = "creater";
    public static final String NOTE = "note";
    public static final String CRIMESCENE = "crimeScene";
    public static final String COMMUNITY = "community";
    public static final String ADDRESS = "address";
    public static final String COMMUNITYID = "communityId";
    public static final String UNITID = "unitId";
    public static final String UNITNAME = "unitName";
    public static final String ALARMPERSON = "alarmPerson";
    public static final String ALARMSEX = "alarmSex";
    public static final String FACTORYNAME = "factoryName";
    public static final String POLICEPRESENCE = "policePresence";
    public static final String QQNUMBER = "qqnumber";
    public static final String COOPERATEINVESTIGATION = "cooperateInvestigation";
    public static final String SATISFACTION = "satisfaction";
    public static final String ALARMSFZ = "alarmSfz";
    public static final String ALARMNAME = "alarmName";
    public static final String ALARMNATION = "alarmNation";
    public static final String ALARMBIRTHDAY = "alarmBirthday";
    public static final String ALARMHOUSEHOLD = "alarmHousehold";
    public static final String ALARM_CODE = "alarmCode";
    public static final String FIELDCONDITION = "fieldCondition";
    public static final String ISSINCEALERT = "isSinceAlert";
    public static final String REGISTRATION_CASE = "registrationCase";
    public static final String DATETIME = "datetime";
    /**
     * Name of the alarm table; getAlarm(String) and findAlarm read from it and createAlarm creates
     * it.
     */
    public static final String XXCJ_ALARM = "xxcj_ALARM";

    //------------------------------------------------------------------------------------------------------------------------------

    // 监控室采集
    public static final String CAIJITIME = "caijitime";
    /**
     * Lower-case aliases such as caijiren and policeStation are used by createJKSCJ; several hold
     * the same text as upper-case constants elsewhere, so either name addresses the same column.
     */
    public static final String caijiren = "caijiren";
    public static final String policeStation = "policeStation";
    /**
     * Same text as CAIJITIME, so readJianKongShi and readSheXiangTou can use CAIJITIME to read the
     * column that createJKSCJ created under this name.
     */
    public static final String caijitime = "caijitime";
    /**
     * Same text as ADDRESS, which is how readJianKongShi finds this column with ADDRESS.
     */
    public static final String address = "address";
    public static final String buildingCode = "buildingCode";
    public static final String community = "community";
    public static final String note = "note";
    public static final String state = "state";
    public static final String CHARGEMAN = "chargeMan";
    /**
     * IMG1 to IMG3 hold the same text as TIMG1 to TIMG3, so readPolicePoint can mix both sets of
     * names when reading one row.
     */
    public static final String IMG1 = "img1";
    public static final String IMG2 = "img2";
    public static final String IMG3 = "img3";
    public static final String WATCHMANNUM = "watchManNum";
    public static final String INSTALLDATE = "installDate";
    /**
     * Table built by createJKSCJ; read by readJianKongShi, counted against in tjJKS and deleted
     * from by updateJKSCJ.
     */
    public static final String XXCJ_JKSCJ = "xxcj_jkscj";

    //监控室采集

    //------------------------------------------------------------------------------------------------------------------------------

    // 车辆采集
    public static final String XXCJ_CLCJ = "xxcj_clcj";
    /**
     * Columns of the XXCJ_CLCJ table, created by createCLCJ and read back one to one by huoQuClcj.
     */
    public static final String CLCJ_SHIJIAN = "clcj_shiJian";
    public static final String CLCJ_DIDIAN = "clcj_diDian";
    public static final String CLCJ_CHEPAIHAOMA = "clcj_chePaiHaoMa";
    public static final String CLCJ_CHEPAIYANSE = "clcj_chePaiYanSe";
    public static final String CLCJ_YUANCHEPAIHAOMA = "clcj_yuanChePaiHaoMa";
    public static final String CLCJ_YUANCHEPAIYANSE = "clcj_yuanChePaiYanSe";
    public static final String CLCJ_YUANSEXIABIAO = "clcj_yanSeXiaBiao";
    public static final String CLCJ_YUANYANSEXIABIAO = "clcj_yuanYanSeXiaBiao";
    public static final String CLCJ_BEIZHU = "clcj_beiZhu";
    public static final String CLCJ_LUYIN = "clcj_luYin";
    public static final String CLCJ_USERID = "clcj_userID";
    public static final String CLCJ_JINGDU = "clcj_jingDu";
    public static final String CLCJ_WEIDU = "clcj_weiDu";
    public static final String CLCJ_MNC = "clcj_MNC";
    public static final String CLCJ_LAC = "clcj_LAC";
    public static final String CLCJ_CID = "clcj_CID";
    public static final String CLCJ_BSSS = "clcj_BSSS";
    public static final String CLCJ_IMG = "clcj_img";


    //------------------------------------------------------------------------------------------------------------------------------
    // 警情采集
    public static final String XXCJ_JQCJ = "xxcj_jqcj";
    /**
     * Columns for the XXCJ_JQCJ table; no create or read method here uses them.
     */
    public static final String JQCJ_USERID = "jqcj_userID";
    public static final String JQCJ_address = "jqcj_diDian";
    public static final String JQCJ_MNC = "jqcj_MNC";
    public static final String JQCJ_IMG1 = "jqcj_img1";
    public static final String JQCJ_IMG2 = "jqcj_img2";
    public static final String JQCJ_IMG3 = "jqcj_img3";
    public static final String JQCJ_IMG4 = "jqcj_img4";
    public static final String JQCJ_jqbh = "jqcj_alertCode";
    public static final String JQCJ_LUYIN = "jqcj_luYin";
    public static final String JQCJ_LAC = "jqcj_LAC";
    public static final String JQCJ_CID = "jqcj_CID";
    public static final String JQCJ_BSSS = "jqcj_BSSS";
    public static final String JQCJ_WEIDU = "jqcj_weiDu";
    public static final String JQCJ_JINGDU = "jqcj_jingDu";
    public static final String JQCJ_SHIJIAN = "jqcj_shiJian";
    //---------------------------------------------------------------------------------------------------------------------------------

    //人员登记
    public static final String XXCJ_RYDJ = "xxcj_rydj";
    public static final String RYDJ_SHIJIAN = "rydj_shiJian";
    public static final String RYDJ_address = "clcj_diDian";
    public static final String RYDJ_buildingCode = "rydj_buildingCode";
    public static final String RYDJ_note = "rydj_note";
    public static final String RYDJ_juZhuRenShu = "rydj_juZhuRenShu";
    public static final String RYDJ_isExist = "rydj_isExist";
    public static final String RYDJ_JINGDU = "rydj_jingDu";
    public static final String RYDJ_WEIDU = "rydj_weiDu";
    public static final String RYDJ_USERID = "rydj_userID";
    public static final String RYDJ_IMG1 = "rydj_img1";
    public static final String RYDJ_IMG2 = "rydj_img2";
    public static final String RYDJ_IMG3 = "rydj_img3";
    public static final String RYDJ_IMG4 = "rydj_img4";
    public static final String RYDJ_personName = "rydj_personName";
    public static final String RYDJ_personCardcode = "rydj_personCardcode";
    public static final String RYDJ_shiFouJuZhu = "rydj_shiFouJuZhu";
    public static final String RYDJ_shiFouBenRen = "rydj_shiFouBenRen";
    public static final String RYDJ_shouJiHao = "rydj_shouJiHao";

    /**
     * Extra person columns appended after the image columns in createRYDJ and read back at the end
     * of huoQuRYdj.
     */
    public static final String RYDJ_personSex= "rydj_personSex";
    public static final String RYDJ_personNation= "rydj_personNation";
    public static final String RYDJ_personBirthday= "rydj_personBirthday";
    public static final String RYDJ_personHousehold= "rydj_personHousehold";
    // 摄像头采集
    public static final String XXCJ_SXTCJ = "xxcj_sxtcj";

    /**
     * Columns of XXCJ_SXTCJ; USER_ID and LON hold the same text as USER_ID1 and LON1, which
     * readSheXiangTou uses for the same columns.
     */
    public static final String USER_ID = "user_id";
    public static final String CHARGE = "charge";
    public static final String CHARGE_TELNUMBER = "chargeTelnumber";
    public static final String LON = "lon";
    public static final String ISEXIST = "isExist";
    public static final String LAT = "lat";
    public static final String BELONGNAME = "belongName";
    public static final String BELONGPHONE = "belongPhone";
    public static final String SAVETIME = "saveTime";
    public static final String HOUSEAADDRESS = "houseAddress";
    public static final String CAMERATYPE = "cameraType";
    public static final String CAMERADIRECTION = "cameraDirection";
    public static final String CAMERACLASS = "cameraClass";
    public static final String CAMERAADDRESS = "cameraAddress";
    public static final String ATMCODE = "atmCode";
    public static final String BASESTATIONBELONG = "baseStationBelong";
    public static final String BASESTATIONNAME = "baseStationName";
    public static final String BASESTATIONCODE = "baseStationCode";
    public static final String CAMERAPLACE = "cameraPlace";
    /**
     * Same text as buildingCode, so the camera and monitoring-room tables share this column name.
     */
    public static final String BUILDINGCODE = "buildingCode";
    public static final String STATE = "state";
    public static final String INDOOROUTDOOR = "indoorOutdoor";
    //------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------------
    // 接收推送消息
    public static final String XIAO_XI_TUI_SONG = "xiao_xi_tui_song";
    /**
     * Columns of XIAO_XI_TUI_SONG, all varchar, filled by insertPushMessage and mapped by
     * huoQuXiaoXi.
     */
    public static final String XIAO_XI_NEI_RONG = "xiaoxineirong";
    public static final String XIAO_XI_LEI_XING = "xiaoxileixing";
    public static final String XIAO_XI_ZHUANG_TAI = "xiaoxizhuangtai";
    public static final String XIAO_XI_WANG_ZHI = "xiaoxiwangzhi";
    public static final String XIAO_XI_BIAO_TI = "xiaoxibiaoti";
    /**
     * Two point tables with almost the same layout; XXCJ_JLDCJ has the two duty-unit columns on
     * top of what XXCJ_TJDCJ has.
     */
    public static final String XXCJ_TJDCJ = "xxcj_tjdcj";
    public static final String XXCJ_JLDCJ = "xxcj_jldcj";
    public static final String TIMG1 = "img1";
    public static final String TIMG2 = "img2";
    public static final String TIMG3 = "img3";
    public static final String TIMG4 = "img4";
    public static final String TIMG5 = "img5";
    public static final String TIMG6 = "img6";
    public static final String TIMG7 = "img7";
    public static final String TIMG8 = "img8";
    /**
     * Column "time" in the point tables; readPolicePoint copies this one value into the
     * take-picture, create and update times of the bean.
     */
    public static final String TPTIME = "time";
    public static final String TLAT = "lat";
    public static final String TLON = "lon";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    /**
     * Point columns used by createTjdTable, createJldTable and readPolicePoint.
     */
    public static final String PADDRESS = "pointaddress";
    public static final String BLFJ = "belongfj";
    public static final String BLFJID = "belongfjid";
    public static final String BLPCS = "belongpcs";
    public static final String BLPCSID = "belongpcsid";
    public static final String BLJQ = "belongjq";
    public static final String BLJQID = "belongjqid";
    public static final String BLPT = "pointtype";
    public static final String BLPTN = "pointname";
    public static final String PHONE = "phone";
    /**
     * Present only in the XXCJ_JLDCJ schema, so a cursor given to readPolicePoint needs to come
     * from that table for these lookups to find a column.
     */
    public static final String DPUNITID = "dutyPoliceUnitId";
    public static final String DPUNITNAME = "dutyPoliceUnitName";
    /**
     * Same text as CREATER; the point tables are created with TCREATER and readPolicePoint reads
     * them with CREATER.
     */
    public static final String TCREATER = "creater";
    public static final String CAMERACODE = "cameracode";
    public static final String GPSTYPE = "gpstype";
    public static final String INTNUM = "intercomnumber";
    public static final String NAME = "name";
    public static final String CAMERANUM = "cameraNum";
    public static final String CAMERANORMALNUM = "cameraNormalNum";
    public static final String ISTRUE = "isTrue";
    public static final String MAINTENANCENAME = "maintenanceName";
    public static final String OWNER = "owner";
    /**
     * Table holding raw command strings with their UTC time, written by addCmdCacheToDb and read
     * in time order by findAllForCmdCache.
     */
    public static final String TASK_CMD_CACHE = "cmdcache";
    public static final String CMD = "cmd";
    /**
     * Duration column of the chat table, read into ChatMsgEntry by readChatMsgEntry.
     */
    public static final String MED_DURATION = "duration";
    //聊天
    public static final String MSGID = "msgid";
    /**
     * Chat table columns; MEDIA_ID and MEDIA_TYPE are read as long, the others as int or string,
     * in readChatMsgEntry.
     */
    public static final String MEDIA_ID = "mediaid";
    public static final String MSGTYPE = "msgtype";
    public static final String TEXT = "text";
    public static final String MED_PATH = "medpath";
    public static final String MEDIA_TYPE = "mediatype";
    /**
     * Stored as integers and compared against FLAG_NOT_UPLOADED and FLAG_UNREADED when a chat row
     * is read.
     */
    public static final String ISUPLOADED = "isuploaded";
    public static final String ISREADED = "isreaded";

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * 消息编号无效
     */
    public static final long MEDIA_ID_MAX = -1;

    /**
     * 消息未读
     */
    public static final int FLAG_UNREADED = 0;
    /**
     * 消息已读
     */
    public static final int FLAG_READED = 1;

    /**
     * 消息未上传
     */
    public static final int FLAG_NOT_UPLOADED = 0;
    /**
     * 消息已上传
     */
    public static final int FLAG_UPLOADED = 1;

    /**
     * 创建聊天表
     */
    public void createChatMsgTable() {
        // A plain create table fails when the table already exists; the exception is caught and
        // printed, so calling this again leaves the existing table and its rows unchanged.
        try {
            // A local helper shadows the field, so this method opens and closes its own connection
            // instead of the shared one.
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // ID is an integer primary key, so SQLite assigns it when an insert leaves it out and
            // it orders rows like a rowid.
            db.execSQL("create table " + MESSAGE_TABLE_NAME + "("
                    + ID + " integer primary key,"
                    + MSGID + " integer,"
                    + MSGTYPE + " integer,"
                    + ISREADED + " integer,"
                    + DATETIME + " integer,"
                    + NAME + " nvarchar(16),"
                    + TEXT + " nvarchar(512),"
                    + MEDIA_ID + " integer,"
                    + MEDIA_TYPE + " integer,"
                    + ISUPLOADED + " integer,"
                    + MED_DURATION + " integer,"
                    + MED_PATH + " nvarchar(128))");
            // Closing here releases the local helper's connection; on failure the close is skipped
            // and only the stack trace is printed.
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建任务指令缓存表
     */
    public void createCmdCacheTable() {
        // Same pattern as the chat table: create once, and later calls fail inside the try and are
        // only printed.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The integer primary key ID is what removeCmdCacheToDb deletes by and what
            // findAllForCmdCache passes to CMD.setId.
            db.execSQL("create table " + TASK_CMD_CACHE + "("
                    + ID + " integer primary key,"
                    + DATETIME + " integer,"
                    + CMD + " varchar(1024))");
            // Only the database is closed here; the local helper object is dropped with the
            // method.
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建推送消息表
     */
    public void createXiaoXiTuiSong() {
        // Builds the table used by insertPushMessage, gengXingXiaoXi and chaXunXiaoXiTuiSong; a
        // second call fails inside the try and is only printed.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // ID is text here, which fits insertPushMessage storing a random UUID string in it;
            // DATETIME is text too, so ordering by it compares characters, not numbers.
            db.execSQL("create table " + XIAO_XI_TUI_SONG + "("
                    + ID + " varchar(1024) primary key,"
                    + XIAO_XI_NEI_RONG + " varchar(1024),"
                    + XIAO_XI_LEI_XING + " varchar(1024),"
                    + XIAO_XI_ZHUANG_TAI + " varchar(1024),"
                    + XIAO_XI_WANG_ZHI + " varchar(1024),"
                    + XIAO_XI_BIAO_TI + " varchar(1024),"
                    + DATETIME + " varchar(1024))");
            db.close();
            // Unlike the other create methods, the local helper is closed as well as the database.
            dbHelper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建监控室采集表
     */
    public void createJKSCJ() {
        // Builds the monitoring-room record table; every column, including the times and counts,
        // is varchar(1024).
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Column names mix lower-case aliases and upper-case constants; readJianKongShi must
            // look up the same text values to find them.
            db.execSQL("create table " + XXCJ_JKSCJ + "("
                    + ID + " varchar(1024) primary key,"
                    + USER_ID + " varchar(1024),"
                    + LON + " varchar(1024),"
                    + LAT + " varchar(1024),"
                    + NAME + " varchar(1024),"
                    + CHARGEMAN + " varchar(1024),"
                    + PHONE + " varchar(1024),"
                    + CAMERANUM + " varchar(1024),"
                    + buildingCode + " varchar(1024),"
                    + note + " varchar(1024),"
                    + caijitime + " varchar(1024),"
                    + state + " varchar(1024),"
                    + caijiren + " varchar(1024),"
                    + policeStation + " varchar(1024),"
                    + address + " varchar(1024),"
                    + CAMERANORMALNUM + " varchar(1024),"
                    + IMG1 + " varchar(1024),"
                    + IMG2 + " varchar(1024),"
                    + IMG3 + " varchar(1024),"
                    + INSTALLDATE + " varchar(1024),"
                    + WATCHMANNUM + " varchar(1024),"
                    + community + " varchar(1024))");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建车辆采集表
     */
    public void createCLCJ() {
        // Builds the vehicle record table read by huoQuClcj, getCLCJ and chaXunCLCJ; it fails
        // inside the try if the table exists.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // DATETIME is the sort key used by chaXunCLCJ; as a varchar it sorts as text.
            db.execSQL("create table " + XXCJ_CLCJ + "("
                    + ID + " varchar(1024) primary key,"
                    + CLCJ_SHIJIAN + " varchar(1024),"
                    + CLCJ_DIDIAN + " varchar(1024),"
                    + CLCJ_CHEPAIHAOMA + " varchar(1024),"
                    + CLCJ_CHEPAIYANSE + " varchar(1024),"
                    + CLCJ_YUANSEXIABIAO + " varchar(1024),"
                    + CLCJ_YUANCHEPAIHAOMA + " varchar(1024),"
                    + CLCJ_YUANCHEPAIYANSE + " varchar(1024),"
                    + CLCJ_YUANYANSEXIABIAO + " varchar(1024),"
                    + CLCJ_BEIZHU + " varchar(1024),"
                    + CLCJ_LUYIN + " varchar(1024),"
                    + CLCJ_USERID + " varchar(1024),"
                    + CLCJ_JINGDU + " varchar(1024),"
                    + CLCJ_WEIDU + " varchar(1024),"
                    + CLCJ_MNC + " varchar(1024),"
                    + CLCJ_LAC + " varchar(1024),"
                    + CLCJ_CID + " varchar(1024),"
                    + CLCJ_BSSS + " varchar(1024),"
                    + CLCJ_IMG + " varchar(1024),"
                    + DATETIME + " varchar(1024))");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建人员登记表
     */
    public void createRYDJ() {
        // Builds the person registration table read by huoQuRYdj, getRYDJ and chaXunRYDJ.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The column order here does not matter to the readers, which look every column up by
            // name.
            db.execSQL("create table " + XXCJ_RYDJ + "("
                    + ID + " varchar(1024) primary key,"
                    + RYDJ_SHIJIAN + " varchar(1024),"
                    + RYDJ_address + " varchar(1024),"
                    + RYDJ_personName + " varchar(1024),"
                    + RYDJ_personCardcode + " varchar(1024),"
                    + RYDJ_buildingCode + " varchar(1024),"
                    + RYDJ_note + " varchar(1024),"
                    + RYDJ_shiFouJuZhu + " varchar(1024),"
                    + RYDJ_shiFouBenRen + " varchar(1024),"
                    + RYDJ_shouJiHao + " varchar(1024),"
                    + RYDJ_juZhuRenShu + " varchar(1024),"
                    + RYDJ_isExist + " varchar(1024),"
                    + RYDJ_JINGDU + " varchar(1024),"
                    + RYDJ_WEIDU + " varchar(1024),"
                    + RYDJ_USERID + " varchar(1024),"
                    + RYDJ_IMG1 + " varchar(1024),"
                    + RYDJ_IMG2 + " varchar(1024),"
                    + RYDJ_IMG3 + " varchar(1024),"
                    + RYDJ_IMG4 + " varchar(1024),"
                    + RYDJ_personSex + " varchar(1024),"
                    + RYDJ_personNation + " varchar(1024),"
                    + RYDJ_personBirthday + " varchar(1024),"
                    + RYDJ_personHousehold + " varchar(1024),"
                    + DATETIME + " varchar(1024))");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建摄像头采集表
     */
    public void createSXTCJ() {
        // Builds the camera record table; chaXunSXTCJ filters it by STATE and tjJKS counts rows by
        // HOUSEAADDRESS.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // CAIJITIME is stored as text but readSheXiangTou reads it with getLong and formats it
            // as a date, so it is expected to hold a millisecond timestamp.
            db.execSQL("create table " + XXCJ_SXTCJ + "("
                    + ID + " varchar(1024) primary key,"
                    + USER_ID + " varchar(1024),"
                    + CHARGE + " varchar(1024),"
                    + CHARGE_TELNUMBER + " varchar(1024),"
                    + LON + " varchar(1024),"
                    + ISEXIST + " varchar(1024),"
                    + LAT + " varchar(1024),"
                    + BELONGNAME + " varchar(1024),"
                    + BELONGPHONE + " varchar(1024),"
                    + SAVETIME + " varchar(1024),"
                    + HOUSEAADDRESS + " varchar(1024),"
                    + FACTORYNAME + " varchar(1024),"
                    + CAMERATYPE + " varchar(1024),"
                    + CAMERADIRECTION + " varchar(1024),"
                    + CAMERACLASS + " varchar(1024),"
                    + CAMERAADDRESS + " varchar(1024),"
                    + ATMCODE + " varchar(1024),"
                    + BASESTATIONBELONG + " varchar(1024),"
                    + BASESTATIONNAME + " varchar(1024),"
                    + BASESTATIONCODE + " varchar(1024),"
                    + CREATER + " varchar(1024),"
                    + CAMERAPLACE + " varchar(1024),"
                    + BUILDINGCODE + " varchar(1024),"
                    + CAIJITIME + " varchar(1024),"
                    + ISTRUE + " varchar(1024),"
                    + STATE + " varchar(1024),"
                    + IMG1 + " varchar(1024),"
                    + IMG2 + " varchar(1024),"
                    + IMG3 + " varchar(1024),"
                    + OWNER + " varchar(1024),"
                    + MAINTENANCENAME + " varchar(1024),"
                    + TELNUMBER + " varchar(1024),"
                    + INSTALLDATE + " varchar(1024),"
                    + INDOOROUTDOOR + " varchar(1024),"
                    + NOTE + " varchar(1024))");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 是否存在此表
     *
     * @return
     */
    public boolean tabbleIsExist(String tableName) {
        // Starts as false so any early exit or caught exception reports the table as missing.
        boolean result = false;
        // A null name returns false before any database is opened.
        if (tableName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // sqlite_master lists one row per schema object; count(*) gives 1 for an existing
            // table and 0 otherwise, e.g. "locus" gives 1 once createLocus has run.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            // The name is trimmed and bound as a parameter, so " locus " and "locus" give the same
            // answer.
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // count(*) always returns exactly one row, so this branch runs once whenever the query
            // succeeds.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
                cursor.close();
            }
            // Closes the shared helper's database; the next method reopens it through dbHelper.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查表的建表语句中是否含有该列名
     */
    public boolean checkColumnExists2(String tableName, String columnName) {
        // Answers by searching the stored create statement text of the table, not by reading its
        // real column list.
        boolean result = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The LIKE pattern wraps the name in %, so any create statement containing the text
            // passes; checking "img" on a table with img1 returns true, and % or _ inside
            // columnName act as wildcards.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            // A single matching sqlite_master row is enough to return true.
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released on success and on error; the
            // database itself is left open here.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Class cursor 聊天转换
     *
     * @param cursor
     * @return
     */
    public static ChatMsgEntry readChatMsgEntry(Cursor cursor) {
        // Reads one chat row by column name; the cursor must already be positioned on a row of
        // MESSAGE_TABLE_NAME or a query selecting the same columns.
        ChatMsgEntry entry = new ChatMsgEntry();
        entry.setMsgid(cursor.getInt(cursor.getColumnIndex(MSGID)));
        entry.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        entry.setText(cursor.getString(cursor.getColumnIndex(TEXT)));
        // DATETIME is read as a long and formatted by QfyApplication.TimeStamp2Date with the
        // pattern shown, so the column holds a numeric timestamp.
        String str_datetime = QfyApplication.TimeStamp2Date(cursor.getLong(cursor.getColumnIndex(DATETIME)), "yyyy-MM-dd HH:mm:ss");
        entry.setDate(str_datetime);
        // The same DATETIME column is read again with getInt for the UTC value passed to
        // setUtcTimes.
        entry.setUtcTimes(cursor.getInt(cursor.getColumnIndex(DATETIME)));
        entry.setName(cursor.getString(cursor.getColumnIndex(NAME)));
        entry.setMediaId(cursor.getLong(cursor.getColumnIndex(MEDIA_ID)));
        entry.setMediaType(cursor.getLong(cursor.getColumnIndex(MEDIA_TYPE)));
        entry.setDuration(cursor.getInt(cursor.getColumnIndex(MED_DURATION)));
        entry.setMedPath(cursor.getString(cursor.getColumnIndex(MED_PATH)));
        entry.setMsgType(cursor.getInt(cursor.getColumnIndex(MSGTYPE)));
        // Only FLAG_NOT_UPLOADED (0) maps to false; any other stored value, such as 1 or 2, marks
        // the entry as uploaded.
        if (cursor.getInt(cursor.getColumnIndex(ISUPLOADED)) == FLAG_NOT_UPLOADED) {
            entry.setIsuploaded(false);
        } else {
            entry.setIsuploaded(true);
        }
        // Likewise only FLAG_UNREADED (0) counts as unread; every other value is treated as read.
        if (cursor.getInt(cursor.getColumnIndex(ISREADED)) == FLAG_UNREADED) {
            entry.setIsReaded(false);
        } else {
            entry.setIsReaded(true);
        }
        return entry;
    }

    /**
     * 消息类型
     */
    public static final int FLAG_RECV_MSG = 0;

    /**
     * 发送消息
     */
    public static final int FLAG_SEND_MSG = 1;

    /**
     * 查询所有聊天记录（时间排序）
     *
     * @return
     */
    public List<ChatMsgEntry> findAllForChat() {
        // The list is created before the try, so an empty table or an error gives an empty list
        // and an error part way through gives the rows read so far.
        List<ChatMsgEntry> list = new ArrayList<ChatMsgEntry>();
        SQLiteDatabase db = null;
        try {
            // Ascending datetime puts the oldest message first; the column is integer, so it sorts
            // numerically.
            String sql = "select * from " + MESSAGE_TABLE_NAME + " order by datetime asc";
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // Each step maps the current row with readChatMsgEntry and appends it, keeping the
                // query order.
                while (cursor.moveToNext()) {
                    ChatMsgEntry entry = readChatMsgEntry(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The database is closed in finally so it is released whether or not the query threw.
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Class cursor 转换并返回对象，（巡逻点）
     *
     * @param cursor
     * @return
     */
    public static PolicePoint readPolicePoint(Cursor cursor) {
        // Maps one row of a point table; every column it looks up must be in the cursor, including
        // DPUNITID and DPUNITNAME, which exist only in the XXCJ_JLDCJ schema.
        PolicePoint policePoint = new PolicePoint();
        policePoint.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID)));
        policePoint.setBelongFj(cursor.getString(cursor.getColumnIndex(BLFJ)));
        policePoint.setBelongFjId(cursor.getString(cursor.getColumnIndex(BLFJID)));
        policePoint.setBelongPcs(cursor.getString(cursor.getColumnIndex(BLPCS)));
        policePoint.setBelongPcsId(cursor.getString(cursor.getColumnIndex(BLPCSID)));
        policePoint.setBelongJqId(cursor.getString(cursor.getColumnIndex(BLJQID)));
        policePoint.setBelongJq(cursor.getString(cursor.getColumnIndex(BLJQ)));
        policePoint.setPointType(cursor.getString(cursor.getColumnIndex(BLPT)));
        policePoint.setPointName(cursor.getString(cursor.getColumnIndex(BLPTN)));
        policePoint.setIntercomNumber(cursor.getString(cursor.getColumnIndex(INTNUM)));
        policePoint.setPointAddress(cursor.getString(cursor.getColumnIndex(PADDRESS)));
        policePoint.setLon(cursor.getString(cursor.getColumnIndex(LON)));
        policePoint.setLat(cursor.getString(cursor.getColumnIndex(LAT)));
        policePoint.setCameracode(cursor.getString(cursor.getColumnIndex(CAMERACODE)));
        policePoint.setTakepictime(cursor.getString(cursor.getColumnIndex(TPTIME)));
        policePoint.setCreater(cursor.getString(cursor.getColumnIndex(CREATER)));
        policePoint.setGpsType(cursor.getString(cursor.getColumnIndex(GPSTYPE)));
        // LAT and LON are read twice: once into lat and lon and once into gpsx and gpsy, so for a
        // row with lat "30.5" and lon "114.3" gpsx is "30.5" and gpsy is "114.3".
        policePoint.setGpsx(cursor.getString(cursor.getColumnIndex(LAT)));
        policePoint.setGpsy(cursor.getString(cursor.getColumnIndex(LON)));
        // The single TPTIME column fills take-picture, create and update time alike, so all three
        // are always equal after mapping.
        policePoint.setCreatetime(cursor.getString(cursor.getColumnIndex(TPTIME)));
        policePoint.setUpdatetime(cursor.getString(cursor.getColumnIndex(TPTIME)));
        // IMG1 to IMG3 and TIMG1 to TIMG3 name the same columns img1 to img3, so the two sets can
        // be mixed.
        policePoint.setImg1(cursor.getString(cursor.getColumnIndex(IMG1)));
        policePoint.setImg2(cursor.getString(cursor.getColumnIndex(IMG2)));
        policePoint.setImg3(cursor.getString(cursor.getColumnIndex(IMG3)));
        policePoint.setImg4(cursor.getString(cursor.getColumnIndex(TIMG4)));
        policePoint.setImg5(cursor.getString(cursor.getColumnIndex(TIMG5)));
        policePoint.setImg6(cursor.getString(cursor.getColumnIndex(TIMG6)));
        // img7 and img8 are only copied when they are non-null and non-empty, so the bean keeps
        // whatever default it had when the column is null or "".
        if (cursor.getString(cursor.getColumnIndex(TIMG7)) != null && !"".equals(cursor.getString(cursor.getColumnIndex(TIMG7)))) {
            policePoint.setImg7(cursor.getString(cursor.getColumnIndex(TIMG7)));
        }
        if (cursor.getString(cursor.getColumnIndex(TIMG8)) != null && !"".equals(cursor.getString(cursor.getColumnIndex(TIMG8)))) {
            policePoint.setImg8(cursor.getString(cursor.getColumnIndex(TIMG8)));
        }

        policePoint.setDutyPoliceUnitId(cursor.getString(cursor.getColumnIndex(DPUNITID)));
        policePoint.setDutyPoliceUnitName(cursor.getString(cursor.getColumnIndex(DPUNITNAME)));
        return policePoint;
    }
    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * Class cursor 转换并返回对象，（监控室采集）
     *
     * @param cursor
     * @return
     */
    public static JianKongShi readJianKongShi(Cursor cursor) {
        // Maps one row of XXCJ_JKSCJ; the uppercase and lowercase constants used here resolve to
        // the same column names as createJKSCJ used.
        JianKongShi entry = new JianKongShi();
        entry.setLat(cursor.getString(cursor.getColumnIndex(LAT)));
        entry.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID)));
        entry.setId(cursor.getString(cursor.getColumnIndex(ID)));
        entry.setLon(cursor.getString(cursor.getColumnIndex(LON)));
        entry.setName(cursor.getString(cursor.getColumnIndex(NAME)));
        entry.setChargeMan(cursor.getString(cursor.getColumnIndex(CHARGEMAN)));
        // CAIJITIME is read as a long and turned into "yyyy-MM-dd HH:mm:ss" text, so the bean
        // holds a formatted date, not the stored number.
        String str_datetime = QfyApplication.TimeStamp2Date(cursor.getLong(cursor.getColumnIndex(CAIJITIME)), "yyyy-MM-dd HH:mm:ss");
        entry.setCaijitime(str_datetime);
        entry.setPhone(cursor.getString(cursor.getColumnIndex(PHONE)));
        entry.setCameraNum(cursor.getString(cursor.getColumnIndex(CAMERANUM)));
        entry.setBuildingCode(cursor.getString(cursor.getColumnIndex(BUILDINGCODE)));
        entry.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
        entry.setState(cursor.getString(cursor.getColumnIndex(STATE)));
        entry.setCommunity(cursor.getString(cursor.getColumnIndex(COMMUNITY)));
        // policeStation and caijiren have no upper-case twins, so the lower-case constants are
        // used directly.
        entry.setPoliceStation(cursor.getString(cursor.getColumnIndex(policeStation)));
        entry.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
        entry.setCaijiren(cursor.getString(cursor.getColumnIndex(caijiren)));
        entry.setCameraNormalNum(cursor.getString(cursor.getColumnIndex(CAMERANORMALNUM)));
        entry.setImg1(cursor.getString(cursor.getColumnIndex(IMG1)));
        entry.setImg2(cursor.getString(cursor.getColumnIndex(IMG2)));
        entry.setImg3(cursor.getString(cursor.getColumnIndex(IMG3)));
        entry.setInstallDate(cursor.getString(cursor.getColumnIndex(INSTALLDATE)));
        entry.setWatchManNum(cursor.getString(cursor.getColumnIndex(WATCHMANNUM)));
        return entry;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    public static final String LOCUS = "locus";//巡更轨迹

    /**
     * Extra column of LOCUS read into LocusModel.setPatrolTime.
     */
    public static final String PATROL_TIME = "patrol_time";

    /**
     * 创建巡更轨迹表
     */
    public void createLocus() {
        // LOCUS has no primary key, so many rows can share one ID; the locus methods treat each ID
        // as one group of points and order them by DATETIME.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // USER_ID1 and USER_ID both hold "user_id", so readLocus and addDBLocus use USER_ID
            // for the column created here.
            db.execSQL("create table " + LOCUS + "("
                    + ID + " varchar(1024),"
                    + DATETIME + " varchar(1024),"
                    + TITLE + " varchar(1024),"
                    + TYPE + " varchar(1024),"
                    + ADDRESS + " varchar(1024),"
                    + STATUS + " varchar(1024),"
                    + PATROL_TIME + " varchar(1024),"
                    + LAT + " varchar(1024),"
                    + USER_ID1 + " varchar(1024),"
                    + LON + " varchar(1024))");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 巡更转换 生成 （巡更）
     *
     * @param cursor
     * @return
     */
    public static LocusModel readLocus(Cursor cursor) {
        // Copies one LOCUS row into a LocusModel; DATETIME goes into setTime as the raw stored
        // string.
        LocusModel entry = new LocusModel();
        entry.setId(cursor.getString(cursor.getColumnIndex(ID)));
        entry.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        entry.setTime(cursor.getString(cursor.getColumnIndex(DATETIME)));
        entry.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
        entry.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
        entry.setPatrolTime(cursor.getString(cursor.getColumnIndex(PATROL_TIME)));
        entry.setLat(cursor.getString(cursor.getColumnIndex(LAT)));
        entry.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
        entry.setLon(cursor.getString(cursor.getColumnIndex(LON)));
        entry.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
        return entry;
    }

    /**
     * 查询巡更packets 按照datetime排序
     */
    public List<String> finLocusPackets(String id) {
        // Returns the given id wrapped in a list when it has at least one row with status '1',
        // otherwise an empty list.
        SQLiteDatabase db = null;
        List<String> s = new ArrayList<String>();
        // Grouping on ID after filtering by that same ID leaves at most one row; e.g. id "A" with
        // statuses '1' and '0' yields ["A"], while id "A" with only '0' or '2' yields [].
        String sql = "Select t.ID  from LOCUS t  where t.status='1' and t.id = ? group by t.ID order by t.DATETIME desc";
        try {
            db = dbHelper.getReadableDatabase();
            // The id is bound as a parameter after String.valueOf, so a null id becomes the text
            // "null" and matches nothing unless such an ID was stored.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String ids = cursor.getString(cursor.getColumnIndex(ID));
                    s.add(ids);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return s;
    }

    /**
     * 查找所有packets 按照datetime排序
     */
    public List<LocusModel> finAllLocusPacket() {
        // Builds one LocusModel per track ID, taking the latest point of each group.
        List<LocusModel> list = new ArrayList<LocusModel>();
        SQLiteDatabase db = null;
        List<String> s = new ArrayList<String>();
        // First pass collects each distinct ID once; with GROUP BY, the datetime used to order the
        // groups comes from a row SQLite picks within each group.
        String sql = "Select t.ID  from LOCUS t group by t.ID order by t.DATETIME desc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ID));
                    s.add(id);
                }
                cursor.close();
            }
            // Second pass runs one query per ID on the same open database, so there is one extra
            // query for every group.
            for(int i=0;i<s.size();i++){
                String t = s.get(i);
                // Points of one ID are sorted by DATETIME as text, since the column is varchar;
                // "999" sorts after "1000", while values of equal length sort by time.
                String sqls = "Select * from LOCUS t where t.ID=? order by t.DATETIME";
                Cursor cu = db.rawQuery(sqls, new String[]{String.valueOf(t)});
                List<LocusModel> list1 = new ArrayList<LocusModel>();
                if (cu != null) {
                    while (cu.moveToNext()) {
                        LocusModel entry = readLocus(cu);
                        list1.add(entry);
                    }
                    cu.close();
                }
                // The last element after the ascending sort is the newest point; each ID came from
                // LOCUS, so its group holds at least one row.
                list.add(list1.get(list1.size()-1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally also covers an exception thrown during the per-ID loop; the list
            // then holds the groups finished before it.
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
    public List<BbLocusModle> finAllLocusPacket3() {
        List<BbLocusModle> list = new ArrayList<BbLocusModle>();
        SQLiteDatabase db = null;
        List<String> s = new ArrayList<String>();
        String sql = "Select t.ID  from LOCUS t group by t.ID order by t.DATETIME desc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ID));
                    s.add(id);
                }
                cursor.close();
            }
            for(int i=0;i<s.size();i++){
                String t = s.get(i);
                String sqls = "Select * from LOCUS t where t.ID=? order by t.DATETIME";
                Cursor cu = db.rawQuery(sqls, new String[]{String.valueOf(t)});
                List<BbLocusModle> list1 = new ArrayList<BbLocusModle>();
                if (cu != null) {
                    while (cu.moveToNext()) {
                    }
                    cu.close();
                }
                list.add(list1.get(list1.size()-1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Returns every point of one track ID, oldest first by the text order of datetime, mapped
     * through readLocus.
     */
    public List<LocusModel> finAllLocusDetailed(String id) {
        List<LocusModel> list = new ArrayList<LocusModel>();
        SQLiteDatabase db = null;
        String sql = "Select * from locus t where t.ID=? order by t.datetime";
        try {
            db = dbHelper.getReadableDatabase();
            // No matching rows simply leave the list empty.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocusModel entry = readLocus(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
    public List<BbLocusModle> finAllLocusDetailed3(String id) {
        List<BbLocusModle> list = new ArrayList<BbLocusModle>();
        SQLiteDatabase db = null;
        String sql = "Select * from locus t where t.ID=? order by t.datetime";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
    /**
     * Static so it can be called without an AppDao; it builds its own helper from
     * QfyApplication.getInstance() because there is no instance context.
     */
    public static boolean addDBLocus(LocusModel locus) {
        DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(), APP_DB_NAME);
        // The database is opened before the try, so a failure to open propagates to the caller
        // instead of returning false.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // ID is not unique in LOCUS, so adding a point with an existing ID appends it to that
            // track instead of replacing anything.
            values.put(ID, locus.getId());
            values.put(TITLE, locus.getTitle());
            // The model's time is stored as DATETIME, which later orders the points of each track.
            values.put(DATETIME, locus.getTime());

            values.put(ADDRESS, locus.getAddress());
            values.put(STATUS, locus.getStatus());
            values.put(PATROL_TIME, locus.getPatrolTime());
            values.put(LAT, locus.getLat());
            values.put(USER_ID, locus.getUserId());
            values.put(LON, locus.getLon());
            values.put(TYPE, locus.getType());
            // true only means no exception was thrown while building values or inserting.
            db.insert(LOCUS, null, values);
            db.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            db.close();
            return false;
        }
    }


    /**
     * Sets status '0' on every LOCUS row whose datetime equals time, across all track IDs; same
     * statement as updateLocuss and updateLocuss3.
     */
    public void updateLocuss2(String time) {
        SQLiteDatabase db = null;
        try {
            // datetime is compared as text, so time must match the stored string exactly, e.g.
            // "1690000000000" will not match "1690000000000.0".
            String sql = "update " + LOCUS +  " set " + STATUS + " = '0' where datetime = ?";
            db = dbHelper.getReadableDatabase();
            // execSQL runs the update through the handle returned by getReadableDatabase; the
            // object values are bound in order to the ? placeholders.
            db.execSQL(sql, new Object[]{String.valueOf(time)});
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
    /**
     * Identical to updateLocuss2: status '0' for all rows with the given datetime.
     */
    public void updateLocuss3(String time) {
        SQLiteDatabase db = null;
        try {
            String sql = "update " + LOCUS +  " set " + STATUS + " = '0' where datetime = ?";
            db = dbHelper.getReadableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(time)});
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Sets status '2' on every point of the given track ID, which takes that ID out of
     * finLocusPackets, since that method looks only for status '1'.
     */
    public void updateLocus(String id) {
        SQLiteDatabase db = null;
        try {
            String sql = "update " + LOCUS +  " set " + STATUS + " = '2' where id = ?";
            db = dbHelper.getReadableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(id)});
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Same statement as updateLocuss2 and updateLocuss3.
     */
    public void updateLocuss(String time) {
        SQLiteDatabase db = null;
        try {
            String sql = "update " + LOCUS +  " set " + STATUS + " = '0' where datetime = ?";
            db = dbHelper.getReadableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(time)});
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * 删除摄像头数据
     *
     * @param id
     */
    public void updateSXTCJ(String id) {
        // Deletes, rather than updates, the camera rows whose ID matches; no exception handling
        // here, so failures reach the caller.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // db.delete builds "ID=?" with the bound id, so only exact matches are removed and a
        // missing id removes nothing.
        db.delete(XXCJ_SXTCJ, ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }
    /**
     * 删除监控室数据
     *
     * @param id
     */
    public void updateJKSCJ(String id) {
        // Same delete by ID, on the monitoring-room table.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete(XXCJ_JKSCJ, ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }
    /**
     * 删除数据
     *
     * @param id
     */
    public void shanChuShuJu(String id, String biaoMing) {
        // Generic delete by ID on the table named by biaoMing; the table name goes straight into
        // the statement, so it must be one of the table constants.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete(biaoMing, ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * 清空整个数据表
     */
    public void shanChuShuJuQuan(String biaoMing) {
        // A null where clause makes SQLiteDatabase.delete remove every row while keeping the table
        // and its schema.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete(biaoMing, null, null);
        db.close();
    }

    public SheXiangTou getSXT(String sxt) {
        // Stays null when no row matches or the query throws.
        SheXiangTou sxtcj = null;
        // Local helper shadows the field, so this lookup uses its own connection.
        DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
        SQLiteDatabase db = null;
        String sql = "select * from xxcj_sxtcj where id=?";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sxt)});
            if (cursor != null) {
                // The loop keeps overwriting, so if several rows share the id the last one
                // returned wins; ID is the primary key here, so there is at most one.
                while (cursor.moveToNext()) {
                    sxtcj = readSheXiangTou(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return sxtcj;
    }

    /**
     * Same lookup pattern for one vehicle record, mapped by huoQuClcj; null when not found.
     */
    public ClcjBean getCLCJ(String sxt) {
        ClcjBean sxtcj = null;
        DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
        SQLiteDatabase db = null;
        String sql = "select * from "+ XXCJ_CLCJ + " where id=?";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sxt)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    sxtcj = huoQuClcj(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return sxtcj;
    }

    /**
     * Looks up one person registration by ID through huoQuRYdj; null when not found or on error.
     */
    public DengJi getRYDJ(String rydj) {
        DengJi rydjcj = null;
        DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
        SQLiteDatabase db = null;
        String sql = "select * from "+ XXCJ_RYDJ + " where id=?";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(rydj)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rydjcj = huoQuRYdj(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rydjcj;
    }

    /**
     * Looks up one monitoring-room record by ID through readJianKongShi; null when not found or on
     * error.
     */
    public JianKongShi getJKS(String sxt) {
        JianKongShi sxtcj = null;
        DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
        SQLiteDatabase db = null;
        String sql = "select * from " + XXCJ_JKSCJ + " where id=?";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sxt)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    sxtcj = readJianKongShi(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return sxtcj;
    }

    /**
     * Looks up one alarm by ID; the inner call resolves to the static getAlarm(Cursor) overload,
     * not back to this method.
     */
    public AlarmModel getAlarm(String id) {
        AlarmModel alarm = null;
        DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
        SQLiteDatabase db = null;
        String sql = "select * from " + XXCJ_ALARM + " where id=?";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    alarm = getAlarm(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return alarm;
    }

    /**
     * state picks the query: "0" or "1" filter by the state column without ordering, any other
     * value returns all rows by caijitime ascending as text.
     */
    public List<SheXiangTou> chaXunSXTCJ(String state) {
        List<SheXiangTou> list = new ArrayList<SheXiangTou>();
        SQLiteDatabase db = null;
        String sql;
        // state.equals runs before the try, so a null state throws a NullPointerException to the
        // caller instead of being caught.
        if (state.equals("0")){
            sql = "select * from " + XXCJ_SXTCJ + " where state='0'";
        } else if (state.equals("1")){
            sql = "select * from " + XXCJ_SXTCJ + " where state='1'";
        } else {
            sql = "select * from " + XXCJ_SXTCJ + " order by caijitime asc";
        }
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SheXiangTou entry = readSheXiangTou(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
    /**
     * Same three-way choice as chaXunSXTCJ, on the monitoring-room table; a null state also throws
     * before the try.
     */
    public List<JianKongShi> chaXunJKSCJ(String state) {
        List<JianKongShi> list = new ArrayList<JianKongShi>();
        SQLiteDatabase db = null;
        String sql;
        if (state.equals("0")){
            sql = "select * from " + XXCJ_JKSCJ + " where state='0'";
        } else if (state.equals("1")){
            sql = "select * from " + XXCJ_JKSCJ + " where state='1'";
        } else {
            sql = "select * from " + XXCJ_JKSCJ + " order by caijitime asc";
        }
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JianKongShi entry = readJianKongShi(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 查询所有车辆采集
     *
     * @return
     */
    public List<ClcjBean> chaXunCLCJ() {
        // All vehicle records oldest first by the text value of datetime; an empty table gives an
        // empty list.
        List<ClcjBean> list = new ArrayList<ClcjBean>();
        SQLiteDatabase db = null;
        String sql = "select * from " + XXCJ_CLCJ + " order by datetime asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ClcjBean entry = huoQuClcj(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 查询所有人员登记
     *
     * @return
     */
    public List<DengJi> chaXunRYDJ() {
        // All person registrations ordered by the datetime column as text, mapped by huoQuRYdj.
        List<DengJi> list = new ArrayList<DengJi>();
        SQLiteDatabase db = null;
        String sql = "select * from " + XXCJ_RYDJ + " order by datetime asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DengJi entry = huoQuRYdj(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 保存任务指令到数据库
     *
     * @param cmd
     */
    public void addCmdCacheToDb(String cmd, long utc) {
        // Inserts one cached command; ID is left out so SQLite assigns the next integer key, which
        // removeCmdCacheToDb later deletes by.
        DbOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        try {
            ContentValues values = new ContentValues();
            values.put("cmd", cmd);
            // utc is stored in an integer column, so findAllForCmdCache can sort on it numerically
            // and read it back with getLong.
            values.put("datetime", utc);
            dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            db = dbHelper.getWritableDatabase();
            db.insert(TASK_CMD_CACHE, null, values);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the database is closed only if it was opened, so an error building the
            // helper leaves nothing to close.
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除任务指令缓存 通过ID
     *
     * @param id
     */
    public void removeCmdCacheToDb(long id) {
        SQLiteDatabase db = null;
        // The long id is concatenated into the statement as a number, e.g. 42 gives "delete from
        // cmdcache where id = 42".
        String sql = "delete from " + TASK_CMD_CACHE + " where id = " + id;
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            db = dbHelper.getWritableDatabase();
            // Removes at most one row, since ID is the primary key; an unknown id deletes nothing.
            db.execSQL(sql);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 统计 houseAddress 等于该监控室编号的摄像头数量
     *
     * @param jks_id
     * @return
     */
    public int tjJKS(String jks_id) {
        // Counts camera rows whose HOUSEAADDRESS equals jks_id; returns 0 on no match or error.
        SQLiteDatabase db = null;
        int num = 0;
        String str = null;
        // The count is aliased as "count" so it can be fetched by column name below.
        String sql = "select count(*) count from " + XXCJ_SXTCJ + " where " + HOUSEAADDRESS + " = ?";
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(jks_id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // count(*) always returns one row, so the loop runs once and reads the value
                    // as a string.
                    str = cursor.getString(cursor.getColumnIndex("count"));
                }
                cursor.close();
            }
            db.close();
            // The string is parsed only when non-empty; e.g. "3" becomes 3, while a failed query
            // leaves num at 0.
            if (!TextUtils.isEmpty(str)) {
                num = Integer.parseInt(str);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (db != null) {
                db.close();
            }
        }
        return num;
    }

    /**
     * 查询所有任务指令
     *
     * @return
     */
    public LinkedList<CMD> findAllForCmdCache() {
        // Commands come back oldest first by the integer datetime and are appended in that order,
        // so the list head is the oldest command.
        LinkedList<CMD> list = new LinkedList<CMD>();
        SQLiteDatabase db = null;
        String sql = "select * from " + TASK_CMD_CACHE + " order by datetime asc";
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CMD cmd = new CMD();
                    // The stored text is parsed as JSON, so a row holding malformed JSON throws
                    // JSONException, ending the loop; the rows read before it are still returned.
                    String str = cursor.getString(cursor.getColumnIndex("cmd"));
                    JSONObject json = new JSONObject(str);
                    // optString yields "" when "type" is absent, so a command without a type gets
                    // an empty type, not null.
                    String type = json.optString("type");
                    // resp is true when tid is present, not null and not empty. It is false when
                    // tid is missing, null or empty.
                    boolean resp = !json.isNull("tid") && !TextUtils.isEmpty(json.optString("tid")); // tid 有值 resp  为true
                    // For a row {"type":"a","tid":"7"}, the command gets resp true and type "a";
                    // for {"type":"a","tid":""}, resp is false.
                    cmd.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    cmd.setCmd(str);
                    cmd.setResp(resp);
                    cmd.setType(type);
                    // The datetime column holds the utc value written by addCmdCacheToDb.
                    cmd.setUTCtime(cursor.getLong(cursor.getColumnIndex("datetime")));
                    list.addLast(cmd);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 查询所有警情
     *
     * @return
     */
    public List<AlarmModel> findAlarm() {
        // All alarms ordered by the datetime column, which is varchar, so ordering is by text;
        // each row maps through getAlarm(Cursor).
        List<AlarmModel> list = new ArrayList<AlarmModel>();
        SQLiteDatabase db = null;
        String sql = "select * from " + XXCJ_ALARM + " order by datetime asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AlarmModel entry = getAlarm(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Class cursor 转换并返回对象，（接收信息）
     *
     * @param cursor
     * @return
     */
    public static XiaoXiBean huoQuXiaoXi(Cursor cursor) {
        // Maps one row of XIAO_XI_TUI_SONG; every value, including the status and the time, stays
        // a string.
        XiaoXiBean entry = new XiaoXiBean();
        entry.setBt(cursor.getString(cursor.getColumnIndex(XIAO_XI_BIAO_TI)));
        entry.setId(cursor.getString(cursor.getColumnIndex(ID)));
        entry.setLx(cursor.getString(cursor.getColumnIndex(XIAO_XI_LEI_XING)));
        entry.setNr(cursor.getString(cursor.getColumnIndex(XIAO_XI_NEI_RONG)));
        entry.setShiJian(cursor.getString(cursor.getColumnIndex(DATETIME)));
        entry.setUrl(cursor.getString(cursor.getColumnIndex(XIAO_XI_WANG_ZHI)));
        entry.setZhuangTai(cursor.getString(cursor.getColumnIndex(XIAO_XI_ZHUANG_TAI)));
        return entry;
    }


    /**
     * Class cursor 转换并返回对象
     *
     * @param cursor
     * @return
     */
    public static SheXiangTou readSheXiangTou(Cursor cursor) {
        // Maps one row of XXCJ_SXTCJ by column name; LAT, USER_ID1 and LON1 resolve to the lat,
        // user_id and lon columns of that table.
        SheXiangTou entry = new SheXiangTou();
        entry.setLat(cursor.getString(cursor.getColumnIndex(LAT)));
        entry.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID1)));
        entry.setLon(cursor.getString(cursor.getColumnIndex(LON1)));
        // CAIJITIME is read as a long and formatted with TimeStamp2Date before it is stored as
        // text in the bean.
        String str_caijitime = QfyApplication.TimeStamp2Date(cursor.getLong(cursor.getColumnIndex(CAIJITIME)), "yyyy-MM-dd HH:mm:ss");

        entry.setCaiJiTime(str_caijitime);
        entry.setBelongName(cursor.getString(cursor.getColumnIndex(BELONGNAME)));
        entry.setBelongPhone(cursor.getString(cursor.getColumnIndex(BELONGPHONE)));
        entry.setSaveTime(cursor.getString(cursor.getColumnIndex(SAVETIME)));
        entry.setHouseAddress(cursor.getString(cursor.getColumnIndex(HOUSEAADDRESS)));
        entry.setFactoryName(cursor.getString(cursor.getColumnIndex(FACTORYNAME)));   /* 厂家名称*/
        entry.setCameraType(cursor.getString(cursor.getColumnIndex(CAMERATYPE)));
        entry.setCameraDirection(cursor.getString(cursor.getColumnIndex(CAMERADIRECTION)));
        entry.setCameraClass(cursor.getString(cursor.getColumnIndex(CAMERACLASS)));
        entry.setCameraAddress(cursor.getString(cursor.getColumnIndex(CAMERAADDRESS)));
        entry.setAtmCode(cursor.getString(cursor.getColumnIndex(ATMCODE)));
        entry.setBaseStationBelong(cursor.getString(cursor.getColumnIndex(BASESTATIONBELONG)));
        entry.setBaseStationName(cursor.getString(cursor.getColumnIndex(BASESTATIONNAME)));
        entry.setBaseStationCode(cursor.getString(cursor.getColumnIndex(BASESTATIONCODE)));
        entry.setCreater(cursor.getString(cursor.getColumnIndex(CREATER)));
        entry.setCameraPlace(cursor.getString(cursor.getColumnIndex(CAMERAPLACE)));
        entry.setBuildingCode(cursor.getString(cursor.getColumnIndex(BUILDINGCODE)));
        entry.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
        entry.setState(cursor.getString(cursor.getColumnIndex(STATE)));
        entry.setId(cursor.getString(cursor.getColumnIndex(ID)));
        entry.setIsExist(cursor.getString(cursor.getColumnIndex(ISEXIST)));
        entry.setCharge(cursor.getString(cursor.getColumnIndex(CHARGE)));
        entry.setChargeTelnumber(cursor.getString(cursor.getColumnIndex(CHARGE_TELNUMBER)));
        entry.setImg1(cursor.getString(cursor.getColumnIndex(IMG1)));
        entry.setImg2(cursor.getString(cursor.getColumnIndex(IMG2)));
        entry.setIsTrue(cursor.getString(cursor.getColumnIndex(ISTRUE)));
        entry.setImg3(cursor.getString(cursor.getColumnIndex(IMG3)));
        entry.setOwner(cursor.getString(cursor.getColumnIndex(OWNER)));
        entry.setMaintenanceName(cursor.getString(cursor.getColumnIndex(MAINTENANCENAME)));
        entry.setTelNumber(cursor.getString(cursor.getColumnIndex(TELNUMBER)));
        entry.setInstallDate(cursor.getString(cursor.getColumnIndex(INSTALLDATE)));
        entry.setIndoorOutdoor(cursor.getString(cursor.getColumnIndex(INDOOROUTDOOR)));
        return entry;
    }

    /**
     * Class cursor 转换并返回对象
     *
     * @param cursor
     * @return
     */
    public static AlarmModel getAlarm(Cursor cursor) {
        // Maps one row of the alarm table; every field is read with getString, so numeric-looking
        // values come back as text.
        AlarmModel entry = new AlarmModel();
        entry.setId(cursor.getString(cursor.getColumnIndex(ID)));
        entry.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID1)));
        entry.setLon(cursor.getString(cursor.getColumnIndex(LON1)));
        entry.setLat(cursor.getString(cursor.getColumnIndex(LAT1)));
        entry.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
        entry.setFile1(cursor.getString(cursor.getColumnIndex(FILE1)));
        entry.setFile2(cursor.getString(cursor.getColumnIndex(FILE2)));
        entry.setFile3(cursor.getString(cursor.getColumnIndex(FILE3)));
        entry.setFile4(cursor.getString(cursor.getColumnIndex(FILE4)));
        entry.setFile5(cursor.getString(cursor.getColumnIndex(FILE5)));
        entry.setFile6(cursor.getString(cursor.getColumnIndex(FILE6)));
        entry.setFile7(cursor.getString(cursor.getColumnIndex(FILE7)));
        entry.setFile8(cursor.getString(cursor.getColumnIndex(FILE8)));
        entry.setFile9(cursor.getString(cursor.getColumnIndex(FILE9)));
        entry.setFile10(cursor.getString(cursor.getColumnIndex(FILE10)));
        entry.setFile11(cursor.getString(cursor.getColumnIndex(FILE11)));
        entry.setFile12(cursor.getString(cursor.getColumnIndex(FILE12)));
        // TELNUMBER and the following columns are read by the same names createAlarm used for
        // them.
        entry.setTelnumber(cursor.getString(cursor.getColumnIndex(TELNUMBER)));
        entry.setAlertCode(cursor.getString(cursor.getColumnIndex(ALERT_CODE)));
        entry.setVoice(cursor.getString(cursor.getColumnIndex(VOICE)));
        entry.setTakepictime(cursor.getString(cursor.getColumnIndex(TAKEPICTIME)));

        entry.setMnc(cursor.getString(cursor.getColumnIndex(MNC)));
        entry.setLac(cursor.getString(cursor.getColumnIndex(LAC)));
        entry.setCid(cursor.getString(cursor.getColumnIndex(CID)));
        entry.setBsss(cursor.getString(cursor.getColumnIndex(BSSS)));
        entry.setUuid(cursor.getString(cursor.getColumnIndex(UUID)));
        entry.setScene(cursor.getString(cursor.getColumnIndex(SCENE)));
        entry.setCallpolice(cursor.getString(cursor.getColumnIndex(CALLPOLICE)));
        entry.setCreater(cursor.getString(cursor.getColumnIndex(CREATER)));
        entry.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));

        entry.setCrimeScene(cursor.getString(cursor.getColumnIndex(CRIMESCENE)));
        entry.setCommunity(cursor.getString(cursor.getColumnIndex(COMMUNITY)));
        entry.setMsg(cursor.getString(cursor.getColumnIndex(MSG)));
        entry.setCommunityId(cursor.getString(cursor.getColumnIndex(COMMUNITYID)));
        entry.setUnitId(cursor.getString(cursor.getColumnIndex(UNITID)));
        entry.setUnitName(cursor.getString(cursor.getColumnIndex(UNITNAME)));


        entry.setAlarmPerson(cursor.getString(cursor.getColumnIndex(ALARMPERSON)));
        entry.setPolicePresence(cursor.getString(cursor.getColumnIndex(POLICEPRESENCE)));
        entry.setCooperateInvestigation(cursor.getString(cursor.getColumnIndex(COOPERATEINVESTIGATION)));
        entry.setSatisfaction(cursor.getString(cursor.getColumnIndex(SATISFACTION)));
        entry.setFieldCondition(cursor.getString(cursor.getColumnIndex(FIELDCONDITION)));
        entry.setAlarmSfz(cursor.getString(cursor.getColumnIndex(ALARMSFZ)));
        entry.setAlarmName(cursor.getString(cursor.getColumnIndex(ALARMNAME)));
        entry.setAlarmSex(cursor.getString(cursor.getColumnIndex(ALARMSEX)));
        entry.setAlarmNation(cursor.getString(cursor.getColumnIndex(ALARMNATION)));
        entry.setAlarmBirthday(cursor.getString(cursor.getColumnIndex(ALARMBIRTHDAY)));
        entry.setAlarmHousehold(cursor.getString(cursor.getColumnIndex(ALARMHOUSEHOLD)));
        entry.setQqnumber(cursor.getString(cursor.getColumnIndex(QQNUMBER)));
        entry.setIsSinceAlert(cursor.getString(cursor.getColumnIndex(ISSINCEALERT)));
        entry.setRegistrationCase(cursor.getString(cursor.getColumnIndex(REGISTRATION_CASE)));
        entry.setAlarmCode(cursor.getString(cursor.getColumnIndex(ALARM_CODE)));
        return entry;
    }

    /**
     * 创建 警情表
     */
    public void createAlarm() {
        // Builds the alarm table, with ID as a text primary key and every other column as
        // varchar(1024).
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A second call fails because the table exists; the exception is only printed.
            db.execSQL("create table " + XXCJ_ALARM + "("
                    + ID + " varchar(1024) primary key,"
                    + USER_ID + " varchar(1024),"
                    + LON + " varchar(1024),"
                    + LAT + " varchar(1024),"
                    + ADDRESS + " varchar(1024),"
                    + FILE1 + " varchar(1024),"
                    + FILE2 + " varchar(1024),"
                    + FILE3 + " varchar(1024),"
                    + FILE4 + " varchar(1024),"
                    + FILE5 + " varchar(1024),"
                    + FILE6 + " varchar(1024),"
                    + FILE7 + " varchar(1024),"
                    + FILE8 + " varchar(1024),"
                    + FILE9 + " varchar(1024),"
                    + FILE10 + " varchar(1024),"
                    + FILE11 + " varchar(1024),"
                    + FILE12 + " varchar(1024),"
                    + TELNUMBER + " varchar(1024),"
                    + ALERT_CODE + " varchar(1024),"
                    + VOICE + " varchar(1024),"
                    + TAKEPICTIME + " varchar(1024),"
                    + MNC + " varchar(1024),"
                    + LAC + " varchar(1024),"
                    + CID + " varchar(1024),"
                    + BSSS + " varchar(1024),"
                    + UUID + " varchar(1024),"
                    + SCENE + " varchar(1024),"
                    + CALLPOLICE + " varchar(1024),"
                    + CREATER + " varchar(1024),"
                    + NOTE + " varchar(1024),"
                    + CRIMESCENE + " varchar(1024),"
                    + COMMUNITY + " varchar(1024),"
                    + MSG + " varchar(1024),"
                    + COMMUNITYID + " varchar(1024),"
                    + UNITID + " varchar(1024),"
                    + UNITNAME + " varchar(1024),"
                    + ALARMPERSON + " varchar(1024),"
                    + POLICEPRESENCE + " varchar(1024),"
                    + COOPERATEINVESTIGATION + " varchar(1024),"
                    + SATISFACTION + " varchar(1024),"
                    + REGISTRATION_CASE + " varchar(1024),"
                    + ALARM_CODE + " varchar(1024),"
                    + FIELDCONDITION + " varchar(1024),"
                    + ALARMSFZ + " varchar(1024),"
                    + ALARMNAME + " varchar(1024),"
                    + ALARMSEX + " varchar(1024),"
                    + ALARMNATION + " varchar(1024),"
                    + ALARMBIRTHDAY + " varchar(1024),"
                    + ALARMHOUSEHOLD + " varchar(1024),"
                    + QQNUMBER + " varchar(1024),"
                    + ISSINCEALERT + " varchar(1024),"
                    + DATETIME + " varchar(1024))");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建 巡逻点表
     *
     * @param
     * @return
     */
    public void createTjdTable() {
        // Builds the XXCJ_TJDCJ point table; the first column is an autoincrement "_id", not ID,
        // so rows get increasing keys that are not reused after a delete.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // TIMG1 to TIMG3 produce the names img1 to img3, the same ones IMG1 to IMG3 give,
            // which readPolicePoint relies on.
            db.execSQL("create table " + XXCJ_TJDCJ + "("
                    + "_id integer primary key autoincrement ,"
                    + USER_ID + " varchar(1024),"
                    + BLFJ + " varchar(1024),"       // belongfj
                    + BLFJID + " varchar(1024),"
                    + BLPCS + " varchar(1024),"
                    + BLPCSID + " varchar(1024),"
                    + BLJQ + " varchar(1024),"
                    + BLJQID + " varchar(1024),"
                    + BLPT + " varchar(1024),"
                    + BLPTN + " varchar(1024),"
                    + INTNUM + " varchar(1024),"
                    + PADDRESS + " varchar(1024),"
                    + LON + " varchar(1024),"
                    + LAT + " varchar(1024),"
                    + CAMERACODE + " varchar(1024),"
                    + TPTIME + " varchar(1024),"
                    + TCREATER + " varchar(1024),"
                    + GPSTYPE + " varchar(1024),"
                    + TIMG1 + " varchar(1024),"
                    + TIMG2 + " varchar(1024),"
                    + TIMG3 + " varchar(1024),"
                    + TIMG4 + " varchar(1024),"
                    + TIMG5 + " varchar(1024),"
                    + TIMG6 + " varchar(1024),"
                    + TIMG7 + " varchar(1024),"
                    + TIMG8 + " varchar(1024)"
                    + ")");

            db.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建 警力点表
     *
     * @param
     * @return
     */
    public void createJldTable() {
        // Same layout as the XXCJ_TJDCJ table plus the two duty-unit columns at the end, which is
        // what lets readPolicePoint read DPUNITID and DPUNITNAME from it.
        try {
            DbOpenHelper dbHelper = new DbOpenHelper(context, APP_DB_NAME);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The column list ends with DPUNITNAME and no comma before the closing parenthesis,
            // which SQLite requires.
            db.execSQL("create table " + XXCJ_JLDCJ + "("
                    + "_id integer primary key autoincrement ,"
                    + USER_ID + " varchar(1024),"
                    + BLFJ + " varchar(1024),"
                    + BLFJID + " varchar(1024),"
                    + BLPCS + " varchar(1024),"
                    + BLPCSID + " varchar(1024),"
                    + BLJQ + " varchar(1024),"
                    + BLJQID + " varchar(1024),"
                    + BLPT + " varchar(1024),"
                    + BLPTN + " varchar(1024),"
                    + INTNUM + " varchar(1024),"
                    + PADDRESS + " varchar(1024),"
                    + LON + " varchar(1024),"
                    + LAT + " varchar(1024),"
                    + CAMERACODE + " varchar(1024),"
                    + TPTIME + " varchar(1024),"
                    + TCREATER + " varchar(1024),"
                    + GPSTYPE + " varchar(1024),"
                    + TIMG1 + " varchar(1024),"
                    + TIMG2 + " varchar(1024),"
                    + TIMG3 + " varchar(1024),"
                    + TIMG4 + " varchar(1024),"
                    + TIMG5 + " varchar(1024),"
                    + TIMG6 + " varchar(1024),"
                    + TIMG7 + " varchar(1024),"
                    + TIMG8 + " varchar(1024),"
                    + DPUNITID + " varchar(1024),"
                    + DPUNITNAME + " varchar(1024)"
                    + ")");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更改消息数据
     *
     * @param id
     */
    public void gengXingXiaoXi(String id) {
        // Sets the status column to '0' for the message with the given ID; an unknown id updates
        // nothing.
        SQLiteDatabase db = null;
        try {
            // The column is written out as text here; it must stay equal to XIAO_XI_ZHUANG_TAI for
            // the update to hit the right column.
            String sql = "update " + XIAO_XI_TUI_SONG + " set xiaoxizhuangtai" + " = '0' where id = ?";
            db = dbHelper.getReadableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(id)});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 查询所有消息数据
     *
     * @return
     */
    public List<XiaoXiBean> chaXunXiaoXiTuiSong() {
        // Returns all messages, grouped by status and newest first inside each status.
        List<XiaoXiBean> list = new ArrayList<XiaoXiBean>();
        SQLiteDatabase db = null;
        // Both sort keys are text columns, so "1" sorts before "0" under desc and datetime
        // compares as strings; millisecond strings of equal length still sort by time.
        String sql = "select * from " + XIAO_XI_TUI_SONG + " order by " + XIAO_XI_ZHUANG_TAI + " desc, " + DATETIME + " desc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    XiaoXiBean entry = huoQuXiaoXi(cursor);
                    list.add(entry);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Adds a message row with a fresh random UUID as ID, so repeated calls with the same title and
     * content always create new rows.
     */
    public void insertPushMessage(String biaoti, String nrong, String leixing) {
        // Uses the application instance as context, like addDBLocus, so the shared helper field is
        // not used.
        DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(), APP_DB_NAME);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(XIAO_XI_BIAO_TI, biaoti);
            values.put(XIAO_XI_LEI_XING, leixing);
            values.put(XIAO_XI_NEI_RONG, nrong);
            values.put(XIAO_XI_WANG_ZHI, "");
            // The integer 0 goes into a varchar column, where SQLite stores it as the text "0".
            values.put(XIAO_XI_ZHUANG_TAI, 0);
            values.put(ID, "" + java.util.UUID.randomUUID());
            // The time is stored as a millisecond string, the value chaXunXiaoXiTuiSong later
            // sorts on.
            values.put(DATETIME, "" + System.currentTimeMillis());
            db.insert(XIAO_XI_TUI_SONG, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The database is closed in finally, so it is released whether or not the insert
            // threw.
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 定位点详情查询
     *
     * @param
     * @return
     */
    public  List<CjLocusModle> finAllLocusPacket2() {
        List<CjLocusModle> list = new ArrayList<CjLocusModle>();
        SQLiteDatabase db = null;
        List<String> s = new ArrayList<String>();
        String sql = "Select t.ID  from LOCUS t group by t.ID order by t.DATETIME desc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ID));
                    s.add(id);
                }
                cursor.close();
            }
            for (int i = 0; i < s.size(); i++) {
                String t = s.get(i);
                String sqls = "Select * from LOCUS t where t.ID=? order by t.DATETIME";
                Cursor cu = db.rawQuery(sqls, new String[]{String.valueOf(t)});
                List<CjLocusModle> list1 = new ArrayList<CjLocusModle>();
                if (cu != null) {
                    while (cu.moveToNext()) {
                    }
                    cu.close();
                }
                list.add(list1.get(list1.size() - 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    public List<CjLocusModle> finAllLocusDetailed2(String id) {
        List<CjLocusModle> list = new ArrayList<CjLocusModle>();
        SQLiteDatabase db = null;
        String sql = "Select * from locus t where t.ID=? order by t.datetime";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
    /**
     * Maps one row of XXCJ_CLCJ; CLCJ_SHIJIAN goes into setTakepictime and every value is read as
     * a string.
     */
    public static ClcjBean huoQuClcj(Cursor cursor) {
        ClcjBean entry = new ClcjBean();
        entry.setId(cursor.getString(cursor.getColumnIndex(ID)));
        entry.setTakepictime(cursor.getString(cursor.getColumnIndex(CLCJ_SHIJIAN)));
        entry.setDiDian(cursor.getString(cursor.getColumnIndex(CLCJ_DIDIAN)));
        entry.setChePaiHaoMa(cursor.getString(cursor.getColumnIndex(CLCJ_CHEPAIHAOMA)));
        entry.setChePaiYanSe(cursor.getString(cursor.getColumnIndex(CLCJ_CHEPAIYANSE)));
        entry.setYanSeXiaBiao(cursor.getString(cursor.getColumnIndex(CLCJ_YUANSEXIABIAO)));
        entry.setYuanChePaiHaoMa(cursor.getString(cursor.getColumnIndex(CLCJ_YUANCHEPAIHAOMA)));
        entry.setYuanChePaiYanSe(cursor.getString(cursor.getColumnIndex(CLCJ_YUANCHEPAIYANSE)));
        entry.setYuanYanSeXiaBiao(cursor.getString(cursor.getColumnIndex(CLCJ_YUANYANSEXIABIAO)));
        entry.setBeiZhu(cursor.getString(cursor.getColumnIndex(CLCJ_BEIZHU)));
        entry.setLuYin(cursor.getString(cursor.getColumnIndex(CLCJ_LUYIN)));
        entry.setUserID(cursor.getString(cursor.getColumnIndex(CLCJ_USERID)));
        entry.setJingDu(cursor.getString(cursor.getColumnIndex(CLCJ_JINGDU)));
        entry.setWeiDu(cursor.getString(cursor.getColumnIndex(CLCJ_WEIDU)));
        entry.setMNC(cursor.getString(cursor.getColumnIndex(CLCJ_MNC)));
        entry.setLAC(cursor.getString(cursor.getColumnIndex(CLCJ_LAC)));
        entry.setCID(cursor.getString(cursor.getColumnIndex(CLCJ_CID)));
        entry.setBSSS(cursor.getString(cursor.getColumnIndex(CLCJ_BSSS)));
        entry.setImg(cursor.getString(cursor.getColumnIndex(CLCJ_IMG)));
        return entry;
    }

    /**
     * Maps one row of XXCJ_RYDJ; the ID column is stored in the bean through setUuid rather than
     * setId.
     */
    public static DengJi huoQuRYdj(Cursor cursor) {
        DengJi entry = new DengJi();
        entry.setUuid(cursor.getString(cursor.getColumnIndex(ID)));
        // RYDJ_SHIJIAN is copied into setTakepictime as the raw stored string, without date
        // formatting.
        entry.setTakepictime(cursor.getString(cursor.getColumnIndex(RYDJ_SHIJIAN)));
        entry.setAddress(cursor.getString(cursor.getColumnIndex(RYDJ_address)));
        entry.setPersonName(cursor.getString(cursor.getColumnIndex(RYDJ_personName)));
        entry.setPersonCardcode(cursor.getString(cursor.getColumnIndex(RYDJ_personCardcode)));
        entry.setBuildingCode(cursor.getString(cursor.getColumnIndex(RYDJ_buildingCode)));
        entry.setNote(cursor.getString(cursor.getColumnIndex(RYDJ_note)));
        entry.setShiFouJuZhu(cursor.getString(cursor.getColumnIndex(RYDJ_shiFouJuZhu)));
        entry.setShiFouBenRen(cursor.getString(cursor.getColumnIndex(RYDJ_shiFouBenRen)));
        entry.setShouJiHao(cursor.getString(cursor.getColumnIndex(RYDJ_shouJiHao)));
        entry.setJuZhuRenShu(cursor.getString(cursor.getColumnIndex(RYDJ_juZhuRenShu)));
        entry.setUser_id(cursor.getString(cursor.getColumnIndex(RYDJ_USERID)));
        entry.setLat(cursor.getString(cursor.getColumnIndex(RYDJ_JINGDU)));
        entry.setLon(cursor.getString(cursor.getColumnIndex(RYDJ_WEIDU)));
        entry.setIsExist(cursor.getString(cursor.getColumnIndex(RYDJ_isExist)));
        entry.setImg1(cursor.getString(cursor.getColumnIndex(RYDJ_IMG1)));
        entry.setImg2(cursor.getString(cursor.getColumnIndex(RYDJ_IMG2)));
        entry.setImg3(cursor.getString(cursor.getColumnIndex(RYDJ_IMG3)));
        entry.setImg4(cursor.getString(cursor.getColumnIndex(RYDJ_IMG4)));
        entry.setPersonSex(cursor.getString(cursor.getColumnIndex(RYDJ_personSex)));
        entry.setPersonNation(cursor.getString(cursor.getColumnIndex(RYDJ_personNation)));
        entry.setPersonBirthday(cursor.getString(cursor.getColumnIndex(RYDJ_personBirthday)));
        entry.setPersonHousehold(cursor.getString(cursor.getColumnIndex(RYDJ_personHousehold)));

        return entry;
    }
}
