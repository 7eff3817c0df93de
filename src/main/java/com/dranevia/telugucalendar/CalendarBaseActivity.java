package com.dranevia.telugucalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dranevia.data.NetworkTypeHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base activity.
 */
public abstract class CalendarBaseActivity extends Activity {
	protected InterstitialAd interstitial;
	public AdView adView;
	

	/**
	 * Counts calls until the count reaches getPageSize(). From then on, once the interstitial has
	 * loaded, the stored ad is shown, the count reset and a new interstitial requested; while it
	 * loads the calls wait for it.
	 */
	public void checkAds() {
		if (CalendarApp.getClickCount() >= CalendarApp.getPageSize()) {
			// The flags are compared with ==, so they match only when set from string literals, as
			// this class does.
			if (CalendarApp.getInterstitialLoadedFlag()=="Y") {
			   interstitial = CalendarApp.getInterstitialAd();
			   interstitial.a();
			   CalendarApp.resetClickCount();
			   // The flag returns to "N" before the new request. Only the listener set in
			   // loadInterstitial sets it back to "Y".
			   CalendarApp.setInterstitialLoadedFlag("N");
			   loadInterstitial();
			}
		} else {
			CalendarApp.incrementClickCount();
		}
	}

	public void loadInterstitial() {
		interstitial = new InterstitialAd(getApplicationContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// Request for Ads
		AdRequest.Builder adRequest = new AdRequest.Builder();

		// Load ads into Interstitial Ads
		adRequest.b("YOUR_TEST_DEVICE_ID");
		interstitial.loadAd(adRequest.a());
		// Prepare an Interstitial Ad Listener
		interstitial.setAdListener(new AdListener() {
			public void a() {
				CalendarApp.setInterstitialLoadedFlag("Y");
			}

			public void b() {
			}
		});
		// The ad is kept in CalendarApp, where checkAds reads it back.
		CalendarApp.setInterstitialAd(interstitial);
	}

	public void loadBanner() {
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.a);
		AdRequest.Builder adRequest = new AdRequest.Builder().b("YOUR_TEST_DEVICE_ID");
		AdRequest adReq = adRequest.a();
		adView.loadAd(adReq);
		adView.setAdListener(new AdListener() {
			public void a() {
				CalendarApp.setBannerLoadedFlag("Y");
			}
		});

		// The banner is kept in CalendarApp, and the listener above marks it loaded.
		CalendarApp.setBannerAd(adView);
	}

	public void openSplash() {
		Intent intent = new Intent(this, SplashBanner.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String connectionStatus = NetworkTypeHelper.getConnectivityStatusString(getApplicationContext()); 
		String adsRequestedFlag = CalendarApp.getAdsRequestedFlag();
		
		// Ads load only while the ads-requested flag is "N". After the first online creation it
		// becomes "Y", and later creations skip loading. Both checks use ==, so they hold only when
		// the helper and CalendarApp return the literal instances.
		if (connectionStatus == "ONLINE" && adsRequestedFlag=="N" ) {
			loadBanner();
			if (CalendarApp.getInterstitialLoadedFlag() == "N") {
			   loadInterstitial();
			}
			CalendarApp.setAdsRequestedFlag("Y");
		}
	}

}
