package app.util2

import app.dictionary.data.Words
import org.junit.Assert.assertEquals
import org.junit.Test

/** Serbian stress shown as a sign: the mark written after the stressed vowel goes before its syllable. */
class StressMarksTest {
    private fun signed(stress: String) = CoreUtils.applyStressMarks(Words("", stress, null, null))

    @Test
    fun putsTheSignBeforeTheStressedSyllable() {
        assertEquals("`кућа", signed("ку'ћа"))
        assertEquals("чи`тати", signed("чита'ти"))
        assertEquals("го`вор", signed("гово'р"))
        assertEquals("`студент", signed("сту'дент"))
        assertEquals("`парк", signed("па'рк"))
        assertEquals("сту`дент", signed("студе'нт"))
    }

    @Test
    fun dropsMarksAfterRAndWithNoLetterBefore() {
        assertEquals("срце", signed("ср'це"))
        assertEquals("кућа", signed("кућа"))
        assertEquals("`кућа", signed("'ку'ћа"))
    }
}
