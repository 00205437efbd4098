/*
 * Hosts one web page in a WebView with JavaScript enabled, showing a progress bar while pages load
 * and reloading on swipe-to-refresh. Navigation stays in the WebView only for URLs that contain
 * the start page's host and path. Any other link is handed to another app. The menu item passed in
 * the intent only supplies the title.
 */
package org.qualavik.medicareskm.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.data.models.MainMenu;

public class SymposiumActivity extends AppActivity {
    private MainMenu.Item item;

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);

        WebView webView = findViewById(R.id.webview);
        LinearProgressIndicator progressIndicator = findViewById(R.id.progress);
        // Shown before the first load, so the bar stays visible until onPageFinished hides it.
        progressIndicator.show();

        SwipeRefreshUtils.setupSwipeRefresh(this, webView::reload);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressIndicator.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressIndicator.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Lower-casing first makes the match case-insensitive, and returning false lets
                // the WebView load the link itself.
                if (url.toLowerCase().contains("hospital.example/symposium2021"))
                    return false;

                // Other links open through ACTION_VIEW, and returning true stops the WebView from
                // loading them as well.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });

        webView.loadUrl("https://hospital.example/symposium2021");
    }

    @Override
    protected void onBeforeCreate() {
        // The item must be read before titleRes is set, since the title comes from it.
        item = MainMenu.Item.getFromIntent(getIntent());
        layoutRes = R.layout.activity_symposium;
        titleRes = item.getTitle();
    }
}
