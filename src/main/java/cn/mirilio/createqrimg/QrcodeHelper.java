/*
 * Builds the payload for a user or group QR code and renders it as a 512x512 bitmap through
 * QRUtil. The payload is a header followed by key=value pairs joined with '&'. Both entry points
 * add one pair, "text", holding the phone or room id. For example, phone "123" gives
 * "user:qrcode?text=123". The one-argument format always uses the user header. The two-argument
 * form takes the header from the caller, normally GROUP_QR_HEADER.
 */
package cn.mirilio.createqrimg;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QrcodeHelper {

    public static final String USER_QR_HEADER = "user:qrcode?";// 用户二维码
    public static final String GROUP_QR_HEADER = "group:qrcode?";// 群二维码

    /**
     * Values are appended as they are, with no escaping, so a value containing '&' or '=' changes
     * how the payload splits.
     */
    private String format(List<KV> parameters) {
        String result = USER_QR_HEADER;
        for (int i = 0; i < parameters.size(); i++) {
            KV kv = parameters.get(i);
            // A separator is written only before the second and later pairs. Two pairs a=1 and b=2
            // give "user:qrcode?a=1&b=2".
            result += i > 0 ? "&" : "";
            result += kv.key + "=" + kv.value;
        }
        return result;
    }

    private String format(List<KV> parameters, String header) {
        String result = header;
        for (int i = 0; i < parameters.size(); i++) {
            KV kv = parameters.get(i);
            result += i > 0 ? "&" : "";
            result += kv.key + "=" + kv.value;
        }
        return result;
    }

    // 获取用户的二维码
    public Bitmap getQrcodeBmp(String phone) {
        Bitmap bmp = null;
        List<KV> params = new ArrayList<KV>();
        params.add(new KV("text", phone));
        String text = format(params);
        // With the user header the text always starts with a non-empty prefix, so this check
        // passes and the bitmap is always attempted. The bitmap can still be null if encoding
        // fails.
        if (!TextUtils.isEmpty(text)) {
            // 获得 二维码 图片
            QRUtil util = new QRUtil();
            bmp = util.createQRImage(text, 512, 512);
        }
        return bmp;
    }

    // 获取群二维码
    public Bitmap getQrcodeBmp(String roomId, String header) {
        Bitmap bmp = null;
        List<KV> params = new ArrayList<KV>();
        params.add(new KV("text", roomId));
        String text = format(params, header);
        if (!TextUtils.isEmpty(text)) {
            // 获得 二维码 图片
            QRUtil util = new QRUtil();
            bmp = util.createQRImage(text, 512, 512);
        }
        return bmp;
    }
}
