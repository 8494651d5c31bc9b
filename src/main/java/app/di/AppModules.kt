/*
 * Collects the Koin modules to load; it holds only AppModule.module.
 */
package app.di

import org.koin.core.module.Module

val AppModules: List<Module> = listOf(AppModule.module)
