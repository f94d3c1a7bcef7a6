/*
 * Parses the list of chapter sources for BookSourceActivity. It keeps the source with the highest
 * numeric id for each site, looks up each site's name, and sorts the kept sources into the
 * current-site list or the other-sites list before refreshing both adapters. Status or data
 * problems show a toast. The loading dialog is dismissed on every path that completes.
 */
package com.pellezo.reader.book.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellezo.reader.R;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterSource;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

class SourceListCallback2 extends StringCallback {
	
	final BookSourceActivity activity;
	
	SourceListCallback2(BookSourceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Call call, Exception exception) {
		LoadingDialogHelper.getInstance().dismiss();
	}

	@Override
	public void onResponse(String json) {
		Gson gson = GsonUtils.createGson();
		// Runs outside any try, so a parse error propagates from this callback and skips the
		// dismiss at the end.
		RspBase<List<ChapterSource>> rsp = gson.fromJson(
				json, new SourceListTypeToken2(this).getType());
			if (rsp.getStatus() == 1 && rsp.getData() != null) {
				List<ChapterSource> chapterSources = rsp.getData();
				// Keep only the source with the highest id for each site
				Map<String, ChapterSource> sourceBySite = new HashMap<String, ChapterSource>();
				for (ChapterSource chapterSource : chapterSources) {
					String key = chapterSource.getSiteid();
					String id = chapterSource.getId();
					// Every source gets its site name, including those that are dropped later.
					chapterSource.setSiteName(activity.mSiteDao.querySiteName(key));
					if (sourceBySite.get(key) != null) {
						String oldId = sourceBySite.get(key).getId();
						// Ids are compared as integers: "12" beats "9", though string order would
						// choose "9".
						if (Integer.parseInt(id) > Integer.parseInt(oldId)) {
							sourceBySite.put(chapterSource.getSiteid(), chapterSource);
						}
					} else {
						sourceBySite.put(chapterSource.getSiteid(), chapterSource);
					}
				}
				// HashMap iteration sets the order of rows, so it is not the server's order.
				for (Map.Entry<String, ChapterSource> entry : sourceBySite.entrySet()) {
					if (entry.getValue().getSiteid().equals(activity.curSiteid)) {
						// Appends to the activity's lists without clearing them first.
						activity.currentSourceList.add(entry.getValue());
					} else {
						activity.sourceList.add(entry.getValue());
					}
				}
				// The other-sites header appears only when at least one source belongs to another
				// site.
				if (activity.sourceList.size() > 0) {
					activity.findViewById(R.id.ortherBookChapters_tag_view)
							.setVisibility(View.VISIBLE);
				}
				activity.currentAdapter.notifyDataSetChanged();
				activity.otherAdapter.notifyDataSetChanged();
			} else if (rsp.getStatus() == 1 && rsp.getData() == null) {
				Toast.makeText(activity, "sorry,源内容为空", Toast.LENGTH_SHORT)
						.show();
				LoadingDialogHelper.getInstance().dismiss();
			} else if (rsp.getStatus() != 1) {
				Toast.makeText(activity, "获取源网站失败,请重试",
						Toast.LENGTH_SHORT).show();
				LoadingDialogHelper.getInstance().dismiss();
			}
			// Repeats the dismiss for every status, including the success branch, which has no
			// dismiss of its own.
			LoadingDialogHelper.getInstance().dismiss();
		
	}

}
