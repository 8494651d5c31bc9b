/*
 * Value pair of a change id and an item id, compared on both fields so it can serve as a set or
 * map key.
 */
package app.model

class ChangesItem(val changeId: Int, val id: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangesItem) return false
        if (id != other.id) return false
        if (changeId != other.changeId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // For example, id 1 and changeId 3 give 31*1+3=34.
        result = 31 * result + changeId
        return result
    }

    override fun toString(): String {
        return "ChangesItem(id=$id, changeId=$changeId)"
    }
}
