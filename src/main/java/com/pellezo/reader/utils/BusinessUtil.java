/*
 * Utility calls for the reader turn novel data into Book records, build each chapter's local file
 * path, and fetch chapter pages or text files over HTTP while picking their charset. They also
 * check and delete cached chapter files and merge chapter lists into the chapter database.
 * getInstance keeps one shared object holding the first Context it was given, which getRule uses
 * for its DAO. getHtml applies the site's chapter API rule and retries netGetHtmlCode, which works
 * out the charset from the rule, the response header, a byte-order mark or a meta tag, in that
 * order.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.books.BookCacheContent;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.ChapterContentDao;
import com.pellezo.reader.db.ChapterRuleDao;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class BusinessUtil {

    /**
     * Created lazily on the first getInstance call; the Context captured then is the one getRule
     * uses for the rest of the process.
     */
    public static BusinessUtil instance;
    private Context ctx;

    private BusinessUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Later calls return the existing object and ignore their ctx argument.
     */
    public static BusinessUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new BusinessUtil(ctx);
        }
        return instance;
    }


    /**
     * 将传入的NovelMainData转化为Book
     */
    public Book createOneBook(NovelMainData nmd, Context ctx) {
        // A NumberFormatException on the latest chapter id leaves lastCid and unionUser unset, but
        // the partly filled Book is still returned. For example, a last id of "abc" fails the
        // check below, so the Book has everything up to siteId. Exceptions of other types, such as
        // a null getNovel(), are not caught and reach the caller.
        Book book = new Book();
        try {
            book.setId(nmd.getNovel().getId());
            book.setName(nmd.getNovel().getName());
            book.setDownLoadUrl("");
            book.setCoverUrl(nmd.getNovel().getCover());
            book.setUpdateInfo(nmd.getLast().getName());
            book.setDownLoadStatus(0);
            book.setLocalPath("");
            book.setReadTime(System.currentTimeMillis());
            book.setReadPostion(1);
            book.setReadChapterId("0");
            book.setReadChapterName("");
            book.setSiteId(nmd.getSource().getSiteid());
            // 校验最新章节ID为数字，否则抛出NumberFormatException
            String.valueOf(Integer.parseInt(nmd.getLast().getId()) - 5);

            book.setLastCid(nmd.getLast().getId());
            book.setUnionUser(EnvironmentUtil.getDeviceId(ctx));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return book;
    }

    /**
     * 获得章节本地路径
     */
    public String getLocalPath(String novelID, String siteId, String chapterID) {
        // The file name is the chapter id plus ".txt" under novel and site folders. For example,
        // novel "12", site "3" and chapter "45" give booksDir/12/3/45.txt. isNeedGetContent and
        // deleteContent both find files through this path.
        String path = EnvironmentUtil.getBooksDir();
        return path + "/" + novelID + "/" + siteId + "/" + chapterID + ".txt";
    }

    /**
     * 根据站点ID获取章节规则
     */
    public ChapterRuleBean getRule(String siteid) {
        // A new DAO is built on each call from the Context held by the singleton.
        ChapterRuleDao crdao = new ChapterRuleDao(ctx);
        return crdao.getSiteRule(siteid);
    }

    /**
     * Any exception, whether from the connection, the charset name or reading, is swallowed, and
     * "" is returned.
     */
    public String getTxt(String urlString, String source) {
        AppLogger.logWarn("HTML.URL = " + urlString);
        String txtStr = "";
        try {
            StringBuffer html = new StringBuffer();
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //定义字符集
            String charsetName = "GBK";
            //针对站点9下载txt的编码进行变更
            if (source != null && source.equals("9")) {
                charsetName = "GB2312";
            }
            InputStreamReader isr = new InputStreamReader(conn.getInputStream(), charsetName);

            BufferedReader br = new BufferedReader(isr);
            String line;
            // readLine strips line terminators and the lines are appended with nothing between
            // them, so the text loses its line breaks.
            while ((line = br.readLine()) != null) {

                html.append(line);
            }
            br.close();
            isr.close();

            txtStr = html.toString();
            AppLogger.logWarn("获取的txt内容 = " + txtStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txtStr;
    }

    /**
     * description: 获取网页源码
     */
    public String getHtml(String urlString, String siteid, ChapterRuleBean crb) {
        // An empty rule means urlString is fetched directly with an empty charset, which makes
        // netGetHtmlCode detect the encoding.
        String html = "";
        String chapterAPI_rule = "";
        if (crb != null) {
            chapterAPI_rule = crb.getChapter_api().getRule();
        }
        String charset = "";

        if (!TextUtils.isEmpty(chapterAPI_rule)) {
            AppLogger.logError(" chapterAPI_rule  = " + chapterAPI_rule);
            int index = chapterAPI_rule.indexOf("[url]");
            String apiUrl = chapterAPI_rule;
            if (index >= 0) {
                apiUrl = chapterAPI_rule.substring(0, index);
                apiUrl = apiUrl + urlString;
            }
            AppLogger.logError(" 替换后 chapterAPI_rule  = " + apiUrl);
            urlString = apiUrl;
            try {
                charset = crb.getChapter_api().getCharset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // There are up to three attempts, and only a thrown exception causes a retry. A
        // non-success response returns "" without throwing, so it ends the loop at once. If all
        // three attempts throw, html stays "".
        for (int i = 0; i < 3; i++) {
            try {
                html = netGetHtmlCode(urlString, charset);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLogger.logWarn("获取的html内容 = " + html);
        return html;
    }

    /**
     * urlString is read as a local file path, not a URL. If opening or reading fails, the text
     * collected so far is returned, possibly "".
     */
    private String netGetTxtUrl(String urlString) throws Exception {
        StringBuilder content = new StringBuilder("");
        try {
            // 获取编码
            String encoding = resolveCode(urlString);
            AppLogger.logError(" >>>>>>  netGetTxtUrl encoding = " + encoding);
            File file = new File(urlString);
            InputStream in = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(in, encoding);
            BufferedReader br = new BufferedReader(isr);
            String str;
            while ((str = br.readLine()) != null) {
                content.append(str);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("读取文件:" + urlString + "失败!");
        }
        return content.toString();
    }

    /**
     * The first three bytes are compared with byte-order marks. "gb2312" stays the result when
     * none match, when the file is missing, or when reading fails. In a file shorter than three
     * bytes, the unread positions stay 0.
     */
    private static String resolveCode(String path) {
        InputStream inputStream = null;
        String code = "gb2312";
        try {
            inputStream = new FileInputStream(path);
            byte[] head = new byte[3];
            inputStream.read(head);
            if (head[0] == -1 && head[1] == -2)
                code = "UTF-16";
            else if (head[0] == -2 && head[1] == -1)
                code = "Unicode";
            else if (head[0] == -17 && head[1] == -69 && head[2] == -65)
                code = "UTF-8";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println(code);
        return code;
    }

    /**
     * description: 获取网页源码
     *
     * @param urlString 网页地址
     * @param encoding  自定义字符集，为空或auto时自动判断
     * @return 网页源码
     * @throws Exception
     */
    private String netGetHtmlCode(String urlString, String encoding) throws Exception {
        // The whole body is buffered in memory before any charset is chosen, because header, BOM
        // and meta detection all need it. An unknown charset name makes the String constructor
        // throw, which getHtml counts as a failed attempt.
        String htmlStr = "";
        Request request = new Request.Builder().url(urlString).build();
        Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            InputStream inputStream = response.body().byteStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = 0, index = 0, bom = 0;
            // 前两个字节组成bom值
            while ((i = inputStream.read()) != -1) {
                baos.write(i);
                if (index == 0) {
                    bom = i << 8;
                    index++;
                } else if (index == 1) {
                    bom += i;
                    index++;
                }
            }
            String charSet = encoding;
            String contentType = response.header("Content-Type");
            /*
			 * 1.判断自定义字符集 2.判断响应头字符集 3.根据文本bom值判断txt文本编码 4.判断网页源码中的字符集
			 */
            if (TextUtils.isEmpty(charSet) || "auto".equals(charSet)) {
                // Everything after "charset=" to the end of the header is taken, so "text/html;
                // charset=gbk" gives "gbk".
                if (contentType != null && contentType.contains("charset=")) {
                    charSet = contentType
                            .substring(
                                    contentType.indexOf("charset=")
                                            + "charset=".length(),
                                    contentType.length());
                }
                // for txt
                if (urlString.trim().endsWith("txt")) {
                    if (bom == 61371)// utf-8
                        charSet = "UTF-8";
                    else if (bom == 65534)// unicode
                        charSet = "Unicode";
                    else if (bom == 65279)// utf-16be
                        charSet = "UTF-16BE";
                    else
                        charSet = "GBK";
                }
                // Scanned with the platform default charset. Only self-closing "<meta .../>" tags
                // match. The charset is the name after "charset=", quoted or not, so
                // content="text/html; charset=gbk" /> and charset="gbk" /> both give "gbk".
                if (TextUtils.isEmpty(charSet) || "auto".equals(charSet)) {
                    htmlStr = baos.toString();
                    String regEx = "<meta .+?/>";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(htmlStr);
                    while (m.find()) {
                        String meta = m.group();
                        if (meta.contains("charset=")) {
                            charSet = meta.replaceAll("(?s).*?charset=[\"']?([\\w.:-]+).*", "$1");
                            break;
                        }
                    }
                    // Neither a header nor a matching self-closing meta tag was found, so UTF-8 is
                    // assumed.
                    if (TextUtils.isEmpty(charSet) || "auto".equals(charSet)) {
                        charSet = "UTF-8";
                    }
                }
            }
            htmlStr = new String(baos.toByteArray(), charSet).trim();
            // A body shorter than 10 bytes is replaced by a fixed notice telling the reader that
            // the chapter is not ready yet or to switch source. This happens whatever the charset.
            if (baos.toByteArray().length < 10) {// check is wrong
                htmlStr = "正在手打中，请稍候10分钟后查看或者点击顶部的换源切换阅读";
            }
        } else {
            // A non-success response is closed and "" is returned without an exception, so getHtml
            // does not retry.
            response.close();
        }
        return htmlStr;
    }

    /**
     * Both the connect and read timeouts are 10 seconds. The charset comes from
     * getHtmlContentEncoding, with UTF-8 used when it returns null or "".
     */
    private String netGetHtml(String urlString, String siteid, String encoding)
            throws Exception {
        StringBuffer html = new StringBuffer();
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.connect();
        String charsetName = getHtmlContentEncoding(urlString, conn);
        System.out.println("endcoding" + charsetName);
        if (charsetName == null || "".equals(charsetName)) {
            charsetName = "UTF-8";
        }
        InputStreamReader isr = new InputStreamReader(conn.getInputStream(), charsetName);
        BufferedReader br = new BufferedReader(isr);
        String line;
        while ((line = br.readLine()) != null) {

            html.append(line);
        }
        br.close();
        isr.close();
        return html.toString();
    }

    /**
     * 获取网页编码
     *
     * @param htmlUrl 网页地址
     * @param conn    已建立的连接
     * @return 编码
     */
    private String getHtmlContentEncoding(String htmlUrl, HttpURLConnection conn) {
        String strencoding = "UTF-8";
        // The header key is matched case-sensitively against "Content-Type". The value is the
        // header list printed and lower-cased, so "[text/html; charset=gbk]" becomes "gbk]" after
        // "charset=" and "gbk" once "]" is removed.
        Map<String, List<String>> map = conn.getHeaderFields();
        Set<String> keys = map.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            String tmp = map.get(key).toString().toLowerCase();
            if (key != null && key.equals("Content-Type")) {
                int m = tmp.indexOf("charset=");
                if (m != -1) {
                    strencoding = tmp.substring(m + 8).replace("]", "");
                    return strencoding;
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        try {
            // No charset header was found, so a second, separate request to the same URL is read
            // with the platform default charset to scan its meta tags.
            URL url = new URL(htmlUrl);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()));
            String line;
            String strbegin, strend, strtmp;
            int begin, end, inttmp;

            while ((line = in.readLine()) != null) {
                sb.append(line);

                // Only lines that start exactly with "<meta" are checked, and only up to their
                // first ">".
                if (line.startsWith("<meta")) {
                    strbegin = "<meta";
                    strend = ">";
                    begin = line.indexOf(strbegin);
                    if (begin > -1) {
                        end = line.substring(begin).indexOf(strend);
                        if (begin > -1 && end > -1) {
                            strtmp = line.substring(begin, begin + end)
                                    .toLowerCase();
                            inttmp = strtmp.indexOf("charset");
                            if (inttmp > -1) {
                                String strChasetStart = "=";
                                String strChasetEnd = "\"";
                                String strCharset = strtmp.substring(inttmp);
                                int charsetStart = strCharset
                                        .indexOf(strChasetStart);
                                int charsetEnd = strCharset
                                        .indexOf(strChasetEnd, charsetStart + 2);
                                // The value runs from after "=" to the first double quote past its
                                // first character, so charset=gbk" and charset="gbk" give "gbk".
                                strencoding = strCharset.substring(
                                        charsetStart + 1, charsetEnd)
                                        .replace("=", "").replace("/", "")
                                        .replace("\"", "").replace("'", "")
                                        .replace(" ", "");
                                break;
                            }
                        }
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            // On any failure in the second request, the default "UTF-8" is returned.
            System.err.println(e);
            return strencoding;
        }

        return strencoding;
    }

    public String specialHandleStr(String sourceHtml, String siteid) {
        if (siteid != null && siteid.equals("9")) {
            String matchStr = "http://files.qidian.com";
            int sIndex = sourceHtml.indexOf(matchStr);
            if (sIndex > 0) {
                String secondStr = sourceHtml.substring(sIndex);
                int secIndex = secondStr.indexOf(".txt");
                if (secIndex > 0) {
                    sourceHtml = secondStr.substring(0, secIndex + 4);
                }
            } else if (sourceHtml.contains(matchStr)) {
            }
        }
        return sourceHtml;
    }

    /**
     * 判断本地内容是否为空，为空就去网络获取
     */
    public boolean isNeedGetContent(String novelID, String siteId, String chapterid) {
        // The result is true when the cached file is missing or empty, or when its first line is
        // exactly the marker "Error_1" or "Error_2". It is false for any other content, so real
        // cached text stops a network fetch.
        boolean flag = true;
        String filepath = getLocalPath(novelID, siteId, chapterid);
        File f = new File(filepath);
        if (f.exists() && f.length() > 0) {
            String str = readFileByLines(f);
            if (str.equals("Error_1") || str.equals("Error_2")) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 以行为单位读取文件，第一行
     *
     * @param file 文件
     */
    private String readFileByLines(File file) {
        // Only the first line is returned. The result is null when the file has no lines or an
        // IOException occurs.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                return line;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return null;
    }

    /**
     * 删除章节本地内容
     */
    public void deleteContent(String novelID, String siteId, int cID) {
        // The chapter file is found through the same getLocalPath layout that isNeedGetContent
        // checks.
        String filepath = getLocalPath(novelID, siteId, String.valueOf(cID));
        File f = new File(filepath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 根据Novelid清空数据库中所有章节数据
     */
    public void clearAllChaptersBynid(String novelid, Context ctx) {
        // 删除数据库章节
        ChapterContentDao ccdao = new ChapterContentDao(ctx);
        // Only the database rows for this novel are removed. The cached chapter files are left,
        // and clearAllFilesCached removes those.
        ccdao.deleteBook(novelid);

    }

    /**
     * 清空所有本地数据
     */
    public void clearAllFilesCached(String novelid) {
        // The whole novel folder is removed, covering every site subfolder under it.
        String path = EnvironmentUtil.getBooksDir();
        String localContentPath = path + "/" + novelid + "/";
        File file = new File(localContentPath);
        delete(file);
    }

    /**
     * 递归清理所有章节
     */
    private void delete(File file) {
        // Deletion is depth-first because File.delete does not remove a non-empty directory. Each
        // directory is deleted after its children.
        if (file != null && file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
            file.delete();
        }
    }

    /**
     * 根据novelid在数据库查询是否存在，小说ID相同不能同时存在
     */
    public boolean checkHasInBookShelf(String novelID, Context ctx) {
        BookDao bdao = new BookDao(ctx);
        return bdao.isExistBook(novelID);
    }

    /**
     * 将BCC转为ChapterBean
     */
    public List<ChapterBean> convertBCC2CB(List<BookCacheContent> allDirs) {
        // Only the id, name and url are copied into each new ChapterBean.
        List<ChapterBean> result = new ArrayList<ChapterBean>();
        for (int i = 0; i < allDirs.size(); i++) {
            BookCacheContent bcc = allDirs.get(i);
            ChapterBean cb = new ChapterBean();
            cb.setId(bcc.getChapterid());
            cb.setName(bcc.getChaptername());
            cb.setUrl(bcc.getUrl());
            result.add(cb);
        }
        return result;
    }

    /**
     * 将ChapterBean转为BCC
     */
    public List<ChapterBean> convertCB2BCC(List<ChapterBean> allDirs, String novelID, String siteid) {
        // The beans passed in are changed in place. The returned list holds those same objects,
        // now carrying siteId and novelId.
        List<ChapterBean> result = new ArrayList<ChapterBean>();
        for (int i = 0; i < allDirs.size(); i++) {
            ChapterBean cb = allDirs.get(i);
            cb.setSiteId(siteid);
            cb.setNovelId(novelID);
            result.add(cb);
        }
        return result;
    }

    /**
     * 开启新的线程，更新本地数据库需要缓存的BCC
     */
    public void updatePersistentBCC(final List<ChapterBean> newBCC,
                                    final String novelid, final String siteid, final Context ctx) {
        // The call returns at once. refreshDB runs on a new thread, and the "success2db" EventBus
        // post is the only signal that it finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshDB(newBCC, novelid, siteid, ctx);

            }
        }).start();
    }

    /**
     * 缓存小说
     */
    public void refreshDB(final List<ChapterBean> newBCC,
                          final String novelid, final String siteid, final Context ctx) {
        // Chapters are compared by id with the rows already stored for this site and novel, and
        // only ids not yet stored are inserted. Two entries in newBCC with the same new id are
        // both added. "success2db" is posted even when nothing new was saved. If anything throws,
        // the exception is printed and no event is posted.
        ChapterContentDao ccDao = new ChapterContentDao(ctx);
        if (newBCC != null) {
            try {
                List<ChapterBean> saveList = new ArrayList<ChapterBean>();
                List<ChapterBean> hasSaved = ccDao.getChaptersByNovelid(siteid, novelid);
                for (int i = 0; i < newBCC.size(); i++) {
                    ChapterBean rowBCC = newBCC.get(i);
                    boolean isFind = false;
                    for (int j = 0; j < hasSaved.size(); j++) {
                        if (rowBCC.getId().equals(hasSaved.get(j).getId())) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        saveList.add(rowBCC);
                    }
                }
                ccDao.addChapterList(saveList);
                EventBus.getDefault().post("success2db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示小说更新的时间
     *
     * @param longTime 更新时间（秒）
     * @return 显示文本
     */
    public String autoShowLastTime(String longTime) {
        // longTime is in seconds and is multiplied by 1000 before comparing with the current time
        // in ms. The division is long integer division, so hours are truncated: 90 minutes ago
        // gives 5,400,000 / 3,600,000 = 1, which shows "1小时前". From 24 to 47 hours shows 1 day,
        // from 48 to 71 shows 2 days, and anything later shows a date. A future or current time
        // shows "刚刚". A non-numeric string throws NumberFormatException.
        String result = "";
        long ltime = Long.parseLong(longTime);
        long curr = System.currentTimeMillis();

        float hoursF = (curr - ltime * 1000) / (60 * 60 * 1000);
        int hours = (int) hoursF;
        if (hours > 0) {
            int day = 24;
            if (hours < day) {
                result += String.valueOf(hours) + "小时前";
            } else if (hours >= day && hours < 48) {
                result = "1天前";
            } else if (hours >= 48 && hours < 72) {
                result = "2天前";
            } else {
                result = DateUtils.formatTimestamp(ltime, "yyyy-MM-dd");
            }
        } else {
            float minusF = (curr - ltime * 1000) / (60 * 1000);
            int minus = (int) minusF;
            if (minus > 0) {
                result += String.valueOf(minus) + "分钟前";
            } else {
                result = "刚刚";
            }
        }
        return result;
    }
}
