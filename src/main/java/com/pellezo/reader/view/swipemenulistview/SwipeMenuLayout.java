/*
 * Lays out one list row as the caller's content view at full width, with a row of menu buttons
 * just past its right edge, both shifted left by openWidth. The buttons are built once from the
 * menu's items, each as wide as its item and as tall as the content. setOpenWidth clamps the shift
 * to 0..menu width and requests a layout. A button tap closes the row, then tells the list's
 * listener the row's position, the menu and the button's index.
 */
package com.pellezo.reader.view.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row: the adapter's view, with the menu buttons laid out to its right. openWidth shifts both
 * left, from 0 (closed) to the menu's width (open).
 */
class SwipeMenuLayout extends ViewGroup {

    final SwipeMenuListView listView;
    final SwipeMenu menu;
    final LinearLayout menuView;
    View contentView;
    /**
     * Set by the adapter each time the row is bound.
     */
    int position;
    /**
     * Pixels the row is shifted left: 0 is closed, menuWidth() is fully open.
     */
    int openWidth;

    SwipeMenuLayout(SwipeMenuListView listView, SwipeMenu menu, View contentView) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            ImageView button = new ImageView(getContext());
            button.setBackground(item.background);
            button.setScaleType(ImageView.ScaleType.CENTER);
            // 0 means no icon, so only the background shows.
            if (item.icon != 0) {
                button.setImageResource(item.icon);
            }
            button.setOnClickListener(new MenuItemClickListener(this, i));
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
        // Index 0 keeps the content first among the children, ahead of menuView.
        setContent(contentView);
    }

    void setContent(View view) {
        // If the adapter returned the same view, nothing is removed or added.
        if (view != contentView) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            addView(view, 0);
        }
    }

    int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.items) {
            width += item.width;
        }
        return width;
    }

    void setOpenWidth(int width) {
        // Clamped to the menu: with two 90 px items the menu is 180 px, so 250 becomes 180 and -20
        // becomes 0.
        openWidth = Math.max(0, Math.min(width, menuWidth()));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // A fixed positive height in the content's params is kept; otherwise the content picks its
        // own height, which the row then takes.
        int childHeightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        int height = contentView.getMeasuredHeight();
        // The menu is as wide as its items and as tall as the content.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Both children move left together: with width 720 and openWidth 180, the content spans
        // -180..540 and the menu 540..720.
        contentView.layout(-openWidth, 0, width - openWidth, contentView.getMeasuredHeight());
        menuView.layout(width - openWidth, 0, width - openWidth + menuView.getMeasuredWidth(), b - t);
    }

    static class MenuItemClickListener implements OnClickListener {
        final SwipeMenuLayout layout;
        final int index;

        MenuItemClickListener(SwipeMenuLayout layout, int index) {
            this.layout = layout;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Closes the row before telling the listener.
            layout.setOpenWidth(0);
            if (layout.listView.menuItemClickListener != null) {
                layout.listView.menuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
            }
        }
    }
}
