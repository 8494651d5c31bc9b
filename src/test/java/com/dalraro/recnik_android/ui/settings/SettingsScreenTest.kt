/*
 * Drives settings, the about dialog and the help pages through the real activity. fragment takes
 * the last fragment of a given type from the navigation host's child manager, so after a
 * navigation it finds the screen just shown. openMain passes the first start's help pages by
 * tapping the logo, and openSettings goes on through the main screen's back button. Night mode is
 * process-wide, so resetNightMode sets it back to follow-system after each test.
 */
package com.dalraro.recnik_android.ui.settings

import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.databinding.SettingsBinding
import app.model.ThemeMode
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ScreenTestBase
import com.dalraro.recnik_android.ui.help.HelpContainerFragment
import com.dalraro.recnik_android.ui.main.MainFragment
import com.dalraro.recnik_android.ui.settings.about.AboutDialog
import interactor.SettingsInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Settings, the about dialog and the help pages, through the real App, Koin graph, database and screens. */
class SettingsScreenTest : ScreenTestBase() {
    @After fun resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // a static: later tests start from the default
    }

    /**
     * Throws if the activity has no primary navigation fragment.
     */
    private fun host() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager

    /**
     * Takes the last match, so a newer instance of the same screen wins; throws if none is
     * present.
     */
    private inline fun <reified T : Fragment> fragment() = host().fragments.filterIsInstance<T>().last()

    /**
     * Cast to the concrete binding so the settings rows can be reached.
     */
    private fun settings() = fragment<SettingsFragment>().binding as SettingsBinding

    /** Past the help pages of the first start, on the main screen. */
    private fun openMain() {
        launch()
        // Tapping the logo closes the help pages.
        fragment<HelpContainerFragment>().binding.logoImage.performClick()
        settle { destination() == R.id.mainFragment }
    }

    /** On the main screen, then into settings. */
    private fun openSettings() {
        openMain()
        fragment<MainFragment>().binding.backButton.performClick()
        settle { destination() == R.id.settingsFragment }
    }

    @Test
    fun serbianAlphabetChangesTheShownArticleAndTheHistory() {
        openMain()
        enter("kuća")
        settle { article().contains("кућ") }
        // Before the change, the newest history word is in Cyrillic.
        assertEquals("кућа", fragment<MainFragment>().viewModel.historyList.value!!.first().word)

        fragment<MainFragment>().binding.backButton.performClick()
        settle { destination() == R.id.settingsFragment }
        // Choosing the Latin alphabet, then going back, redraws the article in Latin and no
        // Cyrillic is left in it.
        settings().latAlphabetLayout.performClick()
        settings().backImageView.performClick()
        settle { destination() == R.id.mainFragment && article().contains("kuć") }
        assertFalse(article(), article().contains("кућ"))
        // The history list is converted too, as its own wait shows.
        settle { fragment<MainFragment>().viewModel.historyList.value!!.first().word == "kuća" }
        assertEquals("kuća", fragment<MainFragment>().viewModel.historyList.value!!.first().word)
    }

    @Test
    fun themeIsStoredAppliedAndAppliedAgainAtTheNextStart() {
        openSettings()
        // Picking the dark theme sets the process-wide night mode and stores Dark, and the
        // activity's configuration turns to night.
        settings().darkThemeLayout.performClick()
        settle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ThemeMode.Dark, get<SettingsInteractor>().getThemeMode())
        val night = { activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK }
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night())

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // a static: later tests start from the default
        // After the restart, the stored Dark mode is applied again, so night mode returns although
        // it was reset just before.
        launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night())
    }

    @Test
    fun helpAndBackLeadToTheirScreensAndTheHelpCloseReturns() {
        openSettings()
        settings().helpLayout.performClick()
        settle { destination() == R.id.helpContainerFragment }
        assertEquals(R.id.helpContainerFragment, destination())
        // The help pages were opened from settings, so closing them returns to settings, not to
        // the main screen.
        fragment<HelpContainerFragment>().binding.logoImage.performClick()
        settle { destination() == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, destination())
        settings().backImageView.performClick()
        settle { destination() == R.id.mainFragment }
        assertEquals(R.id.mainFragment, destination())
    }

    @Test
    fun aboutShowsVersionWordCountAndLastChangeAndATapClosesIt() {
        openSettings()
        settings().aboutLayout.performClick()
        settle { destination() == R.id.aboutDialog }
        val card = fragment<AboutDialog>().requireView()
        // The card's first child group holds the three text lines, read in order.
        val lines = (card as ViewGroup).getChildAt(0) as ViewGroup
        val texts = { (0..2).map { (lines.getChildAt(it) as TextView).text.toString() } }
        // The word count is taken from the shipped dictionary asset, counting lines that begin
        // with "words" and a tab, so the expected text follows the asset.
        val words = activity.assets.open("dictionary.tsv").bufferedReader().readLines().count { it.startsWith("words\t") }
        val shipped = listOf(
            activity.getString(R.string.about_version, "2.0.2"),
            activity.getString(R.string.about_word_count, words.toString()),
            activity.getString(R.string.about_sync_number, "0"),
        )
        // The lines may fill in later, so the wait compares all three before the assertion.
        settle { texts() == shipped }
        assertEquals(shipped, texts())
        // A tap on the card closes the dialog and returns to settings.
        card.performClick()
        settle { destination() == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, destination())
    }

    @Test
    fun helpPagesOpenOnAFirstLaunchAndNextAdvancesToTheEnd() {
        launch()
        assertEquals(R.id.helpContainerFragment, destination())
        val help = fragment<HelpContainerFragment>().binding
        // The help pager has five pages, with one tab each.
        assertEquals(5, help.viewPager.adapter!!.itemCount)
        assertEquals(5, help.tabLayout.tabCount)
        settle { activity.findViewById<TextView>(R.id.title_tv)?.text?.isNotEmpty() == true }
        assertEquals(activity.getString(R.string.help1_title), activity.findViewById<TextView>(R.id.title_tv).text.toString())
        // Each press of next moves one page, 1 to 4, and the selected tab follows.
        for (page in 1..4) {
            help.nextButton.performClick()
            settle { help.viewPager.currentItem == page }
            assertEquals(page, help.tabLayout.selectedTabPosition)
        }
        // A fifth press, on the last page, leaves the help pages for the main screen.
        help.nextButton.performClick()
        settle { destination() == R.id.mainFragment }
        assertEquals(R.id.mainFragment, destination())
    }
}
