/*
 * Dialog button listener that reads the folder name from the EditText when clicked and hands it to
 * the activity's folders fragment. The fragment first adds the folder and then reports the change.
 * The name is passed on unchecked, even when empty.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;
import android.widget.EditText;

// passes the entered folder name on
class FolderNameListener implements DialogInterface.OnClickListener {
    final BluLinesActivity activity;
    final EditText input;

    FolderNameListener(BluLinesActivity activity, EditText editText){
        this.activity = activity;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String folder_name = this.input.getText().toString();
        this.activity.foldersFragment.addFolder(folder_name);

        this.activity.foldersFragment.onFoldersChanged(folder_name);
    }
}
