package art.dinkel.wortdetektiv

/**
 * One hint level as the game card shows it.
 */
sealed interface PortHint {
    data class Text(val text: String) : PortHint
    data class Chips(val chips: List<String>) : PortHint
    data class FinalReveal(val lead: String, val explanation: String) : PortHint
}

/**
 * The five hint levels, built from the entry's own data. The fifth resolves the word with the right
 * final choice and its meaning.
 */
object HintPort {
    fun strongestHint(entry: LexiconEntry, hintsUsed: Int): PortHint = when (hintsUsed) {
        1 -> PortHint.Text(entry.hints[0])
        2 -> PortHint.Text(entry.hints[1])
        3 -> PortHint.Chips(entry.synonyms)
        4 -> PortHint.Text(entry.example)
        else -> PortHint.FinalReveal(entry.finalChoices.first(), entry.meaning)
    }
}
