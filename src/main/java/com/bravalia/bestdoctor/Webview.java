/*
 * Activity that shows one web page. The intent's extras supply the toolbar title and the address
 * to load, the toolbar's up arrow closes the screen, and the WebView keeps any link taps inside
 * itself.
 */
package com.bravalia.bestdoctor;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * Shows the page in the "url" extra under the title in the "title" extra.
 */
public class Webview extends AppCompatActivity {
    private Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Window.setStatusBarColor exists from Lollipop on, and it only paints the bar when the
        // window draws system bar backgrounds and the status bar is not translucent, hence the two
        // flag changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up simply finishes this activity, so the user returns to whatever screen started it.
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebView page = (WebView) findViewById(R.id.webview);
        // Links open inside this view rather than in a browser.
        page.setWebViewClient(new WebViewClient());
        page.loadUrl(getIntent().getStringExtra("url"));
    }
}
