/*
 * Hosts the four main tabs as fragments that the rgMain RadioGroup switches between, with a
 * floating view shown only on the first tab. initView sets up the floating view, the fragments and
 * an upgrade check. When started with tag 1, it then opens the screen named by the push payload.
 * Tab changes pass from onCheckedChanged to switchFragment, which shares baseFragments and
 * floatingManage with initFragment. The upgrade check posts the app version to /api/upgrade and
 * may show an optional or a blocking update dialog, and the back key exits only on a second press
 * within two seconds.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.CustomerServiceActivity;
import com.obveria.wmy.activity.webview.PushDetailsActivity;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.entity.UmengPushMsgBean;
import com.obveria.wmy.fragment.HomeFragment;
import com.obveria.wmy.fragment.MyFragment;
import com.obveria.wmy.fragment.NotifyFragment;
import com.obveria.wmy.fragment.OrderFragment;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.utils.Utils;
import com.obveria.wmy.widget.floatingview.FloatingManage;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    /**
     * Fragments in tab order: an index into this list equals the child index of the checked radio
     * button.
     */
    private List<BaseFragment> baseFragments;
    /**
     * Time of the last back press that showed the exit hint; 0 before any press.
     */
    private long firstTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        super.initView();
        // floatingManage must exist before initFragment, because a restored start calls
        // switchFragment, which reads it.
        floatingManage = new FloatingManage(this);
        floatingManage.add();
        rgMain.setOnCheckedChangeListener(this);
        initFragment();
        getUpData();

        // 指定跳转
        if (getIntent().getIntExtra("tag", 0) == 1) {
            // tag 1 marks a start from a push message. The payload arrives as the serializable
            // pushBean extra, and a missing bean opens nothing.
            UmengPushMsgBean.ExtraBean bean = (UmengPushMsgBean.ExtraBean) getIntent().getSerializableExtra("pushBean");
            if (bean != null) {
                int type;
                try {
                    type = Integer.parseInt(bean.getType());
                } catch (NumberFormatException e) {
                    // A missing or non-numeric type opens nothing, as a type outside 1 to 4 does.
                    return;
                }
                Intent intent = new Intent();
                // The type picks the target. For example, "3" parses to 3 and opens
                // MyOrderActivity with the url as ORDERDETAILSURL. Types 1 and 2 share
                // PushDetailsActivity, and type 4 passes only the id.
                switch (type) {
                    case 1:
                    case 2:
                        intent.setClass(this, PushDetailsActivity.class);
                        intent.putExtra("PUSHDETAILSURL", bean.getUrl());
                        intent.putExtra("PUSHDETAILSID", bean.getId());
                        break;
                    case 3:
                        intent.setClass(this, MyOrderActivity.class);
                        intent.putExtra("ORDERDETAILSURL", bean.getUrl());
                        intent.putExtra("PUSHDETAILSID", bean.getId());
                        break;
                    case 4:
                        intent.setClass(this, CustomerServiceActivity.class);
                        intent.putExtra("PUSHDETAILSID", bean.getId());
                        break;
                    default:
                        // A type outside 1 to 4 opens nothing.
                        return;
                }
                startActivity(intent);
            }
        }

    }

    private void initFragment() {
        baseFragments = new ArrayList<>();
        // Home, order, notify and my fragments go in at indices 0 to 3.
        HomeFragment homeFragment = new HomeFragment();
        OrderFragment orderFragment = new OrderFragment();
        NotifyFragment notifyFragment = new NotifyFragment();
        MyFragment myFragment = new MyFragment();

        baseFragments.add(homeFragment);
        baseFragments.add(orderFragment);
        baseFragments.add(notifyFragment);
        baseFragments.add(myFragment);

        // On a fresh start only the home fragment is added, without switchFragment. On a restored
        // start, switchFragment adds and shows the tab at the saved index.
        if (getSavedInstanceState() == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_main_fl, baseFragments.get(0)).commitAllowingStateLoss();
        } else {
            // The value is the one onSaveInstanceState stores, which is 0, so a restored start
            // shows the first tab.
            int fragmentIndex = getSavedInstanceState().getInt("fragment_status_save");
            switchFragment(fragmentIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. Example: with firstTime at 10000, a press at 11500
        // is 1500 ms later and ends the process with System.exit(0). A press at 12500 is 2500 ms
        // later, so it shows the hint again and resets firstTime. Because firstTime starts at 0,
        // the first press always shows the hint.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                ToastUtils.showToast(MainActivity.this, "再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragment_status_save", 0);
        super.onSaveInstanceState(outState);
    }

    private void switchFragment(int checkedId) {

        // 显示悬浮按钮
        if (floatingManage.getView() != null) {
            // The floating view is made visible on tab 0 and hidden on every other tab.
            if (checkedId == 0) {
                if (!floatingManage.getView().isShown()) {
                    floatingManage.getView().setVisibility(View.VISIBLE);
                }
            } else {
                floatingManage.getView().setVisibility(View.GONE);
            }
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // This list is read before the add below, so a newly added fragment is absent from it and
        // the loop does not hide it.
        List<Fragment> fragments = supportFragmentManager.getFragments();
        BaseFragment baseFragment = baseFragments.get(checkedId);
        // A tab's fragment is added to activity_main_fl only on its first visit; later visits
        // reuse the same instance, keeping its state.
        if (fragments == null || !fragments.contains(baseFragment)) {
            supportFragmentManager.beginTransaction().add(R.id.activity_main_fl, baseFragment).commitAllowingStateLoss();
        }
        if (fragments != null) {
            // Each other fragment is hidden in its own transaction before the chosen one is shown.
            // commitAllowingStateLoss lets these commits run even after the state has been saved.
            for (Fragment fragment : fragments) {
                if (fragment == baseFragment) {
                    continue;
                }
                supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
            supportFragmentManager.beginTransaction().show(baseFragment).commitAllowingStateLoss();
        }
    }

    private FloatingManage floatingManage;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Turns the checked button's id into its position in rgMain; for example, the third child
        // gives index 2, which selects NotifyFragment. The buttons must be direct children of
        // rgMain, in the same order as baseFragments.
        switchFragment(radioGroup.indexOfChild(radioGroup.findViewById(id)));

    }

    //APP升级
    private void getUpData() {

        // Sends the installed version name and the platform "android" through MyOkGo.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/upgrade", MainActivity.this)
                .params("version", Utils.getAppVersionName(MainActivity.this))
                .params("platform", "android");
        MyOkGo.send(MainActivity.this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity response) {
                String need_upgrade = FastJsonUtils.getStr(response.getObj(), "need_upgrade");
                String force_upgrade = FastJsonUtils.getStr(response.getObj(), "force_upgrade");
                // All three fields are read as strings from obj. Only need_upgrade equal to "1"
                // leads to a dialog; any other value, including a missing one, does nothing.
                String url = FastJsonUtils.getStr(response.getObj(), "url");
                // 是否需要升级
                if (TextUtils.equals(need_upgrade, "1")) {
                    // 强制升级
                    if (TextUtils.equals(force_upgrade, "1")) {
                        // The forced dialog ignores outside taps and back and does not close
                        // itself. Confirming opens the url and leaves the dialog up, while
                        // cancelling finishes MainActivity.
                        new XPopup.Builder(MainActivity.this)
                                .autoDismiss(false)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asConfirm("提示", "检测到新版本,是否更新?", "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // An empty url makes confirm do nothing.
                                                if (!TextUtils.isEmpty(url)) {
                                                    Uri uri = Uri.parse(url);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // 点击取消时
                                        finish();
                                    }
                                }, false
                                ).show();
                    } else {
                        // 非强制升级
                        new XPopup.Builder(MainActivity.this)
                                .asConfirm("提示", "检测到新版本,是否更新?", "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The optional dialog uses the builder defaults,
                                                // with the same confirm action, and has no cancel
                                                // listener, so cancelling runs no code of this
                                                // class.
                                                if (!TextUtils.isEmpty(url)) {
                                                    Uri uri = Uri.parse(url);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            }
                                        }, null, false
                                ).show();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, String errorData) {

            }
        }, new BaseJsonEntity());
    }
}
