/*
 * Keeps favourite and recent words in two tables of the same shape: an autoincrement id and a
 * unique word. All reads and writes go through getWords, addWord and deleteWords, and the id order
 * stands for time, so favourites come back oldest first and recents newest first. A schema version
 * change drops both tables and rebuilds them empty, so saved words are lost on upgrade.
 */
package com.prinero.android.babynames.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own store of favourite and recently searched words, one table each.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favoritesManager";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_RECENTS = "recents";
    private static final String KEY_ID = "id";
    private static final String KEY_WORD = "word";

    /**
     * Only this many recents are kept; adding one more drops the oldest.
     */
    private static final int RECENT_LIMIT = 20;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on word means SQLite rejects a second insert of the same word, and insert reports
        // this instead of throwing, so callers check or delete first.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_WORD + " TEXT UNIQUE)");
        db.execSQL("CREATE TABLE " + TABLE_RECENTS + " (" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_WORD + " TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTS);
        onCreate(db);
    }

    public List<Favorite> GetAllFavorites() {
        List<Favorite> favorites = new ArrayList<Favorite>();
        for (String word : getWords(TABLE_FAVORITES, KEY_ID)) {
            favorites.add(new Favorite(word));
        }
        return favorites;
    }

    /**
     * Adds the word and returns true; a word that is already a favourite is left as it is and
     * gives false.
     */
    public boolean addFavorite(Favorite favorite) {
        // Checking first keeps the UNIQUE column from rejecting the insert and lets the caller
        // tell a new favourite from an old one.
        if (check(favorite.getFAV())) {
            return false;
        }
        addWord(TABLE_FAVORITES, favorite.getFAV());
        return true;
    }

    public void DeleteFavorite(Favorite favorite) {
        DeleteMultiFavorite(new String[]{favorite.getFAV()});
    }

    public void DeleteMultiFavorite(String[] words) {
        deleteWords(TABLE_FAVORITES, words);
    }

    /**
     * Whether the word is a favourite.
     */
    public boolean check(String word) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITES, new String[]{KEY_ID},
                KEY_WORD + " = ?", new String[]{word}, null, null, null);
        // moveToFirst is true only when some row matched.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * Newest first.
     */
    public List<Recents> GetAllRecents() {
        List<Recents> recents = new ArrayList<Recents>();
        for (String word : getWords(TABLE_RECENTS, KEY_ID + " DESC")) {
            recents.add(new Recents(word));
        }
        return recents;
    }

    /**
     * Makes the word the newest recent, without listing it twice, and keeps only the newest
     * RECENT_LIMIT words.
     */
    public void addLimitRecent(Recents recent) {
        // Deleting before inserting gives the word a new, higher id, which makes it the newest;
        // AUTOINCREMENT never reuses an id.
        deleteWords(TABLE_RECENTS, new String[]{recent.getRecent()});
        addWord(TABLE_RECENTS, recent.getRecent());
        // Keeps the RECENT_LIMIT highest ids and deletes the rest. With ids 1 to 20 and a new word
        // given id 21, the subquery keeps 21 down to 2 and row 1 is deleted. Re-adding a word
        // already listed removes it and adds it back, so the count stays at 20 and nothing is
        // trimmed.
        getWritableDatabase().delete(TABLE_RECENTS, KEY_ID + " NOT IN (SELECT " + KEY_ID
                + " FROM " + TABLE_RECENTS + " ORDER BY " + KEY_ID + " DESC LIMIT ?)",
                new String[]{String.valueOf(RECENT_LIMIT)});
    }

    public void DeleteMultiRecent(String[] words) {
        deleteWords(TABLE_RECENTS, words);
    }

    /**
     * Empties the given table, "favorites" or "recents".
     */
    public void DeleteAll(String table) {
        // The name is used as given, so it must be one of the two table names.
        getWritableDatabase().delete(table, null, null);
    }

    private List<String> getWords(String table, String orderBy) {
        List<String> words = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(table, new String[]{KEY_WORD},
                null, null, null, null, orderBy);
        // Column 0 is the word, the only column asked for.
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        return words;
    }

    private void addWord(String table, String word) {
        ContentValues values = new ContentValues();
        values.put(KEY_WORD, word);
        getWritableDatabase().insert(table, null, values);
    }

    private void deleteWords(String table, String[] words) {
        SQLiteDatabase db = getWritableDatabase();
        // One delete per word: a word not stored deletes nothing, and an empty array changes
        // nothing.
        for (String word : words) {
            db.delete(table, KEY_WORD + " = ?", new String[]{word});
        }
    }
}
