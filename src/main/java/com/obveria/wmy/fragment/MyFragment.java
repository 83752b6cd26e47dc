/*
 * Shows the signed-in franchisee's account page (balance, level badges and progress, order counts,
 * cache size) and routes taps to other screens or actions. Each time the fragment resumes, it
 * shows the stored house name and getInfo posts a request; MyOkGo then calls back onSuccess or
 * onError on this fragment. onSuccess tells the info reply from the upgrade reply by its request
 * URL. Pull-to-refresh reruns getInfo after a one-second delay, and the spinner is closed by the
 * info branch of onSuccess or by onError. Logout clears the stored user fields in
 * MyApplication.UserPF and then opens the login screen.
 */
package com.obveria.wmy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.ContactUsActivity;
import com.obveria.wmy.activity.LoginActivity;
import com.obveria.wmy.activity.MyOrderActivity;
import com.obveria.wmy.activity.MyPaymentActivity;
import com.obveria.wmy.activity.MyPrizeActivity;
import com.obveria.wmy.activity.MySafetyActivity;
import com.obveria.wmy.activity.SelectHouseActivity;
import com.obveria.wmy.activity.SettingActivity;
import com.obveria.wmy.activity.webview.LevelDetailsActivity;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.MyInfoEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.CacheClear;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as both the network callback and the refresh listener, so this same instance is passed to
 * MyOkGo and to the refresh layout.
 */
public class MyFragment extends BaseFragment implements MyOkGo.NetResultCallback, OnRefreshLoadMoreListener {
    @BindView(R.id.my_srl)
    SmartRefreshLayout mySrl;
    @BindView(R.id.my_money_tv)
    TextView myMoneyTv;
    @BindView(R.id.my_gengxin_tv)
    TextView myGengxinTv;
    @BindView(R.id.my_xiaofei)
    TextView myXiaofei;
    @BindView(R.id.my_pb)
    ProgressBar myPb;
    @BindView(R.id.my_vip_bg_ll)
    LinearLayout myVipBgLl;

