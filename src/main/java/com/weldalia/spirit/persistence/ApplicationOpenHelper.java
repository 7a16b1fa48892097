/*
 * Opens the app's SQLite database through ORMLite and creates one table for each class in TABLES.
 * onUpgrade only reruns onCreate, which creates tables that are missing and leaves existing tables
 * as they are. So columns added to an already persisted class are not added by this helper.
 */
package com.weldalia.spirit.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;

import java.sql.SQLException;

public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "spirit.db";
    /**
     * Raising this number makes onUpgrade run on databases created with the older value.
     */
    private static final int DATABASE_VERSION = 1;

    // The persisted classes, one table each.
    static final Class<?>[] TABLES = { Folio.class, Article.class };

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so the SQLException is wrapped.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
