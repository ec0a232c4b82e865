/*
 * Forwards each fragment back stack change to the activity's onFragmentStackChanged, so the
 * activity can react after fragments are pushed or popped.
 */
package com.fendenia.blulines;

import android.support.v4.app.FragmentManager;

class ActivityCallback implements FragmentManager.OnBackStackChangedListener {
    final BluLinesActivity activity;

    ActivityCallback(BluLinesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged(){
        this.activity.onFragmentStackChanged();
    }
}
