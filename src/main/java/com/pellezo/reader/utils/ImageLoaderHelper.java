/*
 * Wraps Universal Image Loader: initLoader configures the library's global ImageLoader on every
 * call and creates the shared helper once, and display loads a URL into an ImageView with memory
 * and disk caching, RGB_565 bitmaps and a default cover on failure. getInstance returns null until
 * initLoader has run, so initLoader must be called first.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pellezo.reader.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class ImageLoaderHelper {

	private static ImageLoaderHelper instance = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	private ImageLoaderHelper(Context context) {
		displayOptions = new DisplayImageOptions.Builder()
		        .showImageOnFail(R.drawable.default_cover)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
				.cacheOnDisk(true)
				.build();
	}

	public static ImageLoaderHelper getInstance() {
		return instance;
	}

	public static synchronized ImageLoaderHelper initLoader(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}

		// The disk cache lives in the app-specific external directory named by
		// EnvironmentUtil.getCoversDir. Five worker threads below normal priority serve requests
		// in FIFO order, with a 2 MB memory cache and 5-second connect and read timeouts.
		File cacheDir = context.getExternalFilesDir(EnvironmentUtil.getCoversDir());
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(20 * 1024 * 1024)
                .imageDownloader(new BaseImageDownloader(context,5000,5000))
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileCount(100)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.build();
		ImageLoader.getInstance().init(config);
		return instance;
	}

	/**
	 * Treats null, whitespace-only text and "null" in any case, such as "NULL", as blank.
	 */
	private boolean isBlank(String string) {
		if (string == null || string.trim().length() <= 0 || string.equalsIgnoreCase("null"))
			return true;
		return false;
	}

	public void display(String url, ImageView imageView) {
		// Blank values reach the loader as an empty string rather than null.
		url = isBlank(url)? "" : url;  //判断url是否为空
		imageLoader.displayImage(url, imageView, displayOptions);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

}
