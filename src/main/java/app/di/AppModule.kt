package app.di

import androidx.fragment.app.w0_2
import api.RemoteService
import api.RemoteServiceImpl

object AppModule {
    object AppModuleDefinition : (ib.a_2) -> Unit {
        override fun invoke(module: ib.a_2) {
            val scopeQualifier = lb.a_2.c
            // definitions are created with kind 1
            val serviceFactory = w0_2.a(eb.a_2(scopeQualifier, RemoteServiceImpl::class, null, ServiceFactory, 1), module)
            val eagerInstances = module.c
            val createdAtStart = module.a
            // factories go on the eager list only when module.a is set
            if (createdAtStart) {
                eagerInstances.add(serviceFactory)
            }

            // the service is also registered under RemoteService
            val boundType = RemoteService::class
            // RemoteService is added to the definition's extra types, then the same factory is
            // indexed under that type
            val serviceDefinition = serviceFactory.a
            serviceDefinition.f = serviceDefinition.f + boundType
            module.c(t4.b_2.w(boundType, serviceDefinition.c_3, serviceDefinition.a_5), serviceFactory, true)

            // this is the client definition that ServiceFactory resolves
            val clientFactory = w0_2.a(eb.a_2(scopeQualifier, c8.a_2::class, null, ClientFactory, 1), module)
            if (createdAtStart) {
                eagerInstances.add(clientFactory)
            }
        }
    }

    /**
     * the definitions run once, when this object is first initialized
     */
    val module: ib.a_2 = ib.a_2(false).apply {
        AppModuleDefinition(this)
    }
}
