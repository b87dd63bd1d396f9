package com.tordatra.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordatra.R;

/**
 * 编号规范示例界面的页面, 每页一张示例图
 */
public class NumberSpecificationAdapter extends FragmentPagerAdapter {
	private static final int[] EXAMPLES = { R.drawable.num_example_0, R.drawable.num_example_1 };

	public NumberSpecificationAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		ExampleFragment fragment = new ExampleFragment();
		Bundle args = new Bundle();
		args.putInt(ExampleFragment.ARG_IMAGE, EXAMPLES[position]);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return EXAMPLES.length;
	}

	public static class ExampleFragment extends Fragment {
		static final String ARG_IMAGE = "image";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageResource(getArguments().getInt(ARG_IMAGE));
			return imageView;
		}
	}
}
