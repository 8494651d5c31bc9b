package app.settings

/**
 * What one lookup renders with: the Russian and Serbian stress mark levels (1 sign, 2 colour,
 * anything else none) and whether Serbian is shown in Latin script.
 */
class WordSettings(
    private val rusStress: Int,
    private val srbStress: Int,
    private val serbianLatin: Boolean,
) {
    fun getRusStress() = rusStress

    fun getSrbStress() = srbStress

    fun getSerbianLatin() = serbianLatin
}
