/*
 * Shows a paged list of novels requested with isgood=1 and ordered by allvisit, titled with the
 * novelname extra, plus buttons that open MainActivity on tab index 0 or 1. onCreate calls
 * initView, which links the refresh container and list, registers listeners and requests page 1
 * through getDataFromServer. ReadEndNovelCallback receives each reply, and updateData builds or
 * refreshes the adapter. Tapping a novel opens BookInfoActivity, closes this screen and posts a
 * string event on EventBus.
 */
package com.pellezo.reader.book.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.NovelAdapter;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.LoadingDialogs;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐
 * */
public class BookReadEndActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    boolean isPull = true;
    LoadMoreListView mLoadMoreListView;
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    boolean mHasMore = false;
    /**
     * page is 1-based and initView resets it to 1; with limit 5 the first request asks for page=1
     * and pagesize=5.
     */
    int page = 1;
    int limit = 5;
    private NovelAdapter mAdapter;
    private TextView mTitleTxt;

    List<NovelMainData> novelListData;
    /**
     * Holds the one loading dialog; null means none is showing, which lets showDialog ignore
     * repeat calls and closeDialog act only once.
     */
    private Dialog dialog = null;

    /**
     * A call made while a dialog is already open keeps the existing dialog and its text.
     */
    @Override
    public void showDialog(Context context, String content) {
        if (dialog == null) {
            dialog = LoadingDialogs.create(context, content);
            dialog.show();
        }
    }

    /**
     * Clearing the reference lets the next showDialog build a fresh dialog.
     */
    @Override
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The exit animation applies to every way out of this screen, including buttons, item taps and
     * the volume-up key.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.edit_left, R.anim.edit_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingBack:
                BookReadEndActivity.this.finish();
                break;
            case R.id.book_readend_to_bookrack_bt:
                Intent shelfIntent = new Intent(BookReadEndActivity.this, MainActivity.class);
                shelfIntent.putExtra("index", 0);
                startActivity(shelfIntent);
                finish();
                break;
            // Unlike the shelf button, this branch does not call finish, so this screen stays on
            // the back stack.
            case R.id.book_readend_to_bookcity_bt:
                Intent storeIntent = new Intent(BookReadEndActivity.this, MainActivity.class);
                storeIntent.putExtra("index", 1);
                startActivity(storeIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, since
        // requestWindowFeature must run before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_book_readend);
        // initView must run first because initData writes into mTitleTxt.
        initView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the list's own adapter, so the position matches what the user
        // tapped.
        Adapter adapter = adapterView.getAdapter();
        NovelMainData novel = (NovelMainData) adapter.getItem(position);
        if (novel != null) {
            Intent intent = new Intent(this, BookInfoActivity.class);
            intent.putExtra("novel", novel);
            intent.putExtra("isFromShelf", false);
            startActivity(intent);
            finish();
            // Subscribers must match this exact string, spelling included.
            EventBus.getDefault().post("cloase_bookread_activity");
        }

    }


    /**
     * Both volume keys are consumed so the system volume does not change. Volume-up closes the
     * screen on its first press only (repeat count 0); volume-down does nothing; every other key
     * goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (event.getRepeatCount() == 0) {

                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (event.getRepeatCount() == 0) {
                    finish();
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Volume key releases are swallowed as well, matching onKeyDown, so neither half of the key
     * event reaches default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        // Turns off any refresh spinner left running when the screen returns to the foreground.
        super.onResume();
        if (mRefreshAndLoadMoreView != null) {
            mRefreshAndLoadMoreView.setRefreshing(false);
        }
    }

    /**
     * Sends the current page and limit as strings, for example page=2 and pagesize=5. Callers set
     * page first, as initView does. ReadEndNovelCallback receives the reply and holds a reference
     * to this activity.
     */
    final void getDataFromServer() {
    	
    	OkHttpUtils.get()
        .url(ApiUrls.novelListFourthUrl())
                .addParams("order","allvisit")
                .addParams("isgood","1")
                .addParams("page", page + "")
                .addParams("pagesize", "" + limit)
        .build().execute(new ReadEndNovelCallback(this));

        

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // If the novelname extra is missing the value is null, which TextView shows as empty text.
        mTitleTxt.setText(getIntent().getStringExtra("novelname"));
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        mTitleTxt = (TextView) findViewById(R.id.textHeader);
        mLoadMoreListView = (LoadMoreListView) findViewById(R.id.load_more_list);
        mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) findViewById(R.id.refresh_and_load_more);
        findViewById(R.id.settingBack).setOnClickListener(this);
        findViewById(R.id.book_readend_to_bookrack_bt).setOnClickListener(this);
        findViewById(R.id.book_readend_to_bookcity_bt).setOnClickListener(this);
        novelListData = new ArrayList<NovelMainData>();

        // Each view gets a reference to the other, so both must be found before either listener is
        // registered.
        mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
        mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);

        mRefreshAndLoadMoreView.setOnRefreshListener(new ReadEndRefreshListener(this));

        mLoadMoreListView.setOnLoadMoreListener(new ReadEndLoadMoreListener(this));

        mLoadMoreListView.setOnItemClickListener(this);

        // Resetting to the first page before the initial request keeps the paging start fixed at
        // 1.
        page = 1;
        getDataFromServer();
    }



    /**
     * The first non-null list builds the adapter around that list. Later calls only notify the
     * adapter and ignore the argument, so new rows must already be in the list it was built with.
     * A null list before any adapter exists does nothing.
     */
    final void updateData(List<NovelMainData> novelList) {
        if (mAdapter == null && novelList != null) {
            mAdapter = new NovelAdapter(this, novelList);
            mLoadMoreListView.setAdapter(mAdapter);
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
