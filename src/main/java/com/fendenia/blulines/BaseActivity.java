package com.fendenia.blulines;

import android.os.Bundle;

/**
 * dataStore is set in the constructor, while actionBar and adsManager are set only in onCreate.
 * The action-bar setters need onCreate to have run first.
 */
public class BaseActivity extends android.support.v7.a.u {
	
	private android.support.v7.a.a actionBar;
	
	protected DatabaseManager dataStore;
	
	protected AdsManager adsManager;
	
	public void setActionBarTitleRes(int resId) {
		
		// 0 turns the title icon off instead of setting a resource.
		if(resId == 0) {
			
			actionBar.a(false);
			
		} else {
			
			actionBar.a(true);
			
			actionBar.a(resId);
		}
	}
	
	public void setActionBarTitle(String t) {
		
		actionBar.a(t);
	}
	
	protected String getResString(int resId) {
		
		return getResources().getString(resId);
	}
	
	protected void logDebug(String msg) {
		
		Logger.log(this, msg);
	}
	
	protected void setHomeEnabled(boolean enabled) {
		
		actionBar.b(enabled);
	}
	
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
		
		actionBar = g();
		
		adsManager = AdsManager.getInstance();
		
		adsManager.init(this);
		
		adsManager.checkConfig();
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
	
		// Rechecks the remote ad config each time the activity comes back.
		adsManager.checkConfig();
	}
}
