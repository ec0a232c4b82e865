/*
 * Stores folders, notes and resources in a local SQLite database and turns cursor rows into
 * Folder, Note and Resource objects. DatabaseManager holds the single instance and forwards its
 * calls here. Each insert, query, update and delete method gets the database from the helper, runs
 * its statement and closes the database before returning, so no connection stays open between
 * calls. Search text goes through escapeFilter before it is spliced into a LIKE pattern, and a
 * null or empty query falls back to the unfiltered statement.
 */
package com.fendenia.blulines;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class DatabaseHelper extends SQLiteOpenHelper {
    final DatabaseManager manager;

    public DatabaseHelper(DatabaseManager manager, Context ctx, String name, SQLiteDatabase.CursorFactory factory, int ver){
        super(ctx, name, factory, ver);
        this.manager = manager;
    }

    /**
     * Reads the id column of the row the cursor is on, so the caller must have positioned the
     * cursor on a row first.
     */
    private Resource cursorToResource(Cursor cursor){
        Resource res = new Resource();
        res.setId(cursor.getLong(cursor.getColumnIndex("id")));

        return res;
    }

    private Note cursorToNote(Cursor cursor){
        Note n = new Note();
        n.setId(cursor.getLong(cursor.getColumnIndex("id")));
        n.setBody(cursor.getString(cursor.getColumnIndex("body")));
        n.setTodo(cursor.getInt(cursor.getColumnIndex("isDone")));
        n.setPosition(cursor.getInt(cursor.getColumnIndex("sortNum")));
        n.setModifiedTime(cursor.getLong(cursor.getColumnIndex("modifiedDate")));
        n.setFolderId(cursor.getLong(cursor.getColumnIndex("folderID")));
        return n;
    }

    // escapes the filter with DatabaseUtils.sqlEscapeString and strips the surrounding quotes, so it fits inside '%...%'
    private String escapeFilter(String filter){
        // sqlEscapeString wraps the text in single quotes and doubles any quote inside, so the
        // result is never empty and charAt(0) is safe; e.g. it's becomes 'it''s' and, once
        // stripped, it''s.
        String filtered_query = DatabaseUtils.sqlEscapeString(filter);
        if (filtered_query.charAt(0) == '\''){
            filtered_query = filtered_query.substring(1);
        }
        if (filtered_query.charAt(filtered_query.length() - 1) == '\''){
            filtered_query = filtered_query.substring(0, filtered_query.length() - 1);
        }
        Logger.log(this, "filterd query: " + filtered_query);
        return filtered_query;
    }

    /**
     * Creates a note in the folder with the body from content, or an empty body when content has
     * no body key, with the done flag and sort number at zero and both timestamps taken from
     * Logger.now().
     */
    public Note insertNote(Folder folder, ContentValues content){

        ContentValues values = new ContentValues();

        values.put("folderID", folder.getId());
        values.put("createdDate", Logger.now());
        values.put("modifiedDate", Logger.now());

        String body = "";
        if (content.containsKey("body")){
            body = content.getAsString("body");
        }
        values.put("body", body);
        values.put("isDone", 0);
        values.put("sortNum", 0);

        SQLiteDatabase db = this.getWritableDatabase();
        long newId = db.insert("notes", null, values);
        // Reads the row back by the id that insert returned, so the returned Note carries the
        // generated id and the stored timestamps.
        Cursor cursor = db.rawQuery("SELECT * FROM notes WHERE id=" + newId + " LIMIT 1", null);
        cursor.moveToFirst();
        Note note = cursorToNote(cursor);
        cursor.close();
        db.close();
        Logger.log(this, "add note: " + note.getBody());
        return note;
    }
    /**
     * Returns resources of one type, newest created first, unless sortType equals the
     * R.integer.sort_type_alphabetical id itself, in which case they are sorted by info ascending.
     */
    public List queryResources(int type, int sortType, String query){
        List resources = new ArrayList();

        int resType = type;
        String sort_rule = "createdDate DESC";

        if (sortType == R.integer.sort_type_alphabetical){
            sort_rule = "info ASC";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        String dbQueryString = "SELECT * FROM resources WHERE type=" + resType + " ORDER BY " + sort_rule;
        // With a null or empty query the unfiltered statement stays; e.g. query cat adds info LIKE
        // '%cat%', matching any info that contains cat.
        if (query != null && query.length() >= 1){
            String filterQuery = escapeFilter(query);
            dbQueryString = "SELECT * FROM resources WHERE type=" + resType + " AND info LIKE '%" + filterQuery + "%' ORDER BY " + sort_rule;
        }
        Cursor cursor = db.rawQuery(dbQueryString, null);

        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and an empty list is returned.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
            Resource r = cursorToResource(cursor);

            resources.add(r);
        }
        cursor.close();
        db.close();

        return resources;
    }
    /**
     * Lists the folder's notes, most recently modified first by default. The folder's sortType
     * selects body A to Z for the alphabetical id, or newest created first for the latest-created
     * id. insertFolder stores the latest-modified id, which falls through to the default order.
     */
    public List queryNotes(Folder folder, String query){
        List notes = new ArrayList();

        String sort_rule = "modifiedDate DESC";

        if (folder.getSortType() == R.integer.sort_type_alphabetical){
            sort_rule = "body ASC";
        } else if (folder.getSortType() == R.integer.sort_type_latest_created){
            sort_rule = "createdDate DESC";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        String dbQueryString = "SELECT * FROM notes WHERE folderID=" + folder.getId() + " ORDER BY " + sort_rule;
        // The body filter is joined to the folder condition with AND, so a search never returns
        // notes from other folders.
        if (query != null && query.length() >= 1){
            String filterQuery = escapeFilter(query);
            dbQueryString = "SELECT * FROM notes WHERE folderID=" + folder.getId() + " AND body LIKE '%" + filterQuery + "%' ORDER BY " + sort_rule;
        }
        Cursor cursor = db.rawQuery(dbQueryString, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
            Note res = cursorToNote(cursor);

            notes.add(res);
        }
        cursor.close();
        db.close();

        return notes;
    }

    /**
     * Returns all folders sorted by name A to Z, optionally filtered by name. notesCount is the
     * stored column value, not a count taken here.
     */
    public List queryFolders(String query){
        List folders = new ArrayList();

        SQLiteDatabase db = this.getReadableDatabase();
        // WHERE 1 is always true, so every folder row is returned.
        String dbQueryString = "SELECT * FROM folders WHERE 1 ORDER BY name ASC";
        if (query != null && query.length() >= 1){
            String filteredQuery = this.escapeFilter(query);
            dbQueryString = "SELECT * FROM folders WHERE name LIKE '%" + filteredQuery + "%' ORDER BY name ASC";
        }



        Logger.log(this, dbQueryString);
        Cursor cursor = db.rawQuery(dbQueryString, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
            Folder f = new Folder();
            f.setId(cursor.getLong(cursor.getColumnIndex("id")));
            f.setName(cursor.getString(cursor.getColumnIndex("name")));
            f.setNotesCount(cursor.getInt(cursor.getColumnIndex("notesCount")));
            f.setSortType(cursor.getInt(cursor.getColumnIndex("sortType")));
            f.setTodo(cursor.getInt(cursor.getColumnIndex("isTodo")));
            Logger.log(this, "all folders row: " + f.getName());
            folders.add(f);

        }
        cursor.close();
        db.close();
        return folders;
    }

    /**
     * Deletes by id only and returns true whether or not a row matched.
     */
    public boolean deleteNote(Note note){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notes", "id=" + note.getId(), null);
        db.close();
        Logger.log(this, "delete note");
        return true;
    }

    public boolean insertFolder(Folder folder){
        ContentValues values = new ContentValues();
        values.put("name", folder.getName());
        values.put("notesCount", 0);
        values.put("isTodo", 0);
        values.put("sortType", R.integer.sort_type_latest_modified);

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("folders", null, values);
        db.close();
        Logger.log(this, "add folder");
        return true;
    }

    /**
     * Writes the folder id, modified time, body and done flag for the note's id, leaving
     * createdDate and sortNum as stored. The modified time is whatever the caller set on the note,
     * so the note only moves in modified-date order if the caller updated it.
     */
    public boolean updateNote(Note note){
        ContentValues values = new ContentValues();
        values.put("folderID", note.getFolderId());
        values.put("modifiedDate", note.getModifiedTime());
        values.put("body", note.getBody());
        values.put("isDone", note.getTodo());

        SQLiteDatabase db = this.getWritableDatabase();
        db.update("notes", values, "id=" + note.getId(), null);
        db.close();

        Logger.log(this, "update note");
        return true;
    }

    /**
     * Removes the folder's notes first and then the folder row, so no note is left pointing at a
     * deleted folder id.
     */
    public boolean deleteFolder(Folder folder){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notes", "folderID=" + folder.getId(), null);
        db.delete("folders", "id=" + folder.getId(), null);
        db.close();

        Logger.log(this, "delete folder");
        return true;
    }

    public boolean updateFolder(Folder folder){
        ContentValues values = new ContentValues();
        values.put("name", folder.getName());
        values.put("notesCount", folder.getNotesCount());
        values.put("sortType", folder.getSortType());
        values.put("isTodo", folder.isTodo());

        SQLiteDatabase db = this.getWritableDatabase();
        db.update("folders", values, "id=" + folder.getId(), null);
        db.close();

        Logger.log(this, "update folder");
        return true;
    }


    // creates the tables when the database is first created
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // folders.id is the value that notes.folderID holds; relations_resources pairs a noteID
        // with a resourceID, and AUTOINCREMENT keeps the ids of deleted rows from being reused.
        String folderQuery = "CREATE TABLE folders(id INTEGER PRIMARY KEY AUTOINCREMENT, isTodo INT, sortType INT, notesCount INT, name TEXT );";
        sqLiteDatabase.execSQL(folderQuery);


        String notesQuery = "CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, folderID INT, isDone INT, createdDate INT, sortNum INT, modifiedDate INT);";
        sqLiteDatabase.execSQL(notesQuery);

        String resourcesQuery = "CREATE TABLE resources(id INTEGER PRIMARY KEY AUTOINCREMENT, info TEXT, createdDate INT, type INT);";
        sqLiteDatabase.execSQL(resourcesQuery);

        String resourceRelationQuery = "CREATE TABLE relations_resources(id INTEGER PRIMARY KEY AUTOINCREMENT, noteID INT, resourceID INT);";
        sqLiteDatabase.execSQL(resourceRelationQuery);

        Logger.log(this, "on Create");
    }

    /**
     * Only logs, so an existing database keeps its tables unchanged when the version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.log(this, "on Upgrade");
    }
}
