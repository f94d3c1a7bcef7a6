/*
 * Handles the version-check response: when the top-level status is 1 it turns data.android.new
 * into an integer version code and compares it with currentVersion. A higher code opens the update
 * dialog with the info text, file URL and a force flag; otherwise a toast saying the app is up to
 * date appears only when checkType is 1. Any parse or lookup failure is swallowed.
 */
package com.pellezo.reader.book;

import com.zhy.http.okhttp.callback.StringCallback;

import android.content.Context;
import android.widget.Toast;

import com.pellezo.reader.utils.AppUtils;

import okhttp3.Call;

import org.json.JSONObject;

final class VersionCheckCallback extends StringCallback {
        final int currentVersion;
        final Context context;
        final int checkType;

        VersionCheckCallback( int currentVersion, Context context, int checkType) {
            this.currentVersion = currentVersion;
            this.context = context;
            this.checkType = checkType;
        }

        @Override
        public void onResponse(String response) {
            try {
                int newVersionCode;
                JSONObject json = new JSONObject(response);
                // Missing data or android objects throw here and end in the outer catch with
                // nothing shown.
                if (json.optInt("status") == 1) {
                    JSONObject android = json.optJSONObject("data").optJSONObject("android");
                    String isForce = android.optString("isForce");
                    String newVersion = android.optString("new");
                    String fileUrl = android.optString("file");
                    String info = android.optString("info");
                    // An absent or empty version string counts as 1.
                    if (newVersion == null || newVersion.equals("")) {
                        newVersion = "1";
                    } else {
                        newVersion = newVersion.trim();
                    }
                    // Version code from the string: "3.7" (one dot) floors to 3, "3.7.1" takes its
                    // first part 3, falling back to 1 if that part is not numeric, and "5" parses
                    // directly.
                    if (newVersion.indexOf(".") != -1) {
                        if (newVersion.split("\\.").length == 2) {
                            newVersionCode = (int) Math.floor(Float.parseFloat(newVersion));
                        } else {
                            try {
                                newVersionCode = Integer.parseInt(newVersion.split("\\.")[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                                newVersionCode = 1;
                            }
                        }
                    } else {
                        newVersionCode = Integer.parseInt(newVersion);
                    }
                    if (newVersionCode > this.currentVersion) {
                        // isForce counts as forced only for "yes", in any letter case.
                        AppUtils.showUpdateDialog(this.context, "yes".equalsIgnoreCase(isForce), info, fileUrl);
                    } else if (this.checkType == 1) {
                        Toast.makeText(this.context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Call call, Exception exception) {

        }
    }
