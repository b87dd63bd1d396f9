/*
 * Callback that reports whether GIF parsing succeeded, along with a frame index.
 */
package com.tordatra.view;

/**
 * GIF解析后的回调
 */
public interface GifAction {
	void parseOk(boolean parseStatus, int frameIndex);
}
