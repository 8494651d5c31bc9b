/*
 * Abstract base with four nested abstract subclasses. Three of them add a d() that returns a
 * ByteArray, a ByteReadChannel or Any. a(), b() and c() default to null, null and Headers.Empty.
 */
package q8

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel

public abstract class a_2 {

    public abstract class b_2 : a_2()

    public abstract class a_3 : a_2() {
        public abstract fun d(): ByteArray
    }

    public abstract class ReadChannelContent : a_2() {
        public abstract fun d(): ByteReadChannel
    }

    public abstract class d_2 : a_2() {
        public abstract fun d(): Any
    }

    public open fun a(): Long? = null

    public open fun b(): ContentType? = null

    public open fun c(): Headers = Headers.Empty
}
