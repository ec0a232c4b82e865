/*
 * Shows the folder list and keeps it in step with the database and the search view. First
 * reloadFolders queries folders matching the current query. Then bindAdapter wraps that list in a
 * new FolderListAdapter and installs the click listener for the current mode. Finally
 * updateNoticeVisibility swaps between the empty notice and the search view. The edit-mode flag
 * decides whether a row tap opens a folder or its edit popup.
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

import java.util.Iterator;
import java.util.List;

public class FoldersFragment extends BaseFragment {
    protected List folders;
    private ListView foldersListView;
    private boolean editMode;
    protected ArrayAdapter adapter;
    SearchView searchView;

    private void reloadFolders() {
        // The returned list replaces the field wholesale, so an adapter built over the old list
        // shows stale data until bindAdapter runs.
        folders = databaseManager.queryFolders(searchView.getQuery().toString());
        // The Photos entry is listed after the folders, only when there are folders.
        if(!folders.isEmpty()) {
            folders.add(new ResourceCategory());
        }
    }

    boolean isSpecialFolder(int position) {
        // A list of size 0 or 1 returns false without indexing. After reloadFolders the list is
        // either empty or holds one or more queried entries plus the trailing category. In [Work,
        // category], only position 1 is special.
        return (folders.size() > 1 ? folders.get(position) instanceof ResourceCategory : false);
    }

    final void updateNoticeVisibility() {
        TextView noticeTextView = getView().findViewById(R.id.no_folder_notice);
        noticeTextView.setVisibility(folders.size() < 1 ? View.VISIBLE : View.GONE);
        // An empty list shows the notice and hides the search view. onSearchChanged does not call
        // this method, so a search with no matches keeps the search view visible.
        searchView.setVisibility(folders.size() < 1 ? View.GONE : View.VISIBLE);
    }

    private void bindAdapter() {
        adapter = new FolderListAdapter(activity, folders);
        foldersListView.setAdapter(adapter);
        updateItemClickListener();
    }

    public List getFolders() {
        return folders;
    }

    public void refreshAll() {
        reloadFolders();
        bindAdapter();
        updateNoticeVisibility();
    }

    public void onSearchChanged() {
        reloadFolders();
        bindAdapter();
    }

    public void updateTitle() {
        if(editMode) {
            activity.setTitle(getResources().getString(R.string.folders) + " (" + getResources().getString(R.string.edit_mode) + ")");
        } else { //not edit mode
            activity.setTitle(getResources().getString(R.string.folders));
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean hasActiveSearch() {
        return searchView.getQuery().length() >= 1 || searchView.hasFocus();
    }

    public void updateItemClickListener() {
        // This runs from bindAdapter on every rebind, so the listener matches editMode after each
        // reload.
        if(editMode) {
            foldersListView.setOnItemClickListener(new FoldersItemClickListener(this));
        } else {
            foldersListView.setOnItemClickListener(new FoldersTapListener(this));
        }
        Logger.log(this, "refreshing edit mode: "+editMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_folders, container, false);
    }

    protected void openSpecialFolder(ResourceCategory category) {
        activity.showResourceFolder(category);
    }

    public void onFoldersChanged(Object sender) {
        adapter.notifyDataSetChanged();
        updateNoticeVisibility();
    }

    public void addFolder(String newFolderName) {
        // An empty name is ignored with no message. Otherwise names are compared with
        // String.equals, so "Work" and "work" count as different folders. ResourceCategory entries
        // are skipped in the check.
        if(newFolderName.length() >= 1) {
            boolean folderExists = false;
            Iterator folderIterator = getFolders().iterator();
            while (folderIterator.hasNext()) {
                Folder currentFolder = (Folder) folderIterator.next();
                if (currentFolder instanceof ResourceCategory) {
                    // ignore special folders
                } else if (currentFolder.getName().equals(newFolderName)) {
                    String errorMessage = "\"" + newFolderName + "\" " + getResources().getString(R.string.folder_exists);
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                    folderExists = true;
                    break;
                }
            }
            if (!folderExists) {
                Folder newFolder = new Folder();
                newFolder.setName(newFolderName);
                // saveFolder reloads the list only when the insert succeeded. A failed insert
                // leaves the current list as it was.
                boolean inserted = saveFolder(newFolder);
                if (inserted) {
                    Toast.makeText(activity, newFolderName + " " + getResources().getString(R.string.folder_added), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.folder_add_error), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public boolean saveFolder(Folder folder) {
        boolean inserted = databaseManager.addFolder(folder);
        if(inserted) {
            refreshAll();
        }
        return inserted;
    }

    protected void openFolder(Folder folder) {
        activity.showFolder(folder);
    }

    public void setEditMode(boolean enabled) {
        // The count includes the trailing category entry, so edit mode is refused only when the
        // list is empty. In that case the mode, title and listener stay unchanged.
        if(enabled && adapter.getCount() < 1) {
            Toast.makeText(activity, getResources().getString(R.string.no_items_for_edit_mode), Toast.LENGTH_LONG).show();
        } else {
            editMode = enabled;
            updateTitle();
            updateItemClickListener();
            if(editMode) {
                Toast.makeText(activity, getResources().getString(R.string.tap_item_for_edit_menu), Toast.LENGTH_LONG).show();
            } else {
                // Leaving edit mode reloads from the database and rebinds, which also puts the tap
                // listener back.
                refreshAll();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Both views must be found before refreshAll. reloadFolders reads the search query, and
        // bindAdapter sets the list's adapter.
        foldersListView = getView().findViewById(R.id.foldersListView);
        searchView = getView().findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new FoldersQueryListener(this));
        searchView.setOnCloseListener(new FoldersCloseListener(this));

        refreshAll();
        editMode = false; //do this after refreshAll() since it calls updateItemClickListener()
        updateItemClickListener();
    }
}
