/*
 * Chrome client for the agreement web page: it drives a progress bar, reveals the WebView and
 * closes the shared progress dialog once loading finishes, and copies the page title into a header
 * TextView.
 */
package app.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;

public final class AgreementChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;
    public final WebView webView;
    public final TextView titleView;

    public AgreementChromeClient(ProgressBar progressBar, WebView webView, TextView textTitle) {
        this.progressBar = progressBar;
        this.webView = webView;
        this.titleView = textTitle;
    }



    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // At 100 the bar is hidden but keeps its space, and the hidden WebView is shown only
            // then, so a half-loaded page is not displayed. All of this is skipped when no bar was
            // passed.
            progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                webView.setVisibility(View.VISIBLE);
                ProgressDialogUtil.getInstance().close();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty or null titles keep the header text already set.
        if (!Kits.Empty.check(title)) {
            titleView.setText(title);
        }
    }

}
