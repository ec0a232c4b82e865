/*
 * Reloads and rebinds the notes on every query keystroke and on submit. It returns true each time,
 * so the search view counts the event as handled.
 */
package com.fendenia.blulines;

import android.widget.SearchView;

class NotesQueryListener implements SearchView.OnQueryTextListener {
    final NotesFragment fragment;

    NotesQueryListener(NotesFragment f) {
        fragment = f;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Logger.log(fragment.searchView, "squery textChange: " + s);
        fragment.onSearchChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        fragment.onSearchChanged();
        Logger.log(fragment.searchView, "squery submit: " + s);
        Logger.log(fragment.activity);
        return true;
    }
}
