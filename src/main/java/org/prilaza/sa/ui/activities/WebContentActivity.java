/*
 * Shows one web page in a WebView built in code. start puts the address under the "url" extra, and
 * onCreate reads it back as both the action bar title and the page to load.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.prilaza.sa.core.BaseActivity;

/**
 * Shows a web page inside the app.
 */
public class WebContentActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebContentActivity.class);
        // This key must match the one onCreate reads.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        setActionBarTitle(url);
        webView.loadUrl(url);
    }
}
