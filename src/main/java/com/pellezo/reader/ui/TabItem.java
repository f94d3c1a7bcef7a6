/*
 * Describes one bottom tab of the main activity: its two icons, its title resource and its
 * fragment class. createView inflates the tab's view once and caches it, setSelected swaps the
 * icon and text colour, and getTitle resolves the title lazily. TabChangeListener compares tab ids
 * with getTitle, so tab ids must equal these titles for the selection to show.
 */
package com.pellezo.reader.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.reader.R;

class TabItem {
    public TextView text;
    public View view;
    public ImageView icon;
    public Class<? extends Fragment> fragmentClass;
    final MainActivity activity;

    public TabItem(MainActivity mainActivity, int normalIcon, int selectedIcon, int title, Class fragment) {
        activity = mainActivity;
        normalIconRes = normalIcon;
        selectedIconRes = selectedIcon;
        titleRes = title;
        fragmentClass = fragment;
    }

    private int normalIconRes;
    private int selectedIconRes;
    /**
     * A value of 0 means the tab has no title. The text view is then hidden, its colour is never
     * changed, and getTitle returns an empty string.
     */
    private int titleRes;
    private String cachedTitle;

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public void setSelected(boolean selected) {
        // icon and text stay null until createView runs, so calling setSelected before that
        // changes nothing.
        if (icon != null) {
            if (selected) {
                icon.setImageResource(selectedIconRes);
            } else {
                icon.setImageResource(normalIconRes);
            }
        }
        if (text != null && titleRes != 0) {
            if (selected) {
                text.setTextColor(activity.getResources().getColor(R.color.main_botton_text_select));
            } else {
                text.setTextColor(activity.getResources().getColor(R.color.main_bottom_text_normal));
            }
        }
    }
    

    public String getTitle() {
        String title;
        if (titleRes == 0) {
            title = "";
        } else {
            // The string is resolved once and then cached. An empty result is looked up again on
            // the next call.
            if (TextUtils.isEmpty(cachedTitle)) {
                cachedTitle = activity.getString(titleRes);
            }
            title = cachedTitle;
        }
        return title;
    }


    public View createView() {
        // The view is built only on the first call. Later calls return the same instance with the
        // state it has by then.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.view_tab_page, null);
            icon = (ImageView) view.findViewById(R.id.tab_icon);
            text = (TextView) view.findViewById(R.id.tab_text);
            if (titleRes == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(getTitle());
            }

            // A new view always starts with the normal icon. The selected look comes only from
            // setSelected.
            icon.setImageResource(normalIconRes);
        }
        return view;
    }
}
