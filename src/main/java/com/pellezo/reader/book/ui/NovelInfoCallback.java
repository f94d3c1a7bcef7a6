/*
 * Fetches novel details for the reader. On success it keeps the data and cover on the activity and
 * records the latest chapter id in the book table; errors leave the activity unchanged.
 */
package com.pellezo.reader.book.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.GsonUtils;

import okhttp3.Call;

class NovelInfoCallback extends StringCallback {
	
	final BookReadActivity activity;
	final String novelId;
	
	NovelInfoCallback(BookReadActivity activity, String novelId){
		this.activity = activity;
		this.novelId = novelId;
	}
	
	@Override
	public void onError(Call call, Exception exception) {
		
	}

	@Override
	public void onResponse(String json) {
		try {
			RspBase<NovelMainData> rsp = GsonUtils.createGson().fromJson(json,
					new NovelInfoTypeToken(this).getType());
			// A status other than 1, or missing data, leaves the activity's novel data as it was.
			if (rsp.getStatus() == 1 && rsp.getData() != null) {
				activity.novelDATA = rsp.getData();
				activity.novelIcon = activity.novelDATA.getNovel()
						.getCover();
				// Stores the newest chapter id for this novel.
				activity.bookDao.updateLastCid(novelId,
						activity.novelDATA.getLast().getId());
			}
		} catch (Exception e) {
			// A missing novel or last-chapter object throws here, and any fields already set stay
			// in place.
			e.printStackTrace();
		}
	}

}
