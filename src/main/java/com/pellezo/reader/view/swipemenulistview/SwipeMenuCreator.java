package com.pellezo.reader.view.swipemenulistview;

/**
 * Fills the menu that a row reveals when swiped; called once for each new row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
