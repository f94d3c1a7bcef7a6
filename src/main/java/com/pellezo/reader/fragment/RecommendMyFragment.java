/*
 * Shows two entries, one for the user's published book lists and one for collected book lists. A
 * tap starts the matching screen, or the login screen when the session has no user.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pellezo.reader.R;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.MySelfCollectionActivity;
import com.pellezo.reader.ui.MySelfReleaseActivity;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;

public class RecommendMyFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	private LinearLayout issueBookList;
	private LinearLayout collectBookList;
	/**
	 * Both rows use this fragment as their click listener, and onClick tells them apart by view
	 * id.
	 */
	void initView(View v){
		issueBookList=(LinearLayout)v.findViewById(R.id.iIssueBooklistLayout);
		collectBookList=(LinearLayout)v.findViewById(R.id.iCollectBooklistLayout);
		issueBookList.setOnClickListener(this);
		collectBookList.setOnClickListener(this);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iIssueBooklistLayout:
			// a logged-in user opens the list, otherwise the login screen
			if(PelleZoApp.session.user != null){
				getActivity().startActivity(new Intent(getActivity(), MySelfReleaseActivity.class));
			}else{
				getActivity().startActivity(new Intent(getActivity(),ActivityAccountLogin.class));
			}
			break;
		case R.id.iCollectBooklistLayout:
			// The session's user decides between the collection screen and login, as for the
			// published lists.
			if(PelleZoApp.session.user != null){
				getActivity().startActivity(new Intent(getActivity(), MySelfCollectionActivity.class));
			}else{
				getActivity().startActivity(new Intent(getActivity(),ActivityAccountLogin.class));
			}
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh view is inflated on each call; no root view is kept between calls.
		View v = inflater.inflate(R.layout.book_recommend_my, null);
		initView(v);
		return v;
	}
}
