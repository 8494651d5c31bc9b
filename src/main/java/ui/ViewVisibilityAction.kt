package ui

import android.view.View
import android.widget.ImageView

/*
Создание Action нужно, что бы View автоматически исчезал как только убирается его содержимое
 */
internal class ViewVisibilityAction(val view: ImageView) : (String?) -> Unit {

    override fun invoke(text: String?) {
        // Null and empty text both hide the view; whitespace-only text still shows it.
        val isEmpty = text?.isEmpty() ?: true

        view.visibility = if(isEmpty) View.GONE else View.VISIBLE
    }
}
