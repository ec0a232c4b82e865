/*
 * Editor for one note. It shows the body in a text view, saves on pause, and supports starting a
 * new note, deleting with confirmation, copying and sharing. note stays null for a new note until
 * the first non-empty save creates it in the folder given by setFolder. initialBody holds the last
 * saved text, so a save happens only when the text changed. Each save hands the note to the
 * activity's folder-notes list. setNote and setFolder have to be called before the view is built.
 */
package com.fendenia.blulines;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

public class NoteFragment extends BaseFragment {

	/**
	 * Last body saved or loaded, compared with the field's text to decide whether a save is
	 * needed.
	 */
	private String initialBody;
	
	private TextView bodyView;
	
	private Folder folder;
	
	/**
	 * Package-visible so that DeleteNoteListener can delete it and reset its id.
	 */
	Note note;
	
	public NoteFragment() {
		
		initialBody = "";
	}
	
	/**
	 * Focus comes first so that showSoftInput targets the body field.
	 */
	private void showKeyboard() {
		
		bodyView.requestFocus();
				
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		imm.showSoftInput(bodyView, InputMethodManager.SHOW_IMPLICIT);
		
		Logger.log(this, "show keyboard to type");
	}
	
	/**
	 * An unchanged body is not written. With no note and an empty body nothing is created. After a
	 * create or an update, initialBody is updated so the next pause neither adds a duplicate nor
	 * rewrites the note.
	 */
	private void saveNote() {
		
		String currentBody = bodyView.getText().toString();

		if(currentBody.equals(initialBody)) {
			
			Logger.log(this, "current body same as initial text");
			
		} else {
			
			// An existing note is written even if its text was cleared to empty.
			if(note != null) {
					
				note.setBody(currentBody);

				note.touch();

				databaseManager.updateNote(note);
				
				initialBody = currentBody;
				
				activity.passToFolderNotes(note);
				
				Logger.log(this, "updating existing note");
					
			} else if(currentBody.length() >= 1) { 

				ContentValues values = new ContentValues();

				values.put("body", currentBody);

				note = databaseManager.addNote(folder, values);

				// Taken from the returned note rather than from currentBody, so the next
				// comparison uses what was stored.
				initialBody = note.getBody();

				activity.passToFolderNotes(note);
				
				Logger.log(this, "created new note on pause");
			}
		}
	}
	
	/**
	 * Saves the current text first so edits are kept. It then clears the note and initialBody, so
	 * the next non-empty save creates a separate note in the same folder.
	 */
	public void startNewNote() {
		
		saveNote();
		
		note = null;

		initialBody = "";

		bodyView.setText("");

		showKeyboard();
		
		Logger.log(this, "resetting for new note");
	}
	
	/**
	 * For an unsaved new note the field is cleared before going back. The pause that follows then
	 * finds "" equal to initialBody "" and creates nothing. For example, typing "abc" and then
	 * deleting leaves no note behind.
	 */
	public void deleteNote() {
		
		if(note == null) {

			bodyView.setText("");
			
			activity.goBack();
			
		} else { // delete current note
			
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
			
			builder.setTitle(getResources().getString(R.string.delete_confirm_question));
			
			builder.setPositiveButton(R.string.delete, new DeleteNoteListener(this));
			
			builder.setNegativeButton(R.string.cancel, new DeleteNoteCancelListener(this));
			
			android.support.v7.app.AlertDialog dialog = builder.create();
			
			dialog.show();
			
			Logger.log(this, "in note view deleting");
		}
	}
	
	/**
	 * Copies only non-empty text, which is also used as the clip's label.
	 */
	public void copyNote() {
		
		if(bodyView.getText().length() >= 1) {
			
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			
			ClipData clip = ClipData.newPlainText(bodyView.getText(), bodyView.getText());
			
			clipboard.setPrimaryClip(clip);
			
			Toast.makeText(activity, getResources().getString(R.string.copied_clipboard), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Opens the share chooser with the body and then also copies it to the clipboard, which shows
	 * the copy toast.
	 */
	public void shareNote() {
		
		if(bodyView.getText().length() >= 1) {
			
			Intent sendIntent = new Intent();
			
			sendIntent.setAction(Intent.ACTION_SEND);

			sendIntent.setType("text/plain");

			sendIntent.putExtra(Intent.EXTRA_TEXT, bodyView.getText());
			
			startActivity(Intent.createChooser(sendIntent, "Send & Share Note"));
			
			copyNote();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_note, container, false);
	}
	
	/**
	 * A null note leaves initialBody as "", as set by the constructor.
	 */
	public void setNote(Note note) {
		
		this.note = note;
		
		if(note != null) {
			
			initialBody = this.note.getBody();
		}
	}
	
	public void setFolder(Folder folder) {
		
		this.folder = folder;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		if(getArguments() != null) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// bodyView exists only from here on, so saveNote, copyNote, shareNote and the other
		// methods that read it need this step to have run.
		bodyView = getView().findViewById(R.id.noteBodyTextView);
		
		if(note != null) {
			
			bodyView.setText(note.getBody());
			
			bodyView.setHint("");
			
		} else {
			
			bodyView.setText("");
			
			bodyView.setHint("");
			
			showKeyboard();
		}
	}
	
	/**
	 * Saving here also covers going back and leaving the app, since both pause the fragment.
	 */
	@Override
	public void onPause() {
		
		super.onPause();
		
		Logger.log(this, "note view on pause");
		
		saveNote();
	}
	
	@Override
	public void onDestroy() {
		
		Logger.hideKeyboard(activity);

	    super.onDestroy();
	}
}
