/*
 * UI tests of a folder's notes screen and the note editor opened from it. Each test adds a folder
 * named Work and opens it. A note is saved only on leaving the editor, so write types a body and
 * goes back. Titles show the folder name with its note count, and rows are read by their body
 * text.
 */
package com.fendenia.blulines;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NotesTest extends AppTestCase {

    NotesFragment notes() {
        // The notes screen is found by its fragment tag, so this is null until a folder is open.
        return (NotesFragment) activity.getSupportFragmentManager().findFragmentByTag("frtag_folder_notes");
    }

    ListView list() {
        return notes().getView().findViewById(R.id.notesListView);
    }

    TextView body() {
        // Body field of the open note editor.
        return activity.getSupportFragmentManager().findFragmentByTag("frtag_note").getView().findViewById(R.id.noteBodyTextView);
    }

    Folder folder() {
        return (Folder) activity.getDataStore().queryFolders("").get(0);
    }

    /**
     * Notes stored in the first folder, read straight from the data store rather than the screen.
     */
    List stored() {
        return activity.getDataStore().queryNotes(folder(), "");
    }

    void openWork() {
        addFolder("Work");
        // Position 0 is Work, the only folder.
        tap(activity.foldersFragment.getView().<ListView>findViewById(R.id.foldersListView), 0);
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    /**
     * Opens a blank note, types text and goes back, which saves it.
     */
    void write(String text) {
        menu(R.id.new_note_button);
        body().setText(text);
        back();
    }

    boolean showsHomeAsUp() {
        // True when the action bar shows the up arrow.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void openingAnEmptyFolderShowsItsScreen() {
        openWork();
        assertEquals("Work (0)", activity.getTitle().toString());
        assertTrue(showsHomeAsUp());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.new_note_button));
        assertEquals(View.VISIBLE, notes().getView().findViewById(R.id.no_folder_notes_notice).getVisibility());
        // With no notes yet the empty notice shows and the search box is hidden.
        assertEquals(View.GONE, notes().searchView.getVisibility());
    }

    @Test
    public void newNoteIsSavedOnLeavingOnlyWhenTyped() {
        openWork();
        menu(R.id.new_note_button);
        // A new note starts blank, and leaving it untouched stores nothing.
        assertEquals("", body().getText().toString());
        back();
        assertTrue(stored().isEmpty());

        write("Milk\nand bread");
        // Line breaks in the body are kept in the row text.
        assertEquals(asList("Milk\nand bread"), rows(list(), R.id.bodyTextView));
        assertEquals("Work (1)", activity.getTitle().toString());
        assertEquals(1, folder().getNotesCount());
        back();
        // Back on the folder list, the Work row shows the updated count.
        assertEquals("Work (1)", rows(activity.foldersFragment.getView().<ListView>findViewById(R.id.foldersListView), R.id.nameTextView).get(0));
    }

    @Test
    public void newNoteButtonDoesNothingWhileEditingOrSearching() {
        openWork();
        write("Milk");
        menu(R.id.folder_notes_edit_menu_button);
        // In edit mode the new-note button opens no editor.
        menu(R.id.new_note_button);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frtag_note"));
        menu(R.id.folder_notes_edit_menu_button);
        notes().searchView.setQuery("x", false);
        // Nor does the second new-note button while a query is set.
        menu(R.id.new_note_button_2);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frtag_note"));
    }

    @Test
    public void editedNoteIsUpdatedOnLeavingAndAnUnchangedOneIsNotWritten() {
        openWork();
        write("Milk");
        // Forcing modifiedDate to 5 makes a needless write visible: opening and leaving the note
        // unchanged keeps 5.
        sql("UPDATE notes SET modifiedDate=5");
        notes().refreshAll();
        tap(list(), 0);
        assertEquals("Milk", body().getText().toString());
        back();
        assertEquals(5, ((Note) stored().get(0)).getModifiedTime());

        tap(list(), 0);
        body().setText("Milk and eggs");
        back();
        Note note = (Note) stored().get(0);
        assertEquals("Milk and eggs", note.getBody());
        // A changed body gets a fresh modified time in seconds and is updated in place rather than
        // added.
        assertTrue(note.getModifiedTime() >= Logger.currentTimeSeconds() - 5);
        assertEquals(1, stored().size());
    }

    @Test
    public void noteMenuStartsAnotherNoteCopiesAndShares() {
        openWork();
        menu(R.id.new_note_button);
        // Copy and share on an empty note do nothing: no toast and no started activity.
        int toasts = ShadowToast.shownToastCount();
        menu(R.id.in_note_copy_button);
        menu(R.id.in_note_send_share_button);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        body().setText("First");
        // Starting another note from the editor saves the current one and clears the body.
        menu(R.id.in_note_new_note_button);
        assertEquals("", body().getText().toString());
        assertEquals(1, stored().size());
        body().setText("Second");
        menu(R.id.in_note_send_share_button);
        // Sharing starts a chooser wrapping a plain-text send intent with the body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Second", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // After sharing, the clipboard also holds the body and the latest toast is the copy
        // notice.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
        // The second in-note new-note button also saves the current note, giving two stored.
        menu(R.id.in_note_new_note_button2);
        assertEquals(2, stored().size());
    }

    @Test
    public void deleteAsksFirstAndUnsavedNoteIsJustDropped() {
        openWork();
        write("Milk");
        tap(list(), 0);
        // Deleting a stored note asks first; the negative button keeps it.
        menu(R.id.in_note_delete_button);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, stored().size());
        menu(R.id.in_note_delete_button);
        // Confirming removes it, closes the editor and updates the count in the title.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(stored().isEmpty());
        assertEquals("Work (0)", activity.getTitle().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frtag_note"));

        // An unsaved draft is dropped at once, with no dialog and nothing stored.
        menu(R.id.new_note_button);
        body().setText("Draft");
        menu(R.id.in_note_delete_button);
        assertTrue(stored().isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frtag_note"));
    }

    @Test
    public void sortOptionsReorderAndAreKeptOnTheFolder() {
        openWork();
        write("b");
        write("a");
        write("c");
        // Forced dates give each sort its own order: by modified time, newest first, b (300), c
        // (200), a (100); by created time c (300), a (200), b (100).
        sql("UPDATE notes SET createdDate=100, modifiedDate=300 WHERE body='b'");
        sql("UPDATE notes SET createdDate=200, modifiedDate=100 WHERE body='a'");
        sql("UPDATE notes SET createdDate=300, modifiedDate=200 WHERE body='c'");
        menu(R.id.sort_notes_option_latest_alphabetical);
        assertEquals(asList("a", "b", "c"), rows(list(), R.id.bodyTextView));
        menu(R.id.sort_notes_option_latest_modfied);
        assertEquals(asList("b", "c", "a"), rows(list(), R.id.bodyTextView));
        menu(R.id.sort_notes_option_latest_created);
        assertEquals(asList("c", "a", "b"), rows(list(), R.id.bodyTextView));
        // The chosen sort is stored on the folder as the resource id of its option.
        assertEquals(R.integer.sort_type_latest_created, folder().getSortType());

        back();
        // Reopening the folder checks the saved sort option in the menu.
        tap(activity.foldersFragment.getView().<ListView>findViewById(R.id.foldersListView), 0);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.sort_notes_option_latest_created).isChecked());
    }

    @Test
    public void searchFiltersByBodyEvenWithAQuote() {
        openWork();
        write("Call O'Neil");
        write("Buy milk");
        notes().searchView.setIconified(false);
        // An apostrophe in the query still matches, so the filter copes with quotes.
        notes().searchView.setQuery("O'Ne", false);
        assertEquals(asList("Call O'Neil"), rows(list(), R.id.bodyTextView));
        // The first call clears the query, the second collapses the view and all notes return.
        notes().searchView.setIconified(true);
        notes().searchView.setIconified(true);
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void editModeDeletesFromThePopupAndIsRefusedWhenEmpty() {
        openWork();
        menu(R.id.folder_notes_edit_menu_button);
        assertEquals("Nothing to edit yet", ShadowToast.getTextOfLatestToast());
        write("Milk");
        write("Eggs");
        menu(R.id.folder_notes_edit_menu_button);
        // In edit mode the title shows only the edit-mode marker.
        assertEquals("(edit mode)", activity.getTitle().toString());
        tap(list(), 0);
        // The popup's delete removes the note at once, with a toast and no dialog.
        popup(R.id.note_delete);
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        assertEquals(1, list().getAdapter().getCount());
        tap(list(), 0);
        // Leaving edit mode restores the title with the new count.
        popup(R.id.exit_edit);
        assertFalse(notes().isEditMode());
        assertEquals("Work (1)", activity.getTitle().toString());
    }

    @Test
    public void todoModeShowsTicksThatFlipAndAreStored() {
        openWork();
        write("Milk");
        menu(R.id.folder_notes_toggle_todos_menu_button);
        assertEquals(1, folder().isTodo());
        View tick = list().getChildAt(0).findViewById(R.id.todoTickButton);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        assertEquals(1, ((Note) stored().get(0)).getTodo());
        assertEquals(R.mipmap.ic_tick_box_on, shadowOf(((android.widget.ImageView) tick).getDrawable()).getCreatedFromResId());
        tick.performClick();
        assertEquals(0, ((Note) stored().get(0)).getTodo());

        menu(R.id.folder_notes_toggle_todos_menu_button);
        assertEquals(0, folder().isTodo());
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.todoTickButton).getVisibility());
    }

    @Test
    public void upAndBackReturnDownTheStack() {
        openWork();
        menu(R.id.new_note_button);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.in_note_delete_button));
        // Up leaves the editor for the notes screen, and a second Up returns to the folder list,
        // where the up arrow is hidden.
        menu(android.R.id.home);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.new_note_button));
        assertEquals("Work (0)", activity.getTitle().toString());
        menu(android.R.id.home);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.new_folder_button));
        assertEquals("Folders", activity.getTitle().toString());
        assertFalse(showsHomeAsUp());
    }
}
