package app.di0

import app.events.HistoryUpdateEventDispatcher
import colors.ColorProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object BaseModules {

    /** One dispatcher for the whole app, so that every change reaches the history list. */
    val modules = listOf(module {
        single { HistoryUpdateEventDispatcher() }
        single { ColorProvider(androidContext()) }
    })
}
