package app.model

class NewChangeItem(
    val id: Int,
    val type: String,
    val name: String,
    val stress: String,
    val kw: String,
    val xml: String) {

    /**
     * Every field is compared, including the whole xml string, so the cost grows with the xml
     * length.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewChangeItem) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (stress != other.stress) return false
        if (kw != other.kw) return false
        if (xml != other.xml) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, for example id 2 and type hash 5 give
        // 31*2+5=67. Int overflow wraps.
        var result = id
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + stress.hashCode()
        result = 31 * result + kw.hashCode()
        result = 31 * result + xml.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewChangeItem(id=$id, type=$type, name=$name, stress=$stress, kw=$kw, xml=$xml)"
    }
}
