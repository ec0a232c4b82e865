/*
 * Handles the edit-mode popup menu shown for one row of the folder list. The selected folder is
 * taken from the fragment's list by the row position captured when the popup was built. The menu
 * item id then picks one of three actions: leave edit mode, open a delete confirmation, or open a
 * rename dialog. The dialogs only wire their buttons to other listeners, and the actual delete and
 * rename happen in those listeners.
 */
package com.fendenia.blulines;

import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

class FolderMenuListener implements PopupMenu.OnMenuItemClickListener {
    final FoldersItemClickListener listener;
    final int position;

    FolderMenuListener(FoldersItemClickListener l, int p) {
        listener = l;
        position = p;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The folder is looked up on every click rather than stored, so it comes from the
        // fragment's list as it is at click time. The captured position must still be valid in
        // that list.
        Folder selectedFolder = (Folder)listener.fragment.folders.get(position);
        if(item.getItemId() == R.id.exit_edit) {
            listener.fragment.setEditMode(false);
        } else if(item.getItemId() == R.id.folder_delete) {
            // Nothing is deleted here. The folder goes to DeleteFolderListener, and cancel
            // goes to DeleteFolderCancelListener.
            android.support.v7.app.AlertDialog.Builder deleteConfirmBuilder = new android.support.v7.app.AlertDialog.Builder(listener.fragment.activity);
            deleteConfirmBuilder.setTitle(listener.fragment.getResources().getString(R.string.delete_confirm_question) + " " + selectedFolder.getName());
            deleteConfirmBuilder.setPositiveButton(R.string.delete, new DeleteFolderListener(this, selectedFolder));
            deleteConfirmBuilder.setNegativeButton(R.string.cancel, new DeleteFolderCancelListener(this));
            deleteConfirmBuilder.create().show();
        } else if(item.getItemId() == R.id.folder_edit_name) {
            android.support.v7.app.AlertDialog.Builder renameBuilder = new android.support.v7.app.AlertDialog.Builder(listener.fragment.activity);
            renameBuilder.setTitle(listener.fragment.getResources().getString(R.string.rename) + " " + selectedFolder.getName());
            // Prefilled with the current name as plain text. RenameFolderListener gets the field
            // itself, so it reads the text when it runs, not now.
            final EditText renameEditText = new EditText(listener.fragment.activity);
            renameEditText.setHint(R.string.name);
            renameEditText.setText(selectedFolder.getName());
            renameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            renameBuilder.setView(renameEditText);
            renameBuilder.setPositiveButton(R.string.save, new RenameFolderListener(this, renameEditText, selectedFolder));
            renameBuilder.setNegativeButton(R.string.cancel, new RenameCancelListener(this));
            android.support.v7.app.AlertDialog alertDialog = renameBuilder.create();
            Logger.log(alertDialog);
            alertDialog.show();
        }
        // Returns true for every item, including ids that match none of the branches, so the click
        // is always reported as handled.
        return true;
    }
}
