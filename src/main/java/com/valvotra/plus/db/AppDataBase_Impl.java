/*
 * Implements a Room database with one Product table. On first open, the open helper creates the
 * table and the identity-hash row. During validation it compares the stored columns with an
 * expected list. On open it hands the database to the invalidation tracker and then to any
 * registered callbacks. productDao builds one DAO per database object on first use, and
 * clearAllTables empties the table and compacts the file.
 */
package com.valvotra.plus.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with only the `Product` table, at schema version 1 (the value passed to `RoomOpenHelper.Delegate`).
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * The field is volatile so that the unlocked read below sees a DAO fully built by another
     * thread.
     */
    private volatile ProductDao productDao;

    @Override
    public ProductDao productDao() {
        // This is double-checked locking: the fast path skips the lock, and the repeated null
        // check inside it stops two racing first calls from each building a DAO.
        if (productDao != null) {
            return productDao;
        } else {
            synchronized(this) {
                if(productDao == null) {
                    productDao = new ProductDao_Impl(this);
                }
                return productDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Product is the only table watched for changes, and the empty maps mean there are no
        // shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Product");
    }
    
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's 1 is the schema version. The first hash after the delegate is the
        // identity hash and the second is the legacy hash; Room compares them with the row stored
        // in room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // This column list must match the expected schema in `onValidateSchema` and the insert SQL in
                // `ProductDao_Impl`. If one changes without the others, validation fails on open.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`alias` TEXT NOT NULL, `category` TEXT NOT NULL, `description` TEXT NOT NULL, `extra_properties` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sharable` INTEGER NOT NULL, PRIMARY KEY(`product_id`))");
                // room_master_table keeps the identity hash that Room reads back on later opens.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to `RoomOpenHelper` below. A
                // different stored hash is treated as a schema change on open.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abbc9013c003ded603c086523d3204f9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // This runs for destructive migration, and callbacks are told only after the table
                // is gone.
                database.execSQL("DROP TABLE IF EXISTS `Product`");
                if (mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database reference is stored before `internalInitInvalidationTracker` and the callbacks run, so they all
                // see the opened database.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Room's FTS sync triggers are removed before any migration steps run.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // The capacity of 9 matches the nine columns. Each Column takes name, type,
                // not-null flag, primary-key position (0 for none), default value and origin.
                final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(9);
                _columnsProduct.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
                _columnsProduct.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsProduct.put("extra_properties", new TableInfo.Column("extra_properties", "TEXT", true, 0, null, 1));
                _columnsProduct.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProduct.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
                // product_id has key position 1, which makes it the single-column primary key.
                _columnsProduct.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1, null, 1));
                _columnsProduct.put("sharable", new TableInfo.Column("sharable", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                // The actual table is read from the open database, and the equality check compares
                // columns, foreign keys and indices.
                final TableInfo _existingProduct = TableInfo.read(database, "Product");
                if (! _infoProduct.equals(_existingProduct)) {
                    // A false result makes Room refuse to open. The message prints the expected
                    // and found table side by side so the differing column can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "Product(com.valvotra.plus.model.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "abbc9013c003ded603c086523d3204f9", "1581b98f230149a4c5c1d12b60108892");
        // The file name comes from the Room configuration, and the RoomOpenHelper above handles
        // create, open, migration and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Empties the one table in a transaction, then checkpoints and compacts the file.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Product`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint moves write-ahead log content into the main file after the
            // delete commits. Its cursor is closed at once because its rows are not used.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is mapped to the converter classes it declares as required, and getDependencies
        // returns an empty list.
        _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getDependencies());
        return _typeConvertersMap;
    }
}
