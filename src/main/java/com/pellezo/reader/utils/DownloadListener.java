/*
 * Callbacks that FileDownloader makes on the thread running download.
 */
package com.pellezo.reader.utils;

import java.io.File;

public interface DownloadListener {

	void onProgress(int downloadedSize, int totalSize, File result);

	void onError();
}
