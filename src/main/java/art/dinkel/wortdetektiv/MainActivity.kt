/*
 * Renders the word game in Jetpack Compose, one screen at a time, chosen by a Screen value.
 * WortdetektivApp keeps the round state in remembered variables: screen, tokens, entry, answer,
 * hints, choices and correctness. It seeds them from WordStore and WordCatalogue, and routes each
 * screen's callbacks back into them and into WordStore. Intro, Game, Result and History only draw
 * their parameters and report taps through lambdas. Shell gives each of them the same gradient,
 * title block and scrolling column.
 */
package art.dinkel.wortdetektiv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WortDetektivTheme { WortDetektivApp() } }
    }
}

/**
 * Paper is both the Surface colour and the last gradient stop in Shell; Night fills the word and
 * intro cards, and Gold marks the category label.
 */
private val Ink = Color(0xFF18222B)
private val Muted = Color(0xFF62717B)
private val Paper = Color(0xFFFFFBF5)
private val Gold = Color(0xFFF2BD4B)
private val Amber = Color(0xFFE98C3D)
private val Coral = Color(0xFFC66F63)
private val Night = Color(0xFF24384A)

@Composable
fun WortDetektivTheme(content: @Composable () -> Unit) =
    MaterialTheme(colorScheme = lightColorScheme(primary = Night, secondary = Gold, background = Paper, surface = Color.White, onSurface = Ink), content = content)

/**
 * Owns the state holders that WortdetektivAppContent reads and writes, with the start values of
 * WortdetektivApp.
 */
@Composable
fun WortDetektivApp() {
    val context = LocalContext.current
    val store = remember { WordStore(context) }
    val screen = remember { mutableStateOf(if (store.seenIntro()) Screen.GAME else Screen.INTRO) }
    val tokens = remember { mutableIntStateOf(store.tokens()) }
    // The first word is drawn with a null current id, so any pool word may come; the pool size
    // depends on the stored token count.
    val entry = remember { mutableStateOf(WordCatalogue.nextWord(null, tokens.intValue)) }
    val answer = remember { mutableStateOf("") }
    val hintsUsed = remember { mutableIntStateOf(0) }
    val choices = remember { mutableStateOf<List<String>>(emptyList()) }
    val correct = remember { mutableStateOf(false) }
    val content = remember { WortdetektivAppContent(store, screen, entry, tokens, answer, hintsUsed, choices, correct) }
    Surface(Modifier.fillMaxSize(), color = Paper) { content() }
}

// The next word for the current id and token count, with every per-round field back to its start.
fun nextEntry(
    entryState: MutableState<LexiconEntry>,
    tokensState: MutableIntState,
    answerState: MutableState<String>,
    hintsUsedState: MutableIntState,
    correctState: MutableState<Boolean>,
    choicesState: MutableState<List<String>>,
    screenState: MutableState<Screen>,
) {
    // The old id is read before it is replaced, so the new word differs from the one just played
    // whenever the pool has more than one entry.
    entryState.value = WordCatalogue.nextWord(entryState.value.id, tokensState.intValue)
    answerState.value = ""
    hintsUsedState.intValue = 0
    correctState.value = false
    choicesState.value = emptyList()
    screenState.value = Screen.GAME
}

/**
 * Holds game state in delegated locals; each callback below writes them, and the write recomposes
 * the screen.
 */
