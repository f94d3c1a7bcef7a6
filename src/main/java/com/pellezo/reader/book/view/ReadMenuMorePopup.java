/*
 * Drop-down popup shown by ViewReadMenu's "more" button with four actions: change source, cache
 * the book, open the luminance settings and open the bookmark manager. It reads the menu's
 * context, siteId and novelid; those ids are set by ViewReadMenu.initBook and are null until it
 * runs. After any click it dismisses itself through the menu's mMoreMenuPopView field.
 */
package com.pellezo.reader.book.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pellezo.reader.R;
import com.pellezo.reader.book.ui.BookMarkManagerActivity;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.utils.BookCacheManager;

class ReadMenuMorePopup extends PopupWindow implements View.OnClickListener{
	final ViewReadMenu menu;

	public ReadMenuMorePopup(ViewReadMenu menu) {
		this.menu = menu;
		// Inflated with a null root, so the layout stays detached until the popup shows it.
		View view = View.inflate(menu.getContext(), R.layout.view_readmenu_popview, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable set, so touching outside
		// closes it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		view.findViewById(R.id.view_readmenu_popview_chage_source).setOnClickListener(this);
		view.findViewById(R.id.view_readmenu_popview_download).setOnClickListener(this);
		view.findViewById(R.id.view_readmenu_popview_set).setOnClickListener(this);
		view.findViewById(R.id.view_readmenu_popview_addmark_manager).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_readmenu_popview_chage_source:
			((BookReadActivity)this.menu.context).showAllSources();
			break;
		case R.id.view_readmenu_popview_download:
			// Caching goes through the BookCacheManager singleton, keyed by the menu's site and
			// novel ids.
			BookCacheManager.getInstance().cacheBook(this.menu.context, this.menu.siteId, this.menu.novelid);
			break;
		case R.id.view_readmenu_popview_set:
			((BookReadActivity)this.menu.context).showLuminanceSetView();
			break;
		case R.id.view_readmenu_popview_addmark_manager:
			// Request code 2; the result comes back to the menu's activity in onActivityResult.
			Intent i = new Intent(this.menu.context, BookMarkManagerActivity.class);
			i.putExtra("siteId", this.menu.siteId);
			i.putExtra("novelid", this.menu.novelid);
			((Activity)this.menu.context).startActivityForResult(i, 2);
			break;
		default:
			break;
		}
		// Runs after every click, unknown ids included, and reaches this popup through the field
		// that ViewReadMenu assigns when it creates it.
		if (this.menu.mMoreMenuPopView != null && this.menu.mMoreMenuPopView.isShowing()) {
			this.menu.mMoreMenuPopView.dismiss();
		}
	}
}
