/*
 * Negative-button handler of the note delete confirmation; it only cancels the dialog, and the
 * note stays as it was.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;

class DeleteNoteCancelListener  implements DialogInterface.OnClickListener {

	final NoteFragment fragment;
	
	DeleteNoteCancelListener(NoteFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}
}
