package ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dalraro.recnik_android.R

/**
 * Asks header; the positive button runs listener, the other one just closes the dialog.
 */
fun Context.createAlertDialog(header: String, positive: String, listener: (DialogInterface?, Int) -> Unit): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(header)
        .setPositiveButton(positive, listener)
        .setNegativeButton(R.string.deleteAll_cancel, null)
        .show()