@Composable
fun WortdetektivApp() {
    val context = LocalContext.current
    val store = remember { WordStore(context) }
    // The intro is shown only until setSeenIntro has been stored; later launches open straight
    // into the game.
    var screen by remember { mutableStateOf(if (store.seenIntro()) Screen.GAME else Screen.INTRO) }
    // Tokens are read from WordStore once, then this variable is the live count. remember is not
    // rememberSaveable, so a recreated activity reloads tokens from the store but draws a fresh
    // word.
    var tokens by remember { mutableIntStateOf(store.tokens()) }
    var entry by remember { mutableStateOf(WordCatalogue.nextWord(null, tokens)) }
    var answer by remember { mutableStateOf("") }
    // Counts hint steps taken this round, from 0 to 5; the reward only looks at it through
    // tokensFor.
    var hintsUsed by remember { mutableIntStateOf(0) }
    var correct by remember { mutableStateOf(false) }
    var choices by remember { mutableStateOf<List<String>>(emptyList()) }

    // Used by Result's next button: a different word, with every per-round field cleared.
    fun next() { entry = WordCatalogue.nextWord(entry.id, tokens); answer = ""; hintsUsed = 0; correct = false; choices = emptyList(); screen = Screen.GAME }
    WortDetektivTheme {
        Surface(Modifier.fillMaxSize(), color = Paper) {
            // Example: a correct answer after 1 hint adds tokensFor(1) = 2, so 10 tokens become
            // 12, which opens the advanced pool for the next word. The hint callback caps
            // hintsUsed at 5, and each choices tap draws a new shuffle.
            when (screen) {
                Screen.INTRO -> Intro { store.setSeenIntro(); screen = Screen.GAME }
                // Submit sets correct before the tokens, which need it. The displayed total is
                // stored on every attempt, but a history line is added only for a correct answer.
                Screen.GAME -> Game(entry, tokens, answer, hintsUsed, choices,
                    { answer = it },
                    { correct = GameEngine.isCorrect(entry, answer); if (correct) tokens += GameEngine.tokensFor(hintsUsed); store.setTokens(tokens); if (correct) store.addHistory(entry.word, true, hintsUsed); screen = Screen.RESULT },
                    { hintsUsed = minOf(5, hintsUsed+1) },
                    { choices = GameEngine.finalChoices(entry) },
                    { screen = Screen.HISTORY })
                // Retry keeps the same entry and clears answer, hints, choices and correctness, so
                // the next correct answer again pays up to 3 tokens; earned tokens are never taken
                // back.
                Screen.RESULT -> Result(entry, answer, correct, hintsUsed, ::next) { answer=""; hintsUsed=0; correct=false; choices=emptyList(); screen=Screen.GAME }
                // History and tokens are read from the store on each recomposition of this
                // screen. Clearing calls only clearHistory, so tokens are not reset.
                Screen.HISTORY -> History(store.history(), store.tokens(), { screen=Screen.GAME }) { store.clearHistory(); screen=Screen.GAME }
            }
        }
    }
}

/**
 * Padding sits before verticalScroll, so the system-bar insets and margins stay fixed while only
 * the column inside scrolls; the bottom spacer leaves room under the last button.
 */
