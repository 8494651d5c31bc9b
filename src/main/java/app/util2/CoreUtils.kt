/*
 * Collects independent helpers in one singleton. They cover URL text assembly from a ktor
 * URLBuilder, byte copying between ktor Buffers, ChunkBuffer chains and java.nio ByteBuffers, and
 * coroutine resumption and exception routing. Others look up a kotlinx serializer for a KType,
 * handle colours, themes and elevation for Android views, and place stress marks in dictionary
 * words. The object holds no mutable fields. A few functions call each other: appendUrlTo uses
 * buildAuthority, buildPath and charEqualsIgnoreCase, and readBytesInto and writeBuffer use
 * copyBytesTo and sliceBuffer. The object also keeps marker symbols, hex digit tables, name lists
 * and attribute arrays, and acts as a Task continuation and an OkHttp Callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.util2

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import kotlinx.coroutines.channels.BufferOverflow

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.resources.MaterialAttributes


import com.google.android.gms.common.internal.Preconditions

import io.ktor.utils.io.core.internal.ChunkBuffer

import io.ktor.client.statement.HttpResponse

import androidx.core.graphics.ColorUtils

import com.dalraro.recnik_android.R

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.CornerTreatment

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

import app.dictionary.data.Words

import io.ktor.http.HeadersBuilder
import http.headers.MutableHeaders


import io.ktor.http.HeaderValueWithParameters
import io.ktor.http.HttpMessage
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.ContentType
import io.ktor.http.ROOT_PATH
import io.ktor.http.URLBuilder

import io.ktor.utils.io.internal.ClosedElement

import io.ktor.utils.io.core.InsufficientSpaceException
import io.ktor.utils.io.core.Buffer

import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

import org.slf4j.Logger
import org.slf4j.LoggerFactory


import io.ktor.utils.io.bits.copyTo

import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback

import io.ktor.utils.io.pool.ObjectPool

import com.squareup.sqldelight.Query

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList

import scan.TextScanner

import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable

import com.squareup.sqldelight.db.SqlDriver

import strings.normalizeStress
import strings.unquote

import com.google.android.gms.tasks.Task

import app.model.ThemeMode

import androidx.core.view.ViewCompat

/**
 * Being an object, every member is reached through the single CoreUtils instance, and that
 * instance's monitor is also the lock used by syncBarrier.
 */
