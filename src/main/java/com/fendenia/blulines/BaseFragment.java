package com.fendenia.blulines;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public BluLinesActivity activity;
    protected DatabaseManager db;

    protected int getInteger(int res_id){
        return getResources().getInteger(res_id);
    }
    /**
     * Must be called before any method that uses activity or db; both are null until then.
     */
    public void attach(BluLinesActivity act){
        this.activity = act;
        this.db = this.activity.getDatabaseManager();
    }
    protected String getResourceString(int res_id){
        return getResources().getString(res_id);
    }
}
