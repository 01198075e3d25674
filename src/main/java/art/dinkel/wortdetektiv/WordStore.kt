package art.dinkel.wortdetektiv

import android.content.Context
import android.content.SharedPreferences

class WordStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("wortdetektiv", Context.MODE_PRIVATE)

    fun seenIntro(): Boolean = prefs.getBoolean("intro", false)

    fun setSeenIntro() = prefs.edit().putBoolean("intro", true).apply()

    fun tokens(): Int = prefs.getInt("tokens", 0)

    fun setTokens(value: Int) = prefs.edit().putInt("tokens", value).apply()

    /**
     * The newest line goes first and only the latest 30 are kept. A line ends in "|1" when the word was
     * solved, which the History screen reads as a hit.
     */
    fun addHistory(word: String, correct: Boolean, hints: Int) {
        val line = "$word · ${if (correct) "gelöst" else "offen"} · $hints Hilfen|${if (correct) 1 else 0}"
        // apply() updates the in-memory preferences at once, so this read sees the previous write.
        val old = history()
        prefs.edit().putString("history", (listOf(line) + old).take(30).joinToString("\n")).apply()
    }

    /**
     * A missing key reads as an empty string, which yields an empty list because blank lines are
     * filtered out.
     */
    fun history(): List<String> = prefs.getString("history", "")!!.lines().filter { it.isNotBlank() }
    fun clearHistory() = prefs.edit().remove("history").apply()
}