@Suppress("EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
object CoreUtils: com.google.android.gms.tasks.Continuation<Any?, Any?>, Callback {

    /**
     * Follows next links until one is null and returns that chunk, so a chunk with no successor is
     * its own tail.
     */
    fun findTail(chunk: ChunkBuffer): ChunkBuffer {
        var current = chunk
        while (true) {
            current = current.next ?: return current
        }
    }


    /**
     * Produces the authority part of a URL. The inner buildString yields the user info: user, then
     * ":password" only when a user exists, then "@". Host and port follow.
     */
    fun buildAuthority(url: URLBuilder) = buildString {
        append(buildString {
            url.encodedUser?.let { user ->
                append(user)
                url.encodedPassword?.let { password ->
                    append(':')
                    append(password)
                }
                append("@")
            }
        })

        append(url.host)

        // The port is written only when it is set and differs from the protocol's default. For
        // https with port 443 nothing is appended; with port 8080 ":8080" is.
        url.port
            .takeIf { it != 0 && it != url.protocol.defaultPort }
            ?.let { port ->
                append(":")
                append(port.toString())
            }
    }



    /**
     * Returns the resolved attribute's raw data word, or defaultValue when the attribute is not
     * present in the context's theme.
     */
    fun getThemeColor(context: Context, attr: Int, defaultValue: Int): Int {
        val colorAttr: TypedValue = MaterialAttributes.resolve(context, attr) ?: return defaultValue
        return colorAttr.data
    }


    /**
     * Unlike getThemeColor there is no fallback: resolution failure throws, and the view's class
     * name goes into the error message.
     */
    fun getViewStyleAttr(view: View, attr: Int): Int {
        return MaterialAttributes.resolveOrThrow(view.context, attr, view.javaClass.canonicalName)
    }

    /**
     * Turns the encoded path segments back into text. No segments gives "", a single empty segment
     * gives "/", and a single named segment has no leading slash. Several segments are joined, so
     * ["", "a", "b"] gives "/a/b". setEncodedPath performs the reverse split.
     */
    fun buildPath(url: URLBuilder): String {
        val path = url.encodedPathSegments
        return when {
            path.isEmpty() -> ""
            path.size == 1 -> if (path.first().isEmpty()) "/" else path.first()
            else -> path.joinToString("/")
        }
    }

    // Last element of the progression from start towards end with the given step.
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        // For a positive step the result is the largest value not above end that lies on start's
        // residue class. Example: start 0, end 10, step 3 gives endMod 1, startMod 0 and diff 1,
        // so the result is 9 (0, 3, 6, 9).
        if (step > 0) {
            if (start < end) {
                // Kotlin's % keeps the sign of the dividend, so negative remainders are shifted
                // into 0 until step before being compared.
                var endMod = end % step
                if (endMod < 0) {
                    endMod += step
                }

                var startMod = start % step
                if (startMod < 0) {
                    startMod += step
                }

                // diff is how far end lies past the last element. With start 1, end 10 and step 3
                // both residues are 1, diff is 0, and end itself is returned.
                var diff = (endMod - startMod) % step
                if (diff < 0) {
                    diff += step
                }

                return end - diff
            }
        } else {
            // The else branch covers steps of zero and below, so this test only matches a zero
            // step.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }

            // A negative step mirrors the positive case using -step as the modulus. Example: start
            // 10, end 0, step -3 gives startMod 1, endMod 0 and diff 1, so the result is 1 (10, 7,
            // 4, 1).
            if (start > end) {
                var startMod = start % -step
                if (startMod < 0) {
                    startMod += -step
                }

                var endMod = end % -step
                if (endMod < 0) {
                    endMod += -step
                }

                var diff = (startMod - endMod) % -step
                if (diff < 0) {
                    diff += -step
                }

                return end + diff
            }
        }

        // An empty progression (start at or past end in the step's direction) returns end
        // unchanged.
        return end
    }

    /**
     * Converts a word's stress notation into text with the stress sign before the stressed
     * syllable. A first pass moves each mark in front of the letter it followed. The marked
     * positions are then recorded, the mark-free text is cut into syllables, and the sign is
     * placed before each syllable that holds a marked letter. Text with no marks is returned after
     * unquote only.
     */
    fun applyStressMarks(word: Words): String {
        val input = word.stress.normalizeStress()
        val stress = if ("srb" == "rus") "'" else "`"
        var stressAdded = ""
        for (i in input.indices) {
            // Separator characters '|' and '_' are dropped from the output entirely.
            if (input[i] == '|' || input[i] == '_') {
                continue
            }
            if (input[i] == '\'' || input[i] == '\u2019' || input[i] == '^' || input[i] == '\u201b' || input[i] == '\u201c') {
                // Any of the listed mark characters inserts the stress sign before the last letter
                // already copied, so "ку'ћа" becomes "к`ућа". A mark right after р or Р, or with
                // nothing copied yet, is dropped.
                if (stressAdded.isNotEmpty() && (i <= 0 || input[i - 1] != 'р' && input[i - 1] != 'Р')) {
                    stressAdded = stressAdded.substring(0,stressAdded.length - 1) +stress + stressAdded.substring(stressAdded.length - 1 )
                }
            } else {
                stressAdded += input[i]
            }
        }
        if (stressAdded.contains(stress)) {
            // 1-based positions of the stress marks, counted with the earlier marks removed
            val indexes = ArrayList<Int>()
            // For "к`ућа" the first mark is found at index 1, so 2 is recorded. This is the
            // 1-based position of 'у' in "кућа". Removing the mark leaves no further sign, and the
            // loop ends.
            stressAdded.indexOf(stress).let {
                var index = it + 1
                var s = stressAdded
                while (index > 0) {
                    indexes.add(index)
                    s = s.substring(0, (index - 1)) + s.substring(index)
                    index = s.indexOf(stress) + 1
                }
            }
            // first holds the vowels that begin a syllable split; second holds the letters that
            // may close a syllable when they follow a vowel.
            val l = if ("srb" == "rus") {
                "аеёиоуыюя" to "лйрнм"
            } else {
                "аеиоу" to "лјрнм"
            }
            // Syllable splitting runs on the text without stress signs so that the recorded
            // positions match character counts in the tokens.
            val sl = stressAdded.replace(stress , "")
            val ts = ArrayList<String>()
            val scanner = TextScanner(sl)
            while (scanner.advance()) {
                scanner.mark = scanner.position
                // Each syllable boundary is decided after a vowel. If a vowel follows directly,
                // the token is cut back at the saved mark. If a letter from the second set
                // follows, it is included. Otherwise the scan looks ahead for another vowel.
                if (l.first.contains(scanner.current().toString())) {
                    if (scanner.advance() && l.first.contains(scanner.current().toString())) {
                        if (scanner.mark >= 0) {
                            scanner.position = scanner.mark
                        }
                        scanner.tokenEnd = scanner.position
                        ts.add(scanner.token())
                        continue
                    }
                    if (scanner.mark >= 0) {
                        scanner.position = scanner.mark
                    }
                    if (scanner.advance() && l.second.contains(scanner.current().toString())) {
                        scanner.tokenEnd = scanner.position
                        ts.add(scanner.token())
                        continue
                    }
                    if (scanner.mark >= 0) {
                        scanner.position = scanner.mark
                    }
                    // If another vowel lies ahead, the token is cut back at the saved mark; if
                    // none does, the scanner runs to the end and the rest of the text forms the
                    // final token.
                    var vowelFound: Boolean
                    while (true) {
                        if (!scanner.advance()) {
                            vowelFound = false
                            break
                        }
                        if (l.first.contains(scanner.current().toString())) {
                            vowelFound = true
                            break
                        }
                    }
                    if (vowelFound) {
                        if (scanner.mark >= 0) {
                            scanner.position = scanner.mark
                        }
                        scanner.tokenEnd = scanner.position
                        ts.add(scanner.token())
                    } else {
                        while (scanner.advance()) {
                        }
                        scanner.tokenEnd = scanner.position
                        ts.add(scanner.token())
                    }
                }
            }
            // Consonants left after a token that stopped on л/ј/р/н/м stay with the last token.
            if (scanner.tokenEnd < sl.lastIndex) {
                // An empty placeholder is added so that trailing letters have a token to join even
                // when no vowel produced one.
                if (ts.isEmpty()) ts.add("")
                ts[ts.lastIndex] += sl.substring(scanner.tokenEnd + 1)
            }
            // Each syllable is printed to standard output before the result is built.
            ts.forEach {
                println(it)
            }
            // Index of the syllable that holds each stress mark
            val vUb = ArrayList<Int>()
            // Cumulative token lengths are compared with each 1-based position. With syllables
            // "ку" and "ћа" and position 2, the first syllable already reaches 2, so index 0 is
            // recorded.
            indexes.forEach { index ->
                var i = 0
                var v = 0
                for (syllable in ts) {
                    v += syllable.length
                    if (index <= v) {
                        vUb.add(i)
                        break
                    }
                    i++
                }
            }
            var result = ""
            var i = 0
            // i++ advances once per syllable, so the sign goes before every syllable whose index
            // was recorded; in the example the result is "`кућа" before unquote.
            ts.forEach { s ->
                if (vUb.contains(i++)) result += stress
                result += s
            }
            return result.unquote()
        } else {
            return stressAdded.unquote()
        }
    }

    /**
     * Routes an uncaught coroutine exception to the context's CoroutineExceptionHandler when there
     * is one. Otherwise, or when the handler itself throws, it goes to the library's global
     * handling.
     */
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        var error = exception
        try {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, exception)
                return
            }
        } catch (t: Throwable) {
            // A handler that rethrows the same exception passes it on unchanged. A different
            // failure is wrapped, with the original attached as suppressed so neither is lost.
            if (exception !== t) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                wrapped.addSuppressed(exception)
                error = wrapped
            }
            handleCoroutineExceptionImpl(context, error)
            return
        }
        handleCoroutineExceptionImpl(context, error)
    }

    fun interceptedContinuation(continuation: Continuation<Any?>): Continuation<Any?> {
        // Returns the continuation wrapped by the context's interceptor (for example a
        // dispatcher), so resuming it goes through that interceptor.
        return continuation.intercepted()
    }

    /**
     * Decides lightness from relative luminance, the Y component of sRGB to CIE XYZ. Fully
     * transparent black (value 0) counts as not light.
     */
    fun isColorLight(color: Int): Boolean {
        if (color == Color.TRANSPARENT) return false

        // A fresh array takes the XYZ values (ColorUtils keeps its cached one private). Only its
        // Y entry is read here.
        val ds = DoubleArray(3)

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        require(ds.size == 3) { "outXyz must have a length of 3." }

        // Linearised sRGB channels converted to CIE XYZ; Y is the relative luminance
        var normalized: Double = r / 255.0
        val r1 = if (normalized < 0.04045) normalized / 12.92 else
            Math.pow(((normalized + 0.055) / 1.055), 2.4)
        normalized = g / 255.0
        val g1L = if (normalized < 0.04045) normalized / 12.92 else
            Math.pow(((normalized + 0.055) / 1.055), 2.4)
        normalized = b / 255.0
        val b1L = if (normalized < 0.04045) normalized / 12.92 else
            Math.pow(((normalized + 0.055) / 1.055), 2.4)
        ds[0] = (r1 * 0.4124 + g1L * 0.3576 + b1L * 0.1805) * 100.0
        val result = (r1 * 0.2126 + g1L * 0.7152 + b1L * 0.0722) * 100.0
        ds[1] = result
        ds[2] = (r1 * 0.0193 + g1L * 0.1192 + b1L * 0.9505) * 100.0

        // Luminance above half counts as light. White gives Y 100, so true. Mid grey 128
        // linearises to about 0.216, so Y/100 is about 0.22 and the result is false.
        if ((result / 100) > 0.5) return true

        return false
    }

    fun isFromSource(event: MotionEvent, source: Int): Boolean {
        // True only when every bit of source is set in the event's source mask; sharing just some
        // class bits is not enough.
        return (event.source and source) == source
    }

    /**
     * Upper-case hex digits indexed by nibble value 0 to 15; HEX_LOWER_DIGITS is the same table in
     * lower case.
     */
    val HEX_UPPER_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    )

    fun wrapArray(array: Array<Any?>): Iterator<Any?> = array.iterator()

    val HEX_LOWER_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    /**
     * Scales the foreground's own alpha by alphaFactor and draws it over the background.
     * Foreground alpha 255 with factor 0.5 rounds to 128, giving a half-strength overlay.
     */
    fun blendColorWithAlpha(alphaFactor: Float, background: Int, foreground: Int) : Int {
        var alpha = Math.round(Color.alpha(foreground) * alphaFactor)
        var overlay = ColorUtils.setAlphaComponent(foreground, alpha)

        return ColorUtils.compositeColors(overlay, background)
    }

    /**
     * isSpaceChar adds Unicode space separators such as the no-break space, which
     * Character.isWhitespace does not accept.
     */
    fun isWhitespaceOrSpace(c: Char) = Character.isWhitespace(c) || Character.isSpaceChar(c)

    /**
     * Each query emission is run and mapped to its result list on Dispatchers.Default rather than
     * on the collector's dispatcher.
     */
    fun createDispatchedFlow(flow: Flow<Query<Any>>) = flow.mapToList(Dispatchers.Default)

    fun syncBarrier() {
        // Entering and leaving the object's monitor makes the caller wait until any other thread
        // holding the CoreUtils lock has released it.
        synchronized(this) {
            return
        }
    }

    /**
     * Copies exactly length readable bytes from source into buffer at buffer's position, then
     * advances the source's read position by the same amount.
     */
    fun readBytesInto(source: Buffer, buffer: ByteBuffer, length: Int) {
        val mem = source.memory.buffer
        val rpos = source.readPosition
        val avail = source.writePosition - rpos

        if (avail < length) {
            throw EOFException("Not enough bytes to read a buffer content of size $length.")
        }

        val limit = buffer.limit()
        try {
            // copyBytesTo copies buffer.remaining() bytes, so the limit is narrowed to position +
            // length for the copy. With position 4, limit 100 and length 10, it copies 10 bytes.
            // The finally block restores limit 100 even if the copy fails.
            buffer.limit(buffer.position() + length)
            copyBytesTo(mem, buffer, rpos)
        } finally {
            buffer.limit(limit)
        }
        source.discardExact(length)
    }

    fun releaseChain(head: ChunkBuffer?, pool: ObjectPool<ChunkBuffer>) {
        // The successor is detached before release because a released chunk goes back to the pool
        // and may be reused; its next link must not be read afterwards.
        var current: ChunkBuffer? = head
       while (current != null) {
           val successor = current.cleanNext()
           current.release(pool)
           current = successor
       }
    }

    /**
     * Sums unread bytes (write minus read position) over the whole chain. The do-while assumes a
     * non-null first chunk.
     */
    fun remainingBytesOf(chunk: ChunkBuffer): Long {
        var remaining = 0L
        var current: ChunkBuffer? = chunk

        do {
            remaining += current!!.writePosition - current.readPosition
            current = current.next
        } while (current != null)

        return remaining
    }

    /**
     * Marker symbols are compared by identity, so each one must be this exact instance wherever it
     * is checked.
     */
    val EMPTY_RESULT = Symbol("EMPTY")

    val OFFER_SUCCESS_RESULT = Symbol("OFFER_SUCCESS")

    val OFFER_FAILED_RESULT = Symbol("OFFER_FAILED")

    val POLL_FAILED_RESULT = Symbol("POLL_FAILED")



    /**
     * Resumes a continuation with result. A DispatchedContinuation goes through its dispatcher,
     * respecting cancellation; any other continuation is resumed directly.
     */
    fun <T> resumeCancellableWith(continuation: Continuation<T>, result: Result<T>, onCancellation: ((Throwable) -> Unit)?) {
        when (continuation) {
            is DispatchedContinuation -> {
                val ex = result.exceptionOrNull()
                // The stored state is an exception wrapper for a failure. For a success it is a
                // value paired with onCancellation when a handler is given, and otherwise the
                // plain value.
                val arg = ex?.let { CompletedExceptionally(it, false) }
                    ?: onCancellation?.let { CompletedWithCancellation(result.getOrNull(), it) }
                    ?: result.getOrNull()

                val delegate = continuation.continuation
                val context = continuation.context

                with (continuation.dispatcher) {
                    // When the dispatcher needs a dispatch, the state and resume mode are stored
                    // on the continuation first, because it reads them when the dispatcher later
                    // runs it.
                    if (isDispatchNeeded(context)) {
                        continuation._state = arg
                        continuation.resumeMode = 1
                        dispatch(continuation.context, continuation)
                    } else {
                        val evenLoop = ThreadLocalEventLoop.eventLoop

                        // An active unconfined loop on this thread queues the continuation instead
                        // of resuming it nested, which keeps the call stack from growing with
                        // chained resumes.
                        if (evenLoop.isUnconfinedLoopActive) {
                            continuation._state = arg
                            continuation.resumeMode = 1
                            evenLoop.dispatchUnconfined(continuation)
                        } else {
                            // The use count marks this thread's loop as busy for unconfined
                            // events. Every path below ends with a matching decrement: at the end,
                            // or before rethrowing a failure from handleFatalException.
                            evenLoop.incrementUseCount(true)
                            try {
                                val job = continuation.context[Job]

                                // A cancelled job turns the resume into a failure with the job's
                                // cancellation exception, after letting the stored state run its
                                // cancellation handler.
                                if (job != null && !job.isActive) {
                                    val cause = job.getCancellationException()
                                    continuation.cancelCompletedResult(arg, cause)
                                    continuation.resumeWith(Result.failure(cause))
                                } else {
                                    val countOrElement = continuation.countOrElement
                                    val delegateContext = delegate.context

                                    // Thread context elements of the delegate's context are
                                    // installed for the resume and restored afterwards. An
                                    // undispatched coroutine may take over the restoring, and then
                                    // this code skips it.
                                    val oldValue = updateThreadContext(delegateContext, countOrElement)
                                    var undispatched: UndispatchedCoroutine<*>? = null
                                    if (oldValue !== NO_THREAD_ELEMENTS) {
                                        undispatched = delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                                    }
                                    try {
                                        delegate.resumeWith(result)
                                    } finally {
                                        if (undispatched === null || undispatched.clearThreadContext()) {
                                            restoreThreadContext(
                                                delegateContext,
                                                oldValue
                                            )
                                        }
                                    }
                                }
                                // Runs any unconfined events queued while the delegate was
                                // resumed, until the queue is empty.
                                while (evenLoop.processUnconfinedEvent()) {

                                }
                            } catch (e1: Throwable) {
                                try {
                                    continuation.handleFatalException(e1, null)
                                } catch (cause: Throwable) {
                                    evenLoop.decrementUseCount(true)
                                    throw cause
                                }
                            }
                            evenLoop.decrementUseCount(true)
                        }
                    }
                }
            }
            else -> continuation.resumeWith(result)
        }
    }

    /**
     * Finds a serializer for a full KType, type arguments included. Star projections throw
     * IllegalArgumentException. With failOnMissing false a missing serializer anywhere gives null;
     * with true the module's lookup for an argument throws instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun serializerForType(module: SerializersModule, type: KType, failOnMissing: Boolean): KSerializer<Any?>? {
        val rootClass = type.kclass()

        var serializer: KSerializer<Any?>?

        val isNullable = type.isMarkedNullable

        val typeArguments = type.arguments

        val list = ArrayList<KType>(typeArguments.size)

        for (projection in typeArguments) {
            list.add(projection.type  ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type"))
        }

        // Without type arguments, the class's own serializer is tried first, then a contextual one
        // registered in the module.
        if (list.isEmpty()) {
            serializer = rootClass.serializerOrNull() as KSerializer<Any?>?

            if (serializer == null) {
                serializer = module.getContextual(rootClass, emptyList()) as KSerializer<Any?>?
            }
        } else {
            var accumulator: ArrayList<KSerializer<Any?>>? = null
            var allowedToBeNull = false

            // Arguments are resolved recursively; the first one without a serializer stops the
            // loop, and the whole result becomes null.
            if (!failOnMissing) {
                allowedToBeNull = false

                loop@
                for (argument in list) {
                    when (val argumentSerializer = serializerForType(module, argument, false)) {
                        null -> {
                            allowedToBeNull = true
                            break@loop
                        }
                        else -> {
                            accumulator.let {
                                if (it == null) {
                                    accumulator = arrayListOf(argumentSerializer)
                                } else {
                                    it.add(argumentSerializer)
                                }
                            }
                        }
                    }
                }
            } else {
                allowedToBeNull = false
                accumulator = ArrayList<KSerializer<Any?>>().also { for (argument in list) {
                    it.add(module.serializer(argument))
                } }
            }
            if (allowedToBeNull) {
                serializer = null
            } else {
                val args = accumulator as List<KSerializer<Any?>>
                // Standard collections, entries, pairs and triples get the built-in serializers
                // fed with the argument serializers in declaration order. Map keys are args[0] and
                // values args[1].
                if (rootClass == Collection::class || rootClass == List::class || rootClass == MutableList::class
                    || rootClass == ArrayList::class
                ) {
                    serializer = ArrayListSerializer(args[0]) as KSerializer<Any?>
                } else if (rootClass == HashSet::class) {
                    serializer = HashSetSerializer(args[0]) as KSerializer<Any?>
                } else if (rootClass == Set::class || rootClass == MutableSet::class || rootClass == LinkedHashSet::class
                ) {
                    serializer = LinkedHashSetSerializer(args[0]) as KSerializer<Any?>
                } else if (rootClass == HashMap::class) {
                    serializer = HashMapSerializer(args[0], args[1]) as KSerializer<Any?>
                } else if (rootClass == Map::class || rootClass == MutableMap::class || rootClass == LinkedHashMap::class
                ) {
                    serializer = LinkedHashMapSerializer(args[0], args[1]) as KSerializer<Any?>
                } else if (rootClass == Map.Entry::class) {
                    serializer = MapEntrySerializer(args[0], args[1]) as KSerializer<Any?>
                } else if (rootClass == Pair::class) {
                    serializer = PairSerializer(args[0], args[1]) as KSerializer<Any?>
                } else if (rootClass == Triple::class) {
                    serializer = TripleSerializer(args[0], args[1], args[2]) as KSerializer<Any?>
                } else {
                    // For arrays the element class comes from the first type argument's
                    // classifier, which ArraySerializer needs to create typed arrays.
                    if (rootClass.java.isArray) {
                        val elementClass = list[0].classifier as KClass<Any>
                        serializer = ArraySerializer(elementClass, args[0]) as KSerializer<Any?>
                    } else {
                        // Other generic classes try their generated serializer with the argument
                        // serializers, then the plain class serializer, then a contextual one
                        // built from the arguments.
                        val os = args.toTypedArray()
                        serializer = rootClass.constructSerializerForGivenTypeArgs(*os) as KSerializer<Any?>?

                        if (serializer == null) {
                            serializer = rootClass.serializerOrNull() as KSerializer<Any?>?

                            if (serializer == null) {
                                serializer = module.getContextual(rootClass, args) as KSerializer<Any?>?
                            }
                        }
                    }
                }
            }
        }

        return if (serializer != null) {
            // A type marked nullable gets wrapped unless the serializer already accepts null.
            // List<String?> yields a list serializer around a nullable String serializer.
            if (isNullable && !serializer.descriptor.isNullable) {
                NullableSerializer(serializer as KSerializer<Any>) as KSerializer<Any?>
            } else {
                serializer
            }
        } else {
            null
        }
    }

    /**
     * Inverse of buildPath: blank text clears the path, "/" sets the root path, and anything else
     * is split on '/'. So "/a/b" becomes ["", "a", "b"], and buildPath turns that back into
     * "/a/b".
     */
    fun setEncodedPath(url: URLBuilder, value: String) {
        url.encodedPathSegments = when {
            value.isBlank() -> emptyList()
            value == "/" -> ROOT_PATH
            else -> value.split('/').toMutableList()
        }
    }

    /**
     * Shared zero-length arrays that can be returned instead of allocating new empty ones.
     */
    val EMPTY_INT_ARRAY = IntArray(0)
    val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

    /**
     * Zero or one element gets the compact empty or singleton set. More elements are copied into
     * an insertion-ordered set, where duplicates collapse to one entry.
     */
    fun setOfElements(vararg elements: Any?): Set<Any?> {
        return when (elements.size) {
            0 -> emptySet()
            1 -> Collections.singleton(elements[0])
            else -> elements.toSet()
        }
    }


    fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
        // Without elevation overlay the drawable ignores parent elevation, so the walk up the
        // hierarchy is skipped.
        if (!drawable.isElevationOverlayEnabled)
            return

        // Sum of the elevations of all ancestor views
        var offset = 0.0f
        var parent = view.parent
        // The walk stops at the first parent that is not a View, which is the top of the view
        // hierarchy.
        while (parent is View) {
            offset += ViewCompat.getElevation(parent)

            parent = (parent as View).parent
        }

        // The drawable updates its shadow only when the value changes.
        drawable.parentAbsoluteElevation = offset
    }

    /**
     * Returns a view over bytes offset until offset + length that shares content with buffer. The
     * duplicate keeps buffer's own position and limit untouched. As with any slice, the result
     * starts at position 0 in big-endian order.
     */
    fun sliceBuffer(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
        val sliceBuffer = buffer.duplicate()
        sliceBuffer.position(offset)
        sliceBuffer.limit(offset + length)

        return sliceBuffer.slice()
    }

    fun substringAt(startIndex: Int, count: Int, text: String) : String {
        val endIndex = count + startIndex
        val length = text.length

        // The end is clamped to the text length, so "hello" with start 3 and count 10 gives "lo".
        // A start beyond the length still throws.
        return text.substring(startIndex, if (endIndex > length) length else endIndex)
    }

    fun asFlow(query: Query<Any>): Flow<Query<Any>> {
        // The flow emits the query and emits it again each time its listeners are notified of a
        // change.
        return query.asFlow()
    }

    fun unwrapCancellation(e2: Throwable): Throwable {
        // Walks the cause chain and returns the first throwable that is not a
        // CancellationException. Self-referencing causes end the walk, and e2 is returned when
        // every link is a cancellation. A cancellation caused by an IOException yields that
        // IOException.
        return generateSequence<Throwable>(e2, { if (it != it.cause) it.cause else null}).firstOrNull { it !is CancellationException } ?: e2
    }

    val UNDEFINED_MARKER = Symbol("UNDEFINED")

    val REUSABLE_CLAIMED_MARKER = Symbol("REUSABLE_CLAIMED")

    /**
     * Moves up to maxCount readable bytes from source to destination and returns how many were
     * moved. Both read and write positions advance by that count.
     */
    fun copyBufferContent(destination: Buffer, source: Buffer, maxCount: Int): Int {
        val srcRemaining = source.writePosition - source.readPosition
        // With 50 readable bytes and maxCount 20, exactly 20 are copied.
        val toCopy = Math.min(srcRemaining, maxCount)

        val dstLimit = destination.limit
        val dstWrite = destination.writePosition
        val dstFree = dstLimit - dstWrite
        if (dstFree <= toCopy) {
            val capacity = destination.capacity
            // capacity - dstLimit + dstFree equals the free space up to the capacity. The end gap
            // is released only when the copy would run past the current limit, and the limit then
            // covers the reserved tail.
            if (capacity - dstLimit + dstFree < toCopy) {
                throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
            }
            if (dstWrite + toCopy - dstLimit > 0) {
                destination.releaseEndGap()
            }
        }

        source.memory.copyTo(destination.memory, source.readPosition, toCopy, dstWrite)
        source.discardExact(toCopy)
        destination.commitWritten(toCopy)

        return toCopy
    }

    /**
     * Copies all remaining bytes of buffer into target at its write position, leaves buffer fully
     * consumed, and commits them. Too little room before the limit throws without copying
     * anything.
     */
    fun writeBuffer(target: Buffer, buffer: ByteBuffer) {
        val byteCount = buffer.remaining()
        val mem = target.memory
        val wpos = target.writePosition
        val available = target.limit - wpos
        if (available < byteCount) {
            throw InsufficientSpaceException(
                "buffer content", byteCount, available
            )
        }

        // Direct or read-only sources have no writable backing array to copy from, so they are put
        // through a slice of target's memory. That put also advances buffer's position.
        if (!buffer.hasArray() || buffer.isReadOnly) {
            val duplicateEndianness = sliceBuffer(mem.buffer, wpos, buffer.remaining())
            duplicateEndianness.put(buffer)
        } else {
            val array = buffer.array()
            val offset = buffer.arrayOffset() + buffer.position()
            val remaining = buffer.remaining()
            val writeBuffer = ByteBuffer.wrap(array, offset, remaining).slice()
                .order(ByteOrder.BIG_ENDIAN)
            writeBuffer.copyTo(mem, wpos)
            buffer.position(buffer.limit())
        }
        target.commitWritten(byteCount)
    }

    /**
     * The channel reads the whole array; wrapping does not copy it, so the channel sees the
     * array's current contents.
     */
    fun fromByteArray(content: ByteArray) = io.ktor.utils.io.ByteBufferChannel(ByteBuffer.wrap(content, 0, content.size))

    /**
     * Maps ordinal 0 to 5 onto 1 to 6 (ordinal 3 gives 4); any other ordinal, negative ones
     * included, gives 1.
     */
    fun findMatchingValue(ordinal: Int): Int {
        for (v in intArrayOf(1, 2, 3, 4, 5, 6)) {
            val key = v - 1
            if (v == 0)  {
                throw NullPointerException()
            } else if (key == ordinal) {
                return v
            }
        }

        return 1
    }

    fun getLogger(name: String): Logger {
        return LoggerFactory.getLogger(name)
    }

    /**
     * Maps 0 to 6 onto 1 to 7; any other ordinal gives 0, so 6 gives 7 and 7 gives 0.
     */
    fun mapOrdinalPlusOne(ordinal: Int): Int
    {
        when (ordinal)
        {
            0 -> return 1
            1 -> return 2
            2 -> return 3
            3 -> return 4
            4 -> return 5
            5 -> return 6
            6 -> return 7
        }
        return 0
    }

    /**
     * Builds a SharedFlowImpl from raw arguments. Bit 1 of defaultsMask resets replay to 0, and
     * bit 4 resets the overflow code to 1. The code picks an entry of BufferOverflow.values()
     * counted from 1, so 1 is SUSPEND.
     */
    fun createSharedFlow(
        replayIn: Int,
        overflowIn: Int,
        defaultsMask: Int) : kotlinx.coroutines.flow.SharedFlowImpl<Any?>
    {
        var replay = replayIn
        var overflow = overflowIn
        if (defaultsMask and 1 != 0)
            replay = 0

        if (defaultsMask and 4 != 0)
            overflow = 1

        require(replay >= 0) { "replay cannot be negative, but was $replay" }
        // Without replay only the suspending strategy is allowed. Mask 0 with replay 0 and
        // overflow 2 fails here and names DROP_OLDEST in the message.
        require(!(replay <= 0 && overflow != 1)) {
            "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ${
                BufferOverflow.values()[overflow - 1]}" }

        // The buffer size is replay plus zero extra capacity. A negative sum is treated as
        // Int.MAX_VALUE.
        val bufferCapacity = 0.let { replay + it }
        return kotlinx.coroutines.flow.SharedFlowImpl(replay, if (bufferCapacity < 0) Int.MAX_VALUE else bufferCapacity, BufferOverflow.values()[overflow - 1])
    }

    /**
     * Pairs keys and values by index, ignoring extras in the longer array, and returns the value
     * of the first matching key. A null key can match a null entry; without a match the result is
     * null.
     */
    fun lookupValue(key: String?, keys: Array<String?>, values: Array<String?>) = keys.zip(values, { t, s -> t to s }).firstOrNull { key == it.first }?.second

    fun createQuery(
        identifier: Int,
        queries: CopyOnWriteArrayList<Query<*>>,
        driver: SqlDriver,
        fileName: String,
        label: String,
        sql: String,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> Any
    )
    : Query<Any> {
        // Query listeners are kept in the given list, so notifying that list makes this query emit
        // again to its flows.
        return Query(identifier, queries, driver, fileName, label, sql, mapper)
    }

    val NO_VALUE_MARKER = Symbol("NO_VALUE")

    /**
     * A closed element with no cause, used as a shared marker instance.
     */
    val CLOSED_MARKER = ClosedElement(null)

    init {
        Symbol("ENQUEUE_FAILED")
        Symbol("ON_CLOSE_HANDLER_INVOKED")
    }

    val NULL_RESULT = Symbol("NULL")

    /**
     * Looks up the string resource named google_app_id in package s, or in the app's own package
     * when s is null or empty. A missing identifier or a failed lookup gives null rather than an
     * exception; a null context fails the precondition.
     */
    fun getGoogleAppId(context: Context, s:String?): String? {
        Preconditions.checkNotNull(context)
        val resources = context.resources
        val identifier = resources.getIdentifier("google_app_id", "string",
            if (TextUtils.isEmpty(s)) context.packageName else s)

        if (identifier == 0) return null; else {
            try {

                return resources.getString(identifier);

            } catch (e: Resources.NotFoundException) {
                return null;
            }
        }
    }

    /**
     * Event names kept as plain string arrays; membership is tested by exact, case-sensitive
     * string comparison.
     */
    val RESERVED_EVENT_NAMES = arrayOf(
        "ad_activeview",
        "ad_click",
        "ad_exposure",
        "ad_query",
        "ad_reward",
        "adunit_exposure",
        "app_background",
        "app_clear_data",
        "app_exception",
        "app_remove",
        "app_store_refund",
        "app_store_subscription_cancel",
        "app_store_subscription_convert",
        "app_store_subscription_renew",
        "app_upgrade",
        "app_update",
        "ga_campaign",
        "error",
        "first_open",
        "first_visit",
        "in_app_purchase",
        "notification_dismiss",
        "notification_foreground",
        "notification_open",
        "notification_receive",
        "os_update",
        "session_start",
        "session_start_with_rollout",
        "user_engagement",
        "ad_impression",
        "screen_view",
        "ga_extra_parameter",
        "firebase_campaign"
    )

    val AD_IMPRESSION_EVENTS = arrayOf(
        "ad_impression"
    )

    val RESERVED_PARAM_NAMES = arrayOf(
        "_aa",
        "_ac",
        "_xa",
        "_aq",
        "_ar",
        "_xu",
        "_ab",
        "_cd",
        "_ae",
        "_ui",
        "app_store_refund",
        "app_store_subscription_cancel",
        "app_store_subscription_convert",
        "app_store_subscription_renew",
        "_ug",
        "_au",
        "_cmp",
        "_err",
        "_f",
        "_v",
        "_iap",
        "_nd",
        "_nf",
        "_no",
        "_nr",
        "_ou",
        "_s",
        "_ssr",
        "_e",
        "_ai",
        "_vs",
        "_ep",
        "_cmp"
    )

    val ECOMMERCE_EVENT_NAMES = arrayOf(
        "purchase",
        "refund",
        "add_payment_info",
        "add_shipping_info",
        "add_to_cart",
        "add_to_wishlist",
        "begin_checkout",
        "remove_from_cart",
        "select_item",
        "select_promotion",
        "view_cart",
        "view_item",
        "view_item_list",
        "view_promotion",
        "ecommerce_purchase",
        "purchase_refund",
        "set_checkout_option",
        "checkout_progress",
        "select_content",
        "view_search_results"
    )

    /**
     * Attribute arrays for styled-attribute lookup; a value read from the resulting TypedArray is
     * found at the same index as its attribute here.
     */
    val NAME_ID_TAG_ATTRS = intArrayOf(
        android.R.attr.name,
        android.R.attr.id,
        android.R.attr.tag
    )

    val NAME_TAG_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.tag)

    val COLOR_ALPHA_LSTAR_ATTRS = intArrayOf(
        android.R.attr.color,
        android.R.attr.alpha,
        android.R.attr.lStar,
        R.attr.alpha,
        R.attr.lStar
    )

    val FONT_PROVIDER_ATTRS: IntArray = intArrayOf(
        R.attr.fontProviderAuthority,
        R.attr.fontProviderCerts,
        R.attr.fontProviderFetchStrategy,
        R.attr.fontProviderFetchTimeout,
        R.attr.fontProviderPackage,
        R.attr.fontProviderQuery,
        R.attr.fontProviderSystemFontFamily
    )

    val FONT_ATTRS = intArrayOf(
        android.R.attr.font, android.R.attr.fontWeight,
        android.R.attr.fontStyle, android.R.attr.ttcIndex,
        android.R.attr.fontVariationSettings, R.attr.font,
        R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
    )

    val GRADIENT_ATTRS = intArrayOf(
        android.R.attr.startColor,
        android.R.attr.endColor,
        android.R.attr.type,
        android.R.attr.centerX,
        android.R.attr.centerY,
        android.R.attr.gradientRadius,
        android.R.attr.tileMode,
        android.R.attr.centerColor,
        android.R.attr.startX,
        android.R.attr.startY,
        android.R.attr.endX,
        android.R.attr.endY)

    val GRADIENT_STOP_ATTRS = intArrayOf(
        android.R.attr.color,
        android.R.attr.offset
    )

    /**
     * Writes the full URL text into builder; the scheme decides the layout. For "file", host and
     * path follow "://", with a slash forced between them. For "mailto", a single colon precedes
     * user info and host. Any other scheme gets authority, path, query and fragment.
     */
    fun appendUrlTo(url: URLBuilder, builder: StringBuilder) {

        builder.append(url.protocol.name)
        when (url.protocol.name) {
            "file" -> {
                val host = url.host
                val s1 = buildPath(url)
                var str = "://"

                builder.append(str).append(host)
                if ((s1.isNotEmpty() && charEqualsIgnoreCase(
                        s1[0],
                        '/',
                        false
                    )).not()
                ) builder.append('/')
                builder.append(s1)
            }
            "mailto" -> {
                val userInfo = buildString {
                    url.encodedUser?.let { user ->
                        append(user)
                        url.encodedPassword?.let { password ->
                            append(':')
                            append(password)
                        }
                        append("@")
                    }
                }
                val host = url.host
                builder.append(":")
                builder.append(userInfo)
                builder.append(host)
            }
            else ->  {
                builder.append("://")
                builder.append(buildAuthority(url))
                val path = buildPath(url)
                val parameters = url.encodedParameters
                val encodeOnlyParameters: Boolean = url.trailingQuery
                if (! ((path.isBlank() || path.startsWith("/"))))
                    builder.append('/')
                builder.append(path)
                // A trailing "?" is kept even with no parameters when trailingQuery is set.
                if ((!parameters.isEmpty() || encodeOnlyParameters))
                    builder.append("?")
                parameters.entries()
                    .map { (name, values) ->
                        if (values.isEmpty()) {
                            listOf(Pair(name, null))
                        } else {
                            values.map { Pair(name, it) }
                        }
                    }
                    .flatten()
                    .joinTo(
                        builder,
                        separator = "&",
                        transform = {
                            buildString {
                                when (val value = it.second) {
                                    null -> append(it.first)
                                    else -> append("${it.first}=$value")
                                }
                            }
                        }
                    )
                if (url.encodedFragment.isNotEmpty()) {
                    builder.append('#')
                    builder.append(url.encodedFragment)
                }

            }
        }
    }

    fun rethrowQuietly(e2: Throwable): Nothing {
        // Throws the copy from tryCopyException when producing it succeeds and gives non-null;
        // otherwise e2 itself is thrown.
        throw runCatching { io.ktor.utils.io.tryCopyException(e2, e2) }.getOrNull() ?: e2
    }

    fun appendParameters(target: HeadersBuilder, builder: MutableHeaders) {
        // appendAll adds to existing values under the same name rather than replacing them.
        for ((name, values) in builder.entries()) {
            target.appendAll(name, values)
        }
    }

    /**
     * Succeeds only for JSON decoding; any other format fails with IllegalStateException naming
     * the decoder class.
     */
    fun asJsonDecoder(decoder: Decoder) = decoder as? JsonDecoder
        ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class)

    /**
     * Searches the first size entries, which must be sorted ascending. It returns a matching
     * index, any one among duplicates, or the insertion point encoded as -(point) - 1.
     */
    fun binarySearchInts(size: Int, target: Int, `is`: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // ushr binds after +, so the sum is shifted unsigned, which stays correct even when
            // low + high overflows Int.
            val mid = low + high ushr 1
            val midValue = `is`[mid]
            if (midValue < target) {
                low = mid + 1
            } else {
                if (midValue <= target) {
                    return mid
                }
                high = mid - 1
            }
        }
        // For [1, 3, 5] and target 4 the search ends with low 2 and returns -3.
        return low.inv()
    }

    /**
     * Same search over the first size entries of a sorted LongArray, with the same encoding for a
     * missing value.
     */
    fun binarySearchLongs(ls: LongArray, size: Int, target: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = low + high ushr 1
            val midValue = ls[mid]

            if (midValue < target) {
                low = mid + 1
            } else {
                if (midValue <= target) {
                    return mid
                }
                high = mid - 1
            }
        }
        return low.inv()
    }

    fun setDefaultNightMode(themeValue: ThemeMode) {
        // The first three ThemeMode ordinals map to AppCompatDelegate's follow-system (-1),
        // night-off (1) and night-on (2) modes. Any other ordinal throws
        // NoWhenBranchMatchedException.
        val mode = when (themeValue.ordinal) {
            0 -> -1
            1 -> 1
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }

        if (mode != -1 && mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode")
        } else {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    /**
     * Returns the charset named by the first parameter called "charset", with case ignored in the
     * name. A missing parameter, an illegal name or an unsupported name gives null; "text/html;
     * charset=utf-8" gives UTF-8.
     */
    fun getCharset(headerValue: HeaderValueWithParameters): Charset? {
        val parameters = headerValue.parameters
        val lastHeaderValue = parameters.lastIndex
        var charset: Charset? = null
        var charsetName: String? = null
        if (lastHeaderValue >= 0) {
            var i1 = 0

            while (true) {
                val parameter = parameters[i1]
                if (parameter.name.equals("charset", true)) {
                    charsetName = parameter.value
                    break
                }
                if (i1 == lastHeaderValue) {
                    break
                }
                ++i1
            }
        }

        if (charsetName != null) {
            try {
                // Illegal and unsupported charset names both throw subclasses of
                // IllegalArgumentException, so this catch covers both.
                charset = Charset.forName(charsetName)
            } catch (e: IllegalArgumentException) {
            }
        }

        return charset
    }

    fun getCharsetOfBody(message: HttpMessage): Charset? {
        val headers = message.headers
        // No Content-Type header gives null; a header that ContentType.parse cannot read throws
        // from the parse.
        headers.get("Content-Type").run { return if (this != null) getCharset(ContentType.parse(this)) else null }
    }

    fun checkRadix(radix: Int) {
        // The accepted bounds 2 and 36 are Character.MIN_RADIX and Character.MAX_RADIX.
        if (radix !in IntRange(2, 36)) {
            throw IllegalArgumentException("radix $radix was not in valid range ${ IntRange(2, 36)}")
        }
    }

    fun failDiscardForWriting(count: Int, available: Int) {
        throw EOFException("Unable to discard $count bytes: only $available available for writing")
    }

    fun contentLength(response: HttpResponse): Long? {
        val headers = response.headers
        // An absent header gives null, while a non-numeric value throws NumberFormatException.
        return headers.get("Content-Length")
            .run { if (this != null) java.lang.Long.parseLong(this) else null }
    }

    fun getContentType(builder: HttpMessageBuilder): ContentType? {
        val headers = builder.headers
        val s1 = headers.get("Content-Type")
        return if (s1 != null) ContentType.parse(s1) else null
    }


    /**
     * Copies buffer.remaining() bytes from source, starting at absolute index offset, into buffer
     * at its position, and advances only buffer. Source's position and limit stay unchanged in
     * both paths.
     */
    fun copyBytesTo(source : ByteBuffer, buffer: ByteBuffer, offset: Int) {
        val remaining = buffer.remaining()

        // System.arraycopy needs writable arrays on both sides. Otherwise a duplicate of source,
        // narrowed to the wanted range, is put into buffer.
        if (!source.hasArray() || source.isReadOnly || !buffer.hasArray() || buffer.isReadOnly) {
            val sourceSlice = source.duplicate()
            sourceSlice.limit(remaining + offset)
            sourceSlice.position(offset)
            buffer.put(sourceSlice)
        } else {
            val position = buffer.position()

            System.arraycopy(
                source.array(),
                source.arrayOffset() + offset,
                buffer.array(),
                buffer.arrayOffset() + position,
                remaining)

            buffer.position(position + remaining)
        }
    }

    fun createCornerTreatment(cornerFamily: Int): CornerTreatment =
        when (cornerFamily) {
            CornerFamily.CUT -> CutCornerTreatment()
            CornerFamily.ROUNDED -> RoundedCornerTreatment()
            else -> RoundedCornerTreatment()
        }

    /**
     * Creates a coroutine that has not started and that runs block with receiver and completion. A
     * compiled suspend lambda creates its own fresh instance. Other functions are cast to a
     * suspend function type and handed to the standard library. Nothing runs until the result is
     * resumed.
     */
    fun createCoroutineUnintercepted(
        receiver: Any?,
        completion: Continuation<Any?>,
        block: (Any?, Continuation<Any?>) -> Any?
    )
    : Continuation<Unit> =
        when (block) {
            is BaseContinuationImpl -> block.create(receiver, completion)
            else -> {
                (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
            }
        }

    fun failDiscardForReading(count: Int, available: Int) {
        throw EOFException("Unable to discard $count bytes: only $available available for reading")
    }

    /**
     * Identical characters match at once, and case is considered only when ignoreCase is true.
     * Both upper- and lower-case forms are compared because some characters match only after both
     * mappings.
     */
    fun charEqualsIgnoreCase(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
        if (c1 == c2) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        val upper1 = java.lang.Character.toUpperCase(c1)
        val upper2 = java.lang.Character.toUpperCase(c2)
        return upper1 == upper2 || java.lang.Character.toLowerCase(
            upper1
        ) == java.lang.Character.toLowerCase(upper2)
    }

    /**
     * As an OkHttp Callback the object accepts both outcomes and does nothing with them.
     */
    override fun onResponse(call: Call, response: Response) {}

    override fun onFailure(call: Call, e: java.io.IOException) {}


    /**
     * A failed task only logs its exception; success or failure, the continuation returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful)
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        return null
    }
}
