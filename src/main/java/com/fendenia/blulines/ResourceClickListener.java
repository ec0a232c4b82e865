/*
 * Installed by ResourceFolderFragment.updateItemClickListener while edit mode is on. Each tap
 * builds a new PopupMenu anchored to the tapped row view, fills it from folder_notes_edit_popup
 * and gives it a PopupMenuListener holding this listener and the row position.
 */
package com.fendenia.blulines;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

// shows the edit popup for an entry in edit mode
class ResourceClickListener implements AdapterView.OnItemClickListener {
    final ResourceFolderFragment fragment;

    ResourceClickListener(ResourceFolderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick (final AdapterView<?> parent, final View view,
                             int position, long id){

        PopupMenu popup = new PopupMenu(this.fragment.activity, view);
        popup.getMenuInflater().inflate(R.menu.folder_notes_edit_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenuListener(this, position));
        popup.show();
    }
}
