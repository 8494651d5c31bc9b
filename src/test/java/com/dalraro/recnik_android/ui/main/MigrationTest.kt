package com.dalraro.recnik_android.ui.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.CardBindingBase
import app.model.Language
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ScreenTestBase
import interactor.FavouritesInteractor
import interactor.SettingsInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The first start over an older version's preferences and `db` file migrates them. */
class MigrationTest : ScreenTestBase() {
    private val app = RuntimeEnvironment.getApplication()
    private val oldDb = app.getDatabasePath("db")

    /** The old app's data: Russian chosen, Serbian in Latin, one favourite, two history rows. */
    private fun writeOldData(dbVersion: Int?) {
        app.getSharedPreferences("COMMON_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("FIRST_LAUNCH", false).putBoolean("LANG", false).putBoolean("SERBIAN_LATIN", true)
            .apply { if (dbVersion != null) putInt("DB_VERSION", dbVersion) }.commit()
        oldDb.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(oldDb, null).use { db ->
            db.execSQL("CREATE TABLE favor (word TEXT, lang TEXT, translate TEXT)")
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, word TEXT, lang TEXT, translate TEXT)")
            db.execSQL("INSERT INTO favor VALUES ('кућа', 'SRB', 'дом')")
            db.execSQL("INSERT INTO history VALUES (1, 'кућа', 'SRB', 'дом'), (2, 'вода', 'RUS', 'вода')")
            db.version = 3
        }
    }

    private fun favourites() = runBlocking { get<FavouritesInteractor>().searchFavourites("").first() }

    @Test
    fun firstStartOverOldDataCopiesItWhileTheDialogShows() {
        writeOldData(3)
        start()
        val dialog = ShadowDialog.getLatestDialog()!!
        val fragment = main()
        // Polls until the dialog has closed and the history is listed.
        settle { !dialog.isShowing && fragment.viewModel.historyList.value?.size == 2 }
        // The dialog shown was the migration dialog, and it closed once the copy was done.
        val card = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(card) is CardBindingBase)
        assertFalse(dialog.isShowing)
        assertEquals(R.id.mainFragment, destination())
        assertFalse(oldDb.exists())

        val settings = get<SettingsInteractor>()
        assertEquals(Language.Russian, settings.getLanguage())
        assertTrue(settings.isSerbianLatinEnabled())
        // Both lists show the Serbian word in Latin; the history row is starred as a favourite.
        assertEquals(listOf("kuća"), favourites().map { it.word })
        val history = fragment.viewModel.historyList.value!!
        assertEquals(setOf("kuća", "вода"), history.map { it.word }.toSet())
        assertTrue(history.single { it.word == "kuća" }.isAtFavourites)
    }

    @Test
    fun oldPreferencesWithoutDbVersionStillMigrate() {
        writeOldData(null)
        assertFalse(runBlocking { get<SettingsInteractor>().getFirstLaunch {} })
        assertEquals(listOf("kuća"), favourites().map { it.word })
        assertFalse(oldDb.exists())
    }
}
