/*
 * OkHttp socket adapter built on the Android 10 SSLSockets API. It matches the sockets that API
 * supports, turns on session tickets, writes the ALPN protocol names and reads back the chosen
 * protocol. isSupported limits its use to Android at API 29 or later, which is what the NewApi
 * lint suppressions depend on.
 */
package qa

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

@SuppressLint("NewApi")
class Android10SocketAdapter : SocketAdapter {
  override fun matchesSocket(socket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(socket)
  }

  @SuppressLint("NewApi")
  override fun getSelectedProtocol(socket: SSLSocket): String? {
    val protocol = socket.applicationProtocol
    // A null or empty protocol means none was chosen, and it is reported as null.
    return if (protocol == null || protocol == "") null else protocol
  }

  /**
   * needs Android (Platform.isAndroid) and Android 10 (API 29) or later
   */
  override fun isSupported(): Boolean =
    Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

  @SuppressLint("NewApi")
  override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SSLSockets.setUseSessionTickets(socket, true)
      // The parameters are edited here and then written back through the setter, which is the step
      // that applies them.
      val sslParameters = socket.sslParameters

      val protocolNames = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
      sslParameters.applicationProtocols = protocolNames
      socket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      // An IllegalArgumentException from the platform calls is rethrown as an IOException, so it
      // reaches the caller as an I/O failure.
      throw IOException("Android internal error", e)
    }
  }
}
