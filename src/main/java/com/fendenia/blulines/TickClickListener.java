package com.fendenia.blulines;

import android.view.View;
import android.widget.ImageView;

class TickClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    final int position;
    final ImageView tickButton;

    TickClickListener(NoteListAdapter a, int p, ImageView b) {
        adapter = a;
        position = p;
        tickButton = b;
    }

    @Override
    public void onClick(View v) {
        Logger.log(this, "cell tick tap: ints: " + adapter.todoNotDoneValue + " " + adapter.todoDoneValue);
        Note n = (Note)adapter.notes.get(position);
        // A done note becomes not done. Any other value becomes done, so an unexpected value ends
        // up ticked.
        if(n.getTodo() == adapter.todoDoneValue) {
            n.setTodo(adapter.todoNotDoneValue);
        } else {
            n.setTodo(adapter.todoDoneValue);
        }
        adapter.noteStore.updateNote(n);
        adapter.updateTickImage(tickButton, position);
    }
}
