/*
 * Wraps one location client in a process-wide singleton and passes each fix to every registered
 * listener. initLocation must run first: it builds the client from a Context, sets its options and
 * attaches MyBDLocationListener. start then launches the client and asks for a fix.
 * MyBDLocationListener treats GPS, network and offline results as success; any other locType, or a
 * null location, is a failure with a message. Listeners are called in registration order, and the
 * address may be URL-decoded before they see it.
 */
package cn.mirilio.baidumap_lib.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.mirilio.baidumap_lib.util.Debug;
import cn.mirilio.baidumap_lib.util.EncodeUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LocHelper {
    private static final String TAG = "LocHelper";
    /**
     * Listeners in registration order, with no duplicates by equals; every fix is sent to each of
     * them.
     */
    private List<OnLocationListener> observer = new ArrayList<>();
    private LocationClient locationClient;


    /**
     * Adding a listener that is already present (by equals) does nothing, so it is still called
     * only once per fix.
     */
    public void addObserver(OnLocationListener onLocationListener) {
        if (!observer.contains(onLocationListener)) {
            observer.add(onLocationListener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void delObserver(OnLocationListener onLocationListener) {
        if (observer.contains(onLocationListener)) {
            observer.remove(onLocationListener);
        }
    }


    private LocHelper() {
    }

    /**
     * The holder idiom creates the instance on the first getIns call, and JVM class initialisation
     * runs that only once.
     */
    static class Holder {
        private static LocHelper ins = new LocHelper();
    }

    public static LocHelper getIns() {
        return Holder.ins;
    }


    /**
     * Precondition: initLocation has run, because locationClient is only assigned there. The
     * logged value is whatever requestLocation returns.
     */
    public void start() {
        locationClient.start();
        int code = locationClient.requestLocation();
        Debug.i(TAG, String.format("code %s", code));
    }

    /**
     * Each call builds a new client and listener and replaces the locationClient field.
     */
    public void initLocation(Context context) {
        locationClient = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setProdName("qfy");
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        // Requests the full address, which the listener later reads with getAddrStr.
        option.setAddrType("all");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);

        locationClient.registerLocationListener(new MyBDLocationListener());
    }

    public interface OnLocationListener {
        public void onLocationSuccess(BDLocation location);

        public void onLocationFail(String errorMsg);
    }

    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // success stays false unless locType is one of the three accepted types, so both a
            // null location and a rejected type end up in onLocationFail.
            boolean success = false;
            String erroMsg = "";
            if (location != null) {
                String address = "";
                int locType = location.getLocType();
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation
                        .TypeNetWorkLocation ||
                        locType == BDLocation.TypeOffLineLocation) {
                    address = location.getAddrStr();

                    success = true;
                } else {
                    success = false;
                    erroMsg = String.format("定位失败，请检查你的定位权限或网络是否正常![locType：%s]",
                            locType);
                }

                // address is only filled on success, so failures skip this. A non-empty address
                // that EncodeUtil.isChineseChar rejects is treated as URL-encoded, decoded with
                // the platform default charset, and written back into the location the listeners
                // receive.
                if (!TextUtils.isEmpty(address) && !EncodeUtil.isChineseChar(address)) {
                    address = URLDecoder.decode(address);
                    location.setAddrStr(address);
                }


            } else {
                erroMsg = "定位失败,[location==null]";
            }

            // All listeners get the same outcome for one fix. On success they get the location
            // object; on failure they get only the message.
            ListIterator<OnLocationListener> iterator = observer.listIterator();
            while (iterator.hasNext()) {
                OnLocationListener next = iterator.next();
                if (success) {
                    next.onLocationSuccess(location);
                } else {
                    next.onLocationFail(erroMsg);
                }
            }

        }
    }
}
