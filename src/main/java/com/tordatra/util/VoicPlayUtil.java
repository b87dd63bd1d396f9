package com.tordatra.util;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * @Description: 语音播放（播放录音文件）
 */
public class VoicPlayUtil extends VoicPlayUtil2 {

	public VoicPlayUtil(String RecordPath, int Record_Time, ImageView DisplayVoicePlay,
			ProgressBar DisplayVoiceProgressBar) {
		super(Record_Time, DisplayVoicePlay, DisplayVoiceProgressBar);
		this.mRecordPath = RecordPath;
	}
}
