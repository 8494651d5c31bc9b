package app.http.response

import d8.b_2
import g9.f_2
import io.ktor.utils.io.e_2
import io.ktor.utils.io.l
import m8.c
import p8.k_2
import p8.t_2
import p8.u_2

/**
 * Response that delegates to [original], but reports [call] as its call and serves [channel] as its content.
 */
internal class ClientResponse(
		private val call: b_2,
		channel: e_2,
		original: c
): c() {

	private val original = original
	private val content: l = channel

	/**
	 * The context is read once when the object is built, and a() always returns that captured
	 * value.
	 */
	private val coroutineContext: f_2 = original.a()

	override fun a(): f_2 = coroutineContext

	override fun b(): k_2 = original.b()

	/**
	 * Only call and content differ from original; every other member forwards to it.
	 */
	override fun c(): b_2 = call

	override fun d(): l = content

	override fun e(): t8.b_2 = original.e()

	override fun f(): t8.b_2 = original.f()

	override fun g(): u_2 = original.g()

	override fun h(): t_2 = original.h()
}
