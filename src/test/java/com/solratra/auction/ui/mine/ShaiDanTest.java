/*
 * Covers reviewing a received order. The member goes from the waiting tab of the review screen to
 * the review form with stars, text and photos, deletes one photo through the image pager and
 * publishes, then sees the review in the done tab and in the auction's shared-review fragment.
 * list finds a fragment of a given type in an activity and returns its recycler. A second test
 * checks that an upload that is not an image closes the loading dialog and adds no photo. The
 * order's is_sunburn flag and the sunburns array are put back in finally.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.ui.DetailShaiDanedFragment;
import com.solratra.auction.widget.StarView;
import com.solratra.auction.widget.imagepager.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShaiDanTest extends Host {
    /**
     * Searches only the support fragment manager's fragments, and the fragment's view must already
     * exist; throws AssertionError when none has the type.
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void reviewAReceivedOrder() throws Exception {
        // Order 2's record; finally resets its is_sunburn flag to 0.
        JSONObject order = order(2);
        String sunburns = backend.db.getJSONArray("sunburns").toJSONString();
        login("13800000001", "123456");
        try {
            MineShaiDanActivity mine = launch(MineShaiDanActivity.class);
            ViewPager pager = mine.findViewById(R.id.viewpager);
            // Page 1 is the waiting list served by ShaiDaningFragment.
            pager.setCurrentItem(1);
            RecyclerView waiting = list(mine, ShaiDaningFragment.class);
            waitFor(() -> waiting.getAdapter().getItemCount() == 1);
            assertEquals("保温杯", text(row(waiting, 0), R.id.title_tv));
            row(waiting, 0).findViewById(R.id.shaidan_tv).performClick();
            // Kept so that the form's result can later be replayed against this request.
            Intent intent = shadowOf(mine).getNextStartedActivityForResult().intent;

            ShaiDanActivity shaidan = launch(intent, ShaiDanActivity.class);
            waitFor(() -> shaidan.findViewById(R.id.send_tv).getVisibility() == View.VISIBLE);
            assertEquals("保温杯", text(shaidan, R.id.title_tv));
            // The price shows with ￥ and two decimals.
            assertEquals("￥35.00", text(shaidan, R.id.price_tv));
            click(shaidan, R.id.send_tv);
            assertEquals("请添加评价", toast());
            StarView stars = shaidan.findViewById(R.id.star_view);
            // Child 3 is the fourth star, which gives the stored score of 4.
            stars.getChildAt(3).performClick();
            type(shaidan, R.id.pingj_edit, "很好用，音质清楚");
            // Two photos fill img_1 and img_2.
            pickPicture(shaidan, R.id.take_view);
            pickPicture(shaidan, R.id.take_view);
            assertEquals(View.VISIBLE, shaidan.findViewById(R.id.img_2).getVisibility());
            // The first photo opens in the pager, which deletes it.
            click(shaidan, R.id.img_1);
            Intent photosIntent = shadowOf(shaidan).getNextStartedActivityForResult().intent;
            assertEquals(2, photosIntent.getStringArrayListExtra("image_urls").size());
            // Android parcels the intent, so the pager holds its own copy of the list.
            ImagePagerActivity photos = launch(new Intent(photosIntent).putStringArrayListExtra("image_urls",
                    new ArrayList<>(photosIntent.getStringArrayListExtra("image_urls"))), ImagePagerActivity.class);
            click(photos, R.id.del_tv);
            // Hands the pager's result back to the form; after the deletion only one photo is
            // left, so img_2 hides.
            shadowOf(shaidan).receiveResult(photosIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
            assertEquals(View.GONE, shaidan.findViewById(R.id.img_2).getVisibility());
            click(shaidan, R.id.send_tv);
            // Publishing sets result code 50 once the backend has stored the review at the head of
            // sunburns.
            waitFor(() -> shadowOf(shaidan).getResultCode() == 50);
            assertEquals("发布成功", toast());
            JSONObject review = backend.db.getJSONArray("sunburns").getJSONObject(0);
            assertEquals(4, review.getIntValue("score"));
            // Only the photo that remains is stored.
            assertEquals(1, review.getJSONArray("thumbs").size());

            // It leaves 待晒单 and shows in 我的晒单.
            shadowOf(mine).receiveResult(intent, 50, shadowOf(shaidan).getResultIntent());
            assertEquals(0, waiting.getAdapter().getItemCount());
            pager.setCurrentItem(0);
            RecyclerView done = list(mine, ShaiDanedFragment.class);
            waitFor(() -> done.getAdapter().getItemCount() == 1);
            assertEquals("很好用，音质清楚", text(row(done, 0), R.id.content_tv));

            // The auction's 晒单分享 tab: newest first, each with its own photos.
            FragmentActivity detail = Robolectric.setupActivity(FragmentActivity.class);
            detail.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DetailShaiDanedFragment.newInstance("2")).commitNow();
            RecyclerView shared = list(detail, DetailShaiDanedFragment.class);
            // Row 0 is the newest, with one photo shown and img_2 hidden; row 1 shows two photos
            // and hides the third.
            waitFor(() -> shared.getAdapter().getItemCount() == 2);
            assertEquals("竞拍达人", text(row(shared, 0), R.id.phone_tv));
            assertEquals(View.VISIBLE, row(shared, 0).findViewById(R.id.img_1).getVisibility());
            assertEquals(View.GONE, row(shared, 0).findViewById(R.id.img_2).getVisibility());
            assertEquals("保温效果很好，一天都是热的", text(row(shared, 1), R.id.content_tv));
            assertEquals(View.VISIBLE, row(shared, 1).findViewById(R.id.img_2).getVisibility());
            assertEquals(View.GONE, row(shared, 1).findViewById(R.id.img_3).getVisibility());
        } finally {
            order.put("is_sunburn", 0);
            backend.db.put("sunburns", JSON.parseArray(sunburns));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatIsNoPictureClosesTheLoadingDialog() throws Exception {
        // Launched directly with order_id "2", without logging in.
        ShaiDanActivity shaidan = launch(new Intent(RuntimeEnvironment.getApplication(), ShaiDanActivity.class)
                .putExtra("order_id", "2"), ShaiDanActivity.class);
        waitFor(() -> shaidan.findViewById(R.id.send_tv).getVisibility() == View.VISIBLE);
        // Bytes that are not an image, picked for the photo slot.
        pick(shaidan, R.id.take_view, "no picture".getBytes());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传图片失败", toast());
        // A failed upload shows its toast and leaves the first photo slot hidden.
        assertEquals(View.GONE, shaidan.findViewById(R.id.img_1).getVisibility());
    }
}
