/*
 * Shows the local bookshelf: one row per Book, with its cover, download status, new-update flag,
 * update time, unread count and read page. It also shows a menu that a toggle opens or closes.
 * Menu state is kept per book id in mShowMenu, and each bind restores it. Download text is found
 * later by tag through the ListView passed in. Click handlers for chosen child ids are registered
 * with setOnInViewClickListener and attached to each row again on every getView. resetUpdateBook
 * copies a novel's latest chapter id, taken from the map given by setBookInfoMaps, into both the
 * list item and the database.
 */
package com.pellezo.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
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

/*
 * 本地书籍列表
 */

public class BookRackAdapter extends BaseAdapter {

	private Context mContext;
	private List<Book> mDatas;
	/**
	 * Keyed by novel id. setBookInfoMaps replaces it, and only resetUpdateBook reads it.
	 */
	private Map<String, NovelMainData> mBookInfoMaps = new HashMap<String, NovelMainData>();
	// 控制本地书籍列表的菜单，添加或者下载
	private Map<String, Boolean> mShowMenu = new HashMap<String, Boolean>();

	private BookDao mBookDao;

	private ChapterDao mChapterDao;

	/**
	 * Kept so setDownloadTxt can find a row's download text by its tag.
	 */
	private ListView mListView;

	/**
	 * listViewFixed should be the list this adapter fills, because setDownloadTxt looks for rows
	 * inside it.
	 */
	public BookRackAdapter(Context context, List<Book> books, ListView listViewFixed) {
		this.mContext = context;
		this.mDatas = books;
		mListView = listViewFixed;
		mBookDao = new BookDao(context);
		mChapterDao = new ChapterDao(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// There is no holder here, so every bind runs findViewById on each child view.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.view_book_list_item, null);
		}
		Book book = mDatas.get(position);
		TextView nameTxt = (TextView) convertView.findViewById(R.id.bookName);
		nameTxt.setText(book.getName());

		// 最新更新
		TextView newChapterTxt = (TextView) convertView.findViewById(R.id.textBookUpdateStatus);
		newChapterTxt.setText("最新: " + book.getUpdateInfo());

		// 封面
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgBookCover);
		try {
			String icon = book.getCoverUrl();
			if (icon != null && !icon.contains("http")) {
				icon = ApiUrls.getBaseUrl() + icon;
			}
			ImageLoaderHelper.getInstance().display(icon, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 是否有更新

		TextView isnewUpdateTxt = (TextView) convertView.findViewById(R.id.isnewUpdate);
		if (book.isNew()) {
			isnewUpdateTxt.setVisibility(View.VISIBLE);
		} else {
			isnewUpdateTxt.setVisibility(View.GONE);
		}

		// 下载
		TextView downloadTxt = (TextView) convertView.findViewById(R.id.buttondown);
		// The book id tag is what setDownloadTxt searches for with findViewWithTag.
		downloadTxt.setTag(book.getId());
		// A status held by BookCacheManager for this book takes priority. A null or empty status
		// shows the default "下载".
		String value = BookCacheManager.getInstance().getStatus(book.getId());
		if (!TextUtils.isEmpty(value)) {
			downloadTxt.setText(value);
		} else {
			downloadTxt.setText("下载");
		}

		// 操作按钮

		ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.jiahaoButton);
		LinearLayout hideMenuLayout = (LinearLayout) convertView.findViewById(R.id.hideMenuLayout);

		// The listener is set before setChecked below. That way the state restored from mShowMenu
		// also drives the visibility of this row's own menu layout, and a reused row never keeps a
		// listener that points at another layout. Toggling changes only the visibility, never
		// mShowMenu.
		toggleButton.setOnCheckedChangeListener(new TgBnCheckedChange(hideMenuLayout));

		// The menu is open only when the book id maps to true. A missing id closes it.
		if (mShowMenu.containsKey(book.getId()) && mShowMenu.get(book.getId())) {
			hideMenuLayout.setVisibility(View.VISIBLE);
			toggleButton.setChecked(true);
		} else {
			hideMenuLayout.setVisibility(View.GONE);
			toggleButton.setChecked(false);
		}

		// 最新更新时间
		try {
			// A null or empty last update time clears the text view, so a recycled row shows no
			// other book's time.
			if (!TextUtils.isEmpty(book.getLastUpdateTime())) {
				TextView readStatusTxt = (TextView) convertView.findViewById(R.id.textBookReadStatus);
				readStatusTxt.setText(NovelManager.getInstance(mContext)
						.formatUpdateTime(book.getLastUpdateTime()));
			} else {
				((TextView) convertView.findViewById(R.id.textBookReadStatus)).setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 未读章节
		try {
			TextView noreadTxt = (TextView) convertView.findViewById(R.id.book_list_item_noread_txt);
			noreadTxt.setText(book.getNoReadCount());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 读到第几页

		try {
			TextView readPageTxt = (TextView) convertView.findViewById(R.id.textBookReadPageTxt);
			readPageTxt.setText(book.getReadPageTxt());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 添加监听
		addInternalClickListener(convertView, position, parent);

		return convertView;
	}

	/*
	 * 更新下载状态文字
	 */
	public void setDownloadTxt(String bookId, String value) {
		// findViewWithTag matches the book id set in getView. If that book's row is not currently
		// built, nothing changes here, and the next getView shows whatever BookCacheManager
		// reports.
		TextView textView = (TextView) mListView.findViewWithTag(bookId);
		if (textView != null) {
			textView.setText(value);
		}

	}

	/*
	 * 显示菜单
	 */

	public boolean isShowMenu(String key) {
		// Only the key's presence is checked. putShowMenu only ever stores true.
		return mShowMenu.containsKey(key);
	}

	public void removeShowMenu(String key) {
		mShowMenu.remove(key);
	}

	public void putShowMenu(String key) {
		mShowMenu.put(key, true);
	}

	public void setBookInfoMaps(Map<String, NovelMainData> maps) {
		// The caller's map is kept by reference, not copied.
		this.mBookInfoMaps = maps;
	}

	/**
	 * 重置本地的数据项刷新列表
	 */
	public void resetUpdateBook(int position, String novelID) {
		// If the map holds nothing for novelID, nothing changes. Otherwise the novel's last
		// chapter id is written to the item at position and to BookDao. The position must point at
		// the book with that id. This method does not refresh the list.
		NovelMainData mainData = mBookInfoMaps.get(novelID);
		if (mainData != null) {
			mDatas.get(position).setLastCid(mainData.getLast().getId());
			mBookDao.updateLastCid(novelID, mainData.getLast().getId());

		}

	}

	/**
	 * Shows or hides the one menu layout it was built with when the toggle changes.
	 */
	class TgBnCheckedChange implements CompoundButton.OnCheckedChangeListener {

		LinearLayout menu;

		public TgBnCheckedChange(LinearLayout menu) {
			this.menu = menu;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				menu.setVisibility(View.VISIBLE);
			} else {
				menu.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Maps a child view id to the listener that is called when that child is clicked.
	 */
	public Map<Integer, onInternalClickListener> canClickItem;

	/**
	 * For each registered id that is found in the row and has a listener, a click handler is
	 * attached. It passes the row view, the clicked view, the position, and as values the parent
	 * ViewGroup from getView.
	 */
	private void addInternalClickListener(final View itemV, final Integer position, final Object valuesMap) {
		if (canClickItem != null) {
			for (Integer key : canClickItem.keySet()) {
				final View inView = itemV.findViewById(key);
				final onInternalClickListener inviewListener = canClickItem.get(key);
				if (inView != null && inviewListener != null) {
					inView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							inviewListener.OnClickListener(itemV, v, position, valuesMap);
						}
					});
				}
			}
		}
	}

	/**
	 * The map is created on first use. A second registration for the same id replaces the first,
	 * and it reaches only rows bound after the call.
	 */
	public void setOnInViewClickListener(Integer key, onInternalClickListener onClickListener) {
		if (canClickItem == null) {
			canClickItem = new HashMap<Integer, onInternalClickListener>();
		}
		canClickItem.put(key, onClickListener);
	}

	public interface onInternalClickListener {
		public void OnClickListener(View parentV, View clickView, Integer position, Object values);
	}

}
