/*
 * Shows one locally stored upload record passed entirely through Intent extras: text fields are
 * set directly, two numeric codes map to string resources, and the photo at imageUrl is decoded,
 * stretched to the screen size and shown. Tapping the photo opens a dialog with the same bitmap
 * that closes when tapped, and the back button finishes the activity.
 */
package com.tordatra.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.DealImage;

/**
 * 本地的上传图片详情
 */
public class UploadDetailActivity extends SuperActivity implements OnClickListener{
	
	//类型及采集类型
	int[] buildType ={R.string.type1,R.string.type2,R.string.type3};
    /**
     * Both arrays are indexed with 1-based codes from the extras: caijiType "1" to "8" maps to
     * infoType[0] to [7], and buildingType "1" to "3" maps to buildType[0] to [2].
     */
    int[] infoType ={R.string.caiji_type1,R.string.caiji_type2,R.string.caiji_type3,
    		R.string.caiji_type4,R.string.caiji_type5,
    		R.string.caiji_type6,R.string.caiji_type7,
    		R.string.caiji_type8};
  
    protected Bitmap bitmap;
    /**
     * Screen size in pixels, read in onCreate for scaling and read again in onWindowFocusChanged.
     */
    private int mWidth;
	private int mHeight;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//设置xml文件
		setContentView(R.layout.upload_detail);
		
		//获取传递过来的数据,获取需要显示的内容
		String userName = getIntent().getExtras().getString("userName");
		// Every extra is read from getExtras() without checks, so the starting intent must carry
		// them all.
		String uploadTime = getIntent().getExtras().getString("uploadTime");
		String caijiAddress = getIntent().getExtras().getString("caijiAddress");
		String caijiType = getIntent().getExtras().getString("caijiType");
		String jingweidu = getIntent().getExtras().getString("jingweidu");
		String buildingCode = getIntent().getExtras().getString("buildingCode");
		String buildingType = getIntent().getExtras().getString("buildingType");
		String note = getIntent().getExtras().getString("note");
		final String imageUrl = getIntent().getExtras().getString("imageUrl");
		
		//显示标题中的用户名
		TextView tv_userName = (TextView) findViewById(R.id.userName);
		tv_userName.setText(userName);
		
		//显示内容详情
		//终端采集时间
		TextView tv_uploadTime = (TextView) findViewById(R.id.uploadTime);
		tv_uploadTime.setText(uploadTime);
		
		//采集地址
		TextView tv_caijiAddress = (TextView) findViewById(R.id.caijiAddress);
		tv_caijiAddress.setText(caijiAddress);
		
		//采集类型
		TextView tv_caijiType = (TextView) findViewById(R.id.caijiType);
		
		// A non-numeric code throws NumberFormatException and one outside the array range throws
		// ArrayIndexOutOfBoundsException; e.g. "3" shows caiji_type3.
		int intCaijiType = Integer.parseInt(caijiType);
		tv_caijiType.setText(getString(infoType[intCaijiType-1]));
		//地址经纬度
		TextView tv_jingweidu = (TextView) findViewById(R.id.jingweidu);
		tv_jingweidu.setText(jingweidu);
		//地址建筑编码
		TextView tv_buildingCode = (TextView) findViewById(R.id.buildingCode);
		tv_buildingCode.setText(buildingCode);
        //建筑类型
		int intBuildingType = Integer.parseInt(buildingType);
		TextView tv_buildingType = (TextView) findViewById(R.id.buildingType);
		tv_buildingType.setText(getString(buildType[intBuildingType-1]));
		//文字备注
		TextView tv_beizhu = (TextView) findViewById(R.id.beizhu);
		tv_beizhu.setText(note);
		
		
		//要显示的图片
		final ImageView uploadDetailImage = (ImageView) findViewById(R.id.uploadDetailImage);
		// If the image cannot be decoded, the image view is left empty.
		Bitmap bmp = DealImage.readBitMap(imageUrl);
		if (bmp == null) {
			// Only the back button is wired on this path; the return skips scaling and the
			// tap-to-enlarge listener.
			findViewById(R.id.uploadDetailBack).setOnClickListener(this);
			return;
		}
		
		int width = bmp.getWidth();//获取图片的宽度
		int height = bmp.getHeight();
		
		//获取屏幕窗口信息
		WindowManager manager = this.getWindowManager();
		//获取当前的显示
		Display display = manager.getDefaultDisplay();
		//获取手机屏幕的宽和高
		mWidth = display.getWidth();
		mHeight = display.getHeight();
		
		int newWidth = mWidth;
		int newHeight = mHeight;
		
		//计算缩放比例
		float scaleWidth = ((float)newWidth)/width;
		// Width and height scale separately, so the aspect ratio is not kept: an 800x600 photo on
		// a 1080x1920 screen scales by 1.35 and 3.2 to 1080x1920.
		float scaleHeight = ((float)newHeight)/height;
		
		//创建操作图片用的Matrix对象
		Matrix matrix = new Matrix();
		//缩放图片操作
		matrix.postScale(scaleWidth, scaleHeight);
		
		// filter=true smooths the scaled pixels; this same bitmap is shown again in the enlarged
		// dialog.
		final Bitmap resizedBitmap = Bitmap.createBitmap(bmp,0,0,width,height,matrix,true);
		uploadDetailImage.setImageBitmap(resizedBitmap);
		
		//图片点击之后变为大图
		uploadDetailImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				View view = LayoutInflater.from(UploadDetailActivity.this).inflate(R.layout.dialog_photo_entry, null);   
		         //自定义的一个dialog  
		        final Dialog dialog = new Dialog(UploadDetailActivity.this, R.style.myDialog2);   
		          
		         //设置要显示的大图 
		        ImageView img = (ImageView) view.findViewById(R.id.large_image);
				img.setImageBitmap(resizedBitmap);
				
				dialog.setContentView(view); //自定义的view,有一个大ImageView  
	            dialog.show(); //显示这个dialog  
	            
	            //给自定义的布局添加监听器
	            view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View paramView) {
						dialog.cancel();
					}
				});
				
			}
		});
		
		//设置返回按钮监听器
		Button button = (Button)findViewById(R.id.uploadDetailBack);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.uploadDetailBack://返回按钮关闭对应页面
				this.finish();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 窗口焦点变化时重新获取屏幕的宽和高
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// Only the stored size changes; the bitmap already shown keeps the scale computed in
		// onCreate.
		super.onWindowFocusChanged(hasFocus);
		//获取屏幕窗口信息
		WindowManager manager = this.getWindowManager();
		//获取当前的显示
		Display display = manager.getDefaultDisplay();
		//获取手机屏幕的宽和高
		mWidth = display.getWidth();
		mHeight = display.getHeight();
		
	}
}
