/*
 * Integer constants for a list's load state: idle is 0 and loading is 1.
 */
package com.tordatra.view;

public interface LoadState {
	public static final int LOADSTATE_IDLE = 0;
	public static final int LOADSTATE_LOADING = 1;
}
