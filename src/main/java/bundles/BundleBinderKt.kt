/*
 * Extension that forwards a binder to Bundle's own putBinder member.
 */
package bundles

import android.os.Bundle
import android.os.IBinder

fun Bundle.putBinder(key: String, value: IBinder?) = putBinder(key, value)
