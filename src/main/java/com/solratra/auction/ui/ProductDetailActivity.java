/*
 * Shows product HTML passed in the launching intent's "content" extra inside a WebView. initData
 * reads the extra and either hands it to setWebView or reveals the empty placeholder image.
 * setWebView configures the WebView and passes the markup through getNewContent, which rewrites
 * every img tag before the page is loaded from a string with no base URL.
 */
package com.solratra.auction.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.utils.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProductDetailActivity extends IBaseActivity {

    @BindView(R.id.webView)
    WebView webview;

    @BindView(R.id.empty_view)
    ImageView emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the agreement layout, which must contain the webView and empty_view ids bound
        // above.
        setContentView(R.layout.activity_agreement);
    }

    @Override
    public void initData() {
        setTitle("商品详情");
        String content=getIntent().getStringExtra("content");
        // Only content accepted by Utils.noEmpty is rendered; otherwise the WebView stays blank
        // and the placeholder image is shown instead.
        if (Utils.noEmpty(content)){
            setWebView(content);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void setWebView(String res) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21, so the guard keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String data = getNewContent(res);
        // With a null base URL, relative image or link paths inside the content have no base to
        // resolve against; only absolute URLs load.
        webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

    }

    // Scale images to the view width
    private String getNewContent(String htmltext) {
        // Jsoup wraps a fragment in html, head and body, so the returned string is always a full
        // document.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Any existing width and height attributes are overwritten; with height auto the image
            // keeps its aspect ratio. A style attribute is left unchanged.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