@Composable private fun Shell(title: String, subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFFFFF7E7), Color(0xFFF3F7F5), Paper)))) {
        Column(Modifier.fillMaxSize().safeDrawingPadding().padding(horizontal = 20.dp, vertical = 12.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
            Text(title, fontSize = 31.sp, fontWeight = FontWeight.Black, color = Ink)
            Text(subtitle, color = Muted, lineHeight = 19.sp)
            content()
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable fun Intro(onStart: () -> Unit) = Shell("Wortdetektiv", "Schwere Begriffe. Erst denken, dann Hilfe dosieren.") {
    Card(shape=RoundedCornerShape(28.dp), colors=CardDefaults.cardColors(containerColor=Night)) { Column(Modifier.padding(22.dp)) { Text("Eine Seltenheit. Fünf mögliche Hinweise. Drei volle Erkenntnischancen.", color=Color(0xFFD8E0EA), fontSize=23.sp) } }
    Rule("3 Lichter", "Ohne Hilfe: 3 Erkenntnis-Tokens. Mit jeder Hilfe sinkt der Gewinn.")
    Rule("Keine Tricks", "Hinweise sind ehrlich. Die letzte Stufe löst eindeutig auf.")
    Rule("Lokal", "Kein Account, keine Cloud, kein Tracking.")
    Button(onStart, Modifier.fillMaxWidth()) { Text("Erste Seltenheit öffnen") }
}

@Composable private fun TokenPill(tokens:Int)=Surface(shape=RoundedCornerShape(18.dp), color=Color(0xFFFFE6A0), contentColor=Ink){Row(Modifier.padding(horizontal=12.dp,vertical=8.dp),horizontalArrangement=Arrangement.spacedBy(7.dp),verticalAlignment=Alignment.CenterVertically){Text("💡",fontSize=21.sp);Column(verticalArrangement=Arrangement.Top){Text("ERKENNTNIS",color=Muted,fontSize=10.sp,fontWeight=FontWeight.Bold);Text("$tokens Lichter",fontSize=15.sp,fontWeight=FontWeight.Black)}}}

/**
 * All values arrive as parameters and every action leaves through the callbacks, so the caller
 * decides what each tap changes.
 */
@Composable fun Game(entry:LexiconEntry,tokens:Int,answer:String,hintsUsed:Int,choices:List<String>,onAnswer:(String)->Unit,onSubmit:()->Unit,onHint:()->Unit,onChoices:()->Unit,onHistory:()->Unit)=Shell("Wortdetektiv","Bedeutung erst selbst herleiten."){
 Row(Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.SpaceBetween,verticalAlignment=Alignment.CenterVertically){
  TokenPill(tokens)
  OutlinedButton(onHistory){Text("Verlauf")}
 }
 // Example: with 9 tokens the line reads "noch 3". From 12 on, the unlock text shows, the same
 // threshold WordCatalogue.nextWord uses.
 if(tokens>=12)Text("Archivmodus freigeschaltet · seltenere Begriffe sind jetzt im Pool.",color=Amber,fontWeight=FontWeight.Bold) else Text("Archivmodus ab 12 Lichtern · noch ${12-tokens}.",color=Muted,fontSize=13.sp)
 Card(shape=RoundedCornerShape(28.dp),colors=CardDefaults.cardColors(containerColor=Night)){Column(Modifier.padding(22.dp),verticalArrangement=Arrangement.spacedBy(14.dp)){Text(entry.category.uppercase(),color=Gold,fontWeight=FontWeight.Bold)
 Text(entry.word,color=Color.White,fontSize=30.sp,fontWeight=FontWeight.Bold)}}
 OutlinedTextField(answer,onAnswer,Modifier.fillMaxWidth(),label={Text("Bedeutung herleiten…")},placeholder={Text("Deine Vermutung")},singleLine=false,minLines=3)
 // Enabled from 3 trimmed characters, like the length check in isCorrect. Input such as "!!!"
 // passes here but normalizes to an empty string and is judged wrong.
 Button(onSubmit,Modifier.fillMaxWidth(),enabled=answer.trim().length>=3){Text("Vermutung prüfen")}
 Card(shape=RoundedCornerShape(22.dp),colors=CardDefaults.cardColors(containerColor=Color.White)){Column(Modifier.padding(15.dp),verticalArrangement=Arrangement.spacedBy(9.dp)){
 // Nothing shows before the first hint. Otherwise Crossfade animates between the PortHint values
 // returned for this entry and hintsUsed, and the when draws each of the three PortHint kinds.
 if(hintsUsed>0)Crossfade(HintPort.strongestHint(entry,hintsUsed),label="hint"){hint->when(hint){is PortHint.Text->Text(hint.text,color=Ink,fontSize=22.sp,fontWeight=FontWeight.Bold);is PortHint.Chips->FlowRow(horizontalArrangement=Arrangement.spacedBy(8.dp),verticalArrangement=Arrangement.spacedBy(8.dp)){hint.chips.forEach{Surface(shape=RoundedCornerShape(16.dp),color=Paper){Text(it,color=Ink,modifier=Modifier.padding(11.dp),fontWeight=FontWeight.Medium)}}};is PortHint.FinalReveal->Column(verticalArrangement=Arrangement.spacedBy(8.dp)){Text(hint.lead,color=Ink,fontSize=28.sp,fontWeight=FontWeight.Black);Text(hint.explanation,color=Muted)}}}
 // Previews the next step and its payoff: with 0 hints used it reads 1/5 and 2 tokens; with 2 used
 // it reads 3/5 and 0.
 Row(Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.SpaceBetween){Text("Hilfe ${hintsUsed+1}/5 · ${GameEngine.tokensFor(hintsUsed+1)} Token",fontWeight=FontWeight.Bold)
 TextButton(onHint,enabled=hintsUsed<5){Text("Hilfe nutzen")}}
 // Only fills the choice list. A tapped choice is submitted like a typed answer, so picking the
 // first finalChoices entry counts as correct and pays tokens.
 TextButton(onChoices){Text("Auflösung zeigen und nur diese Runde überspringen")}
 // onAnswer runs before onSubmit so the submit sees the chosen text; the state write is readable
 // at once in the same call.
 choices.forEach{OutlinedButton({onAnswer(it);onSubmit()},Modifier.fillMaxWidth()){Text(it)}}}}}

/**
 * hintsUsed has not been reset when this screen shows, so the subtitle states the same reward that
 * submit just added.
 */
@Composable fun Result(entry:LexiconEntry,answer:String,correct:Boolean,hintsUsed:Int,onNext:()->Unit,onRetry:()->Unit)=Shell(if(correct)"Treffer." else "Auflösung.",if(correct)"+${GameEngine.tokensFor(hintsUsed)} Erkenntnis-Lichter" else "Deine Vermutung war noch nicht nah genug."){
 Card(shape=RoundedCornerShape(28.dp),colors=CardDefaults.cardColors(containerColor=if(correct) Color(0xFFFFF0C8) else Color(0xFFFFE7E1))){Column(Modifier.padding(22.dp),verticalArrangement=Arrangement.spacedBy(12.dp)){Text(entry.word,fontSize=35.sp,fontWeight=FontWeight.Black)
 Text(entry.meaning,fontSize=21.sp)
 // The built-in catalogue sets no reference, so this line appears only for entries that set one.
 if(entry.dictionaryReference != null) Text("Referenzlexikon: ${entry.dictionaryReference}", color=Muted)
 if(entry.example.isNotEmpty())Column{Text("Beispiele",fontWeight=FontWeight.Bold);Text("• ${entry.example}")}
 Text("Nächster Begriff wird zufällig gemischt.",color=Muted)}}
 // Retry is offered only after a miss.
 if(!correct)OutlinedButton(onRetry,Modifier.fillMaxWidth()){Text("Mit deinen Lichtern noch einmal raten")}
 Button(onNext,Modifier.fillMaxWidth()){Text("Nächste Seltenheit")}}

/**
 * Each item is a WordStore line: the text before "|" is shown, and "1" after it reads as a hit.
 * For example "x · gelöst · 0 Hilfen|1" shows Treffer.
 */
@Composable fun History(items:List<String>,tokens:Int,onBack:()->Unit,onClear:()->Unit)=Shell("Dein Verlauf","$tokens Erkenntnis-Lichter gesammelt"){
 if(items.isEmpty())Text("Noch keine gelösten Begriffe.",color=Muted)else items.forEach{Card(Modifier.fillMaxWidth(),colors=CardDefaults.cardColors(containerColor=Color.White)){Row(Modifier.padding(14.dp),horizontalArrangement=Arrangement.SpaceBetween){Text(it.substringBefore("|"));Text(if(it.substringAfter("|")=="1")"Treffer" else "Auflösung")}}}
 OutlinedButton(onBack,Modifier.fillMaxWidth()){Text("Zurück")}; if(items.isNotEmpty())TextButton(onClear,Modifier.fillMaxWidth()){Text("Entdecktes löschen")}}

@Composable private fun Rule(title:String,text:String)=Card(shape=RoundedCornerShape(20.dp),colors=CardDefaults.cardColors(containerColor=Color.White)){Column(Modifier.padding(16.dp)){Text(title,fontWeight=FontWeight.Bold);Text(text,color=Muted,lineHeight=19.sp)}}
