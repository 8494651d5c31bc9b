package app.di1

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dictionary.data.ChangeDao
import app.dictionary.data.FavorDao
import app.dictionary.data.HistoryDao
import app.dictionary.data.RusrefDao
import app.dictionary.data.RuswordsDao
import app.dictionary.data.WordDao
import app.favourites.datasource.FavouritesDataSource
import app.favourites.datasource.FavouritesDataSourceImpl
import app.queries.HistoryDatabase
import app.repository.WordDataSource
import app.repository.WordDataSourceImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import database.DaoProvider
import datasource.history.HistoryDataSource
import datasource.history.HistoryDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.dsl.onClose

object DataModules {

    /**
     * The database in its own file (the older version's file "db" is only read by the migration),
     * its query objects under their DAO types, and the data sources over them.
     */
    val modules = listOf(module {
        single<SqlDriver> {
            AndroidSqliteDriver(HistoryDatabase.Schema, androidContext(), "recnik.db", callback = DictionaryCallback(androidContext()))
        } onClose { it?.close() }
        single { HistoryDatabase(get()) } bind DaoProvider::class
        single<WordDao> { get<HistoryDatabase>().wordQueries }
        single<RuswordsDao> { get<HistoryDatabase>().rusWordQueries }
        single<RusrefDao> { get<HistoryDatabase>().rusRefQueries }
        single<ChangeDao> { get<HistoryDatabase>().changeQueries }
        single<FavorDao> { get<HistoryDatabase>().favorQueries }
        single<HistoryDao> { get<HistoryDatabase>().historyQueries }
        single<HistoryDataSource> { HistoryDataSourceImpl(get()) }
        single<FavouritesDataSource> { FavouritesDataSourceImpl(get()) }
        single<WordDataSource> { WordDataSourceImpl(get(), get(), get()) }
    })

    /**
     * Creates the tables, then loads the dictionary the app ships (assets/dictionary.tsv: one row a
     * line, the table's name and its columns separated by tabs) through the DAOs' inserts.
     */
    private class DictionaryCallback(private val context: Context) : AndroidSqliteDriver.Callback(HistoryDatabase.Schema) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            val database = HistoryDatabase(AndroidSqliteDriver(db))
            context.assets.open("dictionary.tsv").bufferedReader().useLines { lines ->
                lines.map { it.split('\t') }.forEach { row ->
                    when (row[0]) {
                        "words" -> database.wordQueries.insert(row[1], row[2], row[3].ifEmpty { null }, row[4])
                        "ruswords" -> database.rusWordQueries.insert(row[1], row[2], row[3])
                    }
                }
            }
        }
    }
}
