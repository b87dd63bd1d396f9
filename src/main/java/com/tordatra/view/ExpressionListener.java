/*
 * Callback that carries the path of a clicked GIF to its listener.
 */
package com.tordatra.view;

/**
 * 点击gif后的回调 gif的路径回调
 */
public interface ExpressionListener {
	void clickGif(String path);
}
