/*
 * Exercises the member-centre screens against the backend: profile editing with an avatar upload,
 * a rejected non-image avatar, real-name verification, and the invite page with its QR code,
 * clipboard and saved image. It also covers the team list, dialing from the service centre, the
 * message centre, the help pages and the points, coin and commission records. rows turns a loaded
 * list into one string per row built from its direct TextView children, and records gathers a
 * records screen's balance and both pages through rows. The profile and real-name tests restore
 * the member fields they change in finally.
 */
package com.solratra.auction.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.ui.IntegralInfoActivity;
import com.solratra.auction.ui.home.HelpActivity;
import com.solratra.auction.widget.FragAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends Host {
    /**
     * Looked up once for the class; every test reads and restores fields on this same backend
     * object.
     */
    private static final JSONObject member = backend.findMember("member_id", "1");

    /** The texts of each row of the list, once it has loaded (rows, or its empty view). */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recycler);
        // Done when rows appear or the empty view shows, so an empty list returns [] instead of
        // timing out.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || page.findViewById(R.id.toast_view).getVisibility() == View.VISIBLE);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binds a fresh view-type-0 holder for each position instead of reading laid-out
            // children, so no layout pass is needed.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < ((ViewGroup) holder.itemView).getChildCount(); j++) {
                View child = ((ViewGroup) holder.itemView).getChildAt(j);
                // Only direct TextView children count, each followed by "|", giving e.g.
                // "小拍|2024-05-02 09:30:00|"; other or nested views add nothing.
                row.append(child instanceof TextView ? ((TextView) child).getText() + "|" : "");
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void editTheProfile() throws Exception {
        // Read before login, so finally can put back exactly what was there.
        Object name = member.get("name"), sex = member.get("sex"), thumb = member.get("thumb");
        try {
            login("13800000001", "123456");
            MineInfoActivity info = launch(MineInfoActivity.class);
            // The profile loads asynchronously; waiting for the seeded name shows the form is
            // filled.
            waitFor(() -> text(info, R.id.nick_edit).equals(name));
            ((EditText) info.findViewById(R.id.nick_edit)).setText("新名字");
            click(info, R.id.sex_view);
            sheet("女");
            pickPicture(info, R.id.header_view);
            // Leaving with back is what saves here: the relaunch below sees the new name, sex and
            // avatar.
            info.onBackPressed();
            waitFor(info::isFinishing);

            MineInfoActivity again = launch(MineInfoActivity.class);
            waitFor(() -> text(again, R.id.nick_edit).equals("新名字"));
            assertEquals("女", text(again, R.id.sex_tv));
            // The upload is stored under an "uploads/" path with non-empty bytes, and the cached
            // User thumb follows it.
            assertTrue(member.getString("thumb").startsWith("uploads/"));
            assertTrue(backend.files.get(member.getString("thumb")).length > 0);
            assertEquals(member.getString("thumb"), User.getThumb());
        } finally {
            member.put("name", name);
            member.put("sex", sex);
            member.put("thumb", thumb);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatIsNoPictureLeavesTheAvatar() throws Exception {
        Object thumb = member.get("thumb");
        login("13800000001", "123456");
        MineInfoActivity info = launch(MineInfoActivity.class);
        waitFor(() -> text(info, R.id.nick_edit).equals(member.get("name")));
        pick(info, R.id.header_view, "no picture".getBytes());
        // Waits for the loading dialog to close before leaving the screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        info.onBackPressed();
        assertTrue(info.isFinishing());
        assertEquals(thumb, member.get("thumb"));
    }

    @Test
    public void realNameCheck() throws Exception {
        try {
            login("13800000001", "123456");
            NameAuthenticationActivity auth = launch(NameAuthenticationActivity.class);
            // Checks come in order: name, ID number, front photo, back photo, each with its own
            // toast.
            click(auth, R.id.commit_tv);
            assertEquals("请输入真实姓名", toast());
            ((EditText) auth.findViewById(R.id.name_edit)).setText("张三");
            click(auth, R.id.commit_tv);
            assertEquals("请输入身份证号", toast());
            ((EditText) auth.findViewById(R.id.card_edit)).setText("110101199001011234");
            click(auth, R.id.commit_tv);
            assertEquals("请上传身份证正面照片", toast());
            pickPicture(auth, R.id.positive_view);
            click(auth, R.id.commit_tv);
            assertEquals("请上传身份证反面照片", toast());
            pickPicture(auth, R.id.opposite_view);
            click(auth, R.id.commit_tv);
            waitFor(auth::isFinishing);
            assertEquals("实名认证已提交", toast());
            // A finished submission sets result code 10 and leaves is_real at 2 with the entered
            // name.
            assertEquals(10, shadowOf(auth).getResultCode());
            assertEquals(2, member.getIntValue("is_real"));
            assertEquals("张三", member.getString("real_name"));
        } finally {
            member.remove("is_real");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareShowsTheInviteLinkCopiesAndSavesIt() throws Exception {
        login("13800000001", "123456");
        ShareActivity share = launch(ShareActivity.class);
        waitFor(() -> share.findViewById(R.id.link_tv).isEnabled());
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
        // Copies the ARGB pixels into the int array that RGBLuminanceSource takes, then decodes
        // them with zxing's QR reader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The inviter parameter is the logged-in member's id, 1.
        assertEquals(backend.baseUrl + "register?inviter=1", url);

        click(share, R.id.link_tv);
        assertEquals("复制成功", toast());
        assertEquals(url, ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // Mounted storage and granted permissions let the save go through; exactly one PNG is then
        // expected in the external storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(share, R.id.photo_tv);
        waitFor(() -> "保存二维码成功".equals(toast()));
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, file) -> file.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void teamListsTheMembersBroughtIn() {
        login("13800000001", "123456");
        MineTeamActivity team = launch(MineTeamActivity.class);
        // One team member, shown as name and join time.
        assertEquals("[小拍|2024-05-02 09:30:00|]", rows(team.getWindow().getDecorView()).toString());
    }

    @Test
    public void serviceCentreShowsItsDetailsAndDialsAfterThePermission() {
        // No login is needed for the service centre.
        ServiceCenterActivity centre = launch(ServiceCenterActivity.class);
        waitFor(() -> text(centre, R.id.tel_tv).equals("客服热线：4001234567"));
        assertEquals("服务时间：周一至周日 9:00-21:00", text(centre, R.id.time_tv));
        assertEquals("客服QQ：800012345", text(centre, R.id.qq_tv));
        click(centre, R.id.tel_tv);
        // The tap only requests CALL_PHONE with code 100; the test grants it and answers through
        // onRequestPermissionsResult itself, after which the call intent starts.
        ShadowActivity.PermissionsRequest request = shadowOf(centre).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        centre.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void messageCentreHidesItsList() {
        MineMsgActivity messages = launch(MineMsgActivity.class);
        assertEquals("消息中心", text(messages, R.id.base_title));
        // The message centre hides its recycler (GONE) instead of listing anything.
        assertEquals(View.GONE, messages.findViewById(R.id.recycler).getVisibility());
    }

    /** The balance and the income and expense pages of a records screen. */
    private static List<String> records(Class<? extends Activity> screen) {
        // Logs in on each call, so one test can call records several times.
        login("13800000001", "123456");
        Activity activity = launch(screen);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        List<String> shown = new ArrayList<>();
        shown.add(text(activity, R.id.integral_tv));
        // Page 0 holds income and page 1 expenses, as the "+" and "-" entries in the tests show.
        shown.add(rows(((FragAdapter) pager.getAdapter()).getItem(0).getView()).toString());
        // The tv_2 tab switches the pager to page 1.
        click(activity, R.id.tv_2);
        assertEquals(1, pager.getCurrentItem());
        shown.add(rows(((FragAdapter) pager.getAdapter()).getItem(1).getView()).toString());
        return shown;
    }

    @Test
    public void pointsRecords() {
        List<String> shown = records(IntegralInfoActivity.class);
        assertEquals(member.getString("score"), shown.get(0));
        assertTrue(shown.get(1).contains("签到+150|2024-05-02 08:00:00|"));
        assertTrue(shown.get(2).contains("积分兑换-50|2024-05-04 12:00:00|"));
        // Income never includes exchanges, and the expense page never shows a "+".
        assertTrue(!shown.get(1).contains("积分兑换") && !shown.get(2).contains("+"));
    }

    @Test
    public void coinRecords() {
        List<String> coin = records(CompeteCoinActivity.class);
        assertEquals(member.getString("coin"), coin.get(0));
        assertTrue(coin.get(1).contains("充值+120|"));
        assertTrue(coin.get(2).contains("出价-20|"));
        List<String> freeCoin = records(IncreaseCoinActivity.class);
        assertEquals(member.getString("free_coin"), freeCoin.get(0));
        assertTrue(freeCoin.get(1).contains("注册赠送+25|"));
        assertTrue(freeCoin.get(2).contains("出价-5|"));
    }

    @Test
    public void commissionRecords() {
        List<String> shown = records(CommissionInfoActivity.class);
        assertEquals("[好友竞拍佣金+12|2024-05-04 20:15:00|, 好友竞拍佣金+30|2024-05-03 18:00:00|]", shown.get(1));
        // This member has no commission expenses, so page 1 is empty.
        assertEquals("[]", shown.get(2));
    }

    @Test
    public void helpPages() {
        HelpActivity help = launch(HelpActivity.class);
        assertEquals("帮助中心", text(help, R.id.base_title));
        // help_content holds the list that rows reads.
        assertTrue(rows(help.findViewById(R.id.help_content)).get(0).startsWith("怎样参与竞拍？|"));
        NewPeopleHelpActivity newPeople = launch(NewPeopleHelpActivity.class);
        assertEquals("新人帮助", text(newPeople, R.id.base_title));
        assertEquals(3, rows(newPeople.findViewById(R.id.help_content)).size());
    }
}
