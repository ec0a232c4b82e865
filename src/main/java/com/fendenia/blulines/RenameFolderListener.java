/*
 * Positive-button handler of the folder rename dialog. It copies the typed text into the folder
 * and saves it through the fragment's database manager. It then shows a toast with the new name
 * and tells the adapter to redraw.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class RenameFolderListener implements DialogInterface.OnClickListener {
	
	final FolderMenuListener owner;
	
	final EditText nameInput;
	
	final Folder folder;
	
	RenameFolderListener(FolderMenuListener listener, EditText nameInput, Folder folder) {
		
		this.owner = listener;
		
		this.nameInput = nameInput;
		
		this.folder = folder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The text is used exactly as typed, so an empty name is also stored.
		String folderName = nameInput.getText().toString();
		
		folder.setName(folderName);
		
		owner.listener.fragment.databaseManager.updateFolder(folder);
		
		Toast.makeText(owner.listener.fragment.activity, folder.getName() + " " + owner.listener.fragment.getResources().getString(R.string.folder_renamed), Toast.LENGTH_LONG).show();
			
		owner.listener.fragment.adapter.notifyDataSetChanged();
		
		Logger.log(this, "folder renamed: " + folder.getId());
	}
}
