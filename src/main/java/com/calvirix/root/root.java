/*
 * Hosts the Cocos2d-x game view, loads the cocos2dcpp native library and declares native methods
 * through which Java reports rewards, failed video ads and push-notification payloads back to the
 * game code. Many static helpers depend on the activity stored in act during onCreate and post UI
 * work onto its thread. Ads, in-app billing, reminder alarms and order-id support requests are
 * handed to helper classes. Shared static flags such as showErrorOnLoadOrNot and isAppInForeground
 * coordinate those paths, and events that IP_master queues are delivered to native code from
 * onBackPressed.
 */
package com.calvirix.root;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.common.AdPopup;
import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.InAppManager;
import com.common.MySharedPreference;
import com.common.NotificationService;
import com.diwublog.AnalyticX.AnalyticXBridge;
import com.welnorix.IP_adMaster;
import com.welnorix.IP_adUnitIDs;
import com.welnorix.IP_master;
import com.welnorix.IP_notificationMaster;
import com.calvirix.commando.combat.R;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class root extends Cocos2dxActivity implements View.OnClickListener  {
	
	public final static String TAG = "Commando Vs Zombies";
	/**
	 * Built in alignComponents and not added to any layout; postOrderIdsOnUrl uses it to send
	 * order-id requests.
	 */
	private static WebView infoWebView;
	private static boolean isAdmobReceived = false;
	private static boolean isAdBannerShown = false;
	Context context;
    
	static
	{
		System.loadLibrary("cocos2dcpp");		
	}
	
	/**
	 * Set true in onStart and false in onStop; UnlockedItemNotificationService reads it to skip
	 * notifications while the game is on screen.
	 */
	public static boolean isAppInForeground;
	
	public static IP_master ipMaster;
	public static String ad_type = "";
	public static boolean adLoadStatus = false;
	
	/**
	 * When false, videoAdFailed keeps the next failure from native code; each video callback sets
	 * it back to true.
	 */
	public static boolean showErrorOnLoadOrNot = true;
	
	private static native void nativeSetAdmobShownVarFalse(int set);
	
	private static native void nativeVideoAdFailed();
	
	private static native void nativeRewardUserForVideoAd();
	
	public static native void nativeOurcallFromGCM(String notificationType, String notificationFunctionName, String notificationUserDefaultKey, String notificationUserDefaultValue, String notificationParam1, String notificationParam2, String notificationParam3);
	
	private static native void nativeRewardUserForDownloadingOurOtherApplication();
	
	/**
	 * Static handle on the activity, assigned in onCreate; the static helpers that dereference it
	 * cannot run before then.
	 */
	public static  Activity act;
	private static RelativeLayout adContainer;
	private static AdPopup adPop;
	/**
	 * Supplies the random letters and digits of the support token built in postOrderIdsOnUrl.
	 */
	private static final SecureRandom tokenRandom = new SecureRandom();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    context = getApplicationContext();
	    
	    if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Activity was brought to front and not created,
			// Thus finishing this will get us to the last viewed activity
			finish();
		} else {
			
	    AnalyticXBridge.sessionContext = getApplicationContext();
	    
	    // act is assigned first because initCommonTools receives it and later static helpers read
	    // it.
	    act = this;
		CommonTools.initCommonTools(act);
	    // adContainer must exist before alignComponents, which adds the ad popup to it.
	    adContainer = new RelativeLayout(context);
		 
	    alignComponents();
	    
	    // Rewards the player if the promoted app is installed; onResume repeats the check so an
	    // install made while away is noticed.
	    if(checkOtherAppInstall(GlobalVariables.OUR_AD_PACKAGE_NAME))
		{
			nativeRewardUserForDownloadingOurOtherApplication();
		}
	
	
		// Preferences are initialised before the contains check and setters below use them.
		MySharedPreference.initSharedPref(act);
		MySharedPreference.setIsApplicationPro(true);
		// A missing day_counter key marks a first launch: the repeating reminder alarm is started
		// with message 1.
		if(!MySharedPreference.contains("day_counter"))
		{
			startNotificationService(1);
			MySharedPreference.setRewardCounter(1);
		}
		
		InAppManager.initInApp(act);
		GlobalVariables.setWelnoRixIDs();
		ipMaster = new IP_master(act);
		
		IP_notificationMaster.notification_small_icon=R.drawable.app_icon;
	    }
	}
	public static void registerOnWelnoRix() {
		IP_master.getRegistered() ;
	}
	/**
	 * Runs on the UI thread and nests the loaded ad views inside adPop's container layout, so
	 * later banners appear within the popup.
	 */
	private static void loadWelnoRixAds() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IP_adMaster.loadAds();
		adPop.adContatinerLayout.addView(IP_adMaster.allAdViewsContainerView);
			}
		});
	}
	/**
	 * The video request is posted to the UI thread, while the error flag is re-armed at once on
	 * the calling thread, so a failure of this on-demand request does reach native code.
	 */
	private static void showVideoAdOnDemand() {
		System.out.println("######### DEBUG :: Video on demand called");
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IP_master.ipAdMaster.showAdForANetwork(IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD);
				
			}
		});
		showErrorOnLoadOrNot = true;
	}
	private static void giveRewardOnVideoAd() {
		System.out.println("######### DEBUG :: User has been rewarded for watching the video ad");
		nativeRewardUserForVideoAd();
		showErrorOnLoadOrNot = true;
	}
	/**
	 * Native code hears of the failure only if the flag is true; it is re-armed either way, so
	 * only the first failure after showWelnoRixAds clears it is muted.
	 */
	private static void videoAdFailed() {
		System.out.println("######### DEBUG :: Video Ad failed to load");
		if(showErrorOnLoadOrNot)
		nativeVideoAdFailed();
		showErrorOnLoadOrNot = true;
	}
	/**
	 * The posted runnable may run after this method returns, so the returned adLoadStatus does not
	 * reflect this request. On the UI thread the ad manager's chosen type replaces the AdMob
	 * default in ad_type, and adPop becomes visible only for an AdMob or InMobi banner.
	 */
	private static boolean showWelnoRixAds() {
		System.out.println("DEBUG :: INSIDE SHOWICEPANELADS");
		ad_type = IP_adUnitIDs.TYPE_ADMOB_BANNER;
		
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Muting video-failure errors here means a failure reported while banners are
				// being shown is not passed to native code.
				showErrorOnLoadOrNot = false;
				ad_type = IP_master.ipAdMaster.showAds();
				
				if(ad_type.equalsIgnoreCase(IP_adUnitIDs.TYPE_ADMOB_BANNER) || ad_type.equalsIgnoreCase(IP_adUnitIDs.TYPE_INMOBI_BANNER))
					
				{
					System.out.println("########## DEBUG :: AD STATUS UPDATE :: PASSED :: RECEIVED AD_TYPE :: " + ad_type + "#");
					adPop.setVisibility(View.VISIBLE);
				}
				else
				{
					System.out.println("########## DEBUG :: AD STATUS UPDATE :: FAILED :: RECEIVED AD_TYPE :: " + ad_type + "#");
				}
			}
		});
		return adLoadStatus;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(checkOtherAppInstall(GlobalVariables.OUR_AD_PACKAGE_NAME))
		{
			nativeRewardUserForDownloadingOurOtherApplication();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isAppInForeground = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isAppInForeground = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{	
		// ipcall of 1 flags an event queued by IP_master; calltype 1 rewards a watched video, 2
		// hands the stored notification payload to native code, 3 reports a video failure, and any
		// other value only clears the flags.
		if(IP_master.ipcall == 1)
		{
			switch(IP_master.calltype) {
				case 1 : // VideoAd : On demand
							giveRewardOnVideoAd();
							break;
				case 2 : // Notification
							nativeOurcallFromGCM(IP_master.notificationType, IP_master.notificationFunctionName, IP_master.notificationUserDefaultKey, IP_master.notificationUserDefaultValue,IP_master.notificationParam1,IP_master.notificationParam2,IP_master.notificationParam3);
							System.out.println("GOODIE :: root.java :: param 3 = "+ IP_master.notificationParam3);
							// The payload is reset after delivery so a later dispatch cannot
							// replay it.
							IP_master.notificationFunctionName = "NONE";
							IP_master.notificationUserDefaultKey = IP_master.notificationUserDefaultValue = IP_master.notificationParam1 = IP_master.notificationParam2 = IP_master.notificationParam3 = "";
							break;
				case 3 : // VideoAd : Failed
							System.out.println("GOING TO CALL VIDEO AD FAILED");
						 	videoAdFailed();
						 	break;
			}
			 // Both flags return to 0 so each queued event is handled once.
			 IP_master.calltype = 0;
			 IP_master.ipcall = 0;
		}
		
	}
	
	class MyJavaScriptInterface
	{
	    public void processHTML(String html)
	    {
	    }
    }
			
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Besides RGB 5-6-5 without alpha, the surface asks for a 16-bit depth buffer and an 8-bit
	 * stencil buffer.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		
		// set default bit to 5, 6, 5, 0 bit
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
	}
	
	
	/**
	 * Passes every notification field unchanged to IP_notificationMaster.
	 */
	public static void sendNotification(String functionName, String userDefaultKey, String userDefaultValue, String title, String msg, String notifType, String imgName, String iconName, String param1, String param2, String param3)
	{
		System.out.println("########## DEBUG :: Going to send notification ");
		IP_notificationMaster.sendNotification(functionName, userDefaultKey, userDefaultValue, title,msg, notifType, imgName, iconName, param1, param2, param3);
		System.out.println("########## DEBUG :: After calling notification ");
	}
	
	/**
	 * adPop starts hidden inside adContainer, which is laid over the game view at the screen size
	 * held by CommonTools; showWelnoRixAds later makes it visible.
	 */
	private void alignComponents()
	{
		
		int width = CommonTools.SCREEN_WIDTH,height = CommonTools.SCREEN_HEIGHT;
		adPop = new AdPopup(context);
		RelativeLayout.LayoutParams contentViewParam = new RelativeLayout.LayoutParams(width, height);
		
		adContainer.addView(adPop);
		adPop.setVisibility(View.INVISIBLE);
		
		addContentView(adContainer, contentViewParam);
		
		
		// JavaScript is enabled so that, after each page load, the injected script can hand the
		// page's inner HTML, wrapped in head tags, to window.HTMLOUT.processHTML.
		infoWebView = new WebView(getApplicationContext());
		infoWebView.getSettings().setJavaScriptEnabled(true);
		infoWebView.setWebViewClient(new WebViewClient() {
		      @Override
		      public void onPageFinished(WebView view, String url) {
		          infoWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		      }
		  });
		
	}	
	
	/**
	 * Splitting "Item ready#60" gives the message "Item ready" and a 60 s delay, so the alarm
	 * fires 60,000 ms from now; input without '#' throws ArrayIndexOutOfBoundsException and a
	 * non-numeric delay throws NumberFormatException.
	 */
	static void scheduleUnlockItemNotification(String notificationInfo)
	{
		// Expected format: "<message>#<delay in seconds>"
		String[] notificationInfoArray = notificationInfo.split("#");
		long notificationDelay = Integer.parseInt(notificationInfoArray[1]);
		Intent myIntent = new Intent(act, UnlockedItemNotificationService.class);
		myIntent.putExtra("message", notificationInfoArray[0]);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new call
		// overwrites the message extra and AlarmManager replaces the earlier alarm; only the
		// latest unlock stays pending.
		PendingIntent pendingIntent = PendingIntent.getService(act, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) act.getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (notificationDelay * 1000), pendingIntent);
	}
	
	/**
	 * Public entry that moves to the UI thread before rescheduling the reminder alarm.
	 */
	public static void setNotification(final int messageNumber)
	{
		act.runOnUiThread(new Runnable(){
			public void run()
			{
				startNotificationService(messageNumber);
			}
		});
		
	}
	
	private static void startNotificationService(int messageNumber)
	{
		// The message number travels only through the reward counter in preferences; the intent
		// below carries no extras.
		MySharedPreference.setRewardCounter(messageNumber);
		
		Intent myIntent = new Intent(act, NotificationService.class);
		
		PendingIntent pendingIntent = PendingIntent.getService(act, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) act.getSystemService(ALARM_SERVICE);
		
		// The first reminder fires one interval from now, then repeats every interval; a later
		// call with the same PendingIntent replaces this schedule.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ GlobalVariables.NOTIFICATIN_INTERVAL,GlobalVariables.NOTIFICATIN_INTERVAL, pendingIntent);
	}
	
	public static int getElapsedTime()
	{
		// Seconds since boot, sleep included; 3,725,400 ms gives 3725.
		return (int) (SystemClock.elapsedRealtime()/1000);
	}
	
	public static void startInAppPurchaseWithSku(int itemId)
	{
		InAppManager.startInAppPurchaseWithSku(itemId);
	}
	
	public static void sendConsumptionRequestBeforePurchase()
	{
		InAppManager.sendConsumptionRequestBeforePurchase();
	}
	
	/* In App Advanced */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		InAppManager.onActivityResult(requestCode, resultCode, data);
		// super runs only when the billing helper exists and did not consume the result itself.
		if (InAppManager.mHelper != null) {
			if (!InAppManager.mHelper.handleActivityResult(
                    requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d("SpartanWarfare", "onActivityResult handled by IABUtil.");
			}
		}
	}
	
	/**
	 * Runs on the UI thread because it shows dialogs and drives the WebView. An empty id prompts
	 * the user, an id already in the saved order list is reported as delivered, and otherwise a
	 * token is built and posted along with the id and the saved list.
	 */
	static void postOrderIdsOnUrl(final String orderId) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				if(orderId.equals("")) alert("Please enter your order id.");
				else {
					String orderIds = "";
					String tokenId = "";
					orderIds = MySharedPreference.getOrderIdsAsString();
					ArrayList<String> alOfOrder = MySharedPreference.getOrderIds();
					// The typed id is upper-cased before the lookup, so "gpa.12" matches a saved
					// "GPA.12", while the id is posted as typed.
					if(alOfOrder.contains(orderId.toUpperCase()))
					{
						alert("We have checked the system and it appears that this purchase has already been delivered successfully. If you still feel that its a mistake please write to us at support@studio.example");
					}
					else
					{
					
					// The token is two capital letters, a number from 100 to 998 (100 plus
					// 0..898), then one capital letter, for example KQ457M.
					char ch = (char) ( 65 + tokenRandom.nextInt(26) );
					tokenId = tokenId + ch;
					
					ch = (char) ( 65 + tokenRandom.nextInt(26) );
					tokenId = tokenId + ch;
					
					int num = 100 + tokenRandom.nextInt(899);
					tokenId = tokenId + num;
					
					ch = (char) ( 65 + tokenRandom.nextInt(26) );
					tokenId = tokenId + ch;
					
					// The form body joins the fields myorderid, orderlist and token with '&'
					// exactly as the strings stand.
					String dataTosend = "myorderid=" + orderId + "&orderlist=" + orderIds + "&token=" + tokenId;
					infoWebView.postUrl(GlobalVariables.URL_TO_POST_ORDER_ID, EncodingUtils.getBytes(dataTosend, "BASE64"));
					alert("We have processed your request. Your token ID is <"+ tokenId + ">. Please write to us at support@studio.example and in your email please mention this token ID.");
					}
				}
			}
		});
	}
	
	/**
	 * Builds a dialog whose single OK button only dismisses it; dialogs must be shown on the UI
	 * thread, as postOrderIdsOnUrl does.
	 */
	static void alert(String message) {
		
        AlertDialog.Builder bld = new AlertDialog.Builder(act);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

	public void showAds(Context cxt) {
		
	}
	
	/**
	 * Sends the home intent instead of finishing, so the activity stays alive in the background
	 * and onStop marks the app as not in the foreground.
	 */
	public static void closeApp()
	{
		System.out.println("BACKK BUTTON PRESSED IN JAVA");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		act.startActivity(intent);
		
	}
	
	/**
	 * NameNotFoundException leaves info null, so a package that is not installed yields false
	 * after its stack trace is printed.
	 */
	public boolean checkOtherAppInstall(String uri)
	{
		PackageManager mPm = getPackageManager();
	    PackageInfo info = null;
	    try {
	        info = mPm.getPackageInfo(uri, 0);
	    }catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return info != null;
	}
	
	/**
	 * Tries the store link first; if no app can handle it, the browser link is opened instead.
	 */
	public static void openPlayStoreOurGameDownloadLink()
	{
		try{
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.OUR_GAME_AD_LINK)));
		}
		catch(ActivityNotFoundException e)
		{
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.OUR_GAME_AD_BROWSER_LINK)));
		}
		
	}
	
	public static Object getFlurryId()
	{
		return GlobalVariables.FLURRY_KEY_ANDROID;
	}
	
	/**
	 * Posted to the UI thread; unlike the store links, it has no browser fallback.
	 */
	public static void openFacebookLink() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.FACEBOOK_LINK)));	
			}
		});
	}
	
	/**
	 * Same store-then-browser fallback as openPlayStoreOurGameDownloadLink, but started on the
	 * calling thread.
	 */
	public static void openGooglePlayLink() {
		try{
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.GOOGLE_PLAY_LINK)));
		}
		catch(ActivityNotFoundException e)
		{
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.GOOGLE_PLAY_BROWSER_LINK)));
		}
	}
	
}
