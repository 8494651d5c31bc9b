/*
 * Koin definition that builds the remote service. It combines the HttpClient resolved from the
 * same scope with an address read from the app's string resources.
 */
package app.di

import api.RemoteServiceImpl
import com.dalraro.recnik_android.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory : (Scope, ParametersHolder) -> RemoteServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder)
            : RemoteServiceImpl {
        return RemoteServiceImpl(
            httpClient = scope.get(),
            // the update server's address is a setting
            address = scope.androidContext().getString(R.string.update_server_address),
        )
    }
}
