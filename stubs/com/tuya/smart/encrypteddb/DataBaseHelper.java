// Stand-in for the smart-home vendor SDK's encrypted database (not served by the registry): one app database
// file (over the SQLCipher stand-in) that modules add their tables to.
package com.tuya.smart.encrypteddb;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

public class DataBaseHelper {
    private static final String DB_NAME = "tuya_encrypted.db";
    private static DataBaseHelper sInstance;
    private SQLiteDatabase mDatabase;

    public static synchronized DataBaseHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DataBaseHelper();
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase getWritableDatabase(byte[] key) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            Application app = MicroContext.getApplication();
            File file = app.getDatabasePath(DB_NAME);
            mDatabase = SQLiteDatabase.openOrCreateDatabase(file, key);
        }
        return mDatabase;
    }

    public SQLiteDatabase getWriteableDatabase() {
        return getWritableDatabase(EncryptedDb.mDbKey.getBytes());
    }

    /** Runs a CREATE TABLE (IF NOT EXISTS) statement on the database. */
    public void createDatabaseSheet(String sql) {
        getWriteableDatabase().execSQL(sql);
    }
}
