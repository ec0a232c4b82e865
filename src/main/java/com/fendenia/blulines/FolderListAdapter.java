/*
 * Renders each entry of the folder list as a row inflated from folder_row. Entries that are
 * ResourceCategory instances show their icon and a label looked up from a string resource. Every
 * other entry shows its name followed by its stored notes count.
 */
package com.fendenia.blulines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FolderListAdapter extends ArrayAdapter {
    List folders;

    public FolderListAdapter(Context context, List folders) {
        super(context, R.layout.folder_row, folders);
        this.folders = folders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View elmView = inflater.inflate(R.layout.folder_row, parent, false);
        Folder rowFolder = (Folder)folders.get(position);
        TextView nameTextView = elmView.findViewById(R.id.nameTextView);

        if(rowFolder instanceof ResourceCategory) {
            ResourceCategory rowCategory = (ResourceCategory)rowFolder;
            ImageView iconImageView = elmView.findViewById(R.id.imageView);
            iconImageView.setImageResource(rowCategory.getIcon());
            nameTextView.setText(getContext().getString(rowCategory.getLabel()));
        } else {
            // A folder named Work with three notes reads "Work (3)". The count is the stored
            // value, not a live query, and the icon keeps whatever the layout defines.
            String newText = rowFolder.getName() + " (" + rowFolder.getNotesCount() + ")";
            nameTextView.setText(newText);
        }

        return elmView;
    }

}
