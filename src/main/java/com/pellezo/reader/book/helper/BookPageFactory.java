package com.pellezo.reader.book.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.book.ErrorManager;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.utils.NovelManager;
import com.pellezo.reader.utils.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads chapter files (<books>/<novelid>/<siteid>/<chapterid>.txt), splits them into pages that
 * fit the page size, and paints the current, next or previous page onto a canvas. It owns the
 * read position (chapter index and 1-based page) and reports it to the activity. A chapter file
 * whose first line is an error or loading code becomes a one-page chapter showing that code.
 */
public class BookPageFactory extends BookPageBaseFactory {

	public enum PageIndex { current, next, previous }

	public enum ReadMode { normal, night }

	/** One chapter: its text and the lines of each page; marker holds an error or loading code. */
	static class Chapter {
		String id, name, siteId, text, marker;
		List<List<String>> pages = new ArrayList<List<String>>();
	}

	static final int FONT_SIZE_MIN = 12;
	static final int FONT_SIZE_MAX = 40;
	static final int NIGHT_BG_COLOR = 0xff1c1c1c;
	static final int NIGHT_TEXT_COLOR = Color.rgb(128, 128, 128);

	private final BookReadActivity activity;
	private final float density;
	private int mWidth, mHeight;
	/** Height the pages are cut for; kept while the status bar covers the top (keep-out). */
	private int mPageHeight;
	private boolean mKeepOut;
	private String mSiteId, mNovelId, mCurChapterId;
	private int mCurPosition;
	private int mCurPage = 1;
	/** Chapter for which "refresh_book_cur_page" was posted, so the marker asks only once. */
	private String mLoadingPosted;
	/** The last chapters read, by id. */
	private final Map<String, Chapter> mChapters = new LinkedHashMap<String, Chapter>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Chapter> eldest) {
			return size() > 8;
		}
	};
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mFontSize = 25;
	private int mFontColor = Color.BLACK;
	private int mBgColor = Color.WHITE;
	private Bitmap mBgBitmap;
	private Bitmap mErrorBitmap;
	private ReadMode mReadMode = ReadMode.normal;
	/** Lines of the next page shown over the current one while reading automatically. */
	private int mAutoReadLines;

	public BookPageFactory(int width, int height, BookReadActivity activity) {
		this.activity = activity;
		this.density = activity.getResources().getDisplayMetrics().density;
		mWidth = width;
		mHeight = height;
		mPageHeight = height;
	}

	/** First set-up: paints, the saved font size and the font size limits the font panel reads. */
	public void initData() {
		PreferenceHelper.putInt("bookFontSizeMin", FONT_SIZE_MIN);
		PreferenceHelper.putInt("bookFontSizeMax", FONT_SIZE_MAX);
		mTitlePaint.setTextSize(14 * density);
		mErrorBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.read_load_error);
		setFontSize(PreferenceHelper.getInt("bookFontSize", 25));
	}

	public synchronized void setWidthHeight(int width, int height) {
		// While the status bar covers the top the pages keep their cut, unless the width changed.
		boolean recut = !mKeepOut || width != mWidth;
		mWidth = width;
		mHeight = height;
		if (recut) {
			mPageHeight = height;
			refresh();
		}
	}

	public void setPaintHeightIsKeepOut(boolean keepOut) {
		mKeepOut = keepOut;
	}

	public void setSiteId(String siteId) {
		mSiteId = siteId;
	}

	public void setNovelID(String novelId) {
		mNovelId = novelId;
	}

	public synchronized void setCurPosition(int chapterIndex) {
		mCurPosition = chapterIndex;
	}

	/** Reads the chapter file again and cuts it into pages. */
	public synchronized void initOneChapter(String siteId, String chapterId, String chapterName) {
		loadChapter(siteId, chapterId, chapterName);
	}

	/** Makes the chapter current at the 1-based page (-1 = last), clamped to its pages. */
	public synchronized void randomSeekChapter(String siteId, String chapterId, int page, String chapterName) {
		mSiteId = siteId;
		mCurChapterId = chapterId;
		mAutoReadLines = 0;
		Chapter c = loadChapter(siteId, chapterId, chapterName);
		int count = c == null ? 1 : c.pages.size();
		mCurPage = (page == -1 || page > count) ? count : Math.max(page, 1);
		activity.setLastReadPages(mCurPage);
		if (c != null && ErrorManager.CUR_LOADING.equals(c.marker)) {
			// The loading marker only stands for a download that has to be started.
			if (!chapterId.equals(mLoadingPosted)) {
				mLoadingPosted = chapterId;
				EventBus.getDefault().post("refresh_book_cur_page");
			}
		} else {
			mLoadingPosted = null;
			activity.calculateCacheChapter(mCurPosition);
		}
	}

	public synchronized int setLastPage(String chapterId) {
		Chapter c = findChapter(mSiteId, chapterId, null);
		mCurPage = c == null ? 1 : c.pages.size();
		return mCurPage;
	}

	public synchronized int getPageSize(String chapterId) {
		Chapter c = mChapters.get(chapterId);
		return c == null ? 0 : c.pages.size();
	}

	/** -1 = content fine; 0 = network error, fetch again; 1 = no content, choose another source. */
	public synchronized int isLoadError(String chapterId) {
		Chapter c = mChapters.get(chapterId);
		if (c == null || c.marker == null || ErrorManager.CUR_LOADING.equals(c.marker)) {
			return -1;
		}
		return ErrorManager.ERROR_NET.equals(c.marker) ? 0 : 1;
	}

	/** The text of one page (1-based), for a bookmark. */
	public synchronized String getBookContentById(String chapterId, int page) {
		Chapter c = mChapters.get(chapterId);
		if (c == null || page < 1 || page > c.pages.size()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String line : c.pages.get(page - 1)) {
			sb.append(line.trim());
		}
		return sb.toString();
	}

	/** Cuts every kept chapter again, after a font or size change. */
	public synchronized void refresh() {
		for (Chapter c : mChapters.values()) {
			cutPages(c);
		}
	}

	public synchronized void setFontSize(int fontSize) {
		mFontSize = fontSize;
		mPaint.setTextSize(fontSize * density);
		refresh();
	}

	public void setFontColor(int color) {
		mFontColor = color;
	}

	/** A plain background colour; it replaces the background picture. */
	public void setBookBgColor(int color) {
		mBgColor = color;
		mBgBitmap = null;
	}

	public void setBgBitmap(Bitmap bitmap) {
		mBgBitmap = bitmap;
	}

	public void recycleBgBitmap() {
		if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
			mBgBitmap.recycle();
		}
		mBgBitmap = null;
	}

	public void setNightMode(ReadMode mode) {
		mReadMode = mode;
	}

	public float getErrorBitmapWidth() {
		return mErrorBitmap == null ? 0 : mErrorBitmap.getWidth();
	}

	public float getErrorBitmapHeight() {
		return mErrorBitmap == null ? 0 : mErrorBitmap.getHeight();
	}

	/** Opens a local TXT file (GBK) as the only chapter. */
	public synchronized boolean openBook(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return false;
		}
		Chapter c = new Chapter();
		c.id = path;
		c.name = file.getName();
		c.text = readText(file, PreferHelper.NOVEL_CONTENT_ENCODING);
		cutPages(c);
		mChapters.put(path, c);
		mCurChapterId = path;
		mCurPage = 1;
		return true;
	}

	/** Paints the current, next or previous page; a page of a chapter not yet read shows loading. */
	public synchronized void paint(String siteId, Canvas canvas, PageIndex index) {
		if (siteId != null) {
			mSiteId = siteId;
		}
		String name = activity.getChapterName();
		Chapter c = findChapter(mSiteId, mCurChapterId, name);
		int page = Math.min(mCurPage, c == null ? 1 : c.pages.size());
		String loading = ErrorManager.CUR_LOADING;
		if (index == PageIndex.next) {
			if (c != null && page < c.pages.size()) {
				page++;
			} else {
				c = neighbour(mCurPosition + 1);
				page = 1;
				loading = ErrorManager.NEXT_LOADING;
				name = "";
			}
		} else if (index == PageIndex.previous) {
			if (c != null && page > 1) {
				page--;
			} else {
				c = neighbour(mCurPosition - 1);
				page = c == null ? 1 : c.pages.size();
				loading = ErrorManager.PRE_LOADING;
				name = "";
			}
		}
		if (c != null && c.marker != null && !ErrorManager.CUR_LOADING.equals(c.marker)) {
			paintError(c.marker, canvas, index);
			return;
		}
		drawBackground(canvas);
		if (c == null || c.marker != null) {
			drawTitle(canvas, name == null ? "" : name);
			drawMessage(canvas, messageOf(loading));
		} else {
			drawTitle(canvas, c.name);
			drawLines(canvas, c.pages.get(page - 1));
		}
		if (index == PageIndex.current) {
			activity.setReadPage(c == null ? "" : page + "/" + c.pages.size());
		}
	}

	public void paintDraw(Canvas canvas, PageIndex index) {
		paint(mSiteId, canvas, index);
	}

	/** Paints an error page: the message and the image that a tap reloads from. */
	public synchronized void paintError(String err, Canvas canvas, PageIndex index) {
		drawBackground(canvas);
		drawTitle(canvas, activity.getChapterName());
		drawMessage(canvas, messageOf(err));
		if (mErrorBitmap != null) {
			float x = (canvas.getWidth() - mErrorBitmap.getWidth()) / 2f;
			float y = canvas.getHeight() / 2f + 40 * density;
			canvas.drawBitmap(mErrorBitmap, x, y, null);
			if (index == PageIndex.current) {
				activity.setErrorBitmapXY(x, y);
			}
		}
		if (index == PageIndex.current) {
			activity.setReadPage("");
		}
	}

	/**
	 * One auto-read step: one more line of the next page is shown over the current page and the
	 * bar moves below it; at the bottom the next page becomes current, or, on the book's last page,
	 * auto-read stops and the read-end callback runs, as a finger turn there does.
	 */
	public void refreshOneLineText(Canvas cur, final View autoReadBg) {
		final float y;
		synchronized (this) {
			Chapter c = mChapters.get(mCurChapterId);
			if (c == null) {
				return;
			}
			mAutoReadLines++;
			List<String> lines = nextPageLines(c);
			if (lines == null || mAutoReadLines > lines.size()) {
				mAutoReadLines = 0;
				if (activity.isLastPage()) {
					activity.pauseAutoRead();
					autoReadBg.post(new Runnable() {
						@Override
						public void run() {
							activity.stopAutoRead();
							activity.readEndCallback();
						}
					});
					return;
				}
				nextPage();
				paint(mSiteId, cur, PageIndex.current);
				y = 0;
			} else {
				y = textTop() + mAutoReadLines * lineHeight();
				cur.save();
				cur.clipRect(0, 0, cur.getWidth(), y);
				drawBackground(cur);
				drawLines(cur, lines.subList(0, mAutoReadLines));
				cur.restore();
			}
		}
		autoReadBg.post(new Runnable() {
			@Override
			public void run() {
				autoReadBg.setTranslationY(y);
				autoReadBg.getRootView().findViewById(R.id.viewReadContentContainer).invalidate();
			}
		});
	}

	/** Turns to the next page, entering the next chapter (loaded by the activity when absent). */
	public synchronized void nextPage() {
		Chapter c = mChapters.get(mCurChapterId);
		mAutoReadLines = 0;
		if (c != null && mCurPage < c.pages.size()) {
			mCurPage++;
			activity.setLastReadPages(mCurPage);
		} else if (mCurPosition + 1 < activity.getChapterListSize()) {
			enterChapter(mCurPosition + 1, false);
		}
		activity.checkBookMarkState();
	}

	/** Turns to the previous page, entering the previous chapter at its last page. */
	public synchronized void prePage() {
		Chapter c = mChapters.get(mCurChapterId);
		mAutoReadLines = 0;
		if (c != null && mCurPage > 1) {
			mCurPage--;
			activity.setLastReadPages(mCurPage);
		} else if (mCurPosition > 0) {
			enterChapter(mCurPosition - 1, true);
		}
		activity.checkBookMarkState();
	}

	private void enterChapter(int position, boolean atEnd) {
		ChapterBean bean = activity.getChapterBean(position);
		Chapter c = findChapter(bean.getSiteid(), bean.getId(), bean.getName());
		mCurPosition = position;
		mCurChapterId = bean.getId();
		mSiteId = bean.getSiteid();
		mCurPage = c == null ? 1 : (atEnd ? c.pages.size() : 1);
		activity.setSiteId(bean.getSiteid());
		activity.setChapterUrl(bean.getUrl());
		activity.setLastReadPages(mCurPage);
		activity.setCurPosition(position);
		if (c == null || ErrorManager.CUR_LOADING.equals(c.marker)) {
			EventBus.getDefault().post(atEnd ? "loading_book_up_page" : "loading_book_next_page");
		} else {
			activity.calculateCacheChapter(position);
		}
	}

	private List<String> nextPageLines(Chapter c) {
		if (c.marker == null && mCurPage < c.pages.size()) {
			return c.pages.get(mCurPage);
		}
		Chapter n = neighbour(mCurPosition + 1);
		return n == null || n.marker != null ? null : n.pages.get(0);
	}

	/** The chapter at a list position, if its file has been read or can be read now. */
	private Chapter neighbour(int position) {
		if (position < 0 || position >= activity.getChapterListSize()) {
			return null;
		}
		ChapterBean bean = activity.getChapterBean(position);
		return findChapter(bean.getSiteid(), bean.getId(), bean.getName());
	}

	private Chapter findChapter(String siteId, String chapterId, String name) {
		Chapter c = mChapters.get(chapterId);
		return c != null ? c : loadChapter(siteId, chapterId, name);
	}

	private Chapter loadChapter(String siteId, String chapterId, String name) {
		if (chapterId == null) {
			return null;
		}
		File file = new File(NovelManager.getInstance(activity).getChapterFilePath(mNovelId, siteId, chapterId));
		if (!file.isFile()) {
			return null;
		}
		Chapter c = new Chapter();
		c.id = chapterId;
		c.siteId = siteId;
		c.name = name == null ? "" : name;
		// TextFileUtil writes the chapter files in UTF-8.
		c.text = readText(file, "UTF-8");
		String first = c.text.split("\n", 2)[0].trim();
		if (first.equals(ErrorManager.ERROR_NET) || first.equals(ErrorManager.ERROR_ANALY)
				|| first.equals(ErrorManager.URL_IS_NULL) || first.equals(ErrorManager.CUR_LOADING)) {
			c.marker = first;
		} else if (c.text.trim().equals(ErrorManager.NO_CONTENT)) {
			c.marker = ErrorManager.ERROR_ANALY;
		}
		cutPages(c);
		mChapters.put(chapterId, c);
		return c;
	}

	private static String readText(File file, String charset) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toString(charset);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Wraps each paragraph to the text width and groups the lines into pages. */
	private void cutPages(Chapter c) {
		c.pages = new ArrayList<List<String>>();
		List<String> page = new ArrayList<String>();
		if (c.marker == null) {
			float width = mWidth - 2 * margin();
			int perPage = Math.max(1, (int) ((mPageHeight - textTop() - bottom()) / lineHeight()));
			for (String para : c.text.split("\r?\n")) {
				if (TextUtils.isEmpty(para.trim())) {
					continue;
				}
				int start = 0;
				while (start < para.length()) {
					int n = Math.max(1, mPaint.breakText(para, start, para.length(), true, width, null));
					page.add(para.substring(start, start + n));
					start += n;
					if (page.size() == perPage) {
						c.pages.add(page);
						page = new ArrayList<String>();
					}
				}
			}
		}
		if (!page.isEmpty() || c.pages.isEmpty()) {
			c.pages.add(page);
		}
	}

	private void drawBackground(Canvas canvas) {
		if (mReadMode == ReadMode.night) {
			canvas.drawColor(NIGHT_BG_COLOR);
		} else if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
			canvas.drawBitmap(mBgBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		} else {
			canvas.drawColor(mBgColor);
		}
	}

	private int textColor() {
		return mReadMode == ReadMode.night ? NIGHT_TEXT_COLOR : mFontColor;
	}

	private void drawTitle(Canvas canvas, String title) {
		mTitlePaint.setColor(textColor());
		canvas.drawText(title == null ? "" : title, margin(), 24 * density, mTitlePaint);
	}

	private void drawLines(Canvas canvas, List<String> lines) {
		mPaint.setColor(textColor());
		float y = textTop();
		for (String line : lines) {
			y += lineHeight();
			canvas.drawText(line, margin(), y - mPaint.descent(), mPaint);
		}
	}

	private void drawMessage(Canvas canvas, String message) {
		mPaint.setColor(textColor());
		float width = mWidth - 2 * margin();
		float y = canvas.getHeight() / 3f;
		int start = 0;
		while (start < message.length()) {
			int n = Math.max(1, mPaint.breakText(message, start, message.length(), true, width, null));
			canvas.drawText(message.substring(start, start + n), margin(), y, mPaint);
			start += n;
			y += lineHeight();
		}
	}

	private static String messageOf(String code) {
		if (ErrorManager.ERROR_NET.equals(code)) {
			return "网络不给力，点击下方图片重新加载";
		} else if (ErrorManager.ERROR_ANALY.equals(code)) {
			return ErrorManager.NO_CONTENT;
		} else if (ErrorManager.URL_IS_NULL.equals(code)) {
			return "章节地址为空，点击下方图片换源";
		} else if (ErrorManager.PRE_LOADING.equals(code)) {
			return "正在加载上一章...";
		} else if (ErrorManager.NEXT_LOADING.equals(code)) {
			return "正在加载下一章...";
		}
		return "正在加载...";
	}

	private float margin() {
		return 15 * density;
	}

	private float textTop() {
		return 36 * density;
	}

	private float bottom() {
		return 30 * density;
	}

	private float lineHeight() {
		return mPaint.getTextSize() * 1.5f;
	}
}
