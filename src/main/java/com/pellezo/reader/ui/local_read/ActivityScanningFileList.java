/*
 * Activity that only shows the activity_scanning_file_list layout; ActivityFileList opens it from
 * its scan button.
 */
package com.pellezo.reader.ui.local_read;

import android.app.Activity;
import android.os.Bundle;

import com.pellezo.reader.R;

/**
 * 扫描书籍
 */
public class ActivityScanningFileList extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_file_list);
    }
}
