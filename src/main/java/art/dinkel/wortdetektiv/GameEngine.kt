/*
 * Judges answers and pays rewards. normalize folds case, accents, ß and punctuation into
 * single-spaced lowercase text. isCorrect compares that text against the synonyms, the meaning and
 * the first final choice. tokensFor prices hints, and finalChoices reuses isCorrect to drop
 * distractors.
 */
package art.dinkel.wortdetektiv

import java.text.Normalizer

object GameEngine {
    fun normalize(value: String): String = value.lowercase()
        .trim()
        .let { Normalizer.normalize(it, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "") }
        .replace("ß", "ss")
        .replace("[^a-z0-9 ]".toRegex(), " ")
        .replace("\\s+".toRegex(), " ")
        .trim()

    fun isCorrect(entry: LexiconEntry, answer: String): Boolean {
        val clean = normalize(answer)
        if (clean.length < 3) return false
        return (entry.synonyms + entry.meaning + entry.finalChoices.first()).any { clean == normalize(it) }
    }

    /**
     * The count is clamped first, so -1 pays 3 tokens like 0, and 4 or 5 hints pay 0 like 3.
     */
    fun tokensFor(hintsUsed: Int): Int = when (hintsUsed.coerceIn(0, 3)) {
        0 -> 3
        1 -> 2
        2 -> 1
        else -> 0
    }

    // The first entry of finalChoices is the correct answer; the rest are distractors.
    fun finalChoices(entry: LexiconEntry, shuffle: (List<String>) -> List<String> = { it.shuffled() }): List<String> {
        val correct = entry.finalChoices.first()
        val wrong = entry.finalChoices.drop(1).filterNot { isCorrect(entry, it) }.take(2)
        return shuffle(listOf(correct) + wrong)
    }
}
