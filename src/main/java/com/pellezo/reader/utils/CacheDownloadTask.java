/*
 * Background task that caches one novel. doInBackground posts the prepare status, loads the
 * chapter list and replaces the novel's stored chapters with it. It then walks the chapters in
 * order, downloading and converting each one NovelManager reports as needed, and posts progress.
 * It returns null early when the network drops or its taskMap entry is gone; a null chapter list
 * yields faild and a failure toast.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.utils.BookCacheManager.DownloadState;

import java.util.List;

class CacheDownloadTask extends AsyncTask<Void, String, DownloadState> {
		final BookCacheManager manager;

		private Context context;
		private String url;
		private String novelid;

		public CacheDownloadTask(BookCacheManager manager, Context context, String url, String novelid) {
			this.manager = manager;
			this.context = context;
			this.url = url;
			this.novelid = novelid;
		}

		@Override
		protected DownloadState doInBackground(Void... params) {

			manager.prepareCache(novelid);
			// 查看缓存数据，没有时从网络获取章节列表
			List<ChapterBean> data = manager.loadChapterList(url, novelid);
			if (data != null) {
				int chapterCount = data.size();

				int startChapter = 0;
				int i = startChapter;

				// An empty list skips the replace, runs no iterations and is still reported
				// complete, returning success.
				if (chapterCount - startChapter > 0) {
					// 清空当前小说的章节数据后重新保存
					NovelManager.getInstance(context).deleteNovel(novelid, context);
					data = NovelManager.getInstance(context).withNovelId(data, novelid);
					NovelManager.getInstance(context).saveChapters(data, novelid, "", context);
				}

				for (i = startChapter; i < chapterCount; i++) {

					// Both checks run before each chapter; returning null means onPostExecute
					// shows no failure toast.
					if (!AppUtils.isNetworkAvailable(context)) {
						manager.pauseCache(novelid);
						return null;
					}

					if (!manager.taskMap.containsKey(novelid)) {
						manager.pauseCache(novelid);
						return null;
					}

					final ChapterBean chapter = data.get(i);
					String chapterUrl = chapter.getUrl();
					String siteID = chapter.getSiteid();
					String chapterId = chapter.getId();
					ChapterRuleBean chapterRule = NovelManager.getInstance(context).getChapterRule(siteID);

					if (NovelManager.getInstance(context).needsDownload(novelid, siteID, chapterId)) {
						try {
							String html = NovelManager.getInstance(context).getChapterHtml(chapterUrl, siteID, chapterRule);
							String chapterContent = manager.buildChapterText(context, chapterRule, siteID, novelid, html, chapterId, chapterUrl);
							if (!TextUtils.isEmpty(chapterContent)) {
								// Saves the zero-based index of the chapter just built, under the
								// key removeCache deletes.
								PreferenceHelper.putInt("DonloadState_" + novelid, i);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Progress is one-based, so the third of 120 chapters posts "3/120";
						// chapters that need no download post nothing.
						manager.putStatus(novelid, (i + 1) + "/" + chapterCount);
					}

				}

				manager.markCacheComplete(novelid);

				return DownloadState.success;
			}

			return DownloadState.faild;
		}

		@Override
		protected void onPostExecute(DownloadState result) {
			super.onPostExecute(result);
			if (result != null && result != DownloadState.success) {
				Toast.makeText(context, "缓存失败,请重试", Toast.LENGTH_SHORT).show();
			}

			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so this removal
			// covers only tasks that ran to the end.
			manager.taskMap.remove(novelid);
		}

	}
