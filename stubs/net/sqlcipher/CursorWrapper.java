// Stand-in for SQLCipher (net.zetetic, served but its native library does not load on a JVM): a plain,
// unencrypted SQLite database through android.database.sqlite.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
