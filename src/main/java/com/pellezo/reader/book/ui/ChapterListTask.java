package com.pellezo.reader.book.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.NovelManager;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class ChapterListTask implements Runnable {
	
	final ChapterListCallback callback;
	final String json;
	
	ChapterListTask(ChapterListCallback callback, String json){
		this.callback = callback;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			Gson gson = GsonUtils.createGson();
			Type type = new ChapterBeanTypeToken(this).getType();
			RspBase<List<ChapterBean>> rsp = gson
					.fromJson(json, type);
			if (rsp.getStatus() == 1 && rsp.getData() != null
					&& rsp.getData().size() > 0) {
				List<ChapterBean> chapters = rsp.getData();
				int size = chapters.size();
				// Chapters without an id get one counted up from the start id
				for (int i = 0; i < size; i++) {
					ChapterBean chapter = chapters.get(i);
					if (TextUtils.isEmpty(chapter.getId())) {
						// With startId "20", index 0 gets "20" and index 5 gets "25". A
						// non-numeric startId throws, and nothing is saved.
						chapter.setId(String.valueOf(Integer.parseInt(callback.startId) + i));
					}
				}
				List<ChapterBean> novelChapters = NovelManager
						.getInstance(callback.activity).withNovelId(chapters,
								callback.novelId);
				// Saved before the query below, so the query sees the new chapters.
				NovelManager.getInstance(callback.activity).saveChapters(
						novelChapters, callback.novelId, callback.siteId, callback.activity);
				List<ChapterBean> newChapters = callback.activity.chapterDao.queryChapters(
						callback.siteId, callback.novelId);
				// The list is shown in the reverse of the stored order.
				Collections.reverse(newChapters);
				// The adapter's list and its refresh have to change on the UI thread.
				callback.activity.runOnUiThread(new ChapterAdapterRefreshTask(this, newChapters));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// closeLoading runs on every path, including empty responses and parse errors.
			callback.activity.closeLoading();
		}
	}
	
}
