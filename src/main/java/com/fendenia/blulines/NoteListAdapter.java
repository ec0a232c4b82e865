package com.fendenia.blulines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NoteListAdapter extends ArrayAdapter {
    List notes;
    Folder folder;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in.
     */
    final int todoDoneValue = getContext().getResources().getInteger(R.integer.todo_done);
    final int todoNotDoneValue = getContext().getResources().getInteger(R.integer.todo_not_done);
    final int isTodoListValue = getContext().getResources().getInteger(R.integer.is_todo_list);
    final int isNotTodoListValue = getContext().getResources().getInteger(R.integer.is_not_todo_list);
    DatabaseManager noteStore = DatabaseManager.getInstance();

    public NoteListAdapter(Context context, List notes, Folder currentFolder) {
        super(context, R.layout.folder_note_row, notes);
        this.notes = notes;
        folder = currentFolder;
    }

    final void updateTickImage(ImageView tickButon, int position) {
        if ((((Note)notes.get(position)).getTodo() == todoDoneValue)) {
            tickButon.setImageResource(R.mipmap.ic_tick_box_on);
        } else {
            tickButon.setImageResource(R.mipmap.ic_tick_box_off);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View elmView = inflater.inflate(R.layout.folder_note_row, parent, false);
        Note rowNote = (Note)notes.get(position);
        TextView bodyTextView = elmView.findViewById(R.id.bodyTextView);
        bodyTextView.setText(rowNote.getBody());

        final ImageView itemTickButton = elmView.findViewById(R.id.todoTickButton);

        if(folder.isTodo() == isTodoListValue) {
            itemTickButton.setOnClickListener(new TickClickListener(this, position, itemTickButton));
            updateTickImage(itemTickButton, position);
            itemTickButton.setVisibility(View.VISIBLE);
        } else {
            itemTickButton.setVisibility(View.GONE);
        }

        return elmView;
    }

}
