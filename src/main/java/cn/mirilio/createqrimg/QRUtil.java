/*
 * Turns a text string into a black-and-white QR code bitmap using the zxing encoder. The text is
 * encoded as UTF-8 into a bit matrix of the requested size. Each module is copied into a row-major
 * ARGB pixel array, which then fills an ARGB_4444 bitmap. Non-positive sizes fall back to the 512
 * defaults. Empty or null text returns null, and so does an encoding failure.
 */
package cn.mirilio.createqrimg;

import android.graphics.Bitmap;
import android.util.Log;

import com.tordatra.util.MyLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRUtil {

	// 利用 zxing 的二维码生成类库完成生成二维码
	public Bitmap createQRImage(String url, int qr_width, int qr_height) {

		MyLog.i(TAG, "生成二维码 text : " + url);
		try {
			// A width or height of 0 or less is replaced by QR_WIDTH/QR_HEIGHT, so
			// createQRImage(text, 0, 0) yields a 512x512 image.
			qr_width = qr_width > 0 ? qr_width : QR_WIDTH;
			qr_height = qr_height > 0 ? qr_height : QR_HEIGHT;
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			// The UTF-8 character-set hint lets non-ASCII text, such as Chinese, be encoded.
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 生成二维矩阵,编码时指定大小
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qr_width, qr_height, hst);
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[qr_width * qr_height];
			for (int y = 0; y < qr_height; y++) {
				for (int x = 0; x < qr_width; x++) {
					// Pixel (x=3, y=2) in a 512-wide image lands at index 2*512+3 = 1027.
					if (matrix.get(x, y)) {
						// 如果有黑块点，就把这个黑块点涂上黑色 ARGB
						pixels[y * qr_width + x] = 0xff000000;
					} else {
						// 涂成白色
						pixels[y * qr_width + x] = 0xffffffff;
					}
				}
			}
			// 参数: width, height, imgConfig, ARGB_4444 即每个分量用4个bit
			// A:Alpha透明度，0表示透明，15表示不透明
			// R:Red红色分量 G:Green绿色分量 B:Blue蓝色分量
			Bitmap img = Bitmap.createBitmap(qr_width, qr_height, Bitmap.Config.ARGB_4444);
			// The stride passed equals qr_width because the array has no padding between rows.
			img.setPixels(pixels, 0, qr_width, 0, 0, qr_width, qr_height);
			return img;
		} catch (WriterException e) {
			// On an encoding failure the message is logged and control falls through to return
			// null.
			Log.i(TAG, e.getMessage());
		}

		return null;
	}

	/**
	 * These are instance fields, used only as fallback sizes inside createQRImage.
	 */
	final int QR_WIDTH = 512;
	final int QR_HEIGHT = 512;
	final static String TAG = "QRUtil";
}
