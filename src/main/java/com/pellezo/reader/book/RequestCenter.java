package com.pellezo.reader.book;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.NovelManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Shelf reloads and chapter-list requests shared by the shelf and the reader.
 */
public class RequestCenter {
	/** The last shelf list built by ReloadBooksTask. */
	public static List<Book> mTempList;
	/** The notice text, shown on the shelf on "show_update_info". */
	public static String updateMessage;
	public static BookDao mBookDao;

	/** Rebuilds the shelf list from the database on a background thread; maps may be null. */
	public static void getBookRacks(Context context, HashMap<String, NovelMainData> maps) {
		if (mBookDao == null) {
			mBookDao = new BookDao(context.getApplicationContext());
		}
		new Thread(new ReloadBooksTask(maps, context)).start();
	}

	/** Asks for the chapters after startOid of one novel on one site. */
	public static void getNewDirs(String novelId, String siteId, String startOid, StringCallback callback) {
		OkHttpUtils.get().url(ApiUrls.novelDirUrl()).addParams("novelid", novelId)
				.addParams("siteid", siteId == null ? "" : siteId)
				.addParams("startoid", startOid == null ? "" : startOid)
				.build().execute(callback);
	}

	/** Fetches and stores the chapters of a shelf book from its read count on. */
	static void updateNewChapters(final Context context, final String novelId, final String siteId, final String readCount) {
		getNewDirs(novelId, siteId, readCount, new StringCallback() {
			@Override
			public void onResponse(String json) {
				try {
					Gson gson = GsonUtils.createGson();
					RspBase<List<ChapterBean>> rsp = gson.fromJson(json, new ChapterListType().getType());
					if (rsp.getStatus() == 1 && rsp.getData() != null && !rsp.getData().isEmpty()) {
						NovelManager manager = NovelManager.getInstance(context);
						manager.saveChaptersAsync(manager.withNovelId(rsp.getData(), novelId), novelId,
								TextUtils.isEmpty(siteId) ? rsp.getData().get(0).getSiteid() : siteId, context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Exception e) {
			}
		});
	}

	/** Checks the server's app version; checkType 1 also says when it is current. */
	public static void checkVersion(Context context, int currentVersion, int checkType) {
		OkHttpUtils.get().url(ApiUrls.versionUrl()).build()
				.execute(new VersionCheckCallback(currentVersion, context, checkType));
	}

	/** Asks for the notice; UpdateCheckCallback keeps its title in updateMessage. */
	public static void checkNotice() {
		OkHttpUtils.get().url(ApiUrls.configUrl()).build().execute(new UpdateCheckCallback());
	}
}
