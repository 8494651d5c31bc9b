/*
 * Builds the HTML page for one Russian dictionary entry and packs it into a WordResult. transform
 * takes the change word from the Serbian translations, expands abbreviated '-л' pronoun forms and
 * gets the page from getHTMLCode. That method walks the entry's '|'-separated senses and writes
 * each stressed Russian form, then Serbian links from either the reference lookup or a per-word
 * lookup. appendWordLinks renders each link with its sorted Russian keywords.
 */
package app.formatting

import app.dictionary.data.Ruswords
import app.repository.SrbWordFunction
import app.repository.WordRefFunction
import colors.ColorProvider
import app.settings.WordSettings
import app.transliteration.toCyrillic
import app.transliteration.toLatin
import app.util.normalizeKeyword
import app.util.removeStress
import app.formatting.htmlHead as htmlPrepend
import wordview.WordResult
import java.text.Collator
import java.util.Locale

class RusWordFormatting(val colorProvider: ColorProvider) {


    /**
     * Serbian links target '@' plus the stress-free name and Russian links '@@' plus the
     * normalized keyword; a stress setting of 1 shows a sign, 2 shows colour and any other value
     * shows none.
     */
    fun appendWordLinks(
        b : StringBuilder,
        srbName : String,
        kw : String,
        stressType : Int,
        srbStressType : Int,
        isLatin : Boolean
    ) {
        b.append("<A HREF=\"@")
        b.append(removeStress(srbName))
        b.append("\" CLASS=\"SrbRef\">")
        val videViewType = if (isLatin) "SERBIAN_LAT" else "SERBIAN_CYR"
        val stressViewType = when (srbStressType) {
            1 -> "STRESS_SIGN"
            2 -> "STRESS_COLOR"
            else -> "STRESS_NONE"
        }
        // Stress is removed before transliteration only when hidden, and colour or sign markup is
        // added after it, so toLatin and toCyrillic never see that markup.
        var st = srbName
        if (stressViewType=="STRESS_NONE"){
            st = removeStress(st)
        }
        st = if (videViewType=="SERBIAN_LAT"){
            st.toLatin()
        } else st.toCyrillic()
        if (stressViewType=="STRESS_COLOR"){
            st = st.colorStress()
        } else if (stressViewType=="STRESS_SIGN") st = st.signStress()
        b.append(st)
        b.append("</A>")
        if (!kw.isBlank()) {
            b.append("&nbsp;&nbsp;")
            // Keywords split on ';', lose duplicates and are ordered with a Russian collator, so
            // 'дом;арбуз;дом' yields арбуз, дом.
            val list1 = kw.split(";").distinct().toMutableList()
            val rusCollator = Collator.getInstance(Locale.forLanguageTag("ru-RU"))
            list1.sortWith { o1, o2 -> rusCollator.compare(o1, o2) }
            for (i in list1.indices) {
                val reference = normalizeKeyword(list1[i])
                b.append("<A HREF=\"@@$reference\" CLASS=\"RusRef\">")
                val stressViewType = when (stressType) {
                    1 -> "STRESS_SIGN"
                    2 -> "STRESS_COLOR"
                    else -> "STRESS_NONE"
                }
                b.append(
                    list1[i].formatStress(
                        stressViewType
                    )
                )
                b.append("</A>")
                var add = true
                // Every keyword but the last is followed by a comma, so a single keyword gets
                // none.
                if (i >= list1.lastIndex) {
                    add = false
                }
                if (add) {
                    b.append("<SPAN CLASS=\"RusMemo\">")
                    b.append(", ")
                    b.append("</SPAN>")
                }
            }
            b.append("<BR/><BR/>")
        }
    }

