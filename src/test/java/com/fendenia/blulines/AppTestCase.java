/*
 * Shared Robolectric base for the app's UI tests. Each test starts from a new launch of the
 * launcher activity. The helpers press menus, dialog buttons, popups and list rows, then run the
 * main looper so the resulting work is done before the next assertion.
 */
package com.fendenia.blulines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches BluLinesActivity on a fresh database and fresh ad preferences (the two managers are
 * process-wide singletons that Robolectric keeps between tests), and drives it as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    BluLinesActivity activity;

    @Before
    public void launch() {
        // Clearing dbHelper and the initialized flag makes each manager set itself up again
        // against the deleted database and cleared prefs below.
        ReflectionHelpers.setField(DatabaseManager.getInstance(), "dbHelper", null);
        ReflectionHelpers.setField(AdsManager.getInstance(), "initialized", false);
        // These names must match the files the app opens, or rows and ad state from the last test
        // carry over.
        RuntimeEnvironment.getApplication().deleteDatabase("BluLinesDB");
        RuntimeEnvironment.getApplication().getSharedPreferences("bldsmngr.xml", 0).edit().clear().commit();
        // The ad config fetch runs at once, so no request outlives its test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A finger, not a keyboard: in touch mode the search box takes no focus by itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The package's launcher intent starts the same activity a home screen tap would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fendenia.blulines");
        activity = Robolectric.buildActivity(BluLinesActivity.class, launcher).setup().get();
    }

    void idle() {
        // Runs all main-looper work queued so far, so UI changes from a click are in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    AlertDialog dialog() {
        // Returns the most recently created dialog even after it is dismissed, so callers check
        // isShowing to see whether a new one opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    void answer(String text) {
        // Takes the first EditText found depth-first in the dialog's views.
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    void addFolder(String name) {
        menu(R.id.new_folder_button);
        answer(name);
    }

    /** Taps the popup menu item with this id, in the popup window shown last. */
    void popup(int itemId) {
        idle();
        // Popup menus are separate windows, and the last view the window manager holds is the
        // newest popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == itemId) {
                // A null view is enough here; the list's item listener works from the position.
                list.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    void tap(ListView list, int position) {
        // Passes the laid-out child for position, which is null when that row isn't on screen.
        list.performItemClick(list.getChildAt(position), position, 0);
        idle();
    }

    /** The text each row of the list shows in its view with the id textId. */
    List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter rather than reading laid-out children, so rows off
            // screen are counted too.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    void sql(String statement) {
        // Runs raw SQL through the manager's own helper, so edits such as forced dates land in the
        // same database the app reads.
        SQLiteOpenHelper helper = ReflectionHelpers.getField(DatabaseManager.getInstance(), "dbHelper");
        helper.getWritableDatabase().execSQL(statement);
    }

    /**
     * Depth-first search: returns the view itself when it matches, otherwise the first match among
     * its descendants, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
