package com.pellezo.reader.book.ui;

import android.os.Message;

import com.pellezo.reader.common.MessageId;

import java.util.TimerTask;

class ReadTimerTask extends TimerTask {

	final BookReadActivity activity;

	ReadTimerTask(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Work is handed to the handler as UPDATE_CUR_TIME instead of running on the timer thread.
		Message message = activity.handler.obtainMessage(MessageId.UPDATE_CUR_TIME);
		activity.handler.sendMessage(message);
	}

}
