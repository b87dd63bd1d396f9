/*
 * Uploads ReturningOfficersBean records in order on a worker thread, each through a new
 * ReturningOfficersDao's http call. The singleton from getjingQing is given its list, AppDao and
 * XML helper by setjingQing, and startJingQing starts the thread. A record with an OK code or a
 * "重复提交" reply is deleted from the ReturningOfficers table, its files are removed by deleteFile,
 * and the ReturningOfficers_num counter is advanced. After every attempt the optional listener
 * gets the remaining queue, and isTure becomes true when the loop ends.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ReturningOfficersBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.ReturningOfficersDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReturningOfficersTheard {
    public static boolean isTure = true;
    public static String ReturningOfficersNnum = "ReturningOfficers_num";
    private static ReturningOfficersTheard instance = new ReturningOfficersTheard();
    private ReturningOfficersTheard() {
    }
    private AppDao app;
    /**
     * Must precede startJingQing; the worker uses app and tools without checking them and uploads
     * the records held in BDlistSC when it begins.
     */
    public void setjingQing(List<ReturningOfficersBean> expresslist, AppDao apps, BraceletXmlTools tools) {
        app = apps;
        BDlistSC = expresslist;
        this.tools = tools;
    }

    private BraceletXmlTools tools;

    public static ReturningOfficersTheard getjingQing() {
        return instance;
    }

    private List<ReturningOfficersBean> BDlistSC = new ArrayList<ReturningOfficersBean>();

    /**
     * Returns BDlistSC rewritten with the queue contents: records not yet attempted plus the one
     * in progress.
     */
    public List<ReturningOfficersBean> getBDlistSC() {
        BDlistSC.clear();
        BDlistSC.addAll(uploadTaskQueue);
        return BDlistSC;
    }

    public void startJingQing() {
        Thread thread = new Thread(ExpressDeliveryRunnable);
        thread.start();
    }

    private LinkedList<ReturningOfficersBean> uploadTaskQueue
            = new LinkedList<ReturningOfficersBean>();

    Runnable ExpressDeliveryRunnable = new Runnable() {

        @Override
        public void run() {
            // A fresh copy of BDlistSC is queued on each start, so the loop never mutates BDlistSC
            // itself.
            uploadTaskQueue.clear();
            uploadTaskQueue.addAll(BDlistSC);
                // 遍历整个待上传队列
                while (!uploadTaskQueue.isEmpty()) {
                    final ReturningOfficersBean uploadInfo = uploadTaskQueue.getFirst();
                    String msg = null;
                    try {
                        // Each upload uses its own ReturningOfficersDao instance; a null response
                        // leaves the local data untouched.
                        ReturningOfficersDao returningOfficersDao = new ReturningOfficersDao();
                        JWTResponse rs = returningOfficersDao.http(uploadInfo);
                        if(rs != null){
                            msg = rs.getMsg();
                            if (rs.getCode() == JWTProtocol.OK) {
                                app.shanChuShuJu(uploadInfo.getUuid(), "ReturningOfficers");
                                // File cleanup follows the row deletion and happens only on an
                                // accepted upload, so a failed record keeps both.
                                ReturningOfficersDao returningOfficersDao1 = new ReturningOfficersDao();
                                returningOfficersDao1.deleteFile(uploadInfo);
                                gengXinJingQing();
                            }
                            if(!TextUtils.isEmpty(msg)){
                                // "重复提交" from the server triggers the same removal as success, so
                                // the record is not sent again.
                                if(msg.equals("重复提交")){
                                    app.shanChuShuJu(uploadInfo.getUuid(), "ReturningOfficers");
                                    ReturningOfficersDao returningOfficersDao1 = new ReturningOfficersDao();
                                    returningOfficersDao1.deleteFile(uploadInfo);
                                    gengXinJingQing();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The head is dropped regardless of result; records that fail stay in the
                    // database and are picked up only by a new run.
                    uploadTaskQueue.removeFirst();
                    if (vehicle != null) {
                        vehicle.vehicle(uploadTaskQueue);
                    }
                }
            isTure = true;
        }
    };

    /**
     * Raises the stored ReturningOfficers_num count: empty yields "1", "2" yields "3"; non-numeric
     * text throws and is caught in the worker.
     */
    private void gengXinJingQing() {
        //此处是获取保存在xml文件中的字段
        String strNum = tools.getXml(ReturningOfficersNnum);
        int iNum = 1;//初始为1
        if(!TextUtils.isEmpty(strNum)){
            iNum = Integer.parseInt(strNum);
            iNum = iNum+1;
        }
        tools.setXml(ReturningOfficersNnum,""+iNum);
    }

    private VehicleReturningOfficers vehicle = null;//创建接口对象

    public void setVehicle(VehicleReturningOfficers vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Listener given the records still queued after each attempt, called on the worker thread.
     */
    public interface VehicleReturningOfficers {  //开放的接口
        public abstract void vehicle(List<ReturningOfficersBean> list);
    }
}
