/*
 * Builds the Koin module that provides one shared RemoteServiceImpl and one shared HttpClient. The
 * service can also be resolved as RemoteDataSource.
 */
package app.di

import api.RemoteServiceImpl
import app.datasource.remote.RemoteDataSource
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object AppModule {
    object AppModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            // the service is also registered under RemoteDataSource
            module.single<RemoteServiceImpl>(definition = ServiceFactory) bind RemoteDataSource::class

            // Because the client is a single, the scope.get() in ServiceFactory receives this same
            // instance.
            module.single(definition = ClientFactory)
        }
    }

    val module: Module = module {
        AppModuleDefinition(this)
    }
}
