package app.di

import kotlinx.coroutines.e1_2

object ClientFactory : (mb.b_2, jb.a_2) -> c8.a_2 {
    override fun invoke(scope: mb.b_2, params: jb.a_2): c8.a_2 {
        val engineFactory = c8.f_2.b
        val config = c8.b_2<Any>()
        // the engine is built from the same config instance that is passed to the client below
        val engine = engineFactory.d(config.d)
        val client = c8.a_2(engine, config)
        // the engine is handed to a completion handler of the client's job
        (client.r.d(e1_2.b_2.o)!! as e1_2).E(c8.g_2(engine))
        return client
    }
}
