package com.pellezo.reader.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellezo.reader.R;

/**
 * Lists rank names from the static StoreRankFragment.ranks array, one row per entry.
 */
class StoreRankAdapter extends BaseAdapter {

    final StoreRankFragment fragment;

    StoreRankAdapter(final StoreRankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The row count follows the array length, so getView's index always stays within ranks.
        return StoreRankFragment.ranks.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Each call inflates a fresh row from the fragment's activity and sets the rank name at
        // index i.
        view = LayoutInflater.from(fragment.activity).inflate(R.layout.view_rank_item, null);
        ((TextView) view.findViewById(R.id.textRankName)).setText(StoreRankFragment.ranks[i]);
        return view;
    }
}
