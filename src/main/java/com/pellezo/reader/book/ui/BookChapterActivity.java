/*
 * Shows a novel's chapter list and lets the user pick a chapter. On creation it fills the list
 * from chapters cached in ChapterDao, reversed, and scrolls near the current chapter via
 * matchCacheStatus; it then asks the server either for directory entries keyed by the first cached
 * chapter's oid (getNewDirs) or for the whole directory (getDIRFromServer), handing this activity
 * to the callbacks that receive the results. Pull-to-refresh repeats that choice. A tap either
 * opens BookReadActivity for the "newChapter" type or returns the chapter to the caller.
 */
package com.pellezo.reader.book.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.LoadingDialogHelper;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookChapterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "BookChapterActivity";
    ChapterDao chapterDao;
    private TextView collView;
    ListView listBookChapters;
    ChapterAdapter mChapterAdapter;
    /**
     * Position of the current chapter, from the "position" extra; -1 means unknown and is resolved
     * in matchCacheStatus by oid, then by chapter name.
     */
    private int mCurPosition;
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    private String mType;
    NovelMainData novelDATA;
    /**
     * Handed to ChapterAdapter in onCreate; this class changes it in place (addAll, reverse) and
     * then calls notifyDataSetChanged.
     */
    List<ChapterBean> chapterList;
    TextView textHeader;
    String novelname;
    String novelIcon;
    String novelid;
    String mOid;
    private String mChapterName;
    String siteid;
    ExecutorService executorService;

    public BookChapterActivity() {
        this.chapterList = new ArrayList<>();
        this.novelname = "";
        this.novelIcon = "";
        this.novelid = "";
        this.mOid = "";
        this.mChapterName = "";
        this.siteid = "";
        this.executorService = Executors.newFixedThreadPool(1);
    }

    /**
     * Goes through View.post, so the change runs on the UI thread whatever thread calls it.
     */
    final void closeLoading() {
        this.mRefreshAndLoadMoreView.post(new Runnable() {
            public void run() {
                mRefreshAndLoadMoreView.setLoading(false);
            }
        });
    }

    /**
     * Fetches the full directory for novelid; refreshCache is passed unchanged to
     * ChapterRefreshCallback.
     */
    final void getDIRFromServer(boolean refreshCache) {
        OkHttpUtils.get().url(ApiUrls.novelDirUrl()).addParams("novelid", this.novelid).build().execute(new ChapterRefreshCallback(this, refreshCache));
    }

    /**
     * Delegates to RequestCenter with the given ids; ChapterListCallback gets the same ids along
     * with this activity.
     */
    private void getNewDirs(String novelId, String siteId, String oid) {
        RequestCenter.getNewDirs(novelId, siteId, oid, new ChapterListCallback(this, oid, novelId, siteId));
    }

    /**
     * Dismisses the loading dialog, then scrolls the list near the current chapter and sets the
     * order label. Any exception is logged and leaves the list as it was.
     */
    final void matchCacheStatus() {
        LoadingDialogHelper.getInstance().dismiss();
        try {
            int selectposition;
            if (mCurPosition == -1) {
                for (ChapterBean bean: this.chapterList) {
                    // First match by chapter oid; if none matches, fall back to the chapter name,
                    // which also updates mOid.
                    if (bean.getOid().equals(this.mOid)) {
                        mCurPosition = bean.getPosition();
                        break;
                    }
                }
                if (mCurPosition == -1) {
                    for (ChapterBean bean: this.chapterList) {
                        if (bean.getName().equals(this.mChapterName)) {
                            mCurPosition= bean.getPosition();
                            this.mOid = bean.getOid();
                            break;
                        }
                    }
                    this.mChapterAdapter.notifyDataSetChanged();
                }
                // The list is shown reversed, so position p sits near index size minus p, and
                // subtracting 3 puts three earlier rows above it. E.g. 100 chapters at position 40
                // gives 57; negatives clamp to 0 below.
                selectposition = (this.chapterList.size() - mCurPosition) - 3;
            } else {
                selectposition = (this.chapterList.size() - mCurPosition) - 3;
            }
            // A "pos" extra of 0 forces the top of the list.
            if (getIntent().getIntExtra("pos", -1) == 0) {
                selectposition = 0;
            }
            if (selectposition < 0) {
                selectposition = 0;
            }
            this.listBookChapters.setSelection(selectposition);
            // Selection in the first half of the list sets the label to 正序 with tag bottom,
            // otherwise 倒序 with tag top; e.g. 57 of 100 gives 倒序.
            if (selectposition <= this.chapterList.size() / 2) {
                this.collView.setText("正序");
                this.collView.setTag("bottom");
                return;
            }
            this.collView.setText("倒序");
            this.collView.setTag("top");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        this.mRefreshAndLoadMoreView.post(new Runnable() {
            public void run() {
                mRefreshAndLoadMoreView.setLoading(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_catalog);
        this.textHeader = (TextView) findViewById(R.id.textHeader);
        this.mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) findViewById(R.id.refresh_List_layout);
        this.listBookChapters = (ListView) findViewById(R.id.listBookChapters);
        this.listBookChapters.setOnItemClickListener(this);
        this.mChapterAdapter = new ChapterAdapter(this, this, this.chapterList, R.layout.view_chapter_item);
        this.listBookChapters.setAdapter(this.mChapterAdapter);
        this.collView = (TextView) findViewById(R.id.text_collection);
        if (this.collView != null) {
            this.collView.setText("倒序");
            this.collView.setTag("top");
            this.collView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Each tap flips the label and tag between 倒序/top and 正序/bottom, reverses the
                    // shared list in place and jumps to the top.
                    if ("倒序".equals(collView.getText().toString())) {
                        collView.setText("正序");
                        collView.setTag("bottom");
                    } else {
                        collView.setText("倒序");
                        collView.setTag("top");
                    }
                    Collections.reverse(chapterList);
                    mChapterAdapter.notifyDataSetChanged();
                    listBookChapters.setSelection(0);
                }
            });
        }
        Intent intent = getIntent();
        this.novelname = intent.getStringExtra("novelname");
        this.novelid = intent.getStringExtra("novelid");
        this.mOid = intent.getStringExtra("oid");
        this.mChapterName = intent.getStringExtra("chapterName");
        this.siteid = intent.getStringExtra("siteid");
        this.novelIcon = intent.getStringExtra("novelIcon");
        this.novelDATA = (NovelMainData) intent.getSerializableExtra("novelData");
        this.mType = intent.getStringExtra("type");
        this.mCurPosition = intent.getIntExtra("position", -1);
        // Falls back to the "chapterid" extra when no oid is given.
        if (TextUtils.isEmpty(this.mOid)) {
            this.mOid = intent.getStringExtra("chapterid");
        }
        AppLogger.logWarn("BookChapterActivity > novelname = " + this.novelname);
        AppLogger.logWarn("BookChapterActivity > novelId = " + this.novelid);
        AppLogger.logWarn("BookChapterActivity > oid = " + this.mOid);
        AppLogger.logWarn("BookChapterActivity > siteid = " + this.siteid);
        this.textHeader.setText(this.novelname);
        LoadingDialogHelper.getInstance().show(this, "加载中");
        this.chapterDao = new ChapterDao(this);
        // With a loadEndCata extra, the cache is loaded only when it is true, even if empty;
        // without it, the cache is used only when it holds chapters. When the extra is false the
        // list stays empty, so the full directory is requested below.
        if (getIntent().hasExtra("loadEndCata")) {
            if (getIntent().getBooleanExtra("loadEndCata", false)) {
                this.chapterList.addAll(this.chapterDao.queryChapters(this.siteid, this.novelid));
                Collections.reverse(this.chapterList);
                this.mChapterAdapter.notifyDataSetChanged();
                matchCacheStatus();
            }
        } else {
            this.chapterList.addAll(this.chapterDao.queryChapters(this.siteid, this.novelid));
            if (this.chapterList.size() > 0) {
                Collections.reverse(this.chapterList);
                this.mChapterAdapter.notifyDataSetChanged();
                matchCacheStatus();
            }
        }
        // Shows the refresh spinner before the request below is sent.
        showLoading();
        if (this.chapterList.size() > 0) {
            // Uses the first entry after reversal as the reference chapter for fetching new
            // directory entries.
            getNewDirs(this.novelid, this.siteid, this.chapterList.get(0).getOid());
        } else {
            getDIRFromServer(true);
        }
        // Pull-to-refresh hides the spinner at once and repeats the startup choice between a
        // new-entries request and a full directory fetch.
        this.mRefreshAndLoadMoreView.setOnRefreshListener(new RefreshAndLoadMoreView.PullRefreshListener() {
            public void onRefresh() {
                mRefreshAndLoadMoreView.post(new Runnable() {
                    public void run() {
                        mRefreshAndLoadMoreView.setLoading(false);
                        if (!chapterList.isEmpty()) {
                            getNewDirs(novelid, siteid, chapterList.get(0).getOid());
                        } else {
                            getDIRFromServer(true);
                        }
                    }
                });
            }

            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        ChapterBean chapter = (ChapterBean) adapterView.getItemAtPosition(position);
        // For the "newChapter" type, posts "cloase_bookread_activity" on EventBus and opens
        // BookReadActivity: with novelType 0 and the stored Book when BookDao finds it, otherwise
        // novelType 1 with the novel data.
        if ("newChapter".equals(this.mType)) {
            EventBus.getDefault().post("cloase_bookread_activity");
            Book book = new BookDao(this).findBook(this.novelid);
            if (book != null) {
                book.setSiteId(this.siteid);
                book.setId(this.novelid);
                intent = new Intent(this, BookReadActivity.class);
                intent.putExtra("novelType", 0);
                intent.putExtra("novelid", this.novelid);
                intent.putExtra("novelIcon", this.novelIcon);
                intent.putExtra("chapterid", chapter.getId());
                intent.putExtra("novelname", this.novelname);
                intent.putExtra("siteid", this.siteid);
                intent.putExtra("book", book);
                intent.putExtra("oldId", this.mOid);
                intent.putExtra("position", chapter.getPosition());
                intent.putExtra("type", this.mType);
                startActivityForResult(intent, 0);
            } else {
                intent = new Intent(this, BookReadActivity.class);
                intent.putExtra("novelType", 1);
                intent.putExtra("novelid", this.novelid);
                intent.putExtra("novelIcon", this.novelIcon);
                intent.putExtra("chapterid", "1");
                intent.putExtra("novelname", this.novelname);
                intent.putExtra("siteid", this.siteid);
                intent.putExtra("novelData", this.novelDATA);
                intent.putExtra("oldId", this.mOid);
                // This put replaces the "1" set above, so the tapped chapter's id is what is sent.
                intent.putExtra("chapterid", chapter.getId());
                intent.putExtra("position", chapter.getPosition());
                intent.putExtra("type", this.mType);
                startActivityForResult(intent, 0);
            }
        } else {
            // Any other type returns the tapped chapter to the caller with RESULT_OK.
            intent = new Intent();
            intent.putExtra("chapterBean", chapter);
            setResult(RESULT_OK, intent);
        }
        // Finishes in every branch, including after starting BookReadActivity.
        finish();
    }
}
