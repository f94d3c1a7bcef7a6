/*
 * Shows an online novel one chapter at a time and keeps the reader's place in it. initBookData
 * reads intent extras and the saved shelf record to choose a chapter position and page, then
 * queues loading of the chapter list. nextMainFlow either paints chapter text already on disk or
 * fetches the chapter HTML, turns it into text and paints it. Three bitmaps with their canvases
 * hold the previous, current and next page: BookPageFactory paints into them, and ViewBookContent
 * shows them and reports swipes and taps back through the FingerTouchEvent callbacks. The shared
 * fields chapterPosition, chapterid, siteId and lastReadPages hold the reading spot for menus,
 * bookmarks, source changes and saveReadedPosition, and onCreate must build the views and page
 * factory before any book data is loaded.
 */
package com.pellezo.reader.book.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.books.BookMark;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.bean.chapter.ChapterSource;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.book.helper.BitmapManager;
import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.helper.BookPageFactory.PageIndex;
import com.pellezo.reader.book.helper.BookPageFactory.ReadMode;
import com.pellezo.reader.book.view.ViewAutoReadMenu;
import com.pellezo.reader.book.view.ViewBookContent;
import com.pellezo.reader.book.view.ViewBookContent.DrawPage;
import com.pellezo.reader.book.view.ViewColorPickerDialog;
import com.pellezo.reader.book.view.ViewFontSet;
import com.pellezo.reader.book.view.ViewLuminanceSet;
import com.pellezo.reader.book.view.ViewPhoneBattery;
import com.pellezo.reader.book.view.ViewProgressSet;
import com.pellezo.reader.book.view.ViewReadBackgroundSet;
import com.pellezo.reader.book.view.ViewReadMenu;
import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.common.ReaderSettings;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.BookMarkDao;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.BookCacheManager;
import com.pellezo.reader.utils.DateUtils;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.NovelManager;
import com.pellezo.reader.utils.PreferenceHelper;
import com.pellezo.reader.utils.TextFileUtil;
import com.pellezo.reader.view.ReadBookLayout;
import com.pellezo.reader.view.TipsDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered as the content view's touch listener in setListener, so swipe, center-tap,
 * page-boundary and error-image queries from ViewBookContent come back to this activity.
 */
