/*
 * Shows the help text for one fixed topic in a WebView. initData sets the title and calls getHelp.
 * getHelp posts the topic to api/help/help through NetHelper and keeps the Call in a field. Its
 * callback parses the JSON reply and, on success, hands the HTML to setWebView. setWebView
 * configures the WebView and loads the markup after getNewContent has resized every image.
 * onDestroy cancels the stored call so the request does not outlive the activity.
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

public class AboutUsActivity extends IBaseActivity {

    @BindView(R.id.webView)
    WebView webview;

    /**
     * Holds the request that is in flight so onDestroy can cancel it; it stays null until getHelp
     * runs.
     */
    private Call call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    public void initData() {
        setTitle("关于我们");
        getHelp();
    }

    /**
     * 获取关于我们的帮助内容
     */
    private void getHelp() {
        LoadDialog.show(mContext);
        HashMap<String,String> map = new HashMap<>();
        // The topic goes out as the type parameter of the request.
        map.put("type","关于我们");
        call = NetHelper.rawPost("api/help/help",map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The dialog is dismissed first so it closes on every path through this block,
                    // including when reading or parsing the body throws.
                    LoadDialog.dismiss(mContext);
                    // Retrofit leaves body() null for non-2xx replies, so the error body is read
                    // instead and its JSON msg can still be shown.
                    ResponseBody body = response.body()==null?response.errorBody():response.body();
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // code 1 marks success. Any other value, including a missing code that
                        // optInt reads as 0, shows the server's msg. A successful reply with empty
                        // data shows nothing and no toast.
                        if (object.optInt("code") == 1) {
                            String data = object.optString("data");
                            if (Utils.noEmpty(data)){
                                setWebView(data);
                            }
                        }else {
                            CustomToast.showToast(mContext,object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext,"获取关于我们失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext,"获取关于我们失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A ConnectException means the server could not be reached; every other failure,
                // such as a timeout, gets the generic message.
                if (t instanceof ConnectException){
                    CustomToast.showToast(mContext,"网络连接失败");
                }else {
                    CustomToast.showToast(mContext,"获取关于我们失败");
                }
            }
        });
    }

    /**
     * 加载网页内容
     * @param content HTML内容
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
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容https与http混合内容
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With a null base URL, relative link and image paths in the HTML cannot resolve, so only
        // absolute URLs load; the markup passes through getNewContent first.
        webview.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
    }

    //对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
    private String getNewContent(String htmltext) {
        // Jsoup wraps a bare fragment in html, head and body elements, so the returned string is
        // always a full document.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Any size attributes already present are overwritten. For example, an img with width
            // 800 ends up with width 100% and height auto, so it scales to the WebView width and
            // keeps its aspect ratio.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void onDestroy() {
        // The cancel comes before super; call is null if getHelp never ran.
        if (null != call)
            call.cancel();
        super.onDestroy();
    }
}
