/*
 * Base activity that takes the DatabaseManager singleton at construction. In onCreate it grabs the
 * support action bar and the AdsManager singleton, then initialises ads and checks the remote
 * config. onRestart repeats the config check.
 */
package com.fendenia.blulines;

import android.os.Bundle;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
	
	private android.support.v7.app.ActionBar actionBar;
	
	protected DatabaseManager dataStore;
	
	protected AdsManager adsManager;
	
	/**
	 * A resId of 0 hides the home icon, and any other value shows that drawable.
	 */
	public void setActionBarIcon(int resId) {
		
		if(resId == 0) {
			
			actionBar.setDisplayShowHomeEnabled(false);
			
		} else {
			
			actionBar.setDisplayShowHomeEnabled(true);
			
			actionBar.setIcon(resId);
		}
	}
	
	public void setActionBarTitle(String t) {
		
		actionBar.setTitle(t);
	}
	
	protected String getResString(int resId) {
		
		return getResources().getString(resId);
	}
	
	protected void logDebug(String msg) {
		
		Logger.log(this, msg);
	}
	
	protected void setHomeEnabled(boolean enabled) {
		
		actionBar.setDisplayHomeAsUpEnabled(enabled);
	}
	
	/**
	 * Subclasses call this themselves; BluLinesActivity does it in onCreate.
	 */
	protected void initDataStore() {
		
		dataStore.init(this);
	}
	
	public BaseActivity() {
		
		dataStore = DatabaseManager.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Logger.log(this, "init");
		
		// The action bar helpers above use this field, so they only work after onCreate.
		actionBar = getSupportActionBar();
		
		adsManager = AdsManager.getInstance();
		
		adsManager.init(this);
		
		adsManager.checkConfig();
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
	
		adsManager.checkConfig();
	}
}
