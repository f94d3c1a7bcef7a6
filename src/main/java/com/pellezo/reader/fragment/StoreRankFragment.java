/*
 * Store tab showing the three fixed rank lists. Tapping a row opens RankBooksActivity with that
 * rank's name from ranks as its "title" extra.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pellezo.reader.R;
import com.pellezo.reader.ui.RankBooksActivity;
import com.pellezo.reader.view.ListViewFixed;

public class StoreRankFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    Activity activity;
    public static String ranks[] = new String[]{"日榜单", "周榜单", "月榜单"};
    private ListViewFixed listBooksRanks;

    void initView(View view) {
        listBooksRanks = (ListViewFixed) view.findViewById(R.id.listRanks);
        // activity is set in onAttach, which runs before onCreateView calls initView, so it is
        // available here for loading the divider drawable.
        listBooksRanks.setDivider(activity.getResources().getDrawable(R.drawable.divider_line_color_ededed_1dp));
        listBooksRanks.setOnItemClickListener(this);
        listBooksRanks.setAdapter(new StoreRankAdapter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_rank_tab_ranks, null);
        initView(view);
        return view;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, RankBooksActivity.class);
        // position indexes ranks directly, so the list's rows must line up with the three entries
        // in ranks.
        intent.putExtra("title", ranks[position]);
        activity.startActivity(intent);
    }
}
