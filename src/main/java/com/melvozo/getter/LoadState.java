/*
 * Integer codes for the two load states that MyListView keeps in currentState.
 */
package com.melvozo.getter;

public interface LoadState {
	
	/**
	 * 空闲状态
	 */
	public static final int LOADSTATE_IDLE = 0;
	
	/**
	 * 正在刷新中
	 */
	public static final int LOADSTATE_LOADING = 1;

}
