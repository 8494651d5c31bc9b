/*
 * A shared no-argument function object whose invoke does nothing.
 */
package app.main

object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
