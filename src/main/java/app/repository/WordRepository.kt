/*
 * Builds dictionary results for Russian and Serbian lookups and records each successful lookup in
 * history. For a Russian word, the stored entity goes to rusWordFormatting together with two
 * data-source callbacks. For a Serbian word, the stored '#'-separated token string is parsed into
 * KeyParser tokens and walked twice: once to infer grammar into Word items with noun declensions,
 * and once to render the same tokens as HTML spans, paragraphs and reference links. Both word
 * lookups end the same way: the WordResult is checked against favourites, inserted into history,
 * and packed with the favourite flag and the new history id. Hint lookups convert between Latin
 * and Cyrillic script around the data-source call.
 */
package app.repository

import app.favourites.datasource.FavouritesDataSource
import app.formatting.RusWordColorHolder
import app.formatting.RusWordFormatting
import app.formatting.htmlHead
import app.grammar.TextUtils2.stripVariant
import app.grammar.Word
import app.model.WordPackItem
import app.settings.WordSettings
import app.text.KeyParser
import app.text.TextAppender
import app.transliteration.toCyrillic
import app.transliteration.toLatin
import app.repository.srbForm
import app.repository.srbForm as tokenHtml
import app.util.normalizeKeyword as cleanReference
import app.util2.CoreUtils.substringAt as mid
import datasource.history.HistoryDataSource
import settings.SettingsStore
import wordview.WordResult

/**
 * Holds no state beyond the injected sources, and every public method is suspend. Storage and
 * lookup go through wordDataSource, favouritesDataSource and historyDataSource. rusWordFormatting
 * renders Russian entries, and srbWordFormatting only supplies the colour provider for the Serbian
 * HTML head.
 */
