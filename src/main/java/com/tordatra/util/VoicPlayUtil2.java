/*
 * Toggles playback of one voice file and keeps a play/stop icon and a progress bar in step with
 * it. Each playVoic call either starts a fresh MediaPlayer or stops the current one, with
 * mPlayState recording which. While audio plays, a background thread copies the position into the
 * progress bar. A completion listener resets the icon and the bar when the file ends.
 */
package com.tordatra.util;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordatra.R;

import java.io.IOException;

/**
 * @Description: 语音播放
 * 
 */
public class VoicPlayUtil2 {
	private MediaPlayer mMediaPlayer2;
	private int mPlayCurrentPosition2; // 进度条已经播放的时长
	private boolean mPlayState = false;
	/**
	 * Used as the progress bar's maximum; progress is written in whole seconds, so this must be in
	 * seconds for the bar to fill.
	 */
	private int mRecord_Time; // 语音时长
	private ImageView mDisplayVoicePlay2; // 显示语音的播放图标
	private ProgressBar mDisplayVoiceProgressBar2; // 显示语音的播放进度
	/**
	 * Not set by the constructor, so it must be assigned before playVoic is called.
	 */
	protected String mRecordPath; // 语音文件路径

	public VoicPlayUtil2(int Record_Time, ImageView DisplayVoicePlay,
			ProgressBar DisplayVoiceProgressBar) {
		this.mRecord_Time = Record_Time;
		this.mDisplayVoicePlay2 = DisplayVoicePlay;
		this.mDisplayVoiceProgressBar2 = DisplayVoiceProgressBar;

	}

	// 点击开始播放语音
	public void playVoic() {
		// 如果当前的没有正在播放
		if (!mPlayState) {
			// Any earlier player is released before a new one is built, so only one is ever held.
			if (mMediaPlayer2 != null) {
				mMediaPlayer2.release();
			}
			mMediaPlayer2 = new MediaPlayer();
			try {
				
				mMediaPlayer2.setDataSource(mRecordPath);
				mMediaPlayer2.prepare();
				mMediaPlayer2.start();
				
				/**
				 * 更新进度条的进度
				 */
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 在播放前指定语音的总长度
						mDisplayVoiceProgressBar2.setMax(mRecord_Time);
						mPlayCurrentPosition2 = 0;
						while (mMediaPlayer2.isPlaying()) {

							// Milliseconds are cut to whole seconds: a position of 4500 ms shows
							// as 4.
							mPlayCurrentPosition2 = mMediaPlayer2
									.getCurrentPosition() / 1000;
							mDisplayVoiceProgressBar2
									.setProgress(mPlayCurrentPosition2);
							


						}

					}
				}).start();
				// 设置标记为，当前正在播放
				mPlayState = true;
				// 显示停止播放的图片
				mDisplayVoicePlay2
						.setImageResource(R.drawable.globle_player_btn_stop);
				// 播放完，显示播放图片，设置播放进度
				mMediaPlayer2
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							// Resets the state and the UI when the file ends on its own, so the
							// next call starts playback again.
							public void onCompletion(MediaPlayer mp) {
								mMediaPlayer2.stop();
								mPlayState = false;
								mDisplayVoicePlay2
										.setImageResource(R.drawable.globle_player_btn_play);
								mPlayCurrentPosition2 = 0;
								mDisplayVoiceProgressBar2
										.setProgress(mPlayCurrentPosition2);
							}
						});

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 如果当前的正在播放
		else {
			// When the flag says playing, the player is stopped only if it still plays; the UI and
			// state are reset in both branches, so the next call restarts playback.
			if (mMediaPlayer2 != null) {
				// 如果正在播放则停止
				if (mMediaPlayer2.isPlaying()) {
					mPlayState = false;
					mMediaPlayer2.stop();
					mDisplayVoicePlay2
							.setImageResource(R.drawable.globle_player_btn_play);
					mPlayCurrentPosition2 = 0;
					mDisplayVoiceProgressBar2.setProgress(mPlayCurrentPosition2);
				} else {
					mPlayState = false;
					mDisplayVoicePlay2
							.setImageResource(R.drawable.globle_player_btn_play);
					mPlayCurrentPosition2 = 0;
					mDisplayVoiceProgressBar2.setProgress(mPlayCurrentPosition2);
				}
			}
		}
	}
}
