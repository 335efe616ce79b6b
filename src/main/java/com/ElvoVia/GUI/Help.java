/*
 * Shows the app's help pages, bundled as HTML in the assets folder, in a WebView below the shared
 * header.
 */
package com.ElvoVia.GUI;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ElvoVia.R;

public class Help extends BaseActivity
{
	private WebView helpWebView;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        
        helpWebView = (WebView)this.findViewById(R.id.helpWebView);
        helpWebView.setWebViewClient(new WebViewClient() {
		
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link loads in this same WebView, and returning true marks the URL
                // as handled here.
                view.loadUrl(url);
                
                return true;
            }
        });
        helpWebView.loadUrl("file:///android_asset/index.html");

        InitHeader();
    }

	/**
	 * Override the common method currently, do nothing since it's not used in this activity
	 */
	@Override
	public void CreateFindTVAlertDialog() {
	}
}
