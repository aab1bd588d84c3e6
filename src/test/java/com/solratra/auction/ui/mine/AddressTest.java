/*
 * Covers the address book. The pick helper drives the region picker, and IntegralShopTest uses it
 * too. The test adds an address and meets the form's checks on the way, then edits it, makes it
 * the default and deletes the old one, checking the list after each step. The form ends with
 * result code 50, and save hands that result to the list itself because the two activities are
 * launched separately. The seeded addresses are kept as JSON text and put back in finally.
 */
package com.solratra.auction.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.widget.selectaddress.views.SelectAddressPop;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends Host {
    /** Taps the region called name in the open picker. */
    public static void pick(SelectAddressPop pop, String name) {
        // The picker's root view is the list for the current level; fetched again on each call,
        // since each pick moves to the next level (province, city, district).
        ListView list = (ListView) pop.getView();
        for (int i = 0; i < list.getCount(); i++) {
            // Compares against the adapter item itself, so the items must be the plain region
            // strings.
            if (name.equals(list.getItemAtPosition(i))) {
                // No view, with position and id both i; if no item matches, the loop ends and an
                // AssertionError is thrown.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    /** Saves the open form and hands its result back to the list, which reloads. */
    private static void save(MineAddressActivity list, AddAddressActivity form, Intent intent) {
        click(form, R.id.save_tv);
        // 50 is the code the form sets once the save succeeds; this waits because the save goes
        // through the backend.
        waitFor(() -> shadowOf(form).getResultCode() == 50);
        assertEquals("保存成功", toast());
        // Replays the result against the original request intent, which makes the list reload.
        shadowOf(list).receiveResult(intent, 50, null);
    }

    @Test
    public void addEditMakeDefaultAndDelete() {
        // A JSON round trip gives a copy that later edits to the live array cannot change.
        JSONArray seeded = JSON.parseArray(backend.db.getJSONArray("addresses").toJSONString());
        login("13800000001", "123456");
        try {
            MineAddressActivity list = launch(MineAddressActivity.class);
            RecyclerView recycler = list.findViewById(R.id.recycler);
            // The member starts with one seeded address.
            waitFor(() -> recycler.getAdapter().getItemCount() == 1);

            click(list, R.id.add_tv);
            Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
            AddAddressActivity add = launch(intent, AddAddressActivity.class);
            // The checks come in order: name first, then phone, each with its own toast, and
            // nothing is saved yet.
            click(add, R.id.save_tv);
            assertEquals("请填写收货人姓名", toast());
            type(add, R.id.name_edit, "李四");
            click(add, R.id.save_tv);
            assertEquals("请填写收货人联系方式", toast());
            type(add, R.id.phone_edit, "13900000001");
            type(add, R.id.street_edit, "文三路1号");
            click(add, R.id.area_edit);
            SelectAddressPop pop = (SelectAddressPop) add.getFragmentManager().findFragmentByTag("address");
            pick(pop, "浙江省");
            pick(pop, "杭州市");
            pick(pop, "西湖区");
            assertEquals("浙江省杭州市西湖区", text(add, R.id.area_edit));
            save(list, add, intent);
            // The new address shows up as row 1, after the seeded one.
            waitFor(() -> recycler.getAdapter().getItemCount() == 2);

            row(recycler, 1).findViewById(R.id.edit_tv).performClick();
            Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
            AddAddressActivity form = launch(edit, AddAddressActivity.class);
            // The edit form fills in asynchronously, so this waits for the area before checking
            // the name.
            waitFor(() -> "浙江省杭州市西湖区".equals(text(form, R.id.area_edit)));
            assertEquals("李四", text(form, R.id.name_edit));
            type(form, R.id.street_edit, "文三路2号");
            save(list, form, edit);
            waitFor(() -> text(row(recycler, 1), R.id.address_tv).equals("浙江省杭州市西湖区文三路2号"));

            // Making row 1 the default moves it to row 0 with the 默认地址 label; the other row offers
            // 设为默认.
            row(recycler, 1).findViewById(R.id.default_tv).performClick();
            waitFor(() -> text(row(recycler, 0), R.id.name_tv).equals("李四"));
            assertEquals("默认地址", text(row(recycler, 0), R.id.default_tv));
            assertEquals("设为默认", text(row(recycler, 1), R.id.default_tv));

            // Row 1 is now the seeded address; confirming the dialog deletes it and leaves only
            // 李四.
            row(recycler, 1).findViewById(R.id.del_tv).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> recycler.getAdapter().getItemCount() == 1);
            assertEquals("删除成功", toast());
            assertEquals("李四", text(row(recycler, 0), R.id.name_tv));
        } finally {
            backend.db.put("addresses", seeded);
        }
    }
}
