/*
 * Builds the recommendation screen: a ViewPager of three tabs titled "热门", "最新" and "我的", driven
 * by a ViewPagerIndicator, plus a button that leads to book-list creation. The first two tabs are
 * BookHotFragment instances that differ only by the title passed as their argument; the third is a
 * RecommendMyFragment. Tab setup runs once, either from onCreateView or from setUserVisibleHint,
 * and isHasLoadOnce records that it ran. onResume reaches into the first two tabs to stop their
 * refresh animations.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pellezo.reader.R;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.CreateBooksFirstActivity;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 推荐首页推荐Fragment
 *
 */
public class BookRecommendFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    private ViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    List<Fragment> mTabContents;
    private PagerAdapter mAdapter;
    /**
     * The order here fixes each tab's index in mTabContents, and onResume depends on it: indexes 0
     * and 1 must be the BookHotFragment tabs.
     */
    List<String> tabName = Arrays.asList("热门", "最新", "我的");
    private Activity activity;
    private LinearLayout bnNewBookList;
    private PopupWindow topPop;
    private View addBooksLayout;

    /**
     * Needs the mTabContents list that initView creates, and appends one fragment per title in
     * list order. The pager adapter gets getChildFragmentManager, so the tab fragments are nested
     * children of this fragment.
     */
    private void initDatas() {
        Bundle bundle = new Bundle();
        for (String title : tabName) {
            Fragment fragment = null;
            if (title.contains("热门")) {
                fragment = BookHotFragment.newInstance(title);
            } else if (title.contains("最新")) {
                fragment = BookHotFragment.newInstance(title);
            } else if (title.contains("我的")) {
                fragment = new RecommendMyFragment();
            }
            mTabContents.add(fragment);
        }
        mAdapter = new BookRecommendPagerAdapter(this, getChildFragmentManager());
    }

    private void initView(View v) {
        addBooksLayout = v.findViewById(R.id.add_books_layout);
        bnNewBookList = (LinearLayout) v.findViewById(R.id.bn_newbook_list);
        bnNewBookList.setOnClickListener(this);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpagerRank);
        mIndicator = (ViewPagerIndicator) v.findViewById(R.id.tabIndccatorRank);
        mIndicator.setOnPageChangeListener(new BookRecommendPageListener(this));
        mTabContents = new ArrayList<Fragment>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and tabs are built only on the first call. A cached rootView is detached from
        // any old parent before being returned, since Android will not add a view that already has
        // one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_recommend, container, false);
            initView(rootView);
            initDatas();
            mIndicator.setTabItemTitles(tabName);
            mViewPager.setAdapter(mAdapter);
            // With three tabs, an offscreen limit of 3 keeps all three pages alive, so switching
            // tabs does not destroy the others.
            mViewPager.setOffscreenPageLimit(3);
            mIndicator.setViewPager(mViewPager, 0);
            // Marks setup as done so setUserVisibleHint does not run it a second time.
            isHasLoadOnce = true;
        }
        ViewGroup groupView = (ViewGroup) rootView.getParent();
        if (groupView != null) {
            groupView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any failure in the lookup or the casts is printed and ignored, so resuming continues.
        try {
            BookHotFragment hotfragment = (BookHotFragment) mTabContents.get(0);
            hotfragment.hideRefreshView();
            BookHotFragment newest = (BookHotFragment) mTabContents.get(1);
            newest.hideRefreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHasLoadOnce = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab setup runs only once a view exists and onCreateView has not built the tabs already;
        // isHasLoadOnce stops a rebuild when the fragment becomes visible again.
        if (isVisibleToUser && !isHasLoadOnce && rootView != null) {
            initDatas();
            mIndicator.setTabItemTitles(tabName);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(3);
            mIndicator.setViewPager(mViewPager, 0);
            isHasLoadOnce = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_newbook_list:
                // Without a logged-in user the tap goes to the login screen instead of book-list
                // creation.
                if (PelleZoApp.session.user == null) {
                    Intent intent = new Intent(getActivity(), ActivityAccountLogin.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CreateBooksFirstActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
