package com.tordatra.base;

import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.inject.ThinkView;

import java.lang.reflect.Field;

/**
 * Fills the fields marked {@link ThinkView} as soon as a layout is set: each gets the view whose
 * id has the field's name.
 */
public abstract class AppBaseActivity extends BaseActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (Class<?> c = getClass(); c != AppBaseActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(ThinkView.class)) {
					int id = getResources().getIdentifier(field.getName(), "id", getPackageName());
					try {
						field.setAccessible(true);
						field.set(this, findViewById(id));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	protected void setAppTitle(String title) {
		((TextView) findViewById(R.id.top_title)).setText(title);
	}
}
