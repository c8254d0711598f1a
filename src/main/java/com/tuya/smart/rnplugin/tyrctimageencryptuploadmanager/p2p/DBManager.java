/*
 * Keeps a history of uploaded images and videos in one table of a SQLCipher database reached
 * through DataBaseHelper. One lazily built instance creates the table when it is first
 * constructed. Every public instance method is synchronized on that instance and opens the
 * database. Writes go through ContentValues built by toContentValues, and reads walk a cursor
 * whose rows toBean maps to HistoryInfo. No public method lets an exception escape: each prints
 * the stack trace and returns -1, null or the list built so far. P2PUploadUtil writes rows here
 * when a transfer finishes and reads an image row back by its timestamp.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import android.content.ContentValues;

import com.tuya.smart.encrypteddb.DataBaseHelper;
import com.tuya.smart.encrypteddb.EncryptedDb;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DBManager {
    private String TABLE_NAME = "p2p_upload_history";

    private final String KEY_ID = "id";

    private final String KEY_PATH = "path";

    private final String KEY_TYPE = "type";

    private final String KEY_THUMB_PATH = "thumbPath";

    private final String KEY_DEVICE_ID = "deviceId";

    private final String KEY_TIMESTAMP = "timestamp";

    private final String KEY_WIDTH = "width";

    private final String KEY_HEIGHT = "height";

    private final String KEY_SIZE = "size";

    private final String KEY_TITLE = "title";

    private final String KEY_DURATION = "duration";

    /**
     * Readers look every column up by name, so the column order here does not matter. id is an
     * INTEGER PRIMARY KEY, so SQLite assigns it on insert, and toContentValues never sets it. A
     * column an insert leaves out gets '' for text or 0 for numbers. IF NOT EXISTS lets the
     * constructor run against a database that already has the table.
     */
    private final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "  + TABLE_NAME + " ("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_TYPE + " text DEFAULT '',"
            + KEY_THUMB_PATH + " text DEFAULT '',"
            + KEY_DEVICE_ID + " text DEFAULT '',"
            + KEY_TITLE + " text DEFAULT '',"
            + KEY_TIMESTAMP + " INTEGER  DEFAULT 0,"
            + KEY_WIDTH + " INTEGER  DEFAULT 0,"
            + KEY_HEIGHT + " INTEGER  DEFAULT 0,"
            + KEY_SIZE + " INTEGER  DEFAULT 0,"
            + KEY_DURATION + " INTEGER  DEFAULT 0,"
            + KEY_PATH + " text DEFAULT ''"
            + ");";


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DBManager mInstance;

    private DBManager() {
        DataBaseHelper.getInstance().createDatabaseSheet(SQL_CREATE_TABLE);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance and running the create statement
     * twice.
     */
    public static DBManager getInstance() {
        if (null == mInstance) {
            synchronized (DBManager.class) {
                if (null == mInstance) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved to a valid row. Each
     * column is found by name, so the query must select every column.
     */
    private synchronized HistoryInfo toBean(Cursor cursor) {
        HistoryInfo info = new HistoryInfo();
        info.id = cursor.getLong(cursor.getColumnIndex(KEY_ID));
        info.thumbPath = cursor.getString(cursor.getColumnIndex(KEY_THUMB_PATH));
        info.deviceId = cursor.getString(cursor.getColumnIndex(KEY_DEVICE_ID));
        info.type = cursor.getString(cursor.getColumnIndex(KEY_TYPE));
        info.timestamp = cursor.getLong(cursor.getColumnIndex(KEY_TIMESTAMP));
        info.path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
        info.title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));
        info.width = cursor.getInt(cursor.getColumnIndex(KEY_WIDTH));
        info.height = cursor.getInt(cursor.getColumnIndex(KEY_HEIGHT));
        info.size = cursor.getLong(cursor.getColumnIndex(KEY_SIZE));
        info.duration = cursor.getInt(cursor.getColumnIndex(KEY_DURATION));
        return info;
    }

    /**
     * id is left out so the insert gets a fresh key. timestamp, width, height, size and duration
     * are stored as numbers and the other fields as text.
     */
    private ContentValues toContentValues(HistoryInfo info) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, info.type);
        values.put(KEY_THUMB_PATH, info.thumbPath);
        values.put(KEY_PATH, info.path);
        values.put(KEY_DEVICE_ID, info.deviceId);
        values.put(KEY_TIMESTAMP, info.timestamp);
        values.put(KEY_TITLE, info.title);
        values.put(KEY_WIDTH, info.width);
        values.put(KEY_HEIGHT, info.height);
        values.put(KEY_DURATION, info.duration);
        values.put(KEY_SIZE, info.size);
        return values;
    }

    /**
     * Returns the number of rows removed, or -1 if opening the database or deleting throws.
     */
    public synchronized long deleteAll() {
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            return db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The row is chosen by toId parsed as a long. A non-numeric toId throws NumberFormatException,
     * which is caught and gives -1. Otherwise the result is the number of rows deleted, which is 0
     * when no row has that id.
     */
    public synchronized int deleteById(String id, String toId) {
        try {
            long toId2 = Long.parseLong(toId);
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            return db.delete(TABLE_NAME, String.format("%s=?", KEY_ID), new Long[]{toId2});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns rows in whatever order SQLite yields them, since no ORDER BY is given. An empty
     * table gives an empty list, not null.
     */
    public synchronized ArrayList<HistoryInfo> findAll() {
        ArrayList<HistoryInfo> list = new ArrayList<>();
        try {
            final SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null, null);
            // moveToFirst returns false on an empty result, which skips the do-while so it never
            // reads from a cursor that has no row.
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Returns the first matching row, or null when nothing matches or the query throws; the cursor
     * is closed on both the found and the not-found path. This and the other keyed lookups open
     * the database with EncryptedDb.mDbKey as bytes, unlike findAll, insert and the delete
     * methods.
     */
    public synchronized HistoryInfo getUploadHistoryById(String id,String deviceId) {
        try {
            final SQLiteDatabase db = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            final String selection = KEY_ID + "=?";
            final String[] selectionArgs = {deviceId};
            Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
            if (cursor.moveToFirst()) {
                HistoryInfo info = toBean(cursor);
                cursor.close();
                return info;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Compares the timestamp column with the text form of a millisecond value, such as
     * String.valueOf(t) for the t that saveImageFileInDb just stored. When several rows share that
     * millisecond, only the first is returned.
     */
    public synchronized HistoryInfo getUploadHistoryByTime(String id) {
        try {
            final SQLiteDatabase db = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            final String selection = KEY_TIMESTAMP + "=?";
            final String[] selectionArgs = {id};
            Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
            if (cursor.moveToFirst()) {
                HistoryInfo info = toBean(cursor);
                cursor.close();
                return info;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Gathers every row whose deviceId equals the argument; a device with no uploads gives an
     * empty list.
     */
    public synchronized ArrayList<HistoryInfo> getUploadHistoryListByDeviceId(String deviceId) {
        ArrayList<HistoryInfo> list = new ArrayList<>();
        try {
            final SQLiteDatabase db = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            final String selection = KEY_DEVICE_ID + "=?";
            final String[] selectionArgs = {deviceId};
            Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Works like the device lookup but filters on the type column, which P2PUploadUtil fills with
     * HistoryInfo.TYPE_IMAGE or TYPE_VIDEO.
     */
    public synchronized ArrayList<HistoryInfo> getUploadHistoryListByType(String type) {
        ArrayList<HistoryInfo> list = new ArrayList<>();
        try {
            final SQLiteDatabase db = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            final String selection = KEY_TYPE + "=?";
            final String[] selectionArgs = {type};
            Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the new row's id as SQLite reports it, or -1 when the insert fails or throws.
     */
    public synchronized long insert(HistoryInfo info) {
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            ContentValues values = toContentValues(info);
            return db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Holds one table row. Fields left unset keep Java defaults (null or 0), and toContentValues
     * writes them that way.
     */
    public static class HistoryInfo {
        public long id;
        public String type;
        public String thumbPath;//本地缩略图的文件 Uri
        public String path;//原文件的文件 Uri
        public String deviceId;
        public String title;

        public long timestamp;

        public int width;

        public int height;

        public long size;

        public int duration;


        public static final String TYPE_IMAGE = "image";
        public static final String TYPE_VIDEO = "video";
    }

}
