/*
 * Holds one change entry: its action, names, stress, keyword, XML and key lists.
 */
package app.data.change

data class DbNewChange(
    val id : Int,
    val type : ChangeAction,
    val name : String,
    val cyrName : String,
    val stress : String,
    val kw : String,
    val xml : String,
    val keysRaw : List<String>,
    val keysNoStress : List<String>
)
