/*
 * Decides when to show an interstitial ad, using a config line fetched from a server and counters
 * kept in SharedPreferences. init must run first: it stores the activity, opens a
 * SecurePreferences store, loads the saved config line or a built-in default, creates the
 * InterstitialAd and requests the first ad. checkConfig starts a FetchTask once the configured
 * interval has passed, and the fetched text comes back through onFetchResult into saveConfig.
 * showInterstitial checks the day of month, today's show count and the seconds since the last show
 * against the config before it tries to show an ad.
 */
package com.fendenia.blulines;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One shared instance is reached through getInstance. Its fields are set by the first init call
 * and are then reused by every activity that calls init.
 */
public class AdsManager implements AdHost {
	
	/**
	 * Set by the first init call. Later init calls do nothing, so activity, prefs and the ad
	 * object stay bound to the first activity passed in.
	 */
	private boolean initialized;
	
	private BaseActivity activity;
	
	private SharedPreferences prefs;
	
	/**
	 * Config is stored as semicolon-separated key:value pairs, such as
	 * "confchk:3600;intersFreq:48". It changes only when saveConfig accepts a fetched line.
	 */
	private String configLine;
	
	private InterstitialAd interstitial;
	
	// all times saved in seconds
	private static String confCheckKey = "confchk";
	
	private static String confCheckTimeKey = "confChkTime";
	
	private static String intersFreqKey = "intersFreq";
	
	private static String intersTimeKey = "intersTm";
	
	private static String numShownTodayKey = "OEGHU93HG9U3H4GH3QIOUGHI";
	
	private static String lastShownTimeKey = "FJOE93494387FG387G4F87G";
	
	private static String currentAdDayKey = "DJIHFU9H3498893B4F983Y49";
	  
	private static String configLineKey = "sdifgowivetf3784t8734f";
	
	private static boolean enabled = false;
	
	private static AdsManager instance = new AdsManager();
	
	public static AdsManager getInstance() {
		
		return instance;
	}
	
	private AdsManager() { 
		
		initialized = false;
		
		Logger.log(this, "ads manager init");
	}
	
	private String getConfigValue(String key) {
		
		return parseConfigValue(key, configLine);
	}
	
	/**
	 * Splits the line on ';' and then each part on ':'. A part without exactly one colon is
	 * skipped, and the first matching key wins. A missing key yields "0". For example, key
	 * "intersFreq" in "confchk:7200;intersFreq:5" gives "5".
	 */
	private String parseConfigValue(String key, String configLine) {
		
		String value = "0";
		
		String[] parts = configLine.split(";");

		for(String part : parts) {
			
			String[] subparts = part.split(":");
			
			if(subparts.length == 2) {
				
				if(subparts[0].equals(key)) { // found it
					
					value = subparts[1];
					
					break;
				}
			}
		}
		
		return value;
	}
	
	/**
	 * A value that is not an integer throws NumberFormatException out to the caller.
	 */
	private int getConfigInt(String key) {
		
		return Integer.parseInt(getConfigValue(key));
	}
	
	private int parseConfigInt(String key, String configLine) {
		
		return Integer.parseInt(parseConfigValue(key, configLine));
	}
	
	/**
	 * Returns true only when a loaded ad was shown. On false, the callers leave every counter
	 * unchanged.
	 */
	private boolean tryShowInterstitial(Object obj) {
		
		boolean shown = false;

		if (interstitial != null && interstitial.isLoaded()) {

			interstitial.show();
			
			// A shown ad is used up, so the next one is requested at once.
			loadInterstitial();
			
			shown = true;
		}
		
		return shown;
	}
	
	/**
	 * Records a show only if one happened. The show time, the current day of month and the
	 * incremented count (2 becomes 3) are written in one commit.
	 */
	private void saveInterstitialShown() {
		
		if(tryShowInterstitial(activity)) {// only if actually shows
			
			int numShownToday = prefs.getInt(numShownTodayKey, 0);// count if shows
			
			SharedPreferences.Editor editor = prefs.edit();

			editor.putLong(lastShownTimeKey, Logger.currentTimeSeconds());
			
			editor.putInt(currentAdDayKey, Logger.getDayOfMonth());

			editor.putInt(numShownTodayKey, ++numShownToday);

			editor.commit();
			
			Logger.log(this, "interstial show success will save");
			
		} else {
			
			Logger.log(this, "interstial no show, no save");
		}
	}
	
