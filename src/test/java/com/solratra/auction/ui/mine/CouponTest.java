/*
 * Checks the coupon screen's four tabs by reading each tab's list once it shows the expected
 * count, then opens the expired coupon and checks that the use screen has a QR image.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.widget.FragAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends Host {
    /** The coupon list of the pager's tab, once it shows count coupons. */
    private static RecyclerView tab(ViewPager pager, int tab, int count) {
        // Selects the tab before reading its fragment's view from the adapter.
        pager.setCurrentItem(tab);
        RecyclerView list = ((FragAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // A RecyclerView creates child views only during layout, so a fixed 720×1280 layout gives
        // row() real rows to read.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void theTabsListTheMembersCouponsAndOneOpensItsQr() {
        login("13800000001", "123456");
        MineCouponActivity activity = launch(MineCouponActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Tab 0 holds all three coupons, the third of them expired; tabs 1, 2 and 3 hold one each.
        RecyclerView all = tab(pager, 0, 3);
        assertTrue(text(row(all, 0), R.id.item_1).startsWith("满100减10"));
        assertEquals("已过期", text(row(all, 2), R.id.item_2));
        assertTrue(text(row(tab(pager, 1, 1), 0), R.id.item_1).startsWith("满100减10"));
        assertTrue(text(row(tab(pager, 2, 1), 0), R.id.item_1).startsWith("满50减5"));
        RecyclerView expired = tab(pager, 3, 1);
        assertEquals("已过期", text(row(expired, 0), R.id.item_2));

        // Even an expired coupon opens UseCouponActivity.
        row(expired, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UseCouponActivity.class.getName(), intent.getComponent().getClassName());
        UseCouponActivity use = launch(intent, UseCouponActivity.class);
        assertNotNull(((ImageView) use.findViewById(R.id.qr_img)).getDrawable());
    }
}
