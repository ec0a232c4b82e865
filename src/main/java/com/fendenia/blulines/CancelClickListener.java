/*
 * Dialog button listener that cancels its dialog for any button index, which also fires the
 * dialog's cancel listener if one is set.
 */
package com.fendenia.blulines;

import android.content.DialogInterface;

// cancels the dialog
class CancelClickListener implements DialogInterface.OnClickListener {
    final BluLinesActivity activity;
    CancelClickListener(BluLinesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
