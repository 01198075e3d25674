/*
 * Checks the game rules directly against GameEngine and WordCatalogue, without starting the app.
 * Every case uses the first starter entry and varies it with copy where a test needs other
 * synonyms or choices.
 */
package art.dinkel.wortdetektiv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

class RulesTest {
    private val entry = WordCatalogue.starter.first()

    @Test
    fun isCorrectNormalizesAndAcceptsMeaningSynonymsAndTheFirstChoiceOnly() {
        assertTrue(GameEngine.isCorrect(entry, "  Unumstößlich! "))
        assertTrue(GameEngine.isCorrect(entry, entry.meaning.uppercase()))
        assertTrue(GameEngine.isCorrect(entry, entry.finalChoices[0]))
        assertFalse(GameEngine.isCorrect(entry, entry.finalChoices[1]))
        // With its synonyms replaced by the two-letter "ab", the entry still rejects the guess
        // "ab".
        assertFalse(GameEngine.isCorrect(entry.copy(synonyms = listOf("ab")), "ab"))
    }

    @Test
    fun tokensFallWithEachHintAndNeverGoBelowZero() {
        // Traced pairs: -1 and 0 give 3, 1 gives 2, 2 gives 1, and 3 and 5 give 0, so each hint
        // costs one token down to zero.
        assertEquals(listOf(3, 3, 2, 1, 0, 0), listOf(-1, 0, 1, 2, 3, 5).map(GameEngine::tokensFor))
    }

    @Test
    fun finalChoicesKeepTheRightOneAndDropDistractorsThatWouldPass() {
        val choices = listOf("keinen Widerspruch duldend", "Bestimmt", "vage", "laut", "leise")
        // Identity lambda as the second argument; "Bestimmt" and "leise" are expected to go, while
        // the right choice stays first and the rest keep their order.
        assertEquals(listOf("keinen Widerspruch duldend", "vage", "laut"), GameEngine.finalChoices(entry.copy(finalChoices = choices)) { it })
    }

    @Test
    fun nextWordSkipsTheCurrentWordAndAddsTheArchiveFromTwelveTokens() {
        // Seeds 0 to 199 make the draws repeatable; 11 tokens is one below the 12 at which archive
        // words may appear.
        val below = (0 until 200).map { WordCatalogue.nextWord(entry.id, 11, Random(it)) }
        val from = (0 until 200).map { WordCatalogue.nextWord(entry.id, 12, Random(it)) }
        assertTrue(below.none { it.id == entry.id } && from.none { it.id == entry.id })
        assertTrue(below.all { it in WordCatalogue.starter })
        assertTrue(from.any { it.id == "peremptorisch" })
    }
}
