/*
 * Second-level category page with two tabs, "热门" and "完结". Each tab is a StoreClassifyNextFragment
 * built from the tab name and the category id in the "ID" extra. The tabs sit in a ViewPager tied
 * to a ViewPagerIndicator. onCreate must call initView before initData, because initView creates
 * mTabContents and finds the title view that initData fills.
 */
package com.pellezo.reader.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.fragment.StoreClassifyNextFragment;
import com.pellezo.reader.view.ViewLoadingError;
import com.pellezo.reader.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 以类别搜索小说的第二级页面
 *
 */
public class ClassifyBooksActivity extends BaseActivity implements View.OnClickListener{
	private List<String> tabName = Arrays.asList("热门","完结");  // 设置热门和完结
	List<Fragment> mTabContents;
	private StoreClassifyNextFragment mStoreClassifyNextFragment;
	private android.support.v4.app.FragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private ViewPagerIndicator mIndicator;
	private String id;
	private String titleName;
	private TextView tvTitle;
	private ViewLoadingError errorView;

	private void initContentDatas() {
		Iterator<String> names = tabName.iterator();
		while(names.hasNext()){
			// Fragments are added in tabName order, so tab i shows fragment i. The id field must
			// already be read from the intent, which initData does before calling this.
			mStoreClassifyNextFragment = StoreClassifyNextFragment.newInstance(names.next(),id);
			mTabContents.add(mStoreClassifyNextFragment);
		}
		mAdapter = new ClassifyPagerAdapter(this,getSupportFragmentManager());
	}
	
	/**
	 * 进行一些初始化的工作
	 */
	private void initPageView() {
		mViewPager = (ViewPager)findViewById(R.id.viewpagerRank);
		mIndicator = (ViewPagerIndicator)findViewById(R.id.tabIndccatorRank);
		mTabContents = new ArrayList<Fragment>();
	}

	/**
	 * 设置ViewPager
	 * @see #initPageView()
	 * @see #initContentDatas()
	 * @see com.pellezo.reader.view.ViewPagerIndicator
	 */
	void initData(){
		id = getIntent().getStringExtra("ID");
		titleName = getIntent().getStringExtra("TITLE");
		tvTitle.setText(titleName);

		initContentDatas();
		mIndicator.setTabItemTitles(tabName);
		mViewPager.setAdapter(mAdapter);
		// A limit of 2 covers both tabs, so switching tabs does not rebuild either fragment.
		mViewPager.setOffscreenPageLimit(2);
		// Starts on index 0, the "热门" tab.
		mIndicator.setViewPager(mViewPager,0);
	}
	
	void initView() {
		tvTitle = (TextView) findViewById(R.id.textHeader);
		initPageView();
	}

	@Override
	public void onClick(View v) {
		// Any click routed here closes the page, whatever the view's id.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_books);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
