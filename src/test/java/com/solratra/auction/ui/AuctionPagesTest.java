/*
 * Checks the product-content page, the rules fragment and the bid-record list against the first
 * auction and its rounds in the backend's db. ProductDetailActivity is given HTML through the
 * "content" extra, and the test checks what its WebView loaded and when its empty view shows. The
 * rules fragment is hosted in a bare FragmentActivity and compared with Html.fromHtml of the same
 * rules. Bid records are checked for a running round (period 3) and an ended one (period 2), after
 * a forced layout so that RecyclerView creates rows for row to read.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuctionPagesTest extends Host {
    private static JSONObject auction(int index) {
        return backend.db.getJSONArray("auctions").getJSONObject(index);
    }

    @Test
    public void productPageShowsItsContentAndTheRulesTabItsRules() {
        JSONObject auction = auction(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("content", auction.getString("content") + "<img src=\"x.png\" width=\"20\">");
        ProductDetailActivity page = launch(intent, ProductDetailActivity.class);
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("无线蓝牙耳机") && html.contains("width=\"100%\""));
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());
        // Launched without a "content" extra, the page shows its empty view instead.
        ProductDetailActivity empty = launch(ProductDetailActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RuleFragment.newInstance(auction.getString("rules"))).commitNow();
        String rules = ((TextView) host.findViewById(R.id.content_tv)).getText().toString();
        assertEquals(Html.fromHtml(auction.getString("rules")).toString(), rules);
        assertTrue(rules.contains("最后出价者拍得商品"));
    }

    @Test
    public void bidRecordsListARoundWithTheLeaderMarked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferListActivity.class)
                .putExtra("auction_id", "1").putExtra("period", "3");
        OfferListActivity running = launch(intent, OfferListActivity.class);
        RecyclerView list = running.findViewById(R.id.recycler);
        // Waits until the adapter holds the three bids of round 3.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Without measure and layout at a set size, RecyclerView creates no child views and row
        // would have nothing to read.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // In a running round the first row is the leading bid, marked "领先" with its phone text in
        // 0xFFEF283F; later rows read "出局" in 0xFF323232.
        assertEquals("领先", text(row(list, 0), R.id.chuj_tv));
        assertEquals("￥12.30", text(row(list, 0), R.id.price_tv));
        assertEquals(0xFFEF283F, ((TextView) row(list, 0).findViewById(R.id.phone_tv)).getCurrentTextColor());
        assertEquals("出局", text(row(list, 1), R.id.chuj_tv));
        assertEquals(0xFF323232, ((TextView) row(list, 1).findViewById(R.id.phone_tv)).getCurrentTextColor());

        // The same intent with period 2 opens the ended round, whose single row reads "中奖" rather
        // than "领先".
        intent.putExtra("period", "2");
        OfferListActivity ended = launch(intent, OfferListActivity.class);
        RecyclerView past = ended.findViewById(R.id.recycler);
        waitFor(() -> past.getAdapter().getItemCount() == 1);
        past.measure(0, 0);
        past.layout(0, 0, 720, 1280);
        assertEquals("中奖", text(row(past, 0), R.id.chuj_tv));
    }
}
