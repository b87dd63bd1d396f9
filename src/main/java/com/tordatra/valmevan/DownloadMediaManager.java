/*
 * Receives a media file from the server as Base64 chunks, assembles it and saves it as a chat
 * message. addNewDownloadMediaTask queues a task and starts a worker thread, which sends the start
 * command. appandDownLoadMedaData then buffers chunks for that id, and endDownloadTask marks the
 * task finished. On a later pass the worker sends the end command, writes the chunks to a file,
 * inserts a chatmsg row and broadcasts it. The task queue and currentTask are shared between the
 * worker and callers and are changed under the manager's monitor.
 */
package com.tordatra.valmevan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.tordatra.QfyApplication;
import com.tordatra.service.XfService;
import com.tordatra.util.NetworkUtil3;
import com.tordatra.util.RecordUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedList;

public class DownloadMediaManager
{
	private static final String TAG = "DownloadMediaManager"; 
	private static final boolean DBG = true;
	
	/**
	 * Paths sit under external storage: voice clips in Record/download and pictures in pic_msg.
	 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/xf5";
	private static final String VOICE_PATH = ROOT_PATH + "/Record/download/";
	private static final String PIC_PATH = ROOT_PATH + "/pic_msg/";
	
	/**
	 * Task states; the worker moves a task from START_REQ to DOWNLOADING, a caller sets END_REQ,
	 * the worker sets END_RSP and a later pass removes END_RSP and ILLEGAL_STATE tasks.
	 */
	private static final int DL_MEDIA_IDLE = 0x00;
	private static final int DL_MEDIA_START_REQ = 0x01;
	private static final int DL_MEDIA_DOWNLOADING = 0x02;
	private static final int DL_MEDIA_END_REQ = 0x03;
	private static final int DL_MEDIA_END_RSP = 0x04;
	private static final int DL_MEDIA_ILLEGAL_STATE = 0x05;
	
	/**
	 * Set by the constructor, so getInstance returns null until one manager has been built.
	 */
	private static DownloadMediaManager dlInstance = null;
	
	private Thread download_td = null;
	private LinkedList<DownloadMediaTask> dlTaskQueue = null;
	/**
	 * Task that chunk and end messages try first before searching the queue by id.
	 */
	private DownloadMediaTask currentTask = null;
	
	XfService mService;
	
	public DownloadMediaManager(Context context)
	{
		dlInstance = this;
		dlTaskQueue = new LinkedList<DownloadMediaTask>();
		// The context must be an XfService or this cast throws.
		mService = (XfService)context;
	}
	
	public static DownloadMediaManager getInstance()
	{
		return dlInstance;
	}
	
	private class DownloadMediaTask
	{
		long mediaid;
		int mediatype;
		long mediasize;
		String mediadesc;
		int status;
		String name;
		/**
		 * Chunks in the order appandDownLoadMedaData received them, drained when the file is
		 * written.
		 */
		private LinkedList<MediaData> dlDataQueue = null;
		int packCount;
	}
	
	private class MediaData
	{
		byte[] data = null;
		int length = 0;
		int packno = 0;
	}
	
