package com.welnorix;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

public class IP_adMaster extends Activity {

	private static final String LOG_TAG						=	"ICE_PANEL_LOG :: ";
	static	Activity		yourMainActivityThatCallsWelnoRix	;
	public static RelativeLayout allAdViewsContainerView		;
	static	IP_adMaster			thisActivity;

	public static	int				admob_banner_enabled		= 1;
	public static	int				admob_interstitial_enabled	= 1;
	public static	int				inmobi_banner_enabled		= 1;
	public static	int				inmobi_interstitial_enabled	= 1;
	public static	int				chartboost_enabled			= 1;
	public static	int				mopub_enabled				= 1;
	public static	int				revmob_enabled				= 1;
	public	static	String			overrider_network_pri_1		= "DEFAULT";
	public	static	String			overrider_network_pri_2		= "DEFAULT";
	public	static	String			overrider_network_pri_3		= "DEFAULT";

	public	static	int				counter_of_network_list		=	0;
	public	static	int				master_counter						=	0;
	public	static	int				total_count_of_network_list	=	0;

	public static	String			device_id							=	"";
	public static	String 			network_list						=	IP_adUnitIDs.DEFAULT_NETWORK_LIST;
	private static	String			ad_type_to_show						=	"";
	private static	boolean			ad_found							=false;

	private static  boolean			ad_mob_banner_loaded				=false;
	private static  boolean			inmobi_banner_loaded				=false;
	private static	boolean 		revmob_loaded						=false;
  public	static	int				rewardReadyForVideo					= 0;


	public static	String targetURL						=	"";
	public static	String urlParameters						=	"";

	public static	String cnt_welnorix				=		"0,0,0"		+	","	+	"WELNORIX"				+	","	+	"WELNORIX_COUNTER"						;
	public static	String cnt_admob_banner			=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_ADMOB_BANNER			+	","	+	IP_adUnitIDs.ADMOB_BANNER_300X250_ID					;
	public static	String cnt_admob_interstitial	=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL	+	","	+	IP_adUnitIDs.ADMOB_INTERSTITIAL_ID						;
	public static	String cnt_inmobi_banner		=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_INMOBI_BANNER			+	","	+	IP_adUnitIDs.INMOBI_BANNER_300x250_ID					;
	public static	String cnt_inmobi_interstitial	=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL	+	","	+	IP_adUnitIDs.INMOBI_INTERSTITIAL_ID						;
	public static	String cnt_chartboost_interstitial		=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_CHARTBOOST_INTERSTITIAL				+	","	+	IP_adUnitIDs.CHARTBOOST_APP_ID			;
	public static	String cnt_chartboost_video	=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD	+	","	+	IP_adUnitIDs.CHARTBOOST_VIDEO_APP_ID					;
	public static	String cnt_mopub				=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_MOPUB_BANNER			+	","	+	IP_adUnitIDs.MOPUB_BANNER_KEY				;
	public static	String cnt_revmob						=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL	+	","	+	IP_adUnitIDs.REVMOB_INTERSTITIAL_ID						;

	static final	int		REQUESTS			=	0	;
	static final	int		IMPRESSIONS			=	1	;
	static final	int		CLICKS				=	2	;

	public static	InterstitialAd					ADMOB_INTERSTITIAL							;
	public static	AdView							ADMOB_BANNER_300X250_ADVIEW					;

	public static	IMBanner						INMOBI_BANNER_300x250						;
	public static	IMInterstitial					INMOBI_INTERSTITIAL							;

	public static Chartboost	CHARTBOOST_INTERSTITIAL						;
  public      View tempStorageView;

	// Constructor for the ICE. Creates the layout which will contain all the ADS.
	public IP_adMaster(Activity IP_yourMainActivity) {
		yourMainActivityThatCallsWelnoRix	=	IP_yourMainActivity;
		allAdViewsContainerView				=			new RelativeLayout(yourMainActivityThatCallsWelnoRix.getApplicationContext());
		thisActivity						=				this;

		String[] ad_type_list 	= network_list.split("\\+");
		total_count_of_network_list	=	ad_type_list.length;

		// Allow network access on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

	}

	public void updateNetworkList(String newNetworkList){
		network_list	=	newNetworkList;
	}

	public String getANetwork(int count) {
		String[] ad_type_list 	= network_list.split("\\+");
		total_count_of_network_list	=	ad_type_list.length;

		if (counter_of_network_list == total_count_of_network_list){
			counter_of_network_list	=	0;
			count = 0;
		}

		return ad_type_list[count] ;

	}

