/*
 * Extensions that forward Size and SizeF values to Bundle's own members.
 */
package bundles

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun Bundle.putSize(key: String, value: Size?) { this.putSize(key, value) }

fun Bundle.putSizeF(key: String, value: SizeF?) { this.putSizeF(key, value) }
