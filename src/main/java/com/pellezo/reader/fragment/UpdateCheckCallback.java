/*
 * Parses the update-check reply with UpdateCheckTypeToken. Status 1 with data fills
 * BookShelfFragment's shared novelMap. Status 1 without data, or any other status, shows a toast
 * and returns; a null parse result shows nothing. On every path, including parse exceptions and
 * the early return, the finally block closes the fragment's refresh. onFailure also closes it
 * after the base handling, so the indicator is released whether the request succeeds or fails.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelBean;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the update check reply. It stores each novel's latest data in the fragment's novelMap,
 * keyed by novel id, then sends message 1 to the fragment's handler.
 */
class UpdateCheckCallback extends RspCallback<List<NovelMainData>> {

    final BookShelfFragment fragment;

    UpdateCheckCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(String response) {
		// Exceptions, including Gson's JsonSyntaxException for a malformed body, are only printed;
		// the finally block still runs.
		try {
			Gson gson = GsonUtils.createGson();
			RspBase<List<NovelMainData>> datas = gson
					.fromJson(response, new UpdateCheckTypeToken(this).getType());

			if (datas != null && datas.getStatus() == 1	&& datas.getData() != null) {
				List<NovelMainData> list = datas.getData();
				for (int i = 0; i < list.size(); i++) {
					NovelMainData mainData = list.get(i);
					if (mainData != null) {
						NovelBean novel = mainData.getNovel();
						// Every entry with a null novel shares this one fallback key, so later
						// such entries replace earlier ones in the map.
						String key;
						if (novel != null) {
							key = novel.getId();
						} else {
							key = "";
						}
						// An entry with no last chapter is stored without this log line.
						if (mainData.getLast() != null)
							AppLogger.logInfo("novelid  = "
									+ key
									+ " newlastid = "
									+ list.get(i).getLast().getId()
									+ " newlastTime = "
									+ list.get(i).getLast().getTime());
						// The map is created on first use and kept across calls. Entries from
						// earlier checks stay unless the same key replaces them, and a duplicate
						// id within one reply keeps the last entry.
						if (this.fragment.novelMap == null)
							this.fragment.novelMap = new HashMap<String, NovelMainData>();
						this.fragment.novelMap.put(key, mainData);
					}
				}
			} else {
				// Status 1 without data and a non-1 status each get their own short toast.
				if (datas != null && datas.getStatus() == 1
						&& datas.getData() == null) {
					Toast.makeText(this.fragment.context,
							"sorry,检测书的更新章节接口，无返回数据", Toast.LENGTH_SHORT).show();
				} else if (datas != null && datas.getStatus() != 1) {
					Toast.makeText(this.fragment.context,
							"检测书的更新章节接口执行失败,请重试",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			// Message 1 is sent only when the map holds at least one entry, and that entry may be
			// left over from an earlier check.
			if (this.fragment.novelMap == null || this.fragment.novelMap.isEmpty())
				return;
			this.fragment.handler.sendEmptyMessage(1);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.fragment.closeRefresh();
		}
	}

    /**
     * Closing here as well means the refresh indicator stops on failure, just as the finally block
     * stops it on success.
     */
    @Override
    public void onFailure(Call call, Exception e) {
		super.onFailure(call, e);
		this.fragment.closeRefresh();
	}
}