    suspend fun getHTMLCode(
        ruwords: Ruswords,
        wordSettings : WordSettings,
        wordRefFunction: WordRefFunction,
        srbWordFunction: SrbWordFunction
    ): String {
        val b=StringBuilder()
        val stressType = wordSettings.getRusStress()
        val srbStressType = wordSettings.getSrbStress()
        val isLatin = wordSettings.getSerbianLatin()
        // With many translations, links come from the reference lookup; once it finds nothing, the per-word lookup is used
        var srbListLarge =
            ruwords.srbname.replace("|", ";").split(";").distinct().size > 10
        // The size test treats '|' and ';' alike and counts distinct words, so 'a;b|b;c' counts 3;
        // it must exceed 10. Senses pair stress and srbname parts by index, so srbname needs at
        // least as many '|' parts as stress.
        val ul1 = ruwords.stress.split("|").toList()
        val ul2 = ruwords.srbname.split("|").toList()
        for (index in ul1.indices) {
            val stressViewType = when (stressType) {
                1 -> "STRESS_SIGN"
                2 -> "STRESS_COLOR"
                else -> "STRESS_NONE"
            }
            b.append("<SPAN CLASS=\"RusWord\">" + ul1[index].formatStress(stressViewType) + "</SPAN><BR/><BR/>")
            val list2 = ul2[index].split(";")
            if (srbListLarge) {
                System.out.println(ul1[index])
                // The lookup gets the entry name plus this sense's stressed form; repeated hints
                // are written once.
                val hints = wordRefFunction(ruwords.name, ul1[index])
                if (hints.isNotEmpty()) {
                    for (h in hints.distinct()) {
                        val keyword = h.keyword ?: ""
                        appendWordLinks(
                            b,
                            h.srbname,
                            keyword, stressType, srbStressType, isLatin
                        )
                    }
                } else {
                    // An empty result clears the flag for this and all later senses, so this sense
                    // falls through to the per-word lookup below.
                    srbListLarge = false
                }
            }
            if (!srbListLarge) {
                for (w in list2.distinct()) {
                    // Each word is looked up in Latin form; a hit supplies its stressed spelling
                    // and keywords, a miss leaves the bare word with no keyword links.
                    val srbWord = srbWordFunction(w.toLatin())
                    var keyword : String? = null
                    var stress : String? = null
                    if (srbWord != null) {
                        keyword = srbWord.keyword ?: ""
                        stress = srbWord.stress
                    }
                    appendWordLinks(
                        b,
                        stress ?: w, keyword ?: "", stressType, srbStressType, isLatin
                    )
                }
            }
        }
        return htmlPrepend(colorProvider) + b + "\n</div></BODY></HTML>"
    }

suspend fun transform(
    ruwords: Ruswords,
    wordSettings : WordSettings,
    wordRefFunction: WordRefFunction,
    srbWordFunction: SrbWordFunction
): WordResult {
    // The change word is the first ';' item of the first '|' group, e.g. 'a;b|c' gives 'a', then
    // has stress removed.
    val word = ruwords.srbname.split("|").first().split(";").first()
    val html = getHTMLCode(ruwords, wordSettings, wordRefFunction, srbWordFunction)
    val changeWord = removeStress(word)
    // Expand abbreviated pronoun forms
    val referName = ruwords.name
    .replace(
        "кто-л", "кто-либо")
        .replace("кого-л", "кого-либо")
        .replace("кому-л", "кому-либо")
        .replace("кем-л", "кем-либо")
        .replace("ком-л", "ком-либо")
        .replace("какой-л", "какой-либо")
        .replace("что-л", "что-либо")
        .replace("чего-л", "чего-либо")
        .replace("чему-л", "чему-либо")
        .replace("чем-л", "чем-либо")
        .replace("чём-л", "чём-либо")
        .replace("где-л", "где-либо")
        .replace("чью-л", "чью-либо")
        .replace("куда-л", "куда-либо")
        .replace("чьё-л", "чьё-либо")
        .replace("чьём-л", "чьём-либо")
        .replace("какое-л", "какое-либо")
        .replace("чьей-л", "чьей-либо")

    // alias keeps the name unchanged while referName carries the expanded pronoun forms.
    return WordResult(definitionId = "rus", alias = ruwords.name, html,
        changeWord, referName)
}

}
