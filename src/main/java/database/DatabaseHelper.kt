package database

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the file "db". The null factory selects the default cursor, and the version is passed on
 * to SQLiteOpenHelper.
 */
class DatabaseHelper(context: Application, version: Int) : SQLiteOpenHelper(context, "db", null, version) {

    val appContext: Context = context

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
