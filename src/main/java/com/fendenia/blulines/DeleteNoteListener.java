/*
 * Positive-button handler of the note delete confirmation. It deletes the fragment's note from the
 * database and then leaves the note view.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;

class DeleteNoteListener implements DialogInterface.OnClickListener {
	
	final NoteFragment fragment;
	
	DeleteNoteListener(NoteFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		fragment.databaseManager.deleteNote(fragment.note);
		
		// The id is set to 0 before the note goes to the notes list, so the list gets a note with
		// no stored id.
		fragment.note.setId(0L);
	
		fragment.activity.passToFolderNotes(fragment.note);
		
		fragment.activity.goBack();
	}
}
