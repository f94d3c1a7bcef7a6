package com.pellezo.reader.book.helper;

/**
 * 显示设置记录触发事件
 */
public interface BookPageAction {

    /**
     * 设置进度
     */
    void setReadProgress();

    /**
     * 更改背景图片
     */
    void setBgBitmap();

    /**
     * 设置字体大小
     */
    void setFontSize();

    /**
     * 设置字体颜色
     */
    void setFontColor();

    /**
     * 设置背景颜色
     */
    void setBgColor();

    /**
     * 设置夜间模式
     */
    void setNightMode();

}
