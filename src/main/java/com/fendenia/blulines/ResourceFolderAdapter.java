/*
 * ArrayAdapter that shows each Resource's info text in a resource_folder_row layout. items is the
 * same list handed to ArrayAdapter, so getCount and getView read one list, and every entry must be
 * a Resource or the cast fails.
 */
package com.fendenia.blulines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ResourceFolderAdapter extends ArrayAdapter {
    List items;


    public ResourceFolderAdapter(Context context, List items){
        super(context, R.layout.resource_folder_row, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // convertView is not reused, so each call inflates a fresh row.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.resource_folder_row, parent, false);

        Resource res = (Resource)items.get(position);
        TextView nameView = v.findViewById(R.id.nameTextView);
        nameView.setText(res.getInfo());

        return v;
    }

}
