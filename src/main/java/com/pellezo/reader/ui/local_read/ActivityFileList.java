/*
 * Lets the user browse external storage one folder at a time, showing subfolders and .txt files in
 * a sorted list with a letter index. initFilePath sets currentDir and lists its entries.
 * getFileName filters those names, getData turns them into ImportListBean rows, PinyinComparator
 * sorts them, and updateFile refreshes the adapter. Tapping a folder row or the parent button
 * re-enters initFilePath, and touching a letter in the side index scrolls through selectLetter.
 * realListData is the one list shared with the adapter, so it is refilled in place and never
 * replaced.
 */
package com.pellezo.reader.ui.local_read;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter.FileListAdapter;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.view.MyLetterListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地文件列表：浏览存储卡中的文件夹和txt文件
 */
public class ActivityFileList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View textEmptyListTip, bnParent;
    private TextView textDialog, tempPath, higherLevel, bnScan;
    private TextView importBookShelf;
    private ListView localReadListView;

    /**
     * Created on the first listing and reused afterwards; updateFile tests it for null to choose
     * between building it and notifying it.
     */
    private FileListAdapter localLvAdapter;
    // 分类显示所有遍历的文件夹和符合条件的txt文本
    private List<String> localAllList;
    private List checkedTxtList ;
    private MyLetterListView myLetterListView;

    /**
     * Rows backing the adapter, in PinyinComparator order; selectLetter and onItemClick index
     * straight into it by list position.
     */
    private List<ImportListBean> realListData;

    /**
     * Starts null so onCreate lists the external storage root; updateParentVisibility dereferences
     * it, so it must be set before updateParentVisibility runs.
     */
    private File currentDir = null;

    // 当前浏览的目录
    private File dynamicFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        initView();
        // null selects the external storage directory; any other argument lists that folder.
        initFilePath(currentDir);
    }

    /**
     * Must run before initFilePath, since getFileName clears localAllList and realListData and
     * needs them created.
     */
    private void initView() {
        bnScan = (TextView) findViewById(R.id.bnScanning);
        localReadListView = (ListView) findViewById(R.id.fileList);
        tempPath = (TextView) findViewById(R.id.tempPath);
        importBookShelf = (TextView) findViewById(R.id.bnImport);
        textEmptyListTip = findViewById(R.id.textEmptyListTip);
        higherLevel = (TextView) findViewById(R.id.gotoParent);
        bnParent = findViewById(R.id.bnParent);
        myLetterListView = (MyLetterListView) findViewById(R.id.myletter_listview);
        bnScan.setOnClickListener(this);
        bnParent.setOnClickListener(this);
        importBookShelf.setOnClickListener(this);
        localReadListView.setOnItemClickListener(this);

        localAllList = new ArrayList<String>();
        checkedTxtList = new ArrayList() ;
        realListData = new ArrayList<ImportListBean>();

        textDialog = (TextView) findViewById(R.id.textDialog);
        myLetterListView
                .setOnTouchingLetterChangedListener(new FileListLetterListener(
                        this));
    }

    //initData  adapter 数据的填充
    private List<ImportListBean> getData(List<String> list) {
        // Each name yields one row whose getFirstPinYin key drives sorting and the letter index.
        // Any name containing .txt gets "@", a name whose first character uppercases to A–Z gets
        // that letter, and any other name gets "#". For example "music" becomes "M", "01notes"
        // becomes "#" and "book.txt" becomes "@".
        List<ImportListBean> sourceDataList = new ArrayList<ImportListBean>();
        for (int i = 0; i < list.size(); i++) {
            ImportListBean sourceModel = new ImportListBean();
            if ((list.get(i)).contains(".txt")) {
                sourceModel.setName(list.get(i));
                sourceModel.setPinYin("");
                sourceModel.setFirstPinYin("@");
            } else {
                String pinyin = (list.get(i)).substring(0, 1);
                // 正则表达式，判断首字母是否是英文字母
                pinyin = pinyin.toUpperCase();
                sourceModel.setName(list.get(i));
                sourceModel.setPinYin("");
                if (pinyin.matches("[A-Z]")) {
                    sourceModel.setFirstPinYin(pinyin);
                } else {
                    sourceModel.setFirstPinYin("#");
                }
            }

            sourceDataList.add(sourceModel);
        }
        return sourceDataList;
    }

    private void getFileName(File[] files) {
        localAllList.clear();
        for (File singleFile : files) {
            // Keeps directories whose names do not start with a dot, plus any other entry whose
            // name ends in .txt.
            if (singleFile.isDirectory() & !singleFile.getName().startsWith(".")) {
                String singleFileName = singleFile.getName();
                localAllList.add(singleFileName);
            } else {
                String singleFileName = singleFile.getName();
                if (singleFileName.endsWith(".txt")) {
                    localAllList.add(singleFileName);
                }
            }
        }
        // The list is refilled in place, since the adapter holds this same list.
        realListData.clear();
        realListData.addAll(getData(localAllList));
        // 根据a-z进行排序源数据
        Collections.sort(realListData, new PinyinComparator());
        // Runs after the sort so the adapter sees the rows in final order; Collections.sort is
        // stable, so rows with the same key keep the order listFiles gave.
        updateFile();
    }

    /**
     * 判断路径
     */

    private void updateParentVisibility() {
        if (currentDir.getAbsolutePath().equals("/")) {
            higherLevel.setVisibility(View.GONE);
        } else {
            higherLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 遍历文本文件
     */
    private void initFilePath(File file) {
        currentDir = file == null ? Environment.getExternalStorageDirectory() : file;
        if (currentDir != null) {
            updateParentVisibility();
            tempPath.setText(currentDir.getAbsolutePath());
            if (currentDir.getAbsolutePath() != null) {
                dynamicFile = new File(currentDir.getAbsolutePath());
                // listFiles returns null when the path is not a readable directory; the empty tip
                // is shown then, and realListData keeps the previous folder's rows.
                if (dynamicFile.listFiles() != null) {
                    textEmptyListTip.setVisibility(View.GONE);
                    localReadListView.setVisibility(View.VISIBLE);
                    File[] files = dynamicFile.listFiles();
                    // An empty directory shows the empty tip (updateFile).
                    getFileName(files);
                } else {
                    textEmptyListTip.setVisibility(View.VISIBLE);
                    localReadListView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateListVisibility() {
        // Picks between the empty tip and the list from the adapter's row count, so it must run
        // after the adapter has the new rows.
        if (localLvAdapter.getCount() == 0) {
            textEmptyListTip.setVisibility(View.VISIBLE);
            localReadListView.setVisibility(View.GONE);
        } else {
            textEmptyListTip.setVisibility(View.GONE);
            localReadListView.setVisibility(View.VISIBLE);
        }
    }

    private void updateFile() {
        // The first call wraps realListData itself; later calls only notify, relying on
        // getFileName having refilled that same list.
        if (localLvAdapter == null && realListData != null) {
            this.localLvAdapter = new FileListAdapter(ActivityFileList.this, realListData);
            localReadListView.setAdapter(localLvAdapter);
        } else if (localLvAdapter != null) {
            localLvAdapter.notifyDataSetChanged();
        }
        updateListVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnScanning  :
                startActivity(new Intent(ActivityFileList.this, ActivityScanningFileList.class));
                break;
            case R.id.bnParent:
                // getParentFile returns null at the root, so the button does nothing there.
                if (currentDir.getParentFile() != null) {
                    initFilePath(currentDir.getParentFile());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tap on a folder lists that folder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row name is resolved against currentDir; taps on .txt rows take no action.
        File file = new File(currentDir, realListData.get(position).getName());
        if (file.isDirectory()) {
            initFilePath(file);
        }
    }

    /**
     * Moves the list to the first entry of the touched letter's section.
     */
    void selectLetter(String letter) {
        for (int i = 0; i < realListData.size(); i++) {
            // Rows are grouped by key after sorting, so the first match is the top of that
            // letter's section; with no match the list stays where it is.
            if (realListData.get(i).getFirstPinYin().equals(letter)) {
                localReadListView.setSelection(i);
                return;
            }
        }
    }
}
