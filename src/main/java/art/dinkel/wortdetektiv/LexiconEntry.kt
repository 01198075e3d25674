package art.dinkel.wortdetektiv

/**
 * finalChoices must not be empty, because GameEngine reads its first item as the answer.
 */
data class LexiconEntry(
    val id: String,
    val word: String,
    val meaning: String,
    val synonyms: List<String>,
    val example: String,
    val hints: List<String>,
    val finalChoices: List<String>,
)
