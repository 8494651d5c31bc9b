package app.di

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClientFactory : (Scope, ParametersHolder) -> HttpClient {
    override fun invoke(scope: Scope, params: ParametersHolder): HttpClient {
        // the engine is the one on the class path; the client closes it when it is closed itself
        return HttpClient()
    }
}
