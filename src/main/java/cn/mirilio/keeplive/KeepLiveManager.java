/*
 * Holds one shared NotifyInfo and starts WhiteService, which is reached through a lazily created
 * singleton. Callers set the info first, then call startService; both calls return the manager so
 * they can be chained.
 */
package cn.mirilio.keeplive;

import android.content.Context;
import android.content.Intent;

import cn.mirilio.keeplive.service.WhiteService;

public class KeepLiveManager{

    /**
     * The holder class is initialised on the first getIns call, which creates the single instance
     * lazily.
     */
    private static class Holer{
    	private static KeepLiveManager manager = new KeepLiveManager();
	}
    
	public static KeepLiveManager getIns(){
		return Holer.manager;
	}
	
    private NotifyInfo info;
	
	/**
	 * 设置提示信息
	 */
	public KeepLiveManager setNofityInfo(NotifyInfo info){
		this.info = info;
		return this;
	}
	
	public NotifyInfo getNotifyInfo(){
		return info;
	}

	/**
	 * 启动保活机制
	 */
	public KeepLiveManager startService(Context context){	
		// Any exception from starting the service is printed and swallowed, so the caller gets the
		// manager back either way.
		try {
			Intent intent = new Intent(context,WhiteService.class);
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
}
