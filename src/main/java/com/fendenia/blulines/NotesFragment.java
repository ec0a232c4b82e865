/*
 * Shows the notes of one folder and keeps the folder's stored note count in step with them.
 * setFolder must be called before the fragment's activity is created, because loading notes, the
 * title and the empty notice all read the folder. Notes come from reloadNotes with the current
 * query and are bound through a new NoteListAdapter. onNotesChanged chooses a full reload, an
 * in-place removal or a data refresh depending on the sender. The count is written back through
 * saveFolder on these changes and on pause, but only when no search is active.
 */
package com.fendenia.blulines;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class NotesFragment extends BaseFragment {
    private Folder folder;
    protected List notes;
    protected ArrayAdapter adapter;
    private ListView notesListView;
    private boolean editMode;
    SearchView searchView;

    private void reloadNotes() {
        // The result replaces the list object. An adapter built over the old list keeps pointing
        // at it until it is rebound or refreshAdapterData runs.
        notes = databaseManager.queryNotes(folder, searchView.getQuery().toString());
    }

    private void bindAdapter() {
        adapter = new NoteListAdapter(activity, notes, folder);
        notesListView.setAdapter(adapter);
        updateItemClickListener();
    }

    /**
     * clear() empties the list the adapter was built over. The freshly queried notes are then
     * copied in, and notes points back at that list, so later removes and counts agree.
     */
    private void refreshAdapterData() {
        adapter.clear();
        reloadNotes();
        adapter.addAll(notes);
        notes = ((NoteListAdapter) adapter).notes;
    }

    private void saveFolder() {
        if(!hasActiveSearch()) { //only while the list is not filtered by a search
            // The count is the loaded list's size, so three notes give a count of three. Under a
            // filter, one match out of three would overwrite the count with one.
            folder.setNotesCount(notes.size());
            databaseManager.updateFolder(folder);
            activity.passToFolders(this);
        }
    }

    private void updateNoticeVisibility() {
        TextView noticeTextView = getView().findViewById(R.id.no_folder_notes_notice);
        // Reads the stored count, not the loaded list, so a search with no matches keeps the
        // search view shown.
        noticeTextView.setVisibility(folder.getNotesCount() < 1 ? View.VISIBLE : View.GONE);
        searchView.setVisibility(folder.getNotesCount() < 1 ? View.GONE : View.VISIBLE);
    }

    public Folder getFolder() {
        return folder;
    }

    public void refreshAll() {
        reloadNotes();
        bindAdapter();
    }

    public void onSearchChanged() {
        reloadNotes();
        bindAdapter();
    }

    public void onFolderRefresh() {
        refreshAll();
    }

    public void toggleTodoMode() {
        int isTodoList = getInteger(R.integer.is_todo_list);
        int isNotTodoList = getInteger(R.integer.is_not_todo_list);
        // Any value other than is_todo_list switches the folder to is_todo_list. The new value is
        // saved before the rows are redrawn.
        if(folder.isTodo() == isTodoList) {
            folder.setTodo(isNotTodoList);
            databaseManager.updateFolder(folder);
        } else {
            folder.setTodo(isTodoList);
            databaseManager.updateFolder(folder);
        }
        // The adapter shares this folder object, so redrawing the rows is enough to show or hide
        // the tick buttons.
        notesListView.invalidateViews();
        Logger.log(this, "toggled todo mode to: " + folder.isTodo());
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean hasActiveSearch() {
        return searchView.getQuery().length() >= 1 || searchView.hasFocus();
    }

    public void updateItemClickListener() {
        if(editMode) {
            notesListView.setOnItemClickListener(new NotesItemClickListener(this));
        } else {
            notesListView.setOnItemClickListener(new NotesTapListener(this));
        }
        Logger.log(this, "refreshing edit mode: "+editMode);
    }

    public void updateTitle() {
        String newTitle;
        if(editMode) {
            newTitle = "("+getResources().getString(R.string.edit_mode)+")";
        } else {
            newTitle = folder.getName() + " (" + folder.getNotesCount() + ")";
        }
        activity.setTitle(newTitle);
        updateNoticeVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_folder_notes, container, false);
    }

    public void setFolder(Folder f) {
        folder = f;
    }

    public void onNotesChanged(Object sender) {
        Logger.log(this, "notified notes data changed");
        if(sender instanceof Note) {
            Logger.log(this, "sender is a Note");
            // A note missing from the loaded list is treated as new: the list is reloaded, the new
            // count is stored and the title is updated.
            if (!notes.contains(sender)) {
                Logger.log(sender, "new note non existing in list");
                refreshAll();
                saveFolder();
                updateTitle();
            } else if (((Note)sender).getId() == 0) {
                Logger.log(sender, "note being deleted");
                adapter.remove(sender);
                saveFolder();
                updateTitle();
            } else { //existing note modified
                refreshAdapterData();
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean enabled) {
        if(enabled && adapter.getCount() < 1) {
            Toast.makeText(activity, getResourceString(R.string.no_items_for_edit_mode), Toast.LENGTH_LONG).show();
        } else {
            editMode = enabled;
            updateItemClickListener();
            updateTitle();
            if(editMode) {
                Toast.makeText(activity, getResourceString(R.string.tap_item_for_edit_menu), Toast.LENGTH_LONG).show();
            } else {
                refreshAll();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if(getArguments() != null) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        notesListView = getView().findViewById(R.id.notesListView);
        searchView = getView().findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new NotesQueryListener(this));
        searchView.setOnCloseListener(new NotesCloseListener(this));

        refreshAll();
        // updateTitle also sets the empty notice, which reads the folder's stored count.
        updateTitle();
        editMode = false; //do this after refreshAll() since it calls updateItemClickListener()
        updateItemClickListener();
    }

   @Override
    public void onPause() {
        // Stores the count before the fragment pauses, under the same no-search rule.
        saveFolder();
        super.onPause();
    }

}
