package com.pellezo.reader.view;

/**
 * Receives the page events that the indicator forwards from its pager.
 */
public interface IndicatorCallback {

    /**
     * Called when a new page becomes selected.
     *
     * @param position position index of the new selected page
     */
    void onPageSelected(int position);

    /**
     * Called when the current page is scrolled.
     *
     * @param position             Position index of the first page currently being displayed.
     * @param positionOffset       Offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    void onPageStateChanged(int state);

}
