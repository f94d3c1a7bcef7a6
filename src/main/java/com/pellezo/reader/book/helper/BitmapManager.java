/*
 * Creates a fresh bitmap the size of the display in pixels, read from the app's resources, using
 * ARGB_4444 at two bytes per pixel.
 */
package com.pellezo.reader.book.helper;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.pellezo.reader.common.PelleZoApp;

public class BitmapManager {
        public Bitmap createBitmap() {
            DisplayMetrics displayMetrics = PelleZoApp.getInstance().getResources().getDisplayMetrics();
            return Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_4444);
        }
    }
