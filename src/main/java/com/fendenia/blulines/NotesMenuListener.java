/*
 * Handles the notes edit popup. Delete removes the note at the captured position from the database
 * and passes it to the activity. exit_edit leaves edit mode.
 */
package com.fendenia.blulines;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

class NotesMenuListener implements PopupMenu.OnMenuItemClickListener {
    final NotesItemClickListener listener;
    final int position;

    NotesMenuListener(NotesItemClickListener l, int p) {
        listener = l;
        position = p;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Note note = (Note)listener.fragment.notes.get(position);
        if(item.getItemId() == R.id.note_delete) {
            listener.fragment.databaseManager.deleteNote(note);
            // The id is cleared only after deleteNote has been given the note. Id 0 is what
            // onNotesChanged reads as a removal.
            note.setId(0);
            listener.fragment.activity.passToFolderNotes(note);
            Toast.makeText(listener.fragment.activity, listener.fragment.getResources().getString(R.string.note_deleted), Toast.LENGTH_SHORT).show();
            Logger.log(this, "delete note popup clicked");
        } else if(item.getItemId() == R.id.exit_edit) {
            listener.fragment.setEditMode(false);
        }
        return true;
    }
}
