/*
 * Applies a batch of dictionary changes to three tables and records how far the sync got. For each
 * change, run checks its type three times in turn: a word-table step keyed by name, a lookup-table
 * step whose rows map a stress-free key to a semicolon-joined list of Cyrillic names, and a
 * reference-table step. After the loop it stores the highest change id with changeInfo.id through
 * changesDao.
 */
package sync

import app.data.change.ChangeAction
import app.data.change.ChangeAction.*
import app.data.change.DbNewChange
import app.dictionary.data.Change
import app.dictionary.data.ChangeDao
import app.dictionary.data.Ruswords
import app.dictionary.data.RuswordsDao
import app.dictionary.data.RusrefDao
import app.dictionary.data.WordDao
import database.DaoProvider
import java.text.Collator
import java.util.Locale

class SyncTaskImpl(
    private val db: DaoProvider,
    private val wordDao: WordDao,
    private val rusWordDao: RuswordsDao,
    private val rusRefDao: RusrefDao,
    private val changesDao: ChangeDao
    ) : SyncTask {
        /**
         * Expects the progress query to yield exactly one row.
         */
        override val lastChange: Change
            get() = changesDao.getChanges().executeAsOne()

        override fun run(changeInfo: Change, changes: List<DbNewChange>) {
            // Every table write and the closing progress record happen inside this one
            // db.transaction block.
            db.transaction {
                // changes must not be empty, since indexing [0] throws on an empty list; the first
                // id seeds the running maximum.
                var lastId: Int = changes[0].id
                for(change in changes) {
                    val id = change.id
                    val type = change.type
                    val name = change.name
                    val stress = change.stress
                    val kw = change.kw
                    val xml = change.xml
                    val cyrName = change.cyrName
                    val keysRaw = change.keysRaw
                    val keysNoStress = change.keysNoStress

                    // Tracks the largest id, not the last: ids 5, 3, 7 in that order leave lastId
                    // at 7.
                    if(lastId < id) lastId = id
                    println("NEXT ChangeInfo: id=" + id + " type=" + type + " name=$name kw=$kw")

                    // -- word table --
                    //
                    when(type) {
                        // Insert leaves an existing word untouched; the row is written only when
                        // no row with this name exists.
                        Insert -> {
                            if (!wordDao.exists(name).executeAsOne()) {
                                wordDao.insert(
                                    name = name,
                                    stress = stress,
                                    kw = kw,
                                    xml = xml
                                )
                            }
                        }
                        // Update calls insert with no existence check, so it writes the row
                        // whether or not the name is present.
                        Update -> {
                            wordDao.insert(
                                name = name,
                                stress = stress,
                                kw = kw,
                                xml = xml
                            )
                        }
                        // Remove deletes the word by name; types other than these three do nothing
                        // here.
                        Remove -> {
                            wordDao.delete(name)
                        }
                        else -> {}
                    }

                    // -- srb_rus table --
                    //
                    when (type) {
                        // Insert and Update both merge cyrName into the lookup row of each key,
                        // creating the row when it is missing.
                        Insert, Update -> run command@{
                            println("rusWordDao($type): $cyrName: keys.size = ${keysRaw.size}")
                            // keysRaw and keysNoStress are read at the same index, so keysNoStress
                            // must be at least as long; the raw key fills stress and the
                            // stress-free one is the row key.
                            for (i in keysRaw.indices) {
                                val key = keysRaw[i]
                                if (key.isBlank()) continue

                                val fk = cyrName

                                // The existence check chooses between a fresh row holding only
                                // cyrName and merging into the stored list.
                                val isExists = rusWordDao.exists(keysNoStress[i]).executeAsOne()
                                println("rusWordDao($type): $cyrName = ${keysNoStress[i]} isExists($isExists)")

                                // Если записи не существует - создаём её
                                if (!isExists) {

                                    rusWordDao.insert(keysNoStress[i], stress = key, srbname = fk)
                                    println("rusWordDao.insert: (key=${keysNoStress[i]}, c.name=$fk)")

                                } else { // Если запись существует - добавляем к существующей значение
                                    // A null result leaves wrd empty, so the merge falls back to
                                    // cyrName alone.
                                    val word = rusWordDao.getLookup(keysNoStress[i]).executeAsOneOrNull()
                                    println("rusWordDao.getRusWordWait(key=${keysNoStress[i]}) = $word")

                                    val wrd = word?.srbname ?: ""
                                    println("rusWordDao($type) key=${keysNoStress[i]}: oldSrbname before: $wrd")

                                    // значение по ключу к существующей записи
                                    val new_srbname: String =
                                        // если value не пусто, то преобразуем в список
                                        if (wrd.isNotEmpty()) {
                                            // список значения существующего ключа
                                            val keywords = wrd.split(";").toHashSet().toMutableList()

                                            // если значение нового ключа не содержится в списке существующего
                                            if (!keywords.contains(fk)) {
                                                // добавляем актуальное значение
                                                keywords.add(fk)
                                            }

                                            // Splitting on ';' and passing through a hash set
                                            // drops duplicates and loses order, so the list is
                                            // re-sorted with Serbian Cyrillic collation: stored
                                            // 'б;а;б' plus cyrName 'в' gives а, б, в.
                                            val collator = Collator.getInstance(
                                                Locale.forLanguageTag("sr-Cyrl-RS")
                                            )
                                            keywords.sortWith(
                                                { o1, o2 ->
                                                    collator.compare(
                                                        o1,
                                                        o2
                                                    )
                                                })

                                            // преобразуем список(сета) в строку с разделителем ; (и в конце не будет его)
                                            var s = ""

                                            // Joins with ';' between entries and none after the
                                            // last, so а, б, в becomes 'а;б;в'.
                                            for (i in keywords.indices) {
                                                s += keywords[i]
                                                if (i < keywords.size - 1) {
                                                    s += ";"
                                                }
                                            }
                                            s
                                        } else {
                                            // значение нового ключа
                                            fk
                                        }

                                    println("rusWordDao($type) key=${keysNoStress[i]}: new_srbname after: $new_srbname")

                                    // A blank result, such as an empty stored value with a blank
                                    // cyrName, is not written; otherwise the merged list is stored
                                    // through insert under the same key.
                                    if(new_srbname.isNotBlank()) rusWordDao.insert(
                                        keysNoStress[i],
                                        stress = key,
                                        srbname = new_srbname
                                    );

                                }
                            }
                        }

                        // Remove takes cyrName out of each key's stored list; rows that are
                        // missing or hold an empty list are left alone.
                        ChangeAction.Remove -> {
                            println("rusWordDao($type): $cyrName: keys = $keysRaw")

                            for(i in keysRaw.indices) {
                                val key = keysRaw[i]
                                if (key.isBlank()) continue

                                println("rusWordDao.getRusWordWait(key=${keysNoStress[i]})")
                                // A null row counts as an empty list, which skips all work for
                                // this key.
                                val word : Ruswords? = rusWordDao.getLookup(keysNoStress[i]).executeAsOneOrNull()
                                println("rusWordDao.getRusWordWait(key=${keysNoStress[i]}) = $word")

                                val wrd = word?.srbname ?: ""

                                println("rusWordDao before-before remove = $wrd")

                                if (wrd.isNotEmpty()) {
                                    var new_remove_wrds = ""
                                    // Keeps every entry that differs from cyrName, each followed
                                    // by ';'; unlike the merge path this neither removes
                                    // duplicates nor re-sorts, but every copy of cyrName goes.
                                    val wrds = wrd.split(";".toRegex()).toTypedArray()
                                    val size = wrds.size
                                    // проходимся по сплит массиву и отсеиваем текущее значение
                                    for (i in 0 until size) {
                                        if (wrds[i] != cyrName) {
                                            // пока что не отсеяное, добавляем
                                            new_remove_wrds += wrds[i] + ';'
                                        }
                                    }

                                    println("rusWordDao before remove = $new_remove_wrds")
                                    if (new_remove_wrds.isNotEmpty()) {
                                        // Every kept entry was appended with a trailing ';', so a
                                        // non-empty string always ends in one, which is cut off:
                                        // 'а;в;б' without 'в' gives 'а;б;' and then 'а;б'.
                                        val s = new_remove_wrds.substring(new_remove_wrds.length - 1)

                                        if (s == ";") {
                                            new_remove_wrds = new_remove_wrds.substring(0, new_remove_wrds.length - 1)
                                        }

                                        println("rusWordDao after remove = $new_remove_wrds")
                                    }

                                    // An empty result means every entry equalled cyrName, so the
                                    // row is deleted instead of rewritten.
                                    if (new_remove_wrds.isNotEmpty()) {
                                        rusWordDao.insert(keysNoStress[i], stress = key, srbname = new_remove_wrds)
                                    } else {
                                        rusWordDao.delete(keysNoStress[i])
                                        println("rusWordDao.delete: ${keysNoStress[i]}")
                                    }
                                }
                            }
                        }

                        // CreateViews writes a lookup row keyed by name, with kw passed as the
                        // third argument after stress.
                        CreateViews -> {
                            rusWordDao.insert(name, stress = stress, kw)
                        }

                        DropViews -> {
                            rusWordDao.delete(name)
                        }

                        else -> {

                        }
                    }

                    // -- rusword table --
                    //
                    when (type) {
                        // InsertRef adds a reference row only if findByKeyword reports no match on
                        // name, stress and xml, which fills the srbname column.
                        InsertRef -> {
                            if (!rusRefDao.findByKeyword(name = name, stress = stress, srbname = xml).executeAsOne()) {
                                rusRefDao.insert(name = name, stress = stress, srbname = xml, keyword = kw)
                            }
                        }
                        // UpdateRef calls update with name, stress and xml as srbname, with no
                        // existence check; kw is not passed.
                        UpdateRef -> {
                            rusRefDao.update(name = name, stress = stress, srbname = xml)
                        }
                        else -> {}
                    }
                }

                // Runs once after every change is applied, storing the highest id from the batch
                // with changeInfo.id.
                changesDao.insert(lastId, changeInfo.id)

                println("Записать ID последнего изменения: $lastId")
            }
        }
    }
