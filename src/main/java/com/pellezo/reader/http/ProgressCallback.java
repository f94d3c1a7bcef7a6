/*
 * Package-private listener for keyed progress: total plus a done flag.
 */
package com.pellezo.reader.http;

/**
 *	进度回掉
 */
interface ProgressCallback {
	void updateProgress(int key, long total, boolean isDone);


}
