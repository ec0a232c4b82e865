/*
 * Reloads the fragment's list from the database on every keystroke and on submit, where it also
 * hides the keyboard. Both callbacks return true to mark the event handled, so SearchView skips
 * its own default action on submit.
 */
package com.fendenia.blulines;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ResourceFolderFragment fragment;

    SearchQueryListener(ResourceFolderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onQueryTextChange(String s) {
        Logger.log(this.fragment.searchView, "squery textChange: " + s);
        this.fragment.refreshListOnQuery();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        this.fragment.refreshListOnQuery();
        Logger.log(this.fragment.searchView, "squery submit: " + s);

        Logger.hideKeyboard(this.fragment.activity);
        return true;
    }
}
