/*
 * Book-picking screen. It loads books from BookDao into a ListViewFixed through
 * BookCaseAddAdapter, which receives this activity as both its first and second arguments.
 * Selected ids are held in the package-visible keys list. Confirm returns that list to the caller
 * under the "KEYS" extra with RESULT_OK. Cancel only finishes, leaving Android's default canceled
 * result.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.view.ListViewFixed;

import java.util.ArrayList;
import java.util.List;

public class BookCaseAddActivity extends BaseActivity implements View.OnClickListener{
	
	
	private TextView bookcaseCancel;
	TextView bookcaseAddok;
	ArrayList<String> keys;

	BookDao bookDao;
	private ListViewFixed blListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookcase_add);
		initView();
	}

	private void initView() {
		keys = new ArrayList<String>();
		dataSourceBooks = new ArrayList<Book>();
		bookDao = new BookDao(this);
		
		blListView = (ListViewFixed) findViewById(R.id.listBooks);
		
		
		bookcaseCancel = (TextView) findViewById(R.id.bookcase_cancel);
		bookcaseAddok = (TextView) findViewById(R.id.bookcase_addok);
		bookcaseCancel.setOnClickListener(this);
		bookcaseAddok.setOnClickListener(this);
		String bookName = "";
		dataSourceBooks = bookDao.queryBooks(bookName);
		
		// The label shows the selection count in parentheses; keys was just created empty, so this
		// first label shows 0.
		bookcaseAddok.setText("选好了(" + (keys != null ? keys.size() : "0") + ")");
		// Pre-checks each loaded book whose id appears in keys by comparing every book against
		// every key. Book ids must be non-null, because equals is called on them.
		if(keys != null && keys.size() > 0){
			for (int i = 0; i < dataSourceBooks.size(); i++) {
				String key = dataSourceBooks.get(i).getId();
				for(int j = 0; j< keys.size(); j++){
					if(key.equals(keys.get(j))){
						dataSourceBooks.get(i).setCheck(true);
						dataSourceBooks.set(i, dataSourceBooks.get(i));
					} 
				}
			}
		}
		
		blListView.setAdapter(new BookCaseAddAdapter(this, this, dataSourceBooks));
	}
	

	

	private List<Book> dataSourceBooks;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookcase_cancel:
			finish();
			break;
		case R.id.bookcase_addok:
			
			// Reuses the intent that started this activity as the result, so its original extras
			// travel back together with KEYS.
			Intent intent = getIntent();
			intent.putStringArrayListExtra("KEYS", keys);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

}
