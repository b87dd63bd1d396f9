package com.tordatra.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Posts one file with form fields as multipart/form-data on its own thread and reports to the
 * single listener: initUpload with the file size, onUploadProcess with the bytes sent so far,
 * onUploadDone with the HTTP code and reply (or -1 and the reason when nothing was received).
 */
public class UploadUtil {
	private static final String TAG = "UploadUtil";
	private static final String LINE_END = "\r\n";
	private static final UploadUtil instance = new UploadUtil();
	private static int requestTime = 0;

	private OnUploadProcessListener onUploadProcessListener;

	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}

	public static UploadUtil getInstance() {
		return instance;
	}

	/** Seconds the last upload took. */
	public static int getRequestTime() {
		return requestTime;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.onUploadProcessListener = listener;
	}

	public void uploadFile(final String filePath, final String fileKey, final String requestURL,
			final Map<String, String> params) {
		final File file = new File(filePath);
		if (!file.exists()) {
			onUploadProcessListener.onUploadDone(-1, "文件不存在");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(file, fileKey, requestURL, params);
			}
		}).start();
	}

	private void upload(File file, String fileKey, String requestURL, Map<String, String> params) {
		long start = System.currentTimeMillis();
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(15 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					out.write(("--" + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END
							+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
							+ (param.getValue() == null ? "" : param.getValue()) + LINE_END).getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
			onUploadProcessListener.initUpload((int) file.length());
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int sent = 0;
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
				sent += n;
				onUploadProcessListener.onUploadProcess(sent);
			}
			in.close();
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();
			int code = conn.getResponseCode();
			InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			if (body != null) {
				for (int n; (n = body.read(buf)) != -1; ) {
					reply.write(buf, 0, n);
				}
				body.close();
			}
			conn.disconnect();
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			onUploadProcessListener.onUploadDone(code, reply.toString("UTF-8"));
		} catch (Exception e) {
			MyLog.e(TAG, e);
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			onUploadProcessListener.onUploadDone(-1, "上传失败：" + e.getMessage());
		}
	}
}
