/*
 * Gathers the module lists from di2, di1 and di0 and this package's two modules into one list,
 * filled once on first access of the object.
 */
package app.di3

import org.koin.core.module.Module

object ModuleList {
    val modules = arrayListOf<Module>()

    init {
        val usedModules = arrayOf(
            FeatureModule.featureModule,
            CoreModule.coreModule
        ).asList()

        modules.apply {
            addAll(
                app.di2.AppModules.modules
            )
            addAll(
                app.di1.DataModules.modules
            )
            addAll(
                app.di0.BaseModules.modules
            )
            addAll(usedModules)
        }
    }
}
