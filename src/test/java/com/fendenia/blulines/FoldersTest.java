/*
 * UI tests of the folder list screen: adding, searching, editing, renaming and deleting folders,
 * opening a folder or the Photos entry, and the rate-the-app item. Rows are read as shown text,
 * where a folder appears as its name with its note count and Photos comes after the folders.
 */
package com.fendenia.blulines;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FoldersTest extends AppTestCase {

    ListView list() {
        return activity.foldersFragment.getView().findViewById(R.id.foldersListView);
    }

    @Test
    public void addsFolderAndRefusesEmptyAndDuplicateNames() {
        addFolder("Work");
        assertEquals("Work added", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Work (0)", "Photos"), rows(list(), R.id.nameTextView));

        // An empty name adds nothing, and a repeated name is refused with a toast; the store still
        // holds one folder.
        addFolder("");
        addFolder("Work");
        assertEquals("\"Work\" already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getDataStore().queryFolders("").size());

        // The second new-folder item opens a dialog too, and cancelling it closes it with nothing
        // added.
        menu(R.id.new_folder_button_2);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertEquals(1, activity.getDataStore().queryFolders("").size());
    }

    @Test
    public void searchListsMatchingFoldersAndClosingListsAll() {
        addFolder("Work");
        addFolder("Home");
        android.widget.SearchView search = activity.foldersFragment.searchView;
        search.setIconified(false);
        // Matching ignores case: "wor" finds "Work", and Photos stays listed.
        search.setQuery("wor", false);
        assertEquals(asList("Work (0)", "Photos"), rows(list(), R.id.nameTextView));
        assertTrue(activity.foldersFragment.hasActiveSearch());
        // While a search is active the new-folder button opens nothing, so the latest dialog is
        // still the one already dismissed.
        menu(R.id.new_folder_button);
        assertFalse(dialog().isShowing());

        // The first call clears the query and the second collapses the view, which lists every
        // folder again.
        search.setIconified(true);
        search.setIconified(true);
        assertEquals(asList("Home (0)", "Work (0)", "Photos"), rows(list(), R.id.nameTextView));
    }

    @Test
    public void editModeIsRefusedWithoutFoldersAndTogglesWithThem() {
        // With no folders, edit mode is refused with a toast.
        menu(R.id.folder_edit_menu_button);
        assertEquals("Nothing to edit yet", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.foldersFragment.isEditMode());

        addFolder("Work");
        menu(R.id.folder_edit_menu_button);
        assertEquals("Folders (edit mode)", activity.getTitle().toString());
        assertEquals("Tap an item for its edit menu", ShadowToast.getTextOfLatestToast());
        // Edit mode also blocks the new-folder dialog.
        menu(R.id.new_folder_button);
        assertFalse(dialog().isShowing());

        // In edit mode a tap opens the row's popup menu instead of the folder.
        tap(list(), 0);
        popup(R.id.exit_edit);
        assertFalse(activity.foldersFragment.isEditMode());
        assertEquals("Folders", activity.getTitle().toString());
    }

    @Test
    public void renameInEditModeReachesTheDatabaseAndCancelKeepsTheName() {
        addFolder("Work");
        menu(R.id.folder_edit_menu_button);
        tap(list(), 0);
        popup(R.id.folder_edit_name);
        // The rename dialog starts filled with the current name; cancelling leaves the stored name
        // as it was.
        assertEquals("Work", find(dialog().getWindow().getDecorView(), android.widget.EditText.class).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Work", ((Folder) activity.getDataStore().queryFolders("").get(0)).getName());

        tap(list(), 0);
        popup(R.id.folder_edit_name);
        answer("Jobs");
        assertEquals("Jobs renamed", ShadowToast.getTextOfLatestToast());
        assertEquals("Jobs (0)", rows(list(), R.id.nameTextView).get(0));
        assertEquals("Jobs", ((Folder) activity.getDataStore().queryFolders("").get(0)).getName());
    }

    @Test
    public void deleteInEditModeRemovesTheFolderWithItsNotes() {
        addFolder("Work");
        Folder work = (Folder) activity.getDataStore().queryFolders("").get(0);
        // An empty note in the folder shows that deleting the folder also removes its notes.
        activity.getDataStore().addNote(work, new android.content.ContentValues());
        menu(R.id.folder_edit_menu_button);
        tap(list(), 0);
        popup(R.id.folder_delete);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, activity.getDataStore().queryFolders("").size());

        tap(list(), 0);
        popup(R.id.folder_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Work deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getDataStore().queryFolders("").isEmpty());
        assertTrue(activity.getDataStore().queryNotes(work, "").isEmpty());
        // With the last folder gone the list has no rows at all, not even Photos, and the
        // no-folder notice shows.
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, activity.foldersFragment.getView().findViewById(R.id.no_folder_notice).getVisibility());
    }

    @Test
    public void tapOpensTheFolderAndThePhotosEntryOpensPhotos() {
        addFolder("Work");
        tap(list(), 0);
        assertEquals("Work (0)", activity.getTitle().toString());
        activity.onBackPressed();
        idle();
        assertEquals("Folders", activity.getTitle().toString());

        // Position 1 is the Photos entry, right after the one folder.
        tap(list(), 1);
        assertEquals("Photos", activity.getTitle().toString());
    }

    @Test
    public void rateTheAppOpensTheStorePage() {
        menu(R.id.review_app_button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is opened by a view intent on the package's market URI.
        assertEquals("market://details?id=com.fendenia.blulines", intent.getDataString());
    }
}
