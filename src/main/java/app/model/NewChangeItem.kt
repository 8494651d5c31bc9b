/*
 * Serializable record of one changed item: its id, type, name, stress, keyword and XML text.
 * Equality and hashing cover all six fields, so two records differ whenever any field, even the
 * XML alone, differs.
 */
package app.model

import kotlinx.serialization.Serializable

/**
 * The serialization plugin builds the serializer from the constructor's val properties, so
 * renaming one changes the key name it expects.
 */
@Serializable
class NewChangeItem(
    val itemId: Int,
    val type: String,
    val name: String,
    val stress: String,
    val keyword: String,
    val xml: String) {

    /**
     * Two items with the same itemId but different xml are unequal, so an edited body counts as a
     * distinct item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewChangeItem) return false
        if (itemId != other.itemId) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (stress != other.stress) return false
        if (keyword != other.keyword) return false
        if (xml != other.xml) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, for example itemId 2 and type hash 5 give
        // 31*2+5=67. Int overflow wraps.
        var result = itemId
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + stress.hashCode()
        result = 31 * result + keyword.hashCode()
        result = 31 * result + xml.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewChangeItem(itemId=$itemId, type=$type, name=$name, stress=$stress, keyword=$keyword, xml=$xml)"
    }
}
