/*
 * Stores into the chapter database only those chapters whose ids are not yet stored for the given
 * site and novel, then posts "success2db" on the default EventBus. It runs on whichever thread
 * calls run: NovelManager either calls it directly or hands it to its single worker thread.
 */
package com.pellezo.reader.utils;

import android.content.Context;

import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.db.ChapterDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class ChapterSaveTask implements Runnable {
    final NovelManager manager;
    final Context context;
    final List chapters;
    final String siteId;
    final String novelId;

    ChapterSaveTask(NovelManager manager, Context context, List chapters, String siteId, String novelId) {
        this.manager = manager;
        this.context = context;
        this.chapters = chapters;
        this.siteId = siteId;
        this.novelId = novelId;
    }

    @Override
    public void run() {

        ChapterDao chapterDao = new ChapterDao(context);

        // Null or empty input does nothing and posts no event.
        if(chapters !=null && chapters.size()>0) {

            try {
                List<ChapterBean> newChapters = new ArrayList<>();

                List<ChapterBean> storedChapters = chapterDao.queryChapters(siteId, novelId);
                int tocLength = chapters.size();
                // Each incoming chapter is matched by id against the whole stored list, so
                // duplicates within the input itself are all kept. Example: stored ids 1,2 and
                // incoming 2,3,3 save 3 twice.
                for (int i = 0; i < tocLength; i++) {

                    ChapterBean chapter = (ChapterBean)chapters.get(i);
                    int fetchLength = storedChapters.size();
                    boolean isExist = false;
                    for(int j=0;j<fetchLength;j++){
                        ChapterBean storedBean = storedChapters.get(j);
                        if(chapter.getId().equals(storedBean.getId())){
                            isExist = true;
                            break;
                        }
                    }
                    if(isExist==false) {
                        newChapters.add(chapter);
                    }
                }
                chapterDao.saveChapters(newChapters);
                // Posted even when newChapters is empty; any exception skips the post instead.
                EventBus.getDefault().post("success2db");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
