package app.settings

/**
 * What one lookup renders with: the Russian and Serbian stress mark levels (1 sign, 2 colour,
 * anything else none) and whether Serbian is shown in Latin script.
 */
data class WordSettings(
    val rusStress: Int,
    val srbStress: Int,
    val serbianLatin: Boolean,
)
