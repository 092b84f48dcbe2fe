/*
 * Posts one status-bar notification carrying a message that root.scheduleUnlockItemNotification
 * placed in the alarm intent, but only while root.isAppInForeground is false, so nothing appears
 * while the game is visible. The message text passes from onStartCommand to showNotification
 * through a field. Tapping the notification opens the root activity.
 */
package com.calvirix.root;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

public class UnlockedItemNotificationService extends Service {
	
	private String notificationMessage;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can be handed a null intent; in that case nothing is read or shown.
		if(intent != null) {
			notificationMessage = intent.getExtras().getString("message");
			if(!root.isAppInForeground) {
				showNotification();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	public void showNotification(){
		
		// Icon, layout, view id and header string are all looked up by name at run time, so
		// renaming any of those resources yields id 0 here rather than a compile error.
		int imgAppIconId = getResources().getIdentifier("app_icon", "drawable", getBaseContext().getPackageName());
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(imgAppIconId, notificationMessage,
		System.currentTimeMillis());
		
		// Auto-cancel removes the notification from the bar once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		int layoutId = getResources().getIdentifier("notification_content", "layout", getBaseContext().getPackageName());
		int lblNotificationContentId = getResources().getIdentifier("lblNotificationContent", "id", getBaseContext().getPackageName());
		
		RemoteViews view = new RemoteViews(getPackageName(), layoutId);
		view.setImageViewResource(lblNotificationContentId,imgAppIconId);
		notification.contentView = view;
		
		Intent notificationIntent = new Intent(getBaseContext(), root.class);
		PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, 0);
		int notifcationHeaderId = getResources().getIdentifier("notifcationHeader", "string", getBaseContext().getPackageName());
		notification.setLatestEventInfo(getBaseContext(), getString(notifcationHeaderId),
		notificationMessage, contentIntent);
		// The fixed id means a newer unlock notification replaces an older one instead of stacking
		// beside it.
		notificationManager.notify(970979, notification);
		
		// Stop service
		this.stopSelf();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
