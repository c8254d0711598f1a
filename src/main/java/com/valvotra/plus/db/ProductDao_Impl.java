/*
 * Implements ProductDao on Room. insertAll writes a list of Product rows in one write transaction
 * on a coroutine, and a row with an existing product_id replaces the old one. findById reads one
 * row back into a Product. Both use the RoomDatabase passed to the constructor. The map property
 * is stored as JSON text and converted through MapJsonConverter in both directions.
 */
package com.valvotra.plus.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valvotra.plus.model.Product;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProductDao_Impl implements ProductDao {
    private final RoomDatabase database;

    /**
     * Holds the insert SQL and the field binding for one Product, and is reused by every insertAll
     * call.
     */
    private final EntityInsertionAdapter<Product> insertionAdapter;

    /**
     * The same converter serializes the map on insert and parses it on read.
     */
    private final MapJsonConverter converter = new MapJsonConverter();

    public ProductDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Product>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 9 used in bind, so both must
                // change together. OR REPLACE turns a duplicate product_id into a replacement
                // instead of a primary-key failure.
                return "INSERT OR REPLACE INTO `Product` (`alias`,`category`,`description`,`extra_properties`,`icon`,`name`,`photo`,`product_id`,`sharable`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Product value) {
                // A null field binds NULL. Every column is declared NOT NULL with no default, so
                // such a row fails the insert with a constraint error.
                if (value.getAlias() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAlias());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCategory());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                // The map is turned into JSON text before binding, and a null result from the
                // converter binds NULL.
                final String _tmp = converter.mapToJson(value.getExtra_properties());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                if (value.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIcon());
                }
                if (value.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getName());
                }
                if (value.getPhoto() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPhoto());
                }
                if (value.getProduct_id() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getProduct_id());
                }
                // The boolean is stored as 1 or 0, and findById reads any nonzero value back as
                // true.
                statement.bindLong(9, value.getSharable() ? 1L : 0L);
            }
        };
    }

    @Override
    public Object insertAll(final List<Product> products,
            Continuation<? super Unit> continuation) {
        // The true flag runs the block as a transaction on Room's transaction dispatcher. The
        // returned Object is the coroutine's result or its suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Begin, mark success, end. If any row throws, success is not marked
                // and the batch rolls back, so no partial list is kept.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(products);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(String productId, Continuation<? super Product> continuation) {
        final String _sql = "select * from Product where product_id=?";
        // A pooled query with one argument slot is taken here; it must be released after use,
        // which happens in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and since product_id=NULL never matches in SQL, the call then
        // returns null.
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        // The signal lets Room stop the query if the coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Product>() {
            @Override
            public Product call() throws Exception {
                // The false flag means the cursor is used as it is rather than copied into memory
                // first.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before reading, and a missing
                    // column throws instead of reading the wrong field.
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfExtraProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_properties");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfSharable = CursorUtil.getColumnIndexOrThrow(_cursor, "sharable");
                    final Product _result;
                    // Only the first row is read; product_id is the primary key, so at most one
                    // row matches.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfExtraProperties)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfExtraProperties);
                        }
                        // The stored JSON text, or null, goes back through the converter to
                        // rebuild the map.
                        final Map<String, Object> _tmpExtra_properties = converter.jsonToMap(_tmp);
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final String _tmpProduct_id;
                        if (_cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProduct_id = null;
                        } else {
                            _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
                        }
                        final boolean _tmpSharable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSharable);
                        // A stored 1 gives true and a stored 0 gives false.
                        _tmpSharable = _tmp_1 != 0;
                        _result = new Product(_tmpAlias, _tmpCategory, _tmpDescription, _tmpExtra_properties, _tmpIcon, _tmpName, _tmpPhoto, _tmpProduct_id, _tmpSharable);
                    } else {
                        // With no matching row the result is null rather than an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even if building the
                    // Product throws, so neither is left held.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The DAO declares no type converter classes as required, and AppDataBase_Impl registers this
     * empty list.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
