/*
 * On a boot-completed broadcast, calls NotificationScheduler.rescheduleAll to set the reminders
 * again. Other actions, a null intent or a null context are ignored.
 */
package com.weldera.cynedor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notify.NotificationScheduler;

import kotlin.jvm.internal.Intrinsics;

public final class BootDoneReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ((intent != null ? (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_BOOT_COMPLETED) ? intent : null) : null) != null &&
				context != null) {
			NotificationScheduler scheduler = new NotificationScheduler(context);
			scheduler.rescheduleAll();
		}
	}
}
