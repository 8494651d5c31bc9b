package qa

import ha.s_2
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import pa.h_2

class g_2 : k_2 {
  override fun a(sslSocket: SSLSocket): Boolean {
    return sslSocket is BCSSLSocket
  }

  override fun b(sslSocket: SSLSocket): String? {
    // the cast is unchecked; callers must pass a socket for which a() returned true
    val protocol = (sslSocket as BCSSLSocket).applicationProtocol
    // an empty protocol is treated as none negotiated
    return if (protocol == null || protocol == "") null else protocol
  }

  override fun c(): Boolean = pa.c.d

  override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<s_2>) {
    // sockets of any other type are left unchanged
    if (a(sslSocket)) {
      val bcSslSocket = sslSocket as BCSSLSocket

      val sslParameters: BCSSLParameters = bcSslSocket.getParameters()

      val protocolNames = h_2.a_2.a(protocols).toTypedArray<String>()
      sslParameters.setApplicationProtocols(protocolNames)
      // the parameters are written back so the new protocols take effect
      bcSslSocket.setParameters(sslParameters)
    }
  }

  companion object {
    @JvmField
    val a: j_2.a_2 = object : j_2.a_2 {
      override fun a(sslSocket: SSLSocket): Boolean {
        // matches only while pa.c.d is true, so no g_2 is created otherwise
        return pa.c.d && sslSocket is BCSSLSocket
      }

      override fun b(sslSocket: SSLSocket): k_2 {
        return g_2()
      }
    }
  }
}
