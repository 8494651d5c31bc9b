package app.repository

import android.app.Application
import app.dictionary.data.Favor
import app.dictionary.data.History
import app.model.Language
import database.DatabaseHelper
import app.favourites.datasource.FavouritesDataSource
import datasource.history.HistoryDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.PreferenceFlags
import settings.SettingsStore

class OldDataRepository(
    private val oldPreferencesDataSource: PreferenceFlags,
    private val preferencesDataSource: SettingsStore,
    private val historyDataSource: HistoryDataSource,
    private val favouritesDataSource: FavouritesDataSource,
    private val application: Application
) {

    /**
     * Returns false on a first launch. Otherwise it copies the language and Latin script setting,
     * moves the old database rows, and returns true.
     * onMigration is called first, on the caller's thread; the rows are moved on the IO dispatcher.
     */
    suspend fun migrateOldDataIfNeed(onMigration: () -> Unit): Boolean {
        return if (oldPreferencesDataSource.isFirstLaunch) {
            false
        } else {
            onMigration()

            // A set language flag means Serbian. An unset flag means Russian.
            val language = if (oldPreferencesDataSource.isLangSet) Language.Serbian else Language.Russian

            preferencesDataSource.setDictionaryLanguage(language.code)
            preferencesDataSource.setSerbianLatinEnabled(oldPreferencesDataSource.isSerbianLatin)
            withContext(Dispatchers.IO) { migrateOldDatabase() }

            true
        }
    }

    /**
     * Migrate Old database data into new. Doesn't copy all data.
     */
    private suspend fun migrateOldDatabase() {
        val dbHelper = DatabaseHelper(application, oldPreferencesDataSource.dbVersion)
        val favourites = mutableListOf<Favor>().apply {
            // Columns are read by position, so the old table must hold word, lang and translate in
            // that order.
            dbHelper.readableDatabase.rawQuery("SELECT * FROM favor", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val word = cursor.getString(0)
                    val lang = cursor.getString(1).lowercase()
                    val translate = cursor.getString(2)
                    add(Favor(word, lang, translate))
                }
            }
        }
        // Insert into new one
        favouritesDataSource.insertAll(favourites)

        val history = mutableListOf<History>().apply {
            dbHelper.readableDatabase.rawQuery("SELECT * FROM history", null).use { cursor ->
                while (cursor.moveToNext()) {
                    // The old row id is kept in the new history entry.
                    val id = cursor.getInt(0)
                    val word = cursor.getString(1)
                    val lang = cursor.getString(2).lowercase()
                    val translate = cursor.getString(3)
                    add(History(id, word, lang, translate))
                }
            }
        }
        historyDataSource.insertAll(history)

        // Closed first, so no open connection is left on the deleted file.
        dbHelper.close()
        // Remove it
        dbHelper.appContext.getDatabasePath("db").delete()
    }
}
