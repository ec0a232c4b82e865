/*
 * Outside edit mode, a row tap takes the note at that position from the fragment's current list
 * and asks the activity to show it.
 */
package com.fendenia.blulines;

import android.view.View;
import android.widget.AdapterView;

class NotesTapListener implements AdapterView.OnItemClickListener {
    final NotesFragment fragment;

    NotesTapListener(NotesFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Note tappedNote = (Note)fragment.notes.get(position);
        fragment.activity.showNote(tappedNote);
        Logger.log(this, "note tapped");
    }
}
