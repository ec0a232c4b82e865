/*
 * Single shared entry point to the SQLite store. getInstance returns the one instance created when
 * the class loads, init builds the DatabaseHelper once, and each data method forwards to that
 * helper. init must run before any other call, because dbHelper is null until then. The boolean
 * methods return true in every case, whatever the helper did.
 */
package com.fendenia.blulines;

import android.app.Activity;
import android.content.ContentValues;

import java.util.List;

//database manager singleton
public class DatabaseManager {
    private DatabaseHelper dbHelper;
    private static DatabaseManager INSTANCE = new DatabaseManager();


    private DatabaseManager(){
    }

    public static DatabaseManager getInstance(){
        return INSTANCE;
    }

    public Note addNote(Folder folder, ContentValues content){
        return dbHelper.insertNote(folder, content);
    }
    public List queryResources(int type, int sortType, String query){
        return dbHelper.queryResources(type, sortType, query);
    }
    public List queryNotes(Folder folder, String query){
        return dbHelper.queryNotes(folder, query);
    }

    public List queryFolders(String query){
        return dbHelper.queryFolders(query);
    }

    /**
     * Later calls keep the first helper. Passing the application context lets the helper outlive
     * the activity that was handed in.
     */
    public void init(Activity activity){
        if (dbHelper == null){
            this.dbHelper = new DatabaseHelper(this, activity.getApplicationContext(),
                    "BluLinesDB", null, 1);
            Logger.log(this, "DatabaseManager dbhelper inited");
        }
    }
    public boolean deleteNote(Note note){
        dbHelper.deleteNote(note);
        return true;
    }

    public boolean addFolder(Folder folder){
        dbHelper.insertFolder(folder);

        return true;
    }

    public boolean updateNote(Note note){
        dbHelper.updateNote(note);

        return true;
    }

    public boolean deleteFolder(Folder folder){
        dbHelper.deleteFolder(folder);

        return true;
    }

    public boolean updateFolder(Folder folder){
        dbHelper.updateFolder(folder);

        return true;
    }
}
