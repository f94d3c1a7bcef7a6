/*
 * Fetches the HTML at url through the activity's getHtml and stores it in the activity's htmlStr
 * field. The field is set before handNovelContent is called to process the content.
 */
package com.pellezo.reader.book.ui;

class ChapterHtmlFetchRunnable implements Runnable {

    final BookReadActivity activity;
    final String url;

    ChapterHtmlFetchRunnable(BookReadActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.htmlStr = activity.getHtml(url);
        activity.handNovelContent();
    }
}
