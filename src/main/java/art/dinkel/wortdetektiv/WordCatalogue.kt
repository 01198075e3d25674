/*
 * Holds the built-in word list and picks each round's word at random. The public starter entries
 * are in every pool. The private advanced entries join only when the caller passes 12 or more
 * tokens. Callers pass the current entry's id so the same word is not drawn twice in a row, and
 * pass null for the first round.
 */
package art.dinkel.wortdetektiv

import kotlin.random.Random

object WordCatalogue {
    /**
     * In every entry the id equals the word, and finalChoices holds the answer first and then two
     * distractors, the order GameEngine.finalChoices depends on. After normalization, the synonyms
     * and the meaning also count as correct typed answers.
     */
    val starter = listOf(
        LexiconEntry("apodiktisch", "apodiktisch", "keinen Widerspruch duldend und sehr bestimmt behauptet", listOf("unumstößlich", "bestimmt", "kategorisch"), "Er verkündete seine Meinung in apodiktischem Ton.", listOf("Beschreibt eine Art des Behauptens.", "Das Wort wird oft für einen kategorischen Ton verwendet."), listOf("keinen Widerspruch duldend", "absichtlich mehrdeutig", "heimlich organisiert")),
        LexiconEntry("klandestin", "klandestin", "heimlich und vor der Öffentlichkeit verborgen", listOf("geheim", "verdeckt"), "Die Gruppe traf sich klandestin in einem Hinterzimmer.", listOf("Es geht um Sichtbarkeit und Öffentlichkeit.", "Der Begriff wird oft bei verborgenen Treffen oder Aktionen benutzt."), listOf("heimlich und verborgen", "laut und demonstrativ", "rechtlich zwingend")),
        LexiconEntry("konzedieren", "konzedieren", "etwas widerwillig zugestehen", listOf("zugestehen", "einräumen"), "Sie musste konzedieren, dass sein Einwand berechtigt war.", listOf("Es ist ein Verb für eine Reaktion in einer Diskussion.", "Man gibt einer anderen Position teilweise recht."), listOf("widerwillig zugestehen", "vollständig zurückweisen", "öffentlich feiern"), category = "Verb"),
        LexiconEntry("ostentativ", "ostentativ", "auffällig zur Schau gestellt", listOf("demonstrativ", "zur Schau gestellt"), "Er ignorierte die Frage ostentativ.", listOf("Es beschreibt ein Verhalten, das gesehen werden soll.", "Oft schwingt Übertreibung oder demonstrative Absicht mit."), listOf("auffällig zur Schau gestellt", "unbemerkt und beiläufig", "wissenschaftlich belegt")),
        LexiconEntry("prärogativ", "prärogativ", "ein besonderer Vorrang oder ein Sonderrecht betreffend", listOf("Vorrecht", "Sonderrecht"), "Das Ernennungsrecht war eine prärogative Befugnis.", listOf("Es geht um Rechte und Rangfolgen.", "Das Wort stammt aus dem Bereich staatlicher oder institutioneller Befugnisse."), listOf("Sonderrecht oder Vorrang betreffend", "eine Geldstrafe betreffend", "eine Gefühlslage betreffend")),
        LexiconEntry("ambivalent", "ambivalent", "gleichzeitig gegensätzliche Gefühle oder Bewertungen enthaltend", listOf("zwiespältig", "widersprüchlich"), "Sie stand dem Angebot ambivalent gegenüber.", listOf("Es beschreibt keine einfache Zustimmung oder Ablehnung.", "Zwei entgegengesetzte Bewertungen bestehen gleichzeitig."), listOf("zwiespältig", "eindeutig zustimmend", "völlig bedeutungslos")),
        LexiconEntry("lakonisch", "lakonisch", "knapp und trocken formuliert", listOf("knapp", "wortkarg"), "Seine lakonische Antwort bestand aus zwei Wörtern.", listOf("Es geht um einen Sprachstil.", "Die Aussage ist sehr kurz, nicht ausschweifend."), listOf("knapp und trocken", "bildhaft und ausschweifend", "unsicher und zögernd")),
        LexiconEntry("dichotom", "dichotom", "in zwei klar getrennte Teile gegliedert", listOf("zweigeteilt", "dual"), "Die Einteilung in richtig oder falsch ist dichotom.", listOf("Es geht um eine Einteilung.", "Es gibt genau zwei einander gegenüberstehende Bereiche."), listOf("in zwei getrennte Teile gegliedert", "stufenlos ineinander übergehend", "zufällig ungeordnet")),
    )

    /**
     * These entries are reachable only through nextWord once tokens reach 12; the Game screen's
     * archive message uses the same threshold.
     */
    private val advanced = listOf(
        LexiconEntry("peremptorisch", "peremptorisch", "keinen Aufschub duldend und endgültig", listOf("unaufschiebbar", "endgültig"), "Die Frist war peremptorisch gesetzt.", listOf("Es geht um eine Frist oder Forderung.", "Nach diesem Zeitpunkt bleibt kein Spielraum mehr."), listOf("keinen Aufschub duldend", "nur als Vorschlag gemeint", "rückwirkend veränderbar")),
        LexiconEntry("refraktär", "refraktär", "gegen eine Behandlung oder einen Einfluss widerstandsfähig", listOf("widerstandsfähig", "resistent"), "Die Erkrankung erwies sich als refraktär gegenüber der Therapie.", listOf("Der Begriff kommt oft in Medizin und Technik vor.", "Etwas spricht auf einen erwarteten Einfluss nicht an."), listOf("gegen Einfluss widerstandsfähig", "sofort wirksam", "besonders empfindlich")),
    )

    // Advanced words join the pool from 12 tokens on; the current word is skipped unless it is the only one.
    fun nextWord(currentId: String?, tokens: Int, random: Random = Random.Default): LexiconEntry {
        // Example: with 11 tokens the pool holds 8 entries; with 12 it holds 10.
        val pool = if (tokens >= 12) starter + advanced else starter
        // filterNot drops the current word so consecutive rounds differ. ifEmpty brings back the
        // full pool only when nothing is left, which happens only with a one-word pool. A null id,
        // or an id not in the pool, removes nothing. A seeded Random makes the pick repeatable.
        return pool.filterNot { it.id == currentId }.ifEmpty { pool }.random(random)
    }
}
