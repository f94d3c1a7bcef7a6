/*
 * Activity whose onCreate only calls the superclass and sets no content view.
 */
package com.pellezo.reader.ui.local_read;

import android.app.Activity;
import android.os.Bundle;

/**
 * Epub文档目录
 */
public class ActivityEpubCatalog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
