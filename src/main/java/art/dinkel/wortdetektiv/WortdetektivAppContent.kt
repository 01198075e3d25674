/*
 * Drives a word-guessing game as a composable function object, choosing what to show from shared
 * Compose state. Each delegated property reads and writes a state holder passed in by the caller,
 * so changes here land in those holders and cause recomposition. Play moves from the intro to the
 * game, and from the game to the result once an answer is submitted. From the result it goes back
 * to the game, either as a retry or through nextEntry for a new entry, and the history screen is
 * reached from the game. The store persists the intro flag, the token count and the history.
 */
package art.dinkel.wortdetektiv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class WortdetektivAppContent(
    private val store: WordStore,
    private val screenState: MutableState<Screen>,
    private val entryState: MutableState<LexiconEntry>,
    private val tokensState: MutableIntState,
    private val answerState: MutableState<String>,
    private val hintsUsedState: MutableIntState,
    private val choicesState: MutableState<List<String>>,
    private val correctState: MutableState<Boolean>,
) : @Composable () -> Unit {
    private var screen by screenState
    /**
     * Read-only here: only nextEntry, which receives entryState itself, replaces the current
     * entry.
     */
    private val entry by entryState
    private var tokens by tokensState
    private var answer by answerState
    private var hintsUsed by hintsUsedState
    private var choices by choicesState
    private var correct by correctState

    @Composable
    override fun invoke() {
        when (screen) {
            Screen.INTRO -> {
                val onStart = {
                    store.setSeenIntro()
                    screen = Screen.GAME
                }
                Intro(onStart = onStart)
            }
            Screen.GAME -> {
                val onAnswerChange: (String) -> Unit = { answer = it }
                val onSubmit = { submitAnswer() }
                val onHint = {
                    if (hintsUsed < 5) {
                        hintsUsed += 1
                    }
                }
                val onRefreshChoices = { choices = GameEngine.finalChoices(entry) }
                val onHistory = { screen = Screen.HISTORY }
                Game(
                    entry,
                    tokens,
                    answer,
                    hintsUsed,
                    choices,
                    onAnswerChange,
                    onSubmit,
                    onHint,
                    onRefreshChoices,
                    onHistory,
                )
            }
            Screen.RESULT -> {
                val onNext = {
                    nextEntry(
                        entryState,
                        tokensState,
                        answerState,
                        hintsUsedState,
                        correctState,
                        choicesState,
                        screenState,
                    )
                }
                // A retry keeps hintsUsed and tokens, so a later correct answer is still paid
                // according to the hints already taken.
                val onRetry = {
                    answer = ""
                    choices = emptyList()
                    screen = Screen.GAME
                }
                Result(entry, answer, correct, hintsUsed, onNext, onRetry)
            }
            Screen.HISTORY -> {
                // Held in state, so clearing shows the emptied list at once.
                var list by remember { mutableStateOf(store.history()) }
                val onPlay = { screen = Screen.GAME }
                val onClear = { store.clearHistory(); list = emptyList() }
                History(list, tokens, onPlay, onClear)
            }
        }
    }

    /**
     * A wrong answer still moves to the result screen but leaves tokens and history untouched.
     */
    private fun submitAnswer() {
        correct = GameEngine.isCorrect(entry, answer)
        if (correct) {
            // tokens is updated before it is stored, so the store receives the new total; the
            // amount added depends on hintsUsed through GameEngine.tokensFor.
            tokens += GameEngine.tokensFor(hintsUsed)
            store.setTokens(tokens)
            store.addHistory(entry.word, true, hintsUsed)
        }
        screen = Screen.RESULT
    }
}
