/*
 * Drives registration, login, forgotten-password reset, password change and phone binding through
 * their screens against the backend's in-memory db, then checks the cookie jar of the shared HTTP
 * client. Screens are chained by taking the intent one activity starts, through opened, and
 * launching it. The login screen is held in an ActivityController so later intents can be handed
 * back to it with newIntent. SMS codes are read straight from the db's "sms" object for the phone.
 * Tests that change a seeded member put its password and phone back in finally, because other
 * tests log in with those values.
 */
package com.solratra.auction.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.Host;
import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.RetrofitFactory;
import com.solratra.auction.ui.mine.BindPhoneActivity;
import com.solratra.auction.utils.SysConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends Host {
    /** The code the stand-in would have sent to phone. */
    private static String code(String phone) {
        // Reads db.sms[phone].code, so callers first wait for the "验证码已发送" toast; before the
        // send-code request reaches the backend there is no entry for the phone.
        return backend.db.getJSONObject("sms").getJSONObject(phone).getString("code");
    }

    /** Waits for the screen that activity opens next and returns its intent. */
    private static Intent opened(Activity activity, Class<?> screen) {
        // peekNextStartedActivity leaves the intent queued, so it can be polled;
        // getNextStartedActivity then removes it, so the next call sees the next screen started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The test fails if the activity started any screen other than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps login on the open login screen, handing it intent first as RegisterActivity's SINGLE_TOP does. */
    private static void logIn(ActivityController<LoginActivity> login, Intent intent) {
        login.newIntent(intent);
        click(login.get(), R.id.login_tv);
        // Waiting for result code 50 and then checking User.isLogin covers both the screen's reply
        // handling and the stored session.
        waitFor(() -> shadowOf(login.get()).getResultCode() == 50);
        assertTrue(User.isLogin());
    }

    @Test
    public void registerThenLogIn() {
        String phone = "13900000009";
        // The controller is kept so the same login screen can receive newIntent later, as it would
        // when returned to from the back stack.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.register_tv);
        RegisterActivity register = launch(opened(login.get(), RegisterActivity.class), RegisterActivity.class);
        click(register, R.id.register_tv);
        // Each tap on register reports only the first missing input, in this order: phone, code,
        // password, then the agreement box.
        assertEquals("请输入手机号", toast());
        type(register, R.id.edit_phone, phone);
        click(register, R.id.code_tv);
        // The countdown starts at 60 on the tap, before the reply arrives, and the button stays
        // disabled while it runs; idling one second takes it to "59秒".
        assertEquals("60秒", text(register, R.id.code_tv));
        assertFalse(register.findViewById(R.id.code_tv).isEnabled());
        waitFor(() -> "验证码已发送".equals(toast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒", text(register, R.id.code_tv));
        click(register, R.id.register_tv);
        assertEquals("请输入验证码", toast());
        type(register, R.id.code_phone, code(phone));
        click(register, R.id.register_tv);
        assertEquals("请输入密码", toast());
        type(register, R.id.edit_pass, "secret9");
        // The box starts checked, so this tap clears it and the next register tap is refused for
        // the agreement.
        click(register, R.id.agree_check);
        click(register, R.id.register_tv);
        assertEquals("请阅读并同意用户协议", toast());
        // Idling 60 more seconds runs the countdown out, after which the button reads "发送" and is
        // enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("发送", text(register, R.id.code_tv));
        assertTrue(register.findViewById(R.id.code_tv).isEnabled());

        click(register, R.id.agree_check);
        click(register, R.id.register_tv);
        // A successful registration opens the login screen with the phone and password as "phone"
        // and "pass" extras.
        Intent toLogin = opened(register, LoginActivity.class);
        assertEquals(phone, toLogin.getStringExtra("phone"));
        assertEquals("secret9", toLogin.getStringExtra("pass"));

        // The same intent with a wrong password first brings the error toast; with the right
        // password it then logs in.
        login.newIntent(toLogin.putExtra("pass", "wrong9"));
        click(login.get(), R.id.login_tv);
        waitFor(() -> "手机号或密码错误".equals(toast()));
        logIn(login, toLogin.putExtra("pass", "secret9"));
        // The login screen fills its phone field from the intent's "phone" extra.
        assertEquals(phone, text(login.get(), R.id.edit_phone));
        // The id and token that User stored must be the ones the backend holds for the new member.
        JSONObject member = backend.findMember("phone", phone);
        assertEquals(member.getString("member_id"), User.getMemberId());
        assertEquals(member.getString("token"), User.getToken());
    }

    @Test
    public void leavingTheRegistrationBeforeTheCodeIsRefused() {
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.edit_phone, "13800000001");
        register.get().findViewById(R.id.code_tv).performClick();
        // The screen is destroyed while the send-code request is still out; the refusal for the
        // already registered number must still arrive as a toast.
        register.pause().stop().destroy();
        waitFor(() -> "该手机号已注册".equals(toast()));
    }

    @Test
    public void forgottenPasswordIsSetAfterTheCode() {
        String phone = "13800000002";
        try {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            click(login.get(), R.id.forget_tv);
            ForgetPassActivity forget = launch(opened(login.get(), ForgetPassActivity.class), ForgetPassActivity.class);
            type(forget, R.id.edit_phone, phone);
            click(forget, R.id.code_tv);
            waitFor(() -> "验证码已发送".equals(toast()));
            // Prefixing "1" makes the entered code wrong, so the first tap on next is refused.
            type(forget, R.id.code_phone, "1" + code(phone));
            click(forget, R.id.next_tv);
            waitFor(() -> "验证码错误".equals(toast()));
            type(forget, R.id.code_phone, code(phone));
            click(forget, R.id.next_tv);
            Intent toUpdate = opened(forget, UpdatePassActivity.class);
            assertEquals(phone, toUpdate.getStringExtra("phone"));

            UpdatePassActivity update = launch(toUpdate, UpdatePassActivity.class);
            // Without the "isResetPass" extra, as on the forgotten-password path, the old-password
            // field is hidden.
            assertEquals(View.GONE, update.findViewById(R.id.edit_old).getVisibility());
            type(update, R.id.edit_pass, "renewed2");
            click(update, R.id.submit_tv);
            // Submitting opens the login screen, and that intent is handed to the held login
            // screen to log in with the new password.
            logIn(login, opened(update, LoginActivity.class));
            assertEquals(phone, User.getPhone());
        } finally {
            // Puts back the seeded password so other tests can still log in with "654321".
            backend.findMember("phone", phone).put("password", "654321");
        }
    }

    @Test
    public void loggedInMemberChangesPasswordAndBindsAnotherPhone() {
        JSONObject member = backend.findMember("member_id", "2");
        try {
            login("13800000002", "654321");
            // With "isResetPass" the old password is asked for and must match the member's current
            // one.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePassActivity.class).putExtra("isResetPass", true);
            UpdatePassActivity update = launch(intent, UpdatePassActivity.class);
            type(update, R.id.edit_old, "123456");
            type(update, R.id.edit_pass, "changed2");
            click(update, R.id.submit_tv);
            waitFor(() -> "原密码错误".equals(toast()));
            type(update, R.id.edit_old, "654321");
            click(update, R.id.submit_tv);
            // On success the screen finishes itself; logging in with the new password confirms the
            // backend saved it.
            waitFor(update::isFinishing);
            login("13800000002", "changed2");

            BindPhoneActivity bind = launch(BindPhoneActivity.class);
            type(bind, R.id.edit_phone, "13900000010");
            click(bind, R.id.code_tv);
            waitFor(() -> "验证码已发送".equals(toast()));
            type(bind, R.id.code_phone, code("13900000010"));
            click(bind, R.id.submit_tv);
            waitFor(bind::isFinishing);
            assertEquals("13900000010", User.getPhone());
            // Both the phone User keeps and the member record in the db must hold the new number.
            assertEquals("13900000010", member.getString("phone"));
        } finally {
            // member is the db's own record, so resetting its fields undoes the password change
            // and the phone binding.
            member.put("password", "654321");
            member.put("phone", "13800000002");
        }
    }

    /** The cookie that login's reply sets goes with later calls to other paths of the server. */
    @Test
    public void sessionCookieGoesWithLaterCalls() {
        // The jar belongs to the client RetrofitFactory hands out, so it is the one the app's API
        // calls go through.
        CookieJar jar = RetrofitFactory.getHttpClient().cookieJar();
        HttpUrl login = HttpUrl.get(SysConstant.base_url + "api/member/login");
        jar.saveFromResponse(login, Collections.singletonList(Cookie.parse(login, "session=s1; Path=/")));
        HttpUrl other = HttpUrl.get(SysConstant.base_url + "api/member/info?member_id=1");
        jar.saveFromResponse(other, Collections.singletonList(Cookie.parse(other, "seen=1; Path=/")));
        // Both cookies carry Path=/, so both go with a request to a third path; the expected
        // string follows the order loadForRequest returns them in.
        assertEquals("[seen=1, session=s1]", names(jar.loadForRequest(HttpUrl.get(SysConstant.base_url + "api/order/index"))));
    }

    /**
     * Renders the cookies as "name=value" entries in List.toString form, so a single string
     * comparison checks names, values and order.
     */
    private static String names(List<Cookie> cookies) {
        List<String> names = new ArrayList<>();
        for (Cookie cookie : cookies) {
            names.add(cookie.name() + "=" + cookie.value());
        }
        return names.toString();
    }
}
