package com.calvirix.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.common.GlobalVariables;
import com.common.MySharedPreference;
import com.common.NotificationService;
import com.welnorix.IP_adMaster;
import com.welnorix.IP_master;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.time.Instant;

public class NotificationsTest extends GameTest {

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
		return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	/** The alarm goes off: Android starts the service it names. */
	private void fire(ShadowAlarmManager.ScheduledAlarm alarm, Class<? extends Service> service) {
		// The alarm's intent must name the service before the test starts the service itself.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(service.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
	}

	@Test
	public void tappedNotificationHandsItsOwnPayloadToTheGame() throws Exception {
		launch();
		// Arguments: function, key, value, title, text, type, image, icon, param1 to param3. Empty
		// image and icon names give a plain notification.
		callFromEngine("sendNotification", "giveCoins", "coins", "100", "Free coins", "Tap to collect 100 coins", "reward", "", "", "a1", "b1", "c1");
		callFromEngine("sendNotification", "openShop", "shop", "1", "Sale", "Rifles at half price", "offer", "", "app_icon", "a2", "b2", "c2");
		assertEquals(2, notifications().size());
		// The second notification's tap must carry its own payload, not the first one's.
		Notification sale = notifications().getAllNotifications().get(1);
		assertEquals("Sale", shadowOf(sale).getContentTitle());
		assertEquals("Rifles at half price", shadowOf(sale).getContentText());

		sale.contentIntent.send();
		idleMainLooper();
		assertEquals(root.class, Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName()));
		// The engine receives type, function, key, value, then the three params.
		assertEquals(1, engineCalls("nativeOurcallFromGCM(offer, openShop, shop, 1, a2, b2, c2)"));
		assertEquals("NONE", IP_master.notificationFunctionName);
		assertEquals("", IP_master.notificationParam3);
		assertEquals(0, IP_master.ipcall);
	}

	@Test
	public void notificationTappedAfterTheProcessWasKilledStartsTheGame() throws Exception {
		launch();
		callFromEngine("sendNotification", "giveCoins", "coins", "100", "Free coins", "Tap to collect 100 coins", "reward", "", "", "a1", "b1", "c1");
		Field gameActivity = IP_adMaster.class.getDeclaredField("yourMainActivityThatCallsWelnoRix");
		gameActivity.setAccessible(true);
		// Clearing the static field stands for a new process that holds no game activity.
		gameActivity.set(null, null); // a new process holds no game activity

		notifications().getAllNotifications().get(0).contentIntent.send();
		idleMainLooper();
		assertEquals(root.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("giveCoins", IP_master.notificationFunctionName);
		// The game started anew hands the payload to the engine
		gameActivity.set(null, game);
		game.onBackPressed();
		assertEquals(1, engineCalls("nativeOurcallFromGCM(reward, giveCoins, coins, 100, a1, b1, c1)"));
	}

	@Test
	public void unlockedItemIsNotifiedOnlyInTheBackground() throws Exception {
		launch();
		long now = Instant.now().toEpochMilli();
		// The format is "text#seconds". The later call replaces the earlier alarm, so 30 s gives a
		// trigger at now + 30000 ms, checked within 5 s.
		callFromEngine("scheduleUnlockItemNotification", "Pistol unlocked#10");
		callFromEngine("scheduleUnlockItemNotification", "Sniper rifle unlocked#30");
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		assertTrue(Math.abs(alarm.triggerAtTime - now - 30_000) < 5_000);

		fire(alarm, UnlockedItemNotificationService.class);
		// No notification is posted while the game is in the foreground.
		assertEquals(0, notifications().size());

		// Pause and stop put the game in the background.
		controller.pause().stop();
		fire(alarm, UnlockedItemNotificationService.class);
		assertEquals("Sniper rifle unlocked", shadowOf(notifications().getNotification(970979)).getContentText());
	}

	@Test
	public void dailyReminderIsForTheStoredDayOnlyInTheBackground() throws Exception {
		launch();
		// The day counter 3 is stored, and a repeating alarm is set at NOTIFICATIN_INTERVAL.
		callFromEngine("setNotification", 3);
		assertEquals(3, MySharedPreference.getRewardCounter());
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		assertEquals(GlobalVariables.NOTIFICATIN_INTERVAL, alarm.getIntervalMs());

		fire(alarm, NotificationService.class);
		assertEquals(0, notifications().size());

		controller.pause().stop();
		fire(alarm, NotificationService.class);
		Notification reminder = notifications().getAllNotifications().get(0);
		// The text is formatted with the stored day, and a tap opens root.
		assertEquals(game.getString(com.calvirix.commando.combat.R.string.reminder_message, 3), shadowOf(reminder).getContentText());
		assertEquals(root.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
