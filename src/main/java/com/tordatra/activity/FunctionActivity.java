/*
 * Shows the "my apps" grid of features. It reuses the list cached in QfyApplication.listFeatures
 * when the version saved with it matches the running app's version, and otherwise starts from
 * FunctionUtis.getList(). onPause writes the adapter's current list back as JSON to the
 * application object and to the XML store, together with the current version name.
 */
package com.tordatra.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.FeaturesAdapter;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.FeaturesBean;
import com.tordatra.util.AppUtil;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FunctionUtis;

import java.util.ArrayList;
import java.util.List;

public class FunctionActivity extends SuperActivity implements OnClickListener{

	TextView title;
	ImageView list,back;
	FeaturesAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_function);
		
		title=(TextView) findViewById(R.id.title_tv_title);
		list=(ImageView) findViewById(R.id.title_iv_list);
		back=(ImageView) findViewById(R.id.title_iv_back);
		
		list.setVisibility(View.GONE);
		back.setOnClickListener(this);
		
		title.setText("我的应用");
		
		GridView grid=(GridView) findViewById(R.id.function_gv);
		List<FeaturesBean> list=new ArrayList<FeaturesBean>();
		// The cache is used only when it exists and was saved by this same app version; after an
		// update the default list is loaded again.
		if(QfyApplication.listFeatures!=null
				&&new AppUtil(this).getVersionName().equals(
					new BraceletXmlTools(FunctionActivity.this).getXml("appdataversionName"))){
			list=QfyApplication.listFeatures;
		}else{
			list=FunctionUtis.getList();
			if(QfyApplication.listFeatures!=null){
				for(int i=0;i<QfyApplication.listFeatures.size();i++){
					FeaturesBean fb1=QfyApplication.listFeatures.get(i);
					for(int j=0;j<list.size();j++){
						FeaturesBean fb2=list.get(j);
						if(fb1.getIcon()==fb2.getIcon()){
						}
					}
				}
			}
		}
		
		adapter=new FeaturesAdapter(this, list,1);
		grid.setAdapter(adapter);
		// A color of 0 is fully transparent, which hides the grid's default selection highlight.
		grid.setSelector(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered, so any click closes the screen.
		finish();
	}
	
	protected void onPause() {
		super.onPause();
		// Saved on every pause, along with the version name that onCreate compares on the next
		// launch.
		QfyApplication.listFeatures=adapter.getList();
		String json=JSON.toJSONString(QfyApplication.listFeatures);
		QfyApplication.getInstance().createput(json);
		new BraceletXmlTools(FunctionActivity.this).setXml("appdata", json);
		String version=new AppUtil(this).getVersionName();
		new BraceletXmlTools(FunctionActivity.this).setXml("appdataversionName", version);
	}
}
