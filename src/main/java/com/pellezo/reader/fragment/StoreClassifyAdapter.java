/*
 * List adapter for the store's category list. CommonAdapter inflates the row layout given to the
 * constructor for each item in the supplied list, and convert fills the row's textClassifyName
 * view with that category's name.
 */
package com.pellezo.reader.fragment;

import android.content.Context;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.novel.NovelClassifyData;

import java.util.List;

class StoreClassifyAdapter extends CommonAdapter<NovelClassifyData> {
    final StoreClassifyFragment classifyFragment;

    public StoreClassifyAdapter(StoreClassifyFragment fragment ,Context context, List<NovelClassifyData> datas, int layoutRes) {
        super(context, datas, layoutRes);
        classifyFragment = fragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, NovelClassifyData item) {
        viewHolder.setText(R.id.textClassifyName, item.getName());
    }
}
