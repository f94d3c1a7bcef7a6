/*
 * Runs the bookshelf screen: a refreshable list of the user's books, a search button and a bottom
 * menu dialog. The books list is filled by copying RequestCenter.mTempList, both at setup and
 * whenever an EventBus "get_books_racks" message arrives. Other string messages update download
 * status text, reading progress, a book's position or an update notice. Each fill goes through
 * refreshAdapter, whose first call also runs refreshData; that either sends the shelf's ids for an
 * update check or seeds a first, empty shelf, and refreshDataTag limits how often this runs.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.BookShelfAdapter;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.BookMarkDao;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.ui.LibraryAddActivity;
import com.pellezo.reader.ui.account.ActivityAccountSetting;
import com.pellezo.reader.ui.account.ActivityMessageCenter;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.ui.local_read.ActivityFileList;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.AppUtils;
import com.pellezo.reader.utils.BookCacheManager;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.NovelManager;
import com.pellezo.reader.utils.PreferenceHelper;
import com.pellezo.reader.view.RefreshAndLoadMoreView;
import com.pellezo.reader.view.TipsDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout lltSearch;
    private LinearLayout lltMore;
    Context context;
    private TextView accountText;
    private Dialog dlg;
    View rootView;
    BookShelfAdapter mBookShelfAdapter;
    /**
     * The one list handed to the adapter when it is created; the event handlers clear, refill and
     * reorder it in place.
     */
    List<Book> books = new ArrayList<Book>();
    Map<String, TextView> mDownloadTxtView = new HashMap<String, TextView>();
    /**
     * Handed to RequestCenter.getBookRacks by updateBookList.
     */
    HashMap<String, NovelMainData> novelMap = new HashMap<String, NovelMainData>();
    BookDao bookDao;
    ChapterDao mChapterDao;
    ListView mLoadListView;
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    BookMarkDao mBookMarkDao;
    /**
     * Used to post the refresh runnable and the delayed throttle reset.
     */
    Handler handler= new BookShelfHandler(this);
    TipsDialog mDialogTips;
    /**
     * Throttle flag for refreshData, set when a check or a seeding starts.
     */
    boolean refreshDataTag;

    /**
     * Joins the book ids with commas and no trailing comma: ids 12, 34 and 56 give "12,34,56", one
     * book gives "12", and an empty list gives "", which refreshData treats as an empty shelf. If
     * reading the list throws, the ids built so far are returned.
     */
    private String getNovelIDs(List<Book> bookList) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < bookList.size(); i++) {
                builder.append(bookList.get(i).getId());
                if (i < bookList.size() - 1) {
                    builder.append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Requests page 1 of the list ordered by allvisit with isgood=1, asking for limit books.
     * refreshData passes 5, so pagesize is "5", and BookShelfDataCallback gets the response.
     */
    private void autoInitSomeBooks(int limit) {
        OkHttpUtils.get()
                .url(ApiUrls.novelListFourthUrl())
                .addParams("order", "allvisit")
                .addParams("isgood", "1")
                .addParams("page", "1")
                .addParams("pagesize", "" + limit)
                .build()
                .execute(new BookShelfDataCallback(this));
    }

    void initView(View v) {
        mLoadListView = (ListView) v.findViewById(R.id.load_bookshelf_list);
        mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) v.findViewById(R.id.refresh_and_load_more);
        lltSearch = (LinearLayout) v.findViewById(R.id.search);
        lltMore = (LinearLayout) v.findViewById(R.id.more);
        lltSearch.setOnClickListener(this);
        lltMore.setOnClickListener(this);
        // The DAOs are built from getActivity, so initView must run after the fragment is
        // attached.
        mBookMarkDao = new BookMarkDao(getActivity());
        mChapterDao = new ChapterDao(getActivity());
        mRefreshAndLoadMoreView.setOnRefreshListener(new RefreshListener(this));
        mLoadListView.setOnItemClickListener(this);
    }

    /**
     * On the first call this creates the adapter over books, wires the four per-row buttons by
     * view id and runs refreshData once, so the first fill of the shelf also triggers an update
     * check. Later calls do not rebuild anything; they post a BookShelfRefreshRunnable to the
     * handler.
     */
    final void refreshAdapter() {
        if (mBookShelfAdapter == null) {
            mBookShelfAdapter = new BookShelfAdapter(getActivity(), books, mLoadListView);
            mLoadListView.setAdapter(mBookShelfAdapter);
            mBookShelfAdapter.addClickListener(R.id.buttondown, new BookShelfCacheListener(this));
            mBookShelfAdapter.addClickListener(R.id.buttoncheck, new BookShelfInfoListener(this));
            mBookShelfAdapter.addClickListener(R.id.buttonremove, new BookShelfDeleteClickListener(this));
            mBookShelfAdapter.addClickListener(R.id.jiahaoView, new BookShelfMenuToggleListener(this));
            refreshData();
        } else {
            handler.post(new BookShelfRefreshRunnable(this));
        }

    }

    /**
     * 刷新
     */
    public void updateBookList() {
        RequestCenter.getBookRacks(getActivity(), novelMap);
    }

    private void initData() {
        // bookDao is created before registering on EventBus because the "refresh_book_list"
        // handler reads it as soon as events can arrive.
        bookDao = new BookDao(context);
        EventBus.getDefault().register(this);
        RequestCenter.checkNotice();
        // A shelf already fetched into RequestCenter.mTempList is shown at once.
        if (RequestCenter.mTempList != null) {
            books.clear();
            books.addAll(RequestCenter.mTempList);
            refreshAdapter();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run only for the first view, so the EventBus registration happens
        // once per instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_book_list, null);
            initView(rootView);
            initData();
        }

        // A reused view is detached from its old parent before being returned.
        ViewGroup groupView = (ViewGroup) rootView.getParent();
        if (groupView != null) {
            groupView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Toast.makeText(getActivity(), "" + hidden, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After opening the reader, the clicked book moves to the front with its "new" flag
        // cleared, and the adapter is told so the rows match the list again.
        Book book = (Book) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), BookReadActivity.class);
        intent.putExtra("novelType", 0);
        intent.putExtra("novelid", book.getId());
        intent.putExtra("chapterid", book.getReadChapterId());
        intent.putExtra("book", book);
        context.startActivity(intent);
        books.remove(book);
        book.setNew(false);
        books.add(0, book);
        mBookShelfAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(String tag) {
        // Copies each entry of BookCacheManager's statusMap onto the row whose tag is the key. An
        // exception, such as one from a call made before the adapter exists, is printed and ends
        // the loop.
        if ("download_book_cache".equals(tag)) {
            try {
                for (Map.Entry<String, String> entry : BookCacheManager.getInstance().statusMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    mBookShelfAdapter.setTextByTag(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getAdView".equals(tag)) {
            if (mLoadListView.getHeaderViewsCount() == 0) {

            }
        } else if ("refresh_book_list".equals(tag)) {
            // For each book found in bookDao, progress is the stored read chapter id plus one,
            // over readCount, or over lastCid when readCount is 0. Example: read id "4", readCount
            // 0 and lastCid "20" give "5/20" and "15未读"; at "19" of 20 nothing is unread, so the
            // unread text is empty. A parse failure skips only that book, because the try sits
            // inside the loop.
            for (Book book : books) {
                try {
                    Book storedBook = bookDao.findBook(book.getId());
                    if (storedBook != null) {
                        int readChapterId = Integer.parseInt(storedBook.getReadChapterId()) + 1;
                        int chapterCount = storedBook.getReadCount();
                        if (chapterCount == 0) {
                            chapterCount = Integer.parseInt(storedBook.getLastCid());
                        }
                        book.setReadPageTxt(readChapterId + "/" + chapterCount);
                        int noRead = chapterCount - readChapterId;
                        book.setNoReadCount(noRead > 0 ? noRead + "未读" : "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshAdapter();
        } else if ("get_books_racks".equals(tag)) {
            // Replaces the shelf with the current contents of RequestCenter.mTempList.
            books.clear();
            books.addAll(RequestCenter.mTempList);
            refreshAdapter();
        } else if (tag.contains("set_book_state")) {
            try {
                String novelid = tag.split("=")[1];
                for (Book book : books) {
                    if (book.getId().equals(novelid)) {
                        book.setNew(false);
                        books.remove(book);
                        books.add(0, book);
                        // Breaking right after the remove and add is required, since continuing
                        // the for-each over the changed list would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                mBookShelfAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("show_update_info")) {
            try {
                // These views belong to the hosting activity's layout rather than this fragment's,
                // so they are looked up through getActivity; if any is missing, the exception is
                // printed and ignored.
                TextView tipsTxt = ((TextView) getActivity().findViewById(R.id.horn_tip_txt));
                tipsTxt.setText(RequestCenter.updateMessage);
                tipsTxt.setSelected(true);
                ((LinearLayout) getActivity().findViewById(R.id.horn_tips_layout)).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logInfo("");
        // The refresh view exists only after onCreateView; this stops any spinner still showing on
        // return.
        if(mRefreshAndLoadMoreView!=null){
            mRefreshAndLoadMoreView.setRefreshing(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.logInfo("");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo("");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logInfo("");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logInfo("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo("");
        // Unregistering in onDestroy rather than onDestroyView keeps events arriving while only
        // the view is torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新书架首页书籍状态和更新书籍信息
     */
    public void refreshData() {
        // Throttle: while refreshDataTag is set, calls only stop the spinner. closeRefresh
        // schedules the reset 60 000 ms (60 s) later, allowing at most one check per window.
        if (refreshDataTag) {
            closeRefresh();
        } else {
            refreshDataTag = true;
            String novelids = getNovelIDs(books);
            if (!TextUtils.isEmpty(novelids)) {
                mRefreshAndLoadMoreView.post(new RefreshStartTask(this));
                batchCheckIsNewUpdate(novelids);
            } else {
                // An empty shelf is seeded only while the "isFirstOpenApp" preference is false,
                // which is the default when unset. Seeding uses the bundled asset bookshelf.txt,
                // or five server books when that text is empty. Once the preference is true, an
                // empty shelf just closes the spinner.
                if (!PreferenceHelper.getBoolean("isFirstOpenApp", false)) {
                    String json = AppUtils.readAssetText(getActivity(), "bookshelf.txt");
                    if(!TextUtils.isEmpty(json)){
                        initBookShelfData(json);
                    }else{
                        autoInitSomeBooks(5);
                    }
                } else {
                    closeRefresh();
                }
            }
        }
    }

    private void batchCheckIsNewUpdate(String novelids) {
        // Sends all the comma-joined ids as a single novelids parameter, so one request covers the
        // whole shelf; UpdateCheckCallback handles the answer.
        OkHttpUtils.get()
                .url(ApiUrls.multiNovelUrl())
                .addParams("novelids", novelids)
                .build()
                .execute(new UpdateCheckCallback(this));
    }

    /**
     * 获取我的书籍
     */
    private void fetchMyBookShelf() {
        if (PelleZoApp.session.user == null) {
            return;
        }
        OkHttpUtils.get()
                .url(ApiUrls.markListUrl())
                .addParams("userid", PelleZoApp.session.user.getId())
                .build()
                .execute(new NovelListCallback(this));
    }


    /**
     * 书架上删除书籍
     */
    private void removeMyBookShelf(String novelid) {
        if (PelleZoApp.session.user == null) {
            return;
        }

        OkHttpUtils.get()
                .url(ApiUrls.removeMarkUrl())
                .addParams("novelid", novelid)
                .build()
                .execute(new ShelfRemoveCallback(this));
    }

    /**
     * 获取服务端推荐起始的书籍
     */
    private void getRecommendBooks() {
        OkHttpUtils.get()
                .url("http://book.example/api/recommend/detail.json")
                .addParams("recommendid", "1")
                .build()
                .execute(new FirstOpenCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                showDlg();
                break;
            case R.id.search:
                Intent intent = new Intent(getActivity(), LibraryAddActivity.class);
                intent.putExtra("curModel", "ON_SEARCH_MODEL");
                startActivity(intent);
                break;
            case R.id.account:
                // Only the "未登录" text leads to login; when logged in, the account row opens the
                // account settings.
                if ("未登录".equals(accountText.getText())) {
                    context.startActivity(new Intent(context, ActivityAccountLogin.class));
                    dlg.cancel();
                } else {
                    context.startActivity(new Intent(context, ActivityAccountSetting.class));
                    dlg.cancel();
                }
                break;
            case R.id.message_center:
                context.startActivity(new Intent(context, ActivityMessageCenter.class));
                dlg.cancel();
                break;
            case R.id.importview:
                context.startActivity(new Intent(context, ActivityFileList.class));
                dlg.cancel();
                break;
            case R.id.settinglayout:
                context.startActivity(new Intent(context, ActivityAccountSetting.class));
                dlg.cancel();
                break;
            // Every menu row cancels the dialog that showDlg stored in dlg; this row does nothing
            // else.
            case R.id.cancellayout:
                dlg.cancel();
                break;
        }
    }


    /**
     * Each call queues its own delayed RefreshTagResetTask on handler, so several calls leave
     * several pending.
     */
    final void closeRefresh() {
        mRefreshAndLoadMoreView.post(new RefreshStopTask(this));
        handler.postDelayed(new RefreshTagResetTask(this), 60000);
    }

    final void initBookShelfData(String json) {
        // The flag is set before parsing, so seeding is tried only once even if the JSON is bad or
        // its status is not 1.
        PreferenceHelper.putBoolean("isFirstOpenApp", true);
        try {
            // BookShelfListType supplies the generic type so Gson can build
            // RspBase<List<NovelMainData>>; only status 1 is accepted.
            RspBase<List<NovelMainData>> rspBase = GsonUtils.createGson().fromJson(json, new BookShelfListType(this).getType());
            if (rspBase.getStatus() == 1) {
                List<NovelMainData> dataList = rspBase.getData();
                if (dataList.size() > 0) {
                    int count = dataList.size();
                    // Books are saved from the last entry to the first: with count 3 the indexes
                    // are 2, 1, 0, each book stamped with the current time as its read time. Each
                    // novel is also put in PelleZoApp.novelMap under its novel id.
                    for (int i = 0; i < count; i++) {
                        NovelMainData data = dataList.get(count - 1 - i);
                        Book book = NovelManager.getInstance(context).buildBook(data, context);
                        book.setReadTime(System.currentTimeMillis());
                        long state = bookDao.saveBook(book);
                        AppLogger.logInfo("添加结果 = " + state);
                        PelleZoApp.novelMap.put(data.getNovel().getId(), data);
                    }
                    // One UPDATE_SHELF_LIST message is sent after all the saves, followed by a
                    // toast with the count, such as 3.
                    PelleZoApp.getInstance().getHandler().sendEmptyMessage(MessageId.UPDATE_SHELF_LIST);
                    String message = "已为您推荐" + count + "本书，可从书架查看";
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block makes every path, parse errors included, stop the spinner and
            // schedule the throttle reset.
            closeRefresh();
        }
    }

    /**
     * A new Dialog is built on each call and kept in dlg so onClick can cancel it; it spans the
     * full width at the bottom and closes on an outside touch.
     */
    void showDlg() {
        View v = LayoutInflater.from(context).inflate(R.layout.bookshelf_setting_layout, null);
        dlg = new Dialog(getActivity(), R.style.dialog);
        dlg.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dlg.setCanceledOnTouchOutside(true);
        Window w = dlg.getWindow();
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.BOTTOM);
        // initDlgView sets accountText before the dialog shows, and onClick reads that text to
        // choose between login and account settings.
        initDlgView(v);
        dlg.show();
    }

    void initDlgView(View v) {
        LinearLayout accountLayout = (LinearLayout) v.findViewById(R.id.account);
        accountText = (TextView) v.findViewById(R.id.accounttext);
        LinearLayout messageCenter = (LinearLayout) v.findViewById(R.id.message_center);
        LinearLayout importLayout = (LinearLayout) v.findViewById(R.id.importview);
        LinearLayout settingLayout = (LinearLayout) v.findViewById(R.id.settinglayout);
        LinearLayout cancelLayout = (LinearLayout) v.findViewById(R.id.cancellayout);

        checkUserState();
        accountLayout.setOnClickListener(this);
        messageCenter.setOnClickListener(this);
        importLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    private void checkUserState() {
        // The account row shows the user's name, or "未登录" when no one is logged in, which is the
        // exact text onClick checks.
        if (PelleZoApp.session.user != null) {
            accountText.setText(PelleZoApp.session.user.getName());
        } else {
            accountText.setText("未登录");
        }
    }



}
