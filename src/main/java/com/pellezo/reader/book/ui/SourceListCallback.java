/*
 * Handles the same-chapter sources reply. Among sources on sites other than the current one, it
 * picks the one whose site has the highest SiteDao weight. It records that source's oid in
 * activity.mOldId and calls changeSource with the site. The loading indicator is hidden on
 * success, on parse failure and on network error.
 */
package com.pellezo.reader.book.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterSource;
import com.pellezo.reader.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

class SourceListCallback extends StringCallback{
		final BookReadActivity activity;
		
		SourceListCallback(BookReadActivity activity){
			this.activity = activity;
		}

		@Override
		public void onResponse(String json) {
			try {
        		Type type = new SourceListTypeToken(this).getType();
        		RspBase<List<ChapterSource>> rsp = GsonUtils.createGson().fromJson(json, type);
				if (rsp.getStatus() == 1 && rsp.getData() != null) {
					List<ChapterSource> list = rsp.getData();
					// Starting at 0 means only positive weights can win, and ties keep the first
					// source. For example, weights 3, 5 and 5 pick the second. If none qualify,
					// changeSource receives "" and mOldId is unchanged.
					int weight = 0;
					String newSiteId = "";
					for(ChapterSource source : list){
						if(!activity.siteId.equals(source.getSiteid())){
							int siteWeight = activity.mSiteDao.queryWeight(source.getSiteid());
							if(siteWeight>weight){
								weight = siteWeight;
								newSiteId = source.getSiteid();
								// mOldId is written only for each new best, so it ends as the
								// winner's oid.
								activity.mOldId = source.getOid();
							}
						}
					}
					// Reached only for status 1 with data; other replies skip the change but still
					// hide the loading indicator.
					activity.changeSource(newSiteId);
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	        	activity.hideLoading();
	        }
		}

		@Override
		public void onError(Call call, Exception e) {
			activity.hideLoading();			
		}
	}
