package app.di2

/** [modules] - All Modules which define app. */
object AppModules {

    /**
     * A module left out of this list cannot be resolved by get().
     */
    val modules = listOf(
        RepositoryModule.repositoryModule,
        AppModule.appModule
    )
}
