/*
 * Parses a reply listing chapters newer than those stored, on a background executor. For a status
 * of 1 with at least one chapter, it fills in missing ids, tags the chapters with the novel id,
 * saves them, and reloads the reader's chapter list from the database. Any other reply changes
 * nothing.
 */
package com.pellezo.reader.book.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.NovelManager;

import java.lang.reflect.Type;
import java.util.List;

class NewChaptersTask implements Runnable {
	
	final String json;
	final NewChaptersCallback callback;
	
	NewChaptersTask(NewChaptersCallback callback, String json){
		this.callback = callback;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			Gson gson = GsonUtils.createGson();
			Type type = new ChapterListTypeToken(this).getType();
			RspBase<List<ChapterBean>> rsp = gson.fromJson(json, type);
			if (rsp.getStatus() == 1 && rsp.getData() != null
					&& rsp.getData().size() > 0) {
				List<ChapterBean> chapters = rsp.getData();
				int size = chapters.size();
				// Chapters without an id get one counted up from the start id
				for (int i = 0; i < size; i++) {
					ChapterBean chapter = chapters.get(i);
					if (TextUtils.isEmpty(chapter.getId())) {
						// If startId is not a number, parseInt throws and the catch below skips
						// saving entirely.
						chapter.setId(String.valueOf(Integer.parseInt(callback.startId) + i));
					}
				}
				List<ChapterBean> novelChapters = NovelManager.getInstance(
						callback.activity).withNovelId(chapters, callback.novelId);
				// Saved before the query below, so the query sees the new chapters.
				NovelManager.getInstance(callback.activity).saveChapters(novelChapters,
						callback.novelId, callback.siteId, callback.activity);
				// Assigns a new list object to the reader's field from this background thread
				// rather than refilling the old one.
				callback.activity.chapterList = callback.activity.chapterDao.queryChapters(
						callback.siteId, callback.novelId);
			}
		} catch (Exception e) {
			// Failures are only printed; the reader is not told and keeps its previous list.
			e.printStackTrace();
		}
	}

}
