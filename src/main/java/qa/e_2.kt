package qa

import javax.net.ssl.SSLSocket

class e_2 : j_2.a_2 {
  @JvmField
  val a: String = "com.google.android.gms.org.conscrypt"

  override fun a(sslSocket: SSLSocket): Boolean {
    // the trailing dot limits matches to classes inside that package, not names that only share
    // the prefix
    return sslSocket.javaClass.name.startsWith("$a.")
  }

  override fun b(sslSocket: SSLSocket): k_2 {
    val originalClazz = sslSocket.javaClass

    var current: Class<*> = originalClazz
    // walks up the superclasses to the first one named OpenSSLSocketImpl; throws AssertionError if
    // there is none
    while (current.simpleName != "OpenSSLSocketImpl") {
      current = current.superclass ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $originalClazz")
    }

    return f_2(current)
  }
}