@SuppressLint("NewApi") public class BookReadActivity extends BaseActivity implements 
ViewBookContent.FingerTouchEvent
{
	/**
	 * Shelf record of the book; taken from the "book" extra, replaced by the database copy when
	 * one exists, and written back only while typeFLAG is 0.
	 */
	Book book;
	/**
	 * Only assigned from the "novelData" extra in the typeFLAG 1 path; its last chapter feeds the
	 * shelf record, and a null value makes initBookData ask the server for book info.
	 */
	NovelMainData novelDATA;

	/**
	 * Built by initAutoReadAnim; its duration depends on autoReadSpeed at build time.
	 */
	private TranslateAnimation autoReadAnim;

	/** 电池电量显示 */
	private ViewPhoneBattery batteryView;
	/** 弹出菜单 */
	ViewReadMenu readMenuView;
	/** 自动阅读菜单 */
	private ViewAutoReadMenu autoReadMenu;
	/** 字体设置 */
	private ViewFontSet fontSetView;
	/** 背景设置 */
	private ViewReadBackgroundSet backgroundSetView;
	/** 自定义背景设置 */
	private ViewColorPickerDialog colorPickerDlgView;
	/** 亮度设置 */
	private ViewLuminanceSet luminanceSetView;
	/**
	 * Chapter progress panel; its max is set to chapterList.size() - 1 so the slider covers
	 * chapter positions 0 to size-1.
	 */
	ViewProgressSet progressSetView;
	/** 屏幕尺寸 */
	private DisplayMetrics dm;
	/**
	 * Created lazily in startTimer and cancelled and nulled in stopTimer, because a cancelled
	 * java.util.Timer cannot take new tasks and onResume needs a fresh one.
	 */
	private Timer timer;
	/** 阅读界面画布控件 */
	ViewBookContent mBookContentView;
	
	/**
	 * Bound to the textReadStatus view in bindView.
	 */
	TextView mReadPageTxt;
	/** 阅读内容实现 */
	BookPageFactory pagefactory;
	/** 加载小说内容的缓存 */
	Bitmap mCurPageBitmap;
	/**
	 * The three page bitmaps are passed to ViewBookContent together; each canvas below draws into
	 * the bitmap of the same name, so a canvas must be recreated whenever its bitmap is replaced.
	 */
	Bitmap mNextPageBitmap;
	Bitmap mPrePageBitmap;
	/**
	 * Target of every paint of the page on screen, including error and loading pages.
	 */
	Canvas mCurPageCanvas;
	Canvas mNextPageCanvas;
	Canvas mPrePageCanvas;
	/**
	 * Reading-spot identifiers; chapterid, chapterName, chapterUrl and siteId are refreshed from
	 * the chapter at chapterPosition on every chapter switch.
	 */
	String novelid;
	String chapterid;
	String siteId;
	String novelname;
	String chapterName;
	String chapterUrl;//当前的章节地址
	String novelIcon;// 小说封面地址
	/** 当前阅读的page位置 */
	int lastReadPages;
	/** 当前阅读的电子书目录位置 */
	int chapterPosition = 0;
	/**
	 * Set to the same value as screenHeight in getScreenInfo.
	 */
	int mInitHeight;
	/** 小说的目录信息 */
	List<ChapterBean> chapterList = new ArrayList<ChapterBean>();

	ChapterSource mNewSource;// 替换源
	/**
	 * Raw chapter HTML that handNovelContent turns into chapter text; starts empty.
	 */
	String htmlStr = "";
	/** 当前自动阅读速度 */
	int autoReadSpeed = 1;
	/** 自动阅读状态标志 */
	boolean isAutoReadMode = false;
	/** 更新字体大小的线程池 */
	ExecutorService updateFontSizeService = Executors.newFixedThreadPool(1);
	/** 翻页重绘线程池(当前页,上一页,下一页等) */
	ExecutorService executorService = Executors.newFixedThreadPool(1);
	/** 加载和缓存章节的线程池 */
	ExecutorService cacheBookExecutor = Executors.newFixedThreadPool(1);
	/** 当前目录准备加载标识 */
	boolean mLoadEndCata;

	/**
	 * showLoading and hideLoading only send SHOW_DIALOG and FETCH_CONTENT_SUCC to this handler, so
	 * they can be called from the executor threads without touching the dialog directly.
	 */
	Handler handler = new BookReadHandler(this);
	BookDao bookDao;
	// 书签
	BookMarkDao mBookMarkDao;
	/**
	 * Last bookmark built by checkBookMark from the current reading spot.
	 */
	BookMark mBookMark;
	// 站点
	SiteDao mSiteDao;
	// 章节目录查询dao
	ChapterDao chapterDao;
	// 从书架进入时，书架上原本的数据
	String mOldId;
	// 来源类型，取自intent的novelType；为1时退出会提示加入书架
	int typeFLAG = 0;

	/**
	 * Read by readEndCallback to choose between offering the newest chapter and opening the
	 * end-of-book screen.
	 */
	boolean isNewBookChapter; // 是否是最新章节
	/**
	 * Makes checkNew start NovelSourceFetchTask at most once for this activity.
	 */
	private boolean isLastCheckNewBook; // 记录是否检测过了最后一章，如果检测过就不再检测
	/**
	 * True when the intent extra "type" is "newChapter"; it forces a book-info request and, in the
	 * shelf path, an immediate save of the book.
	 */
	private boolean isNewChapter; // 标识是否是最新章
	/**
	 * True while any menu or settings panel is up; a center tap then closes a panel instead of
	 * opening the menu.
	 */
	private boolean isMenuShow = false;
	private ReadTimerTask updateTask;
	/**
	 * Indexed by ReaderSettings.bookBgIndex and by the background flag in updateBookPage; an index
	 * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public int[] bgDrawable = { 
			R.drawable.read_bg_0, R.drawable.read_bg_5, 
			R.drawable.read_bg_7, R.drawable.read_bg_6
	};
	/** 错误提示图片的坐标 */
	private float mErrorBitmapX;
	/**
	 * Top-left corner of the error image as last reported through setErrorBitmapXY;
	 * isTouchErrorBitmap tests taps against it.
	 */
	private float mErrorBitmapY;

	/** 阅读模式(日间/夜间) */
	private ReadMode readMode;
	/**
	 * Display size in pixels from getScreenInfo, handed to the content view and the page factory.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Busy flag for chapter switches: nextChapter and upChapter set it and refuse to start another
	 * switch while it is set; drawPaint and the finally block of handNovelContent clear it.
	 */
	private boolean mChangeSourceTag = false;//加载章节标识
	/**
	 * Time of the last changeSource call; 0 means no source change is waiting for its content.
	 */
	private long mChangeSourceTime;
	/**
	 * Read together with mChangeSourceTime: when set, the catalog opens once the new source's
	 * chapter is ready, then it is cleared.
	 */
	private boolean mToCatalog;
	/**
	 * Set by nextMainFlow when the opening chapter must be downloaded; handNovelContent then
	 * paints only the current page.
	 */
	private boolean firstLoad;//第一页加载标识
	/**
	 * Set true by startAutoRead and false by pauseAutoRead and stopAutoRead.
	 */
	public boolean isAutoReadAnimStarting = false;
	View auto_read_bg;
	
	/**
	 * Builds a fresh shelf record from the current reading spot for the "add_bookrack" message;
	 * the last chapter id comes from novelDATA when that gives a non-empty id, otherwise from the
	 * last entry of chapterList.
	 */
	final Book addOneBookShelf() {
		Book book = new Book();
		try {
			book.setId(novelid);
			book.setName(novelname);
			book.setDownLoadUrl("");
			book.setCoverUrl(novelIcon);
			book.setUpdateInfo(novelDATA != null ? novelDATA.getLast().getName() : "暂无更新说明");
			book.setLocalPath("");
			book.setReadTime(System.currentTimeMillis());
			book.setReadPostion(lastReadPages);
			// Stores the chapter position index as text rather than the chapter id; initBookData
			// reads it back with Integer.parseInt.
			book.setReadChapterId(chapterPosition + "");
			book.setReadCount(chapterList.size());
			book.setReadChapterName(chapterName);
			book.setSiteId(siteId);
			
			String lastId = novelDATA != null ? novelDATA.getLast().getId() : null;
			
			book.setLastCid(TextUtils.isEmpty(lastId) ? chapterList.get(chapterList.size() - 1).getId() : lastId);
			book.setUnionUser(EnvironmentUtil.getDeviceId(this));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return book;
	}
	
	/**
	 * 自动切换下一个可用源
	 */
	private void autoChangeSource() {
		// SourceListCallback handles the reply listing other sources for the current novelid and
		// chapterid.
		showLoading();
		getSourcesFromServer();
	}

	/**
	 * 开始初始化当前页
	 */
	private void beginInitStart() {
		// The executor has one thread, so chapter-list loading runs after any caching or fetch
		// tasks already queued, in submission order.
		cacheBookExecutor.execute(new LoadChaptersTask(this));
	}
	/**
	 * 缓存当前页
	 * 
	 * @param oid
	 * @param name
	 * @param siteid
	 * @param url
	 */
	final void cachePageContent(String oid, String name, String siteid, String url) {
		// 获取章节小说内容
		String html = getHtml(url);
		// getHtml returns the page text directly, so this method waits for the fetch and is meant
		// for a background thread; the text is stored under the given oid before the factory loads
		// that chapter.
		BookCacheManager.getInstance().buildChapterText(this, null,
				siteid, novelid, html, oid, url);
		pagefactory.initOneChapter(siteid, oid, name);
	}

	/**
	 * Makes dir the current chapter and shows lastPage of it. lastPage -2 is turned into page 1
	 * and -1 into the chapter's last page by drawPaint, so the "loading_book_up_page" message (-1)
	 * lands on the end of a chapter and "loading_book_next_page" (-2) on its start. Chapters
	 * already on disk are painted at once; others are fetched first.
	 */
	private void changeDirHandle(ChapterBean dir, int lastPage) {
		chapterPosition = dir.getPosition();
		chapterid = dir.getId();
		chapterName = dir.getName();
		chapterUrl = dir.getUrl();
		lastReadPages = lastPage;
		siteId = dir.getSiteid();
		boolean needsDownload = NovelManager.getInstance(this).needsDownload(novelid,
				siteId, chapterid);
		if (!needsDownload) {
			drawPaint(dir, lastPage);
		} else {
			// 获取章节小说内容
			startGetHtmlStr(chapterUrl);
		}
	}
	/**
	 * Same chapter switch as changeDirHandle, but a chapter that still needs downloading gets a
	 * placeholder: the text "Cur_Loading" is written into its chapter file and only the current
	 * page is painted from it; no fetch is queued by this method itself.
	 */
	private void changeDirHandleBeforeDraw(ChapterBean dir, int lastPage) {
		// 获取章节小说内容
		chapterPosition = dir.getPosition();
		chapterid = dir.getId();
		chapterName = dir.getName();
		chapterUrl = dir.getUrl();
		lastReadPages = lastPage;
		siteId = dir.getSiteid();
		boolean needsDownload = NovelManager.getInstance(this).needsDownload(novelid, siteId,
				chapterid);
		if (!needsDownload) {//如果有数据的话，就直接绘制
			drawPaint(dir, lastPage);
		} else {
			showLoading();
			// With novelid "12", siteId "3" and chapterid "45" the placeholder goes to <books
			// dir>/12/3/45.txt.
			String loadingFilePath = EnvironmentUtil.getBooksDir() + "/" + novelid + "/"
					+ siteId;
			String loadingFileName = chapterid + ".txt";
			TextFileUtil.writeFile(loadingFilePath, loadingFileName, "Cur_Loading");
			pagefactory.setCurPosition(dir.getPosition());
			pagefactory.setSiteId(siteId);
			pagefactory.setNovelID(novelid);
			// -2 would make the factory seek back a page, so a switched chapter starts at page 1
			// instead.
			if (lastPage == -2) { // 切换章节之后，在绘制前两页的时候，不能用-2绘制上一页
				lastReadPages = 1;
			}
			pagefactory.randomSeekChapter(siteId, chapterid, lastReadPages,chapterName);
			if (lastReadPages == -1) {
				lastReadPages = pagefactory.setLastPage(chapterid);// 解决章节切换时进度保存问题
			}
			pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
			mBookContentView.setDrawType(DrawPage.current);
			mBookContentView.invalidate();
		}
		// Runs 500 ms later whichever branch was taken, to update the progress panel for the new
		// chapter.
		handler.postDelayed(new ProgressSetViewRunnable(this), 500);
	}
	
	/**
	 * Closes the menu and marks the source change as finished by zeroing the timestamp.
	 */
	final void changeSourceCallBack() {
		dissReadMenuView();
		mChangeSourceTime = 0;
	}

	/**
	 * Starts the newest-chapter check only when the reader is on the last chapter of the list, and
	 * only once.
	 */
	private void checkNew() {
		try {
			if (chapterPosition == (chapterList.size() - 1)) {
				if (!isLastCheckNewBook) {
					isLastCheckNewBook = true;
					new NovelSourceFetchTask(this).execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clamps a chapter index into the list: with 10 chapters, -3 becomes 0 and 12 becomes 9. On an
	 * empty list the result is -1, so a following chapterList.get throws.
	 */
	final int checkPagePosition(int position) {
		if (position < 0) {
			position = 0;
		} else if (position >= chapterList.size()) {
			position = chapterList.size() -1;
		}
		return position;
	}

	/* 消除内容部分之外其它View */
	private void dissReadMenuView() {
		// Does nothing unless the main menu is visible, so it is cheap to call after every swipe.
		if (readMenuView.getVisibility() == View.VISIBLE) {
			exitFullScreen();
			readMenuView.setVisibility(View.INVISIBLE);
			isMenuShow = false;
		}
	}

	/**
	 * Paints all three canvases from the chapter already on disk, so a swipe either way has a page
	 * ready, then clears the chapter-switch busy flag.
	 */
	private void drawPaint(ChapterBean dir, int lastPage) {
		pagefactory.setCurPosition(dir.getPosition());
		pagefactory.setSiteId(siteId);
		pagefactory.setNovelID(novelid);
		if (lastPage == -2) {
			lastReadPages = 1;
		}
		pagefactory.randomSeekChapter(siteId, chapterid, lastReadPages,chapterName);
		// -1 asks for the last page; setLastPage returns that page number so progress saves a real
		// page.
		if (lastReadPages == -1) {
			lastReadPages = pagefactory.setLastPage(chapterid);// 解决章节切换时进度保存问题
		}
		pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
		pagefactory.paint(siteId, mNextPageCanvas, PageIndex.next);
		pagefactory.paint(siteId, mPrePageCanvas, PageIndex.previous);
		mBookContentView.setDrawType(DrawPage.current);
		mBookContentView.invalidate();
		
		mChangeSourceTag = false;
	}

	/**
	 * The chapter field holds chapterPosition, not the chapter id, and the page is lastReadPages;
	 * onActivityResult case 2 parses both back as integers.
	 */
	final BookMark getBookMark() {
		BookMark bookMark = new BookMark();
		bookMark.setSiteId(siteId);
		bookMark.setNovelid(novelid);
		bookMark.setChapterId(String.valueOf(chapterPosition));
		bookMark.setChapterName(chapterName);
		bookMark.setChapterPage(String.valueOf(lastReadPages));
		return bookMark;
	}

	/**
	 * The siteid parameter is sent only when non-empty, letting the server choose the source
	 * otherwise; ChapterListCallback2 receives the chapter list.
	 */
	final void getDirFromServer(String novelId, String siteId) {
		PostFormBuilder builder = OkHttpUtils.post().url(ApiUrls.novelDirUrl()).addParams("novelid", novelId);
		if (!TextUtils.isEmpty(siteId)) {
			builder.addParams("siteid", siteId);
		}
		builder.build().execute(new ChapterListCallback2(this, siteId, novelId));
	}

	final String getHtml(String urlString) {
		return NovelManager.getInstance(this).getChapterHtml(urlString, siteId, null);
	}

	/**
	 * Asks for the chapters after startOid; NewChaptersCallback receives them with the same
	 * identifiers.
	 */
	final void getNewDirs(String novelId, String siteId, final String startOid) {
		RequestCenter.getNewDirs(novelId, siteId, startOid,
				new NewChaptersCallback(this, startOid, novelId, siteId));
	}

	/**
	 * 从服务器获取小说详情
	 * 
	 * @param novelId
	 */
	private void getNovelDataFromNet(String novelId) {
		// NovelInfoCallback receives the book details for this novelId.
		OkHttpUtils.get().url(ApiUrls.infoUrl()).addParams("novelid", novelId).build().execute(new NovelInfoCallback(this, novelId));
	}

	/**
	 * 获取可用的来源
	 */
	private void getSourcesFromServer() {
		// Uses the current novelid and chapterid, so the result is sources for the chapter on
		// screen.
		OkHttpUtils.get().url(ApiUrls.sameChapterUrl()).addParams("novelid", novelid).addParams("chapterid", chapterid).build().execute(new SourceListCallback(this));
	}

	/**
	 * Opens the end-of-book screen with the novel name and a slide transition.
	 */
	final void goReadEndActivity() {
		Intent intent = new Intent(this, BookReadEndActivity.class);
		intent.putExtra("novelname", novelname);
		startActivity(intent);
		overridePendingTransition(R.anim.in_left, R.anim.in_right);
	}

	/**
	 * Turns htmlStr into chapter text using the site's chapter rule, then paints. An "Error_1" or
	 * "Error_2" result paints error pages; otherwise a pending source change may open the catalog,
	 * the pages are painted and the chapter is loaded into the factory. Posted invalidates let
	 * this run off the main thread.
	 */
	final void handNovelContent() {
		try {
			// siteId is refreshed from the chapter entry because a single-chapter source change
			// can give one chapter a different site.
			siteId = chapterList.get(chapterPosition).getSiteid();
			ChapterRuleBean chapterRule = NovelManager.getInstance(this).getChapterRule(siteId);
			String error = BookCacheManager.getInstance().buildChapterText(this,
					chapterRule, siteId, novelid, htmlStr, chapterid,
					chapterUrl);
			pagefactory.setCurPosition(chapterPosition);
			pagefactory.setSiteId(siteId);
			pagefactory.setNovelID(novelid);
			// Same sentinel handling as drawPaint: -2 means first page, -1 means last page.
			if (lastReadPages == -2) {
				lastReadPages = 1;
			}
			pagefactory.randomSeekChapter(siteId, chapterid, lastReadPages,chapterName);
			if (lastReadPages == -1) {
				lastReadPages = pagefactory.setLastPage(chapterid);// 解决章节切换时进度保存问题
			}
			if (error.equals("Error_1") || error.equals("Error_2")) {
				pagefactory.paintError(error,mCurPageCanvas, PageIndex.current);
				// When the opening chapter failed there are no neighbouring pages yet, so only the
				// current page shows the error.
				if (!firstLoad) { // 如果是第一页错误，就不绘制上一页和下一页
					pagefactory.paintError(error,mNextPageCanvas, PageIndex.next);
					pagefactory.paintError(error,mPrePageCanvas, PageIndex.previous);
				}
				mBookContentView.setDrawType(DrawPage.current);
				mBookContentView.postInvalidate();
			} else {
				// A nonzero timestamp means this content is the result of changeSource; the flags
				// are cleared so the catalog opens only once.
				if (mChangeSourceTime != 0) {
					if (mToCatalog) {
						toCatalog();
					}
					mToCatalog = false;
					mChangeSourceTime = 0;
				}
				pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
				if (!firstLoad) { // 如果是第一页，就不绘制上一页和下一页
					pagefactory.paint(siteId, mNextPageCanvas, PageIndex.next);
					pagefactory.paint(siteId, mPrePageCanvas, PageIndex.previous);
				}
				mBookContentView.setDrawType(DrawPage.current);
				mBookContentView.postInvalidate();
				pagefactory.initOneChapter(siteId, chapterid,chapterName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logError(" handNovelContent > exception = " + e.toString());
		} finally {
			// Runs on success, error and exception alike, so the spinner always closes and the
			// next chapter switch is allowed.
			hideLoading();
			mChangeSourceTag = false; //下次解析数据时再次把标志设置为false
		}
	}

	final void hideLoading() {
		// FETCH_CONTENT_SUCC dismisses the loading dialog that showLoading's SHOW_DIALOG shows.
		handler.sendEmptyMessage(MessageId.FETCH_CONTENT_SUCC);
	}
	/**
	 * A null chapter is ignored; otherwise the spinner shows and ChapterDownloadRunnable runs on
	 * the single loader thread.
	 */
	private void loadChapter(ChapterBean dir) {
		if (dir != null) {
			showLoading();
			cacheBookExecutor.execute(new ChapterDownloadRunnable(this, dir));
		}
	}

	/**
	 * Picks the chapter to show once chapterList is filled. The position is matched to mOldId when
	 * that is set, then clamped. A chapter already on disk is painted at once (current page only);
	 * otherwise firstLoad is set and its HTML is fetched. An empty list shows the error dialog.
	 * Each call ends by posting "refresh_book_list".
	 */
	final void nextMainFlow() {
		handler.sendEmptyMessage(MessageId.SHOW_DIALOG);
		if (chapterList != null && chapterList.size() > 0) {

			if (!TextUtils.isEmpty(mOldId)) { // 处理单本阅读，本书在书架上换源的情况
				int totalSize = chapterList.size();
				for (int i = 0; i < totalSize; i++) {
					if (mOldId.equals(chapterList.get(i).getId())) {
						chapterPosition = i;
						break;
					}
				}
				// Cleared after one use so later reloads keep the position the reader moved to.
				mOldId = null;
			}
			chapterPosition = checkPagePosition(chapterPosition);
			try {
				siteId = chapterList.get(chapterPosition).getSiteid();
				chapterid = chapterList.get(chapterPosition).getId();
				chapterName = chapterList.get(chapterPosition).getName();
				chapterUrl = chapterList.get(chapterPosition).getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean needsDownload = NovelManager.getInstance(this).needsDownload(novelid,
					siteId, chapterid);
			if (!needsDownload) {
				if (mChangeSourceTime != 0) {
					if (mToCatalog) {
						toCatalog();
					}
					mToCatalog = false;
				}
				pagefactory.setCurPosition(chapterPosition);
				pagefactory.setSiteId(siteId);
				pagefactory.setNovelID(novelid);
				pagefactory.randomSeekChapter(siteId, chapterid,
						lastReadPages,chapterName);
				pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
				mBookContentView.postInvalidate();
				if (mChangeSourceTime == 0) {
					hideLoading();
				} else {
					// Keeps the spinner up at least 500 ms after a source change: a change at time
					// t reaching here at t+200 posts ChangeSourceRunnable after 300 ms; at t+500
					// or later the spinner closes at once.
					if (System.currentTimeMillis() - mChangeSourceTime < 500) {
						handler.postDelayed(new ChangeSourceRunnable(this), 500
								- (System.currentTimeMillis() - mChangeSourceTime));
					} else {
						hideLoading();
						changeSourceCallBack();
					}
				}
			} else {
				firstLoad = true;
				startGetHtmlStr(chapterUrl);
			}
		} else {
			showErrorDialog();
		}
		EventBus.getDefault().post("refresh_book_list");
	}
	/**
	 * Applies a new drawing area: the factory gets the size, the background is reloaded, and the
	 * three bitmaps are scaled to width by height. The canvases are rebuilt because they still
	 * point at the old bitmaps, and the view gets the new bitmaps before all three pages are
	 * repainted.
	 */
	final void setPaintHeightIsKeepOut (boolean keepOut,int width,int height) {
		pagefactory.setPaintHeightIsKeepOut(keepOut);
		pagefactory.setWidthHeight(width, height);
		setBookBg(ReaderSettings.bookBgIndex);
		mCurPageBitmap = Bitmap.createScaledBitmap(mCurPageBitmap, width, height, true);
		mNextPageBitmap = Bitmap.createScaledBitmap(mNextPageBitmap, width, height, true);
		mPrePageBitmap = Bitmap.createScaledBitmap(mPrePageBitmap, width, height, true);
		mPrePageCanvas = new Canvas(mPrePageBitmap);
		mCurPageCanvas = new Canvas(mCurPageBitmap);
		mNextPageCanvas = new Canvas(mNextPageBitmap);
		mBookContentView.setBitmaps(mPrePageBitmap, mCurPageBitmap, mNextPageBitmap);
		pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
		pagefactory.paint(siteId, mNextPageCanvas, PageIndex.next);
		pagefactory.paint(siteId, mPrePageCanvas, PageIndex.previous);
		mBookContentView.setDrawType(DrawPage.current);
		mBookContentView.invalidate();
	}
	final void showErrorDialog() {
		try {
			// Skipped while the activity is finishing so no dialog is attached to a closing
			// window.
			if (!isFinishing()) {
				hideLoading();
				TipsDialog dialog = new TipsDialog(this);
				dialog.setMessage("该书内容为空，没找到任何章节，看看别的吧 ");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				// The dialog cannot be dismissed by back or outside taps, so its OK listener is
				// the only way on.
				dialog.setOkListener(new ReadMenuExitListener(this));
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same message id that nextMainFlow sends directly.
	 */
	private void showLoading() {
		handler.sendEmptyMessage(MessageId.SHOW_DIALOG);
	}

	/**
	 * 是否跳到最新章节
	 */
	private void showNewBookChapter() {
		// OK goes to the newest-chapter source through OpenNewChapterListener; cancel goes to
		// ReadEndListener.
		TipsDialog dialog = new TipsDialog(this);
		dialog.setMessage("发现最新章节，是否跳转最新章节源?");
		dialog.setOkListener(new OpenNewChapterListener(this));
		dialog.setCancelListener(new ReadEndListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Rewrites the current chapter entry in place to point at the chosen source, saves it through
	 * chapterDao, and reloads it from page 1.
	 */
	final void singleChangeSource(String newSiteId, String newUrl, String newName,
			String oid) {
		ChapterBean bean = chapterList.get(chapterPosition);
		bean.setSiteid(newSiteId);
		bean.setUrl(newUrl);
		bean.setName(newName);
		bean.setOid(oid);
		chapterDao.saveChapter(bean);
		changeDirHandle(bean, 1);
	}

	private void startGetHtmlStr(String url) {
		showLoading();
		// The fetch runs on the same single thread as chapter loading and caching, so it waits
		// behind them.
		cacheBookExecutor.execute(new ChapterHtmlFetchRunnable(this, url));
	}

	/**
	 * 跳转到目录
	 */
	private void toCatalog() {
		// Request code 1; onActivityResult case 1 jumps to the chapter chosen there.
		Intent cIntent = new Intent(this, BookChapterActivity.class);
		cIntent.putExtra("novelname", novelname);
		cIntent.putExtra("novelid", novelid);
		cIntent.putExtra("chapterid", chapterid);
		// The catalog marks the current chapter by its oid.
		cIntent.putExtra("oid", getChapterBean(chapterPosition).getOid());
		cIntent.putExtra("chapterName", chapterName);

		cIntent.putExtra("siteid", siteId);
		cIntent.putExtra("position", chapterPosition);
		// Tells the catalog whether a "success2db" message has arrived.
		cIntent.putExtra("loadEndCata", mLoadEndCata);
		startActivityForResult(cIntent, 1);
	}

	/* 设置相关控件的资源id */
	void bindView() {
		// textPhoneTime is declared at the end of the class and filled by updateTime.
		mBookContentView = (ViewBookContent) findViewById(R.id.viewReadContentContainer);
		batteryView = (ViewPhoneBattery) findViewById(R.id.viewPhoneBattery);
		readMenuView = (ViewReadMenu) findViewById(R.id.viewReadMenu);
		autoReadMenu = (ViewAutoReadMenu) findViewById(R.id.viewAutoReadMenu);
		fontSetView = (ViewFontSet) findViewById(R.id.viewFontSet);
		luminanceSetView = (ViewLuminanceSet) findViewById(R.id.viewLuminanceSet);
		progressSetView = (ViewProgressSet) findViewById(R.id.viewProgressSet);
		backgroundSetView = (ViewReadBackgroundSet) findViewById(R.id.viewBgSet);
		colorPickerDlgView = (ViewColorPickerDialog) findViewById(R.id.viewCustomBgSet);
		textPhoneTime = (TextView) findViewById(R.id.textPhoneTime);
		auto_read_bg = findViewById(R.id.auto_read_bg);
		mReadPageTxt = (TextView) findViewById(R.id.textReadStatus);
		ReadBookLayout rootView = (ReadBookLayout) findViewById(R.id.rootView);
		// ReadSizeChangeListener gets the root layout's size changes.
		rootView.setOnSizeChangedListener(new ReadSizeChangeListener(this));
	}
	// 根据传入的章节位置缓存附近的章节
	public void calculateCacheChapter(int pos) {
		// Queues ChapterCacheRunnable for chapters around pos on the single loader thread.
		cacheBookExecutor.execute(new ChapterCacheRunnable(this,pos));
	}

	/**
	 * 更换源之后，刷新章节。
	 * 
	 * @param siteId
	 */
	public void changeSource(String siteId) {
		// Records the new site and the time of the change, resets to page 1, and reloads the
		// chapter list; nextMainFlow and handNovelContent use the timestamp to finish the change.
		this.siteId = siteId;
		lastReadPages = 1;
		mChangeSourceTime = System.currentTimeMillis();
		beginInitStart();
		readMenuView.initBook(this.siteId, novelid);
	}

	/**
	 * 检查该书是否已添加书签。有，则删除书签并把书签图标换成未添加状态。没有，则添加书签并把书签图标换成已添加状态。
	 */
	public void checkBookMark() {
		// Toggles a bookmark for the current chapter position and page.
		mBookMark = getBookMark();
		if (mBookMarkDao.hasBookMark(mBookMark)) {
			mBookMarkDao.deleteBookMark(mBookMark);
			readMenuView.setBookMarkState(false);
			Toast.makeText(this, "删除书签", Toast.LENGTH_SHORT).show();
		} else {
			mBookMark.setChapterTxt(pagefactory.getBookContentById(chapterid,lastReadPages));
			mBookMark.setTime(DateUtils.nowDateTime());
			// Progress as the share of chapter positions: position 5 in an 11-chapter list gives 5
			// / 10 = 0.5, shown as "50.0%". With one chapter the double division is 0 / 0.0, which
			// gives NaN rather than an exception.
			float p = (float) (chapterPosition * 1.0 / (chapterList.size() - 1));
			DecimalFormat df = new DecimalFormat("#0.0");
			String plan = df.format((p * 100.0f)) + "%";
			mBookMark.setPlan(plan);
			mBookMarkDao.insertBookMark(mBookMark);
			readMenuView.setBookMarkState(true);
			Toast.makeText(this, "添加书签", Toast.LENGTH_SHORT).show();
		}
	}

	/** 查看该书是否已添加书签，有书签显示已添加状态，否则显示未添加状态 */
	public void checkBookMarkState() {
		// The lookup runs on the loader thread; BookMarkCheckRunnable reports the result.
		cacheBookExecutor.execute(new BookMarkCheckRunnable(this));
	}
	
	/**
	 * Re-reads the display size and passes it to the content view and the page factory.
	 */
	void configChangeSize() {
		getScreenInfo();
		mBookContentView.setScreen(screenWidth, screenHeight);
		pagefactory.setWidthHeight(screenWidth, screenHeight);
	}

	/** 关闭自动阅读设置 */
	public void disMissAutoReadSetView() {
		autoReadMenu.setVisibility(View.GONE);
		autoReadMenu.saveStatus();
		// Clamped to at least 1 because initAutoReadAnim divides by this speed.
		autoReadSpeed = Math.max(1, ReaderSettings.autoReadSpeed);
		isMenuShow = false;
	}

	/** 关闭背景设置界面 */
	public void disMissBackgroundSetView() {
		backgroundSetView.setVisibility(View.GONE);
		isMenuShow = false;
		mBookContentView.setChangePage(false);
	}

	/** 关闭自定义设置界面 */
	public void disMissColorPickerDlgSetView() {
		colorPickerDlgView.setVisibility(View.GONE);
		colorPickerDlgView.saveStatus();
		isMenuShow = false;
	}

	/** 关闭字体设置界面 */
	public void disMissFontSetView() {
		fontSetView.setVisibility(View.GONE);
		fontSetView.saveStatus();
		isMenuShow = false;
		// Page turning was blocked while the panel was open; the factory then re-lays the text
		// with the saved font settings.
		mBookContentView.setChangePage(false);
		// 刷新页面内容
		pagefactory.refresh();
	}

	/** 关闭亮度设置界面 */
	public void disMissLuminanceSetView() {
		luminanceSetView.setVisibility(View.GONE);
		luminanceSetView.saveStatus();
		isMenuShow = false;
	}

	/** 消除内容部分之外其它View */
	public void disMissMenu() {
		// Closes only the first visible panel in this order; isMenuShow becomes false after any of
		// them.
		if (readMenuView.isShown()) {
			dissReadMenuView();
		} else if (fontSetView.isShown()) {
			disMissFontSetView();
		} else if (progressSetView.isShown()) {
			disMissProgressSetView();
		} else if (luminanceSetView.isShown()) {
			disMissLuminanceSetView();
		} else if (backgroundSetView.isShown()) {
			disMissBackgroundSetView();
		} else if (autoReadMenu.isShown()) {
			disMissAutoReadSetView();
		} else if (colorPickerDlgView.isShown()) {
			disMissColorPickerDlgSetView();
		}
	}

	/** 关闭进度设置界面 */
	public void disMissProgressSetView() {
		progressSetView.setVisibility(View.GONE);
		isMenuShow = false;
	}

	void exitFullScreen() {
		// Clears only the forced status bar flag; FLAG_FULLSCREEN set in onCreate stays, so the
		// status bar hides again.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 取消强制显示状态栏
	}

	public BookPageFactory getBookPageFactory() {
		return pagefactory;
	}

	/** 获取章节数据 */
	public ChapterBean getChapterBean(int position) {
		// Clamps the position; on an empty list the get throws and an empty ChapterBean is
		// returned instead.
		ChapterBean dir = null;
		try {
			position = checkPagePosition(position);
			dir = chapterList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			dir = new ChapterBean();
		}
		return dir;
	}

	/**
	 * Number of chapters currently loaded, 0 before the list arrives.
	 */
	public int getChapterListSize() {
		return chapterList.size();
	}

	/** 获取当前阅读页面名称 **/
	public String getChapterName() {
		return chapterName;
	}

	/**
	 * 获取当前阅读页地址信息
	 * 
	 * @return
	 */
	public String getChapterUrl() {
		return chapterUrl;
	}

	/** 获取当前阅读页唯一标识 **/
	public String getChapterid() {
		return chapterid;
	}

	/**
	 * 获取到当前的页位置
	 * 
	 * @return
	 */
	public int getLastReadPages() {
		return lastReadPages;
	}

	/**
	 * 获取到小说的唯一标识
	 * 
	 * @return
	 */
	public String getNovelid() {
		return novelid;
	}

	/** 获取当前小说名称 **/
	public String getNovelname() {
		return novelname;
	}

	void getScreenInfo() {
		// Reads the current display metrics, so the values follow rotation and size changes.
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		mInitHeight = screenHeight;
	}

	/** 获取小说源 **/
	public String getSiteId() {
		return siteId;
	}

	void initAutoReadAnim() {
		// Moves the view from its top down by its own full height and repeats from the start
		// forever.
		autoReadAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		autoReadAnim.setRepeatMode(Animation.RESTART);
		autoReadAnim.setRepeatCount(Animation.INFINITE);
		// Integer division comes first: speed 1 gives 40000 ms, speed 3 gives 13 * 1000 = 13000
		// ms, and any speed above 40 gives 0. A speed of 0 would throw ArithmeticException.
		autoReadAnim.setDuration(40 / autoReadSpeed * 1000);
		autoReadAnim.setAnimationListener(new PageAnimationListener(this));
	}

	/**
	 * 初始化小说数据
	 */
	void initBookData() {
		// Two entry paths: typeFLAG 1 opens a book from outside the shelf at page 1 of the given
		// position; any other value opens from the shelf and restores the saved chapter and page.
		mBookMarkDao = new BookMarkDao(this);
		mSiteDao = new SiteDao(this);
		bookDao = new BookDao(this);
		Intent intent = getIntent();
		typeFLAG = intent.getIntExtra("novelType", 0);
		// 显示小说加载中
		showLoading();
		if (typeFLAG == 1) {
			novelid = intent.getStringExtra("novelid");
			novelIcon = intent.getStringExtra("novelIcon");
			chapterid = intent.getStringExtra("chapterid");
			novelname = intent.getStringExtra("novelname");
			chapterName = intent.getStringExtra("chaptername");
			siteId = intent.getStringExtra("siteid");
			novelDATA = (NovelMainData) intent.getSerializableExtra("novelData");
			isNewChapter = "newChapter".equals(intent.getStringExtra("type"));
			// Defaults to the first chapter when the "position" extra is absent.
			chapterPosition = 0;
			try {
				chapterPosition = getIntent().getIntExtra("position", chapterPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lastReadPages = 1; // 阅读第一页
		} else {
			novelIcon = intent.getStringExtra("novelIcon");
			book = (Book) intent.getSerializableExtra("book");
			novelid = intent.getStringExtra("novelid");
			novelIcon = intent.getStringExtra("novelIcon");
			chapterid = intent.getStringExtra("chapterid");
			novelname = intent.getStringExtra("novelname");
			siteId = intent.getStringExtra("siteid");
			isNewChapter = "newChapter".equals(intent.getStringExtra("type"));
			chapterPosition = 0;
			lastReadPages = 1;
			try {
				chapterPosition = getIntent().getIntExtra("position", chapterPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A newest-chapter jump saves the new spot at once; otherwise the database copy
			// replaces the passed book and supplies progress and any missing names.
			if (isNewChapter) {
				book.setSiteId(siteId);
				book.setReadChapterId(chapterPosition + "");
				book.setReadPostion(lastReadPages);
				book.setReadTime(System.currentTimeMillis());
				book.setReadChapterName(chapterName);
				bookDao.saveBook(book);
			} else {
				book = bookDao.findBook(book.getId());
				if (book != null) { // 书架上有该书，恢复阅读进度
					lastReadPages = book != null ? book.getReadPostion() : 1;
					// readChapterId holds a chapter position written by saveReadedPosition or
					// addOneBookShelf, so it parses to an index.
					chapterPosition = Integer.parseInt((book != null ? book
							.getReadChapterId() : "0"));
					novelid = novelid == null ? book.getId() : novelid;
					novelname = novelname == null ? book.getName()
							: novelname;
					siteId = siteId == null ? book.getSiteId() : siteId;
					chapterName = (book
							.getReadChapterName() == null ? "第一章"
							: book.getReadChapterName());
				}
			}
		}
		// Without a known last chapter the details are requested from the server; a known one is
		// stored straight into the book table.
		if (isNewChapter || novelDATA == null) { // 如果没有最后一章的id，则从服务器获取
			getNovelDataFromNet(novelid);
		} else { // 小说的最后一章已经知道，保存在数据库
			bookDao.updateLastCid(novelid, novelDATA.getLast().getId());
		}
		// 先初始化页面的数据
		beginInitStart();
		readMenuView.initBook(siteId, novelid);
		checkBookMarkState(); // 查看是否有书签
		// Posted before onCreate registers this activity with EventBus, so this activity does not
		// receive it.
		EventBus.getDefault().post("set_book_state=" + novelid);
	}

	/**
	 * Applies day or night mode from preferences. Only day mode sets the font color and restores
	 * the background index from the "bookBgColorId" preference into ReaderSettings.
	 */
	void initStatus() {
		mBookContentView.setScreen(screenWidth, screenHeight);
		// initData runs here, after initView has created the factory.
		pagefactory.initData(); // 在这边执行首次初始化操作
		boolean isNightMode = PreferenceHelper.getBoolean(
				"nightMode", false);
		readMode = isNightMode ? ReadMode.night : ReadMode.normal;
		if (isNightMode) {
			pagefactory.setNightMode(ReadMode.night);
			batteryView.setNightMode(ReadMode.night);
			readMenuView.setNightOrNormalState(ReadMode.night);
		} else {
			pagefactory.setNightMode(ReadMode.normal);
			batteryView.setNightMode(ReadMode.normal);
			readMenuView.setNightOrNormalState(ReadMode.normal);
			pagefactory.setFontColor(ReaderSettings.textColor); // 设置字体颜色
			//背景ID每次要在这里重新赋值
			int bgIndex = ReaderSettings.bookBgIndex;
			bgIndex = PreferenceHelper.getInt("bookBgColorId", bgIndex);
			ReaderSettings.bookBgIndex = bgIndex;
			mBookContentView.setBackgroundResource(bgDrawable[ReaderSettings.bookBgIndex]);
			setBookBg(ReaderSettings.bookBgIndex);
		}
	}

	/* 设置各种View属性 */
	void initView() {
		// 1 设置相关控件的资源id
		bindView();
		// 2 获取屏幕大小信息
		getScreenInfo();

		// 3 创建三页的bitmap和画布
		BitmapManager bitmapManager = new BitmapManager();
		mPrePageBitmap = bitmapManager.createBitmap();
		mCurPageBitmap = bitmapManager.createBitmap();
		mNextPageBitmap = bitmapManager.createBitmap();
		mPrePageCanvas = new Canvas(mPrePageBitmap);
		mCurPageCanvas = new Canvas(mCurPageBitmap);
		mNextPageCanvas = new Canvas(mNextPageBitmap);
		pagefactory = new BookPageFactory(screenWidth, screenHeight, this);
		mBookContentView.setBitmaps(mPrePageBitmap, mCurPageBitmap, mNextPageBitmap);
		mBookContentView.setPageFactory(pagefactory);
	}

	/**
	 * Returns false only when the position is past the list size; a position equal to the size
	 * still returns true.
	 */
	public boolean isBookCur() {
		if (chapterPosition > chapterList.size()) {
			return false;
		}
		return true;
	}

	/** 是否是首页 */
	@Override
	public boolean isFirstPage() {
		// True only on page 1 of chapter position 0.
		if (chapterPosition == 0 && lastReadPages == 1) {
			return true;
		}
		return false;
	}

	/** 是否是最后一章 */
	@Override
	public boolean isLastPage() {
		try {
			// True only on the last chapter when the current page equals that chapter's page
			// count; any exception reads as not last.
			if (chapterPosition == (chapterList.size() - 1)) {
				int number = pagefactory
						.getPageSize(chapterList.get(
								chapterPosition).getId());
				if (lastReadPages == number) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 当前页是否加载出错 */
	public boolean isLoadCurPageError() {
		// Writes the clamped position back to chapterPosition. A load-error code of -1 means the
		// chapter loaded fine.
		chapterPosition = checkPagePosition(chapterPosition);
		ChapterBean dir = chapterList.get(chapterPosition);
		int loadError = pagefactory.isLoadError(dir.getId());
		if (loadError == -1) {
			return false;
		} else {
			return true;
		}
	}

	/** 是否显示菜单 */
	@Override
	public boolean isShowMenu() {
		return isMenuShow;
	}

	/** 判断是否点击的是错误的bitmap */
	@Override
	public boolean isTouchErrorBitmap(MotionEvent event) {
		boolean result = false;
		// Inclusive rectangle test against the error image's stored corner and the factory's image
		// size.
		if (event.getX() >= mErrorBitmapX 
				&& event.getX() <= (mErrorBitmapX + pagefactory.getErrorBitmapWidth())
				&& event.getY() >= mErrorBitmapY
				&& event.getY() <= (mErrorBitmapY + pagefactory.getErrorBitmapHeight())) {
			return true;
		} 
		return result;
	}

	void joinFullScreen() {
		// Forces the status bar visible while the menu is open; exitFullScreen removes only the
		// forcing flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 强制显示状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 下一章
	 */
	public void nextChapter() {
		// Moves one chapter forward unless on the last page or last chapter or a switch is already
		// running. -2 makes the new chapter open at page 1.
		boolean isLastPage = isLastPage();
		try {
			if (!isLastPage && (chapterPosition != chapterList.size() - 1)) {
				if (!mChangeSourceTag) {
					mChangeSourceTag = true;
					progressSetView.setNextState(false);
					chapterPosition++;
					ChapterBean dir = chapterList.get(chapterPosition);
					if (dir != null) {
						changeDirHandleBeforeDraw(dir, -2);
					} else {
						mChangeSourceTag = false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request codes: 0 is the source list from showAllSources, 1 the catalog from toCatalog, 2
		// a chosen bookmark.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				String siteId = data.getStringExtra("siteid");
				String url = data.getStringExtra("url");
				String name = data.getStringExtra("name");
				String novelid = data.getStringExtra("novelid");
				String oid = data.getStringExtra("oid");
				// The extra is read under the key "isSignle" and defaults to true; false reloads
				// the whole chapter list for the chosen site.
				boolean isSingle = data.getBooleanExtra("isSignle", true);
				if (isSingle) {
					singleChangeSource(siteId, url, name, oid);
				} else {
					getDirFromServer(novelid, siteId);
				}
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				ChapterBean dir = (ChapterBean) data.getSerializableExtra("chapterBean");
				if (dir != null) {
					changeDirHandleBeforeDraw(dir, 1);
				}
			}
			// The menu closes whatever the catalog returned.
			dissReadMenuView();
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				try {
					BookMark mark = (BookMark) data.getSerializableExtra("bookMark");
					if (mark != null) {
						try {
							// A bookmark stores chapter position and page as text, so both parse
							// back to integers; a bad or out-of-range value is caught and the jump
							// is skipped.
							ChapterBean dir = chapterList.get(Integer.parseInt(mark.getChapterId()));
							if (dir != null) {
								changeDirHandle(dir,Integer.parseInt(mark.getChapterPage()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		setContentView(R.layout.activity_read);
		
		// 1 设置底部阅读状态栏、背景、视图，view等控件
		initView();
		// 2 系统初始化
		initStatus();
		// 3 事件绑定
		setListener();

		// 4 初始化书籍信息
		initBookData();
		// 注册消息订阅者
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// 保存书籍阅读状态
		saveReadedPosition();
		EventBus.getDefault().post("refresh_book_list");
		EventBus.getDefault().unregister(this);
		// Each page bitmap is recycled once, guarded against null and already-recycled bitmaps.
		if (mPrePageBitmap != null && !mPrePageBitmap.isRecycled()) {
			mPrePageBitmap.recycle();
		}
		if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
			mCurPageBitmap.recycle();
		}
		if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
			mNextPageBitmap.recycle();
		}
		
		pagefactory.recycleBgBitmap();
		mBookContentView.recycleBgBitmap();
		mBookContentView = null;
		// The pools' threads end once their queued tasks have run.
		updateFontSizeService.shutdown();
		executorService.shutdown();
		cacheBookExecutor.shutdown();
		
		super.onDestroy();
	}

	@Override
	public void onFingerDownAfterMove() {
		AppLogger.logInfo("onFingerDownAfterMove >>>");
	}

	@Override
	public void onFingerDownBeforeMove() {
	}

	/**
	 * 手指往右移动，重新绘制上一页
	 */
	@Override
	public void onFingerMoveLeftToRight() {
		// Repaints run on the single repaint thread, so they happen in the order the swipes
		// arrived.
		executorService.execute(new PrePageRepaintRunnable(this));
		dissReadMenuView();
	}

	/**
	 * 手指向左移动，重新绘制下一页
	 */
	@Override
	public void onFingerMoveRightToLeft() {
		executorService.execute(new NextPageRepaintRunnable(this));
		dissReadMenuView();
	}

	/**屏幕中间按键事件，处理,菜单,自动阅读设置弹框*/
	@Override
	public void onFingerTouchCenterArea() {
		AppLogger.logInfo("onFingerTouchCenterArea trigger...");
		// Panels take priority: a tap first closes an open panel, then opens auto-read settings
		// during auto reading, else the main menu.
		if (isMenuShow) {	// 当前屏幕是菜单页则设置为菜单隐藏标识
			disMissMenu();
		} else if (isAutoReadMode) {	//主要是自动阅读菜单
			showAutoReadSetView();
		} else {
			//当前页内容是可以显示菜单，无其它特殊操作
			showMenu();
		}
	}

	/** 手指抬起，动画执行之后会调用该事件 */
	@Override
	public void onFingerUpAfterAnimFinished() {
		// Repaints the current page after the page-turn animation ends, on the same repaint thread
		// as the swipe tasks.
		executorService.execute(new CurPageRepaintRunnable(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks about adding the book to the shelf; volume keys turn pages, and a held key
		// turns only one page because repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 提示是否加入书架
			showIsSaveBookDialog();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (event.getRepeatCount() == 0) {
				mBookContentView.next();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (event.getRepeatCount() == 0) {
				mBookContentView.up();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume key releases are consumed as well, so the system does not also change the volume.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * 消息订阅处理方法
	 * @param msg
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onMessageEvent(String msg) {
		// Handles app-wide string messages on the main thread; the page messages reload the
		// current chapter at its last page (-1), its first page (-2) or page 1.
		if ("download_book_cache".equals(msg)) {
			String status = BookCacheManager.getInstance().getStatus(novelid);
			if (!TextUtils.isEmpty(status)) {
				readMenuView.setCacheValue("当前缓存：" + status);
			}
		} else if ("loading_book_up_page".equals(msg)) {
			try {
				ChapterBean dir = chapterList.get(chapterPosition);
				if (dir != null) {
					changeDirHandle(dir, -1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("loading_book_next_page".equals(msg)) {
			try {
				ChapterBean dir = chapterList.get(chapterPosition);
				if (dir != null) {
					changeDirHandle(dir, -2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("loading_reload_cur_page".equals(msg)) {
			try {
				ChapterBean dir = chapterList.get(chapterPosition);
				loadChapter(dir);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("refresh_book_cur_page".equals(msg)) {
			startGetHtmlStr(chapterUrl);
		} else if ("loading_book_cur_page".equals(msg)) {
			try {
				ChapterBean dir = chapterList.get(chapterPosition);
				if (dir != null) {
					changeDirHandle(dir, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("replace_site_reload_book".equals(msg)) {
			// 不做处理
		} else if ("refresh_book_mark_state".equals(msg)) {
			checkBookMarkState();
		} else if ("cloase_bookread_activity".equals(msg)) {
			finish();
		} else if ("success2db".equals(msg)) {
			mLoadEndCata = true;
		} else if ("add_bookrack".equals(msg)) { // 加入书架，保存阅读进度
			// Switching typeFLAG to 0 makes the new shelf record eligible for saveReadedPosition.
			typeFLAG = 0;
			book = addOneBookShelf();
			bookDao.saveBook(book);
			saveReadedPosition();
		}
	}

	/**
	 * Android的回调方法，保存数据等操作
	 */
	@Override
	protected void onPause() {
		// Stops the battery receiver and the clock timer while the screen is hidden; onResume
		// restarts both.
		super.onPause();
		batteryView.unregisterBatteryReceiver();
		stopTimer();
		saveStatus();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		batteryView.registerBatteryReceiver();
		startTimer();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 打开本地txt
	 * @param intent
	 */
	@SuppressWarnings("unused")
	void openLocalNovel(Intent intent) {
		// Opens a fixed file named test.txt in the books directory and paints its first page, or
		// shows a toast if it cannot be opened.
		String filePath = EnvironmentUtil.getBooksDir() + "/test.txt";
		boolean openBook = pagefactory.openBook(filePath);
		if (openBook) {
			pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
		} else {
			Toast.makeText(this, "电子书不存在,请将《test.txt》放在SD卡根目录下", Toast.LENGTH_SHORT).show();
		}
	}

	/** 暂停自动阅读 */
	public final void pauseAutoRead() {
		// Clears only the animation flag; auto-read mode and its overlay stay on.
		isAutoReadAnimStarting = false;
	}

	@Override
	public void readEndCallback() {
		// At the end of the book, offers a newer chapter source when one was found, otherwise
		// opens the end screen.
		if (isNewBookChapter) {
			showNewBookChapter();
		} else {
			goReadEndActivity();
		}
	}

	/**
	 * 刷新指定位置的章节
	 */
	public void refreshChapter(int pos) {
		// Clamps pos and reloads that chapter at page 1.
		pos = checkPagePosition(pos);
		ChapterBean dir = chapterList.get(pos);
		if (dir != null) {
			changeDirHandleBeforeDraw(dir, 1);
		}
	}

	@Override
	public boolean reloadBook() {
		// Load-error code 0 deletes the cached chapter file and downloads it again at page 1; code
		// 1 opens the source list; any other code just repaints the three pages and returns false.
		// The chapter id must be numeric for the delete.
		chapterPosition = checkPagePosition(chapterPosition);
		ChapterBean dir = chapterList.get(chapterPosition);
		int loadError = pagefactory.isLoadError(dir.getId());
		if (loadError == 0) {
			Toast.makeText(PelleZoApp.appContext, "重新加载该页", Toast.LENGTH_SHORT).show();
			int chapterIndex = Integer.parseInt(dir.getId());
			NovelManager.getInstance(this).deleteChapterFile(novelid, siteId, chapterIndex);
			changeDirHandle(dir, 1);
			return true;
		} else if (loadError == 1) { //错误信息页面提示就点击一直显示所有源列表
			showAllSources();
			return true;
		} else {
			pagefactory.paint(siteId, mCurPageCanvas,
					PageIndex.current);
			pagefactory.paint(siteId, mNextPageCanvas,
					PageIndex.next);
			pagefactory.paint(siteId, mPrePageCanvas,
					PageIndex.previous);
			mBookContentView.setDrawType(DrawPage.current);
			mBookContentView.invalidate();
		}
		return false;
	}

	/**
	 * 保存阅读的位置
	 */
	public void saveReadedPosition() {
		try {
			// The current chapter's site is kept because a per-chapter source change can differ
			// from the book's site.
			siteId = chapterList.get(chapterPosition).getSiteid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only shelf books are saved; a book opened with typeFLAG 1 is saved only after
		// "add_bookrack".
		if (book != null && typeFLAG == 0) {
			book.setSiteId(siteId);
			book.setReadChapterId(chapterPosition + "");
			book.setReadCount(chapterList.size());
			book.setReadPostion(lastReadPages);
			book.setReadTime(System.currentTimeMillis());
			book.setReadChapterName(chapterName);
			try {
				// On an empty chapter list this throws, which skips the last-chapter update; the
				// catch lets the save below still run.
				chapterList.get(chapterList.size() - 1).getId();
				if (novelDATA != null) {
					book.setLastCid(novelDATA.getLast().getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// saveBook's return value is treated as a row count; any value above 0 counts as
			// saved.
			boolean updateBook = bookDao.saveBook(book) > 0;
			AppLogger.logInfo(" 保存阅读进度标识 = " + String.valueOf(updateBook));
		}
	}

	/** 保存状态 */
	void saveStatus() {
	}

	/* 设置小说阅读时的背景图 */
	public void setBookBg(int bgIndex) {
		// Decodes the background resource and hands it to the factory; the pages keep their old
		// background until repainted.
		Bitmap bMap = BitmapFactory.decodeResource(getResources(),
				bgDrawable[bgIndex]);
		pagefactory.setBgBitmap(bMap);
	}

	public void setChapterUrl(String chapterUrl) {
		this.chapterUrl = chapterUrl;
	}

	public void setCurPosition(int curPosition) {
		chapterPosition = curPosition;		
		// While lastReadPages holds -1 or -2 the chapter id and name are left alone, because a
		// chapter switch is still resolving.
		if (!(lastReadPages == -1 || lastReadPages == -2)) {
			try {
				chapterid = chapterList.get(chapterPosition).getId();
				chapterName = chapterList.get(chapterPosition).getName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setProgressValue();
	}

	/**
	 * 保存错误提示图片的坐标
	 * @param x
	 * @param y
	 */
	public void setErrorBitmapXY(float x, float y) {
		mErrorBitmapX = x;
		mErrorBitmapY = y;
	}
	public void setLastReadPages(int lastReadPages) {
		// Ignored while the current value is still -1 or -2, so a page number cannot overwrite a
		// pending sentinel.
		if (!(this.lastReadPages == -1 || this.lastReadPages == -2)) {
			this.lastReadPages = lastReadPages;
		}
	}
	/** 设置相关事件监听 */
	void setListener() {
		mBookContentView.setFingerTouchListener(this);
		// ColorPickerListener receives custom background color changes.
		colorPickerDlgView.setColorChangedListener(new ColorPickerListener(this));
	}
	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}
	public void setNovelname(String novelname) {
		this.novelname = novelname;
	}
	public void setProgressValue() { // 通知阅读进度的左右按钮可以点击了
		// Posted to the handler, so the progress panel updates on the handler's thread whatever
		// thread calls this.
		handler.post(new ProgressUpdateRunnable(this));
	}

	public void setReadPage(String pageValue) {
		// Callable from any thread; the page label is set on the UI thread.
		runOnUiThread(new ReadPageTextRunnable(this, pageValue));
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	/**
	 * 点击底部列表按钮弹出此方法，显示目录
	 */
	public void showAllDirs() {
		toCatalog();
	}

	/**
	 * 点击底部源按钮弹出此方法，显示阅读src列表
	 */
	@SuppressWarnings("deprecation")
	public void showAllSources() {
		// Request code 0; the current chapter's own site and oid are sent because they can differ
		// from the book's. Progress is saved as the source list opens.
		Intent sourceIntent = new Intent(this, BookSourceActivity.class);
		sourceIntent.putExtra("novelid", novelid);
		sourceIntent.putExtra("chapterid", chapterid);
		sourceIntent.putExtra("novelname", novelname);
		sourceIntent.putExtra("siteid", chapterList.get(chapterPosition).getSiteid());
		sourceIntent.putExtra("oid", chapterList.get(chapterPosition).getOid());
		startActivityForResult(sourceIntent, 0);
		saveReadedPosition();
	}


	/** 显示自动阅读设置界面 */
	public void showAutoReadSetView() {
		// Each show method closes the open panel first, so only one panel is up at a time.
		disMissMenu();
		autoReadMenu.initStatus();
		autoReadMenu.setVisibility(View.VISIBLE);
		isMenuShow = true;
	}

	/** 显示背景设置界面 */
	public void showBackgroundSetView() {
		disMissMenu();
		backgroundSetView.initStatus();
		backgroundSetView.setVisibility(View.VISIBLE);
		isMenuShow = true;
		mBookContentView.setChangePage(true);
	}

	/** 显示自定义设置界面 */
	public void showColorPickerDlgSetView() {
		disMissMenu();
		colorPickerDlgView.initStatus();
		colorPickerDlgView.setVisibility(View.VISIBLE);
		isMenuShow = true;
	}

	/** 显示字体设置界面 */
	public void showFontSetView() {
		disMissMenu();
		fontSetView.setVisibility(View.VISIBLE);
		fontSetView.initStatus();
		isMenuShow = true;
		mBookContentView.setChangePage(true);
	}

	/**是否将该本书放入书架*/
	public void showIsSaveBookDialog() {
		// Books opened from outside the shelf ask before closing unless already on the shelf;
		// shelf books just close.
		if (typeFLAG == 1) {
			if (bookDao.findBook(novelid) != null) { // 该书已经加入了书架
				finish();
			} else {
				TipsDialog dialog = new  TipsDialog(this);
				dialog.setTitle("添书");
				dialog.setMessage("是否将本书加入书架 ?");
				dialog.setOkButton("添书", new ReadMenuAddShelfListener(this));
				dialog.setCancelButton("不了", new BookReadFinishListener(this));
				dialog.show();
			}
		} else {
			finish();
		}
	}

	/** 显示亮度设置界面 */
	public void showLuminanceSetView() {
		disMissMenu();
		// Brightness is set on a scale of 0 to 100.
		luminanceSetView.setMaxProgress(100);
		luminanceSetView.initStatus();
		luminanceSetView.setVisibility(View.VISIBLE);
		isMenuShow = true;
	}

	// 在阅读界面，点击屏幕中央，弹出显示阅读菜单
	void showMenu() {
		joinFullScreen();
		readMenuView.setVisibility(View.VISIBLE);
		isMenuShow = true;
	}

	/** 显示进度设置界面 */
	public void showProgressSetView() {
		disMissMenu();
		// Max is size - 1 so slider values match chapter positions; an empty list gives -1.
		progressSetView.setMax(chapterList.size() - 1);
		progressSetView.setVisibility(View.VISIBLE);
		setProgressValue();
		isMenuShow = true;
	}

	/** 开始自动阅读 */
	public final void startAutoRead() {
		// Picks the day or night overlay, reads the speed from preferences clamped to at least 1,
		// closes any panel, and starts a new AutoReadTask thread on each call.
		if (readMode == ReadMode.night) {
			auto_read_bg.setBackgroundResource(R.drawable.content_auto_read_night);
		} else {
			auto_read_bg.setBackgroundResource(R.drawable.content_auto_read_day);
		}
		autoReadSpeed = Math.max(1, PreferenceHelper.getInt("autoReadSpeed", autoReadSpeed));
		isAutoReadMode = true;
		auto_read_bg.setVisibility(View.VISIBLE);
		disMissMenu();
		isAutoReadAnimStarting = true;
		new Thread(new AutoReadTask(this)).start();
	}
	//记录时间任务的Timer
	void startTimer() {
		// The timer is reused while alive; a new task is needed each time because a cancelled
		// TimerTask cannot be scheduled again.
		if (timer == null) {
			timer = new Timer();
		}
		updateTask = new ReadTimerTask(this);
		// ReadTimerTask runs at once and then every 60000 ms, from onResume until onPause.
		timer.schedule(updateTask, 0, 60000);
	}
	/** 停止自动阅读 */
	public final void stopAutoRead() {
		// Turns off both the mode and the animation flag and hides the overlay.
		isAutoReadMode = false;
		isAutoReadAnimStarting = false;
		auto_read_bg.setVisibility(View.GONE);
	}
	void stopTimer() {
		// Cancels the timer and its task and drops both, so startTimer builds fresh ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (updateTask != null) {
			updateTask.cancel();
			updateTask = null;
		}
	}
	/**
	 * 上一章
	 */
	public void upChapter() {
		// Moves one chapter back unless on page 1 of the first chapter or a switch is running; the
		// previous chapter opens at page 1, not its last page.
		boolean isFirstPage = isFirstPage();
		try {
			if (!isFirstPage && (chapterPosition != 0)) {
				if (!mChangeSourceTag) {
					mChangeSourceTag = true;
					progressSetView.setFrontState(false);
					chapterPosition--;
					ChapterBean dir = chapterList.get(chapterPosition);
					if (dir != null) {
						changeDirHandleBeforeDraw(dir, 1);
					} else {
						mChangeSourceTag = false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当更改各种设置时，会回调此方法，重新加载界面
	 * 
	 * @param flag
	 * @param progress
	 * @param isRemoveBg
	 */
	public void updateBookPage(int flag, int progress, boolean isRemoveBg) { // 设置当前章数
		// Setting codes: 4 previews a chapter on the progress panel, 5 reapplies day or night
		// mode, 6 sets background index progress, and any other value sets font size progress.
		if (flag == 4) { // 设置当前章数
			try {
				progressSetView.setContentTxt(chapterList.get(progress).getName());
				progressSetView.setCurProgress(progress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (flag == 5) { // 设置阅读界面夜间模式
			// 重新设置背景
			initStatus();
			// 刷新页面内容
			pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
			pagefactory.paint(siteId, mNextPageCanvas, PageIndex.next);
			pagefactory.paint(siteId, mPrePageCanvas, PageIndex.previous);
			mBookContentView.setDrawType(DrawPage.current);
			mBookContentView.invalidate();
		} else if (flag == 6) { // 设置阅读界面背景
			setBookBg(progress);
			// 刷新页面内容
			pagefactory.paint(siteId, mCurPageCanvas, PageIndex.current);
			pagefactory.paint(siteId, mNextPageCanvas, PageIndex.next);
			pagefactory.paint(siteId, mPrePageCanvas, PageIndex.previous);
			mBookContentView.setDrawType(DrawPage.current);
			mBookContentView.invalidate();
		} else { // 设置阅读界面字号大小
			// Re-laying the pages for a new size runs on its own single thread, apart from the
			// page repaint thread.
			pagefactory.setFontSize(progress);
			updateFontSizeService.execute(new PageReloadRunnable(this));
		}
	}

	/**
	 * Clock label bound in bindView.
	 */
	private TextView textPhoneTime;
	void updateTime() {
		// Touches a TextView, so it must run on the main thread.
		textPhoneTime.setText(DateUtils.nowTime());
	}
}
