/*
 * OkHttp adapter factory for sockets whose class lies in the package named by a. It walks up each
 * socket's class hierarchy to the superclass named OpenSSLSocketImpl and wraps that class in an
 * AndroidSocketAdapter.
 */
package qa

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class PlayProviderSocketAdapterFactory : DeferredSocketAdapter.Factory {
  @JvmField
  val a: String = "com.google.android.gms.org.conscrypt"

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    // The trailing dot stops a package whose longer name merely starts with this prefix from
    // matching.
    return sslSocket.javaClass.name.startsWith("$a.")
  }

  override fun create(sslSocket: SSLSocket): SocketAdapter {
    val originalClazz = sslSocket.javaClass

    var current: Class<*> = originalClazz
    while (current.simpleName != "OpenSSLSocketImpl") {
      // Once the top of the hierarchy is reached without a match, superclass is null and an
      // AssertionError is thrown.
      current = current.superclass ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $originalClazz")
    }

    @Suppress("UNCHECKED_CAST")
    return AndroidSocketAdapter(current as Class<in SSLSocket>)
  }
}
