/*
 * Binds each BookMark into a list row through the CommonAdapter ViewHolder. It writes chapter
 * name, chapter text, time and progress into four text views by id.
 */
package com.pellezo.reader.adapter;

import android.content.Context;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.books.BookMark;

import java.util.List;

public class BookMarkAdapter extends CommonAdapter<BookMark> {
    /**
     * The layout given as itemLayoutResId is passed on unchanged and must contain the four
     * bookmark text view ids used in convert.
     */
    public BookMarkAdapter(Context context, List<BookMark> datas, int itemLayoutResId) {
        super(context, datas, itemLayoutResId);
    }

    @Override
    public void convert(ViewHolder helper, BookMark item) {
        //设置标签
        helper.setText(R.id.item_bookmark_list_title_txt, item.getChapterName());
        //设置内容
        helper.setText(R.id.item_bookmark_list_content_txt, item.getChapterTxt());
        //设置时间
        helper.setText(R.id.item_bookmark_list_time_txt, item.getTime());

        //        设置进度
        helper.setText(R.id.item_bookmark_list_plan_txt, item.getPlan());

    }
}
