/*
 * Toggles whether the shown book is on the shelf. The add-to-shelf button is disabled before the
 * work starts. In the background the book is either deleted or built and saved through bookDao,
 * the app handler is asked to refresh the shelf list, and mIsCollect is flipped. Afterwards the
 * button text and a toast follow the new state, and the button is enabled again.
 */
package com.pellezo.reader.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.NovelManager;

/**
 * Description:加入或移出书架
 *
 */

class CollectBookTask extends AsyncTask<Void, Void, Void> {
    final BookInfoActivity activity;
    /** Set when the add or remove threw, so no success toast is shown. */
    private boolean failed;

    CollectBookTask(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

        activity.btnAddToBookList.setEnabled(false);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (activity.mIsCollect) {
                activity.bookDao.deleteBook(activity.novelData.getNovel().getId());
                PelleZoApp.getInstance().getHandler().sendEmptyMessage(MessageId.UPDATE_SHELF_LIST);
            } else {
                Book book = NovelManager.getInstance(activity).buildBook(activity.novelData, activity);
                activity.bookDao.saveBook(book);
                PelleZoApp.getInstance().getHandler().sendEmptyMessage(MessageId.UPDATE_SHELF_LIST);
            }
            // Reached only when the delete or save did not throw, so mIsCollect keeps its old
            // value on failure.
            activity.mIsCollect = !activity.mIsCollect;
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // On failure the button text is left as it was, which matches the unchanged mIsCollect.
        if (failed) {
            Toast.makeText(activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
        } else if (activity.mIsCollect) {
            activity.btnAddToBookList.setText("移出书架");
            Toast.makeText(activity, "已加入书架", Toast.LENGTH_SHORT).show();
        } else {
            activity.btnAddToBookList.setText("加入书架");
            Toast.makeText(activity, "已移出书架", Toast.LENGTH_SHORT).show();
        }
        activity.btnAddToBookList.setEnabled(true);
    }

}
