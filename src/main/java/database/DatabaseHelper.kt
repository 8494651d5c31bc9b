package database

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the file "db". The null factory selects the default cursor, and the version is passed on
 * to SQLiteOpenHelper.
 * A missing version (-1) opens the file at 1, the lowest version SQLiteOpenHelper takes.
 */
class DatabaseHelper(context: Application, version: Int) : SQLiteOpenHelper(context, "db", null, version.coerceAtLeast(1)) {

    val appContext: Context = context

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    // The old file is only read: a version below the file's own opens it as it is.
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
