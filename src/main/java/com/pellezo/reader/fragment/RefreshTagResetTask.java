/*
 * Runnable that sets the fragment's refreshDataTag back to false each time it runs.
 */
package com.pellezo.reader.fragment;

 class RefreshTagResetTask implements Runnable {
	RefreshTagResetTask(BookShelfFragment fragment) {
		this.fragment = fragment;
	}
    final BookShelfFragment fragment;

    @Override
    public void run() {
		fragment.refreshDataTag = false;
	}
}
