/*
 * OK-button handler for cacheBook's no-network dialog; it opens the wireless settings through
 * AppUtils and starts no download.
 */
package com.pellezo.reader.utils;

import android.content.Context;

import com.pellezo.reader.view.OkListener;

class NetworkSettingsListener implements  OkListener{
	
	final BookCacheManager manager ;
	final Context context;
	NetworkSettingsListener(BookCacheManager manager, Context context) {
		this.manager = manager ;
		this.context = context ;
	}

	@Override
	public void onOk() {
		 AppUtils.openWirelessSettings(context);
	}

}
