/*
 * Shows a member's account page in a fragment: balances, reward totals, name, avatar and real-name
 * verification state, with taps that open account screens. Two requests feed it: api/config/text
 * supplies the currency display names cached in User, and api/member/info supplies balances and
 * verification state, which setMineInfo writes to both the views and User. initViews sets up the
 * status-bar spacer, pull-to-refresh and the cached labels. onStart, setInfo, pull-to-refresh and
 * onActivityResult each repeat the member fetch whenever a member id is stored. Most taps go
 * through login-gated helpers that call startLogin for guests.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.home.SignInActivity;
import com.solratra.auction.ui.mine.CommissionInfoActivity;
import com.solratra.auction.ui.mine.CompeteCoinActivity;
import com.solratra.auction.ui.mine.IncreaseCoinActivity;
import com.solratra.auction.ui.mine.MineAddressActivity;
import com.solratra.auction.ui.mine.MineCompeteActivity;
import com.solratra.auction.ui.mine.MineCouponActivity;
import com.solratra.auction.ui.mine.MineInfoActivity;
import com.solratra.auction.ui.mine.MineMsgActivity;
import com.solratra.auction.ui.mine.MineOrderActivity;
import com.solratra.auction.ui.mine.MineShaiDanActivity;
import com.solratra.auction.ui.mine.MineTeamActivity;
import com.solratra.auction.ui.mine.NameAuthenticationActivity;
import com.solratra.auction.ui.mine.NewPeopleHelpActivity;
import com.solratra.auction.ui.mine.ServiceCenterActivity;
import com.solratra.auction.ui.mine.ShareActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CircleImageView;
import com.solratra.auction.widget.LoadDialog;
import com.bumptech.glide.Glide;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseFragment{


    @BindView(R.id.renzheng_tv) View renzhengTv;//认证

    @BindView(R.id.today_tv) TextView todayTv;//今日奖励
    @BindView(R.id.status_tv) TextView statusTv;//状态栏占位

    @BindView(R.id.real_tv) TextView realTv;
    @BindView(R.id.all_tv) TextView allTv;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.paibi_tv) TextView paibiTv;//拍币
    @BindView(R.id.zengbi_tv) TextView zengbiTv;//赠币
    @BindView(R.id.jifen_tv) TextView jifenTv;//积分
    @BindView(R.id.register_tv) TextView registerTv;//注册变用户名

    @BindView(R.id.login_tv) TextView loginTv;
    @BindView(R.id.jingbi_text) TextView jbText;//静币 虚拟币
    @BindView(R.id.zengbi_text) TextView zbText;//赠币 虚拟币
    @BindView(R.id.zengbi_text1) TextView zbText1;//赠币 虚拟币
    @BindView(R.id.zengbi_text2) TextView zbText2;//赠币 虚拟币

    @BindView(R.id.header_img) CircleImageView headerImg;
    /**
     * These five rows open the competition list, each at its own tab position; the numbers are in
     * onClick.
     */
    @BindView(R.id.nobuy_view) LinearLayout nobuyView;
    @BindView(R.id.buying_view) LinearLayout buyingView;
    @BindView(R.id.pay_view) LinearLayout payView;
    @BindView(R.id.buyed_view) LinearLayout buyedView;
    @BindView(R.id.all_view) LinearLayout allView;

    @Override
    public void initViews(View view) {

        // The verification entry starts disabled and only setMineInfo turns it on, for is_real 0
        // or -1.
        renzhengTv.setEnabled(false);

        // The params object is changed in place. On KitKat and later the spacer takes the status
        // bar's height; on older versions it collapses to zero.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            layoutParams.height = DeviceUtils.getStatusBarHeight(getActivity());
        }else{
            layoutParams.height = 0;
        }

        // The header follows the login flag. The avatar loads only for a logged-in user, and the
        // guest branch writes the login/register prompt.
        if (User.isLogin()){
            loginTv.setVisibility(View.GONE);
            registerTv.setText(User.getName());
            setHeadImg();
        }else {
            loginTv.setVisibility(View.VISIBLE);
            registerTv.setVisibility(View.VISIBLE);
            loginTv.setText("登录/");
            registerTv.setText("注册");
        }

        // The currency-name request is sent on every view setup, logged in or not, since it
        // carries no member fields.
        getText();

        // The member fetch is keyed on a non-empty member id rather than on User.isLogin(), and
        // the same test recurs in onStart, setInfo and onActivityResult.
        if (Utils.noEmpty(User.getMemberId())){
            getInfo();
        }

        // Pull to refresh only requests data when logged in; a guest's pull, which sends nothing
        // for getInfo's callbacks to clear the spinner, stops it at once.
        swipeRefresh.setOnRefreshListener(
            () ->{
            if (Utils.noEmpty(User.getMemberId())){
                getInfo();
            }else{
                swipeRefresh.setRefreshing(false);
            }
            });

        // Names cached by an earlier getText are applied at once, so the labels don't wait for the
        // network; an empty cached name leaves the layout's default text.
        String virtualName = User.getVirtual_name();//静币名字
        String virtualCoinName = User.getVirtual_coin_name();//赠币名字

        if (Utils.noEmpty(virtualName))
            jbText.setText(virtualName);

        if (Utils.noEmpty(virtualCoinName)){
            zbText.setText(virtualCoinName);
            zbText1.setText(virtualCoinName);
            zbText2.setText(virtualCoinName);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so returning from a child screen
        // refetches the member data, or blanks the page through exitResetData once the member id
        // is gone.
        if (Utils.noEmpty(User.getMemberId())){
            getInfo();
        }else{
            exitResetData();
        }
        if (User.isLogin()){
            loginTv.setVisibility(View.GONE);
            registerTv.setText(User.getName());
        }else {
            loginTv.setVisibility(View.VISIBLE);
            registerTv.setVisibility(View.VISIBLE);
            loginTv.setText("登录/");
            registerTv.setText("注册");
        }
    }

    private void getText(){
        HashMap<String,String> map = new HashMap<>();
        // The map is sent empty; the endpoint is called with no member id or token.
        Call<ResponseBody> call = NetHelper.rawPost("api/config/text",map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody responseBody = response.body();
                    // A non-2xx reply has no body, so its error body is parsed instead; either way
                    // only a code of 1 is applied.
                    if (null == responseBody) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        JSONObject json = new JSONObject(responseBody.string());
                        int code = json.optInt("code");
                        // Other codes leave labels and cached names untouched. If "data" is
                        // missing, optJSONObject gives null and the exception that follows is
                        // caught and printed.
                        if (code == 1){
                            JSONObject jsonObject = json.optJSONObject("data");
                            String virtual_name = jsonObject.optString("virtual_name");
                            String virtual_coin_name = jsonObject.optString("virtual_coin_name");
                            String score_exchange_name = jsonObject.optString("score_exchange_name");

                            // The names go into User before the empty check below, so an empty
                            // value is still cached, and initViews will then skip it on the next
                            // setup.
                            User.setVirtual_name(virtual_name);
                            User.setVirtual_coin_name(virtual_coin_name);
                            User.setScore_exchange_name(score_exchange_name);
                            if (Utils.noEmpty(virtual_name))
                                jbText.setText(virtual_name);

                            if (Utils.noEmpty(virtual_coin_name)){
                                zbText.setText(virtual_coin_name);
                                zbText1.setText(virtual_coin_name);
                                zbText2.setText(virtual_coin_name);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Resets the screen to the guest state: zero balances, the default avatar, no verification
     * state with its entry disabled, and the login/register prompt.
     */
    public void exitResetData(){
        realTv.setText("");
        renzhengTv.setEnabled(false);
        paibiTv.setText("0");
        zengbiTv.setText("0");
        jifenTv.setText("0");
        allTv.setText("0");
        todayTv.setText("0");

        headerImg.setImageResource(R.drawable.normal_header);

        loginTv.setVisibility(View.VISIBLE);
        registerTv.setVisibility(View.VISIBLE);
        loginTv.setText("登录/");
        registerTv.setText("注册");
    }

    private void getInfo(){
        HashMap<String,String> map = new HashMap<>();
        // The request carries the stored member id and token; the reply is only applied when its
        // code is 1.
        map.put("member_id",User.getMemberId());
        map.put("token",User.getToken());
        Call<ResponseBody> call = NetHelper.rawPost("api/member/info",map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The spinner is cleared before parsing, so it stops even when the body is
                    // missing, the code isn't 1, or parsing throws.
                    if (swipeRefresh != null){
                        swipeRefresh.setRefreshing(false);
                    }
                    ResponseBody responseBody = response.body();
                    if (null == responseBody) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        JSONObject json = new JSONObject(responseBody.string());
                        int code = json.optInt("code");
                        if (code == 1){
                            JSONObject jsonObject = json.optJSONObject("data");
                            setMineInfo(jsonObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (swipeRefresh != null){
                    swipeRefresh.setRefreshing(false);
                }
                // Only a connection failure shows a toast; other failures just stop the spinner.
                if (t instanceof ConnectException){
                    CustomToast.showToast(mContext,"网络连接失败");
                }
            }
        });
    }

    private void setMineInfo(JSONObject jsonObject) throws Exception {
        // optInt gives 0 and optString gives an empty string for a missing key, so an absent
        // balance shows as "0" and an absent reward as a blank label. For coin 25, free_coin 3 and
        // score 120 the three counters read "25", "3" and "120".
        int coin = jsonObject.optInt("coin"); //静币
        int free_coin = jsonObject.optInt("free_coin"); //免费币
        int score = jsonObject.optInt("score"); //积分
        int is_real = jsonObject.optInt("is_real"); //是否认证
        String history_reward = jsonObject.optString("history_reward");
        String today_reward = jsonObject.optString("today_reward");
        String sex = jsonObject.optString("sex");
        String name = jsonObject.optString("name");

        User.setIs_real(is_real);

        // The account name replaces the text of the label that reads "注册" for guests.
        registerTv.setText(name);

        paibiTv.setText(""+coin);
        zengbiTv.setText(""+free_coin);
        jifenTv.setText(""+score);
        allTv.setText(history_reward);
        todayTv.setText(today_reward);

        // The avatar is reloaded from the thumb already stored in User; this reply doesn't change
        // that thumb.
        setHeadImg();

        // The same values are cached in User after the views are filled, for other screens to
        // read.
        User.setCoin(coin);
        User.setSex(sex);
        User.setScore(score);
        User.setFreeCoin(free_coin);
        User.setHistory_reward(history_reward);
        User.setToday_reward(today_reward);

        // is_real: 1 verified, 0 not verified, -1 rejected, 2 under review. The entry is enabled
        // only for 0 and -1, so the user can submit again only when not verified or rejected.
        // Any other value leaves the label and entry as they were.
        if (1 ==is_real){//已认证
            renzhengTv.setEnabled(false);
            realTv.setText("认证通过");
        }else if (0 ==is_real){//未认证
            renzhengTv.setEnabled(true);
            realTv.setText("未认证");
        }else if (-1 ==is_real){//认证失败
            renzhengTv.setEnabled(true);
            realTv.setText("审核失败");
        }else if (2 ==is_real){//审核中
            renzhengTv.setEnabled(false);
            realTv.setText("审核中");
        }

    }

    private void setHeadImg(){
        String thumb = User.getThumb();
        // With no thumb the current image stays, which is the default avatar after a reset. A
        // failed load falls back to that same default.
        if (Utils.noEmpty(thumb)) {
            Glide.with(this)
                    .load(Utils.getImgUrl(thumb))
                    .error(R.drawable.normal_header)
                    .into(headerImg);
        }
    }

    /**
     * One handler serves every listed view and switches on its id; an id bound here without a case
     * below does nothing.
     */
    @OnClick({R.id.nobuy_view,R.id.gouquan_tv,R.id.renzheng_tv,R.id.qiandao_tv,
            R.id.msg,
            R.id.adress_tv,R.id.buying_view,R.id.pay_view,R.id.buyed_view,
            R.id.all_view,R.id.zengbi_view, R.id.paibi_view,
            R.id.team_tv,R.id.share_tv,R.id.header_img,R.id.info_tv,
            R.id.help_tv,R.id.center_tv,
            R.id.login_tv,R.id.register_tv, R.id.shaidan_tv,
            R.id.order_tv,R.id.set,R.id.jifen_view,R.id.sjq_tv,
            R.id.address_tv })
     public void onClick(View v){
        switch (v.getId()){
            case R.id.adress_tv://地址管理
                startActivityByClass(MineAddressActivity.class);
                break;
            case R.id.share_tv://分享
                startActivityByClass(ShareActivity.class);
                break;
            case R.id.shaidan_tv://晒单
                startActivityByClass(MineShaiDanActivity.class);
                break;
            case R.id.msg://消息
                startActivityByClass(MineMsgActivity.class);
                break;
            case R.id.paibi_view://拍币
                startActivityByClass(CompeteCoinActivity.class);
                break;
            case R.id.zengbi_view://赠币
                startActivityByClass(IncreaseCoinActivity.class);
                break;
            case R.id.jifen_view://积分
                startActivityByClass(IntegralInfoActivity.class);
                break;
            case R.id.login_tv:
                startActivityByClass(LoginActivity.class);
                break;
            case R.id.register_tv://注册，登录后是用户名
                // Once logged in this label shows the user name, so a tap does nothing. It calls
                // startActivity directly because startActivityByClass would demand a login first.
                if (!User.isLogin())
                    startActivity(new Intent(mContext,RegisterActivity.class));
                break;
            case R.id.order_tv://订单
                startActivityByClass(MineOrderActivity.class);
                break;
            case R.id.renzheng_tv://认证
                // Request code 100 is the one onActivityResult checks to refetch the member data
                // after verification.
                startActivityForResult(new Intent(mContext,NameAuthenticationActivity.class),100);

                break;
            case R.id.nobuy_view://未参与
                // Tab positions sent as the "position" extra: all 0, buying 1, buyed 2, nobuy 3,
                // pay 4.
                startMineCompeteActivity(3);
                break;
            case R.id.pay_view://未付款
                startMineCompeteActivity(4);
                break;
            case R.id.buying_view://未支付
                startMineCompeteActivity(1);
                break;
            case R.id.buyed_view://未领取
                startMineCompeteActivity(2);
                break;
            case R.id.all_view://全部
                startMineCompeteActivity(0);
                break;
            case R.id.team_tv://我的团队
                startActivityByClass(MineTeamActivity.class);
                break;
            case R.id.info_tv://佣金详情
                startActivityByClass(CommissionInfoActivity.class);
                break;
            case R.id.header_img://用户信息
                startActivityByClass(MineInfoActivity.class);
                break;
            case R.id.help_tv://新人帮助
                startActivity(new Intent(mContext,NewPeopleHelpActivity.class));
                break;
            case R.id.set://设置
                startActivity(new Intent(mContext,SetActivity.class));
                break;
            case R.id.center_tv://客服中心
                startActivity(new Intent(mContext,ServiceCenterActivity.class));

                break;
            case R.id.sjq_tv:
                startActivityByClass(MineCouponActivity.class);
                break;
            case R.id.address_tv:
                startActivityByClass(RegisterActivity.class);
                break;
            case R.id.qiandao_tv:
                startActivityByClass(SignInActivity.class);
                break;
            case R.id.gouquan_tv:
                ((MainActivity)getActivity()).setCurrentItem(2);
                break;
        }
    }

    /**
     * Guests are sent to startLogin instead; logged-in users get the list opened at the given tab.
     */
    public void startMineCompeteActivity(int position){
        if (User.isLogin()){
            Intent intent = new Intent(mContext,MineCompeteActivity.class);
            intent.putExtra("position",position);
            startActivity(intent);
        }else{
            startLogin();
        }
    }

    /**
     * Login gate used by most taps: a logged-in user gets the target screen, a guest gets
     * startLogin.
     */
    private void startActivityByClass(Class clazz){
        if (User.isLogin()){
            startActivity(new Intent(mContext,clazz));
        }else{
            startLogin();
        }
    }

    /**
     * Repeats onStart's header sync and member fetch, but for a guest it doesn't reset the
     * balances and avatar as onStart does.
     */
    public void setInfo(){
        if (User.isLogin()){
            loginTv.setVisibility(View.GONE);
            registerTv.setText(User.getName());
        }else {
            loginTv.setVisibility(View.VISIBLE);
            registerTv.setVisibility(View.VISIBLE);
            loginTv.setText("登录/");
            registerTv.setText("注册");
        }
        if (Utils.noEmpty(User.getMemberId())){
            getInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The refetch is asynchronous, so its reply arrives after the resultCode branch below and
        // sets the label from the server's is_real.
        if (requestCode==100  ){
            if (Utils.noEmpty(User.getMemberId())) {
                getInfo();
            }
        }

        // Result code 10 is checked for any request code and marks verification as under review
        // right away, disabling the entry so it can't be submitted twice.
        if (resultCode==10){
            renzhengTv.setEnabled(false);
            realTv.setText("审核中");
        }
    }
}
