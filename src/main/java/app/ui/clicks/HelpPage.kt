package app.ui.clicks

import java.io.Serializable

/**
 * One help page: an optional title, a description and an optional image (resource ids).
 */
data class HelpPage(val title: Int?, val description: Int, val image: Int? = null) : Serializable
