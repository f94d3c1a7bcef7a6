package com.pellezo.reader.book.ui;

import android.os.Message;

import java.util.TimerTask;

class ReadTimerTask extends TimerTask {

	final BookReadActivity activity;

	ReadTimerTask(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Work is handed to the handler as message 256 instead of running on the timer thread.
		Message message = activity.handler.obtainMessage(256);
		activity.handler.sendMessage(message);
	}

}
