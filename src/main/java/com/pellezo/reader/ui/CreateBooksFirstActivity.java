/*
 * First step of creating a book list: it collects a name and a theme introduction and requires
 * both to be non-empty after trimming. It then starts CreateBooksSecondActivity for result with
 * request code 0, passing the text as "NAME" and "INTRODUCE". The header back button and the
 * hardware back key both go through backHandle, which asks before discarding typed text.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellezo.reader.R;
import com.pellezo.reader.utils.FormatChecker;
import com.pellezo.reader.view.TipsDialog;

/**
 * 创建书单的第一页的功能方法
 * 
 *
 */
public class CreateBooksFirstActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText createBooksName;// 书单名
	private EditText themeIntroduced;// 主题介绍
	private TextView createBooksNextstep;// 下一步
	private String bookName = "";// 书单名
	private String themeIntroduce = "";// 主题介绍

	/** 处理返回键操作 */
	private void backHandle() {
		// Re-read here, since the back key reaches this without onClick. Only when both trimmed
		// fields are empty does the page close without asking.
		bookName = createBooksName.getText().toString().trim();
		themeIntroduce = themeIntroduced.getText().toString().trim();
		// For example, a name of "  " and an empty intro both trim to "", so the page just
		// finishes. Any typed character in either field opens the dialog instead.
		if(!"".equals(bookName) || !"".equals(themeIntroduce)) {
		
			TipsDialog tipsDialog = new TipsDialog(this);
			tipsDialog.setTitle("友情提示");
			tipsDialog.setMessage("离开将丢失已输入的内容，确定离开 ?");
			tipsDialog.setOkButton("离开", new CreateBooksFirstFinishListener(this));
			tipsDialog.setCancelButton("继续编辑", new CreateBooksFirstEmptyListener(this));
			tipsDialog.show();
		}else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_books_firstpage);
		initView();
	}

	/** 创建书单的初始化操作 */
	private void initView() {
		createBooksName = (EditText) findViewById(R.id.create_books_name);
		themeIntroduced = (EditText) findViewById(R.id.theme_introduced);
		createBooksNextstep = (TextView) findViewById(R.id.creat_books_nextstep);
		LinearLayout llBack = (LinearLayout) findViewById(R.id.settingBack);
		
		createBooksNextstep.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is RESULT_CANCELED, which Android also reports when no result was set. The second
		// step's own back handling returns 1, so going back from it leaves this page open.
		if(requestCode == 0 && resultCode == 0){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed before branching, so the checks and the extras use the
		// trimmed text.
		bookName = createBooksName.getText().toString().trim();
		themeIntroduce = themeIntroduced.getText().toString().trim();
		if(v.getId() == R.id.settingBack) {
			backHandle();
		}else if(v.getId() == R.id.creat_books_nextstep){
			// The name is checked first, so when both fields are empty only the name prompt
			// appears.
			if(FormatChecker.isEmpty(bookName)){
				Toast.makeText(CreateBooksFirstActivity.this, "请输入书单名", Toast.LENGTH_SHORT).show();
			}else if(FormatChecker.isEmpty(themeIntroduce)){
				Toast.makeText(CreateBooksFirstActivity.this, "请输入书单主题介绍", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(CreateBooksFirstActivity.this,CreateBooksSecondActivity.class);
				intent.putExtra("NAME", bookName);
				intent.putExtra("INTRODUCE", themeIntroduce);
				startActivityForResult(intent,0);
			}
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes the key, so default back handling never finishes the page;
	    // backHandle decides instead.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	        backHandle();
	        return true;  
	    } else {  
	        return super.onKeyDown(keyCode, event);  
	    }  
	}
}