    /**
     * Last franchisee info parsed in onSuccess; every successful info reply replaces it, and it is
     * null until the first one arrives.
     */
    private MyInfoEntity entity;
    @BindView(R.id.my_civ)
    CircleImageView myCiv;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_vip_end_iv)
    ImageView myVipEndIv;
    @BindView(R.id.my_order_all_tv)
    TextView myOrderAllTv;
    @BindView(R.id.my_order_no_shenhe_tv)
    TextView myOrderNoShenheTv;
    @BindView(R.id.my_order_yes_shenhe_tv)
    TextView myOrderYesShenheTv;
    @BindView(R.id.my_cache_tv)
    TextView myCacheTv;
    @BindView(R.id.my_vip_start_iv)
    ImageView myVipStartIv;
    @BindView(R.id.my_kufang)
    TextView myKufang;

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View v) {
        // Load-more is turned off, so only pull-to-refresh fires and onLoadMore can stay empty.
        mySrl.setEnableLoadMore(false);
        mySrl.setOnRefreshLoadMoreListener(this);
        // The version label is built once here: a version name of 2.1.0 shows as v2.1.0, and
        // getUpData sends the same version name.
        myGengxinTv.setText("v" + Utils.getAppVersionName(context));
    }

    @Override
    public void initData() {

        // If measuring the cache throws, the trace is printed and the label keeps its layout text.
        try {
            myCacheTv.setText(CacheClear.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The house name is read again on every resume, so any change to it made while another
        // screen was in front shows on return.
        myKufang.setText(MyApplication.UserPF.readHouseName());
        // Info is fetched on every resume, not once, so balance and order counts are refreshed
        // each time the page comes back into view.
        getInfo();
    }

    @OnClick({R.id.my_tequan_tv, R.id.my_kufang_ll, R.id.my_fukuandan_rl, R.id.my_look_order_all_tv, R.id.my_order_all_ll, R.id.my_order_no_shenhe_ll,
            R.id.my_order_yes_shenhe_ll, R.id.my_jiangpin_rl, R.id.my_phone_rl, R.id.my_anquan_rl, R.id.my_gengxin_rl, R.id.my_about_rl, R.id.my_cache_rl,
            R.id.my_exit_tv, R.id.my_setting})
    public void onViewClicked(View view) {
        // A click whose id AntiShake.check flags is dropped before any navigation.
        if (AntiShake.check(view.getId())) {
            return;
        }
        // This shared intent is used only by the three order cases, which differ only in the
        // order_pos extra.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_tequan_tv://等级
                startActivity(new Intent(context, LevelDetailsActivity.class));
                break;
            case R.id.my_kufang_ll://选择库房
                startActivity(new Intent(context, SelectHouseActivity.class));
                break;
            case R.id.my_fukuandan_rl://付款单
                startActivity(new Intent(context, MyPaymentActivity.class));
                break;
            case R.id.my_look_order_all_tv://所有订单
            case R.id.my_order_all_ll://所有订单
                intent.setClass(context, MyOrderActivity.class);
                // order_pos is 0 for all orders here, 1 for unreviewed and 2 for reviewed below,
                // matching the three order entries on this page.
                intent.putExtra("order_pos", 0);
                startActivity(intent);
                break;
            case R.id.my_order_no_shenhe_ll://未审核订单
                intent.setClass(context, MyOrderActivity.class);
                intent.putExtra("order_pos", 1);
                startActivity(intent);
                break;
            case R.id.my_order_yes_shenhe_ll://已审核订单
                intent.setClass(context, MyOrderActivity.class);
                intent.putExtra("order_pos", 2);
                startActivity(intent);
                break;
            case R.id.my_jiangpin_rl://我的奖品
                startActivity(new Intent(context, MyPrizeActivity.class));
                break;
            case R.id.my_phone_rl://联系我们
                startActivity(new Intent(context, ContactUsActivity.class));
                break;
            case R.id.my_anquan_rl://安全中心
                startActivity(new Intent(context, MySafetyActivity.class));
                break;
            case R.id.my_gengxin_rl://更新
                getUpData();
                break;
            case R.id.my_about_rl://关于我们
                // The about page opens in WebViewActivity at the base app URL plus
                // /api/about_detail; the three extras carry the page URL, the title and the
                // right-hand title value.
                startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("WEBURL", Constants.appUrl() + "/api/about_detail")
                        .putExtra("WEBTITLE", "关于我们")
                        .putExtra("WEBTITLERIGHT", "隐藏"));
                break;
            case R.id.my_cache_rl://清除缓存
                new XPopup.Builder(getContext()).asConfirm("提示", "是否清除缓存", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The cache is cleared first and then measured again, so the label shows
                        // the size left after clearing.
                        CacheClear.clearAllCache(context);
                        try {
                            myCacheTv.setText(CacheClear.getTotalCacheSize(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showToast(context, "清理缓存成功");
                    }
                }, null, false).show();
                break;
            case R.id.my_exit_tv://退出登录
                new XPopup.Builder(getContext()).asConfirm("提示", "是否退出登录", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Alias deletion reads the push id before savePushId clears it below. Its
                        // callback only logs, and logout goes on without waiting for it.
                        PushAgent.getInstance(context).deleteAlias(MyApplication.UserPF.readPushId(), "alias_type", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String msg) {
                                Log.d("UMPush", "isSuccess:" + isSuccess);
                                Log.d("UMPush", "msg" + msg);
                            }
                        });//删除别名
                        // Every stored user field is reset to false or empty, so later reads of
                        // UserPF find no signed-in user.
                        MyApplication.UserPF.saveIsLogin(false);
                        MyApplication.UserPF.saveUserId("");
                        MyApplication.UserPF.saveHeader("");
                        MyApplication.UserPF.saveKeFuUrl("");
                        MyApplication.UserPF.saveUserName("");
                        MyApplication.UserPF.saveUserFName("");
                        MyApplication.UserPF.savePushId("");
                        MyApplication.UserPF.saveUserHeader("");
                        MyApplication.UserPF.saveHouseId("");
                        MyApplication.UserPF.saveHouseName("");
                        MyApplication.UserPF.saveUserPhone("");
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing activity stack,
                        // so Back from the login screen cannot return to this page.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }, null, false).show();
                break;
            case R.id.my_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    private void getInfo() {
        // The request sends only the stored user id; the reply comes back to onSuccess or onError
        // on this fragment.
        MyOkGo.send(context, MyOkGo.getPostRequest("/api/franchisee_info", this)
                .params("uid", MyApplication.UserPF.readUserId()), this, new BaseJsonEntity());
    }

    private void getUpData() {
        // The reply's need_upgrade and url fields are read in the upgrade branch of onSuccess.
        MyOkGo.send(context, MyOkGo.getPostRequest("/api/upgrade", this)
                .params("version", Utils.getAppVersionName(context))
                .params("platform", "android"), this, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(BaseJsonEntity baseJsonEntity) {
        // Replies are told apart by their full request URL (base app URL plus path); a reply for
        // any other URL changes nothing.
        if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/franchisee_info")) {
            entity = FastJsonUtils.parseObject(baseJsonEntity.getObj(), MyInfoEntity.class);
            Glide.with(MyApplication.getContext()).load(entity.getAvatar()).into(myCiv);
            // The avatar URL is also saved to UserPF, so the stored header matches the latest
            // reply.
            MyApplication.UserPF.saveUserHeader(entity.getAvatar());
            myName.setText("加盟编号：" + entity.getFranchisee_no());
            myMoneyTv.setText("¥ " + entity.getMoney());
            String level = entity.getLevel();
            // The level picks the background and the current and next badges. For example, level 1
            // shows v1 then v2, and level 3 shows v3 at both ends. Any other value leaves the
            // previous images in place.
            switch (level) {
                case "0":
                    myVipBgLl.setBackgroundResource(R.mipmap.my_vip_bg);
                    myVipStartIv.setImageResource(R.mipmap.v0);
                    myVipEndIv.setImageResource(R.mipmap.v1);
                    break;
                case "1":
                    myVipBgLl.setBackgroundResource(R.mipmap.my_vip_bg);
                    myVipStartIv.setImageResource(R.mipmap.v1);
                    myVipEndIv.setImageResource(R.mipmap.v2);
                    break;
                case "2":
                    myVipBgLl.setBackgroundResource(R.mipmap.my_vip_bg_v2);
                    myVipStartIv.setImageResource(R.mipmap.v2);
                    myVipEndIv.setImageResource(R.mipmap.v3);
                    break;
                case "3":
                    myVipBgLl.setBackgroundResource(R.mipmap.my_vip_bg_v3);
                    myVipStartIv.setImageResource(R.mipmap.v3);
                    myVipEndIv.setImageResource(R.mipmap.v3);
                    break;
            }
            // At level 3 the spend line reads as completed; at any other level it shows the
            // current spend and the amount still needed for the next level.
            if (TextUtils.equals("3", level)) {
                myXiaofei.setText("已完成该等级消费");
            } else {
                myXiaofei.setText("当前消费¥" + entity.getAmount() + "，距离下一级还需消费¥" + entity.getNext_amount());
            }
            myOrderAllTv.setText("全部(" + entity.getOrder_total() + ")");
            myOrderNoShenheTv.setText("未审核(" + entity.getOrder_unreviewed() + ")");
            myOrderYesShenheTv.setText("已审核(" + entity.getOrder_audited() + ")");
            // Progress is set only when left_rate is non-empty: "45" sets the bar to 45, and an
            // empty value keeps the previous progress.
            if (!TextUtils.isEmpty(entity.getLeft_rate())) {
                myPb.setProgress(Integer.parseInt(entity.getLeft_rate()));
            }
            // Ends the pull-to-refresh spinner once the info has been applied.
            mySrl.finishRefresh();
        } else if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/upgrade")) {//升级
            // Both fields come from the reply object; the confirm listener below captures url.
            String needUpgrade = FastJsonUtils.getStr(baseJsonEntity.getObj(), "need_upgrade");
            String url = FastJsonUtils.getStr(baseJsonEntity.getObj(), "url");
            // Only a need_upgrade of "1" offers the update; any other value, including null, shows
            // the up-to-date toast.
            if (TextUtils.equals(needUpgrade, "1")) {
                new XPopup.Builder(getContext()).asConfirm("提示", "检测到新版本,是否更新?", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // An empty url makes confirm do nothing; otherwise the link is handed to
                        // the system through ACTION_VIEW.
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                }, null, false).show();
            } else {
                ToastUtils.showToast(context, "当前版本为最新版本");
            }
        }
    }

    @Override
    public void onError(String code, String msg, String data) {
        ToastUtils.showToast(context, msg);
        // mySrl is null after the binding's unbind, so an error that arrives after that only shows
        // the toast.
        if (mySrl != null) {
            mySrl.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The fetch starts one second after the pull, and the spinner keeps showing until
        // onSuccess or onError finishes it.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getInfo();
            }
        }, 1000);
    }

    /**
     * Left empty because load-more is disabled in initView.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

}
