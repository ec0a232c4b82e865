/*
 * UI tests of the Photos screen reached from the folder list: listing and searching stored photos,
 * adding one from the camera or from a picked file, and the empty-list edit guard. Camera support
 * is set in the package manager before the screen opens, and activity results are fed back as the
 * camera or picker would return them.
 */
package com.fendenia.blulines;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PhotosTest extends AppTestCase {

    ResourceFolderFragment photos() {
        return (ResourceFolderFragment) activity.getSupportFragmentManager().findFragmentByTag("frtag_resource_folder");
    }

    ListView list() {
        return photos().getView().findViewById(R.id.resourcesListView);
    }

    void openPhotos(boolean camera) {
        // Sets whether the device reports a camera, then adds a folder so the Photos entry sits at
        // position 1, and opens it.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        addFolder("Work");
        tap(activity.foldersFragment.getView().<ListView>findViewById(R.id.foldersListView), 1);
    }

    /** Picks the entry with this label in the latest dialog's list. */
    void pick(String label) {
        // Options are plain strings, so they are matched against the label directly.
        ListView options = dialog().getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (label.equals(options.getItemAtPosition(i))) {
                options.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    @Test
    public void photosScreenListsAndSearchesStoredPhotos() {
        openPhotos(true);
        assertEquals("Photos", activity.getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.new_resource_button));
        // The screen starts with no photos.
        assertEquals(0, list().getCount());

        // Only rows of type 0 are listed, so the row with type 7 is left out and two remain.
        sql("INSERT INTO resources(info, createdDate, type) VALUES ('cat', 1, 0), ('dog', 2, 0), ('x', 3, 7)");
        photos().refreshList();
        assertEquals(2, list().getCount());
        // The query matches the info text: "ca" keeps only cat.
        photos().searchView.setQuery("ca", false);
        assertEquals(1, list().getCount());
        // While searching, the add button opens nothing, so the latest dialog is still the
        // folder-name one, which has no list.
        menu(R.id.new_resource_button);
        assertNull(dialog().getListView());
    }

    @Test
    public void cameraTakesAPhotoIntoTheFilesFolderAndItIsShown() throws Exception {
        openPhotos(true);
        menu(R.id.new_resource_button);
        assertEquals("Add new photo", ((android.widget.TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // With a camera the chooser offers two options.
        assertEquals(2, dialog().getListView().getCount());
        pick("Camera");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture goes to a file-provider URI under photos/ named tmp_photo_ followed by
        // digits.
        assertEquals("content://com.fendenia.blulines.fileprovider/photos/", output.toString().replaceAll("tmp_photo_\\d+$", ""));

        // A cancelled capture leaves the preview with no bitmap.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        ImageView shown = photos().getView().findViewById(R.id.photoTest);
        assertNull(((BitmapDrawable) shown.getDrawable()).getBitmap());

        menu(R.id.new_resource_button);
        pick("Camera");
        started = shadowOf(activity).getNextStartedActivityForResult();
        output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes through the granted URI and returns no data.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The URI maps to a file of the same name in the app's files directory.
        assertTrue(new File(activity.getFilesDir(), output.getLastPathSegment()).length() > 0);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // On success the file is decoded into the preview; width 6 matches the image written.
        assertEquals(6, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withoutACameraSelectFileIsTheOnlyChoiceAndItsPickIsShown() throws Exception {
        openPhotos(false);
        menu(R.id.new_resource_button_2);
        // Without a camera only the file option is offered, here through the second add button.
        assertEquals(1, dialog().getListView().getCount());
        pick("Select file");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Picking starts a chooser around a get-content request for any image type.
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent get = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // The content resolver returns a 5 by 3 PNG for the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView shown = photos().getView().findViewById(R.id.photoTest);
        assertEquals(5, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void editModeIsRefusedOnAnEmptyList() {
        openPhotos(true);
        // Edit mode is refused on an empty list, with the same toast as the other screens.
        photos().setEditMode(true);
        assertFalse(photos().isEditMode());
        assertEquals("Nothing to edit yet", ShadowToast.getTextOfLatestToast());
    }
}
