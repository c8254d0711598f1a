package com.valvotra.plus.db;

import androidx.room.a0;
import androidx.room.g0;
import androidx.room.p0;
import androidx.room.x0.f_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with only the `Product` table, at schema version 1 (the value passed to `p0.a`).
 */
public final class AppDataBase_Impl extends AppDataBase {
    private volatile ProductDao productDao;

    @Override
    public ProductDao productDao() {
        // Double-checked lazy creation. `volatile` lets the unlocked first read see a fully built
        // DAO, and the second check inside the lock keeps two threads from each creating an
        // instance.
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
    protected g0 e() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // `Product` is the only table tracked for invalidation. There are no shadow tables and no
        // views.
        return new g0(this, _shadowTablesMap, _viewTables, "Product");
    }
    
    @Override
    protected SupportSQLiteOpenHelper f(a0 config) {
        p0 _openCallback = new p0(config, new p0.a(1) {
            @Override
            public void e(SupportSQLiteDatabase database) {
            }

            @Override
            public void a(SupportSQLiteDatabase database) {
                // This column list must match the expected schema in `g` and the insert SQL in
                // `ProductDao_Impl`. If one changes without the others, validation fails on open.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`alias` TEXT NOT NULL, `category` TEXT NOT NULL, `description` TEXT NOT NULL, `extra_properties` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `product_id` TEXT NOT NULL, `sharable` INTEGER NOT NULL, PRIMARY KEY(`product_id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to `p0` below. A
                // different stored hash is treated as a schema change on open.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abbc9013c003ded603c086523d3204f9')");
            }

            @Override
            public void b(SupportSQLiteDatabase database) {
                // Destructive path: the table is dropped first, then every registered callback
                // runs on the same database.
                database.execSQL("DROP TABLE IF EXISTS `Product`");
                if (h != null) {
                    for(int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).b(database);
                    }
                }
            }

            @Override
            protected void c(SupportSQLiteDatabase database) {
                if (h != null) {
                    for(int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).a(database);
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase database) {
                // The database reference is stored before `r` and the callbacks run, so they all
                // see the opened database.
                a_4 = database;
                r(database);
                if (h != null) {
                    for(int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).c(database);
                    }
                }
            }

            @Override
            public void f(SupportSQLiteDatabase database) {
                androidx.room.x0.c_2.b(database);
            }

            @Override
            protected p0.b_2 g(SupportSQLiteDatabase database) {
                // Expected shape: all nine columns are NOT NULL, `product_id` is the only primary
                // key column (position 1), and there are no foreign keys or indices.
                final HashMap<String, f_2.a> _columnsProduct = new HashMap<String, f_2.a>(9);
                _columnsProduct.put("alias", new f_2.a("alias", "TEXT", true, 0, null, 1));
                _columnsProduct.put("category", new f_2.a("category", "TEXT", true, 0, null, 1));
                _columnsProduct.put("description", new f_2.a("description", "TEXT", true, 0, null, 1));
                _columnsProduct.put("extra_properties", new f_2.a("extra_properties", "TEXT", true, 0, null, 1));
                _columnsProduct.put("icon", new f_2.a("icon", "TEXT", true, 0, null, 1));
                _columnsProduct.put("name", new f_2.a("name", "TEXT", true, 0, null, 1));
                _columnsProduct.put("photo", new f_2.a("photo", "TEXT", true, 0, null, 1));
                _columnsProduct.put("product_id", new f_2.a("product_id", "TEXT", true, 1, null, 1));
                _columnsProduct.put("sharable", new f_2.a("sharable", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysProduct = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesProduct = new HashSet<f_2.d_2>(0);
                final f_2 _infoProduct = new f_2("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                final f_2 _existingProduct = f_2.a(database, "Product");
                // On mismatch this returns false with both descriptions, so opening fails with a
                // readable message rather than using a table of another shape.
                if (! _infoProduct.equals(_existingProduct)) {
                    return new p0.b_2(false, "Product(com.valvotra.plus.model.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                return new p0.b_2(true, null);
            }
        }, "abbc9013c003ded603c086523d3204f9", "1581b98f230149a4c5c1d12b60108892");
        // Builds the helper configuration from the Room config and attaches the open callback
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(config.b)
                .c(config.c)
                .b(_openCallback)
                .a();
        final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> l() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getDependencies());
        return _typeConvertersMap;
    }
}
