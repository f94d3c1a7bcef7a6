/*
 * Shows the book lists released by the signed-in user. onCreate builds the views, shows a loading
 * dialog and requests the lists by user id. MySelfReleaseCallback appends the result to
 * mySelfReleaseMainData and passes it to updateData, which creates the adapter on the first data
 * and afterwards only redraws it. Tapping a row opens BookRankDetailsActivity with that book list.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.BookHotMainAdapter;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class MySelfReleaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Package-private so MySelfReleaseCallback can append to it. Created in initView, so it must
     * exist before the reply arrives.
     */
    List<BookHotMainData> mySelfReleaseMainData;

    private BookHotMainAdapter mAdapter;
    private ListView mySelfRelease;

    private TextView textHeader;
    private TextView textCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the catalog layout. initView retitles the header and hides the collection label.
        setContentView(R.layout.activity_book_catalog);
        initView();
        // The dialog is shown before the request so that the callback's closeDialog always has a
        // dialog to close.
        showDialog(this, "拼命加载...");
        getDataFromServer();

    }

    private void getDataFromServer() {
        // Needs a logged-in session, because the user id is read from PelleZoApp.session.
        OkHttpUtils.get().url(ApiUrls.booklistUrl())
                .addParams("userid", PelleZoApp.session.user.getId())
                .build().execute(new MySelfReleaseCallback(this));
    }

    private void initView() {
        mySelfReleaseMainData = new ArrayList<>();
        textHeader = (TextView) findViewById(R.id.textHeader);
        textCollection = (TextView) findViewById(R.id.text_collection);
        textHeader.setText("我发布的书单");
        // INVISIBLE keeps the label's space in the header while hiding it.
        textCollection.setVisibility(View.INVISIBLE);
        mySelfRelease = (ListView) findViewById(R.id.listBookChapters);
        mySelfRelease.setOnItemClickListener(this);
        findViewById(R.id.settingBack).setOnClickListener(new FinishClickListener(this));
    }

    final void updateData(List<BookHotMainData> bookLists) {
        // The first call with a list builds the adapter. Later calls only redraw. A null list
        // before any adapter exists does nothing.
        if (mAdapter == null && bookLists != null) {
            mAdapter = new BookHotMainAdapter(this, bookLists);
            mySelfRelease.setAdapter(mAdapter);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item is read from the adapter and checked for null before it is opened.
        BookHotMainData booklist = (BookHotMainData) (parent.getAdapter()).getItem(position);
        if (booklist != null) {
            Intent intent = new Intent(this, BookRankDetailsActivity.class);
            // Passed whole under the key "BOOKHOT", so the details screen must read the same key.
            intent.putExtra("BOOKHOT",booklist);
            startActivity(intent);
        }
    }
}
