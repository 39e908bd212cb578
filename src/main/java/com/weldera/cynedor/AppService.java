package com.weldera.cynedor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.notify.NotificationScheduler;

public final class AppService extends IntentService {

	public AppService() {
		super("AppService");
	}

	public int startId = -1;

	@Override
	public void onHandleIntent(Intent intent) {
		NotificationScheduler notificationScheduler = new NotificationScheduler(this);
		notificationScheduler.rescheduleAll();
		stopSelf(startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Remembers the newest start id so the stopSelf call below ends the service only if no
		// later start request has arrived.
		this.startId = startId;
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Starts the service, which reschedules the reminder alarms; called after a note is saved,
	 * duplicated or deleted.
	 */
	public static void start(Context context) {
		context.startService(new Intent(context, AppService.class));
	}
}
