/*
 * Central helper for reading novels: it builds Book records from search results, resolves a site's
 * chapter rule into a request URL, fetches chapter pages with retries and charset detection, maps
 * chapters to local .txt paths, decides whether a chapter must be downloaded, deletes chapter data
 * and files, and formats update times. Chapter saves go through ChapterSaveTask, either on the
 * caller's thread or on the worker. The context passed to the first getInstance call is kept and
 * used for rule lookups.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.db.RuleDao;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one shared instance per process; asynchronous chapter saves run on its single worker
 * thread.
 */
public class NovelManager {

    private Context context;

    ExecutorService executor;

    public static NovelManager instance;

    /**
     * Only the first caller's context is stored; later contexts are ignored.
     */
    public static NovelManager getInstance(Context context) {

        if(instance == null){
            instance = new NovelManager(context);
        }

        return instance;
    }

    private NovelManager(Context context){

        executor = Executors.newFixedThreadPool(1);

        this.context = context;

    }

    /**
     * 根据搜索结果对象和上下文构建Book对象
     */
    public Book buildBook(NovelMainData novelData, Context context){

        Book book = new Book();

        // Only NumberFormatException, from parsing the last chapter id, is caught; the Book is
        // then returned without its last chapter id and device id, while other exceptions
        // propagate.
        try {

            book.setId(novelData.getNovel().getId());
            book.setName(novelData.getNovel().getName());

            book.setDownLoadUrl("");
            book.setCoverUrl(novelData.getNovel().getCover());
            book.setUpdateInfo(novelData.getLast().getName());
            // A new book starts undownloaded, at read position 1 with chapter id "0", stamped with
            // the current time.
            book.setDownLoadStatus(0);
            book.setLocalPath("");
            book.setReadTime(System.currentTimeMillis());
            book.setReadPostion(1);
            book.setReadChapterId("0");
            book.setReadChapterName("");
            book.setSiteId(novelData.getSource().getSiteid());
            String lastCidMinusFive = String.valueOf(Integer.parseInt(novelData.getLast().getId()) - 5);
            book.setLastCid(novelData.getLast().getId());
            book.setUnionUser(EnvironmentUtil.getDeviceId(context));

        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return book;

    }

    /**
     * 获取某一书源当前推荐的规则
     */
    public ChapterRuleBean getChapterRule(String siteid){

        // Queries the database on every call; nothing is cached.
        RuleDao ruleDao = new RuleDao(context);
        return ruleDao.queryRule(siteid);

    }

    /**
     * 下载章节小说的API网页
     */
    public String getChapterHtml(String chapterApi,String siteid,ChapterRuleBean chapterRuleBean){

        // "URL_IS_NULL" is returned as content, and needsDownload treats a file starting with that
        // line as needing a new download.
        if(TextUtils.isEmpty(chapterApi))return "URL_IS_NULL";

        ChapterRuleBean siteRule = NovelManager.getInstance(context).getChapterRule(siteid);
        String chapterAPI_rule = "";
        String charset="";
        if(siteRule != null){
            chapterAPI_rule = siteRule.getChapter_api().getRule();
        }
        if(!TextUtils.isEmpty(chapterAPI_rule)){

            AppLogger.logError(" chapterAPI_rule  = " + chapterAPI_rule);

            // Text before the [url] placeholder is kept and the chapter API is appended, dropping
            // anything after the placeholder: "abc[url]xyz" with "123" gives "abc123". A rule
            // without the placeholder is used unchanged as the URL.
            int start = chapterAPI_rule.indexOf("[url]");

            if(start >= 0) {
                chapterAPI_rule = chapterAPI_rule.substring(0, start) + chapterApi;
            }

            AppLogger.logError(" 替换后 chapterAPI_rule  = " + chapterAPI_rule);

            //最终URL
            chapterApi = chapterAPI_rule;

            try {
                // An empty or missing charset leaves detection to fetchHtml.
                charset = siteRule.getChapter_api().getCharset();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        int count = 0;
        int maxRetryCount = 3;
        boolean isSuccess = false;
        //获取URL内容&如果失败重试3次
        String content = "";
        // At most three attempts, and only an exception counts as failure. A non-2xx response
        // returns "" without error, so it ends the loop at once. If every attempt throws, the
        // result is "".
        do{
            try {
                content = fetchHtml(chapterApi,charset);
                isSuccess = true;
            }catch(Exception e){
                e.printStackTrace();
            }
            count++;
        }while (!isSuccess && count < maxRetryCount);

        AppLogger.logWarn("获取的html内容 = " + content);

        return content;

    }

    /**
     * 获取章节本地路径
     */
    public String getChapterFilePath(String siteid,String novel_id, String cid ){

        // Example: site "s1", novel "n9" and chapter "42" give <books dir>/s1/n9/42.txt.
        return EnvironmentUtil.getBooksDir()
                + "/" + siteid
                +"/"
                +novel_id
                +"/"
                + cid+".txt";
    }

    /**
     * 批量赋予小说ID
     */
    public List<ChapterBean> withNovelId(List<ChapterBean> chapters ,String novel_id){

        // The beans are changed in place; the returned list is new but holds the same objects.
        List<ChapterBean> chapterBeans = new ArrayList<>();

        int length = chapters.size();

        for(int i=0;i<length;i++){
            ChapterBean chapterBean = chapters.get(i);
            chapterBean.setNovelId(novel_id);
            chapterBeans.add(chapterBean);
        }

        return chapterBeans;

    }

    /**
     * 删除章节信息
     */
    public void deleteNovel(String bookId,Context context){

        // Touches only the chapter database through ChapterDao; no files are deleted here.
        ChapterDao chapterDao = new ChapterDao(context);
        chapterDao.deleteChapters(bookId);

    }

    /**
     * 删除章节文件
     */
    public void deleteChapterFile(String siteid,String novel_id,int cid){

        // A missing file is not an error; the call then does nothing.
        String path= getChapterFilePath(siteid,novel_id,cid+"");
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }

    }

    /**
     *保存章节信息
     */
    public void saveChapters(List<ChapterBean> chapters, String bookId,String siteid,Context context){

        // Saves on the calling thread, so the chapters are stored when this returns.
        new ChapterSaveTask(this,context,chapters,siteid,bookId).run();

    }

    /**
     * 删除小说文件夹 + 及其所有子文件
     */
    public void deleteNovelFiles(String bookId){

        // Targets <books dir>/bookId and everything beneath it.
        String dir = EnvironmentUtil.getBooksDir() + "/" +bookId+"/";

        deleteRecursively(new File(dir));
    }

    /**
     * 基于线程池保存章节到数据库
     */
    public void saveChaptersAsync(List<ChapterBean> chapters, String novelId, String siteId, Context context) {

        // With one worker thread, queued saves run one at a time in submission order, so each sees
        // the rows stored by the saves before it.
        executor.execute(new ChapterSaveTask(this,context,chapters,siteId,novelId));
    }

    /**
     * 删除文件&文件夹
     */
    private void deleteRecursively(File file) {

        // Depth first: children are deleted before their directory, because a non-empty directory
        // cannot be deleted.
        if(file != null && file.isFile()){
            file.delete();
        }else if(file.isDirectory()){
            File files [] = file.listFiles();
            if(files==null||files.length==0){
                file.delete();
            }else{
                for(int i=0;i<files.length;i++){
                    this.deleteRecursively(files[i]);
                }
                file.delete();
            }
        }

    }

    /**
     * Returns "" for a non-2xx status and throws IOException for network failures or an
     * unsupported charset name, which the retry loop in getChapterHtml catches.
     */
    private String fetchHtml(String url,String charset) throws IOException {

        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        Call call = client.newCall(request);
        Response response = call.execute();
        if(response.isSuccessful()){
            int readCount = 0,headBytes = 0;
            InputStream is = response.body().byteStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int nextByte;
            // Reads byte by byte into memory and captures the first two bytes as a big-endian
            // 16-bit value for the byte order mark check. Example: bytes 0xFF 0xFE give 65534.
            while((nextByte = is.read()) != -1)  {
                bos.write(nextByte);
                //如果输入流没有结束则继续获取当前编码
                if(readCount == 0){
                    //获取文件的前2个字节，因为后面的字节对识别字符编码没有作用
                    headBytes = nextByte<<8;
                    readCount++;
                    continue;
                }
                if(readCount == 1){
                    headBytes = headBytes+nextByte;
                    readCount++;
                    continue;
                }
            }

            // A non-empty charset other than "auto" skips detection entirely. Otherwise the
            // Content-Type header is tried first, a URL ending in txt then overrides it from the
            // first two bytes, and meta tags are consulted only if nothing is set yet.
            if(TextUtils.isEmpty(charset) || "auto".equals(charset)){
                //1.从返回信息中获取字符编码
                String contentType = response.header("Content-Type");
                if (contentType != null && contentType.contains("charset=")) {
                    // Everything after "charset=" up to the end of the header is taken, so
                    // "text/html; charset=gbk" gives "gbk".
                    charset = contentType.substring(contentType.indexOf("charset=") + "charset=".length(), contentType.length());
                }

                //2,txt文件通过获取头两个字节的字符判断
                if(url.trim().endsWith("txt")){
                    // 0xEFBB starts the UTF-8 mark, 0xFFFE is the little-endian UTF-16 mark and
                    // 0xFEFF the big-endian one; a text file without a mark is read as GBK.
                    if(headBytes == 61371){
                        charset = "UTF-8";
                    }else if(headBytes == 65534){
                        charset = "Unicode";
                    }else if(headBytes == 65279){
                        charset = "UTF-16BE";
                    }else{
                        charset = "GBK";
                    }
                }

                //3,如果还为空，则通过html的meta标签判断
                if(TextUtils.isEmpty(charset) || "auto".equals(charset)){
                    //将字节数组转换为String，并正则匹配<meta 的内容
                     String pageText = new String(bos.toByteArray());
                     Pattern p = Pattern.compile("<meta .+?/>");
                     Matcher m = p.matcher(pageText);
                     boolean found = m.find();
                     while (found) {
                         String meta = m.group();
                         if(meta.contains("charset=")){
                             // Takes the name after "charset=", quoted or not: charset="gbk" and
                             // content="text/html; charset=gbk" both give gbk.
                             charset = meta.replaceAll("(?s).*?charset=[\"']?([\\w.:-]+).*", "$1");
                             break;
                         }
                         found = m.find();
                    }
                }

                //加入默认字符集
                if(TextUtils.isEmpty(charset) || "auto".equals(charset))charset = "UTF-8";

            }
            String html = new String(bos.toByteArray(),charset);
            html = html.trim();

            //字节数组小于10时判断为获取失败
            if(bos.toByteArray().length<10){
                html = "正在手打中，请稍候10分钟后查看或者点击顶部的换源切换阅读";
            }

            return html;
        }else{
            response.close();
            return "";
        }
    }

    /**
     * Returns null if the file cannot be read or is empty. Chapter files are UTF-8 (TextFileUtil).
     */
    private String readFirstLine(File file){
        BufferedReader bufferedReader = null;
        String firstLine = null;
        try {

                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                firstLine = bufferedReader.readLine();

        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }

        }

        return firstLine;

    }

    /**
     * 章节是否需要下载
     */
    public boolean needsDownload(String siteid, String novel_id, String cid) {

        boolean needs = true;

        String filePath = NovelManager.getInstance(context).getChapterFilePath(siteid,novel_id,cid);
        File file = new File(filePath);


        //1,判断文件是否存在
        if(file.exists() && file.length()>0){
            //判断首行是否为错误码
            String firstLine = readFirstLine(file);
            if(firstLine.equals("Error_1")
                    || firstLine.equals("Error_2")
                    || firstLine.equals("URL_IS_NULL")){
                needs = true;
            }else{
                needs = false;
            }
        }

        return needs;


    }

    public String formatUpdateTime(String last_updatetime) {

        // last_updatetime is a Unix time in seconds, hence the multiplication by 1000. Integer
        // division truncates: 90 minutes ago gives "1小时前", 30 hours gives "1天前", and 72 hours or
        // more falls back to DateUtils.formatTimestamp with a yyyy-MM-dd pattern. A time in the
        // future gives "刚刚", and non-numeric input throws NumberFormatException.
        long latestTime = Long.parseLong(last_updatetime);
        long currentTime = System.currentTimeMillis();

        int hours = (int)(((currentTime -  latestTime * 1000) / (1000 * 60 * 60))*1.0f);
        String update_time_hour_minute;

        if(hours>0) {
            if (hours < 24) {
                //几小时内+小时
                update_time_hour_minute = String.valueOf(hours) + "小时前";
            } else if (hours >= 24 && hours < 48) {
                //1天前
                update_time_hour_minute = "1天前";
            } else if (hours >= 48 && hours < 72) {
                //2天前
                update_time_hour_minute = "2天前";
            }else {
                update_time_hour_minute = DateUtils.formatTimestamp(latestTime, "yyyy-MM-dd");
            }
        }else{
            // Under an hour, whole minutes are shown; under one minute, the just-now text.
            int minute = (int)(((currentTime -  latestTime * 1000) / (1000 * 60))*1.0f);
            if(minute>0){
                update_time_hour_minute = String.valueOf(minute) + "分钟前";
            }else{
                update_time_hour_minute = "刚刚";
            }
        }

        return update_time_hour_minute;

    }
}
