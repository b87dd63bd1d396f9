/*
 * Uploads express delivery records one by one on a background thread through a single shared
 * instance. setjingQing supplies the record list, DAO and preferences tool, then startJingQing
 * starts a thread that copies the list into a queue and submits the item at its head through
 * JWTHttpClient. When the server accepts a record, or reports it as a duplicate submission, the
 * local row and its four temporary images are deleted and a stored upload counter goes up. Each
 * item is then dropped from the queue and the registered listener gets what is left, which
 * getBDlistSC also copies back into the shared list.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.ExpressDeliveryModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExpressDeliveryTheard {
    /**
     * Set back to true once a run empties its queue; nothing in this class sets it to false.
     */
    public static boolean isTure = true;
    private List<ExpressDeliveryModle> BDlistSC = new ArrayList<>();
    /**
     * Work queue owned by the upload thread; its head is the item currently being sent.
     */
    private LinkedList<ExpressDeliveryModle> uploadTaskQueue = new LinkedList<>();
    private AppDao app;
    private BraceletXmlTools tools;
    public static String expressDeliveryNnum = "express_delivery_num";

    private static ExpressDeliveryTheard instance = new ExpressDeliveryTheard();

    private ExpressDeliveryTheard() {
    }

    /**
     * Must be called before startJingQing: the runnable reads BDlistSC when it starts and uses app
     * and tools for each item. The list is kept by reference, so getBDlistSC later refills the
     * caller's own list.
     */
    public void setjingQing(List<ExpressDeliveryModle> BDlistSC, AppDao app, BraceletXmlTools tools) {
        this.app = app;
        this.BDlistSC = BDlistSC;
        this.tools = tools;
    }

    public static ExpressDeliveryTheard getjingQing() {
        return instance;
    }

    /**
     * Replaces the list's contents with the items still queued, so the caller sees what remains to
     * upload.
     */
    public List<ExpressDeliveryModle> getBDlistSC() {
        BDlistSC.clear();
        BDlistSC.addAll(uploadTaskQueue);
        return BDlistSC;
    }

    public void startJingQing() {
        new Thread(ExpressDeliveryRunnable).start();
    }


    Runnable ExpressDeliveryRunnable = new Runnable() {

        @Override
        public void run() {
            uploadTaskQueue.clear();
            // The loop works on this snapshot, so changes to BDlistSC after the run starts do not
            // affect it.
            uploadTaskQueue.addAll(BDlistSC);

            while (!uploadTaskQueue.isEmpty()) {

                ExpressDeliveryModle uploadInfo = uploadTaskQueue.getFirst();
                try {
                    JWTResponse response = JWTHttpClient.expressDeliveryHttp(uploadInfo);//提交JWT

                    if (response != null) {

                        String msg = response.getMsg();

                        if (response.getCode() == JWTProtocol.OK) {
                            app.shanChuShuJu(uploadInfo.getUuid(), "ExpressDelivery");
                            ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
                            ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
                            ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
                            ImageProcessingUtil.deleteTempFile(uploadInfo.getImg4());
                            gengXinJingQing();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            // A duplicate-submission message gets the same cleanup as success, so
                            // the record is not kept for another attempt.
                            if (msg.equals("重复提交")) {
                                app.shanChuShuJu(uploadInfo.getUuid(), "ExpressDelivery");
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
                                ImageProcessingUtil.deleteTempFile(uploadInfo.getImg4());
                                gengXinJingQing();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The head is removed whether the upload succeeded, failed or threw, so each item
                // is tried once per run.
                uploadTaskQueue.removeFirst();

                // The listener receives the live queue right after removal; on the last item it
                // gets an empty list.
                if (vehicle != null) {
                    vehicle.vehicle(uploadTaskQueue);
                }

            }

            isTure = true;

        }
    };

    /**
     * 累加已上传快递信息的数量
     */
    private void gengXinJingQing() {
        // Counter is stored as text: missing or empty gives 1, and "3" becomes 4.
        String num = tools.getXml(expressDeliveryNnum);
        int iNum = 1;
        if (!TextUtils.isEmpty(num)) {
            iNum = Integer.parseInt(num);
            iNum++;
        }
        tools.setXml(expressDeliveryNnum, iNum + "");
    }

    private ExpressDeliveryTheard.VehicleExpressDelivery vehicle = null;

    public void setVehicle(VehicleExpressDelivery vehicle) {
        this.vehicle = vehicle;
    }

    public interface VehicleExpressDelivery {
        void vehicle(List<ExpressDeliveryModle> list);
    }

}
