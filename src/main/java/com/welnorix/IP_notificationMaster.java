package com.welnorix;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

// Posts the game's notifications; each carries its own payload, which its tap hands to the game:
// IP_master's notification fields, ipcall 1 and calltype 2, then the game activity's onBackPressed.
public class IP_notificationMaster extends BroadcastReceiver {

	public static int notification_small_icon;
	/**
	 * Ids restart at 1 in every process. Posting with an id that is still showing replaces that
	 * notification.
	 */
	private static int lastNotificationId = 0;

	public static void sendNotification(String functionName, String userDefaultKey, String userDefaultValue, String title, String msg, String notifType, String imgName, String iconName, String param1, String param2, String param3) {
		// Needs IP_adMaster's game activity to be set.
		Context context = IP_adMaster.yourMainActivityThatCallsWelnoRix.getApplicationContext();
		int notificationId = ++lastNotificationId;

		Intent tapIntent = new Intent(context, IP_notificationMaster.class);
		tapIntent.putExtra("notificationType", notifType).putExtra("notificationFunctionName", functionName)
				.putExtra("notificationUserDefaultKey", userDefaultKey).putExtra("notificationUserDefaultValue", userDefaultValue)
				.putExtra("notificationParam1", param1).putExtra("notificationParam2", param2).putExtra("notificationParam3", param3);
		// Its own request code keeps each notification's payload apart
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, tapIntent, 0);

		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(notification_small_icon)
				.setContentTitle(title).setContentText(msg).setAutoCancel(true).setContentIntent(contentIntent);
		Resources res = context.getResources();
		// getIdentifier gives 0 when no drawable has that name, for example an empty name. In that
		// case the notification gets no large icon.
		int iconId = res.getIdentifier(iconName, "drawable", context.getPackageName());
		if (iconId != 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(res, iconId));
		}
		// As with the icon, an unknown or empty image name gives a plain notification with no big
		// picture.
		int imgId = res.getIdentifier(imgName, "drawable", context.getPackageName());
		if (imgId != 0) {
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(res, imgId)).setSummaryText(msg));
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, builder.build());
	}

	// The tap of a notification
	@Override
	public void onReceive(Context context, Intent intent) {
		IP_master.notificationType = intent.getStringExtra("notificationType");
		IP_master.notificationFunctionName = intent.getStringExtra("notificationFunctionName");
		IP_master.notificationUserDefaultKey = intent.getStringExtra("notificationUserDefaultKey");
		IP_master.notificationUserDefaultValue = intent.getStringExtra("notificationUserDefaultValue");
		IP_master.notificationParam1 = intent.getStringExtra("notificationParam1");
		IP_master.notificationParam2 = intent.getStringExtra("notificationParam2");
		IP_master.notificationParam3 = intent.getStringExtra("notificationParam3");
		// The game activity's onBackPressed hands these to the engine. Afterwards ipcall is back
		// to 0, notificationFunctionName is "NONE" and the params are "".
		IP_master.ipcall = 1;
		IP_master.calltype = 2;

		Activity game = IP_adMaster.yourMainActivityThatCallsWelnoRix;
		// No game activity once the process was killed: the launcher starts the game anew
		Intent toFront = game != null ? new Intent(context, game.getClass())
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// A receiver's context is not an activity, so NEW_TASK is needed. REORDER_TO_FRONT brings
		// back the running game instead of stacking a second one.
		toFront.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(toFront);
		if (game != null) {
			// With no game, the payload stays in IP_master until the newly started game's
			// onBackPressed.
			game.onBackPressed();
		}
	}
}
