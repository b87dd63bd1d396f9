/*
 * Wraps a set of SOAP 1.1 calls made with ksoap2. Each call method builds a request object for one
 * operation, puts it in a .NET-style serialization envelope, posts it over HTTP and reads one
 * named result property from the response body. The plate recognition and file-saving calls all go
 * to the fixed endpoint in wsdl_url with a 15-second timeout and let transport errors reach the
 * caller. The three query methods instead take the endpoint from the caller, catch transport and
 * parse errors themselves, and return null when no response body arrived. Two helpers at the end
 * turn a Bitmap or a file on disk into a byte array.
 */
package com.tordatra.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.tordatra.bean.ChePaiShiBiemodel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapUtil {

	private static String TAG = "SendSmsSOAPUtil";

	/**
	 * Endpoint for every method here that does not take a URL argument; HttpTransportSE posts to
	 * this address as given, query string included.
	 */
	static String wsdl_url = "http://203.0.113.10:8080/Service.asmx?wsdl";
	/*
	 * 测试连接
	 */
	public static String sendSms() throws Exception {

		// Sends the parameterless ConnectionTest operation and returns ConnectionTestResult as
		// text, or "" when the response body is null; IO and XML parse errors propagate to the
		// caller.
		String soap_name = "http://www.lpr-service.example";
		String soap_way = "ConnectionTest";
		String soap_soapAction = "http://www.lpr-service.example/ConnectionTest";

		SoapObject so = new SoapObject(soap_name, soap_way);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// dotNet = true makes ksoap2 write the body parameters in the namespace-qualified form
		// that .NET ASMX services expect; without it the service may receive the parameters as
		// empty.
		envelope.dotNet = true;
		envelope.bodyOut = so;
		// The second argument is the timeout in milliseconds, 15 seconds here and in the other
		// fixed-endpoint calls.
		HttpTransportSE transportSE = new HttpTransportSE(wsdl_url, 15000);
		// With debug on, the transport keeps the raw request and response XML
		// (requestDump/responseDump) for inspection after the call.
		transportSE.debug = true;

		// The SOAPAction header is the namespace joined with the operation name; the service uses
		// it to pick the operation.
		transportSE.call(soap_soapAction, envelope);
		String shiFou = "";
		SoapObject response = null;

		response = (SoapObject) envelope.bodyIn;

		if (null != response) {
			shiFou = response.getProperty("ConnectionTestResult").toString();
			Log.i(TAG, "测试返回:" + response + "\n获取值：" + shiFou);
		}
		return shiFou;
	}

	/*
	 * 特征码返回值
	 */
	public static String InitPlate(int nWidth, int nHeight) throws Exception {
		// Sends the frame size as nWidth and nHeight and returns InitPlateResult as text, or ""
		// when no body came back.
		String soap_name = "http://www.lpr-service.example";
		String soap_soapAction = "http://www.lpr-service.example/InitPlate";
		String soap_way = "InitPlate";
		HttpTransportSE htse = new HttpTransportSE(wsdl_url, 15000);
		htse.debug = true;
		SoapObject soapObject = new SoapObject(soap_name, soap_way);
		soapObject.addProperty("nWidth", nWidth);
		soapObject.addProperty("nHeight", nHeight);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		htse.call(soap_soapAction, envelope);
		String chuShiId = "";
		SoapObject response = null;
		Log.i(TAG, "初始化返回" + envelope.bodyIn + "\n>>>>>" + soapObject);
		response = (SoapObject) envelope.bodyIn;
		if (null != response) {
			chuShiId = response.getProperty("InitPlateResult").toString();
			Log.i(TAG, "初始化返回：" + response + "\n获取值：" + chuShiId);
		}
		return chuShiId;
	}

	/*
	 * 车牌识别 返回值
	 */
	public static ChePaiShiBiemodel LPRRecFrame(String id, int width,
			int height, String filePath) throws Exception {
		// Sends lprid, the frame size, a file path and a recognition window, then copies the plate
		// number, confidence and colour from LPRRecFrameResult into a new model.
		String soap_name = "http://www.lpr-service.example";
		String soap_way = "LPRRecFrame";
		String soap_soapAction = "http://www.lpr-service.example/LPRRecFrame";
		SoapObject soapObject = new SoapObject(soap_name, soap_way);
		soapObject.addProperty("lprid", id);
		soapObject.addProperty("width", width);
		soapObject.addProperty("height", height);
		soapObject.addProperty("filePath", filePath);
		// The window runs from row 200 down to the full height and across the full width. For
		// example, a 640x480 frame sends top 200, buttom 480, left 0 and right 640. The "buttom"
		// key is spelled as the service receives it.
		soapObject.addProperty("top", 200);
		soapObject.addProperty("buttom", height);
		soapObject.addProperty("left", 0);
		soapObject.addProperty("right", width);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		HttpTransportSE transportSE = new HttpTransportSE(wsdl_url, 15000);
		transportSE.debug = true;
		transportSE.call(soap_soapAction, envelope);
		SoapObject response = null;
		response = (SoapObject) envelope.bodyIn;
		// The model is returned even when there is no body or no plate, so the caller gets an
		// empty model rather than null.
		ChePaiShiBiemodel cpsb = new ChePaiShiBiemodel();
		if (null != response) {
			SoapObject canShu = (SoapObject) response
					.getProperty("LPRRecFrameResult");
			Log.i(TAG, "canShu" + canShu.getProperty("platerealty").toString());
			// Only when platerealty is exactly the string "0" are the model's fields left unset;
			// any other text, including "0.0", is treated as a recognised plate.
			if (!canShu.getProperty("platerealty").toString().equals("0")) {
				cpsb.setChePaiHao(canShu.getProperty("platenum").toString());
				// Confidence is parsed as a double and truncated toward zero: "87.5" becomes 87.
				// Text that is not a number throws NumberFormatException to the caller.
				cpsb.setZhuiQuDu((int) Double.parseDouble(canShu.getProperty(
						"platerealty").toString()));
				cpsb.setYanse(canShu.getProperty("platecolor").toString());
			}
			Log.i(TAG, "处理返回:" + response);
		}
		return cpsb;
	}

	/*
	 * 车牌识别 释放资源
	 */
	public static String LPRUnInit(String lprid) throws Exception {
		// Sends lprid to LPRUnInit and returns LPRUnInitResult as text, or "" when no body came
		// back.
		String soap_name = "http://www.lpr-service.example";
		String soap_way = "LPRUnInit";
		String soap_soapAction = "http://www.lpr-service.example/LPRUnInit";
		SoapObject soapObject = new SoapObject(soap_name, soap_way);
		soapObject.addProperty("lprid", lprid);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		HttpTransportSE transportSE = new HttpTransportSE(wsdl_url, 15000);
		transportSE.debug = true;
		transportSE.call(soap_soapAction, envelope);
		String shiFou = "";
		SoapObject response = null;

		response = (SoapObject) envelope.bodyIn;

		if (null != response) {
			shiFou = response.getProperty("LPRUnInitResult").toString();
			Log.i(TAG, "释放返回:" + response + "\n获取值：" + shiFou);
		}
		return shiFou;
	}

	/*
	 * 保存到服务器
	 */
	public static String SaveFile(int fileLength, int width, int height,
			String saveToUrl, String tuPianBianMa) throws Exception {

		// Sends the image content, target path, length and size to SaveFile and returns
		// SaveFileResult as text, or "" when there is no body.
		String soap_name = "http://www.lpr-service.example";
		String soap_way = "SaveFile";
		String soap_soapAction = "http://www.lpr-service.example/SaveFile";

		SoapObject soapObject = new SoapObject(soap_name, soap_way);
		// The image goes as a String property, so ksoap2 serializes it as a plain string; the
		// caller supplies the content already in text form.
		soapObject.addProperty("FileByteArray", tuPianBianMa);
		soapObject.addProperty("SaveToUrl", saveToUrl);
		soapObject.addProperty("FileLength", fileLength);
		soapObject.addProperty("Width", width);
		soapObject.addProperty("Height", height);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		HttpTransportSE transportSE = new HttpTransportSE(wsdl_url, 15000);
		transportSE.debug = true;
		transportSE.call(soap_soapAction, envelope);
		String shiFou = "";
		SoapObject response = null;

		response = (SoapObject) envelope.bodyIn;

		if (null != response) {
			shiFou = response.getProperty("SaveFileResult").toString();
			Log.i(TAG, "上传文件返回:" + response + "\n获取值" + shiFou);
		}
		return shiFou;

	}

	/*
	 * 车牌信息
	 */
	public static String chaXunChe(String url, String type, String vehicleno,
			String usercode) {
		// The query methods use their own namespace and the caller's URL. Their transport is built
		// without a timeout argument, so ksoap2's default applies.
		String name = "http://tempuri.org/";
		String way = "QueryVehicleInfo";
		SoapObject soapObject = new SoapObject(name, way);
		soapObject.addProperty("usercode", usercode);
		soapObject.addProperty("type", type);
		soapObject.addProperty("vehicleno", vehicleno);

		Log.i(TAG, "机动车查询:" + soapObject.toString());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		HttpTransportSE transportSE = new HttpTransportSE(url);

		transportSE.debug = true;
		// IO and XML parse errors are only printed here. Execution then falls through to the
		// bodyIn check, which returns null when nothing was parsed.
		try {
			// The SOAPAction is again the namespace plus the operation name.
			transportSE.call(name + way, envelope);
		} catch (IOException e) {
			Log.i(TAG, e.toString());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		Log.i(TAG, envelope.bodyIn + "charen");
		if (null != envelope.bodyIn) {
			SoapObject pp = (SoapObject) envelope.bodyIn;
			return pp.getProperty("QueryVehicleInfoResult").toString();
		} else {
			return null;
		}
	}

	/*
	 * 驾驶人信息
	 */
	public static String chaXunRen(String url, String id, String docno,
			String usercode) {
		// Same pattern as chaXunChe, but it sends the id and docno fields and reads
		// QueryDriverInfoResult.
		String name = "http://tempuri.org/";
		String way = "QueryDriverInfo";
		SoapObject soapObject = new SoapObject(name, way);
		soapObject.addProperty("usercode", usercode);
		soapObject.addProperty("id", id);
		soapObject.addProperty("docno", docno);

		Log.i(TAG, "驾驶人查询:" + soapObject.toString());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		HttpTransportSE transportSE = new HttpTransportSE(url);
		transportSE.debug = true;

		try {
			transportSE.call(name + way, envelope);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		Log.i(TAG, envelope.bodyIn + "chache");
		if (null != envelope.bodyIn) {
			SoapObject pp = (SoapObject) envelope.bodyIn;
			Log.i(TAG, pp.getProperty("QueryDriverInfoResult").toString());
			return pp.getProperty("QueryDriverInfoResult").toString();
		} else {
			return null;
		}
	}

	/*
	 * 违法信息
	 */
	public static String chaXunWeiFa(String url, String usercode, String type,
			String vehicleno) {

		// Same pattern as chaXunWeiFa's siblings, plus a fixed empty index and flag "0"; it
		// returns QueryIllegalInfoResult or null.
		String name = "http://tempuri.org/";
		String way = "QueryIllegalInfo";
		SoapObject soapObject = new SoapObject(name, way);
		soapObject.addProperty("usercode", usercode);
		soapObject.addProperty("type", type);
		soapObject.addProperty("vehicleno", vehicleno);
		soapObject.addProperty("index", "");
		soapObject.addProperty("flag", "0");

		Log.i(TAG, "违法:" + soapObject.toString());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.bodyOut = soapObject;
		HttpTransportSE transportSE = new HttpTransportSE(url);
		transportSE.debug = true;
		try {
			transportSE.call(name + way, envelope);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		Log.i(TAG, envelope.bodyIn + "weifa");
		if (null != envelope.bodyIn) {
			SoapObject pp = (SoapObject) envelope.bodyIn;
			Log.i(TAG, pp.getProperty("QueryIllegalInfoResult").toString());
			return pp.getProperty("QueryIllegalInfoResult").toString();
		} else {
			return null;
		}
	}

	/**
	 * Returns PNG bytes, not a string. PNG is lossless, so Android ignores the quality value of
	 * 100.
	 */
	public static byte[] bitmaptoString(Bitmap bitmap) {

		// 将Bitmap压缩成PNG字节
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);

		byte[] bytes = bStream.toByteArray();

		return bytes;

	}
	/**
	 * 图片字节转换
	 */
	public static byte[] convertDocToByteArray(String sourcePath)
			throws IOException {

		// Reads the whole file in 1 KB chunks. A missing file throws FileNotFoundException, which
		// the catch rethrows to the caller.
		InputStream fis = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			fis = new FileInputStream(sourcePath);

			byte[] cache = new byte[(int) 1024];
			int readNum = 0;
			// read returns -1 at end of file. Each write copies only readNum bytes, so a short
			// last read does not copy stale buffer data. For example, a 2348-byte file reads as
			// 1024, 1024 and then 300.
			while ((readNum = fis.read(cache)) != -1) {

				bos.write(cache, 0, readNum);
				Log.i("", "read num bytes: " + readNum);
			}
		} catch (IOException e) {
			throw e;
		}
		byte[] bytes = bos.toByteArray();
		return bytes;
	}
}
