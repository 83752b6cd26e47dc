/*
 * Shows the user's payments on three swipeable pages with matching tabs. initView creates the All,
 * No and Yes payment list fragments and loads tab titles from the same order_tab array the order
 * screen uses. A TabLayoutMediator links those tabs to the ViewPager2. The page count follows the
 * array length, with positions 0 to 2 mapped to fragments. The "order_pos" extra, defaulting to 0,
 * chooses the tab selected on open.
 */
package com.obveria.wmy.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obveria.wmy.R;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.fragment.payment.PaymentListAllFragment;
import com.obveria.wmy.fragment.payment.PaymentListNoFragment;
import com.obveria.wmy.fragment.payment.PaymentListYesFragment;

public class MyPaymentActivity extends BaseActivity {
    @BindView(R.id.tl_payment)
    TabLayout tlPayment;
    @BindView(R.id.vp_payment)
    ViewPager2 vpPayment;

    /**
     * Each fragment is built once in initView and returned as-is by createFragment for its
     * position.
     */
    private PaymentListAllFragment paymentListAllFragment;
    private PaymentListNoFragment paymentListNoFragment;
    private PaymentListYesFragment paymentListYesFragment;



    /**
     * Loaded from R.array.order_tab; its length is the page count and its entries label the tabs
     * by index.
     */
    String[] tabs;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_payment;
    }

    @Override
    protected void initView() {
        paymentListAllFragment = new PaymentListAllFragment();
        paymentListNoFragment = new PaymentListNoFragment();
        paymentListYesFragment = new PaymentListYesFragment();


        tabs = getResources().getStringArray(R.array.order_tab);
        initViewPage();
    }


    /**
     * @description TAB
     */
    private void initViewPage() {
        vpPayment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return paymentListAllFragment;
                    case 1:
                        return paymentListNoFragment;
                    case 2:
                        return paymentListYesFragment;
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        // With three pages and a limit of three, all payment fragments stay alive, so moving
        // between tabs keeps their state.
        vpPayment.setOffscreenPageLimit(3);   //解决预加载

        // true enables auto-refresh, which rebuilds the tabs when the adapter's data changes.
        new TabLayoutMediator(tlPayment, vpPayment, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Position 2, for example, labels the tab with tabs[2] over
                // paymentListYesFragment.
                tab.setText(tabs[position]);
            }
        }).attach();

        //设置选中
        tlPayment.getTabAt(getIntent().getIntExtra("order_pos",0)).select();

    }

}
