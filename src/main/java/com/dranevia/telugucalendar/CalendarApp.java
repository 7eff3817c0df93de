/*
 * Holds process-wide state in static fields that screens read and write through static getters and
 * setters. The state covers ad loading flags, the ad objects, a click counter, the selected date,
 * a client code, a language flag and paging values. Nothing here is saved to storage, so every
 * value returns to its default when the process starts again. onCreate only records the
 * application context.
 */
package com.dranevia.telugucalendar;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdView;

public class CalendarApp extends Application {

	/**
	 * Flags hold the strings "Y" or "N" instead of booleans, so callers compare text; each flag
	 * starts at "N" except soundFlag.
	 */
	public static String bannerLoadedFlag = "N";
	public static String interstitialLoadedFlag = "N";
	public static String adsRequestedFlag = "N";
	/**
	 * Counts taps through incrementClickCount until resetClickCount sets it back to zero.
	 */
	public static int clickCount = 0;
	public static String langFlag = "N";

	public static String soundFlag = "Y";

	public static String splashInSettingsFlag = "N";

    /**
     * Both start empty rather than null, so their getters return "" before any setter runs.
     */
    public static String clientCode = "";
    public static String selectedDate = "";

    private static Context appContext;

    public static int pageIndex = 0;

    /**
     * Fixed paging defaults read through getters; these three have no setters, though the fields
     * are public.
     */
    public static int startPage = 1;
    public static int defaultLimit = 1;
    public static int pageSize = 10;

    /**
     * Hold the ad objects last passed to the setters and stay null until then.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static AdView bannerAd;

    public static String getSelectedDate() {
        return selectedDate;
    }

    public static String getClientCode() {
        return clientCode;
    }

    public static void setPageIndex(int pageIndex) {
        CalendarApp.pageIndex = pageIndex;
    }

    public static int getDefaultLimit() {
        return defaultLimit;
    }

    public static int getStartPage() {
        return startPage;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void setBannerAd(AdView adView) {
        bannerAd = adView;
    }

    public static void setInterstitialAd(com.google.android.gms.ads.InterstitialAd adInterstitial) {
        interstitialAd = adInterstitial;
    }

    public static void setSelectedDate(String m) {
        selectedDate = m;
    }

    public static AdView getBannerAd() {
        return bannerAd;
    }

    public static void setBannerLoadedFlag(String flag) {
	    bannerLoadedFlag = flag;
    }
    
    public static String getBannerLoadedFlag() {
    	return bannerLoadedFlag;
    }
    
    public static void setInterstitialLoadedFlag(String flag) {
    	interstitialLoadedFlag = flag;
    }
    
    public static String getInterstitialLoadedFlag() {
    	return interstitialLoadedFlag;
    }

    public static void setAdsRequestedFlag(String flag) {
        adsRequestedFlag = flag;
    }

    public static com.google.android.gms.ads.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static void setLangFlag(String lFlag) {
        langFlag = lFlag;
    }
    
    public static String getAdsRequestedFlag() {
    	return adsRequestedFlag;
    }

    public static void setSplashInSettingsFlag(String flag) {
        splashInSettingsFlag = flag;
    }

    public static void incrementClickCount() {
        clickCount = clickCount + 1;
    }

    public static void setClientCode(String code) {
        clientCode = code;
    }

    public static int getClickCount() {
        return clickCount;
    }

    public static void resetClickCount() {
        clickCount = 0;
    }

    public static String getLangFlag() {
        return langFlag;
    }

    /**
     * The limit is the constant 3, not a field, so it cannot change at run time.
     */
    public static int getRetryLimit() {
        return 3;
    }

    public static String getSplashInSettingsFlag() {
        return splashInSettingsFlag;
    }

    public static String getSoundFlag() {
        return soundFlag;
    }

    @Override
    public void onCreate () {
        super.onCreate();

        // getApplicationContext returns the process-wide context, so keeping it in a static field
        // does not hold on to any activity.
        appContext = getApplicationContext();
    }

}
