/*
 * Runs the whole app through its Compose screens under Robolectric, finding controls by their
 * German labels and checking what the player sees after each step. The helpers scroll a node into
 * view before acting on it, and relaunch rebuilds the activity so a test can see what outlasts a
 * restart. Two tests also read or seed saved state through WordStore directly.
 */
package art.dinkel.wortdetektiv

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Each test runs the app as MainActivity, with fresh app data.
@RunWith(RobolectricTestRunner::class)
class WortdetektivAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls first, so controls below the visible area can still be checked or clicked.
     */
    private fun node(text: String) = rule.onNodeWithText(text).performScrollTo()
    private fun click(text: String) = node(text).performClick()
    /**
     * Uses onAllNodes, so a text that appears more than once does not fail the check; the text
     * doubles as the failure message.
     */
    private fun shows(text: String) = assertTrue(text, rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty())
    private fun type(text: String) = rule.onNode(hasSetTextAction()).performTextReplacement(text)
    /**
     * single fails unless exactly one starter word is visible, so this also checks that one word
     * card is shown.
     */
    private fun entryOnScreen() = WordCatalogue.starter.single { rule.onAllNodesWithText(it.word).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Rebuilds the activity, so afterwards only state that outlives the activity is on screen.
     */
    private fun relaunch() = rule.activityRule.scenario.recreate()
    private fun start() = click("Erste Seltenheit öffnen")

    @Test
    fun theIntroShowsOnlyUntilItWasOpened() {
        start()
        shows("Vermutung prüfen")
        relaunch()
        shows("Vermutung prüfen")
        // After the restart the intro button is gone and the game screen opens directly.
        assertTrue(rule.onAllNodesWithText("Erste Seltenheit öffnen").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aHitEarnsTokensAndTheNextWordStartsClean() {
        start()
        val entry = entryOnScreen()
        shows(entry.category.uppercase())
        type(" ab ")
        // A guess of spaces around "ab" leaves the check button disabled.
        node("Vermutung prüfen").assertIsNotEnabled()
        click("Hilfe nutzen")
        type(entry.synonyms.first())
        click("Vermutung prüfen")
        shows("Treffer.")
        // One hint was used before the hit, so the reward is tokensFor(1), shown as 2.
        shows("+2 Erkenntnis-Lichter")
        click("Nächste Seltenheit")
        assertNotEquals(entry, entryOnScreen())
        shows("2 Lichter")
        // The label names the next hint and the tokens a hit earns after using it, so a fresh word
        // reads 1/5 with 2.
        shows("Hilfe 1/5 · 2 Token")
        node("Vermutung prüfen").assertIsNotEnabled()
    }

    @Test
    fun aMissResolvesTheWordAndRetryKeepsIt() {
        start()
        val entry = entryOnScreen()
        type("völlig daneben")
        click("Vermutung prüfen")
        shows("Auflösung.")
        shows(entry.meaning)
        shows("Beispiele")
        shows("• ${entry.example}")
        click("Mit deinen Lichtern noch einmal raten")
        assertEquals(entry, entryOnScreen())
        node("Vermutung prüfen").assertIsNotEnabled()
    }

    @Test
    fun eachHintShowsTheNextLevelUpToTheFinalReveal() {
        start()
        val entry = entryOnScreen()
        // Level three shows the synonyms as chips; the last one stands as a sample.
        val levels = listOf(entry.hints[0], entry.hints[1], entry.synonyms.last(), entry.example, entry.finalChoices.first())
        levels.forEachIndexed { used, text ->
            shows("Hilfe ${used + 1}/5 · ${GameEngine.tokensFor(used + 1)} Token")
            click("Hilfe nutzen")
            shows(text)
        }
        // After the fifth level no hint is left.
        node("Hilfe nutzen").assertIsNotEnabled()
    }

    @Test
    fun aFinalChoiceIsSubmittedAsTheGuess() {
        start()
        val entry = entryOnScreen()
        click("Auflösung zeigen und nur diese Runde überspringen")
        entry.finalChoices.forEach { node(it).assertIsEnabled() }
        click(entry.finalChoices.first())
        shows("Treffer.")
        // No hint was used before picking the right choice, so the full 3 tokens are earned.
        shows("+3 Erkenntnis-Lichter")
    }

    @Test
    fun theHistoryListsHitsAfterARestartAndClearingKeepsTheTokens() {
        start()
        val entry = entryOnScreen()
        type(entry.meaning)
        click("Vermutung prüfen")
        relaunch()
        click("Verlauf")
        shows("${entry.word} · gelöst · 0 Hilfen")
        shows("Treffer")
        // The hit's 3 tokens are still counted after the restart.
        shows("3 Erkenntnis-Lichter gesammelt")
        click("Zurück")
        click("Verlauf")
        click("Entdecktes löschen")
        shows("Noch keine gelösten Begriffe.")
        shows("3 Erkenntnis-Lichter gesammelt")
        // Reads the stored history directly to confirm that clearing reached saved data.
        assertTrue(WordStore(rule.activity).history().isEmpty())
    }

    @Test
    fun theArchiveModeOpensAtTwelveTokens() {
        start()
        // Starting from zero tokens, all 12 are still missing.
        shows("Archivmodus ab 12 Lichtern · noch 12.")
        // Seeds the saved token count, then relaunches so the screen reads it afresh.
        WordStore(rule.activity).setTokens(12)
        relaunch()
        shows("Archivmodus freigeschaltet · seltenere Begriffe sind jetzt im Pool.")
    }
}
