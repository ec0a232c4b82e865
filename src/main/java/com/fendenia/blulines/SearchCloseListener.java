/*
 * When the search view closes, reloads the list with its current text; returning false lets
 * SearchView clear the text and collapse as usual.
 */
package com.fendenia.blulines;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final ResourceFolderFragment fragment;

    SearchCloseListener(ResourceFolderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        Logger.log(this.fragment.searchView, "search onclose");
        this.fragment.refreshList();
        return false;
    }
}
