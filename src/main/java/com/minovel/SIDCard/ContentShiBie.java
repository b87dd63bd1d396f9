/*
 * Lazily creates one shared instance that runs recognition on an image file through SIDCardAPI,
 * which is itself created on first use. It returns the recognised text as a String. It returns
 * null when the call reports a nonzero code or throws.
 */
package com.minovel.SIDCard;

import android.util.Log;

public class ContentShiBie {
	final private static String TAG = "com.minovel.SIDCard";
	private static ContentShiBie csb = null;
	private SIDCardAPI api = null;
	
	private ContentShiBie()
	{
		
	}
	
	public static ContentShiBie getInstance()
	{
		if ( csb == null )
		{
			csb = new ContentShiBie();
		}
		return csb;
	}
	
	public String StartDetectContentShiBieFromBmp( String imgFilePath )
	{
		String result = null;
		if ( api == null ){
			api = new SIDCardAPI();
		}
		
		// The recognizer fills a fixed 256-char buffer, and its length is passed with it.
		int buffl = 256;
		try{
			char []recogval = new char[buffl];
			
			Log.i(TAG,"call  DetectLPR ");
			int nRet = api.SIDCardRecogOtherImgaeFileW( imgFilePath, recogval, recogval.length);
			Log.i(TAG,"callback of  DetectLPR ");
			// Zero means success; any other code leaves result null.
			if ( nRet != 0 )
			{
				Log.i(TAG,"识别失败");
				

			}else
			{
				// The String ends at the first null character of the buffer, or at its end.
				int len = 0;
				while ( len < recogval.length && recogval[len] != 0 ) ++len;
				result = new String( recogval, 0, len );
				
				Log.i(TAG,"识别成功");
							
			}
			
			String msg = "";
			for ( int i=0;i<recogval.length ; ++i)
			{
				Log.i(TAG,msg + i);
				
			}

			
		}catch( Exception e){
			Log.e(TAG,"Detect LPR error!");
			e.printStackTrace();
		}
		
		return result;
	}

}
