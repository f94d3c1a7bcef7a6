/*
 * Second step of creating a book list: it shows the first step's name and intro and lets the user
 * pick books. Picks come from the shelf (BookCaseAddActivity, request 1) or from library search
 * (LibraryAddActivity, request 2). Library picks arrive through the static fromBookStoreSel list,
 * while shelf picks arrive as a "KEYS" id list matched against BookDao. Publishing creates the
 * list through ReleaseBooksCallback when releaseBookId is still empty; otherwise it goes straight
 * to requestAddNovel, which sends one add request per book.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.BookListAdapter;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.LoadingDialogHelper;
import com.pellezo.reader.view.ListViewFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建书单第二页的功能方法
 *
 */
public class CreateBooksSecondActivity extends BaseActivity implements
		View.OnClickListener {
	private Button bookcaseAdd;// 书架添加
	private Button libraryAdd;// 书库添加
	private List<Book> shelfBooks;

	private TextView creatBooksRelease;// 发布书单
	private TextView secondpageBookname;// 第二页书单名
	private TextView secondpageIntroduced;// 第二页主题介绍
	private String name;
	private String themeIntroduce;
	private ArrayList<String> bookIds;
	ListViewFixed blListView;
	/**
	 * This static list is shared with LibraryAddActivity, which appends to it on confirm. It
	 * outlives instances, so it is cleared on that confirm and in onDestroy.
	 */
	public static List<Book> fromBookStoreSel = new ArrayList<Book>();  //存储从书库中添加的书
	/**
	 * At the start of each add attempt, requestAddNovel resets all three counters, and sendNum
	 * then counts the requests that attempt sent.
	 */
	public int succNum = 0;
	int replyNum = 0;
	int sendNum = 0;
	/** Novels already added to the new list; publishing again skips them. */
	List<String> addedIds = new ArrayList<String>();
	/**
	 * releaseBooks uses the empty value to choose between creating a new list and adding to the
	 * existing one.
	 */
	String releaseBookId = ""; //提交创建的新书单ID
	
	BookDao bookDao;

	/**
	 * 处理返回键
	 */
	private void backHandle() {
		// Result code 1 differs from the 0 that CreateBooksFirstActivity treats as "close too", so
		// going back here returns to the first step.
		setResult(1, new Intent());
		finish();
	}

	/**
	 * 第二步创建书单初始化事件
	 */
	private void initView() {
		name = getIntent().getStringExtra("NAME");
		themeIntroduce = getIntent().getStringExtra("INTRODUCE");
		bookDao = new BookDao(this);
		bookIds = new ArrayList<String>();
		shelfBooks = new ArrayList<Book>();
		LinearLayout llBack = (LinearLayout) findViewById(R.id.settingBack);
		
		blListView = (ListViewFixed) findViewById(R.id.list_books);
		
		creatBooksRelease = (TextView) findViewById(R.id.creat_books_release);
		secondpageBookname = (TextView) findViewById(R.id.secondpage_bookname);
		secondpageIntroduced = (TextView) findViewById(R.id.secondpage_introduced);
		bookcaseAdd = (Button) findViewById(R.id.bookcase_add);
		libraryAdd = (Button) findViewById(R.id.library_add);
		
		bookcaseAdd.setOnClickListener(this);
		libraryAdd.setOnClickListener(this);
		creatBooksRelease.setOnClickListener(this);
		secondpageBookname.setText(name);
		secondpageIntroduced.setText(themeIntroduce);
		llBack.setOnClickListener(this);
	}

	/** 发布书单 . */
	private void releaseBooks() {
		// 要添加到新书单有几种可能，一种是新书单未创建，一种是新书单创建了
		int booksSize = blListView.getAdapter() == null ? 0 : blListView.getAdapter().getCount();
		if(booksSize>0) {
			if(PelleZoApp.session.user!=null) {	//已登录
				if("".equals(releaseBookId)) { // 创建后才添加
				 	requestReleaseBooks();
				}else {  // 已创建则直接添加书
					requestAddNovel(releaseBookId);
				}
			}else {	//未登录
				startActivity(new Intent(this, ActivityAccountLogin.class));
			}
		}else {
			Toast.makeText(this, "还没有选择一本小说呢", Toast.LENGTH_SHORT).show();
		}
	}
	
	//创建新书单
	private void requestReleaseBooks() {
		LoadingDialogHelper.getInstance().show(this, "正在创建书单...");
		// Disabled while the create request runs; releaseFailed enables it again.
		creatBooksRelease.setEnabled(false);
		OkHttpUtils.post()
		.url(ApiUrls.booklistAddUrl())
		.addParams("name", name)
		.addParams("intro", themeIntroduce)
		.build()
		.execute(new ReleaseBooksCallback(this));
	}

	/** 发布失败：关闭对话框，恢复发布按钮. */
	final void releaseFailed(String info) {
		LoadingDialogHelper.getInstance().dismiss();
		creatBooksRelease.setEnabled(true);
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/** 以指定小说设置书单封面. 
	 * @see #requestAddNovel(String)*/
	final void setBooklistCover(String booklistId, String novelId) {
		OkHttpUtils.post().url(ApiUrls.setBooklistCoverUrl()).addParams("id", booklistId).addParams("novelid", novelId).build()
		.execute(new CreateBooksSecondCallback(this));
	}

	/**
	 * 从书架或书库Activity返回
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The merged list holds shelf picks first, in database order, then library picks whose
			// ids are not among the shelf keys. For example, shelf keys [a, b] and library picks
			// [b, c] give a, b, c, with b taken from the database.
			bookIds = (ArrayList<String>) data.getSerializableExtra("KEYS");
			List<Book> mybooks = new ArrayList<Book>();
			// Shelf picks are rebuilt from the database and also recorded in shelfBooks, so a later
			// library result can merge them back in. shelfBooks is emptied only now, so a cancelled
			// shelf picker keeps the earlier picks.
			shelfBooks.clear();
			List<Book> dbBooks = bookDao.queryBooks(""); // 目前Db中的books
			for (int i = 0; i < dbBooks.size(); i++) {
				if (bookIds.contains(dbBooks.get(i).getId())) {
					mybooks.add(dbBooks.get(i));
					shelfBooks.add(dbBooks.get(i));
				}
			}
			
			for(int i = 0; i < fromBookStoreSel.size(); i++) {
	        	if(!bookIds.contains(fromBookStoreSel.get(i).getId())) {
	        		mybooks.add(fromBookStoreSel.get(i));
	        	}
	        }
			BookListAdapter adapter = new BookListAdapter(this, mybooks);
			blListView.setAdapter(adapter);

		}
		// Here "KEYS" comes from the library picker. Its picks go first, then earlier shelf picks
		// whose ids are not in KEYS. For example, library [c] and shelf [a] give c, a.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			bookIds = (ArrayList<String>) data.getSerializableExtra("KEYS");
			List<Book> lbooks = new ArrayList<Book>();

			for (int i = 0; i < fromBookStoreSel.size(); i++) {
				lbooks.add(fromBookStoreSel.get(i));
			}
			
			for (int i = 0; i < shelfBooks.size(); i++) {
				if (!bookIds.contains(shelfBooks.get(i).getId()))
					lbooks.add(shelfBooks.get(i));
			}
			BookListAdapter adapter = new BookListAdapter(this, lbooks);
			blListView.setAdapter(adapter);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingBack:
			backHandle();
			break;
		case R.id.creat_books_release:
			releaseBooks();
			break;
		case R.id.bookcase_add:
			Intent bookcaseIntent = new Intent(this, BookCaseAddActivity.class);
			startActivityForResult(bookcaseIntent, 1);
			break;
		case R.id.library_add:
			Intent libraryIntent = new Intent(this, LibraryAddActivity.class);
			startActivityForResult(libraryIntent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_books_secondpage);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	        backHandle();
	        return true;  
	    } else {  
	        return super.onKeyDown(keyCode, event);  
	    }  
	}
	
	@Override
	protected void onDestroy() {
		if(fromBookStoreSel!=null)
			fromBookStoreSel.clear();
		if(shelfBooks!=null)
			shelfBooks.clear();
		super.onDestroy();
	}
	
	protected void requestAddNovel(String booklistId) {
		LoadingDialogHelper.getInstance().show(this, "正在向书单添加书...");
		creatBooksRelease.setEnabled(false);
		// Each attempt counts its own requests and replies.
		succNum = 0;
		replyNum = 0;
		sendNum = 0;
		
		// One request is sent per listed book not added yet, all at once. Each callback is given the list id and
		// novel id it belongs to.
		for(int i=0; i<blListView.getAdapter().getCount(); i++) {
			Book book = (Book) blListView.getAdapter().getItem(i);
			String novelid= book.getId();
			if (addedIds.contains(novelid)) {
				continue;
			}
			// For example, 5 listed books with 2 already in addedIds send 3 requests. If every
			// book was already added, sendNum stays 0 and nothing is sent.
			sendNum++;
			OkHttpUtils.post().url(ApiUrls.addNovelToBooklistUrl()).addParams("id", booklistId).addParams("novelid", novelid).build()
			.execute(new SyncBookListCallback(this,booklistId,novelid));
		}
	}
}
