/*
 * Background task that fetches the novel info for activity.novelid and stores it and its cover on
 * the activity. It then fetches the sites carrying the current chapter and may flag a newer
 * chapter. Both requests run synchronously inside doInBackground. The second runs only if the
 * first succeeds with status 1 and data. Results reach the activity only through its fields.
 */
package com.pellezo.reader.book.ui;

import android.os.AsyncTask;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterSource;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class NovelSourceFetchTask extends AsyncTask<Void, Void, Void> {
		final BookReadActivity activity;
		
		NovelSourceFetchTask(BookReadActivity activity){
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				// novelid is appended to the URL as is, without encoding.
				String url = ApiUrls.infoUrl() + "?novelid="+activity.novelid;
				Request request = new Request.Builder().url(url).build();
				Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
				if (response.isSuccessful()) {
		            // string() reads the whole body and closes it.
		            String json = response.body().string();
		            Type type = new NovelMainDataTypeToken(this).getType();
		            RspBase<NovelMainData> rsp = GsonUtils.createGson().fromJson(json, type);
		            // Status 1 with non-null data is treated as success; anything else skips the
		            // sources request.
		            if (rsp.getStatus() == 1 && rsp.getData() != null) {
		            	activity.novelDATA = rsp.getData();
		            	activity.novelIcon = activity.novelDATA.getNovel().getCover();
		            	String sourcesUrl = ApiUrls.sameChapterUrl() + "?novelid="+activity.novelid+"&chapterid="+activity.chapterid;
		                Request sourcesRequest = new Request.Builder().url(sourcesUrl).build();
		                Response sourcesResponse = OkHttpUtils.getInstance().getOkHttpClient().newCall(sourcesRequest).execute();
		                if (sourcesResponse.isSuccessful()) {
		                	String sourcesJson = sourcesResponse.body().string();
		                	Type sourcesType = new ChapterSourceListTypeToken(this).getType();
		                    RspBase<List<ChapterSource>> sourcesRsp = GsonUtils.createGson().fromJson(sourcesJson, sourcesType);
		                    if (sourcesRsp.getStatus() == 1 && sourcesRsp.getData() != null) {
		                    	List<ChapterSource> sourceList = sourcesRsp.getData();
		                    	for(ChapterSource source : sourceList){
		                    		// A source qualifies when it is on the current site, its oid
		                    		// is numerically below the novel's last chapter id, and that
		                    		// last chapter is on a different site. For example, last id
		                    		// 120 on site B with source oid 100 on current site A sets
		                    		// mNewSource and the flag, then stops the loop.
		                    		if(activity.siteId.equals(source.getSiteid())){
		                    			// parseInt throws on non-numeric ids; the general catch
		                    			// below handles this, and the flag stays as it was.
		                    			if(Integer.parseInt(activity.novelDATA.getLast().getId()) > Integer.parseInt(source.getOid())){
				                    		if(!activity.novelDATA.getLast().getSiteid().equals(activity.siteId)){
				                    			activity.mNewSource = source;
				                    			//new chapter
				                    			activity.isNewBookChapter = true;
				                    			break;
				                    		}
		                    			}
		                    		}
		                    	}
		                    }
		                    
		                    	
		                } else {
		                	// Unsuccessful responses are closed here to release their connection.
		                	sourcesResponse.close();
		                }
		                
		            }
				} else {
					response.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Nothing is returned; callers read the activity fields set above.
			return null;
		}
	}
