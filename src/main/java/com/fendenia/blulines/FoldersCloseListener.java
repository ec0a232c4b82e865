/*
 * When the folder search view is closed, reloads and rebinds the folder list, then returns false
 * so the search view still applies its default close behaviour.
 */
package com.fendenia.blulines;

import android.widget.SearchView;

class FoldersCloseListener implements SearchView.OnCloseListener {
    final FoldersFragment fragment;

    FoldersCloseListener(FoldersFragment f) {
        fragment = f;
    }

    @Override
    public boolean onClose() {
        Logger.log(fragment.searchView, "search onclose");
        fragment.refreshAll();
        return false;
    }
}