	public static void getOverRiderNetworks() {
		String response;
		targetURL 		= 	"http://www.adhub.example/console/action/do-get-overrider-networks.php";

		try {
			urlParameters						=	"app_package_name="	+ URLEncoder.encode(yourMainActivityThatCallsWelnoRix.getApplicationContext().getPackageName(), "UTF-8")	+
					"&app_id="				+ URLEncoder.encode(IP_adUnitIDs.APP_ID, "UTF-8")	+
					"&app_version="			+ URLEncoder.encode(IP_adUnitIDs.APP_VERSION, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		response		=		makeAPostRequest();
		System.out.println("######## DEBUG :: " + "OVERRIDER REQUEST  :: " + urlParameters);
		System.out.println("######## DEBUG :: " + "OVERRIDER RESPONSE :: " + response);
		try {
			String[] ad_type_list = response.split("\\+");

			if ((ad_type_list == null) || ad_type_list.length != 3){
				System.out.println("######### DEBUG :: " + "SOME ERROR OCCURED 1, NOT GOING TO CHANGE OVERRIDER") ;
			}else{
				overrider_network_pri_1		=	ad_type_list[0];
				overrider_network_pri_2		=	ad_type_list[1];
				overrider_network_pri_3		=	ad_type_list[2];
			}
		} catch (Exception e) {
			System.out.println("######### DEBUG :: " + "SOME ERROR OCCURED 2, NOT GOING TO CHANGE THE OVERRIDER") ;
			e.printStackTrace();
		}



	}
	
	public	String  showAds() {
		boolean ad_status_local 	=	false;
		int breaker 				= 	0;
		String ad_type_to_try 		= 	"";

		Log.i(LOG_TAG, "########## DEBUG :: "	+	"WELNORIX REQUEST "	);
		Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD_ATTEMPT_SHOWADFORANETWORK :: OVERRIDER_1 :: " + overrider_network_pri_1);
		if (!(overrider_network_pri_1.equals("DEFAULT"))){
			ad_status_local	=	showAdForANetwork(overrider_network_pri_1);
			ad_type_to_try 	=	overrider_network_pri_1;
		}

		Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD_ATTEMPT_SHOWADFORANETWORK :: OVERRIDER_2 :: " + overrider_network_pri_2);
		if (!ad_status_local && !(overrider_network_pri_2.equals("DEFAULT"))){
			ad_status_local	=	showAdForANetwork(overrider_network_pri_2);
			ad_type_to_try 	=	overrider_network_pri_2;
		}

		Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD_ATTEMPT_SHOWADFORANETWORK :: OVERRIDER_3 :: " + overrider_network_pri_3);
		if (!ad_status_local && !(overrider_network_pri_3.equals("DEFAULT"))){
			ad_status_local	=	showAdForANetwork(overrider_network_pri_3);
			ad_type_to_try 	=	overrider_network_pri_3;
		}

		if ( ad_status_local ) {
			Log.i(LOG_TAG, "########## DEBUG :: "	+	"WELNORIX IMPRESSION "	);
			cnt_welnorix	=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, IMPRESSIONS);
			uploadAllCounters();
		}else {

			if (!ad_status_local) {
				cnt_welnorix	=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, REQUESTS);

				int  count = counter_of_network_list;
				for ( ; count <= total_count_of_network_list; count++) {
					if (counter_of_network_list == total_count_of_network_list){
						count	=	0;
						counter_of_network_list = 0; // if the counter has reached count of the list of networks, then we will reset it back to first item of the list.
					}
					try {
						ad_type_to_try = getANetwork(count);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD STATUS UPDATE :: GOT STUCK IN EXCEPTION"	);
						return "FAILED_WITH_ERROR" ;
					}
					Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD STATUS UPDATE :: GOING TO ATTEMPT NETWORK AT NUMBER :: " + count + " :: " + ad_type_to_try );
					ad_status_local = showAdForANetwork(ad_type_to_try );
					if (ad_status_local ){
						Log.i(LOG_TAG, "########## DEBUG :: "	+	"WELNORIX IMPRESSION "	);
						cnt_welnorix	=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, IMPRESSIONS);
						uploadAllCounters();
						break;
					}
					breaker++;
					if (breaker == total_count_of_network_list)	{
						break;
					}
				}
			}

			// If the ad did not load even after looping through all the networks then we will load failed messages
			if (!ad_status_local)	{
				Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD STATUS UPDATE :: FAILED ALL NETWORKS "	);
				ad_type_to_try =	"FAILED_ALL_AD_NETWORKS" ;
			}

		}
		return ad_type_to_try;
	}
  public static void inappAlert(final String inapp_item){
    targetURL = "https://www.adhub.example/console/action/do-inapp-data-upload.php";
    try {
      device_id = Settings.Secure.getString(yourMainActivityThatCallsWelnoRix.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
      String possibleEmail = "";
      Pattern emailPattern = Patterns.EMAIL_ADDRESS;
      Account[] accounts = AccountManager.get(yourMainActivityThatCallsWelnoRix.getApplicationContext()).getAccounts();
      for (Account account : accounts) {
        if (emailPattern.matcher(account.name).matches()) {
          possibleEmail = account.name;
        }
      }
      urlParameters	=	"app_version="		+	URLEncoder.encode(IP_adUnitIDs.APP_VERSION, "UTF-8")	+
          "&app_id="		+	URLEncoder.encode(IP_adUnitIDs.APP_ID, "UTF-8")				+
          "&device_id="			+	URLEncoder.encode(device_id, "UTF-8")				+
          "&inapp_item="	+	URLEncoder.encode(inapp_item, "UTF-8")	+
          "&customer_email="	+	URLEncoder.encode(possibleEmail, "UTF-8")
      ;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    System.out.println("###### DEBUG :: INAPP PURCHASE FOR ITEM =  " + inapp_item) ;
    Runnable startUpload = new Runnable(){
      @Override
      public void run() {
        makeAPostRequest();
      }
    };
    new Thread(startUpload).start();

  }
	public static void uploadAllCounters(){
		if (master_counter > IP_adUnitIDs.NETWORK_STAT_UPLOAD_FREQ) {
			master_counter	=	0;
			targetURL = "http://www.adhub.example/console/action/do-get-ad-network-type-request.php";
			try {
				urlParameters	=	"app_version="		+	URLEncoder.encode(IP_adUnitIDs.APP_VERSION, "UTF-8")			+
						"&app_id="				+	URLEncoder.encode(IP_adUnitIDs.APP_ID, "UTF-8")					+
						"&cnt_welnorix="				+	URLEncoder.encode(cnt_welnorix, "UTF-8")				+
						"&cnt_admob_banner="			+	URLEncoder.encode(cnt_admob_banner, "UTF-8")				+
						"&cnt_admob_interstitial="+	URLEncoder.encode(cnt_admob_interstitial, "UTF-8")	+
						"&cnt_inmobi_banner="	+	URLEncoder.encode(cnt_inmobi_banner, "UTF-8")	+
						"&cnt_inmobi_interstitial="+	URLEncoder.encode(cnt_inmobi_interstitial, "UTF-8")	+
						"&cnt_chartboost_interstitial="+	URLEncoder.encode(cnt_chartboost_interstitial, "UTF-8")	+
						"&cnt_chartboost_video="+	URLEncoder.encode(cnt_chartboost_video, "UTF-8")	+
						"&cnt_revmob_interstitial="+	URLEncoder.encode(cnt_revmob, "UTF-8")	+
						"&cnt_mopub="+	URLEncoder.encode(cnt_mopub, "UTF-8")
				;
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			System.out.println("###### DEBUG :: COUNTER UPLOAD URL =  " + urlParameters) ;

			Runnable startUpload = new Runnable(){
				@Override
				public void run() {
					String uploadResponse;

					uploadResponse = makeAPostRequest();

					System.out.println("###### DEBUG :: COUNTER UPLOAD RESPONSE =  #" + uploadResponse + "#") ;
					if ((uploadResponse != null) && uploadResponse.equals("OK")) {
						System.out.println("###### DEBUG :: RESTTING ALL COUNTERS ") ;
						resetAllCounters();
					}else{
						System.out.println("###### DEBUG :: SOME ERROR OCCURED #" + uploadResponse + "#") ;
					}
				}
			};
			new Thread(startUpload).start();
			System.out.println("###### DEBUG :: ACTIVE THREADS COUNT = " + Thread.activeCount()) ;
		}
	}

	public static	void resetAllCounters() {
		System.out.println("###### DEBUG :: INSIDE RESETALLCOUNTERS") ;
		cnt_welnorix		=		"0,0,0"		+	","	+	"WELNORIX"				+	","	+	"WELNORIX_COUNTER"						;
		cnt_admob_banner	=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_ADMOB_BANNER			+	","	+	IP_adUnitIDs.ADMOB_BANNER_300X250_ID					;
		cnt_admob_interstitial=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL	+	","	+	IP_adUnitIDs.ADMOB_INTERSTITIAL_ID						;
		cnt_inmobi_banner	=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_INMOBI_BANNER			+	","	+	IP_adUnitIDs.INMOBI_BANNER_300x250_ID					;
		cnt_inmobi_interstitial=	"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL	+	","	+	IP_adUnitIDs.INMOBI_INTERSTITIAL_ID						;
		cnt_chartboost_interstitial	=   "0,0,0"		+	","	+	IP_adUnitIDs.TYPE_CHARTBOOST_INTERSTITIAL				+	","	+	IP_adUnitIDs.CHARTBOOST_APP_ID			;
		cnt_chartboost_video=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD	+	","	+	IP_adUnitIDs.CHARTBOOST_VIDEO_APP_ID					;
		cnt_mopub			=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_MOPUB_BANNER			+	","	+	IP_adUnitIDs.MOPUB_BANNER_KEY				;
		cnt_revmob					=		"0,0,0"		+	","	+	IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL	+	","	+	IP_adUnitIDs.REVMOB_INTERSTITIAL_ID						;
	}

	/**
	 * Will call the server to fetch networks from it.
	 * Given an application key and bundle id in post request, the server will tell you what networks are to be loaded and in what order.
	 * @return the raw server response, or null if the request failed
	 */

	public static String getRegistered(){
		String response;
		targetURL = "https://www.adhub.example/console/action/do-get-registration-request.php";
		try {
			device_id = Settings.Secure.getString(yourMainActivityThatCallsWelnoRix.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			String possibleEmail = "";
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(yourMainActivityThatCallsWelnoRix.getApplicationContext()).getAccounts();
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					possibleEmail = account.name;
				}
			}

			urlParameters = "app_package_name=" + URLEncoder.encode(yourMainActivityThatCallsWelnoRix.getApplicationContext().getPackageName(), "UTF-8") +
					"&app_id="          + URLEncoder.encode(IP_adUnitIDs.APP_ID, "UTF-8") +
					"&device_id="          + URLEncoder.encode(device_id, "UTF-8") +
					"&user_email="       + URLEncoder.encode(possibleEmail, "UTF-8") +
					"&app_version="     + URLEncoder.encode(IP_adUnitIDs.APP_VERSION, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		response = makeAPostRequest();


		System.out.println("######## DEBUG :: " + "REGISTRATION REQUEST  :: " + urlParameters);
		System.out.println("######## DEBUG :: " + "REGISTRATION RESPONSE :: " + response);
		try {
			String[] ad_type_list = response.split("\\+");

			if ((ad_type_list == null) || ad_type_list.length != 10){
				System.out.println("######### DEBUG :: " + "SOME ERROR OCCURED 1, NOT GOING TO CHANGE THE NETWORK LIST") ;
			}else{
				network_list		=	response;
				getOverRiderNetworks();
			}
		} catch (Exception e) {
			System.out.println("######### DEBUG :: " + "SOME ERROR OCCURED 2, NOT GOING TO CHANGE THE NETWORK LIST") ;
			e.printStackTrace();
		}




		return response;

	}

	/*-----------------------------------------------------------------------------------------------
	 * This function will be called to actually show the ad. Params : AD_TYPE (i.e. label/name of ad network)
	 * Admob banners will be loaded by ICE automatically and just be assigned to a display button when this is called.
	 * For all other interstitials, they will be loaded and displayed at runtime when this is called.
	 --------------------------------------------------------------------------------------------------
	 */
	public boolean showAdForANetwork(String AD_TYPE) {
		Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD_ATTEMPT_SHOWADFORANETWORK :: GOING TO ATTEMPT NETWORK AT NUMBER :: " + counter_of_network_list + " :: " + AD_TYPE );
		getANetwork(counter_of_network_list);
		counter_of_network_list++;
		master_counter++;
		ad_type_to_show	=	AD_TYPE;
		ad_found 		= 	false;
		allAdViewsContainerView	.	removeAllViews();

        // A loaded banner is added to the container directly; otherwise a new load is requested
		if (ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_ADMOB_BANNER)){
			if (ad_mob_banner_loaded ){

				try {
					allAdViewsContainerView.addView(ADMOB_BANNER_300X250_ADVIEW);
				} catch (Exception e) {
					e.printStackTrace();
				}

				cnt_admob_banner		=	thisActivity.setValueOfCounter("cnt_admob_banner", cnt_admob_banner, REQUESTS);
				cnt_admob_banner		=	thisActivity.setValueOfCounter("cnt_admob_banner", cnt_admob_banner, IMPRESSIONS);
				ad_found 					= 	true;
			} else {
				AdRequest adRequest		=	new AdRequest.Builder().build();
				cnt_admob_banner		=	thisActivity.setValueOfCounter("cnt_admob_banner", cnt_admob_banner, REQUESTS);
				try {
					ADMOB_BANNER_300X250_ADVIEW.loadAd(adRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// If we want to show an interstitial, we will specifically call that SDK's functions.
		else if (ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL)) {
			if (ADMOB_INTERSTITIAL.isLoaded()) {
				ADMOB_INTERSTITIAL.show();
				cnt_admob_interstitial=	thisActivity.setValueOfCounter("cnt_admob_interstitial", cnt_admob_interstitial, REQUESTS);
				cnt_admob_interstitial=	thisActivity.setValueOfCounter("cnt_admob_interstitial", cnt_admob_interstitial, IMPRESSIONS);
				ad_found = true;
			}else{
				cnt_admob_interstitial=	thisActivity.setValueOfCounter("cnt_admob_interstitial", cnt_admob_interstitial, REQUESTS);
				AdRequest adRequest		=	new AdRequest.Builder().build();
				try {
					ADMOB_INTERSTITIAL.loadAd(adRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		else if (ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_INMOBI_BANNER)) {
			if (inmobi_banner_loaded) {
				try {
					allAdViewsContainerView.addView(INMOBI_BANNER_300x250);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cnt_inmobi_banner		=	thisActivity.setValueOfCounter("cnt_inmobi_banner", cnt_inmobi_banner, REQUESTS);
				cnt_inmobi_banner		=	thisActivity.setValueOfCounter("cnt_inmobi_banner", cnt_inmobi_banner, IMPRESSIONS);
				ad_found = true;
			} else {
				try{
					cnt_inmobi_banner		=	thisActivity.setValueOfCounter("cnt_inmobi_banner", cnt_inmobi_banner, REQUESTS);
					INMOBI_BANNER_300x250.loadBanner();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}


		else if (ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL)){
			if (INMOBI_INTERSTITIAL.getState() == IMInterstitial.State.READY){
				INMOBI_INTERSTITIAL.show();
				cnt_inmobi_interstitial=	thisActivity.setValueOfCounter("cnt_inmobi_interstitial", cnt_inmobi_interstitial, IMPRESSIONS);
				cnt_inmobi_interstitial=	thisActivity.setValueOfCounter("cnt_inmobi_interstitial", cnt_inmobi_interstitial, REQUESTS);
				ad_found = true;
			}else{
				cnt_inmobi_interstitial	=	thisActivity.setValueOfCounter("cnt_inmobi_interstitial", cnt_inmobi_interstitial, REQUESTS);
				INMOBI_INTERSTITIAL.loadInterstitial();
			}
		}

		else if (ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_CHARTBOOST_INTERSTITIAL)){

			Chartboost.onStart(yourMainActivityThatCallsWelnoRix);
			if (Chartboost.hasInterstitial("Default")) {
				Chartboost.showInterstitial("Default");
				ad_found = true;
				cnt_chartboost_interstitial	=	thisActivity.setValueOfCounter("cnt_chartboost_interstitial", cnt_chartboost_interstitial, IMPRESSIONS);
				cnt_chartboost_interstitial	=	thisActivity.setValueOfCounter("cnt_chartboost_interstitial", cnt_chartboost_interstitial, REQUESTS);
			}else{
				cnt_chartboost_interstitial	=	thisActivity.setValueOfCounter("cnt_chartboost_interstitial", cnt_chartboost_interstitial, REQUESTS);
				Chartboost.cacheInterstitial("Default");
      }
    }
    else if (ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD)){
      Chartboost.onStart(yourMainActivityThatCallsWelnoRix);

      if (Chartboost.hasRewardedVideo("Default")) {
        Chartboost.showRewardedVideo("Default");
        cnt_chartboost_video	=	thisActivity.setValueOfCounter("cnt_chartboost_video", cnt_chartboost_video, IMPRESSIONS);
        cnt_chartboost_video	=	thisActivity.setValueOfCounter("cnt_chartboost_video", cnt_chartboost_video, REQUESTS);
        Log.i(LOG_TAG, "SHOWING THE VIDEO  ");
        ad_found = true;
      }else{
        cnt_chartboost_video	=	thisActivity.setValueOfCounter("cnt_chartboost_video", cnt_chartboost_video, REQUESTS);
        Chartboost.cacheRewardedVideo("Default");
        Log.i(LOG_TAG, "CACHING THE VIDEO  ");
      }
    }

		if (ad_found) {
			Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD STATUS UPDATE :: TYPE :: " + ad_type_to_show + " ::  LOADED '");
		} else {
			Log.i(LOG_TAG, "########## DEBUG :: "	+	"AD STATUS UPDATE :: TYPE :: " + ad_type_to_show + " ::  FAILED '");
		}

		return ad_found;
	}


	public static void loadAds(){

		if (chartboost_enabled == 1) {
      Chartboost.startWithAppId(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.CHARTBOOST_APP_ID, IP_adUnitIDs.CHARTBOOST_APP_SIGNATURE);
      Chartboost.setDelegate(new ChartboostDelegate() {

          @Override
          public boolean shouldRequestInterstitial(String location) {
              Log.i(LOG_TAG, "SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
              return true;
          }

          @Override
          public boolean shouldDisplayInterstitial(String location) {
              Log.i(LOG_TAG, "SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
              return true;
          }

          @Override
          public void didCacheInterstitial(String location) {
              Log.i(LOG_TAG, "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
          }

          @Override
          public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
              Log.i(LOG_TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
          }

          @Override
          public void didDismissInterstitial(String location) {
              Log.i(LOG_TAG, "DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
          }

          @Override
          public void didCloseInterstitial(String location) {
              Log.i(LOG_TAG, "DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
          }

          @Override
          public void didClickInterstitial(String location) {
              cnt_chartboost_interstitial = thisActivity.setValueOfCounter("cnt_chartboost_interstitial", cnt_chartboost_interstitial, CLICKS);
              cnt_welnorix = thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, CLICKS);
              Log.i(LOG_TAG, "DID CLICK INTERSTITIAL: " + (location != null ? location : "null"));
          }

          @Override
          public void didDisplayInterstitial(String location) {
              Log.i(LOG_TAG, "DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
          }

          @Override
          public boolean shouldRequestMoreApps(String location) {
              Log.i(LOG_TAG, "SHOULD REQUEST MORE APPS: " + (location != null ? location : "null"));
              return true;
          }

          @Override
          public boolean shouldDisplayMoreApps(String location) {
              Log.i(LOG_TAG, "SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null"));
              return true;
          }

          @Override
          public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
              Log.i(LOG_TAG, "DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name());
          }

          @Override
          public void didCacheMoreApps(String location) {
              Log.i(LOG_TAG, "DID CACHE MORE APPS: " + (location != null ? location : "null"));
          }

          @Override
          public void didDismissMoreApps(String location) {
              Log.i(LOG_TAG, "DID DISMISS MORE APPS " + (location != null ? location : "null"));
          }

          @Override
          public void didCloseMoreApps(String location) {
              Log.i(LOG_TAG, "DID CLOSE MORE APPS: " + (location != null ? location : "null"));
          }

          @Override
          public void didClickMoreApps(String location) {
              Log.i(LOG_TAG, "DID CLICK MORE APPS: " + (location != null ? location : "null"));
          }

          @Override
          public void didDisplayMoreApps(String location) {
              Log.i(LOG_TAG, "DID DISPLAY MORE APPS: " + (location != null ? location : "null"));
          }

          @Override
          public void didFailToRecordClick(String uri, CBError.CBClickError error) {
              Log.i(LOG_TAG, "DID FAILED TO RECORD CLICK " + (uri != null ? uri : "null") + ", error: " + error.name());
          }

          @Override
          public boolean shouldDisplayRewardedVideo(String location) {
              Log.i(LOG_TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", ((location == null) ? "null" : location)));
              return true;
          }

          @Override
          public void didCacheRewardedVideo(String location) {
              Log.i(LOG_TAG, String.format("DID CACHE REWARDED VIDEO: '%s'", ((location == null) ? "null" : location)));
          }

          @Override
          public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
              Log.i(LOG_TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", ((location == null) ? "null" : location), error.name()));
              IP_master.ipcall = 1;
              IP_master.calltype = 3;
              yourMainActivityThatCallsWelnoRix.onBackPressed();
          }

          @Override
          public void didDismissRewardedVideo(String location) {
              Log.i(LOG_TAG, String.format("DID DISMISS REWARDED VIDEO '%s'", ((location == null) ? "null" : location)));
          }

          @Override
          public void didCloseRewardedVideo(String location) {
              Log.i(LOG_TAG, String.format("DID CLOSE REWARDED VIDEO '%s'", ((location == null) ? "null" : location)));
          }

          @Override
          public void didClickRewardedVideo(String location) {
              Log.i(LOG_TAG, String.format("DID CLICK REWARDED VIDEO '%s'", ((location == null) ? "null" : location)));
          }

          @Override
          public void didCompleteRewardedVideo(String location, int reward) {
              Log.i(LOG_TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", ((location == null) ? "null" : location), reward));
              cnt_chartboost_video = thisActivity.setValueOfCounter("cnt_chartboost_video", cnt_chartboost_video, CLICKS);
              cnt_welnorix = thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, CLICKS);
              IP_master.ipcall = 1;
              IP_master.calltype = 1;
              yourMainActivityThatCallsWelnoRix.onBackPressed();
          }

          @Override
          public void didDisplayRewardedVideo(String location) {
              Log.i(LOG_TAG, String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
          }

          @Override
          public void willDisplayVideo(String location) {
              Log.i(LOG_TAG, String.format("WILL DISPLAY VIDEO '%s", location));
          }
      });
      Chartboost.onCreate(yourMainActivityThatCallsWelnoRix);
  }


    InMobi.initialize(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.INMOBI_BANNER_300x250_ID);

		if (inmobi_interstitial_enabled == 1) {
			INMOBI_INTERSTITIAL = new IMInterstitial(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.INMOBI_INTERSTITIAL_ID);
			INMOBI_INTERSTITIAL.loadInterstitial();

			INMOBI_INTERSTITIAL.setIMInterstitialListener(new IMInterstitialListener() {

				@Override
				public void onShowInterstitialScreen(IMInterstitial interstitial) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: SHOW AD");
				}

				@Override
				public void onLeaveApplication(IMInterstitial interstitial) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: LEAVING APPLICATION");

				}

				@Override
				public void onDismissInterstitialScreen(IMInterstitial interstitial) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: AD DISMISSED");

				}

				@Override
				public void onInterstitialLoaded(IMInterstitial interstitial) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: AD LOADED");

				}

				@Override
				public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: AD CLICKED");
					cnt_inmobi_interstitial	=	thisActivity.setValueOfCounter("cnt_inmobi_interstitial", cnt_inmobi_interstitial, CLICKS);
					cnt_welnorix			=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, CLICKS);
				}

				@Override
				public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: AD FAILED TO LOAD :: Error :: " + errorCode);

				}
			});
		}

		if (inmobi_banner_enabled == 1) {
			System.out.println("######### DEBUG :: INSIDE INMOBI BANNER CREATION") ;
			INMOBI_BANNER_300x250			=		new IMBanner(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.INMOBI_BANNER_300x250_ID, 10);
			INMOBI_BANNER_300x250.setKeywords("movie,songs,films,happy,year,bollywoood,actor,actress");
			INMOBI_BANNER_300x250.loadBanner();

			INMOBI_BANNER_300x250.setIMBannerListener(new IMBannerListener() {

				@Override
				public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERACTION");
					cnt_inmobi_banner	=	thisActivity.setValueOfCounter("cnt_inmobi_banner", cnt_inmobi_banner, CLICKS);
					cnt_welnorix	=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, CLICKS);
				}

				@Override
				public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI FAILED :: Error Code :: " + errorCode);
					inmobi_banner_loaded = false;
				}

				@Override
				public void onBannerRequestSucceeded(IMBanner banner) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI SUCCESS");
					inmobi_banner_loaded = true;
				}

				@Override
				public void onDismissBannerScreen(IMBanner banner) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI DISMISSED");
				}

				@Override
				public void onLeaveApplication(IMBanner banner) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI LEAVE APPLICATION");
				}

				@Override
				public void onShowBannerScreen(IMBanner banner) {
					Log.d(LOG_TAG, "##### DEBUG :: INMOBI SHOWING BANNER");
				}

			});
			INMOBI_BANNER_300x250.setTag(IP_adUnitIDs.TYPE_INMOBI_BANNER);

		}


		if (admob_banner_enabled == 1) { // Creating Admob banner 300x250 at startup
			ADMOB_BANNER_300X250_ADVIEW	=	new AdView(yourMainActivityThatCallsWelnoRix);
			ADMOB_BANNER_300X250_ADVIEW.setAdSize(AdSize.MEDIUM_RECTANGLE);
			ADMOB_BANNER_300X250_ADVIEW.setAdUnitId(IP_adUnitIDs.ADMOB_BANNER_300X250_ID);

			AdRequest adRequest_banner				=	new AdRequest.Builder().addKeyword("game").build();

			Log.d(LOG_TAG, "##### DEBUG :: ADMOB BANNER KEYWORDS ::   " + adRequest_banner.getKeywords());
			ADMOB_BANNER_300X250_ADVIEW.loadAd(adRequest_banner);
			ADMOB_BANNER_300X250_ADVIEW.setTag(IP_adUnitIDs.TYPE_ADMOB_BANNER);
			Log.d(LOG_TAG, "Sending Admob request with ID ::  " + ADMOB_BANNER_300X250_ADVIEW.getAdUnitId());
			ADMOB_BANNER_300X250_ADVIEW.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					Log.d(LOG_TAG, "Admob Closed");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.d(LOG_TAG, "Admob failed to load. Reason :: " + getErrorReason(errorCode));
					ad_mob_banner_loaded = false;
				}

				@Override
				public void onAdLeftApplication() {
					cnt_admob_banner		=	thisActivity.setValueOfCounter("cnt_admob_banner", cnt_admob_banner, CLICKS);
					cnt_welnorix	=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, CLICKS);
					Log.d(LOG_TAG, "Admob left application");
				}

				@Override
				public void onAdOpened() {
					Log.d(LOG_TAG, "Admob Opened");
				}

				@Override
				public void onAdLoaded() {
					Log.d(LOG_TAG, "Admob has been loaded");
					ad_mob_banner_loaded = true;
				}

			});
		}

		if (admob_interstitial_enabled == 1){
			AdRequest adRequest		=	new AdRequest.Builder().addKeyword("game").build();
			Log.d(LOG_TAG, "##### DEBUG :: ADMOB INTERSTITIAL KEYWORDS ::   " + adRequest.getKeywords());
			ADMOB_INTERSTITIAL 		= 	new InterstitialAd(yourMainActivityThatCallsWelnoRix);
			ADMOB_INTERSTITIAL.setAdUnitId(IP_adUnitIDs.ADMOB_INTERSTITIAL_ID);
			ADMOB_INTERSTITIAL.loadAd(adRequest);

			ADMOB_INTERSTITIAL.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					Log.d(LOG_TAG, "##### DEBUG :: ADMOB INTERSTITIAL LOADED :: Details " +  ADMOB_INTERSTITIAL.getAdListener().toString());
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.d(LOG_TAG, "##### DEBUG :: ADMOB INTERSTITIAL FAILED TO LOAD WITH CODE ::   " + getErrorReason(errorCode));
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					System.out.println("##### DEBUG :: ADMOB INTERSTITIAL CLOSED ");
					ADMOB_INTERSTITIAL.loadAd(adRequest);
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					cnt_admob_interstitial	=	thisActivity.setValueOfCounter("cnt_admob_interstitial", cnt_admob_interstitial, CLICKS);
					cnt_welnorix	=	thisActivity.setValueOfCounter("cnt_welnorix", cnt_welnorix, CLICKS);
					System.out.println("##### DEBUG :: ADMOB INTERSTITIAL CLICKED ");
				}

			});

		}
	}

	private static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}

	/**
	 * Splits a counter string on comma(,), increments the given field and returns the updated counter string.
	 * 0 : TOTAL COUNT OF REQUESTS
	 * 1 : SUCCESSFULL IMPRESSIONS
	 * 2 : total clicks count
	 * 3 : TYPE OF AD NETWORK
	 * 4 : KEY/IDentifier/Label for AD NETWORK
	 * @param cnt_name name of the counter, used for logging
	 * @param cntOldValue current counter string
	 * @param cntType index of the field to increment
	 */

	public	String	setValueOfCounter(String cnt_name, String cntOldValue, int cntType)	{
		Log.d(LOG_TAG, "##### DEBUG :: Counter "  + cnt_name + " old value:: " + cntOldValue);

		String []	counterProps	=	cntOldValue.split(",");

		counterProps[cntType] = String.valueOf(Integer.parseInt(counterProps[cntType]) + 1);

		String cntNewValue = counterProps[0];

		for (int i = 1; i < 3; i++) {
			cntNewValue = cntNewValue + "," + counterProps[i];
		}
		cntNewValue = cntNewValue + "," + counterProps[3] + "," + counterProps[4];
		
		Log.d(LOG_TAG, "##### DEBUG :: Counter "  + cnt_name + " new value:: " + cntNewValue);
		
		return cntNewValue;
	}

	public static String makeAPostRequest() {
		URL url;
		HttpURLConnection connection = null;
		System.out.println("########### DEBUG :: Inside uploadCounters") ;

		try {
			//Create connection
			url = new URL(targetURL);
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			connection.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length));
			connection.setRequestProperty("Content-Language", "en-US");

			connection.setUseCaches (false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			//Send request
			DataOutputStream wr = new DataOutputStream( connection.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();

			//Get Response
			InputStream is = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuffer response = new StringBuffer();
			int cnt = 0;
			while((line = rd.readLine()) != null) {
				if (cnt>0) {
					response.append('\r');
				}
				cnt++;
				response.append(line);
			}
			rd.close();
			return response.toString();

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		} finally {

			if (connection != null) {
				connection.disconnect();
			}
		}
	}


}
