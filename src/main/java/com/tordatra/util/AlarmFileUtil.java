/*
 * Clears or picks among the twelve file path slots of an AlarmModel. deleteFile passes all twelve
 * slots and the voice path to ImageProcessingUtil.deleteTempFile, and getFilePath returns the
 * first slot that holds text.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.AlarmModel;

public class AlarmFileUtil {

	/**
	 * 删除各个文件路径
	 * @param alarm
	 */
	public static void deleteFile(AlarmModel alarm) {
		// No slot is checked here, so empty or null paths are passed to deleteTempFile too, and
		// the voice path is handled like the image slots.
		ImageProcessingUtil.deleteTempFile(alarm.getFile1());
		ImageProcessingUtil.deleteTempFile(alarm.getFile2());
		ImageProcessingUtil.deleteTempFile(alarm.getFile3());
		ImageProcessingUtil.deleteTempFile(alarm.getFile4());
		ImageProcessingUtil.deleteTempFile(alarm.getFile5());
		ImageProcessingUtil.deleteTempFile(alarm.getFile6());
		ImageProcessingUtil.deleteTempFile(alarm.getFile7());
		ImageProcessingUtil.deleteTempFile(alarm.getFile8());
		ImageProcessingUtil.deleteTempFile(alarm.getFile9());
		ImageProcessingUtil.deleteTempFile(alarm.getFile10());
		ImageProcessingUtil.deleteTempFile(alarm.getFile11());
		ImageProcessingUtil.deleteTempFile(alarm.getFile12());
		ImageProcessingUtil.deleteTempFile(alarm.getVoice());
	}

	/**
	 * 获取有效的文件路径
	 * @param alarm
	 * @return
	 */
	public static String getFilePath(AlarmModel alarm) {
		// Slots are tried in order from file1 to file12, stopping at the first non-empty one. For
		// example, with file1 empty and file2 set, file2 is returned and later slots are never
		// read. TextUtils.isEmpty treats null and "" alike.
		String filePath = alarm.getFile1();
		if (TextUtils.isEmpty(filePath)) {
			filePath = alarm.getFile2();
			if (TextUtils.isEmpty(filePath)) {
				filePath = alarm.getFile3();
				if (TextUtils.isEmpty(filePath)) {
					filePath = alarm.getFile4();
					if (TextUtils.isEmpty(filePath)) {
						filePath = alarm.getFile5();
						if (TextUtils.isEmpty(filePath)) {
							filePath = alarm.getFile6();
							if (TextUtils.isEmpty(filePath)) {
								filePath = alarm.getFile7();
								if (TextUtils.isEmpty(filePath)) {
									filePath = alarm.getFile8();
									if (TextUtils.isEmpty(filePath)) {
										filePath = alarm.getFile9();
										if (TextUtils.isEmpty(filePath)) {
											filePath = alarm.getFile10();
											if (TextUtils.isEmpty(filePath)) {
												filePath = alarm.getFile11();
												if (TextUtils.isEmpty(filePath)) {
													filePath = alarm.getFile12();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// When all twelve slots are empty, whatever file12 held comes back, null or "", so callers
		// must test the result. The voice path is never a candidate.
		return filePath;
	}

}
