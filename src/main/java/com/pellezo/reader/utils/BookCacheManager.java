/*
 * Downloads whole novels for offline reading and tracks each novel's progress. cacheBook checks
 * connectivity: on Wi-Fi it starts at once, on other networks it asks first, and offline it offers
 * network settings. startCache then runs a CacheDownloadTask on a five-thread pool, or pauses that
 * novel's task if one is registered. The task fetches the chapter list with loadChapterList and
 * turns each chapter page into text with buildChapterText. Per-novel status strings live in
 * statusMap, and each change posts "download_book_cache" on the default EventBus. taskMap holds
 * the running task per novel id.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.view.TipsDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class BookCacheManager {
	
	private static BookCacheManager instance;
	
	public static BookCacheManager getInstance(){
		// Lazily created; the second check inside the lock keeps a thread that waited for the lock
		// from building another instance.
		if(instance ==null){
			synchronized (BookCacheManager.class) {
				if(instance == null){
					instance = new BookCacheManager();
				}
			}
		}
		return instance;
	}
	
    //默认5个下载文件，
    private ExecutorService executor = Executors.newFixedThreadPool(5);  
	
	/**
	 * Status per novel id: "准备缓存" while preparing, a progress form like "3/120", "继续缓存" after a
	 * pause, "缓存完成" when done. getStatus returns null for ids never cached or removed.
	 */
	public Map<String, String> statusMap = new HashMap<String, String>();
	
	public enum DownloadState {
		success, faild;
	}

	public String getStatus(String novelid) {
		return statusMap.get(novelid);
	}
	
	final void putStatus(String novelid,String status){
		statusMap.put(novelid, status);
		EventBus.getDefault().post("download_book_cache");
	}
	
	public void cacheBook(Context context, String url, String novelid){
		if(AppUtils.isNetworkAvailable(context)){
			// On a non-Wi-Fi connection the download starts only through CacheConfirmListener when
			// the user taps OK; cancelling starts nothing.
			if(AppUtils.isWifi(context)){
				
				startCache(context, url, novelid);
				
			}else{
				TipsDialog dialog = new TipsDialog(context);
				dialog.setTitle("友情提示");
				dialog.setMessage("你没有连上wifi哦，缓存会消耗你的流量，是否确定缓存 ?");
				dialog.setOkButton("缓存", new CacheConfirmListener(this,context, url, novelid));
				dialog.setCancelButton("取消", null);
				dialog.show();
			}
			
		} else {
			TipsDialog dialog = new TipsDialog(context);
			dialog.setTitle("友情提示");
			dialog.setMessage("当前未检测到网络连接");
			dialog.setOkButton("查看网络设置", new NetworkSettingsListener(this, context));
			dialog.setCancelButton("取消", null);
			dialog.show();
		}
		
	}
	
	/**
	 * An id is present from startCache until pauseCache or onPostExecute removes it;
	 * CacheDownloadTask checks it before each chapter and stops once it is gone.
	 */
	Map<String, CacheDownloadTask> taskMap = new HashMap<>();
	
	final List<ChapterBean> loadChapterList(String url, String novelid){
		ChapterDao dao = new ChapterDao(PelleZoApp.getAppContext());
		// Stored chapters come first; the network is asked only when the store returns null or an
		// empty list.
		List<ChapterBean> chapterList = dao.queryChapters("", novelid);
		
		if(chapterList == null || chapterList.size() <= 0){
			String reallyUrl = url + "?novelid=" + novelid;
			
			// Tagged with the novel id, the same tag pauseCache passes to cancelTag. execute()
			// blocks, so this runs inside doInBackground, off the main thread.
			Request request = new Request.Builder().url(reallyUrl).tag(novelid).build();
			try {
				Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
				
				if (response.isSuccessful()){
					RspBase<List<ChapterBean>> rsp = GsonUtils.createGson().fromJson(response.body().string(),new ChapterListTypeToken(this).getType());
					
					// Only status 1 with data is accepted; any other reply, HTTP failure or
					// exception leaves chapterList as the store returned it, possibly null.
					if(rsp.getStatus() == 1 && rsp.getData() != null){
						chapterList = rsp.getData();
						
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
		return chapterList;
	}
	
	final void startCache(Context context, String url, String novelid){
		// For a novel that already has a task this acts as a toggle and pauses it rather than
		// starting a second one.
		CacheDownloadTask download = taskMap.get(novelid);
		if(download != null){
			pauseCache(novelid);
		}else{
			
			download = new CacheDownloadTask(this, context.getApplicationContext(), ApiUrls.novelDirUrl(), novelid);
			
			// Registered before it runs, since the task stops as soon as it finds no taskMap entry.
			taskMap.put(novelid, download);
			
			download.executeOnExecutor(executor);
		}
		
	}
	
	public static boolean containsChinese(String text){
		// Matches one character from U+4E00 to U+9FA5; find is true if any such character occurs,
		// so "abc中" is true.
		String regEx = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		return m.find();
	}
	
	private static String stripSpaces(String content){
		return content.replace(" ", "").replace("\u3000\u3000", "").replace("\t", "").replace("\\s*|\t|\r|\n|\r\n", "");
	}
	
	/**
	 * 从网页中获取用户想看的正文，并写入章节文件
	 */
	@SuppressWarnings("deprecation")
	public String buildChapterText(Context context, ChapterRuleBean rule, String siteID,String novelId, String html,String chapterId, String chapterUrl){
		// On failure a marker is returned instead of text: "Error_1" for empty html, "URL_IS_NULL"
		// for empty chapterUrl, "Error_2" when filtering leaves nothing. Whatever is returned, markers
		// included, is also written to the chapter file.
		String text = null;
		// The rule is looked up by siteID; with no rule, content stays empty and the result is
		// "Error_2".
		ChapterRuleBean chapterRule = NovelManager.getInstance(context).getChapterRule(siteID);
		if(TextUtils.isEmpty(html)) {	
			text = "Error_1";
		} else if(TextUtils.isEmpty(chapterUrl)) {
			text = "URL_IS_NULL";
		} else {
			String content ="";
			//去除广告等无用的网页信息
			if (chapterRule != null) {
				content = ChapterContentFilter.filterContent(chapterRule, html,siteID);
			}
			//如果内容被过滤没了
			if(TextUtils.isEmpty(content)) {
				text = "Error_2";
			} else {
				//去除网页标签，生成直接的正文
				String newText = content.replaceAll("<br/>", "\r\n");
				newText = newText.replaceAll("&nbsp;", "");
				newText = newText.replaceAll("<br>", "\r\n");
				newText = newText.replaceAll("<br />", "\r\n");
				newText = newText.replaceAll("</br>", "\r\n");
				newText = newText.replaceAll("<p>", "\r\n");
				try{
					//只有不包含replace的时候，才开始去除网页标签，否则已经过滤过网页代码了
					if(chapterRule.getRule().getReplace()== null || chapterRule.getRule().getReplace().size() == 0){
						newText = ChapterContentFilter.removeTags(newText);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			
				String fileContent = newText.replaceAll("<.+?>", "");
				
				//分段处理
				StringBuffer builder = new StringBuffer();
				// Only non-empty lines containing a Chinese character are kept; each has its
				// spaces stripped and gets an eight-space indent. For example "  你好 世界 \r\nabc"
				// gives "        你好世界\r\n": the kept line is not the last so it gets a CRLF, and
				// "abc" is dropped.
				String[] lines = fileContent.split("\r\n");
				for (int i = 0,length = lines.length; i < length; i++) {
					String line = lines[i].trim();
					if(TextUtils.isEmpty(line)){
						continue;
					}
					if(containsChinese(line)){
						line = stripSpaces(line);
						if(TextUtils.isEmpty(line)){
							continue;
						}
						builder.append("        " + line);
						if(i != length - 1){
							builder.append("\r\n");
						}
					}
					
				}
				
				text = builder.toString();
				
			}
			
			//如果内容被过滤没了
			if(TextUtils.isEmpty(text)) {
				// Reached when every line was dropped; a fixed notice telling the reader to wait
				// or switch source replaces the empty text.
				text = "正在手打中，请稍候10分钟后查看或者点击顶部的换源切换阅读";
			}
		}
		
		//写文件
		String booksDir = EnvironmentUtil.getBooksDir();
		String chapterDir = booksDir + "/" + novelId + "/" + siteID;
		// Written only when the file's canonical path stays inside the books directory; otherwise
		// nothing is written, but the text is still returned.
		if (isInsideDir(booksDir, new File(chapterDir, chapterId + ".txt"))) {
			TextFileUtil.writeText(chapterDir, chapterId + ".txt", text);
		}
		//显示内容
		return text;
		
	}

	private static boolean isInsideDir(String baseDir, File target) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String path = target.getCanonicalPath();
			// Appending the separator keeps a sibling such as books2 from passing as inside books;
			// an IOException counts as outside.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public void prepareCache(String novelid) {
		putStatus(novelid, "准备缓存");
		EventBus.getDefault().post("add_bookrack");
	}

	/**
	 * 暂停下载
	 * @param novelid
	 */
	public void pauseCache(String novelid){
		// Cancels the HTTP call by tag and interrupts the task, then removes the taskMap entry so
		// a task still looping stops before its next chapter.
		OkHttpUtils.getInstance().cancelTag(novelid);
		CacheDownloadTask download = taskMap.get(novelid);
		if(download!=null){
			download.cancel(true);
		}
		putStatus(novelid, "继续缓存");
		taskMap.remove(novelid);
	}

	public void removeCache(String novelid) {
		// After the pause, the saved chapter index and the status are dropped, so getStatus
		// returns null for this novel.
		pauseCache(novelid);
		PreferenceHelper.remove("DonloadState_" + novelid);
		statusMap.remove(novelid);
		
	}

	public void markCacheComplete(String novelid) {
		putStatus(novelid, "缓存完成");
	}

	public void pauseAllCaches() {
		for (Map.Entry<String, String> entry : statusMap.entrySet()) {
			pauseCache(entry.getKey());
		}
	}

	

}
