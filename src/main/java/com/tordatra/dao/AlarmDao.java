/*
 * Adds any missing columns to the local "xxcj_ALARM" table in the "xfdb" database. It first checks
 * through AppDao that the table exists, then tests each column by name and issues an ALTER TABLE
 * only for the absent ones. Existing columns and rows are left unchanged. If the table is absent,
 * nothing is altered, but a writable connection is still opened and closed.
 */
package com.tordatra.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tordatra.QfyApplication;
import com.tordatra.valmevan.DbOpenHelper;

public class AlarmDao {

    /**
     * Each column has its own existence check, so repeated calls add nothing once all columns
     * exist. On an older table, only the missing ones are appended, in the order listed below.
     */
    public static void addDb(Context context) {
        AppDao appDao = new AppDao(context);
        boolean isExist1 = appDao.tabbleIsExist("xxcj_ALARM");

        // The helper is built from the application instance rather than the passed context, while
        // the existence checks go through AppDao built from the context. Both refer to the
        // database named "xfdb".
        DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(),
                "xfdb");
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Without this guard, the ALTER statements would fail on a missing table, so the whole
        // upgrade is skipped in that case.
        if (isExist1) {
            boolean isExist2 = appDao.checkColumnExists2("xxcj_ALARM",
                    "crimeScene");
            if (!isExist2)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD crimeScene ");
            boolean isExist3 = appDao.checkColumnExists2("xxcj_ALARM",
                    "community");
            if (!isExist3)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD community ");
            boolean isExist4 = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmPerson");
            if (!isExist4)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmPerson ");
            boolean isExist5 = appDao.checkColumnExists2("xxcj_ALARM",
                    "policePresence");
            if (!isExist5)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD policePresence ");
            boolean isExist6 = appDao.checkColumnExists2("xxcj_ALARM",
                    "cooperateInvestigation");
            if (!isExist6)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD cooperateInvestigation ");
            boolean isExist7 = appDao.checkColumnExists2("xxcj_ALARM",
                    "satisfaction");
            if (!isExist7)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD satisfaction ");
            boolean isExist8 = appDao.checkColumnExists2("xxcj_ALARM",
                    "fieldCondition");
            if (!isExist8)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD fieldCondition ");
            boolean alarmSfz = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmSfz");
            if (!alarmSfz)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmSfz ");
            boolean alarmName = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmName");
            if (!alarmName)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmName ");
            boolean alarmSex = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmSex");
            if (!alarmSex)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmSex ");
            boolean alarmNation = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmNation");
            if (!alarmNation)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmNation ");
            boolean alarmBirthday = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmBirthday");
            if (!alarmBirthday)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmBirthday ");
            boolean alarmHousehold = appDao.checkColumnExists2("xxcj_ALARM",
                    "alarmHousehold");
            if (!alarmHousehold)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmHousehold ");
            boolean qqnumber = appDao.checkColumnExists2("xxcj_ALARM",
                    "qqnumber");
            if (!qqnumber)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD qqnumber ");
            // The remaining checks follow the same pattern. To add a new column, append another
            // check-and-alter pair here so that databases that already have it are left alone.
            boolean isSinceAlert = appDao.checkColumnExists2("xxcj_ALARM", "isSinceAlert");
            if (!isSinceAlert)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD isSinceAlert ");
            boolean msg = appDao.checkColumnExists2("xxcj_ALARM", "msg");
            if (!msg)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD msg ");
            boolean communityId = appDao.checkColumnExists2("xxcj_ALARM", "communityId");
            if (!communityId)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD communityId ");
            boolean unitId = appDao.checkColumnExists2("xxcj_ALARM", "unitId");
            if (!unitId)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD unitId ");
            boolean unitName = appDao.checkColumnExists2("xxcj_ALARM", "unitName");
            if (!unitName)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD unitName ");
            boolean registrationCase = appDao.checkColumnExists2("xxcj_ALARM", "registrationCase");
            if (!registrationCase)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD registrationCase ");
            boolean alarmCode = appDao.checkColumnExists2("xxcj_ALARM", "alarmCode");
            if (!alarmCode)
                db.execSQL("ALTER TABLE xxcj_ALARM ADD alarmCode ");
        }
        // Closed on both paths, including when the table did not exist and no statement ran.
        db.close();
    }
}
