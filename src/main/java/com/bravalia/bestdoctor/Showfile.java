/*
 * Shows the item named by MainActivity.file in one of three ways, chosen by the text it contains.
 * Text containing ".pdf" goes into the WebView through the Google Docs viewer, text containing
 * "<div>" is rendered as inline HTML, and anything else is loaded by Glide into imagefile as an
 * image source. The toolbar's up arrow finishes the activity, and textfile is hidden in every
 * branch.
 */
package com.bravalia.bestdoctor;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

public class Showfile extends AppCompatActivity {

    private Toolbar mActionBarToolbar;
    private WebView image;
    private Picasso picasso;
    private TextView textfile;
    private ImageView progress,imagefile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_info);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        image=findViewById(R.id.file);
        imagefile=findViewById(R.id.imagefile);
        textfile=findViewById(R.id.textfile);
        progress=findViewById(R.id.progress);
        // An animated loader in the progress view, loaded without disk caching.
        Glide.with(this).load(R.drawable.progress_loader).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(progress);

        image.getSettings().setJavaScriptEnabled(true);

        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings webSettings = image.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // This client toasts load errors. The PDF branch replaces it with its own client, so the
        // toasts only apply to the HTML case.
        image.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Showfile.this,description,Toast.LENGTH_SHORT).show();
            }
        });

        // Scale 1 together with a wide viewport and overview mode starts the page zoomed out to
        // the full width of its content.
        image.setInitialScale(1);

        image.getSettings().setUseWideViewPort(true);

        image.getSettings().setLoadWithOverviewMode(true);

        // Pinch zoom is on while the on-screen zoom buttons stay hidden; the repeated call has the
        // same effect.
        image.getSettings().setDisplayZoomControls(false);
        image.getSettings().setBuiltInZoomControls(true);
        image.getSettings().setDisplayZoomControls(false);

       // The ".pdf" test runs first, so text containing both ".pdf" and "<div>" takes the viewer
       // path.
       if (MainActivity.file.contains(".pdf")){
           image.setVisibility(View.VISIBLE);
           imagefile.setVisibility(View.GONE);
           textfile.setVisibility(View.GONE);
           // The loader shows when a page starts and hides when it finishes. Both callbacks inject
           // a script that removes the first element with role toolbar from the viewer page.
           image.setWebViewClient(new WebViewClient(){
               @Override
               public void onPageStarted(WebView view, String url, Bitmap favicon) {
                   super.onPageStarted(view, url, favicon);
                   progress.setVisibility(View.VISIBLE);
                   view.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
               }

               @Override
               public void onPageFinished(WebView view, String url) {
                   super.onPageFinished(view, url);
                   progress.setVisibility(View.GONE);
                   view.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
               }
           });
           // The file text is appended to the viewer URL as is, without URL encoding.
           image.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + MainActivity.file);
       }else  if (MainActivity.file.contains("<div>")){
          image.setVisibility(View.VISIBLE);
           imagefile.setVisibility(View.GONE);
           textfile.setVisibility(View.GONE);
           // JavaScript is switched off before the inline HTML loads, and a null base URL gives
           // the content no origin of its own.
           image.getSettings().setJavaScriptEnabled(false);
           image.loadDataWithBaseURL(null,MainActivity.file,"text/html","UTF-8",null);
       }else {
           image.setVisibility(View.GONE);
           imagefile.setVisibility(View.VISIBLE);
           textfile.setVisibility(View.GONE);
           Glide.with(this).load(MainActivity.file).diskCacheStrategy(DiskCacheStrategy.ALL).into(imagefile);
       }
    }
}
