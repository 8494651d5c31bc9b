/*
 * Socket adapter for BouncyCastle JSSE sockets. It matches BCSSLSocket instances, writes the ALPN
 * protocol names into their BCSSLParameters and reads the chosen protocol back. The companion
 * factory a lets OkHttp's DeferredSocketAdapter create a g_2 only for the sockets it accepts.
 */
package qa

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket

class g_2 : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return sslSocket is BCSSLSocket
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // the cast is unchecked; callers must pass a socket for which matchesSocket() returned true
    val protocol = (sslSocket as BCSSLSocket).applicationProtocol
    // A null or empty value means no protocol was chosen, and it becomes null.
    return if (protocol == null || protocol == "") null else protocol
  }

  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Unlike getSelectedProtocol, this method checks the type itself and leaves sockets of other
    // types unchanged.
    if (matchesSocket(sslSocket)) {
      val bcSslSocket = sslSocket as BCSSLSocket

      // The parameters are read, changed and written back with setParameters, and only that last
      // step applies the new protocol list.
      val sslParameters: BCSSLParameters = bcSslSocket.getParameters()

      val protocolNames = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
      sslParameters.setApplicationProtocols(protocolNames)
      bcSslSocket.setParameters(sslParameters)
    }
  }

  companion object {
    @JvmField
    val a: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // matches only while BouncyCastle is supported, so no g_2 is created otherwise
        return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        // The adapter has no state, and the socket argument is not used, so each call simply
        // returns a new instance.
        return g_2()
      }
    }
  }
}
