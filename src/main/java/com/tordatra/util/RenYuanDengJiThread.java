/*
 * Uploads person-registration records in the background, one request per record via
 * JWTHttpClient.rydjHttp. setDengJi supplies the records, the AppDao and the XML helper, and
 * startDengJi launches a new thread. Each record accepted with an OK code, or answered with
 * "重复提交", is deleted from xxcj_rydj along with its four image temp files, and the deng_ji_num
 * counter rises by one. The listener sees the shrinking queue after every attempt, and isTure is
 * set to true when the queue empties.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.DengJi;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RenYuanDengJiThread {
    public static boolean isTure = true;
    public static String dengJiNum = "deng_ji_num";
    private static RenYuanDengJiThread rydj = new RenYuanDengJiThread();

    private RenYuanDengJiThread() {
    }

    private AppDao app;

    /**
     * Call before startDengJi; the worker dereferences app and tools and uploads whatever BDlistSC
     * holds when it starts.
     */
    public void setDengJi(List<DengJi> BDlist, AppDao apps, BraceletXmlTools tool) {
        app = apps;
        BDlistSC = BDlist;
        tools = tool;
    }

    private BraceletXmlTools tools;

    public static RenYuanDengJiThread getDengJi() {
        return rydj;
    }

    private List<DengJi> BDlistSC = new ArrayList<DengJi>();

    /**
     * Reports the pending records by refilling BDlistSC from the queue, so the result shrinks as
     * the worker progresses; the head stays until its attempt ends.
     */
    public List<DengJi> getBDlistSC() {
        BDlistSC.clear();
        BDlistSC.addAll(uploadTaskQueue);
        return BDlistSC;
    }

    public void startDengJi() {
        Thread thread = new Thread(dengJiRunnable);
        thread.start();
    }

    private LinkedList<DengJi> uploadTaskQueue
            = new LinkedList<DengJi>();

    Runnable dengJiRunnable = new Runnable() {

        @Override
        public void run() {
            // The queue is cleared and reloaded each run, so every record in BDlistSC is tried
            // again from the first.
            uploadTaskQueue.clear();
            uploadTaskQueue.addAll(BDlistSC);

                // 遍历整个待上传队列
                while (!uploadTaskQueue.isEmpty()) {
                    final DengJi uploadInfo = uploadTaskQueue.getFirst();
                    String msg = null;
                    try {
                        // A null response skips all cleanup, and the record is still dropped from
                        // the queue below.
                        JWTResponse rs = JWTHttpClient.rydjHttp(uploadInfo);
                        if (rs != null) {
                            msg = rs.getMsg();
                            if (rs.getCode() == JWTProtocol.OK) {
                                app.shanChuShuJu(uploadInfo.getUuid(), "xxcj_rydj");
                                // The images are deleted only after the database row, and only on
                                // an accepted upload, so a failed record keeps its photos for a
                                // later run.
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg4());
                                gengXinDengJi();
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                // A duplicate-submission reply gets the same cleanup as success:
                                // row removed, four image files deleted, counter advanced.
                                if (msg.equals("重复提交")) {
                                    app.shanChuShuJu(uploadInfo.getUuid(), "xxcj_rydj");
                                    ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
                                    ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
                                    ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
                                    ImageProcessingUtil.deleteTempFile(uploadInfo.getImg4());
                                    gengXinDengJi();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Always removed, even after an exception, so one bad record cannot stall the
                    // loop.
                    uploadTaskQueue.removeFirst();
                    if (vehicle != null) {
                        vehicle.vehicle(uploadTaskQueue);
                    }
                }
            isTure = true;
        }
    };

    /**
     * Increments the count stored under deng_ji_num: empty starts at "1", "9" becomes "10"; an
     * unparsable value throws into the worker's catch.
     */
    private void gengXinDengJi() {
        //此处是获取保存在xml文件中的字段
        String strNum = tools.getXml(dengJiNum);
        int iNum = 1;//初始为1
        if (!TextUtils.isEmpty(strNum)) {
            iNum = Integer.parseInt(strNum);
            iNum = iNum + 1;
        }
        tools.setXml(dengJiNum, "" + iNum);
    }

    private VehicleDengJi vehicle = null;//创建接口对象

    public void setVehicle(VehicleDengJi vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Callback receiving the records still waiting after each upload attempt.
     */
    public interface VehicleDengJi {  //开放的接口
        public abstract void vehicle(List<DengJi> list);
    }
}