	/**
	 * Null input, or text shorter than 32 or longer than 2000 characters, writes nothing.
	 * Otherwise the check time is stamped even when the line is rejected, so a bad fetch still
	 * delays the next check. The line is kept only if the check interval is 3600 to 86400 s, the
	 * daily count is 1 to 50 and the gap between ads is 60 to 3600 s. A missing key parses as 0
	 * and fails its check.
	 */
	final void saveConfig(String results) {
		
		if(results == null) {
			
			Logger.log(this, "check results null");
			
		} else if(results.length() < 32 || results.length() > 2000) { 
			
			Logger.log(this, "check results length wrong");
			
		} else {
			
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putLong(confCheckTimeKey, Logger.currentTimeSeconds());
			
			boolean valid = true;
			
			int confCheckTime = parseConfigInt(confCheckKey, results);
			
			if(confCheckTime < 3600 || confCheckTime > 86400) {
				
				valid = false;
				
				Logger.log(this, "check conf interval invalid " + confCheckTime);
			}
			
			int intersPerDay = parseConfigInt(intersFreqKey, results);
			
			if(intersPerDay < 1 || intersPerDay > 50) {
				
				valid = false;
				
				Logger.log(this, "check num interstitials per day invalid " + intersPerDay);
			}
			
			int intersTime = parseConfigInt(intersTimeKey, results);
			
			if(intersTime < 60 || intersTime > 3600) {
				
				valid = false;
				
				Logger.log(this, "check interstitials interval invalid " + intersTime);
			}
			
			if(valid) {
				
				editor.putString(configLineKey, results);
				
				configLine = results;
				
				Logger.log(this, "remote conf line checked good");
			}
			
			// This commit also stores the check time when valid is false.
			editor.commit();
			
			Logger.log(this, "confs check saved");
		}
	}
	
	/**
	 * interstitial is created in init, so this may only run after init.
	 */
	final void loadInterstitial() {
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		
		interstitial.loadAd(adRequest);  
	}
	
	/**
	 * The default line asks for a config check every 3600 s, up to 48 ads per day and at least
	 * 1800 s between them.
	 */
	public void init(BaseActivity aActiviy) {
		
		if(!initialized) {
			
			activity = aActiviy;
			
			prefs = new com.securepreferences.SecurePreferences(activity, "YOUR_PREFERENCES_SECRET_KEY", "bldsmngr.xml");
			
			configLine = prefs.getString(configLineKey, "confchk:3600;intersFreq:48;intersTm:1800;inters:amaz,admob");
			
			Logger.log(this, "got mConfigLine: " + configLine);
			
			interstitial = new InterstitialAd(activity);
			
			interstitial.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_id));
	
			// Ad events are reported back to this object through its AdHost methods.
			interstitial.setAdListener(new AdListenerAdapter(this));
			
			loadInterstitial();

			initialized = true;
			
