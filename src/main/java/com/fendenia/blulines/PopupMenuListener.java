/*
 * Handles a choice in a row's edit popup, bound to the row position captured when the popup was
 * built. The position indexes fragment.resources at click time, so it must still be in range. The
 * delete item shows a toast and logs, while exit_edit leaves edit mode, which reloads the list.
 * Returning true marks the click as handled.
 */
package com.fendenia.blulines;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final int position;
    final ResourceClickListener outer;

    PopupMenuListener(ResourceClickListener cl, int position){
        this.outer = cl;
        this.position = position;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {


        Resource resource = (Resource)this.outer.fragment.resources.get(this.position);

        if (menuItem.getItemId() == R.id.note_delete){
            Toast.makeText(this.outer.fragment.activity, this.outer.fragment.getResources().getString(R.string.note_deleted), Toast.LENGTH_SHORT).show();
            Logger.log(this, "delete note popup clicked");
        } else if (menuItem.getItemId() == R.id.exit_edit){
            this.outer.fragment.setEditMode(false);
        }

        return true;
    }
}
