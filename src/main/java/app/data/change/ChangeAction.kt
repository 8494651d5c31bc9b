package app.data.change

/**
 * What one downloaded change does to the dictionary tables; value is the type code the update
 * server sends.
 */
enum class ChangeAction(val value: String) {
    Insert("insert"),
    Update("update"),
    Remove("remove"),
    CreateViews("create_views"),
    DropViews("drop_views"),
    InsertRef("insert_ref"),
    UpdateRef("update_ref"),
}
