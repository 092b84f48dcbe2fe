package com.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvirix.commando.combat.R;
import com.calvirix.root.root;

// Started by the repeating alarm of root.setNotification: reminds the player of the day's reward
// while the game is in the background.
public class NotificationService extends Service {

	private static final int REMINDER_NOTIFICATION_ID = 970980;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!root.isAppInForeground) {
			MySharedPreference.initSharedPref(this);
			showReminder(MySharedPreference.getRewardCounter());
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	private void showReminder(int dayCounter) {
		String message = getString(R.string.reminder_message, dayCounter);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, root.class), 0);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.notifcationHeader)).setContentText(message)
				.setAutoCancel(true).setContentIntent(contentIntent).build();
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(REMINDER_NOTIFICATION_ID, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
