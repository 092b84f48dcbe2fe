package com.calvirix.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.adhub.console.AdhubConsole;
import com.chartboost.sdk.Chartboost;
import com.common.AdPopup;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMInterstitial;
import com.welnorix.IP_adMaster;
import com.welnorix.IP_adUnitIDs;
import com.welnorix.IP_master;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class AdMediationTest extends GameTest {

	private AdhubConsole console;
	private AdPopup popup;

	@Before
	public void startGameAndConsole() throws Exception {
		console = AdhubConsole.start();
		// IP_adMaster keeps its state in statics, so each test resets it to the defaults before
		// launching.
		IP_adMaster.network_list = IP_adUnitIDs.DEFAULT_NETWORK_LIST;
		IP_adMaster.overrider_network_pri_1 = IP_adMaster.overrider_network_pri_2 = IP_adMaster.overrider_network_pri_3 = "DEFAULT";
		IP_adMaster.counter_of_network_list = IP_adMaster.master_counter = 0;
		IP_adMaster.resetAllCounters();
		// The console is one per JVM (start() returns the same instance), so its recorded forms
		// are shared and must be cleared.
		console.counterUploads.clear();
		launch();
		// Content child 0 is the engine view. Child 1 is the layout that holds the popup.
		popup = (AdPopup) ((android.view.ViewGroup) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(0);
	}

	@After
	public void resetConsole() {
		// The console is shared, so whatever a test changes on it is put back here.
		console.overriders = "DEFAULT+DEFAULT+DEFAULT";
		Chartboost.noFill = false;
	}

	private void loadAds() throws Exception {
		callFromEngine("loadWelnoRixAds");
		idleMainLooper();
	}

	@Test
	public void registrationTakesTheConsoleNetworksAndOverridersUnlessMalformed() throws Exception {
		// Overriders arrive as "pri_1+pri_2+pri_3", and DEFAULT leaves that slot empty.
		console.overriders = "ADMOB_INTERSTITIAL+DEFAULT+INMOBI_BANNER";
		callFromEngine("registerOnWelnoRix");
		assertTrue(console.requests.contains("https://www.adhub.example/console/action/do-get-registration-request.php"));
		assertEquals(String.join("+", console.networks), IP_adMaster.network_list);
		assertEquals("ADMOB_INTERSTITIAL", IP_adMaster.overrider_network_pri_1);
		assertEquals("INMOBI_BANNER", IP_adMaster.overrider_network_pri_3);

		String[] networks = console.networks;
		// A list of three instead of ten is rejected. Both the earlier network list and the
		// earlier overriders stay in place.
		console.networks = new String[] { "ADMOB_BANNER", "INMOBI_BANNER", "ADMOB_INTERSTITIAL" };
		console.overriders = "DEFAULT+DEFAULT+DEFAULT";
		try {
			callFromEngine("registerOnWelnoRix");
		} finally {
			console.networks = networks;
		}
		assertEquals(String.join("+", networks), IP_adMaster.network_list);
		assertEquals("ADMOB_INTERSTITIAL", IP_adMaster.overrider_network_pri_1);
	}

	@Test
	public void loadingStartsTheSdksAndPutsTheAdsInThePopup() throws Exception {
		loadAds();
		// The container of all ad views is put inside the popup's adContatinerLayout.
		assertSame(popup.adContatinerLayout, IP_adMaster.allAdViewsContainerView.getParent());
		assertEquals(IP_adUnitIDs.INMOBI_BANNER_300x250_ID, InMobi.appId);
		assertEquals(IP_adUnitIDs.ADMOB_BANNER_300X250_ID, IP_adMaster.ADMOB_BANNER_300X250_ADVIEW.getAdUnitId());
		assertTrue(IP_adMaster.ADMOB_INTERSTITIAL.isLoaded());
		assertEquals(IMInterstitial.State.READY, IP_adMaster.INMOBI_INTERSTITIAL.getState());
	}

	@Test
	public void showingPutsTheLoadedBannerInTheVisiblePopupAndCountsIt() throws Exception {
		loadAds();
		callFromEngine("showWelnoRixAds");
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertSame(IP_adMaster.ADMOB_BANNER_300X250_ADVIEW, IP_adMaster.allAdViewsContainerView.getChildAt(0));
		// Counter fields: field 0 counts tries, field 1 counts ads shown, then a third number, the
		// network type and the ad unit id.
		assertTrue(IP_adMaster.cnt_admob_banner.startsWith("1,1,0,ADMOB_BANNER,"));
		assertTrue(IP_adMaster.cnt_welnorix.startsWith("1,1,0,"));
	}

	@Test
	public void overridersComeFirstThenTheRotationPassesOverWhatIsNotLoaded() throws Exception {
		loadAds();
		IP_adMaster.overrider_network_pri_1 = "CHARTBOOST_INTERSTITIAL";
		IP_adMaster.overrider_network_pri_2 = "ADMOB_INTERSTITIAL";
		// Overriders are tried before network_list. Chartboost has nothing loaded, so it counts
		// one try and no show, and the ad falls to pri_2.
		assertEquals("ADMOB_INTERSTITIAL", IP_master.ipAdMaster.showAds());
		assertTrue(IP_adMaster.cnt_admob_interstitial.startsWith("1,1,0,"));
		assertTrue(IP_adMaster.cnt_chartboost_interstitial.startsWith("1,0,0,"));
		IP_adMaster.overrider_network_pri_1 = IP_adMaster.overrider_network_pri_2 = "DEFAULT";

		IP_adMaster.network_list = "MOPUB_BANNER+ADMOB_BANNER+INMOBI_BANNER";
		IP_adMaster.counter_of_network_list = 0;
		// The rotation skips MOPUB, which is not loaded, and resumes from its counter. So the
		// order is ADMOB, INMOBI, then a wrap past MOPUB back to ADMOB.
		assertEquals("ADMOB_BANNER", IP_master.ipAdMaster.showAds());
		assertEquals("INMOBI_BANNER", IP_master.ipAdMaster.showAds());
		assertEquals("ADMOB_BANNER", IP_master.ipAdMaster.showAds());

		IP_adMaster.network_list = "MOPUB_BANNER+REVMOB_INTERSTITIAL";
		// When nothing in the list is loaded, the result is "FAILED_ALL_AD_NETWORKS".
		assertEquals("FAILED_ALL_AD_NETWORKS", IP_master.ipAdMaster.showAds());
	}

	@Test
	public void countersReachTheConsoleAfterTheUploadFrequencyAndAreResetOnOk() throws Exception {
		loadAds();
		IP_adMaster.network_list = IP_adUnitIDs.TYPE_ADMOB_BANNER;
		// No upload happens during the first NETWORK_STAT_UPLOAD_FREQ shows. The next show
		// uploads, carrying FREQ+1 shows (11 below).
		for (int show = 0; show <= IP_adUnitIDs.NETWORK_STAT_UPLOAD_FREQ; show++) {
			assertEquals(0, console.counterUploads.size());
			callFromEngine("showWelnoRixAds");
		}
		// The upload runs off the test thread. The counter drops to 0,0,0 only after the console
		// answers OK, so the test waits up to 10 s for it.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (!IP_adMaster.cnt_admob_banner.startsWith("0,0,0,") && System.nanoTime() < deadline) {
			Thread.sleep(20);
		}
		Map<String, String> upload = console.counterUploads.get(0);
		assertEquals("11,11,0,ADMOB_BANNER," + IP_adUnitIDs.ADMOB_BANNER_300X250_ID, upload.get("cnt_admob_banner"));
		assertEquals(IP_adUnitIDs.APP_ID, upload.get("app_id"));
		assertEquals("0,0,0,ADMOB_BANNER," + IP_adUnitIDs.ADMOB_BANNER_300X250_ID, IP_adMaster.cnt_admob_banner);
	}

	@Test
	public void counterAddsOneToTheGivenField() {
		// Only the given numeric field (0 to 2) gains 1. The network type and id are kept as they
		// are.
		assertEquals("3,5,1,ADMOB_BANNER,ID-7", IP_master.ipAdMaster.setValueOfCounter("c", "2,5,1,ADMOB_BANNER,ID-7", 0));
		assertEquals("2,6,1,ADMOB_BANNER,ID-7", IP_master.ipAdMaster.setValueOfCounter("c", "2,5,1,ADMOB_BANNER,ID-7", 1));
		assertEquals("2,5,2,ADMOB_BANNER,ID-7", IP_master.ipAdMaster.setValueOfCounter("c", "2,5,1,ADMOB_BANNER,ID-7", 2));
	}

	@Test
	public void rewardedVideoIsCachedThenShownAndRewarded() throws Exception {
		loadAds();
		// The first call only caches the video. The second call shows it and rewards the player
		// once.
		callFromEngine("showVideoAdOnDemand");
		idleMainLooper();
		assertTrue(Chartboost.hasRewardedVideo("Default"));
		callFromEngine("showVideoAdOnDemand");
		idleMainLooper();
		assertEquals(1, engineCalls("nativeRewardUserForVideoAd()"));
		assertEquals(0, IP_master.ipcall);
		assertEquals(0, IP_master.calltype);
	}

	@Test
	public void failedVideoTellsTheGame() throws Exception {
		loadAds();
		// With noFill, nothing is cached, so the game is told the video failed.
		Chartboost.noFill = true;
		callFromEngine("showVideoAdOnDemand");
		idleMainLooper();
		assertEquals(1, engineCalls("nativeVideoAdFailed()"));
		assertEquals(0, engineCalls("nativeRewardUserForVideoAd()"));
		assertEquals(0, IP_master.ipcall);
		assertEquals(0, IP_master.calltype);
	}
}
