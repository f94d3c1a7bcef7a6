package com.pellezo.reader.fragment;

import okhttp3.Call;

import com.pellezo.reader.bean.novel.NovelClassifyData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.PreferenceHelper;

import java.util.List;

class StoreClassifyCallback extends RspCallback<List<NovelClassifyData>> {
    final StoreClassifyFragment classifyFragment;


    StoreClassifyCallback(StoreClassifyFragment fragment) {
        super();
        classifyFragment = fragment;
    }

    /**
     * The response is parsed first and then cached under "StoreClassifyFragment", only when it
     * replaced the shown list, so an error reply never overwrites a good cached copy.
     */
    @Override
    public void onSuccess(String response) {
        if (classifyFragment.syncFrom(response))
            PreferenceHelper.putString("StoreClassifyFragment", response);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // Failure closes the dialog and ends both the refresh and load-more states.
        super.onFailure(call, e);
        classifyFragment.closeDialog();
        classifyFragment.mRefreshAndLoadMoreView.setRefreshing(false);
        classifyFragment.mLoadMoreListView.onLoadComplete();
    }
}
