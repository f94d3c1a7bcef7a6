/*
 * A single shared list holds at most three ChapterContentCache tasks at a time. addTask starts
 * each accepted task through taskQue and shows a toast when the list is full. removeTask frees a
 * slot, and execTask calls taskQue again on every task still listed.
 */
package com.pellezo.reader.utils;

import android.widget.Toast;

import com.pellezo.reader.common.PelleZoApp;

import java.util.Vector;

/**
 * 章节缓存控制类
 */
public class ChapterCacheUtil {

    public static ChapterCacheUtil instance;
    private Vector<ChapterContentCache> taskCache = new Vector<ChapterContentCache>();
    private final int MAX_TASK = 3;

    private ChapterCacheUtil() {
    }

    public static ChapterCacheUtil getInstance() {
        if (instance == null) {
            instance = new ChapterCacheUtil();
        }
        return instance;
    }

    /**
     * 添加任务并且执行任务
     *
     * @return 是否添加成功
     */
    public boolean addTask(ChapterContentCache task) {
        boolean added = false;
        // A null task still takes one of the three slots but is never started.
        if (taskCache.size() < MAX_TASK) {
            taskCache.add(task);
            if (task != null) {
                task.taskQue();
            }
            added = true;
        } else {
            Toast.makeText(PelleZoApp.getInstance().getApplicationContext(), "并发下载的任务过多，请稍后再添加", Toast.LENGTH_SHORT).show();
        }
        return added;
    }

    /**
     * 移除任务
     */
    public void removeTask(ChapterContentCache task) {
        // A task must be removed here when it finishes, or its slot stays taken and later addTask
        // calls are refused.
        taskCache.remove(task);
        taskCache.trimToSize();
    }

    /**
     * 执行所有任务
     */
    public void execTask() {
        for (int i = 0; i < taskCache.size(); i++) {
            ChapterContentCache task = taskCache.get(i);
            if (task != null) {
                task.taskQue();
            }
        }
    }

}
