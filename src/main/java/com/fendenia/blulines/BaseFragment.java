package com.fendenia.blulines;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public BluLinesActivity activity;
    protected DatabaseManager databaseManager;

    protected int getInteger(int res_id){
        return getResources().getInteger(res_id);
    }
    /**
     * Must be called before any method that uses activity or databaseManager; both are null until then.
     */
    public void attach(BluLinesActivity act){
        this.activity = act;
        this.databaseManager = this.activity.getDataStore();
    }
    protected String getResourceString(int res_id){
        return getResources().getString(res_id);
    }
}
