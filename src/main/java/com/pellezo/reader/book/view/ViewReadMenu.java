/*
 * Main reading menu bar that sends clicks on its items to BookReadActivity actions, so its context
 * must be that activity. Only the (Context, AttributeSet) constructor inflates the layout, wires
 * listeners and sets the orientation label; the other two leave every view field null. The
 * day/night item flips the "nightMode" preference, tells the activity and relabels itself. The
 * "more" icon shows a ReadMenuMorePopup that is created once and reused. siteId and novelid come
 * from initBook and are read by that popup.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.book.ui.BookSettingActivity;
import com.pellezo.reader.utils.PreferenceHelper;

public class ViewReadMenu extends LinearLayout implements View.OnClickListener {
	/**
	 * Package-visible so ReadMenuMorePopup can pass them on to caching and to the bookmark
	 * manager.
	 */
	String siteId, novelid;
	Context context;
	private LinearLayout 
	menu_book_contents,
	menu_progress,
	day_night_switch_or_luminance_set,menu_rotate_screen,menu_read_setting,menu_read_bg,menu_font;
	private TextView mCacheValueTxt;
	private TextView mBookMarkTxt;
	private ImageView mDayNightImage;
	private TextView mDayNightTxt;
	private ImageView mMoreMenu;
	private LinearLayout auto_read;
	private TextView menu_screen_text,changeSourceTV;
	private ImageView bnBack;
	private ImageView bnInfoTranscoding;
	private ImageView readError,downloadIMG;
	/**
	 * Created on the first "more" click; the popup also dismisses itself through this field.
	 */
	ReadMenuMorePopup mMoreMenuPopView;
	
	public ViewReadMenu(Context context) {
		// No inflation here, so this instance has no child views.
		super(context);
	}
	
	public ViewReadMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setListener();
		// initText casts the context, so the activity must already be a BookReadActivity at
		// inflation time.
		initText();
	}
	
	public ViewReadMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void changeSource() {
		((BookReadActivity) context).showAllSources();
	}
	
	private void changeLuminance(){
		// Reads the old value and stores its inverse. If it was true (night), the preference
		// becomes false, the activity gets false, and the label switches to normal mode.
		boolean state=PreferenceHelper.getBoolean("nightMode", false); 
		PreferenceHelper.putBoolean("nightMode", !state);
		((BookReadActivity)context).updateBookPage(5, 0, !state);
		setNightOrNormalState(state ?  BookPageFactory.ReadMode.normal : BookPageFactory.ReadMode.night);
	}
	
	private void toSet(){
		Intent i=new Intent(context,BookSettingActivity.class);
		context.startActivity(i);
	}
	
	void init(Context context) {
		this.context = context;
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.view_read_menu, this, true);
		this.menu_book_contents=(LinearLayout) view.findViewById(R.id.menu_book_contents);
		this.menu_progress=(LinearLayout)view.findViewById(R.id.menu_progress);
		this.day_night_switch_or_luminance_set=(LinearLayout)view.findViewById(R.id.day_night_switch_or_luminance_set);
		this.mDayNightImage = (ImageView) view.findViewById(R.id.iconMenuDayNight);
		this.mDayNightTxt = (TextView) view.findViewById(R.id.textMenuDayNight);
		this.menu_rotate_screen=(LinearLayout)view.findViewById(R.id.menu_rotate_screen);
		this.auto_read=(LinearLayout)view.findViewById(R.id.auto_read);
		// Shares its id with the popup's change-source button, and the id is handled here in
		// onClick.
		this.changeSourceTV = (TextView)view.findViewById(R.id.view_readmenu_popview_chage_source);
		
		this.menu_font=(LinearLayout)view.findViewById(R.id.menu_font);
		this.menu_read_bg=(LinearLayout)view.findViewById(R.id.menu_read_bg);
		this.menu_read_setting=(LinearLayout)view.findViewById(R.id.menu_read_setting);
		this.menu_screen_text=(TextView)view.findViewById(R.id.menu_screen_text);
		
		this.bnBack = (ImageView)view.findViewById(R.id.bnBack);
		this.bnInfoTranscoding = (ImageView)view.findViewById(R.id.bnInfoTranscoding);
		this.readError = (ImageView)view.findViewById(R.id.readError);
		this.downloadIMG=(ImageView)view.findViewById(R.id.menu_download);
		
		this.mCacheValueTxt = (TextView) view.findViewById(R.id.view_read_menu_cache_txt);
		this.mBookMarkTxt = (TextView)view.findViewById(R.id.view_readmenu_popview_add_bookmark);
		this.mMoreMenu = (ImageView)view.findViewById(R.id.view_read_menu_more);
	}

	public void initBook(String siteId, String novelid) {
		this.siteId = siteId;
		this.novelid = novelid;
	}
	
	void initText(){
		// The label names the orientation a tap will switch to: "横屏" (landscape) unless the
		// activity is already landscape.
		if(((BookReadActivity)context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			this.menu_screen_text.setText("横屏");
		}else{
			this.menu_screen_text.setText("竖屏");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnBack:
			((BookReadActivity)context).showIsSaveBookDialog();
			break;
		case R.id.view_readmenu_popview_chage_source:
			changeSource();
			break;
			
		case R.id.view_readmenu_popview_add_bookmark:
			((BookReadActivity)context).checkBookMark();
			break;
		case R.id.view_read_menu_more:
			// Created lazily once and reused on later clicks.
			if (mMoreMenuPopView == null) {
				mMoreMenuPopView = new ReadMenuMorePopup(this);
			}
			// Anchors the popup below the more icon.
			mMoreMenuPopView.showAsDropDown(mMoreMenu);
			break;
			
		case R.id.auto_read:
			((BookReadActivity)context).startAutoRead();
			break;
		case R.id.menu_read_bg:
			((BookReadActivity)context).showBackgroundSetView();
			break;
		case R.id.menu_read_setting:
			toSet();
			break;
		case R.id.menu_rotate_screen:
			rotateScreen();
			break;
		case R.id.menu_book_contents:
			((BookReadActivity)context).showAllDirs();
			break;
		case R.id.menu_progress:
			((BookReadActivity)context).showProgressSetView();
			break;
		case R.id.day_night_switch_or_luminance_set:
			changeLuminance();
			break;
		case R.id.menu_font:
			((BookReadActivity)context).showFontSetView();
			break;
		default:
			break;
		}
	}
	
	void rotateScreen(){
		// Any orientation other than landscape, including unspecified, switches to landscape;
		// landscape switches to portrait. The label then names the opposite orientation.
		if(((BookReadActivity)context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			((BookReadActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			menu_screen_text.setText("竖屏");
			
		}else{
			((BookReadActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			menu_screen_text.setText("横屏");
		}
	}
	
	public void setNightOrNormalState(BookPageFactory.ReadMode mode){
		// The text and icon show the mode a tap will switch to: in night mode they offer normal,
		// otherwise night.
		if(mode == BookPageFactory.ReadMode.night){
			this.mDayNightTxt.setText("正常");
			this.mDayNightImage.setImageResource(R.drawable.ic_menu_mode_normal_normal);
		}else{
			this.mDayNightTxt.setText("夜间");
			this.mDayNightImage.setImageResource(R.drawable.ic_menu_mode_night_normal);
		}
	}
	
	public void setBookMarkState(boolean state) {
		// Selected state lets the bookmark item's state-based drawables reflect whether the page
		// is bookmarked.
		this.mBookMarkTxt.setSelected(state);
	}
	
	void setListener() {
		this.menu_book_contents.setOnClickListener(this);
		this.menu_progress.setOnClickListener(this);
		this.day_night_switch_or_luminance_set.setOnClickListener(this);
		this.menu_rotate_screen.setOnClickListener(this);
		this.auto_read.setOnClickListener(this);
		this.changeSourceTV.setOnClickListener(this);
		this.menu_font.setOnClickListener(this);
		this.menu_read_bg.setOnClickListener(this);
		this.menu_read_setting.setOnClickListener(this);
		this.bnBack.setOnClickListener(this);	
		this.bnInfoTranscoding.setOnClickListener(this);
		this.readError.setOnClickListener(this);
		this.downloadIMG.setOnClickListener(this);
		this.mBookMarkTxt.setOnClickListener(this);
		this.mMoreMenu.setOnClickListener(this);
	}
	
	public void setCacheValue(String value) {
		// A null or empty value leaves the current text and visibility unchanged, and nothing here
		// hides the label again once it is shown.
		if (!TextUtils.isEmpty(value)) {
			if (this.mCacheValueTxt.getVisibility() == View.GONE) {
				this.mCacheValueTxt.setVisibility(View.VISIBLE);
			}
			this.mCacheValueTxt.setText(value);
		}
	}
}
