package com.fendenia.blulines;

import android.support.v7.widget.ci;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

class FolderMenuListener implements ci {
    final FoldersItemClickListener listener;
    final int position;

    FolderMenuListener(FoldersItemClickListener l, int p) {
        listener = l;
        position = p;
    }

    @Override
    public boolean a(MenuItem item) {
        // position indexes fragment.folders. The folder is read before the item is checked, so
        // every choice needs a valid position.
        Object selectedObject = listener.fragment.folders.get(position);
        Folder selectedFolder = (Folder)selectedObject;
        if(item.getItemId() == R.id.exit_edit) {
            listener.fragment.setEditMode(false);
        } else if(item.getItemId() == R.id.folder_delete) {
            // Nothing is deleted here. The folder goes to FolderDeleteConfirmListener, and cancel
            // goes to FolderDeleteCancelListener.
            android.support.v7.a.t deleteConfirmBuilder = new android.support.v7.a.t(listener.fragment.activity);
            deleteConfirmBuilder.a(listener.fragment.d().getString(R.string.delete_confirm_question) + " " + selectedFolder.getName());
            deleteConfirmBuilder.a(R.string.delete, new FolderDeleteConfirmListener(this, selectedFolder));
            deleteConfirmBuilder.b(R.string.cancel, new FolderDeleteCancelListener(this));
            deleteConfirmBuilder.b().show();
        } else if(item.getItemId() == R.id.folder_edit_name) {
            android.support.v7.a.t renameBuilder = new android.support.v7.a.t(listener.fragment.activity);
            renameBuilder.a(listener.fragment.d().getString(R.string.rename) + " " + selectedFolder.getName());
            // Prefilled with the current name as plain text. FolderRenameListener gets the field
            // itself, so it reads the text when it runs, not now.
            final EditText renameEditText = new EditText(listener.fragment.activity);
            renameEditText.setHint(R.string.name);
            renameEditText.setText(selectedFolder.getName());
            renameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            renameBuilder.b(renameEditText);
            renameBuilder.a(R.string.save, new FolderRenameListener(this, renameEditText, selectedFolder));
            renameBuilder.b(R.string.cancel, new FolderRenameCancelListener(this));
            android.support.v7.a.s alertDialog = renameBuilder.b();
            Logger.log(alertDialog);
            alertDialog.show();
        }
        // Every item is reported as handled, including ids not matched above.
        return true;
    }
}
