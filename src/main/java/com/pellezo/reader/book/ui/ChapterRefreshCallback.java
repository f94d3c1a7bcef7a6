/*
 * Handles the full chapter-directory reply for BookChapterActivity. A status of 1 with data
 * replaces the activity's chapter list and starts a ChapterCacheTask to number, reverse, redraw
 * and store it. A status of 1 with no data, or any other status, shows a toast instead. The
 * loading dialog and the activity's loading state are closed in every path.
 */
package com.pellezo.reader.book.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

class ChapterRefreshCallback extends StringCallback {
	
	final BookChapterActivity activity;
	/**
	 * Read later by ChapterAdapterNotifyTask to decide whether cache marks are re-matched after
	 * the redraw.
	 */
	final boolean refreshCache;
	
	ChapterRefreshCallback(BookChapterActivity activity, boolean refreshCache){
		this.activity = activity;
		this.refreshCache = refreshCache;
	}
	
	@Override
	public void onError(Call call, Exception exception) {
		LoadingDialogHelper.getInstance().dismiss();
		activity.closeLoading();
	}

	@Override
	public void onResponse(String json) {
		LoadingDialogHelper.getInstance().dismiss();
		Gson gson = GsonUtils.createGson();
		try {
		RspBase<List<ChapterBean>> rsp = gson
				.fromJson(json, new ChapterRefreshTypeToken(this).getType());
		if (rsp.getStatus() == 1 && rsp.getData() != null) {
			// The list is refilled here, on the callback's thread, before the cache task reads it
			// for numbering and reversal.
			activity.chapterList.clear();
			activity.chapterList.addAll(rsp.getData());
			List<ChapterBean> chapters = new ArrayList<ChapterBean>();
			// The empty list is filled by the cache task with the chapters in server order before
			// they are saved.
			activity.executorService.execute(new ChapterCacheTask(this,chapters));
		} else if (rsp.getStatus() == 1 && rsp.getData() == null) {
			Toast.makeText(activity, "sorry,章节内容为空", Toast.LENGTH_SHORT)
					.show();
		} else if (rsp.getStatus() != 1) {
			Toast.makeText(activity, "获取章节失败,请重试", Toast.LENGTH_SHORT).show();
		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs right after the cache task is queued, so loading closes before storing
			// finishes.
			activity.closeLoading();
		}
		
	}
	
}
