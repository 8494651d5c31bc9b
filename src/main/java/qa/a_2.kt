package qa

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import androidx.appcompat.widget.p0_2
import ha.s_2
import java.io.IOException
import javax.net.ssl.SSLSocket
import pa.h_2

@SuppressLint("NewApi")
class a_2 : k_2 {
  override fun a(socket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(socket)
  }

  @SuppressLint("NewApi")
  override fun b(socket: SSLSocket): String? {
    val protocol = socket.applicationProtocol
    // an empty protocol is reported as null, the same as when none was negotiated
    return if (protocol == null || protocol == "") null else protocol
  }

  /**
   * needs the h_2.a_2 check and Android 10 (API 29) or later
   */
  override fun c(): Boolean =
    h_2.a_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

  @SuppressLint("NewApi")
  override fun d(socket: SSLSocket, hostname: String?, protocols: List<s_2>) {
    try {
      p0_2.j(socket)
      val sslParameters = socket.sslParameters

      val protocolNames = h_2.a_2.a(protocols).toTypedArray<String>()
      sslParameters.applicationProtocols = protocolNames
      // assigning the parameters back is what applies the changed protocols to the socket
      socket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      // callers get an IOException instead of the platform's IllegalArgumentException
      throw IOException("Android internal error", e)
    }
  }
}
