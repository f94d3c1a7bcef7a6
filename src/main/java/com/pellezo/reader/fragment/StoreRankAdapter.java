/*
 * Lists StoreRankFragment's static ranks array as rows of rank names, one row per entry. getItem
 * returns null and getItemId returns 0, so a click handler can only go by position. Rows are
 * inflated from the fragment's activity on each getView call.
 */
package com.pellezo.reader.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellezo.reader.R;

class StoreRankAdapter extends BaseAdapter {

    final StoreRankFragment fragment;

    StoreRankAdapter(final StoreRankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The row count follows the ranks array, so adding a name adds a row.
        return StoreRankFragment.ranks.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row from the fragment's activity and sets the rank name at
        // index position.
        convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.view_rank_item, null);
        ((TextView) convertView.findViewById(R.id.textRankName)).setText(StoreRankFragment.ranks[position]);
        return convertView;
    }
}
