/*
 * Wraps a mutable value list, so values 1 and "x" print as DefinitionParameters[1, x].
 */
package definition

class DefinitionParameters(val values: MutableList<Any> = mutableListOf()) {
    override fun toString(): String {
        return "DefinitionParameters" + values.toList()
    }
}
