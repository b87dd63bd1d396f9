/*
 * Shows example pages in a ViewPager filled by NumberSpecificationAdapter, with a back image that
 * closes the screen. The caller's numPos extra decides only which page opens first.
 */
package com.tordatra.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.adapter.NumberSpecificationAdapter;

/*示例界面*/
public class NumberSpecificationActivity extends FragmentActivity {
	private ViewPager example_vp;
	private ImageView num_iv_back;
	private int numPos;//从那个界面进去的位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_numspecification);
		// A missing extra gives 0, which opens page 1.
		numPos=getIntent().getIntExtra("numPos", 0);
		initView();
		setListener();
	}
	private void setListener() {
		num_iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NumberSpecificationActivity.this.finish();
			}
		});
		//填充viewPager，初始化页面
		example_vp.setAdapter(new NumberSpecificationAdapter(getSupportFragmentManager()));
		
		example_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// Runs after setAdapter so the pager has pages to select. Values 0 to 2 open page 1 and 3
		// opens page 0. Case 3 then runs into default, which only breaks. Any other value leaves
		// the pager on page 0.
		switch (numPos) {
		case 0:
			example_vp.setCurrentItem(1);
			break;
		case 1:
			example_vp.setCurrentItem(1);
			break;
		case 2:
			example_vp.setCurrentItem(1);
			break;
		case 3:
			example_vp.setCurrentItem(0);
		default:
			break;
		}	
	}
	private void initView() {
		example_vp=(ViewPager) findViewById
				(R.id.example_vp);		
		num_iv_back=(ImageView) findViewById
				(R.id.num_iv_back);
	}

}
