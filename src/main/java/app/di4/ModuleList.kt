/*
 * Gathers the Koin modules to load; it holds only appModule.
 */
package app.di4

object ModuleList {

    val modules = listOf(
        AppModules.appModule
    )
}
