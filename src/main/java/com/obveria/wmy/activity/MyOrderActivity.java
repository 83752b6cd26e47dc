/*
 * Shows the user's orders on three swipeable pages with matching tabs. initView creates the All,
 * No and Yes list fragments and reads the tab titles from the order_tab string array. A
 * TabLayoutMediator then labels the tabs and keeps them in step with the ViewPager2. The page
 * count is the array length, while only positions 0 to 2 map to a fragment. The "order_pos" extra,
 * defaulting to 0, picks the tab selected on open.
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
import com.obveria.wmy.fragment.order.OrderListAllFragment;
import com.obveria.wmy.fragment.order.OrderListNoFragment;
import com.obveria.wmy.fragment.order.OrderListYesFragment;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order_list)
    ViewPager2 vpOrderList;

    /**
     * Each fragment is created once in initView, and createFragment hands back these same
     * instances.
     */
    private OrderListAllFragment orderListAllFragment;
    private OrderListNoFragment orderListNoFragment;
    private OrderListYesFragment orderListYesFragment;



    /**
     * Its length sets the page count and its entries give the tab texts by position.
     */
    String[] tabs;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        orderListAllFragment = new OrderListAllFragment();
        orderListNoFragment = new OrderListNoFragment();
        orderListYesFragment = new OrderListYesFragment();


        tabs = getResources().getStringArray(R.array.order_tab);
        initViewPage();
    }


    /**
     * @description TAB
     */
    private void initViewPage() {
        vpOrderList.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return orderListAllFragment;
                    case 1:
                        return orderListNoFragment;
                    case 2:
                        return orderListYesFragment;
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        // A limit of three keeps every one of the three pages alive, so all fragments are set up
        // early and switching tabs does not recreate them.
        vpOrderList.setOffscreenPageLimit(3);   //解决预加载

        // true turns on auto-refresh, so the tabs are rebuilt whenever the adapter reports a data
        // change.
        new TabLayoutMediator(tlOrder, vpOrderList, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Tab positions match page indexes, so tab 1 gets tabs[1] and shows the "No" list
                // fragment.
                tab.setText(tabs[position]);
            }
        }).attach();

        //设置选中
        tlOrder.getTabAt(getIntent().getIntExtra("order_pos",0)).select();

    }

}
