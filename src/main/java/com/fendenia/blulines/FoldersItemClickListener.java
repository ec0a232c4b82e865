/*
 * Serves as the folder list's row listener in edit mode. Each tap opens a popup inflated from
 * folder_edit_popup and anchored to the tapped row. Its choices go to a FolderMenuListener that
 * holds this listener and the row position.
 */
package com.fendenia.blulines;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

class FoldersItemClickListener implements AdapterView.OnItemClickListener {
    final FoldersFragment fragment;

    FoldersItemClickListener(FoldersFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupMenu contextMenu = new PopupMenu(fragment.activity, view);
        contextMenu.getMenuInflater().inflate(R.menu.folder_edit_popup, contextMenu.getMenu());
        contextMenu.setOnMenuItemClickListener(new FolderMenuListener(this, position));
        contextMenu.show();
    }
}
