/*
 * Dialog click handler that cancels its dialog whichever button was pressed, so a choice routed
 * here changes no stored data.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;

class DeleteFolderCancelListener implements DialogInterface.OnClickListener {
	
	final FolderMenuListener owner;
	
	DeleteFolderCancelListener(FolderMenuListener listener) {
		
		this.owner = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Only cancels the dialog; nothing is written.
		dialog.cancel();
	}
}
