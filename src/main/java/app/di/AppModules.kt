package app.di

import ib.a_2

/**
 * every module the app loads; holds only AppModule.module
 */
val AppModules: List<a_2> = listOf(AppModule.module)
