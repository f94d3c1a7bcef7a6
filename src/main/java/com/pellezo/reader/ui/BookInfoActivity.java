/*
 * Book detail screen. onCreate binds views, wires listeners and loads data, then registers with
 * EventBus; onDestroy unregisters it. With isFromShelf true, only novelid, siteid and cover come
 * from the intent: a loading dialog is shown and BookInfoLoadCallback receives the detail request.
 * Otherwise a serialized NovelMainData arrives in the intent, the UI is filled at once, and the
 * author and similar-book requests start. novelData is shared state. updateUIData,
 * getAuthorNovels, getSimilarNovelNew and the click handlers read its novel, author, category,
 * last and source parts. Grid items open another instance of this screen by id.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.NovelHorizontalAdapter;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.book.ui.BookChapterActivity;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.DownLoadService;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.BookCacheManager;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.FormatChecker;
import com.pellezo.reader.utils.ImageLoaderHelper;
import com.pellezo.reader.utils.LoadingDialogHelper;
import com.pellezo.reader.utils.NovelManager;
import com.pellezo.reader.utils.TextFileUtil;
import com.pellezo.reader.view.ExpandableTextView;
import com.pellezo.reader.view.MatchGridView;
import com.pellezo.reader.view.MyScrollView;
import com.pellezo.reader.view.ViewLoadingError;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BookInfoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * True when the intent supplied only ids, so the details must be fetched. Grid item clicks
	 * always open this screen with it set.
	 */
	boolean isFromShelf = false;
	Button btnDownloadBook, btnAddToBookList, btnRead;
	MatchGridView authorGridView, recommendGridView;
	TextView authorname, mbookName, textBookState, textLastUpdateChapter,
			updatetime, textLastUpdateChapterTitle;
	List<ChapterBean> chapterList;
	ImageView imgBookCover;
	Intent intent;

	/**
	 * Both lists start empty, so setRecommendBook can build adapters before any request returns.
	 */
	List<NovelMainData> authorNovelDataList = new ArrayList<NovelMainData>();
	List<NovelMainData> similarNovelDataList = new ArrayList<NovelMainData>();
	BookDao bookDao;
	ExpandableTextView textBookIntroduction;
	NovelMainData novelData;
	/**
	 * Mirrors whether BookDao holds novelid. checkCollect sets it, and the add_bookrack event
	 * reads it so an already collected book is not added again.
	 */
	boolean mIsCollect;
	private String novelid, siteid;
	RelativeLayout viewgroupLastUpdate;

	/**
	 * The add_bookrack event calls this only when mIsCollect is false, while the shelf button
	 * calls it in either state.
	 */
	private void addBookRack() {
		new CollectBookTask(this).execute();
	}

	/**
	 * Looks up the local database by novelid, so it must run after initData sets novelid. It syncs
	 * mIsCollect and the button label, and runs again when a screen launched with request code 0
	 * returns.
	 */
	private void checkCollect() {
		Book book = bookDao.findBook(novelid);
		if (book != null) {
			mIsCollect = true;
			btnAddToBookList.setText("移出书架");
		} else {
			mIsCollect = false;
			btnAddToBookList.setText("加入书架");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			checkCollect();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A book already in the database opens the reader with novelType 0 and its saved chapter,
		// site and cover. Otherwise novelType 1 starts at chapter id "1" and passes novelData.
		// Both paths use request code 0, so returning re-runs checkCollect. Any exception is only
		// printed.
		case R.id.btnRead:
			try {
				BookDao bookDao = new BookDao(this);
				Book book = bookDao.findBook(novelData.getNovel().getId());
				if (book != null) {
					Intent iBookRead = new Intent(BookInfoActivity.this,
							BookReadActivity.class);
					iBookRead.putExtra("novelType", 0);
					iBookRead.putExtra("novelid", book.getId());
					iBookRead.putExtra("novelIcon", book.getCoverUrl());
					iBookRead.putExtra("chapterid", book.getReadChapterId());
					iBookRead.putExtra("siteid", book.getSiteId());
					iBookRead.putExtra("book", book);
					startActivityForResult(iBookRead, 0);
				} else {
					Intent iBookRead = new Intent(BookInfoActivity.this,
							BookReadActivity.class);
					iBookRead.putExtra("novelType", 1);
					iBookRead.putExtra("novelid", novelData.getNovel().getId());
					iBookRead.putExtra("novelIcon", novelData.getNovel()
							.getCover());
					iBookRead.putExtra("chapterid", "1");
					iBookRead.putExtra("novelname", novelData.getNovel()
							.getName());
					iBookRead.putExtra("siteid", novelData.getSource()
							.getSiteid());
					iBookRead.putExtra("novelData", novelData);
					startActivityForResult(iBookRead, 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.btnAddToBookList:
			addBookRack();
			break;
		case R.id.btnDownloadBook:
			// The button label is refreshed from BookCacheManager's status for novelid whenever a
			// download_book_cache event arrives.
			BookCacheManager.getInstance().cacheBook(this, siteid, novelid);
			break;
		// Opens the latest chapter from novelData's last part at position 0. If the novel or last
		// part is missing, the exception is printed and nothing opens.
		case R.id.viewgroupLastUpdate:
			try {
				Intent iChapterInfo = new Intent(BookInfoActivity.this,
						BookChapterActivity.class);
				iChapterInfo.putExtra("novelname", novelData.getNovel()
						.getName());
				iChapterInfo.putExtra("novelid", novelData.getNovel().getId());
				iChapterInfo.putExtra("chapterid", novelData.getLast().getId());
				iChapterInfo.putExtra("chapterName", novelData.getLast()
						.getName());
				iChapterInfo.putExtra("siteid", novelData.getLast().getSiteid());
				iChapterInfo.putExtra("novelIcon", novelData.getNovel()
						.getCover());
				iChapterInfo.putExtra("novelData", novelData);
				iChapterInfo.putExtra("type", "newChapter");
				iChapterInfo.putExtra("pos", 0);
				startActivity(iChapterInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// Draws a new random set of four similar books to show.
		case R.id.change_other_ll:
			setRecommendBook();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_info);
		bindView();
		setListener();
		initData();
		// Paired with unregister in onDestroy, so the bus holds no reference to a destroyed
		// activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens a new detail screen with isFromShelf true, so that screen fetches the book by id
		// instead of receiving the object.
		NovelMainData novelData = (NovelMainData) parent.getItemAtPosition(position);
		Intent iBookInfo = new Intent(this, BookInfoActivity.class);
		iBookInfo.putExtra("siteid", novelData.getSource().getSiteid());
		iBookInfo.putExtra("novelid", novelData.getNovel().getId());
		iBookInfo.putExtra("icon", novelData.getNovel().getCover());
		iBookInfo.putExtra("isFromShelf", true);
		startActivity(iBookInfo);
	}

	/**
	 * Runs on the main thread because it touches views. It handles three string events: a
	 * cache-status refresh for this novelid (an empty status leaves the label as it is), closing
	 * this screen, and adding to the shelf when not yet collected.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onMessageEvent(String str) {
		if ("download_book_cache".equals(str)) {
			String status = BookCacheManager.getInstance().getStatus(novelid);
			if (!TextUtils.isEmpty(status)) {
				btnDownloadBook.setText(status);
			}
		} else if ("cloase_bookread_activity".equals(str)) {
			finish();
		} else if ("add_bookrack".equals(str)) {
			if (!mIsCollect) {
				addBookRack();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	void bindView() {
		MyScrollView myScrollView = (MyScrollView) findViewById(R.id.viewBookInfo);
		// Posted to the view's message queue, so ScrollToTopRunnable runs after onCreate returns
		// rather than immediately.
		myScrollView.post(new ScrollToTopRunnable(this, myScrollView));
		imgBookCover = (ImageView) findViewById(R.id.imgBookCover);
		mbookName = (TextView) findViewById(R.id.mbookName);
		authorname = (TextView) findViewById(R.id.authorname);
		textBookState = (TextView) findViewById(R.id.textBookState);
		textLastUpdateChapter = (TextView) findViewById(R.id.textLastUpdateChapter);
		textBookIntroduction = (ExpandableTextView) findViewById(R.id.book_intro_text);
		textBookIntroduction
				.setOnExpandStateChangeListener(new BookInfoTextChangeListener(
						this));
		updatetime = (TextView) findViewById(R.id.updatetime);
		btnRead = (Button) findViewById(R.id.btnRead);
		btnAddToBookList = (Button) findViewById(R.id.btnAddToBookList);
		btnDownloadBook = (Button) findViewById(R.id.btnDownloadBook);
		authorGridView = (MatchGridView) findViewById(R.id.authorbooks_gridview);
		recommendGridView = (MatchGridView) findViewById(R.id.recommendbook_gridview);
		viewgroupLastUpdate = (RelativeLayout) findViewById(R.id.viewgroupLastUpdate);
		view_loading_error = (ViewLoadingError) findViewById(R.id.view_loading_error);

		findViewById(R.id.change_other_ll).setOnClickListener(this);
		view_loading_error
				.setReloadListener(new BookInfoRetryListener(this));
	}

	ViewLoadingError view_loading_error;

	/**
	 * Removes the cover stored as novelId plus ".jpg" under EnvironmentUtil's covers directory.
	 */
	void deleteCoverFile(String novelId) {
		String bookCoverPath = EnvironmentUtil.getCoversDir() + "/" + novelId
				+ ".jpg";
		TextFileUtil.deleteFile(new File(bookCoverPath));
	}

	void doDownBook(String chapterId) {

	}

	/**
	 * Sends num 5, ignoreid set to this novel, and order allvisit; BookInfoAuthorCallback handles
	 * the reply. Needs novelData's author and novel to be set.
	 */
	final void getAuthorNovels() {
		OkHttpUtils.get().url(ApiUrls.authorUrl())
				.addParams("author", novelData.getAuthor().getName())
				.addParams("ignoreid", novelData.getNovel().getId())
				.addParams("order", "allvisit").addParams("num", "5").build()
				.execute(new BookInfoAuthorCallback(this));
	}

	/**
	 * BookInfoLoadCallback receives the reply together with novelId; this is the only load path
	 * when isFromShelf is true.
	 */
	private void getNovelDataFromNet(String novelId) {
		OkHttpUtils.get().url(ApiUrls.infoUrl()).addParams("novelid", novelId).build()
				.execute(new BookInfoLoadCallback(this, novelId));
	}

	final void getSimilarNovelNew() {
		// Requires novelData's category. It asks for 6 books; setRecommendBook shows 4 of them
		// when more than 4 arrive.
		OkHttpUtils.get().url(ApiUrls.randomHotUrl())
				.addParams("categoryid", novelData.getCategory().getId())
				.addParams("randnum", "50").addParams("num", "6").build()
				.execute(new BookInfoSimilarCallback(this));

	}

	/**
	 * Order matters: novelid must be set before checkCollect and the cache-status read below. In
	 * the shelf path, novelData stays the fresh empty object created here.
	 */
	void initData() {
		bookDao = new BookDao(this);
		novelData = new NovelMainData();
		intent = this.getIntent();
		String cover = null;
		if (intent != null) {
			isFromShelf = intent.getBooleanExtra("isFromShelf", false);
			if (isFromShelf) {
				cover = intent.getStringExtra("icon");
				novelid = intent.getStringExtra("novelid");
				siteid = intent.getStringExtra("siteid");
				LoadingDialogHelper.getInstance().show(this, "加载中...");
				getNovelDataFromNet(novelid);
			} else {
				// The caller must pass a NovelMainData under "novel"; without it, the getNovel
				// call on the next line throws.
				novelData = (NovelMainData) intent
						.getSerializableExtra("novel");
				novelid = novelData.getNovel().getId();
				siteid = novelData.getSource().getSiteid();
				cover = novelData.getNovel().getCover();
				updateUIData();
				getAuthorNovels();
				getSimilarNovelNew();
				// Cached under novelid in the app-wide novel map.
				PelleZoApp.novelMap.put(novelid, novelData);
			}

		}
		checkCollect();
		// If no icon extra was given, cover is null and startsWith throws; the exception is caught
		// and the image is left unset. A relative path such as "/img/a.jpg" gets the base URL
		// prefixed.
		try {
			if (!cover.startsWith("http")) {
				cover = ApiUrls.getBaseUrl() + cover;
			}
			ImageLoaderHelper.getInstance().display(cover, imgBookCover);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A non-empty status that BookCacheManager keeps for this novelid replaces the download
		// button text, so reopening the screen shows the current status.
		if (!TextUtils.isEmpty(BookCacheManager.getInstance().getStatus(
				novelid))) {
			btnDownloadBook.setText(BookCacheManager.getInstance().getStatus(
					novelid));
		}
	}
	

	/**
	 * Saves the bitmap currently shown in imgBookCover. If no image has loaded, or the drawable is
	 * not a BitmapDrawable, the exception is printed and nothing is saved.
	 */
	void saveCoverFile(String novelId) {
		try {
			BitmapDrawable drawable = (BitmapDrawable) imgBookCover.getDrawable();
			Bitmap bitmap = drawable.getBitmap();
			TextFileUtil.saveBitmap(bitmap, EnvironmentUtil.getCoversDir(),
					novelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setListener() {
		btnRead.setOnClickListener(this);
		btnAddToBookList.setOnClickListener(this);
		btnDownloadBook.setOnClickListener(this);
		viewgroupLastUpdate.setOnClickListener(this);
		authorGridView.setOnItemClickListener(this);
		recommendGridView.setOnItemClickListener(this);
	}

	/**
	 * With more than four similar books it picks four distinct random indices; for example, size 6
	 * might draw 2, 2 (redrawn), 5, 0, 3. With four or fewer it shows the whole list. Each call
	 * also rebuilds the author grid's adapter.
	 */
	final void setRecommendBook() {
		List<NovelMainData> newDatas = new ArrayList<NovelMainData>();
		int size = similarNovelDataList.size();
		if (size > 4) {
			Random random = new Random();
			// picked marks used indices, and the do-while redraws until it finds an unused one. With
			// size above 4, a free index always remains, so the loop ends.
			boolean[] picked = new boolean[size];
			int index;
			for (int x = 0; x < 4; x++) {
				do {
					index = random.nextInt(size);
				} while (picked[index]);
				picked[index] = true;
				newDatas.add(similarNovelDataList.get(index));
			}
		} else {
			// Shares the list object instead of copying it, so the adapter holds this activity's
			// similarNovelDataList.
			newDatas = similarNovelDataList;
		}

		authorGridView.setAdapter(new NovelHorizontalAdapter(this,
				authorNovelDataList, R.layout.showbook_horizontal_view_item));
		recommendGridView.setAdapter(new NovelHorizontalAdapter(this, newDatas,
				R.layout.showbook_horizontal_view_item));
	}

	/**
	 * Hides the error view and fills every text field from novelData, so its novel, last, author,
	 * category and source parts must all be non-null. A cover URL that does not contain "http"
	 * gets the base URL prefixed.
	 */
	final void updateUIData() {
		view_loading_error.setVisibility(View.GONE);
		if (!novelData.getNovel().getCover().contains("http")) {
			String iconUrl = ApiUrls.getBaseUrl()
					+ novelData.getNovel().getCover();
			ImageLoaderHelper.getInstance().display(iconUrl, imgBookCover);
		} else {

			ImageLoaderHelper.getInstance().display(
					novelData.getNovel().getCover(), imgBookCover);
		}

		String timestamp = novelData.getLast().getTime();
		// One timestamp feeds two formats: FormatChecker's date for updatetime, and NovelManager's
		// update text for the author line.
		String lastUpdate = FormatChecker.timestampToDate(timestamp);

		mbookName.setText(novelData.getNovel().getName());
		authorname.setText("作者: " + novelData.getAuthor().getName() + "   |   "
				+ "更新: "
				+ NovelManager.getInstance(this).formatUpdateTime(timestamp));
		textBookState.setText(novelData.getCategory().getName()
				+ "   |   " + "来自: " + novelData.getSource().getSitename());
		textLastUpdateChapter.setText(novelData.getLast().getName());
		updatetime.setText(lastUpdate);
		textBookIntroduction.setText(novelData.getNovel().getIntro());
	}

	/**
	 * Starts DownLoadService with the url and fileType extras; each call sends a new start command
	 * to the service.
	 */
	public void startDownloadService(int fileType, String downUrl) {
		Intent iDownService = new Intent(this, DownLoadService.class);
		iDownService.putExtra("url", downUrl);
		iDownService.putExtra("fileType", fileType);
		startService(iDownService);
	}

}
