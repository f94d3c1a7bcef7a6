/*
 * Runnable that asks the held list view for a new layout pass each time it runs.
 */
package com.pellezo.reader.view;

class HorizontalLayoutRequester implements Runnable {

	final HorizontalListView listView;

	HorizontalLayoutRequester(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
