/*
 * Serves as the notes list's row listener in edit mode. Each tap opens a popup from
 * folder_notes_edit_popup anchored to the tapped row, handled by a NotesMenuListener that keeps
 * this listener and the position.
 */
package com.fendenia.blulines;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

class NotesItemClickListener implements AdapterView.OnItemClickListener {
    final NotesFragment fragment;

    NotesItemClickListener(NotesFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupMenu contextMenu = new PopupMenu(fragment.activity, view);
        contextMenu.getMenuInflater().inflate(R.menu.folder_notes_edit_popup, contextMenu.getMenu());
        contextMenu.setOnMenuItemClickListener(new NotesMenuListener(this, position));
        contextMenu.show();
    }
}
