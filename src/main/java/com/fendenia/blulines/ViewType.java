/*
 * Names four kinds of view: folders, notes of a folder, a single note and a resource folder.
 */
package com.fendenia.blulines;

enum ViewType {
	FOLDERS_VIEW,
	FOLDER_NOTES_VIEW,
	NOTE_VIEW,
    RESOURCE_FOLDER_VIEW
}
