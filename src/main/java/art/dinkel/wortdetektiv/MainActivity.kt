package art.dinkel.wortdetektiv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All UI is composed inside WortDetektivTheme.
        setContent { WortDetektivTheme { WortDetektivApp() } }
    }
}
