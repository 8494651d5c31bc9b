package app.di

import androidx.fragment.app.x0_2
import api.RemoteServiceImpl

object ServiceFactory : (mb.b_2, jb.a_2) -> RemoteServiceImpl {
    override fun invoke(scope: mb.b_2, params: jb.a_2)
            : RemoteServiceImpl {
        return RemoteServiceImpl(
            httpClient = x0_2.h(scope, "\$this\$single", params, "it", c8.a_2::class.java, null, null) as c8.a_2,
        )
    }
}