			Logger.log(this, "interstitials initialized");
		}
	}
	
	/**
	 * Reads the limits from the current config line on every call, so a newly accepted config
	 * applies to the next call.
	 */
	public void showInterstitial(Object obj) {
		
		Logger.log(this, "show interstitial called");
		
		final int INTERSTITIALS_INTERVAL = getConfigInt(intersTimeKey);
		
		final int INTERSTITIALS_NUMBER_PER_DAY = getConfigInt(intersFreqKey);
		
		Logger.log(this, "CONF_INTERSTITIALS_INTERVAL::" + INTERSTITIALS_INTERVAL);

		Logger.log(this, "CONF_INTERSTITIALS_NUMBER_PER_DAY::" + INTERSTITIALS_NUMBER_PER_DAY);
		
		int todayDay = Logger.getDayOfMonth();
		
		int numShownToday = prefs.getInt(numShownTodayKey, 0);

		int currentAdDay = prefs.getInt(currentAdDayKey, 0);
		
		long lastShownTime = prefs.getLong(lastShownTimeKey, 0);
		
		// On the very first call, "now" is stored as the last show time, so a full interval must
		// pass before the first ad.
		if(lastShownTime <= 0) {// first run, initialize time, prevents immidiate interstitial
			
			lastShownTime = Logger.currentTimeSeconds();

			SharedPreferences.Editor editor = prefs.edit();

			editor.putLong(lastShownTimeKey, lastShownTime);

			editor.commit();

		}
		
		if(currentAdDay <= 0) {// reset currentDay
			
			currentAdDay = todayDay;

			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt(currentAdDayKey, currentAdDay);

			editor.commit();
		}
		
		Logger.log(this, "numShowToday: " + numShownToday + " currentAdDay: " + currentAdDay 
				+ " lastShownTime: " + lastShownTime + " difference = " + (Logger.currentTimeSeconds() - lastShownTime));
		
		Logger.log(this, "currentAdDay :" + currentAdDay + " todayDay " + todayDay);
		
		// A changed day of month resets the count and tries to show an ad without checking the
		// interval. For example, stored day 14 and today 15 resets the count to 0 and attempts a
		// show.
		if(todayDay != currentAdDay) {// a new day started, reset numShownToday
			
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putInt(currentAdDayKey, todayDay);

			editor.putInt(numShownTodayKey, 0);
			
			editor.commit();
			
			saveInterstitialShown();// will auto save in saveInterstitialShown if was shown
			
			Logger.log(this, "day not the same will show interstitial");
			
		} else if(todayDay == currentAdDay && numShownToday < INTERSTITIALS_NUMBER_PER_DAY) {// same day, not yet at the daily limit
			
			Logger.log(this, "day the same , but not maxed out yet");
			
			// The test is strictly greater. With an interval of 1800, 1800 s since the last show
			// is not enough, but 1801 s is.
			if(Logger.currentTimeSeconds() - lastShownTime > INTERSTITIALS_INTERVAL) { // that's ok
				
				saveInterstitialShown();// will auto save in saveInterstitialShown if was shown
				
				Logger.log(this, "interstial interval passed, will show");
			} // else interstitial has shown recently
			
		} else {// else cannot be shown cause limit passed
			
			Logger.log(this, "shown max num interstitials today");
		}
	}
	
	@Override
	public void onAdLoaded() {
		
		Logger.log(this, "interstitial loaded");
	}
	
	@Override
	public void onFetchResult(String result) {
		
		saveConfig(result);
	}
	
	/**
	 * Called from BaseActivity.onCreate and onRestart. The interval comes from the current config
	 * line.
	 */
	public void checkConfig() {
		
		final int CONFIG_CHECK_INTERVAL = getConfigInt(confCheckKey);
		
		Logger.log(this, "checking ads configs interval: " + CONFIG_CHECK_INTERVAL);
		
		// lastCheck defaults to 0, so on first use the difference is the whole epoch in seconds,
		// which exceeds any allowed interval and triggers a fetch.
		long lastCheck = prefs.getLong(confCheckTimeKey, 0);

		long now = Logger.currentTimeSeconds();

		long difference = now - lastCheck;
		
		Logger.log(this, "time now: " + now + " lastCheck: " + lastCheck 
				+ " difference = " + difference);

		if(difference > CONFIG_CHECK_INTERVAL) {
			
			FetchTask fetchTask = new FetchTask(this);
			
			fetchTask.execute(new String[]{activity.getResources().getString(R.string.ads_config_check_url)});
			
		} else if(difference < 0) {// if clock rolls back
			
			// After the clock moves backwards, the stored time is set to 0, so the next call sees
			// a large difference and fetches.
			SharedPreferences.Editor editor = prefs.edit();

			editor.putLong(confCheckTimeKey, 0);

			editor.commit();
			
			Logger.log(this, "conf check time negative resetting 0");
			
		} else {
			
			Logger.log(this, "last checkd ads config too soon");
		}
	}
}
