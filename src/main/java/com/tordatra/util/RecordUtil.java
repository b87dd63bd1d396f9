package com.tordatra.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Voice notes: records AMR-NB from the microphone into a file, plays one voice file at a time and
 * measures an AMR file's length.
 */
public class RecordUtil {
	private static final String TAG = "RecordUtil";
	/** "#!AMR\n" */
	private static final int AMR_HEADER_LENGTH = 6;
	/** Bytes of an AMR-NB frame, its header byte included, by frame type; each frame is 20 ms. */
	private static final int[] AMR_FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
	private static MediaPlayer mediaPlayer;

	private final String path;
	private MediaRecorder recorder;

	public interface onVoiceListener {
		void onCompletion();

		void onError(String error);
	}

	public RecordUtil(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		File parent = new File(path).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	public void stop() throws IOException {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				throw new IOException("录音失败", e);
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	/** The loudest sample since the last call, 0 to 32767. */
	public double getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	/** Milliseconds of audio in an AMR-NB file, counted frame by frame. */
	public static long getAmrDuration(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			long skipped = in.skip(AMR_HEADER_LENGTH);
			if (skipped < AMR_HEADER_LENGTH) {
				return 0;
			}
			long frames = 0;
			for (int header; (header = in.read()) != -1; frames++) {
				int rest = AMR_FRAME_SIZES[(header >> 3) & 0x0f] - 1;
				if (in.skip(rest) < rest) {
					break;
				}
			}
			return frames * 20;
		} finally {
			in.close();
		}
	}

	public static void playChatVoice(String path) {
		playChatVoice(path, null);
	}

	/** Stops any voice still playing, then plays path. */
	public static synchronized void playChatVoice(String path, final onVoiceListener listener) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		final MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release(player);
				if (listener != null) {
					listener.onCompletion();
				}
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (IOException e) {
			MyLog.e(TAG, e);
			release(player);
			if (listener != null) {
				listener.onError("语音播放失败");
			}
		}
	}

	private static synchronized void release(MediaPlayer player) {
		player.release();
		if (mediaPlayer == player) {
			mediaPlayer = null;
		}
	}
}
