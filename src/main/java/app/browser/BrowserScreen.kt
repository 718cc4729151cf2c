package app.browser

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.gesture.fixStatusBarPadding
import app.theme.AppColors

/**
 * The in-app browser (terms and privacy pages): a top bar with the page title and a back arrow,
 * and the page in a WebView. ColorNavigator.shareContent form-encodes [url] into the route, and the
 * nav library decodes the argument again, so [url] is the page address as given.
 */
@Composable
fun BrowserScreen(title: String?, url: String?) {
    // The nav host pops its back stack on back; the arrow goes the same way as the system back.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column(Modifier.fillMaxSize().background(AppColors.pureWhite)) {
        Row(
            Modifier.fillMaxWidth().fixStatusBarPadding().height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = AppColors.black)
            }
            Text(
                text = title.orEmpty(),
                color = AppColors.black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
        }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Links open inside this page rather than in an outside browser.
                    webViewClient = WebViewClient()
                    url?.let(::loadUrl)
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
    }
}
