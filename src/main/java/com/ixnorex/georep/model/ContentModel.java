/*
 * Keeps a local SQLite table of content records (content id, category id, file name, file size,
 * category name) and starts a background download of the named file whenever a record is inserted
 * or updated. Most methods open the writable database through the nested helper, run one statement
 * and close it again before returning. The download URL is built from the client_url preference
 * read once in the constructor. Readers rebuild CategoryDataObject instances by column position,
 * so the column order in create_table must match the cursor indexes they use.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ContentModel {
    /**
     * Static, so every ContentModel instance shares one handle: each OpenDataBase call replaces
     * it, and a close from one instance closes the handle the others are using.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;
    String client_url;
    public static final String CONTENT = "content";
    public static final String CONTENT_ID = "content_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String FILE_NAME = "city";
    public static final String FILE_SIZE = "sdate";
    public static final String CATEGORY_NAME = "category_name";

    /**
     * Column order here fixes the cursor indexes 0 to 4 read back in getAllContent and
     * getContentByCategoryId.
     */
    private static String create_table = "create table " + CONTENT + "(" + CONTENT_ID + " integer," + CATEGORY_ID + " integer,"
            + FILE_NAME + " Text," + FILE_SIZE + " integer," + CATEGORY_NAME + " Text);";

    public ContentModel(Context context) {
        databasehelper = new DataBase(context);
        client_url = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getString("client_url", "");

    }

    /**
     * getWritableDatabase creates the database file and runs DataBase.onCreate on first use.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Deletes every row but does not call CloseDataBase, so the shared handle stays open until
     * some other method closes it.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + CONTENT);
    }

    public void insert_content(CategoryDataObject contentDO) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CONTENT_ID, contentDO.getContent_id());
        contentValues.put(CATEGORY_ID, contentDO.getCategory_id());
        contentValues.put(FILE_NAME, contentDO.getFilename());
        contentValues.put(FILE_SIZE, contentDO.getFile_size());
        contentValues.put(CATEGORY_NAME, contentDO.getCategory_name());

        // The download is started before the insert and is not awaited, so the row is written
        // whether or not the file ever arrives.
        FileInsertInSDCaerd(contentDO.getFilename());

        db.insert(CONTENT, null, contentValues);
        CloseDataBase();
    }

    public void FileInsertInSDCaerd(String FileName) {
        DownloadFile downloadFile = new DownloadFile();
        downloadFile.execute("https://"+client_url+"/assets/content/" + FileName.replaceAll(" ", "%20"),
                FileName.replaceAll(" ", "%20"));
    }

    // Downloads a content file (url, file name) into the "contentlibrary" folder
    public class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Expects exactly two arguments, the full URL first and the local file name second, as
         * passed by FileInsertInSDCaerd.
         */
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileUrl_name = strings[1];
            File rootPath = Environment.getExternalStorageDirectory();
            // From Android 10 onward the file goes under the public Downloads directory instead of
            // the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }
            File docsFolder = new File(rootPath.getAbsolutePath(), "contentlibrary");
            // mkdir creates only this last folder and its result is ignored; when the folder
            // already exists nothing changes.
            docsFolder.mkdir();

            File file = new File(docsFolder, fileUrl_name);

            try {
                // The trailing separator makes the check require a path inside contentlibrary
                // itself: a name such as "../x" resolves outside it, and a sibling such as
                // "contentlibrary2/x" fails the prefix test, so the task returns without
                // downloading.
                String folderPath = docsFolder.getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(folderPath)) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            try {
                // createNewFile returns false when the file already exists and failures are only
                // printed, so the download below is attempted in every case that reaches here.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, file);
            return null;
        }
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Returns every row, or an empty list when the table is empty. Integer columns are read as
     * strings and parsed, so a NULL in any of them makes Integer.parseInt throw.
     */
    public ArrayList<CategoryDataObject> getAllContent() {
        ArrayList<CategoryDataObject> contentList = new ArrayList<CategoryDataObject>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + CONTENT;
        Cursor cursor = db.rawQuery(selectQuery, null);
// looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CategoryDataObject contentDO = new CategoryDataObject();
                contentDO.setContent_id(Integer.parseInt(cursor.getString(0)));
                contentDO.setCategory_id(Integer.parseInt(cursor.getString(1)));
                contentDO.setFilename(cursor.getString(2));
                contentDO.setFile_size(Integer.parseInt(cursor.getString(3)));
                contentDO.setCategory_name(cursor.getString(4));
// Adding content to list
                contentList.add(contentDO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return contentList;
    }

    /**
     * Same row mapping as getAllContent, but the category id is bound as a query parameter and
     * only matching rows are returned.
     */
    public ArrayList<CategoryDataObject> getContentByCategoryId(int category_id) {
        ArrayList<CategoryDataObject> filteredContentList = new ArrayList<>();
        OpenDataBase();
        Cursor cursor = db.query(CONTENT,
                null,
                CATEGORY_ID + " = ?",
                new String[]{String.valueOf(category_id)},
                null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                CategoryDataObject contentDO = new CategoryDataObject();
                contentDO.setContent_id(Integer.parseInt(cursor.getString(0)));
                contentDO.setCategory_id(Integer.parseInt(cursor.getString(1)));
                contentDO.setFilename(cursor.getString(2));
                contentDO.setFile_size(Integer.parseInt(cursor.getString(3)));
                contentDO.setCategory_name(cursor.getString(4));

                filteredContentList.add(contentDO);

            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return filteredContentList;
    }


    /**
     * Rows are matched on the content_id argument while all columns, including CONTENT_ID, are
     * overwritten from contentDO, so passing differing ids moves the row to the new id. A fresh
     * download of the file name is started as on insert.
     */
    public void update_content(CategoryDataObject contentDO, int content_id) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CONTENT_ID, contentDO.getContent_id());
        contentValues.put(CATEGORY_ID, contentDO.getCategory_id());
        contentValues.put(FILE_NAME, contentDO.getFilename());
        contentValues.put(FILE_SIZE, contentDO.getFile_size());
        contentValues.put(CATEGORY_NAME, contentDO.getCategory_name());

        FileInsertInSDCaerd(contentDO.getFilename());

        db.update(CONTENT, contentValues, CONTENT_ID + "= " + content_id, null);
        CloseDataBase();
    }

    /**
     * True when at least one row has the id, so duplicate rows still count as one existing record.
     */
    public boolean isContentExist(int content_id) {
        OpenDataBase();
        boolean flag = false;
        String check = "SELECT * FROM " + CONTENT + " WHERE " + CONTENT_ID + " = " + content_id + " ;";
        Cursor cursor = db.rawQuery(check, null);
        if (cursor != null && cursor.getCount() > 0) {
            flag = true;
            cursor.close();
            CloseDataBase();
        } else {
            flag = false;
            cursor.close();
            CloseDataBase();
        }
        return flag;
    }

    /**
     * Removes every row with this id; the shown code does not touch any downloaded file.
     */
    public void deleteRow(int content_id) {
        OpenDataBase();
        db.delete(CONTENT, CONTENT_ID + " = " + content_id, null);
        CloseDataBase();
    }

    /**
     * The database file is named after the table ("content") and is at version 1. onUpgrade drops
     * the table and recreates it, so any upgrade discards all stored rows.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, ContentModel.CONTENT, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ContentModel.create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + ContentModel.CONTENT);
            onCreate(db);
        }
    }
}
