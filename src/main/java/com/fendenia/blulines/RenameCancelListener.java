/*
 * Negative-button handler of the folder rename dialog; it only cancels the dialog, and the folder
 * name is left unchanged.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
	
	final FolderMenuListener owner;
	
	RenameCancelListener(FolderMenuListener listener) {
		
		this.owner = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();
	}
}
