/*
 * Shows one category of resources as a searchable list, reloading the rows from DatabaseManager
 * whenever the search text changes or the search closes. The category comes from setResourceType
 * and the database from attach; both are needed before onActivityCreated, which finds the views,
 * does the first load and starts outside edit mode. Edit mode swaps the row click listener from
 * tap logging to an edit popup and changes the title. For photos, the add dialog starts the camera
 * or a picker through PhotoSourceListener, and the returned image is decoded in onActivityResult
 * into the photoTest image view.
 */
package com.fendenia.blulines;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// all resource categories are stored in the resources table, only the type is different
public class ResourceFolderFragment extends BaseFragment {

    protected ArrayAdapter adapter;
    private ListView resourcesListView;
    /**
     * Rows from the last reload. PopupMenuListener indexes this list by row position, so it must
     * match what the adapter shows.
     */
    protected List resources;
    private ResourceCategory resourceType;
    private boolean editMode;
    SearchView searchView;
    /**
     * Set by PhotoSourceListener before the camera starts, or from the picker's result, and read
     * by decodePhoto.
     */
    Uri photoUri;
    /**
     * The two request codes tell the camera result apart from the picker result in
     * onActivityResult.
     */
    static int cameraRequestCode = 1;
    static int galleryRequestCode = 2;

    /**
     * Passes the search text as the filter; an empty search view gives an empty string, which
     * DatabaseHelper treats as no filter.
     */
    private void reloadResources(){
        resources = databaseManager.queryResources(resourceType.getType(), this.getInteger(R.integer.sort_type_latest_created), searchView.getQuery().toString());
    }

    /**
     * A new adapter is built on each reload, and the click listener is rebound so that it matches
     * the current edit mode.
     */
    private void setupAdapter(){
        adapter = new ResourceFolderAdapter(activity, resources);
        resourcesListView.setAdapter(adapter);
        updateItemClickListener();
    }

    private void refreshEditState(){

    }

    public void refreshList(){
        reloadResources();
        setupAdapter();
    }

    public void refreshListOnQuery(){
        reloadResources();
        setupAdapter();
    }

    public void showAddResourceDialog(){
        // Only the photos category gets a dialog; for any other type the call does nothing.
        if (resourceType.getType() == this.getInteger(R.integer.resource_type_photos)){
            Logger.log(this, "new add resource for photos");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.add_new_photo);
            String[] opts = {getResourceString(R.string.camera), getResourceString(R.string.select_file)};

            // Without a camera the list holds only select file, so index 0 is the picker;
            // PhotoSourceListener also checks the camera feature and sends index 0 to the picker
            // in that case.
            if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
                opts = new String[] {getResourceString(R.string.select_file)};
            }
            ArrayAdapter adapt = new ArrayAdapter(activity, android.R.layout.select_dialog_item, opts);
            builder.setAdapter(adapt, new PhotoSourceListener(this));
            builder.create().show();
        }

    }

    public boolean isEditMode(){
        return this.editMode;
    }
    /**
     * True when the search view has text or has focus, so a focused but empty search still counts.
     */
    public boolean isSearching(){
        return (searchView.getQuery().length() >= 1  || searchView.hasFocus());
    }
    /**
     * Runs after each adapter rebuild and each edit mode change, creating a new listener object
     * each time.
     */
    public void updateItemClickListener(){
        if (this.editMode){
            resourcesListView.setOnItemClickListener(new ResourceClickListener(this));
        } else {
            resourcesListView.setOnItemClickListener(new ResourceTapListener(this));
        }

        Logger.log(this, "refreshing edit mode: " + this.editMode);
    }



    /**
     * The title is the category label, with the edit mode text in parentheses appended while
     * editing.
     */
    public void updateTitle(){
        String title;
        if (this.editMode){
            title = getResourceString(resourceType.getLabel()) + " (" + getResourceString(R.string.edit_mode) + ")";
        } else {
            title = getResourceString(resourceType.getLabel());
        }

        activity.setTitle(title);

        refreshEditState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_resource_folder, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bm stays null when the user cancels or the request code is unknown, and
        // setImageBitmap(null) then clears the image view.
        Bitmap bm = null;
        // data is null when the user cancels the chooser
        if (requestCode == galleryRequestCode && data != null){
            // The picked image's URI replaces any earlier camera URI, so decodePhoto reads the
            // picked image.
            photoUri = data.getData();
            bm = decodePhoto();
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK){
            // The camera writes to the photoUri it was given and usually returns no data.
            bm = decodePhoto();
        }

        // Looks the image view up in the fragment's layout, so the view must still exist when the
        // result arrives.
        ImageView im = getView().findViewById(R.id.photoTest);
        im.setImageBitmap(bm);
    }

    // photoUri may be a content URI, a picked image's or the camera file's, so it is read through
    // the content resolver; one that can't be read gives null.
    private Bitmap decodePhoto(){
        try {
            InputStream in = activity.getContentResolver().openInputStream(photoUri);
            Bitmap bm = BitmapFactory.decodeStream(in);
            in.close();
            return bm;
        } catch (IOException ex){
            Logger.log(ex, ex.getMessage());
            return null;
        }
    }

    public void setResourceType(ResourceCategory rt){
        this.resourceType = rt;
    }

    /**
     * Entering edit mode with an empty list is refused with a toast and the state stays as it was.
     * Leaving is always allowed, and the adapter's count is read only when entering.
     */
    public void setEditMode(boolean editMode){
        if (editMode && adapter.getCount() < 1){
            Toast.makeText(activity, getResources().getString(R.string.no_items_for_edit_mode), Toast.LENGTH_LONG).show();

            return;
        }
        this.editMode = editMode;
        updateItemClickListener();
        updateTitle();

        // Entering shows a hint toast; leaving reloads the rows from the database.
        if (this.editMode){
            Toast.makeText(activity, getResources().getString(R.string.tap_item_for_edit_menu), Toast.LENGTH_LONG).show();
        } else {
            refreshList();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up before refreshList, since reloadResources reads the search
        // view's text and setupAdapter uses the list view.
        resourcesListView = getView().findViewById(R.id.resourcesListView);

        searchView = getView().findViewById(R.id.searchView);

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        searchView.setOnCloseListener(new SearchCloseListener(this));

        refreshList();
        updateTitle();
        // editMode is reset after the first load, and the click listener is rebound to the tap
        // listener to match.
        this.editMode = false;
        updateItemClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