	/**
	 * Runs until the queue is empty, then the thread ends; startDownload starts a new one for the
	 * next task.
	 */
	Runnable download_run = new Runnable()
	{
		public void run()
		{
			try
			{
				while(!dlTaskQueue.isEmpty())
				{
					synchronized(DownloadMediaManager.this)
					{
					// A task finished on one pass stays queued until the next, so a repeated id
					// arriving within about 200 ms is still ignored as a duplicate.
					Iterator doneItr = dlTaskQueue.iterator();
					while(doneItr.hasNext())
					{
						DownloadMediaTask done = (DownloadMediaTask)doneItr.next();
						if(done.status == DL_MEDIA_ILLEGAL_STATE || done.status == DL_MEDIA_END_RSP)
						{
							doneItr.remove();
							if(done == currentTask)
							{
								currentTask = null;
							}
						}
					}
					
					Iterator itr = dlTaskQueue.iterator();
					
					while(itr.hasNext())
					{
						boolean bret = false;
						DownloadMediaTask task = (DownloadMediaTask)itr.next();
						
						if(task.status == DL_MEDIA_START_REQ)
						{
							
							String cmdStr = CmdPacker.getMediaDownloadStartCmd(task.mediaid, 1, null);
							
							if (DBG)
							{
								Log.d(TAG, "应答下载请求...............");
							}
							
							// A failed send marks the task illegal and ends this pass, leaving any
							// later tasks for the next pass.
							bret = mService.sendCmdToServer(cmdStr);
							if (bret == false)
							{
								task.status = DL_MEDIA_ILLEGAL_STATE;
								currentTask = task;
								break;
							}
							task.status = DL_MEDIA_DOWNLOADING;
							currentTask = task;
						}
						else if(task.status == DL_MEDIA_END_REQ)
						{
							
							if (DBG)
							{
								Log.d(TAG, "终端发送下载结束应答...............");
							}
							
							// The end reply is sent and the state set before saving, so a failed
							// save still lets the task be removed.
							String cmdStr = CmdPacker.getMediaDownloadEndCmd(task.mediaid);
							mService.sendCmdToServer(cmdStr);
							task.status = DL_MEDIA_END_RSP;
							currentTask = task;
							
							if (DBG)
							{
								Log.d(TAG, "终端保存多媒体文件...............");
							}
							
							if(proccessDownloadedMedia(task))
							{
								if (DBG)
								{
									Log.d(TAG, "保存文件成功...............");
								}
							}
							else
							{
								if (DBG)
								{
									Log.d(TAG, "保存文件失败...............");
								}
							}
						}
					}
					
					}
					
					// Sleeps outside the lock so callers can add tasks and chunks between passes.
					Thread.sleep(200);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	public synchronized void addNewDownloadMediaTask(long mediaid, int mediatype, long mediasize, String mediadesc, String name)
	{
		Iterator itr = dlTaskQueue.iterator();
		while(itr.hasNext())
		{
			DownloadMediaTask task = (DownloadMediaTask)(itr.next());
			// An id already queued, in any state, is ignored.
			if(task.mediaid == mediaid)
			{
				return;
			}
		}
		
		if(DBG)
		{
			Log.d(TAG, "接收到下载指令请求,新建新的下载多媒体文件任务...............");
		}
		
		DownloadMediaTask task = new DownloadMediaTask();
		task.mediaid = mediaid;
		task.mediatype = mediatype;
		task.mediasize = mediasize;
		task.mediadesc = mediadesc;
		task.name = name;
		task.status = DL_MEDIA_START_REQ;
		task.dlDataQueue = new LinkedList<MediaData>();
		dlTaskQueue.addLast(task);
		currentTask = task;
		startDownload();
	}
	
	/**
	 * Starts a thread when none exists or the last one has ended; a live thread will pick up the
	 * new task itself.
	 */
	private void startDownload()
	{
		if(download_td == null)
		{
			if(DBG)
			{
				Log.d(TAG, "建立下载多媒体文件任务线程...............");
			}
			download_td = new Thread(download_run);
			download_td.start();
		}
		else if(download_td != null && !download_td.isAlive())
		{
			if(DBG)
			{
				Log.d(TAG, "启动下载多媒体文件任务线程...............");
			}
			download_td = new Thread(download_run);
			download_td.start();
		}
		else
		{
			if(DBG)
			{
				Log.d(TAG, "运行下载多媒体文件任务线程...............");
			}
		}
	}
	
	/**
	 * Returns true only if the file was written, the row inserted and the broadcast sent; any
	 * exception is printed and gives false.
	 */
	private boolean proccessDownloadedMedia(DownloadMediaTask task)
	{
		boolean bret = false;
		
		if(task == null)
		{
			return bret;	
		}
		
		FileOutputStream stream = null;
		String path = null;
		File file = null;
		
		try
		{
			long utc_time = System.currentTimeMillis();
			String rec_date = QfyApplication.TimeStamp2Date(utc_time, "yyyyMMddHHmmss");
			String imei = NetworkUtil3.getImei(QfyApplication.getInstance());
			
			String suffix = imei + "_" + rec_date + ".amr";
			
			// Mediatype 1 and any type other than 2 use the voice path; 2 uses a .jpg name in the
			// picture folder.
			path = VOICE_PATH + suffix;
			
			if (task.mediatype == 1)
			{
				path = VOICE_PATH + suffix;
			}
			else if (task.mediatype == 2)
			{
				path = PIC_PATH + imei + "_" + rec_date + ".jpg";
			}
			
			// Returns false without writing anything if the folder can't be made.
			File fileDir  = new File(path).getParentFile(); 
			
        	if (!fileDir.exists() && !fileDir.mkdirs())
        	{
        		return bret;
        	}
        	
        	file = new File(path);
            if(!file.exists())
            {
            	file.createNewFile();
            }
            
            stream = new FileOutputStream(file);
        
            // Writes data.length bytes of each chunk; if a packlen exceeds the decoded size the
            // write throws and the save returns false.
            while(!task.dlDataQueue.isEmpty())
            {
            	MediaData data = task.dlDataQueue.removeFirst();
            	stream.write(data.data, 0, data.length);
            }
            
            stream.close();
            
            ContentValues values = new ContentValues();
            
            long time = RecordUtil.getAmrDuration(path);
            
            Log.v(TAG, "音频播放时间是"+time+"毫秒");
            
            // Duration is whole seconds with a minimum of 1, so 3500 ms gives 3" and 800 ms gives
            // 1".
            int dd = 1;
            if(time / 1000 > 0)
            	dd = (int)(time / 1000);
            
            String duration = dd + "\"";
			
            values.put("mediaid", task.mediaid);
			values.put("mediatype", task.mediatype);
			values.put("isreaded", 0);
			values.put("datetime", utc_time);
			values.put("text", task.mediadesc);
			values.put("msgtype", task.mediatype);
			values.put("medpath", path);
			values.put("duration", duration);
			values.put("name", task.name);
			
			// Opens, inserts into and closes the database on each save.
			SQLiteDatabase db = new DbOpenHelper(QfyApplication.getInstance(), "xfdb").getWritableDatabase();
			db.insert("chatmsg", null, values);
    		db.close();
    		mService.tongZhi();
    		
    		RecordUtil.playChatVoice(path);
    		
    		Intent intent = new Intent();
   		    // Receivers get the save time, matching the row's datetime column.
   		    intent.putExtra("datetime", utc_time);
   		    intent.setAction("cn.com.leatek.xf5.RCV_NEW_CHAT_MSG");
   		    mService.sendBroadcast(intent);
            
            bret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return bret;
	}
	
	/**
	 * Switches currentTask to the matching queued task; an unknown id leaves everything unchanged.
	 */
	public synchronized void endDownloadTask(long mediaid, int status)
	{
		// The id lookup runs when there is no current task or the current task has another id.
		if(currentTask == null || currentTask.mediaid != mediaid)
		{
			Iterator itr = dlTaskQueue.iterator();
			while(itr.hasNext())
			{
				DownloadMediaTask task = (DownloadMediaTask)itr.next();
				if(task.mediaid == mediaid)
				{
					currentTask = task;
					break;
				}
			}
		}
		
		if(currentTask != null && currentTask.mediaid == mediaid)
		{
			if(DBG)
			{
				Log.d(TAG, "接收到下载完成结束标志...............");
			}
			// Only flags the task; the worker sends the end command and saves the file on its next
			// pass.
			currentTask.status = DL_MEDIA_END_REQ;
		}
	}
	
	/**
	 * Chunks for an id not in the queue are dropped.
	 */
	public synchronized void appandDownLoadMedaData(long mediaid, int packCount, int packno, int packlen, String packdata)
	{
		// The id lookup runs when there is no current task or the current task has another id.
		if(currentTask == null || currentTask.mediaid != mediaid)
		{
			Iterator itr = dlTaskQueue.iterator();
			while(itr.hasNext())
			{
				DownloadMediaTask task = (DownloadMediaTask)itr.next();
				if(task.mediaid == mediaid)
				{
					currentTask = task;
					break;
				}
			}
		}
		
		if(currentTask != null && currentTask.mediaid == mediaid)
		{
			if(DBG)
			{
				Log.d(TAG, "保存第 " + packno + " 段数据...............");
			}
			
			// Overwritten by each chunk and not used when saving.
			currentTask.packCount = packCount;
			
			MediaData data = new MediaData();
			data.packno = packno;
			data.length = packlen;
			// Base64.decode throws IllegalArgumentException on malformed input, which reaches the
			// caller.
			data.data = Base64.decode(packdata, Base64.DEFAULT);
			
			for(int i = 0;i < data.data.length; i++)
			{
				if(data.data[i] < 0)
				{
					data.data[i] += 0x100;
				}
			}
			
			// Appended in arrival order; packno is stored but the file is written in this order.
			currentTask.dlDataQueue.addLast(data);
		}
	}
}
