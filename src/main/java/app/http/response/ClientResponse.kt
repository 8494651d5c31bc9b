package app.http.response

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

/**
 * Response that delegates to [original], but reports [call] as its call and serves [channel] as its content.
 */
@OptIn(InternalAPI::class)
internal class ClientResponse(
		override val call: HttpClientCall,
		channel: ByteReadChannel,
		original: HttpResponse
): HttpResponse() {

	private val original = original
	override val content: ByteReadChannel = channel

	/**
	 * The context is read once when the object is built, and the property keeps that captured
	 * value.
	 */
	override val coroutineContext: CoroutineContext = original.coroutineContext

	override val headers: Headers get() = original.headers

	/**
	 * Only call and content differ from original; every other member forwards to it.
	 */
	override val requestTime: GMTDate get() = original.requestTime

	override val responseTime: GMTDate get() = original.responseTime

	override val status: HttpStatusCode get() = original.status

	override val version: HttpProtocolVersion get() = original.version
}
