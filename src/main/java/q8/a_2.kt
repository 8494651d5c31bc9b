package q8

import io.ktor.utils.io.l
import p8.e_2
import p8.k_2

/**
 * subtypes differ in what d() returns; a(), b() and c() have defaults that subtypes may override
 */
public abstract class a_2 {

    public abstract class b_2 : a_2()

    public abstract class a_3 : a_2() {
        public abstract fun d(): ByteArray
    }

    public abstract class c : a_2() {
        public abstract fun d(): l
    }

    public abstract class d_2 : a_2() {
        public abstract fun d(): Any
    }

    public open fun a(): Long? = null

    public open fun b(): p8.d_2? = null

    public open fun c(): k_2 = e_2.c
}
