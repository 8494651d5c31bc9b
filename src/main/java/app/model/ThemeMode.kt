package app.model

//Dictionary theme mode
enum class ThemeMode(val mode: Int) {

    /**
     * Each mode must keep a distinct Int so it maps back to one constant.
     */
    System(-1),
    Light(0),
    Dark(1)
}
