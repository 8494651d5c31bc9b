package ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dalraro.recnik_android.R

// Local extensions functions

fun Snackbar.styleErrorText() {
    // The cast requires snackbar_text to be a TextView. Only the message is recoloured, not the
    // action button.
    val view = this.view.findViewById<View>(R.id.snackbar_text) as TextView
    view.setTextColor(ContextCompat.getColor(view.context, R.color.errorMsgTextColor))
}

// The same, with the snackbar as the argument (a distinct JVM name beside the extension's).
@JvmName("styleErrorTextOf")
fun styleErrorText(snackbar: Snackbar) = snackbar.styleErrorText()
