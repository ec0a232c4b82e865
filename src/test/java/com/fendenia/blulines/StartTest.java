/*
 * Checks what a fresh launch shows, using the activity AppTestCase provides: an empty folders list
 * with its notice visible, the search view gone, the new-folder menu item present, no folders
 * stored, and the ads manager initialized.
 */
package com.fendenia.blulines;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTestCase {

    @Test
    public void launcherStartsOnTheFoldersScreen() {
        assertEquals(BluLinesActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        ListView list = activity.findViewById(R.id.foldersListView);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_folder_notice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchView).getVisibility());
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.new_folder_button));
        assertTrue(activity.getDataStore().queryFolders("").isEmpty());
        // The flag is read through reflection rather than an accessor.
        assertTrue((Boolean) ReflectionHelpers.getField(AdsManager.getInstance(), "initialized"));
    }
}
