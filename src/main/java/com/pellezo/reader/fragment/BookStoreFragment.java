/*
 * Hosts a four-tab book store screen: a ViewPager of child pages, a tab indicator above it, and a
 * search row that opens the add-book screen. onCreateView builds the view once and keeps it in
 * rootView. It calls initView, which finds the views and creates the empty tab list, then
 * initDatas, which fills that list in tabName order and makes the pager adapter.
 * setUserVisibleHint repeats the tab setup only if it has not run yet, and onResume asks three of
 * the pages to hide their refresh spinner.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pellezo.reader.R;
import com.pellezo.reader.ui.LibraryAddActivity;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookStoreFragment extends BaseFragment implements View.OnClickListener{
	private ViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	private android.support.v4.app.FragmentPagerAdapter mAdapter;
	List<Fragment> mTabContents;
	/**
	 * Tab titles in display order. initDatas picks each page by its title, so index 0 is the hot
	 * page, 1 classify, 2 rank and 3 recommend, and onResume relies on these indexes.
	 */
	List<String> tabName = Arrays.asList("热门", "分类", "榜单", "推荐");
	private View rootView;
	private Activity activity;
	private LinearLayout searchLL;
	
	private void initDatas() {
		for (String title : tabName) {
			BaseFragment fragment = null;
			if (title.contains("热门"))
				fragment = new StoreHotFragment();
			else if (title.contains("分类"))
				fragment = new StoreClassifyFragment();
			else if (title.contains("榜单"))
				fragment = new StoreRankFragment();
			else if (title.contains("推荐"))
				fragment = new StoreRecommendFragment();
			// A title that matched none of the four names would add null here; with this fixed
			// list, each title adds exactly one page.
			mTabContents.add(fragment);
		}
		// The adapter is made only after the list is filled, and gets this fragment and the child
		// fragment manager, so the pages are nested in this fragment.
		mAdapter = new BookStorePagerAdapter(BookStoreFragment.this, getChildFragmentManager());
	}
	
	private void initView(View rootView) {
		searchLL = (LinearLayout)rootView.findViewById(R.id.search);
		searchLL.setOnClickListener(this);
		mViewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
		mIndicator = (ViewPagerIndicator) rootView.findViewById(R.id.id_indicator);
		mIndicator.setOnPageChangeListener(new BookStorePageListener(BookStoreFragment.this));
		// initDatas adds to this list, so initView must run before it, as onCreateView does.
		mTabContents = new ArrayList<Fragment>();
	}
	
	private boolean isHasLoadOnce = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isHasLoadOnce) {
			
		}
		AppLogger.logInfo("");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			// Uses the activity stored in onAttach, and passes ON_SEARCH_MODEL to the started
			// screen under the curModel key.
			Intent searchIntent = new Intent(activity,LibraryAddActivity.class);
			searchIntent.putExtra("curModel", "ON_SEARCH_MODEL");
			startActivity(searchIntent);
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_book_rank1, null);
			initView(rootView);
			initDatas();
			mIndicator.setTabItemTitles(tabName);
			mViewPager.setAdapter(mAdapter);
			// A limit equal to the tab count (4) keeps every page alive as the user swipes.
			mViewPager.setOffscreenPageLimit(tabName.size());
			mIndicator.setViewPager(mViewPager, 0);
			isHasLoadOnce = true;
		}
		// The cached rootView may still sit in its old container, and a view can have only one
		// parent, so it is removed before being returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logInfo("");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppLogger.logInfo("");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		AppLogger.logInfo("");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logInfo("");
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.logInfo("");
		// Indexes 0, 1 and 3 are cast to their page types; if the tabs are not built yet or a cast
		// fails, the exception is caught and printed.
		try {
			((StoreHotFragment) mTabContents.get(0)).hideRefreshView();
			((StoreClassifyFragment) mTabContents.get(1)).hideRefreshView();
			((StoreRecommendFragment) mTabContents.get(3)).hideRefreshView();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLogger.logInfo("");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		AppLogger.logInfo("");
		// Tab setup runs only once a view exists and onCreateView has not built the tabs already;
		// isHasLoadOnce stops a rebuild when the fragment becomes visible again.
		if(isVisibleToUser && !isHasLoadOnce && rootView != null){
			initDatas();
			mIndicator.setTabItemTitles(tabName);
			mViewPager.setAdapter(mAdapter);
			mViewPager.setOffscreenPageLimit(tabName.size());
			mIndicator.setViewPager(mViewPager, 0);
			isHasLoadOnce = true;
		}
	}
	
}
