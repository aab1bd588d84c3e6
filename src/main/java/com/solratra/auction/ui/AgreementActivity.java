/*
 * Shows an agreement document in a WebView. The title comes from an optional title extra and falls
 * back to a default. getAgreement posts an empty parameter map to api/help/agreement and keeps the
 * Call for cancellation. A successful reply's HTML goes to setWebView, which configures the
 * WebView and loads the markup after getNewContent makes every image fit the screen width.
 * onDestroy cancels the stored call.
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

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgreementActivity extends IBaseActivity {

    @BindView(R.id.webView)
    WebView webview;

    /**
     * The request in flight, kept for onDestroy; it is null before getAgreement runs.
     */
    private Call call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }

    @Override
    public void initData() {
        // A caller can reuse this screen with its own title through the title extra. When
        // Utils.noEmpty rejects the extra, the default title is used.
        String title =getIntent().getStringExtra("title");
        if (Utils.noEmpty(title)){
            setTitle(title);
        }else {
            setTitle("竞买协议");
        }
        LoadDialog.show(mContext);
        getAgreement();
    }

    /**
     * 获取协议
     */
    private void getAgreement() {
        LoadDialog.show(mContext);
        // The endpoint takes no parameters, so an empty map is posted.
        call = NetHelper.rawPost("api/help/agreement",new HashMap<>());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The dialog closes before any parsing, so it disappears even when the body is
                    // unreadable.
                    LoadDialog.dismiss(mContext);
                    // For non-2xx replies Retrofit returns a null body(), so the error body is
                    // parsed in its place.
                    ResponseBody body = response.body()==null?response.errorBody():response.body();
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // Unlike the about screen, a non-success code shows the fixed failure text
                        // rather than the server's msg. A successful reply with empty data shows
                        // nothing.
                        if (object.optInt("code") == 1) {
                            String data = object.optString("data");
                            if (Utils.noEmpty(data)){
                                setWebView(data);
                            }
                        }else {
                            CustomToast.showToast(mContext,"获取协议失败");
                        }
                    } else {
                        CustomToast.showToast(mContext,"获取协议失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext,"获取协议失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // Only an unreachable server gets the network message; other failures, such as
                // timeouts, share the generic failure text.
                if (t instanceof ConnectException){
                    CustomToast.showToast(mContext,"网络连接失败");
                }else {
                    CustomToast.showToast(mContext,"获取协议失败");
                }
            }
        });
    }

    /**
     * 加载服务协议
     * @param content 协议HTML内容
     */
    private void setWebView(String content) {
        //启用支持javascript
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //不设置ScrollBar占位，防止右侧空一条
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setDefaultTextEncodingName("UTF-8");  //设置字符集 防止内容乱码
        //允许加载网络图片
        webview.getSettings().setBlockNetworkImage(false);
        // The mixed-content setting is available from API 21 only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容https与http混合内容
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The base URL is null, so relative resource paths in the agreement HTML cannot resolve;
        // absolute image URLs still load because network images are not blocked.
        webview.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
    }

    //对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
    private String getNewContent(String htmltext) {
        // Parsing wraps the fragment in a full html document, which is what toString returns.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Width 100% and height auto replace any existing sizes, so a 1200-pixel image shrinks
            // to the WebView width and keeps its proportions.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending request when the screen is destroyed; there is nothing to cancel if
        // call is still null.
        if (null != call)
            call.cancel();
        super.onDestroy();
    }
}
