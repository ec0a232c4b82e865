/*
 * Hosts the whole notes interface in one activity. The folders fragment is the root view.
 * Folder-notes, single-note and resource-folder fragments are added on top of it with back-stack
 * names. When the stack changes, onFragmentStackChanged reads the top name and sets viewMode.
 * viewMode then picks the menu in onCreateOptionsMenu and the fragment that onOptionsItemSelected
 * talks to. The fragment fields are set only when their view is shown, so handlers that use them
 * assume that view was opened.
 */
package com.fendenia.blulines;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class BluLinesActivity extends BaseActivity {

	FoldersFragment foldersFragment;

	private NotesFragment folderNotesFragment;

	private NoteFragment noteFragment;

	android.support.v4.app.FragmentManager fragmentManager;

	private ResourceFolderFragment resourceFolderFragment;

	/**
	 * Stays null until showFoldersView runs; onCreateOptionsMenu then falls back to the folders
	 * menu.
	 */
	private ViewType viewMode;

	private void refreshOptionsMenu() {

			invalidateOptionsMenu();
	}

	/**
	 * note is null for a new note. The folder is taken from folderNotesFragment, so this needs an
	 * open folder. The list is hidden rather than replaced, so it keeps its state and returns on
	 * back.
	 */
	public void showNote(final Note note) {

		logDebug("going to note" + note);

		final android.support.v4.app.FragmentTransaction transaction = fragmentManager
				.beginTransaction();

		noteFragment = new NoteFragment();

		noteFragment.attach(this);

		noteFragment.setFolder(folderNotesFragment.getFolder());

		noteFragment.setNote(note);

		transaction.hide(folderNotesFragment);

		// The tag is also the back-stack name that onFragmentStackChanged matches on.
		transaction.add(android.R.id.content, noteFragment, "frtag_note")
				.addToBackStack("frtag_note").commit();
		
		logDebug("showing note view");
	}

	/**
	 * Works like showFolder, but hides the folders list behind a resource view for the given
	 * category.
	 */
	public void showResourceFolder(ResourceCategory resType) {

		logDebug("going to resource folder type: " + getResString(resType.getLabel()));

		final android.support.v4.app.FragmentTransaction transaction = fragmentManager
				.beginTransaction();

		resourceFolderFragment = new ResourceFolderFragment();

		resourceFolderFragment.attach(this);

		resourceFolderFragment.setResourceType(resType);

		transaction.hide(foldersFragment);

		transaction
				.add(android.R.id.content, resourceFolderFragment,
						"frtag_resource_folder").addToBackStack("frtag_resource_folder")
				.commit();
		
		logDebug("showing resource-folder view");
	}

	/**
	 * A new NotesFragment is made for each open and replaces the field that passToFolderNotes and
	 * the menu code use.
	 */
	public void showFolder(Folder folder) {

		logDebug("going to folder" + folder);

		final android.support.v4.app.FragmentTransaction transaction = fragmentManager
				.beginTransaction();

		folderNotesFragment = new NotesFragment();

		folderNotesFragment.attach(this);

		folderNotesFragment.setFolder(folder);

		transaction.hide(foldersFragment);

		transaction.add(android.R.id.content, folderNotesFragment,
				"frtag_folder_notes").addToBackStack("frtag_folder_notes").commit();
		
		logDebug("showing folder-notes view");
	}

	public void passToFolders(Object object) {

		foldersFragment.onFoldersChanged(object);
	}

	public void passToFolderNotes(Object object) {

		folderNotesFragment.onNotesChanged(object);
	}

	/**
	 * The first call puts the folders fragment in with replace and without a back-stack entry, so
	 * it stays as the root. Later calls only refresh its title. viewMode is set before the menu
	 * refresh so the folders menu is inflated.
	 */
	public void showFoldersView() {

		viewMode = ViewType.FOLDERS_VIEW;

		refreshOptionsMenu();
		
		setHomeEnabled(false);
		
		// 0 hides the title icon; see BaseActivity.setActionBarIcon.
		setActionBarIcon(0);
		
		if(foldersFragment != null) {
			
			foldersFragment.updateTitle();
			
		} else {
			
			final android.support.v4.app.FragmentTransaction transaction = fragmentManager
					.beginTransaction();

			foldersFragment = new FoldersFragment();

			foldersFragment.attach(this);

			transaction.replace(android.R.id.content, foldersFragment, "frtag_folders");

			transaction.commit();
			
			logDebug("showing folders view");
		}
	}

	public DatabaseManager getDataStore() {

		return dataStore;
	}

	/**
	 * Reads the name of the top back-stack entry. For example, with stack [frtag_folder_notes,
	 * frtag_note] the top is the note, so NOTE_VIEW is set. After back, the folder-notes view
	 * becomes the top again, its list is refreshed and an interstitial is attempted. An empty
	 * stack or a null name returns to the folders view.
	 */
	public void onFragmentStackChanged() {

		int numEntries = fragmentManager.getBackStackEntryCount();

		if (numEntries <= 0) {

			showFoldersView();

		} else {

			int tagIndex = numEntries - 1;

			String tag = fragmentManager.getBackStackEntryAt(tagIndex).getName();

			logDebug("onFragmentStackUpdate: " + tag);

			if (tag != null) {

				if (tag.equals("frtag_folder_notes")) {
					
					// Runs each time the notes list becomes the top, both on opening a folder and
					// on returning from a note. AdsManager applies its own limits.
					adsManager.showInterstitial(this);

					viewMode = ViewType.FOLDER_NOTES_VIEW;

					folderNotesFragment.refreshAll();

					refreshOptionsMenu();

					setHomeEnabled(true);
					
					setActionBarIcon(R.drawable.ic_folder_white);

				} else if (tag.equals("frtag_note")) {

					viewMode = ViewType.NOTE_VIEW;

					refreshOptionsMenu();

					setHomeEnabled(true);
					
					setActionBarIcon(R.drawable.ic_action_edit);

				} else if (tag.equals("frtag_resource_folder")) {

					viewMode = ViewType.RESOURCE_FOLDER_VIEW;

					refreshOptionsMenu();

					setHomeEnabled(true);
					
					setActionBarIcon(R.mipmap.ic_photos_folder);
				}

			} else {

				showFoldersView();
			}
		}
	}

	public void goBack() {
		
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must be set before showFoldersView, which builds a transaction from it. The replace
		// there adds no back-stack entry, so the listener is not triggered by it.
		fragmentManager = getSupportFragmentManager();

		fragmentManager.addOnBackStackChangedListener(new ActivityCallback(this));

		// Initialised before the first view is shown.
		initDataStore();

		showFoldersView();
	}

	/**
	 * The menu follows viewMode, with the folders menu as the default. In the folder-notes view
	 * the sort option matching the folder's sort type is checked. Latest-modified is checked for
	 * any other value, so an alphabetical folder checks the alphabetical item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();

		int menuResourceId = R.menu.folders_menu;

		if (viewMode == ViewType.FOLDER_NOTES_VIEW) {

			menuResourceId = R.menu.folder_notes_menu;

		} else if (viewMode == ViewType.NOTE_VIEW) {

			menuResourceId = R.menu.note_menu;

		} else if (viewMode == ViewType.RESOURCE_FOLDER_VIEW) {

			menuResourceId = R.menu.resource_folder_menu;
		}

		menuInflater.inflate(menuResourceId, menu);

		if (viewMode == ViewType.FOLDER_NOTES_VIEW) {

			int sortType = folderNotesFragment.getFolder().getSortType();

			MenuItem item = menu.findItem(R.id.sort_notes_option_latest_modfied);

			if (sortType == R.integer.sort_type_alphabetical) {

				item = menu.findItem(R.id.sort_notes_option_latest_alphabetical);

			} else if (sortType == R.integer.sort_type_latest_created) {

				item = menu.findItem(R.id.sort_notes_option_latest_created);
			}

			item.setChecked(true);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The && conditions short-circuit, so resourceFolderFragment or folderNotesFragment is read
	 * only when its button id matched. The new-note and new-resource buttons do nothing here while
	 * edit mode or a search is active. Branches that leave handled false pass the item on to super
	 * as well.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		logDebug("actionbar menu clicked: " + item.getTitle());

		if (android.R.id.home == item.getItemId()) {

			onBackPressed();
			
			handled = true;

		} else if ((item.getItemId() == R.id.new_resource_button || item
				.getItemId() == R.id.new_resource_button_2)
				&& !resourceFolderFragment.isEditMode()
				&& !resourceFolderFragment.isSearching()) {

			resourceFolderFragment.showAddResourceDialog();

			handled = true;
			
			logDebug("new resource tapped");

		} else if ((item.getItemId() == R.id.new_note_button || item
				.getItemId() == R.id.new_note_button_2)
				&& !folderNotesFragment.isEditMode()
				&& !folderNotesFragment.hasActiveSearch()) {
			
			logDebug("new note tapped");

			showNote(null);

			handled = true;

		} else if (item.getItemId() == R.id.sort_notes_option_latest_alphabetical) {

			// The sort type is stored on the folder and saved. The menu is then invalidated so the
			// check mark moves, and the list re-sorts. The same steps follow for the other two
			// sort types.
			Folder folder = folderNotesFragment.getFolder();

			folder.setSortType(R.integer.sort_type_alphabetical);

			dataStore.updateFolder(folder);

			invalidateOptionsMenu();

			folderNotesFragment.onFolderRefresh();

			handled = true;

		} else if (item.getItemId() == R.id.sort_notes_option_latest_created) {

			Folder folder = folderNotesFragment.getFolder();

			folder.setSortType(R.integer.sort_type_latest_created);

			dataStore.updateFolder(folder);

			invalidateOptionsMenu();

			folderNotesFragment.onFolderRefresh();

			handled = true;

		} else if (item.getItemId() == R.id.sort_notes_option_latest_modfied) {

			Folder folder = folderNotesFragment.getFolder();

			folder.setSortType(R.integer.sort_type_latest_modified);

			dataStore.updateFolder(folder);

			invalidateOptionsMenu();

			folderNotesFragment.onFolderRefresh();

			handled = true;

		} else if (item.getItemId() == R.id.folder_notes_edit_menu_button) {
			
			folderNotesFragment.setEditMode(!folderNotesFragment.isEditMode());
			
			handled = true;

		} else if (item.getItemId() == R.id.folder_notes_toggle_todos_menu_button) {

			folderNotesFragment.toggleTodoMode();

			handled = true;
			
		} else if(item.getItemId() == R.id.in_note_new_note_button || item.getItemId() == R.id.in_note_new_note_button2) {
			
			noteFragment.startNewNote();
			
		} else if(item.getItemId() == R.id.in_note_delete_button) {

			noteFragment.deleteNote();
			
		} else if(item.getItemId() == R.id.in_note_copy_button) {
			
			noteFragment.copyNote();
			
		} else if(item.getItemId() == R.id.in_note_send_share_button) {
			
			noteFragment.shareNote();
			
		} else if(item.getItemId() == R.id.folder_edit_menu_button) {
			
			foldersFragment.setEditMode(!foldersFragment.isEditMode());
			
			handled = true;
			
		} else if(item.getItemId() == R.id.new_folder_button || item.getItemId() == R.id.new_folder_button_2) {
			
			// The dialog is offered only outside edit mode and search. FolderNameListener gets the
			// EditText so it can read the typed name when OK is pressed.
			if(!foldersFragment.isEditMode() && !foldersFragment.hasActiveSearch()) {

				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

				builder.setTitle(R.string.add_new_folder);

				EditText nameInput = new EditText(this);

				nameInput.setHint(R.string.name);

				nameInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);

				builder.setView(nameInput);

				builder.setPositiveButton(R.string.ok, new FolderNameListener(this, nameInput));

				builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));

				android.support.v7.app.AlertDialog dialog = builder.create();

				// Makes the keyboard show together with the dialog.
				Logger.setKeyboardAdjustMode(dialog);

				dialog.show();

				handled = true;
			}
			
		} else if(item.getItemId() == R.id.review_app_button) {
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResString(R.string.play_store_intent_url)));
			
			startActivity(intent);
		}
		
		if(!handled) {
			
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
