package com.prinero.android.babynames.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinero.android.models.GenericName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "babyname.sqlite";
    private static String DB_PATH;

    public SQLiteDatabase myDataBase;

    private Context mycontext;

    /**
     * Construction has a side effect: it opens the existing file, or copies it from assets.
     * myDataBase is assigned only when the file already existed at this point.
     */
    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        // The folder the helper itself opens, so the asset copy lands where the queries read.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
        boolean dbexist = checkdatabase();
        if (dbexist) {
            System.out.println("Database exists");
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }

    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createdatabase() {
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            // Opening through the helper first creates the databases directory and an empty file,
            // so the FileOutputStream below has a path to write to.
            this.getReadableDatabase();
            try {
                copydatabase();
            } catch (IOException e) {
                e.printStackTrace();
                // No empty or half-copied file is left to pass for the database, so the next
                // helper copies it again.
                mycontext.deleteDatabase(DB_NAME);
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering byte stream.
     */
    public void copydatabase() throws IOException {
        //Open your local db as the input stream
        InputStream myinput = mycontext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outfilename = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myoutput = new FileOutputStream(outfilename);
        // transfer bytes from the inputfile to the outputfile
        int size = myinput.available();
        // available() may report 0 for asset streams. The 585000-byte fallback is only a buffer
        // size, because the loop below copies in chunks until read returns no more bytes.
        if (size <= 0) {
            size = 585000;
        }
        byte[] buffer = new byte[size];

        try {
            int length;
            while ((length = myinput.read(buffer)) > 0) {
                myoutput.write(buffer, 0, length);
            }
            myoutput.flush();
        } finally {
            //Close the streams, also when a read or write fails
            myoutput.close();
            myinput.close();
        }

    }

    public void opendatabase() throws SQLException {
        //Open the database
        String mypath = DB_PATH + DB_NAME;
        // Opens the file at its fixed path, read-write, bypassing the helper's own open logic.
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Both the directly opened handle and the helper's handle are closed.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<GenericName> getAllBoyAndGirl(boolean isBoy) {
        List<GenericName> genericNameArrayList = new ArrayList<>();
        // Columns are read by position: 0 id, 1 English name, 2 Urdu name, 3 gender. The table
        // schema must keep that order.
        String selectQuery = isBoy ? "SELECT  * FROM  Boys" : "SELECT  * FROM  Girls";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                GenericName genericName = new GenericName();
                genericName.setNameID(cursor.getInt(0));
                genericName.setName(cursor.getString(1));
                genericName.setUrduName(cursor.getString(2));
                genericName.setGender(cursor.getString(3));
                genericNameArrayList.add(genericName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return genericNameArrayList;
    }


    public List<GenericName> getAllBoyAndGirlLikeQuery(boolean isBoy, String word) {
        List<GenericName> genericNameArrayList = new ArrayList<>();
        String selectQuery = isBoy ? "SELECT  * FROM  Boys where name like ?" : "SELECT  * FROM  Girls where name like ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Prefix match: "Ali" becomes "Ali%". A % or _ inside word still acts as a LIKE wildcard.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{word + "%"});
        if (cursor.moveToFirst()) {
            do {
                GenericName genericName = new GenericName();
                genericName.setNameID(cursor.getInt(0));
                genericName.setName(cursor.getString(1));
                genericName.setUrduName(cursor.getString(2));
                genericName.setGender(cursor.getString(3));
                genericNameArrayList.add(genericName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return genericNameArrayList;
    }


    public List<GenericName> getAllBoyAndGirlRelevantNames(boolean isBoy, String word) {
        List<GenericName> genericNameArrayList = new ArrayList<>();
        // Same prefix match as the query above, capped at 10 rows.
        String selectQuery = isBoy ? "SELECT  * FROM  Boys where name like ? limit 10" : "SELECT  * FROM  Girls where name like ? limit 10";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{word + "%"});
        if (cursor.moveToFirst()) {
            do {
                GenericName genericName = new GenericName();
                genericName.setNameID(cursor.getInt(0));
                genericName.setName(cursor.getString(1));
                genericName.setUrduName(cursor.getString(2));
                genericName.setGender(cursor.getString(3));
                genericNameArrayList.add(genericName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return genericNameArrayList;
    }

    public List<String> getSuggestionSearch(String word) {
        List<String> genericNameArrayList = new ArrayList<>();
        // Searches the Both table and returns names only, at most 10.
        String selectQuery = "SELECT  name FROM  Both where name like ? limit 10";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{word + "%"});
        if (cursor.moveToFirst()) {
            do {
                genericNameArrayList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return genericNameArrayList;
    }

}
