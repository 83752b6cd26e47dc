/*
 * Connects MyFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the matching fragment field, and attaches click listeners that forward to
 * onViewClicked. The click views are also kept in fields of this object, so unbind can later
 * detach their listeners. unbind must run at most once: it clears the fragment's view fields and
 * the listeners, and a second call throws. Between the two calls, every bound field in MyFragment
 * refers to a view from source.
 */
package com.obveria.wmy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance serves one fragment and one layout; target doubles as the marker that the bindings
 * are still live.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private MyFragment target;

    /**
     * Each of these fields holds one click view found in the constructor, kept only so unbind can
     * remove its listener.
     */
    private View view7f0a029b;
    private View view7f0a029d;
    private View view7f0a028e;
    private View view7f0a028f;
    private View view7f0a0293;
    private View view7f0a0295;
    private View view7f0a0297;
    private View view7f0a028c;
    private View view7f0a029a;
    private View view7f0a0284;
    private View view7f0a028a;
    private View view7f0a0283;
    private View view7f0a0285;
    private View view7f0a0288;
    private View view7f0a0289;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // Utils here is the binding library's helper, not the app's Utils; the quoted text names
        // the field in the error raised when the id is absent from the layout.
        target.myCiv = Utils.findRequiredViewAsType(source, R.id.my_civ, "field 'myCiv'", CircleImageView.class);
        target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
        target.myKufang = Utils.findRequiredViewAsType(source, R.id.my_kufang, "field 'myKufang'", TextView.class);
        target.myVipStartIv = Utils.findRequiredViewAsType(source, R.id.my_vip_start_iv, "field 'myVipStartIv'", ImageView.class);
        target.myPb = Utils.findRequiredViewAsType(source, R.id.my_pb, "field 'myPb'", ProgressBar.class);
        target.myVipEndIv = Utils.findRequiredViewAsType(source, R.id.my_vip_end_iv, "field 'myVipEndIv'", ImageView.class);
        target.myXiaofei = Utils.findRequiredViewAsType(source, R.id.my_xiaofei, "field 'myXiaofei'", TextView.class);
        target.myOrderAllTv = Utils.findRequiredViewAsType(source, R.id.my_order_all_tv, "field 'myOrderAllTv'", TextView.class);
        target.myOrderNoShenheTv = Utils.findRequiredViewAsType(source, R.id.my_order_no_shenhe_tv, "field 'myOrderNoShenheTv'", TextView.class);
        target.myOrderYesShenheTv = Utils.findRequiredViewAsType(source, R.id.my_order_yes_shenhe_tv, "field 'myOrderYesShenheTv'", TextView.class);
        target.myGengxinTv = Utils.findRequiredViewAsType(source, R.id.my_gengxin_tv, "field 'myGengxinTv'", TextView.class);
        target.myCacheTv = Utils.findRequiredViewAsType(source, R.id.my_cache_tv, "field 'myCacheTv'", TextView.class);
        target.myVipBgLl = Utils.findRequiredViewAsType(source, R.id.my_vip_bg_ll, "field 'myVipBgLl'", LinearLayout.class);
        // These assignments must be in place before MyFragment's initView touches mySrl and
        // myGengxinTv, and before onSuccess writes to the other views.
        target.mySrl = Utils.findRequiredViewAsType(source, R.id.my_srl, "field 'mySrl'", SmartRefreshLayout.class);
        target.myMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_money_tv, "field 'myMoneyTv'", TextView.class);
        // From here, the same three steps repeat for each of the 15 ids in MyFragment's @OnClick
        // list: find the view, keep it in its field, and set a listener.
        view = Utils.findRequiredView(source, R.id.my_setting, "method 'onViewClicked'");
        view7f0a029b = view;
        // DebouncingOnClickListener calls doClick with the clicked view, and the forward passes it
        // on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_tequan_tv, "method 'onViewClicked'");
        view7f0a029d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_kufang_ll, "method 'onViewClicked'");
        view7f0a028e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_look_order_all_tv, "method 'onViewClicked'");
        view7f0a028f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_all_ll, "method 'onViewClicked'");
        view7f0a0293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_no_shenhe_ll, "method 'onViewClicked'");
        view7f0a0295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_yes_shenhe_ll, "method 'onViewClicked'");
        view7f0a0297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_jiangpin_rl, "method 'onViewClicked'");
        view7f0a028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_phone_rl, "method 'onViewClicked'");
        view7f0a029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_anquan_rl, "method 'onViewClicked'");
        view7f0a0284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_gengxin_rl, "method 'onViewClicked'");
        view7f0a028a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_about_rl, "method 'onViewClicked'");
        view7f0a0283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_cache_rl, "method 'onViewClicked'");
        view7f0a0285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logout row is wired like the rest; its confirm dialog lives in onViewClicked.
        view = Utils.findRequiredView(source, R.id.my_exit_tv, "method 'onViewClicked'");
        view7f0a0288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last of the 15 click bindings. An id added to @OnClick needs a matching block here and a
        // matching release in unbind.
        view = Utils.findRequiredView(source, R.id.my_fukuandan_rl, "method 'onViewClicked'");
        view7f0a0289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be cleared first while the method still nulls
        // the fragment's fields through the local.
        MyFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment code that touches these fields must check for null, as onError does
        // with mySrl.
        target.myCiv = null;
        target.myName = null;
        target.myKufang = null;
        target.myVipStartIv = null;
        target.myPb = null;
        target.myVipEndIv = null;
        target.myXiaofei = null;
        target.myOrderAllTv = null;
        target.myOrderNoShenheTv = null;
        target.myOrderYesShenheTv = null;
        target.myGengxinTv = null;
        target.myCacheTv = null;
        target.myVipBgLl = null;
        target.mySrl = null;
        target.myMoneyTv = null;

        // Removing each listener drops the listener's reference to target, and clearing the field
        // drops this object's reference to the view.
        view7f0a029b.setOnClickListener(null);
        view7f0a029b = null;
        view7f0a029d.setOnClickListener(null);
        view7f0a029d = null;
        view7f0a028e.setOnClickListener(null);
        view7f0a028e = null;
        view7f0a028f.setOnClickListener(null);
        view7f0a028f = null;
        view7f0a0293.setOnClickListener(null);
        view7f0a0293 = null;
        view7f0a0295.setOnClickListener(null);
        view7f0a0295 = null;
        view7f0a0297.setOnClickListener(null);
        view7f0a0297 = null;
        view7f0a028c.setOnClickListener(null);
        view7f0a028c = null;
        view7f0a029a.setOnClickListener(null);
        view7f0a029a = null;
        view7f0a0284.setOnClickListener(null);
        view7f0a0284 = null;
        view7f0a028a.setOnClickListener(null);
        view7f0a028a = null;
        view7f0a0283.setOnClickListener(null);
        view7f0a0283 = null;
        view7f0a0285.setOnClickListener(null);
        view7f0a0285 = null;
        view7f0a0288.setOnClickListener(null);
        view7f0a0288 = null;
        // Last release; after it this object holds no views and no fragment.
        view7f0a0289.setOnClickListener(null);
        view7f0a0289 = null;
    }
}
