/*
 * Orders ImportListBean rows by their getFirstPinYin key: "@" (names containing .txt) first, then
 * "#" (names not starting with a letter), then A to Z by string comparison. Equal keys compare as
 * 0. For example keys "M", "#", "@", "B" sort to "@", "#", "B", "M".
 */
package com.pellezo.reader.ui.local_read;

import java.util.Comparator;

/**
 * 比较函数<ImportListBean>
 */
public class PinyinComparator implements Comparator<ImportListBean> {

    @Override
    public int compare(ImportListBean o1, ImportListBean o2) {
        int result = 0;
        if (!o2.getFirstPinYin().equals("#")
                || !o1.getFirstPinYin().equals("#")) {
            if (!o2.getFirstPinYin().equals("@")
                    || !o1.getFirstPinYin().equals("@")) {
                if (o2.getFirstPinYin().equals("#")
                        && o1.getFirstPinYin().equals("@")) {
                    result = -1;
                } else if (o2.getFirstPinYin().equals("@")
                        && o1.getFirstPinYin().equals("#")) {
                    result = 1;
                } else if (o2.getFirstPinYin().equals("#")
                        && !o1.getFirstPinYin().equals("@")
                        && !o1.getFirstPinYin().equals("#")) {
                    result = 1;
                } else {
                    result = o1.getFirstPinYin().compareTo(o2.getFirstPinYin());
                }
            }
        }
        return result;
    }
}
