package com.calvirix.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.AdPopup;
import com.common.GlobalVariables;
import com.common.InAppManager;
import com.common.MySharedPreference;
import com.diwublog.AnalyticX.AnalyticXBridge;
import com.welnorix.IP_adUnitIDs;
import com.welnorix.IP_master;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class RootTest extends GameTest {

	@Test
	public void startShowsTheEngineAndHiddenPopupAndSetsUpTheGameOnce() {
		launch();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// Child 1 is a RelativeLayout. The popup inside it starts hidden.
		AdPopup popup = (AdPopup) ((RelativeLayout) content.getChildAt(1)).getChildAt(0);
		assertEquals(View.INVISIBLE, popup.getVisibility());
		// The reward counter is 1 after the first start.
		assertEquals(1, MySharedPreference.getRewardCounter());
		assertNotNull(InAppManager.mHelper);
		assertNotNull(IP_master.ipAdMaster);
		assertEquals("CVZ-ANDROID-1029", IP_adUnitIDs.APP_ID);

		AlarmManager alarmManager = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(GlobalVariables.NOTIFICATIN_INTERVAL, reminder.getIntervalMs());
		assertEquals("com.common.NotificationService", shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());

		// The second launch in the same test schedules nothing, so the reminder is set up only at
		// the first start.
		alarmManager.cancel(reminder.operation);
		launch();
		assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
	}

	@Test
	public void ourOtherGameInstalledIsRewardedAtStartAndResume() {
		launch();
		// Nothing is rewarded while the other game is not installed.
		assertEquals(0, engineCalls("nativeRewardUserForDownloadingOurOtherApplication()"));

		PackageInfo otherGame = new PackageInfo();
		otherGame.packageName = GlobalVariables.OUR_AD_PACKAGE_NAME;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(otherGame);
		launch();
		// Each launch rewards at start and at resume, giving 2. A pause and resume adds one more,
		// giving 3.
		assertEquals(2, engineCalls("nativeRewardUserForDownloadingOurOtherApplication()"));
		controller.pause().resume();
		assertEquals(3, engineCalls("nativeRewardUserForDownloadingOurOtherApplication()"));
	}

	@Test
	public void elapsedTimeIsSecondsSinceBoot() throws Exception {
		launch();
		// After a 125 s advance, getElapsedTime is whole seconds since boot, truncated.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(125));
		assertEquals((int) (SystemClock.elapsedRealtime() / 1000), callFromEngine("getElapsedTime"));
		assertTrue(SystemClock.elapsedRealtime() / 1000 >= 125);
	}

	@Test
	public void alertShowsTheMessageWithOk() throws Exception {
		launch();
		callFromEngine("alert", "Not enough gold.");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Not enough gold.", shadowOf(dialog).getMessage());
		// The only button is the neutral "OK".
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void closeAppGoesHome() throws Exception {
		launch();
		// closeApp starts the home screen instead of finishing the activity.
		callFromEngine("closeApp");
		Intent home = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void linksOpenTheMarketOrElseTheBrowser() throws Exception {
		launch();
		callFromEngine("openFacebookLink");
		assertView(GlobalVariables.FACEBOOK_LINK);
		callFromEngine("openGooglePlayLink");
		assertView(GlobalVariables.GOOGLE_PLAY_LINK);
		callFromEngine("openPlayStoreOurGameDownloadLink");
		assertView(GlobalVariables.OUR_GAME_AD_LINK);

		// No market app: only a browser takes VIEW intents
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String link : new String[] { GlobalVariables.GOOGLE_PLAY_BROWSER_LINK, GlobalVariables.OUR_GAME_AD_BROWSER_LINK }) {
			ResolveInfo browser = new ResolveInfo();
			browser.activityInfo = new android.content.pm.ActivityInfo();
			browser.activityInfo.packageName = "org.browser";
			browser.activityInfo.name = "Browser";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
		}
		callFromEngine("openGooglePlayLink");
		assertView(GlobalVariables.GOOGLE_PLAY_BROWSER_LINK);
		callFromEngine("openPlayStoreOurGameDownloadLink");
		assertView(GlobalVariables.OUR_GAME_AD_BROWSER_LINK);
	}

	private void assertView(String link) {
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
	}

	@Test
	public void analyticsGetTheFlurryKeyAndTheAppContext() throws Exception {
		launch();
		assertEquals(GlobalVariables.FLURRY_KEY_ANDROID, callFromEngine("getFlurryId"));
		// The session context is the application context, not the activity.
		assertSame(game.getApplicationContext(), AnalyticXBridge.sessionContext);
	}
}
