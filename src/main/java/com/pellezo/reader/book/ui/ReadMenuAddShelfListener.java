package com.pellezo.reader.book.ui;

import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.view.OkListener;

class ReadMenuAddShelfListener implements OkListener {

    final BookReadActivity activity;

    ReadMenuAddShelfListener(BookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        // Each step has its own try, so a failed save still sends UPDATE_SHELF_LIST and still finishes
        // the activity.
        try {
            activity.bookDao.saveBook(activity.addOneBookShelf());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelleZoApp.getInstance().getHandler().sendEmptyMessage(MessageId.UPDATE_SHELF_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
