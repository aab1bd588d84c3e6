/*
 * Launches the about-us and agreement screens and checks that each loads its fetched text into its
 * WebView and its title into the header bar. The web helper reads the last loadDataWithBaseURL
 * call through Robolectric's WebView shadow, which stays null until the reply has been loaded, so
 * each test waits on it before asserting. The third test removes the "agreement" entry from the
 * backend's db so the request fails, and puts it back in finally so later tests see the data
 * again.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.solratra.auction.Host;
import com.solratra.auction.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends Host {
    /**
     * Returns the Robolectric shadow of the activity's WebView, which records what was last loaded
     * into it.
     */
    private static ShadowWebView web(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void aboutUsLoadsTheHelpPage() {
        AboutUsActivity activity = launch(AboutUsActivity.class);
        waitFor(() -> web(activity).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(activity).getLastLoadDataWithBaseURL().data.contains("在线竞拍平台"));
        assertEquals("关于我们", ((android.widget.TextView) activity.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void agreementShowsItsTitleAndText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("title", "用户协议");
        AgreementActivity activity = launch(intent, AgreementActivity.class);
        waitFor(() -> web(activity).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(activity).getLastLoadDataWithBaseURL().data.contains("参与竞买"));
        assertEquals("用户协议", ((android.widget.TextView) activity.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void agreementWithoutTitleAndWithAFailedReply() {
        // Removing the entry makes the agreement request fail; the removed value is kept so
        // finally can restore it even when an assertion throws.
        Object agreement = backend.db.remove("agreement");
        try {
            AgreementActivity activity = launch(AgreementActivity.class);
            // Without a "title" extra the header falls back to "竞买协议", and this is shown before
            // the failed reply arrives.
            assertEquals("竞买协议", ((android.widget.TextView) activity.findViewById(R.id.base_title)).getText().toString());
            waitFor(() -> "获取协议失败".equals(toast()));
        } finally {
            backend.db.put("agreement", agreement);
        }
    }
}
