package art.dinkel.wortdetektiv

/**
 * finalChoices must not be empty, because GameEngine reads its first item as the answer. category is
 * the word class shown above the word; dictionaryReference is shown only when it is set.
 */
data class LexiconEntry(
    val id: String,
    val word: String,
    val meaning: String,
    val synonyms: List<String>,
    val example: String,
    val hints: List<String>,
    val finalChoices: List<String>,
    val category: String = "Adjektiv",
    val dictionaryReference: String? = null,
)
