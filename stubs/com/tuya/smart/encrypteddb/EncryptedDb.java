// Stand-in for the smart-home vendor SDK's encrypted database (not served by the registry): one app database
// file (over the SQLCipher stand-in) that modules add their tables to.
package com.tuya.smart.encrypteddb;

public class EncryptedDb {
    /** The database key. */
    public static String mDbKey = "tuya_encrypted_db_key";
}