class WordRepository(
    val wordDataSource: WordDataSource,
    private val favouritesDataSource: FavouritesDataSource,
    private val historyDataSource: HistoryDataSource,
    val preferencesDataSource: SettingsStore,
    private val srbWordFormatting: RusWordColorHolder,
    private val rusWordFormatting: RusWordFormatting,
) {

    /**
     * Returns null when the data source has no entity for the word. Otherwise the entity is
     * formatted with the data source's getWordRef and getSrbWord passed as callbacks, so the
     * formatter resolves references and Serbian words itself.
     */
    suspend fun getRusWord(word: String, wordSettings: WordSettings): WordPackItem? {
        val entity = wordDataSource.getRusWord(word) ?: return null

        val wordResult: WordResult = rusWordFormatting.transform(
            ruwords = entity,
            wordSettings = wordSettings,
            wordRefFunction = wordDataSource::getWordRef,
            srbWordFunction = wordDataSource::getSrbWord,
        )

        // The favourite check runs before the history insert, so the returned item carries both
        // the favourite flag and the id of the history row written by this lookup; each successful
        // call adds a history entry.
        val favor = wordResult.toFavor()
        val isFavourite = favouritesDataSource.isFavourite(favor)

        val history = wordResult.toHistory()
        val currentHistoryId = historyDataSource.insert(history)

        return wordResult.toPackItem(isFavourite, currentHistoryId)
    }

    /**
     * Input is normalised to Latin before querying, so Cyrillic and Latin typing give the same
     * hints. Results are converted to Cyrillic unless the stored isSerbianLatinEnabled preference
     * is set; getSrbWord instead takes its script choice from the WordSettings argument.
     */
    suspend fun getSrbHintWords(word: String): List<String> {

        val w = toLatin(word)

        val currentLocale = preferencesDataSource.isSerbianLatinEnabled

        val result = wordDataSource.getHintWords(w)

        val r = if (currentLocale) result else result.map { toCyrillic(it) }
        return r
    }

    /**
     * Passes the prefix straight through with no script conversion.
     */
    suspend fun getRusHintWords(word: String): List<String> = wordDataSource.getRusHintWords(word)

    /**
     * Returns null when no entry exists for the Latin form of the word. Otherwise the entry's xml
     * is split into tokens and passed through a grammar pass and then a rendering pass that builds
     * the HTML page; the result is recorded like getRusWord. words.xml must be non-null and yield
     * at least one token, because tokens[0] is read unconditionally in both passes.
     */
    suspend fun getSrbWord(word: String, wordSettings: WordSettings): WordPackItem? {

        val w = toLatin(word)

        val words = wordDataSource.getSrbWord(w) ?: return null

        // The colour provider is only used at the end, to build the HTML head.
        val colorProvider = srbWordFormatting.colorProvider

        // srbCyr sets the script of the alias here and selects the locale string used for every
        // Serbian token in the rendering pass.
        val srbCyr = !wordSettings.getSerbianLatin()
        val b0 = if (srbCyr) toCyrillic(words.name) else words.name

        // Splitting on '#' and dropping empty pieces means leading, trailing or doubled separators
        // produce no tokens. Each remaining piece becomes a KeyParser whose baseText, name, type,
        // layout and isVirtual values steer both passes.
        val tokens = buildList {
            for (sToken in words.xml!!.split("#").toTypedArray()) {
                if (sToken.length > 0) {
                    add(KeyParser(sToken))
                }
            }
        }

        // Text -> Words

        val wordItems = ArrayList<Word>()
        // features collects the grammar labels found after the current word and is cleared for
        // each section. l is the index of the current section marker (0 before any is found), and
        // b1 is that marker token.
        val features = ArrayList<String>()
        var l = 0
        var b1: KeyParser? = null

        // Each iteration handles one section: find the next marker, take the token just before it
        // as the word (b2), scan the tokens after the marker for labels, and append one Word. The
        // loop repeats while a marker was found.
        do {
            features.clear()

            // search next word
            val level = (b1?.baseText ?: "").romanToInt()
            var j = l
            do {
                b1 = tokens.slice(j + 1 until tokens.size).firstOrNull { isWord(it.baseText) }
                // When no further token qualifies, b1 stays null and the inner search ends.
                val found = b1 ?: break
                j = tokens.indexOf(found)
            } while (tokens[j - 1].baseText != tokens[0].baseText || found.baseText.romanToInt() != level + 1)

            // Three cases. If a marker was found, the word is the token before it. If there is no
            // marker and l > 0, every section is done and the outer loop stops. If there is no
            // marker on the first pass, the entry has no numbered sections, so the headword token
            // is used and the scan starts at token 1.
            val b2: KeyParser
            if (b1 != null) {
                l = tokens.indexOf(b1)
                b2 = tokens[l - 1]
            } else if (l > 0) {
                break
            } else {
                b2 = tokens[l]
            }

            // 1) Определяем тип слова
            // 1=noun; 2=verb; 3=adjective; 4=numeral; 5=preposition; 6=adverb; 7=undetermined
            val sHead = b2.baseText
            // The first guess uses only the head's ending: a head longer than two characters
            // ending in 'ти' or 'ћи' gives 2, anything else 7. So 'радити' gives 2 and 'кућа'
            // gives 7; the label scan below can still change it.
            var partOfSpeech: Int

            if (sHead.length > 2) {
                val sPart = mid(sHead.length - 2, 2, sHead)
                if (sPart == "ти" || sPart == "ћи")
                    partOfSpeech = 2
                else
                    partOfSpeech = 7
            } else {
                partOfSpeech = 7
            }
            var reflexive = false
            // A head longer than three characters whose last three characters trim to 'се' is a
            // reflexive verb, overriding the guess above. 'смејати се' ends in ' се', so it
            // becomes 2 with reflexive set.
            if (sHead.length > 3 && mid(sHead.length - 3, 3, sHead).trim() == "се") {
                partOfSpeech = 2
                reflexive = true
            }

            // 3) Получаем список рус.слов (грамматических признаков)
            val k: Int
            // k caps the label scan at tokens l+1 through l+9, or the end of the list. With 25
            // tokens and l = 3 it scans indices 4–12; with 8 tokens and l = 3 it scans 4–7.
            if (tokens.size >= l + 10) {
                k = l + 10
            } else {
                k = tokens.size
            }
            // fNonMutable and fOrdinal record the 'неизм' and 'порядк' labels. sCompoundPart
            // remembers a pending marker ('~', a gender letter or '-') whose meaning depends on
            // the token that follows it.
            var fNonMutable = false
            var sCompoundPart = ""
            var fOrdinal = false
            // The scan stops at the next isWord token, at a layout-2 token, or at 'см' or ':', so
            // labels beyond those points are never read. Commas, semicolons, 'х' and type-3 tokens
            // are skipped without ending the scan.
            for (b in tokens.slice(l + 1 until k)) {
                // conditions to finish search
                if (isWord(b.baseText) || b.layout == 2) break
                val s = b.baseText
                if (s == "см" || s == ":") break
                if (s == "," || s == ";" || s == "х" || b.type == 3) continue

                // Once a label has set partOfSpeech to 5, every later label in the window is
                // stored verbatim.
                if (partOfSpeech == 5) {
                    features.add(s)
                } else if (s == "-") {
                    if (partOfSpeech == 7 || partOfSpeech == 2) {
                        features.add(s)
                        partOfSpeech = 2
                    }
                } else if (mid(0, 1, s) == "-") {
                    features.add(s)
                    partOfSpeech = 2
                } else
                    when (s) {
                        "числит" -> partOfSpeech = 4
                        "(", ")" -> {}
                        "." -> {
                            // Gender letters are not stored when seen; the following '.' commits
                            // the pending one for a noun. Tokens 'м', '.' after an undetermined
                            // head make it a noun and add 'м' to features.
                            if (partOfSpeech == 1) {
                                if (sCompoundPart == "ж" || sCompoundPart == "м" || sCompoundPart == "с")
                                    features.add(sCompoundPart)
                                sCompoundPart = ""
                            }
                        }
                        "~" -> sCompoundPart = s

                        "а", "е", "и", "о" -> if (sCompoundPart == "~") {
                            // '~' followed by a separate vowel token is merged into one ending, so
                            // '~', 'а' adds '~а' and sets 3. Without a preceding '~', the vowel is
                            // ignored.
                            features.add("~" + s)
                            partOfSpeech = 3
                            sCompoundPart = ""
                        }

                        "м", "ж", "с" -> {
                            // A gender letter turns an undetermined word into a noun unless that
                            // letter is already in features without 'мн'. For a word that is
                            // already a noun, it only replaces the pending gender.
                            if (partOfSpeech == 7) {
                                if (!features.contains(s) || features.contains("мн")) {
                                    partOfSpeech = 1
                                    sCompoundPart = s
                                }
                            } else if (partOfSpeech == 1) {
                                sCompoundPart = s
                            }
                        }
                        "~а", "~е", "~и", "~о", "~на", "~ни", "~но" -> {
                            features.add(s)
                            partOfSpeech = 3
                        }
                        "прил" -> partOfSpeech = 3
                        "предлог" -> {
                            features.add(s)
                            partOfSpeech = 5
                        }
                        "нареч" -> partOfSpeech = 6
                        "неизм" -> fNonMutable = true
                        "порядк" -> if (partOfSpeech == 4) fOrdinal = true
                        else ->
                            // Possible word
                            if (sHead != s) {
                                // Any other label that differs from the head is kept, and is later
                                // read as a form according to the final part of speech.
                                features.add(s)
                            }
                    }
            }

            // Writes the labels to standard output; this does not affect the result.
            for (i in features) print(i)

            // An undetermined head with at least two labels that either share its first two
            // letters or begin with '~' is taken as 3. Head 'нов' with labels 'нова' and 'ново'
            // counts 2 and becomes 3.
            if (partOfSpeech == 7 && sHead.length > 2) {
                var iCount = 0
                features.forEach {
                    if (mid(0, 2, sHead) == mid(0, 2, it) || mid(0, 1, it) == "~")
                        iCount += 1
                }
                if (iCount >= 2)
                    partOfSpeech = 3
            }

            // These slots are filled from features according to the part of speech. Adjectives and
            // numerals reuse infinitive, pastForm and participle as masculine, feminine and
            // neuter, and the labels for code 5 are collected in numeral.
            var plural = false
            var gender = ""
            var pluralForm = ""
            var pluralGender = ""
            var genitiveForm = ""
            var fPrep = ""
            var infinitive = ""
            var pastForm = ""
            var participle = ""
            var numeral = ""

            if (features.isNotEmpty()) {

                for (i1 in 0..features.size - 1) {
                    when (partOfSpeech) {
                        // The first gender seen before 'мн' becomes the gender, and any gender
                        // after 'мн' becomes the plural gender. Other labels after 'мн' become the
                        // plural form, with the last one winning. Other labels before any gender
                        // become the genitive, with '~' replaced by the stripped stem. So labels
                        // '~а', 'ж' give genitive '<stem>а' and gender 'ж'.
                        1 -> {
                            val s = features[i1]
                            if (s == "м" || s == "ж" || s == "с") {
                                if (!plural) {
                                    if (gender.isEmpty()) gender = s
                                } else {
                                    pluralGender = s
                                }
                            } else if (s == "мн") {
                                plural = true
                            } else if (plural) {
                                pluralForm = s
                            } else if (gender.isEmpty() && !plural) {
                                genitiveForm = s.replace("~", stripVariant(b2))
                            }
                        }

                        // Only the first verb form is kept, because fPrep is checked before every
                        // label. A bare '-' is merged into the label after it, so '-', 'ем' is
                        // handled as '-ем'.
                        2 -> {
                            if (fPrep.isEmpty()) {
                                if (features[i1] == "-") {
                                    sCompoundPart = "-"
                                } else {
                                    if (sCompoundPart == "-") {
                                        features[i1] = "-" + features[i1]
                                        sCompoundPart = ""
                                    }
                                    // A label starting with '-' is joined to the head in three
                                    // steps. The head drops a trailing 'се' (when its last two
                                    // characters are 'се'), then its last two characters, and is
                                    // then cut before the last occurrence of the label's first
                                    // letter after the '-'. 'читати' with '-ам' becomes 'чита', is
                                    // cut at its last 'а' to 'чит', and gives 'читам'. 'писати'
                                    // with '-шем' finds no 'ш' and keeps '-шем' unchanged.
                                    if (mid(0, 1, features[i1]) == "-") {
                                        val xChar = mid(1, 1, features[i1])

                                        val fCyr = mid(sHead.length - 2, 2, sHead) == "се"

                                        var fParser = if (fCyr) mid(0, sHead.length - 2, sHead).trim() else sHead

                                        fParser = mid(0, fParser.length - 2, fParser).trim()

                                        val n = fParser.lastIndexOf(xChar)

                                        if (n > -1) {
                                            fParser = mid(0, n, fParser)
                                        } else {
                                            fParser = ""
                                        }

                                        fPrep =
                                            if (fParser.isEmpty())
                                                features[i1]
                                            else
                                                fParser + mid(
                                                    1,
                                                    features[i1].length - 1,
                                                    features[i1]
                                                )
                                    } else {
                                        // A label without a leading '-' is taken as the whole
                                        // form.
                                        fPrep = features[i1]
                                    }
                                }
                            }
                        }

                        // Labels fill the masculine, feminine and neuter slots in order. Ending
                        // labels such as '~о' append the ending to the stripped stem. The
                        // exception is '~а' or '~на' as the first ending: it puts the head itself
                        // in the masculine slot and also fills the next slot. So labels '~а', '~о'
                        // give head, '<stem>а', '<stem>о'.
                        3, 4 -> {
                            val s = features[i1]
                            if (s == "~и" || s == "~а" || s == "~о" || s == "~е" || s == "~ни" || s == "~на" || s == "~но") {
                                if (infinitive.isEmpty() && (s == "~а" || s == "~на")) infinitive = sHead

                                if (infinitive.isEmpty())
                                    infinitive =
                                        stripVariant(b2) + s.replace("~", "")
                                else if (pastForm.isEmpty())
                                    pastForm = stripVariant(b2) + s.replace("~", "")
                                else if (participle.isEmpty())
                                    participle = stripVariant(b2) + s.replace("~", "")
                            } else {
                                // Full labels have '~' replaced by the stripped stem and fill the
                                // first empty slot.
                                if (infinitive.isEmpty())
                                    infinitive = s.replace("~", stripVariant(b2))
                                else if (pastForm.isEmpty())
                                    pastForm = s.replace("~", stripVariant(b2))
                                else if (participle.isEmpty()) participle =
                                    s.replace("~", stripVariant(b2))
                            }
                        }

                        // Code-5 labels are joined with trailing spaces into numeral; the code-5
                        // branch below trims that and stores it as the preposition text.
                        5 -> numeral = numeral + features[i1] + " "
                    }
                }
            }

            // Exactly one Word is appended per section. It is built on the section's word token
            // and given the sub-object that matches the final code.
            when (partOfSpeech) {

                1 -> {
                    // noun
                    val word = Word(b2)
                    word.type = partOfSpeech

                    word.noun = Word.Noun()
                    val n = word.noun
                    n?.genitiveForm = genitiveForm
                    n?.nominative = gender
                    n?.pluralGender = pluralGender
                    n?.pluralForm = pluralForm

                    // A noun marked 'мн' with no plural form is plural-only, which later excludes
                    // it from declension.
                    if (plural && pluralForm.isEmpty())
                        n?.onlyPlural = true

                    wordItems.add(word)
                }
                2 -> {
                    // verb
                    val word = Word(b2)
                    word.type = partOfSpeech

                    word.verb = Word.Verb()
                    val v = word.verb

                    // The verb keeps the first derived form and the reflexive flag taken from the
                    // head ending.
                    v?.infinitive = fPrep
                    v?.returnable = reflexive

                    wordItems.add(word)
                }
                3 -> {
                    // adjective
                    val word = Word(b2)
                    word.type = partOfSpeech

                    val adj = Word.Adjective()
                    word.adjective = adj

                    // An 'неизм' label marks the adjective non-mutable and leaves its three forms
                    // unset.
                    if (fNonMutable) {
                        adj.nonmutable = true
                    } else {
                        adj.masculineForm = infinitive
                        word.adjective?.feminineForm = pastForm
                        word.adjective?.neuterForm = participle
                    }
                    wordItems.add(word)
                }

                4 -> {
                    // numeral
                    val word = Word(b2)
                    word.type = partOfSpeech

                    val adj = Word.Numeral()
                    word.numeral = adj

                    // Numerals use the same three slots as adjectives. The ordinal flag is set
                    // only when 'порядк' appears after 'числит' has set code 4.
                    adj.ordinal = fOrdinal
                    adj.masculineForm = infinitive
                    word.numeral?.feminineForm = pastForm
                    word.numeral?.neuterForm = participle

                    wordItems.add(word)
                }

                5 -> {
                    // preposition
                    val word = Word(b2)
                    word.type = partOfSpeech

                    word.preposition = Word.Preposition()
                    val n = word.preposition

                    n?.text = numeral.trim()
                    wordItems.add(word)
                }

                6 -> {
                    // adverb
                    val word = Word(b2)
                    word.type = partOfSpeech

                    word.adverb = Word.Adverb()
                    wordItems.add(word)
                }

                // Undetermined words are kept with no grammatical sub-object.
                7 -> {
                    val word = Word(b2)
                    word.type = partOfSpeech

                    wordItems.add(word)
                }
            }

        } while (b1 != null)

        // Writes a marker and, below, each item to standard output; none of this reaches the HTML.
        print(" partOf ")

        // Gives every noun that is not plural-only a declension. A final а, о, е, и or у is split
        // off the base text as s1, and the endings depend on gender and that vowel. 'жена' (ж)
        // gets stem 'жен', s1 'а' and endings е, и, е, и. Masculine nouns in а get е, и, о, и, and
        // masculine nouns in a consonant, е or о get а, у, е, у. Any other combination gets no
        // declension.
        wordItems.forEach {
            val s = it.source.name.replace("||", "") + " "
            val noun = it.noun
            if (it.type == 1/*noun*/ && noun != null && !noun.onlyPlural) {
                var stem = it.source.baseText
                var s1 = mid(stem.length - 1, 1, stem)
                if (s1 != "а" && s1 != "о" && s1 != "е" && s1 != "и" && s1 != "у")
                    s1 = ""
                if (s1 != "")
                    stem = mid(0, stem.length - 1, stem)

                when (noun.nominative) {
                    "ж" -> {
                        noun.declension = Word.Declension(
                            stem,
                            s1,
                            "е",
                            "и",
                            "е",
                            "и"
                        )
                    }
                    "м" -> when (s1) {
                        "а" -> noun.declension = Word.Declension(
                            stem,
                            s1,
                            "е",
                            "и",
                            "о",
                            "и"
                        )
                        "", "е", "о" -> {
                            noun.declension = Word.Declension(
                                stem,
                                s1,
                                "а",
                                "у",
                                "е",
                                "у"
                            )
                            // Masculine stems ending in 'ц' switch the instrumental to 'ем',
                            // except the stem 'зец'. For example, 'отац' (s1 empty) gets 'ем'.
                            if (mid(stem.length - 1, 1, stem) == "ц" && stem != "зец")
                                noun.declension!!.instrumental = "ем"
                        }
                    }
                }
            }

            print(s + " ")
            if (it.type == 1/*noun*/) {
                print(it.noun?.declension)
            }
        }

        // Tokens -> HTML

        val locale = if (srbCyr) "SERBIAN_CYR" else "SERBIAN_LAT"

        // Both stress settings map 1 to sign marks, 2 to colour, and any other value to none.
        val stressFormat = when (wordSettings.getRusStress()) {
            1 -> "STRESS_SIGN"
            2 -> "STRESS_COLOR"
            else -> "STRESS_NONE"
        }

        // stressFormat renders the Russian tokens, rusStress the Serbian ones.
        val rusStress = when (wordSettings.getSrbStress()) {
            1 -> "STRESS_SIGN"
            2 -> "STRESS_COLOR"
            else -> "STRESS_NONE"
        }

        // Rendering state works as follows. fEol is true at the start of a line, and fPara while a
        // P1 paragraph is open. fCloseParenth is true inside '(' and fSquare inside '['. fRomaji
        // is set when a '(' opens mid-line, so its contents are styled RusComment. k counts
        // rendered tokens so that only the first is written as the headword.
        val text = StringBuilder()
        // headText and bToken are the entry's first token. Marker handling compares tokens against
        // it, and the '~' and 'се' cases render it again.
        val headText = tokens[0].baseText
        val bToken = tokens[0]
        val appender = TextAppender()

        val g = tokens.size
        var fSeeAlso = false
        var fEol = true
        var closing = false
        var fPara = false
        var k = 0
        var fSe = false
        var fCloseParenth = false
        var fSquare = false
        var fRomaji = false
        var cssClass = "SrbWord"
        var prevToken: KeyParser? = null
        var prevPrevToken: KeyParser? = null
        // strRef gathers the text of consecutive virtual tokens that form one link. strAlias
        // receives the first Serbian token after a 'см' or 'ср' label.
        var strRef = ""
        var strAlias = ""

        // b3 and b1 look one and two tokens ahead and are null near the end; b1 here shadows the
        // marker variable of the grammar pass.
        for (j in 0 until g) {
            val b2 = tokens[j]
            val b3 = if (j < tokens.size - 1) tokens[j + 1] else null // next
            val b1 = if (j < tokens.size - 2) tokens[j + 2] else null // after next

            // '@' is a line break. Outside the entry headed 'у', it closes an open paragraph,
            // emits a newline and resets the line-start flags. It never counts in k and never
            // becomes prevToken.
            if (b2.baseText == "@") {
                if (headText != "у") {
                    if (fPara) {
                        appender.appendPlain(text, "", "<BR>")
                        text.append("</P>")
                        fPara = false
                    }
                    text.append("\n")
                    fEol = true
                    closing = false
                }
            } else {
                val s = b2.baseText

                // The l13 label lets a branch finish a token early while still running the
                // bookkeeping at the end of the else block: cssClass, k and the previous-token
                // fields.
                run l13@{
                    // The first non-'@' token is always rendered as the headword in the Serbian
                    // stress format.
                    if (k == 0) {
                        text.append("<SPAN CLASS=\"SrbWord\">")
                        appender.appendWord(text, tokenHtml(b2, locale, rusStress), transliterate(s, locale))
                        text.append("</SPAN>")
                    } else if (s != "см" && s != "ср") {
                        if (isWord(s)) {
                            run l14@{
                                // A marker 'I' at line start is indented by two spaces and written
                                // inline.
                                if (fEol && s == "I") {
                                    appender.appendWord(text, " ", " ")
                                    appender.appendWord(text, " ", " ")
                                    text.append("<SPAN CLASS=\"WordPart\">")
                                    appender.appendWord(text, s, s)
                                    text.append("</SPAN>")
                                } else {
                                    run l15@{
                                        // Outside parentheses, a marker right after the head moves
                                        // that head onto its own line. The previous token counts
                                        // as the head if it matches ignoring case or differs only
                                        // by a trailing '!' or '?'. Everything from the last
                                        // '<SPAN' is deleted, the paragraph is closed or breaks
                                        // are added, and head and marker are written again. With
                                        // head 'да' and tokens 'да!', 'II', the trailing-'!' case
                                        // applies.
                                        if (!fCloseParenth) {
                                            val prev = prevToken!!
                                            val sFixed = prev.baseText
                                            if (!sFixed.equals(headText, true)) {
                                                val sPart = sFixed.lowercase()
                                                val sLower = headText.lowercase()
                                                if (sPart != sLower + "!" && sPart + "!" != sLower &&
                                                    sPart != sLower + "?" && sPart + "?" != sLower
                                                ) return@l15
                                            }

                                            text.delete(text.lastIndexOf("<SPAN"), text.length)
                                            if (fPara) {
                                                appender.appendPlain(text, "", "<BR>")
                                                text.append("</P>")
                                                fPara = false
                                            } else {
                                                // Tests whether the text already ends in '<BR>' to
                                                // decide between one and two break calls; the text
                                                // must hold at least four characters here.
                                                val tail = text.toString().substring(text.length - 4)
                                                if (tail != "<BR>") appender.appendPlain(text, "<BR>", "")
                                                appender.appendPlain(text, "<BR>", "")
                                            }

                                            text.append("<SPAN CLASS=\"SrbWord\">")
                                            appender.appendWord(text, tokenHtml(prev, locale, rusStress), transliterate(sFixed, locale))
                                            text.append("</SPAN>")
                                            appender.appendPlain(text, " ", " ")
                                            appender.appendPlain(text, " ", " ")
                                            text.append("<SPAN CLASS=\"WordPart\">")
                                            appender.appendWord(text, s, s)
                                            text.append("</SPAN>")
                                            closing = false
                                            fEol = true
                                            return@l14
                                        }
                                    }

                                    // Otherwise, a marker that follows head and 'се' gets the same
                                    // fresh-line treatment, with head and 'се' written together in
                                    // one SrbWord span.
                                    val prevPrev = prevPrevToken!!
                                    val sFixed = prevPrev.baseText
                                    if (sFixed == headText) {
                                        val prev = prevToken!!
                                        val sNext = prev.baseText
                                        if (sNext == "се") {
                                            text.delete(text.lastIndexOf("<SPAN"), text.length)
                                            if (fPara) {
                                                appender.appendPlain(text, "", "<BR>")
                                                text.append("</P>")
                                                fPara = false
                                            } else {
                                                val tail = text.toString().substring(text.length - 4)
                                                if (tail != "<BR>") appender.appendPlain(text, "<BR>", "")
                                                appender.appendPlain(text, "<BR>", "")
                                            }

                                            text.append("<SPAN CLASS=\"SrbWord\">")
                                            appender.appendPlain(text, tokenHtml(prevPrev, locale, rusStress), transliterate(sFixed, locale))
                                            appender.appendPlain(text, tokenHtml(prev, locale, rusStress), transliterate(sNext, locale))
                                            text.append("</SPAN>")
                                            appender.appendPlain(text, " ", " ")
                                            appender.appendPlain(text, " ", " ")
                                            text.append("<SPAN CLASS=\"WordPart\">")
                                            appender.appendPlain(text, s, s)
                                            text.append("</SPAN>")
                                            if (fPara) {
                                                appender.appendPlain(text, "", "<BR>")
                                                text.append("</P>")
                                                fPara = false
                                            }
                                            closing = false
                                            fEol = true
                                            return@l14
                                        }
                                    }

                                    // Any other marker is written inline after a space.
                                    appender.appendPlain(text, " ", " ")
                                    text.append("<SPAN CLASS=\"WordPart\">")
                                    appender.appendWord(text, s, s)
                                    text.append("</SPAN>")
                                }
                            }
                        } else {
                            // Only a 'се' right after '~' is handled here, and only until fSe is
                            // set. If the headword itself ends in 'се', the last span is replaced
                            // by the headword as SrbMemo when at line start; otherwise nothing is
                            // written. If the headword does not end in 'се' and the next token's
                            // layout is not 3, the last span is replaced by headword plus 'се' on
                            // a fresh line, and fSe is set. If the next token's layout is 3, 'се'
                            // is appended as SrbMemo.
                            if (s == "се") {
                                val prev = prevToken!!
                                if (prev.baseText == "~" && !fSe) {
                                    if (bToken.name.length >= 3) {
                                        val name = bToken.name
                                        if (mid(name.length - 3, 3, name).trim { it <= ' ' } == "се") {
                                            if (fEol) {
                                                text.delete(text.lastIndexOf("<SPAN"), text.length)
                                                appender.appendPlain(text, "<BR>", "")
                                                text.append("<SPAN CLASS=\"SrbMemo\">")
                                                appender.appendWord(text, tokenHtml(bToken, locale, rusStress), transliterate(bToken.baseText, locale))
                                                text.append("</SPAN>")
                                                fEol = false
                                            }
                                            return@l13
                                        }
                                    }

                                    val next = j + 1
                                    if (next < tokens.size && tokens[next].layout != 3) {
                                        text.delete(text.lastIndexOf("<SPAN"), text.length)
                                        if (fPara) {
                                            appender.appendPlain(text, "", "<BR>")
                                            text.append("</P>")
                                            fPara = false
                                        } else {
                                            val tail = text.toString().substring(text.length - 4)
                                            if (tail != "<BR>") appender.appendPlain(text, "<BR>", "")
                                            appender.appendPlain(text, "<BR>", "")
                                        }
                                        text.append("<SPAN CLASS=\"SrbWord\">")
                                        appender.appendWord(text, tokenHtml(bToken, locale, rusStress), transliterate(bToken.baseText, locale))
                                        text.append("</SPAN>")
                                        appender.appendPlain(text, " ", " ")
                                        text.append("<SPAN CLASS=\"SrbWord\">")
                                        appender.appendWord(text, transliterate(s, locale), transliterate(s, locale))
                                        text.append("</SPAN>")
                                        fEol = true
                                        closing = false
                                        fSe = true
                                    } else {
                                        appender.appendPlain(text, " ", " ")
                                        text.append("<SPAN CLASS=\"SrbMemo\">")
                                        appender.appendWord(text, transliterate(s, locale), transliterate(s, locale))
                                        text.append("</SPAN>")
                                    }
                                    return@l13
                                }
                            }

                            val type = b2.type
                            // Operator tokens (type 4); '(', '~', '-' and '[' get a leading space.
                            if (type == 4/*OP*/) {
                                if (s == "(" || s == "~" || s == "-" || s == "[")
                                    appender.appendPlain(text, " ", " ")

                                // '(' always enters parentheses. When it opens mid-line on a token
                                // whose layout is not 3, it also switches on comment styling until
                                // ')'.
                                if (s == "(") {
                                    if (!fEol && b2.layout != 3) {
                                        fCloseParenth = true
                                        fRomaji = true
                                    } else {
                                        fCloseParenth = true
                                    }
                                }

                                if (s == "[") {
                                    fSquare = true
                                }

                                run l17@{
                                    // In comment mode every operator is RusComment. Otherwise '~'
                                    // repeats the headword, and ':' at line start outside
                                    // parentheses starts a new line. '(', a final '.' and a '.'
                                    // after a marker token are RusMemo. ')' is Digit when it
                                    // closes a number outside parentheses, as in '1)'. Everything
                                    // else takes the CSS class of the preceding text.
                                    if (!fRomaji && !fSquare) {
                                        if (s == "~") {
                                            if (fEol) {
                                                text.append("<SPAN CLASS=\"SrbWord\">")
                                            } else {
                                                text.append("<SPAN CLASS=\"SrbMemo\">")
                                            }
                                            appender.appendWord(text, transliterate(bToken.baseText, locale), transliterate(bToken.baseText, locale))
                                            text.append("</SPAN>")
                                        } else if (s == ":") {
                                            if (fEol && !fCloseParenth) {
                                                appender.appendPlain(text, "<BR>", "")
                                                text.append("<SPAN CLASS=\"SrbMemo\">")
                                                appender.appendWord(text, b2.baseText, b2.baseText)
                                                text.append("</SPAN>")
                                                fEol = false
                                            } else {
                                                text.append("<SPAN CLASS=\"")
                                                text.append(cssClass)
                                                text.append("\">")
                                                appender.appendWord(text, b2.baseText, b2.baseText)
                                                text.append("</SPAN>")
                                            }
                                        } else if (s == "(") {
                                            text.append("<SPAN CLASS=\"RusMemo\">")
                                            appender.appendWord(text, b2.baseText, b2.baseText)
                                            text.append("</SPAN>")
                                        } else if (b2.baseText != ")") {
                                            if (b2.baseText == "." && j == tokens.size - 1) {
                                                text.append("<SPAN CLASS=\"RusMemo\">")
                                                appender.appendWord(text, b2.baseText, b2.baseText)
                                                text.append("</SPAN>")
                                            } else {
                                                if (b2.baseText == ".") {
                                                    val prev = prevToken!!
                                                    if (isWord(prev.baseText)) {
                                                        text.append("<SPAN CLASS=\"RusMemo\">")
                                                        appender.appendWord(text, b2.baseText, b2.baseText)
                                                        text.append("</SPAN>")
                                                        return@l17
                                                    }
                                                }
                                                text.append("<SPAN CLASS=\"")
                                                text.append(cssClass)
                                                text.append("\">")
                                                appender.appendWord(text, b2.baseText, b2.baseText)
                                                text.append("</SPAN>")
                                            }
                                        } else {
                                            if ((prevToken?.type ?: 0) == 3 && !fCloseParenth) {
                                                text.append("<SPAN CLASS=\"Digit\">")
                                            } else {
                                                text.append("<SPAN CLASS=\"RusMemo\">")
                                            }
                                            appender.appendWord(text, b2.baseText, b2.baseText)
                                            text.append("</SPAN>")
                                        }
                                    } else {
                                        text.append("<SPAN CLASS=\"RusComment\">")
                                        appender.appendWord(text, s, s)
                                        text.append("</SPAN>")
                                    }
                                }

                                // ')' always leaves parentheses, but fRomaji is cleared only when
                                // fEol is false.
                                if (s == ")") {
                                    if (!fEol) fRomaji = false
                                    fCloseParenth = false
                                    closing = false
                                }
                                if (s == "]") {
                                    fSquare = false
                                }
                                // A virtual operator is added to the pending link text. When the
                                // next token is not virtual, the link is closed: the '@R@'
                                // placeholder written when it opened becomes an anchor to '@@'
                                // plus the encoded text, then '</A>' is appended.
                                if (b2.isVirtual) {
                                    strRef = strRef + b2.baseText
                                    if (b3 == null || !b3.isVirtual) {
                                        if (!strRef.isBlank()) {
                                            val lastIndexOf = text.lastIndexOf("@R@")
                                            text.replace(lastIndexOf, lastIndexOf + 3, "<A HREF=\"@@" + encodeRef(strRef) + "\" CLASS=\"RusRef\">")
                                            strRef = ""
                                        }
                                        text.append("</A>")
                                    }
                                }
                            } else if (type != 2 && type != 5) {
                                // The first digit on a line adds a <BR>, unless inside parentheses
                                // or after a 'см'/'ср' label on that line. Virtual digits join the
                                // link text with a space. A digit followed by ')' outside
                                // parentheses opens a P1 paragraph. So does a digit followed by
                                // '.' when more tokens follow and the previous token's layout is
                                // not 3. For example, '2', '.' mid-entry starts a paragraph, while
                                // a digit before a final '.' stays inline.
                                if (type == 3) {          // digit
                                    if (fEol && !fCloseParenth && !closing) {
                                        appender.appendPlain(text, "<BR>", "")
                                        fEol = false
                                    }
                                    if (b2.isVirtual) {
                                        appender.appendPlain(text, " ", " ")
                                        text.append("<SPAN CLASS=\"RusWord\">")
                                        appender.appendWord(text, rusForm(b2, stressFormat), s)
                                        text.append("</SPAN>")
                                        strRef = "$strRef $s"
                                    } else if (b3 == null || b3.baseText != ")" || fCloseParenth) {
                                        if (b3 != null && b3.baseText == "." && b1 == null) {
                                            appender.appendPlain(text, " ", " ")
                                            text.append("<SPAN CLASS=\"Digit\">")
                                            appender.appendWord(text, b2.baseText, b2.baseText)
                                            text.append("</SPAN>")
                                        } else {
                                            if (b3 != null && b3.baseText == ".") {
                                                val prev = prevToken!!
                                                if (prev.layout != 3) {
                                                    if (fPara) {
                                                        appender.appendPlain(text, "", "<BR>")
                                                        text.append("</P>")
                                                    } else {
                                                        appender.appendPlain(text, "", "<BR>")
                                                    }
                                                    text.append("<P CLASS=\"P1\"><SPAN CLASS=\"Digit\">")
                                                    appender.appendWord(text, b2.baseText, b2.baseText)
                                                    text.append("</SPAN>")
                                                    fPara = true
                                                    return@l13
                                                }
                                            }
                                            appender.appendPlain(text, " ", " ")
                                            text.append("<SPAN CLASS=\"Digit\">")
                                            appender.appendWord(text, s, s)
                                            text.append("</SPAN>")
                                        }
                                    } else {
                                        if (fPara) {
                                            appender.appendPlain(text, "", "<BR>")
                                            text.append("</P>")
                                        } else {
                                            appender.appendPlain(text, "", "<BR>")
                                        }
                                        text.append("<P CLASS=\"P1\"><SPAN CLASS=\"Digit\">")
                                        appender.appendWord(text, b2.baseText, b2.baseText)
                                        text.append("</SPAN>")
                                        fPara = true
                                    }
                                } else if (type != 6) {
                                    appender.appendPlain(text, " ", " ")
                                    text.append("<SPAN CLASS=\"RusMemo\">")
                                    appender.appendWord(text, s, s)
                                    text.append("</SPAN>")
                                } else {          // sign
                                    if (fEol && !fCloseParenth) {
                                        appender.appendPlain(text, "<BR>", "")
                                        fEol = false
                                    }
                                    if (s != "◊") {
                                        appender.appendPlain(text, " ", " ")
                                        text.append("<SPAN CLASS=\"Spec\">")
                                        appender.appendWord(text, s, s)
                                        text.append("</SPAN>")
                                    } else {
                                        if (fPara) {
                                            appender.appendPlain(text, "", "<BR>")
                                            text.append("</P>")
                                        } else {
                                            appender.appendPlain(text, "", "<BR>")
                                        }
                                        text.append("<P CLASS=\"P1\"><SPAN CLASS=\"RusMemo\">")
                                        appender.appendWord(text, s, s)
                                        text.append("</SPAN>")
                                        fPara = true
                                    }
                                }
                            } else {
                                // Types 2 and 5 are split by layout. A space is written first
                                // unless the previous token is '(' or a type-5 token ending in
                                // '-'.
                                val prev = prevToken!!
                                val sPrev = prev.baseText
                                if (sPrev != "(" && (prev.type != 5 || mid(sPrev.length - 1, 1, sPrev) != "-"))
                                    appender.appendPlain(text, " ", " ")

                                val layout = b2.layout
                                // Layout-3 tokens use the Serbian form: SrbWord at line start,
                                // SrbMemo otherwise. A mid-line '~' shows the stripped headword
                                // cut before any '||'. After a 'см'/'ср' label, the first such
                                // token is saved as strAlias.
                                if (layout == 3) {
                                    if (fEol) {
                                        text.append("<SPAN CLASS=\"SrbWord\">")
                                        appender.appendWord(text, srbForm(b2, locale, rusStress), transliterate(s, locale))
                                        if (fSeeAlso && strAlias.isBlank()) {
                                            fSeeAlso = false
                                            strAlias = s
                                        }
                                        text.append("</SPAN>")
                                    } else {
                                        text.append("<SPAN CLASS=\"SrbMemo\">")
                                        if (s == "~") {
                                            var sPart = stripVariant(bToken)
                                            var i = sPart.indexOf("||", 0)
                                            if (i > -1) {
                                                sPart = sPart.substring(0, i)
                                            }
                                            val sHtml = transliterate(sPart, locale)

                                            var sFixed = stripVariant(bToken)
                                            i = sFixed.indexOf("||", 0)
                                            if (i > -1) {
                                                sFixed = sFixed.substring(0, i)
                                            }
                                            appender.appendWord(text, sHtml, transliterate(sFixed, locale))
                                        } else {
                                            appender.appendWord(text, srbForm(b2, locale, rusStress), transliterate(s, locale))
                                            if (fSeeAlso && strAlias.isBlank()) {
                                                fSeeAlso = false
                                                strAlias = s
                                            }
                                        }
                                        text.append("</SPAN>")
                                    }
                                } else if (layout == 2) {
                                    if (fEol && !fCloseParenth) {
                                        appender.appendPlain(text, "<BR>", "")
                                        fEol = false
                                    }
                                    // Virtual layout-2 tokens build links. With no link pending
                                    // and a virtual next token, a '@R@' placeholder is written and
                                    // strRef starts. With no link pending and a non-virtual next
                                    // token, the anchor opens at once for this token alone. A
                                    // pending link appends the token, with a space unless strRef
                                    // ends in '-' or '...'. For example, virtual 'добрый', 'день'
                                    // give one anchor for 'добрый день'.
                                    if (b2.isVirtual) {
                                        if (strRef.isBlank()) {
                                            if (b3 != null && b3.isVirtual) {
                                                text.append("@R@")
                                                strRef = s
                                            } else {
                                                text.append("<A HREF=\"@@" + encodeRef(s) + "\" CLASS=\"RusRef\">")
                                            }
                                        } else {
                                            if (strRef.last() != '-' &&
                                                (strRef.length < 3 || strRef.substring(strRef.length - 3) != "...")
                                            )
                                                strRef += " "
                                            strRef = "$strRef$s"
                                        }
                                        appender.appendWord(text, rusForm(b2, stressFormat), s)
                                        if (b3 == null || !b3.isVirtual) {
                                            if (!strRef.isBlank()) {
                                                val lastIndexOf = text.lastIndexOf("@R@")
                                                text.replace(lastIndexOf, lastIndexOf + 3, "<A HREF=\"@@" + encodeRef(strRef) + "\" CLASS=\"RusRef\">")
                                                strRef = ""
                                            }
                                            text.append("</A>")
                                        }
                                    } else {
                                        // Non-virtual text is RusMemo, or RusComment inside a
                                        // mid-line parenthesis or square brackets.
                                        if (!fRomaji && !fSquare) {
                                            text.append("<SPAN CLASS=\"RusMemo\">")
                                            appender.appendWord(text, rusForm(b2, stressFormat), s)
                                            text.append("</SPAN>")
                                        } else {
                                            text.append("<SPAN CLASS=\"RusComment\">")
                                            appender.appendWord(text, rusForm(b2, stressFormat), s)
                                            text.append("</SPAN>")
                                        }
                                    }
                                } else if (layout == 1) {
                                    // At line start outside parentheses, layout-1 labels start a
                                    // new line, except gender letters and 'х'. Virtual ones join
                                    // the link text with no space. A letter 'а'–'г' directly
                                    // followed by ')' outside parentheses starts a new line. Other
                                    // labels are RusMemo, with an extra leading space when the
                                    // preceding text's class is SrbMemo.
                                    if (fEol && !fCloseParenth) {
                                        if ((s != "м") && (s != "ж") && (s != "с") && (b2.baseText != "х")) {
                                            appender.appendPlain(text, "<BR>", "")
                                            fEol = false
                                        }
                                    }
                                    if (b2.isVirtual) {
                                        text.append("<SPAN CLASS=\"RusWord\">")
                                        appender.appendWord(text, rusForm(b2, stressFormat), s)
                                        text.append("</SPAN>")
                                        strRef = "$strRef$s"
                                    } else if (!fRomaji && !fSquare) {
                                        if ((s != "а" && b2.baseText != "б" && b2.baseText != "в" && b2.baseText != "г") ||
                                            b3 == null || b3.baseText != ")" || fCloseParenth
                                        ) {
                                            if (cssClass == "SrbMemo") appender.appendPlain(text, " ", " ")
                                            text.append("<SPAN CLASS=\"RusMemo\">")
                                            appender.appendWord(text, rusForm(b2, stressFormat), b2.baseText)
                                            text.append("</SPAN>")
                                        } else {
                                            appender.appendPlain(text, "<BR>", "")
                                            text.append("<SPAN CLASS=\"RusMemo\">")
                                            appender.appendWord(text, b2.baseText, b2.baseText)
                                            text.append("</SPAN>")
                                        }
                                    } else {
                                        text.append("<SPAN CLASS=\"RusComment\">")
                                        appender.appendWord(text, rusForm(b2, stressFormat), s)
                                        text.append("</SPAN>")
                                    }
                                }
                            }
                        }
                    } else {
                        // "см" / "ср" references
                        if (!prevToken?.baseText.equals("(", false)) {
                            appender.appendWord(text, " ", " ")
                        }

                        // 'см' and 'ср' are written as RusComment; the space above is skipped
                        // right after '('. They set fSeeAlso so that the next Serbian token
                        // becomes the alias. At line start they also set closing, so a following
                        // digit adds no <BR>.
                        text.append("<SPAN CLASS=\"RusComment\">")
                        appender.appendWord(text, rusForm(b2, stressFormat), s)
                        text.append("</SPAN>")
                        if (fEol) closing = true
                        fSeeAlso = true
                    }
                }

                // cssClass is recomputed from all text rendered so far, so later operator tokens
                // match the surrounding style.
                cssClass = cssClassOf(text.toString())
                k += 1
                prevPrevToken = prevToken
                prevToken = b2
            }
        }

        // Closes a paragraph left open by the last numbered sense.
        if (fPara) {
            appender.appendPlain(text, "", "<BR>")
            text.append("</P>")
        }

        val str = text.append("\n").toString()
        // Wraps the body between the head built from the colour provider and the closing div, body
        // and html tags.
        val html = "${htmlHead(colorProvider)}$str\n</div></BODY></HTML>"
        // The reference is the first ';'-separated part of the keyword after cleanReference, or
        // empty when there is no keyword.
        val reference = words.keyword?.let { cleanReference(it.split(";").toTypedArray().first()) } ?: ""

        // alias is the entry name in the selected script, and definitionId is fixed to 'srb' for
        // every Serbian entry.
        val wordResult = WordResult(
            definitionId = "srb",
            alias = b0,
            content = html,
            reference = reference,
            info = wordInfo(words),
        )

        // Same favourite check and history insert, in the same order, as getRusWord.
        val favor = wordResult.toFavor()
        val isFavourite = favouritesDataSource.isFavourite(favor)

        val history = wordResult.toHistory()
        val currentHistoryId = historyDataSource.insert(history)

        return wordResult.toPackItem(isFavourite, currentHistoryId)
    }

}
