/*
 * Positive-button handler of a folder delete confirmation. It reaches the fragment through the
 * owning FolderMenuListener and asks the database manager to delete the folder. Only on success
 * does it show a toast, remove the folder from the adapter and refresh the list.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteFolderListener implements DialogInterface.OnClickListener {
	
	final FolderMenuListener owner;
	
	final Folder folder;
	
	DeleteFolderListener(FolderMenuListener listener, Folder folder) {
		
		this.owner = listener;
		
		this.folder = folder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// A false result leaves the adapter and the screen unchanged.
		boolean result = owner.listener.fragment.databaseManager.deleteFolder(folder);
		
		if(result) {
			
			Toast.makeText(owner.listener.fragment.activity, folder.getName() + " " + owner.listener.fragment.getResources().getString(R.string.folder_deleted), Toast.LENGTH_LONG).show();

			owner.listener.fragment.adapter.remove(folder);
			
			owner.listener.fragment.refreshAll();
			
			Logger.log(this, "delete folder confirmed: " + folder.getId());
		}
	}
}
