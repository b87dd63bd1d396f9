/*
 * Uploads a batch of locally stored patrol records one at a time on a background thread. Callers
 * take the singleton, supply the list, AppDao and XML settings helper through setPatrol, then call
 * startPatrol. The worker copies the list into its own queue and uploads the head. On an OK code
 * or a "重复提交" reply it deletes the row from db_patrol and bumps the counter stored under
 * Patrol_num. After each record the optional listener receives the remaining queue, and isTure is
 * set to true once the queue is empty.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PatrolModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.PatrolDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PatrolCaiJiTheard {
    public static boolean isTure = true;
    public static String PatrolNum = "Patrol_num";
    private static PatrolCaiJiTheard Patrolcjt = new PatrolCaiJiTheard();
    private PatrolDao patroldao;
    private List<PatrolModel> BDlistSC = new ArrayList<PatrolModel>();

    private PatrolCaiJiTheard() {
    }

    private AppDao app;

    /**
     * Must run before startPatrol: the worker uses app and tools without null checks, and it reads
     * BDlistSC as its batch.
     */
    public void setPatrol(List<PatrolModel> Patrollist, AppDao apps, BraceletXmlTools tools) {
        app = apps;
        BDlistSC = Patrollist;
        this.tools = tools;
    }
    private BraceletXmlTools tools;

    public static PatrolCaiJiTheard getPatrol() {
        return Patrolcjt;
    }

    /**
     * Fills BDlistSC with the records still in the upload queue, including the one currently being
     * uploaded, since a record is removed only after its attempt.
     */
    public List<PatrolModel> getBDlistSC() {
        BDlistSC.clear();
        BDlistSC.addAll(uploadTaskQueue);
        return BDlistSC;
    }

    public void startPatrol() {
        Thread thread = new Thread(PatrolRunnable);
        thread.start();
    }

    private LinkedList<PatrolModel> uploadTaskQueue
            = new LinkedList<PatrolModel>();

    Runnable PatrolRunnable = new Runnable() {

        @Override
        public void run() {
                uploadTaskQueue.clear();
                // The worker uploads from its own queue, a snapshot of the list taken at start.
                uploadTaskQueue.addAll(BDlistSC);
                while (!uploadTaskQueue.isEmpty()) {
                    final PatrolModel uploadInfo = uploadTaskQueue.getFirst();
                    String msg = null;
                    try {
                        JWTResponse rs = new PatrolDao().patrolUpload(uploadInfo);
                        if (rs != null) {
                            msg = rs.getMsg();
                            if (rs.getCode() == JWTProtocol.OK) {
                                app.shanChuShuJu(uploadInfo.getUuid(), "db_patrol");
                                gengXinPatrol();
                            }
                            // A "重复提交" reply is treated like success: the local row is deleted and
                            // the counter advanced.
                            if(!TextUtils.isEmpty(msg)){
                                if(msg.equals("重复提交")){
                                    app.shanChuShuJu(uploadInfo.getUuid(), "db_patrol");
                                    gengXinPatrol();
                                }
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Removed whatever the outcome; a failed or throwing upload leaves its
                    // database row in place but is not retried in this run.
                    uploadTaskQueue.removeFirst();
                    if (vehicle != null) {
                        // The listener is called on the worker thread, not the UI thread.
                        vehicle.vehicle(uploadTaskQueue);
                    }
                }
            isTure = true;
        }
    };

    /**
     * Counter example: absent or empty gives "1", "4" gives "5"; a non-numeric value throws
     * NumberFormatException, which the worker's catch absorbs.
     */
    private void gengXinPatrol() {
        //此处是获取保存在xml文件中的字段
        String strNum = tools.getXml(PatrolNum);
        int iNum = 1;//初始为1
        if (!TextUtils.isEmpty(strNum)) {
            iNum = Integer.parseInt(strNum);
            iNum = iNum + 1;
        }
        tools.setXml(PatrolNum, "" + iNum);
    }
    private VehiclePatrol vehicle = null;//创建接口对象

    public void setVehicle(VehiclePatrol vehicle) {
        this.vehicle = vehicle;
    }

    public interface VehiclePatrol {  //开放的接口
        public abstract void vehicle(List<PatrolModel> list);
    }
}
