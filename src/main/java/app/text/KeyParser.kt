/*
 * Parses a key definition string. Text before the first '$' is the key name, and letters after it
 * set the type, layout, virtual flag and reference marker. Marker characters in the name are left
 * out of baseText and recorded in actions under their index in the name. toString joins everything
 * with '|', using names from KeyTypeNames and KeyLayoutNames.
 */
package app.text

import keylayouts.KeyLayoutNames
import keytypes.KeyTypeNames

class KeyParser(input: String) {
    val actions = mutableMapOf<Int, KeyTransform>()

    internal lateinit var name: String private set
    internal lateinit var baseText: String private set
    internal var type = 4
        private set
    internal var layout = 1
        private set
    internal var isVirtual = false
        private set
    private var referenceType: String = ""

    init {
        baseText = ""
        name = ""
        referenceType = ""
        val mods = input.split("$").toTypedArray()
        if (mods.size > 1) {
            // Flags after '$' select the key type, layout, virtual flag and reference marker
            val flags = mods[1]
            // When flags are present, the default type is 2 rather than the 4 used without '$'.
            // Later flags win, so "NP" gives type 4.
            type = 2
            layout = 1
            isVirtual = false
            referenceType = ""
            for (i in 0 until flags.length) {
                when (flags[i]) {
                    'N' -> type = 1
                    'D' -> type = 3
                    'P' -> type = 4
                    'M' -> type = 5
                    'S' -> type = 6
                    'R' -> layout = 2
                    'C' -> layout = 3
                    'V' -> isVirtual = true
                    'L' -> referenceType = "REF"
                    else -> {
                    }
                }
            }
        } else {
            isVirtual = false
            type = 4
            layout = 1
            referenceType = ""
        }
        name = mods[0]
        // idx counts every character of name, including markers. In "a^b", baseText is "ab" and
        // actions holds aLD at index 1.
        var idx = 0
        for (c in name.toCharArray()) {
            // '|' is removed with no action. Apostrophes read layout, which is why the flags are
            // parsed before the name.
            when (c) {
                '^' -> actions[idx] = KeyTransform.aLD
                '|' -> {
                }
                '_' -> actions[idx] = KeyTransform.aL
                '\'', '’' -> if (layout == 3) actions[idx] =
                    KeyTransform.aLU else actions[idx] = KeyTransform.aS
                '‛' -> actions[idx] = KeyTransform.aSU
                '“' -> actions[idx] = KeyTransform.aSD
                else -> baseText += String(charArrayOf(c))
            }
            idx++
        }
    }

    fun getLayout(): Int {
        return layout
    }

    fun getBaseText(): String {
        return baseText
    }

    fun getType(): Int {
        return type
    }

    fun isVirtual(): Boolean {
        return isVirtual
    }

    override fun toString(): String {
        return baseText + "|" + name + "|" + KeyTypeNames.nameOf(type) +
                "|" + KeyLayoutNames.nameOf(layout) + "|" + isVirtual + "|" + referenceType
    }

    enum class KeyTransform {
        aLU, aLD, aSU, aSD, aL, aS
    }
}
