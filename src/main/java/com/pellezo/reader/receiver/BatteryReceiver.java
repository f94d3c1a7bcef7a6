/*
 * Broadcast receiver that turns a battery intent's level and scale extras into a percentage and
 * pushes it to its ViewPhoneBattery.
 */
package com.pellezo.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellezo.reader.book.view.ViewPhoneBattery;

public class BatteryReceiver extends BroadcastReceiver {

	ViewPhoneBattery batteryView;

	public BatteryReceiver(ViewPhoneBattery view) {
		batteryView = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		// Multiplying before dividing keeps integer precision; for example, level 3 with scale 4
		// gives 300 / 4 = 75.
		batteryView.update(level * 100 / scale);

	}
}
