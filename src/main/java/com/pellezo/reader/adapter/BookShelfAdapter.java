/*
 * Drives the bookshelf ListView. Each Book row shows name, latest update, cover, a new-update
 * badge, a download button, read status, unread count and pages read, plus a menu that a toggle
 * button expands. Rows are reused but have no view holder, so every bind looks each child up
 * again. Expanded menus are remembered per book id in checkedStates, and callers register
 * per-child click handlers with addClickListener. setTextByTag updates a visible download button,
 * found by its book-id tag, without a full rebind.
 */
package com.pellezo.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.BookCacheManager;
import com.pellezo.reader.utils.ImageLoaderHelper;
import com.pellezo.reader.utils.NovelManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfAdapter extends BaseAdapter {
    private Context context;
    private List<Book> books;
    private Map<String, NovelMainData> novelMap = new HashMap<>();

    /**
     * Maps a child view id to its handler. It stays null until addClickListener runs, and it is
     * public, so callers can also read or replace it.
     */
    public Map<Integer, OnItemButtonClickListener> clickListeners;


    /**
     * A book id present here means its menu is expanded; a stored false is treated as collapsed.
     * The toggle listener does not write here, so callers must call setChecked or setUnchecked to
     * keep the state across recycling.
     */
    private Map<String, Boolean> checkedStates = new HashMap<>();

    /**
     * Used only by setTextByTag to search the rows currently attached to the list.
     */
    private ListView listView;

    private BookDao bookDao;
    private ChapterDao chapterDao;

    public BookShelfAdapter(Context context, List<Book> books, ListView listView) {
        super();
        this.context = context;
        this.books = books;
        this.listView = listView;
        bookDao = new BookDao(context);
        chapterDao = new ChapterDao(context);

    }

    /**
     * Runs on every bind and installs a fresh ItemClickListener on each registered child,
     * replacing the one a recycled row had. Ids missing from the layout are skipped.
     */
    private void bindClickListeners(View view, Integer position, Object extra) {
        if (clickListeners != null) {
            for (Integer key : clickListeners.keySet()) {
                View childView = view.findViewById(key);
                OnItemButtonClickListener listener = clickListeners.get(key);
                if (childView != null && listener != null) {
                    childView.setOnClickListener(new ItemClickListener(this, listener, view, position, extra));
                }
            }
        }
    }

    /**
     * Adding the same id twice keeps only the later listener. Rows already shown pick it up on
     * their next bind.
     */
    public void addClickListener(Integer key, OnItemButtonClickListener listener) {
        if (this.clickListeners == null) {
            this.clickListeners = new HashMap<>();
        }
        this.clickListeners.put(key, listener);
    }

    /**
     * findViewWithTag compares with equals, so a book id finds that book's download button, tagged
     * in getView, and setTextByTag(id, "50%") rewrites it in place. If the row is off screen
     * nothing happens, and the next bind reads BookCacheManager again.
     */
    public void setTextByTag(String tag, String txt) {
        TextView view = (TextView) listView.findViewWithTag(tag);
        if (view != null) {
            view.setText(txt);
        }
    }


    public void setNovelMap(Map<String, NovelMainData> novels) {
        novelMap = novels;
    }

    /**
     * Only presence counts; the stored value is not read.
     */
    public boolean isChecked(String id) {
        return checkedStates.containsKey(id);
    }

    public void setUnchecked(String key) {
        checkedStates.remove(key);
    }

    public void setChecked(String key) {
        checkedStates.put(key, true);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_book_list_item, null);
        }
        Book item = books.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.bookName);
        nameView.setText(item.getName());

        TextView updateView = (TextView) convertView.findViewById(R.id.textBookUpdateStatus);
        // String concatenation turns a null update info into the text "最新: null".
        updateView.setText("最新: " + item.getUpdateInfo());

        ImageView coverView = (ImageView) convertView.findViewById(R.id.imgBookCover);

        // 图片的加载
        try {
            String coverImagePath = item.getCoverUrl();
            // A null cover skips the prefix and is handed to the loader as null.
            if (coverImagePath != null && !coverImagePath.contains("http")) {
                String imgUrl = ApiUrls.getBaseUrl() + item.getCoverUrl();
                ImageLoaderHelper.getInstance().display(imgUrl, coverView);

            } else {
                ImageLoaderHelper.getInstance().display(item.getCoverUrl(), coverView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化为不显示,书籍有更新时才显示

        TextView newUpdateView = (TextView) convertView.findViewById(R.id.isnewUpdate);
        if (item.isNew()) {
            newUpdateView.setVisibility(View.VISIBLE);
        } else {
            newUpdateView.setVisibility(View.GONE);
        }


        TextView downloadButton = (TextView) convertView.findViewById(R.id.buttondown);
        // Tagging with the book id lets setTextByTag find this button later.
        downloadButton.setTag(item.getId());
        //设置文本
        String txt = BookCacheManager.getInstance().getStatus(item.getId());
        // A null or empty status falls back to the default download label.
        if (!TextUtils.isEmpty(txt)) {
            downloadButton.setText(txt);
        } else {
            downloadButton.setText("下载");
        }

        ToggleButton buttonJiahaoView = (ToggleButton) convertView.findViewById(R.id.jiahaoButton);
        LinearLayout menuLayout = (LinearLayout) convertView.findViewById(R.id.hideMenuLayout);
        // The listener is set before the setChecked calls below. If one of them changes the state,
        // the callback acts on this row's menu, matching the visibility set beside it.
        buttonJiahaoView.setOnCheckedChangeListener(new ToggleVisibilityListener(this, menuLayout));

        // Missing or false both collapse the menu, resetting a recycled row that was expanded for
        // another book.
        if (checkedStates.containsKey(item.getId())) {
            if (checkedStates.get(item.getId())) {
                menuLayout.setVisibility(View.VISIBLE);
                buttonJiahaoView.setChecked(true);
            } else {
                menuLayout.setVisibility(View.GONE);
                buttonJiahaoView.setChecked(false);
            }
        } else {
            menuLayout.setVisibility(View.GONE);
            buttonJiahaoView.setChecked(false);
        }


        try {
            // With no update time the status view is cleared, so a recycled row shows no other
            // book's text.
            if (!TextUtils.isEmpty(item.getLastUpdateTime())) {
                TextView statusView = (TextView) convertView.findViewById(R.id.textBookReadStatus);
                statusView.setText(NovelManager.getInstance(context).formatUpdateTime(item.getLastUpdateTime()));
            } else {
                ((TextView) convertView.findViewById(R.id.textBookReadStatus)).setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each extra field has its own try, so a failure in one leaves the others set. Click
        // listeners are bound afterwards with the row's parent, the list, as the extra object.
        try {
            //设置额外的信息 什么书籍多少未读
            TextView txtNo = (TextView)convertView.findViewById(R.id.book_list_item_noread_txt);
            txtNo.setText(item.getNoReadCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //设置额外的信息 已读多少页
            TextView txtPage = (TextView) convertView.findViewById(R.id.textBookReadPageTxt);
            txtPage.setText(item.getReadPageTxt());
        } catch (Exception e) {
            e.printStackTrace();
        }


        //添加点击事件
        bindClickListeners(convertView, position, parent);
        return convertView;
    }


}
