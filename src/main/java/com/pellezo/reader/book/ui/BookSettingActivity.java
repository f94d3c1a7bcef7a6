/*
 * Plain activity that only inflates the activity_read_setting layout; it registers no listeners
 * and holds no state.
 */
package com.pellezo.reader.book.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pellezo.reader.R;

public class BookSettingActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_setting);
	}
}
