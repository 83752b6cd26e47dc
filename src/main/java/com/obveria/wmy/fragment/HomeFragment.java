/*
 * Builds the home screen: a news list whose header holds a scrolling text line, a four-column
 * module grid and an image banner. initData posts /api/index_top, and onSuccess parses that reply
 * into homeTopEntity, fills the header, resets page to 1 and posts /api/news_list with the
 * entity's bom_category. The fragment is its own network callback, so onSuccess and onError tell
 * replies apart by request URL and by the shared page counter. Pull-to-refresh repeats the whole
 * chain from the top request; load-more asks for the next page only. The header views come from
 * getHeaderView, so initView must inflate the header before it configures the grid.
 */
package com.obveria.wmy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.ExcellentStoreActivity;
import com.obveria.wmy.activity.FillInActivity;
import com.obveria.wmy.activity.MaterialsDownloadActivity;
import com.obveria.wmy.activity.MyPrizeActivity;
import com.obveria.wmy.activity.NewGoodsReserveAcitivity;
import com.obveria.wmy.activity.SeckillActivity;
import com.obveria.wmy.activity.SelectHouseActivity;
import com.obveria.wmy.activity.webview.CustomerServiceActivity;
import com.obveria.wmy.activity.webview.LotteryActivity;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.obveria.wmy.adapter.BannerAdapter;
import com.obveria.wmy.adapter.HomeAdapter;
import com.obveria.wmy.adapter.HomeTypeAdatper;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.HomeListEntity;
import com.obveria.wmy.entity.HomeTopEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for both refresh gestures and every network reply sent with this as the
 * callback.
 */
public class HomeFragment extends BaseFragment implements OnRefreshLoadMoreListener, MyOkGo.NetResultCallback {

    @BindView(R.id.home_title_tv)
    TextView homeTitleTv;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_srl)
    SmartRefreshLayout homeSrl;
    /**
     * These header views are not bound by ButterKnife; getHeaderView assigns them, so they stay
     * null until initView runs.
     */
    private TextView scrollTv, homeListTitleTv;
    private RecyclerView typeRv;
    private Banner banner;
    private HomeAdapter adapter;
    private HomeTypeAdatper typeAdatper;

    /**
     * Stays null until the first top-data reply; getListData and the scrolling-text click check it
     * before use.
     */
    private HomeTopEntity homeTopEntity;
    private List<HomeTopEntity.ModulesBean> modulesBeans;
    private List<HomeTopEntity.ScreensBean> screensBeans;
    private List<HomeTopEntity.BannersBean> bannersBeans;
    private List<HomeListEntity> homeListEntities;
    /**
     * One-based news page; a top-data success resets it to 1, a load-more adds one before sending,
     * and a failed load-more rolls it back.
     */
    private int page = 1;

    /**
     * Delay, in milliseconds, that both item-click listeners wait for between accepted taps.
     */
    private static final int CLICK_DELAY_TIME = 1000; // 延迟时间：1秒
    /**
     * Shared by the grid and list listeners, so a tap on either one blocks taps on both: with a
     * tap at 5000 ms, a tap at 5600 ms is ignored (600 < 1000) and one at 6000 ms opens a screen.
     */
    private long lastClickTime = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {

        homeRv.setLayoutManager(new LinearLayoutManager(context));
        // Must run before typeRv is configured below, because getHeaderView is what assigns
        // typeRv.
        View headerView = getHeaderView();
        adapter = new HomeAdapter(context);
        adapter.addHeaderView(headerView);
        // Keeps the banner and grid header visible even when the list shows its empty view.
        adapter.setHeaderWithEmptyEnable(true);
        homeRv.setAdapter(adapter);

        homeSrl.setOnRefreshLoadMoreListener(this);

        // Vertical scrolling is turned off so the grid sits inside the header at full height and
        // only the outer list scrolls.
        typeRv.setLayoutManager(new GridLayoutManager(context, 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        typeAdatper = new HomeTypeAdatper(context);
        typeRv.setAdapter(typeAdatper);
        typeAdatper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent();
                    // Picks the screen from the tapped module's id string; an id with no case
                    // opens nothing, but it still resets lastClickTime.
                    switch (typeAdatper.getData().get(position).getId()) {
                        case "636":

                            intent.setClass(context, CustomerServiceActivity.class);
                            startActivity(intent);
                            break;
                        case "637":

                            intent.setClass(context, NewGoodsReserveAcitivity.class);
                            startActivity(intent);
                            break;
                        case "638":

                            intent.setClass(context, LotteryActivity.class);
                            startActivity(intent);
                            break;
                        case "639":

                            intent.setClass(context, SeckillActivity.class);
                            startActivity(intent);

                            break;
                        case "640":

                            intent.setClass(context, MaterialsDownloadActivity.class);
                            startActivity(intent);

                            break;
                        case "641":

                            // This module passes its own title and a fixed category of "4" to the
                            // store screen.
                            intent.putExtra("HOMETYPETITLE",typeAdatper.getData().get(position).getTitle());
                            intent.putExtra("HOMETYPECATEGORY","4");
                            intent.setClass(context, ExcellentStoreActivity.class);
                            startActivity(intent);

                            break;
                        case "642":
                            intent.setClass(context, MyPrizeActivity.class);
                            startActivity(intent);
                            break;
                        case "643":
                            intent.setClass(context, FillInActivity.class);
                            // The fill-in screen is opened with both id extras set to empty
                            // strings.
                            intent.putExtra("WO_ID","");
                            intent.putExtra("O_ID","");
                            startActivity(intent);
                            break;
                    }


                }

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    // Hands the tapped item's url, image and title to the web view as its page
                    // address and share data.
                    intent.putExtra("WEBURL", HomeFragment.this.adapter.getData().get(position).getUrl());
                    intent.putExtra("WEBSHAREPIC", HomeFragment.this.adapter.getData().get(position).getImg());
                    intent.putExtra("WEBSHARETITLE", HomeFragment.this.adapter.getData().get(position).getTitle());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {
        modulesBeans = new ArrayList<>();
        screensBeans = new ArrayList<>();
        bannersBeans = new ArrayList<>();
        homeListEntities = new ArrayList<>();
        getTopData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The house name is read again on every resume rather than once, so the title matches
        // whatever the preferences hold now.
        homeTitleTv.setText(MyApplication.UserPF.readHouseName());
    }

    /**
     * Joins the scroll titles into one string, each preceded by a run of spaces; titles A and B
     * give spaces, A, spaces, B, and an empty list gives an empty string.
     */
    private void initText() {
        String str = "";
        for (int i = 0; i < screensBeans.size(); i++) {

            str = str + "          " + screensBeans.get(i).getTitle();
        }

        scrollTv.setText(str);


    }

    /**
     * Builds the image list in the same order as bannersBeans, so a click position indexes
     * straight into bannersBeans; every top-data success replaces the adapter and listener.
     */
    public void initBanner() {
        List<String> bannersList = new ArrayList<>();
        for (int i = 0; i < bannersBeans.size(); i++) {

            bannersList.add(bannersBeans.get(i).getImg());

        }
        banner.setAdapter(new BannerAdapter(bannersList));
        banner.setIndicator(new CircleIndicator(context));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Only banners with is_target 1 react: a non-empty url opens the web view, and
                // otherwise a category above -1 opens the store screen with in_category as its
                // category.
                if (bannersBeans.get(position).getIs_target() == 1) {
                    if (!TextUtils.isEmpty(bannersBeans.get(position).getUrl())) {
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("WEBURL", bannersBeans.get(position).getUrl());
                        intent.putExtra("WEBSHAREPIC", bannersBeans.get(position).getImg());
                        intent.putExtra("WEBSHARETITLE", bannersBeans.get(position).getTitle());
                        startActivity(intent);
                    } else {
                        if (bannersBeans.get(position).getCategory() > -1) {
                            Intent intent = new Intent();
                            intent.putExtra("HOMETYPETITLE", bannersBeans.get(position).getTitle());
                            intent.putExtra("HOMETYPECATEGORY", bannersBeans.get(position).getIn_category());
                            intent.setClass(context, ExcellentStoreActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    @OnClick({R.id.home_title_tv, R.id.home_search_iv})
    public void onViewClicked(View v) {
        // Returns early when AntiShake.check reports this view id, in addition to the debouncing
        // listener the binding installs.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.home_title_tv:

                startActivity(new Intent(context, SelectHouseActivity.class));

                break;
            case R.id.home_search_iv:

                // The search icon opens the same customer-service screen as the grid module with
                // id "636".
                startActivity(new Intent(context, CustomerServiceActivity.class));
                break;

        }
    }

    private View getHeaderView() {
        // The parent is passed only for layout params; attach is false because the adapter adds
        // the view as its header.
        View view = getLayoutInflater().inflate(R.layout.fragment_home_top, homeRv, false);
        scrollTv = view.findViewById(R.id.home_marqueeView);
        typeRv = view.findViewById(R.id.home_type_rv);
        banner = view.findViewById(R.id.home_banner);
        homeListTitleTv=view.findViewById(R.id.home_list_title);

        scrollTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open before the top data has arrived.
                if (homeTopEntity == null) {
                    return;
                }
                Intent intent =new Intent();
                intent.putExtra("HOMETYPETITLE",homeTopEntity.getSrn_title());
                intent.putExtra("HOMETYPECATEGORY",homeTopEntity.getSrn_category());
                intent.setClass(context, ExcellentStoreActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner runs only while the fragment is started and is stopped and destroyed below
        // with the fragment's lifecycle.
        banner.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.destroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Waits 1000 ms before sending; page grows inside the runnable, so it changes only when
        // the request actually goes out.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getListData(page);
            }
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh asks only for top data; its success resets page and reloads page 1 of the list,
        // which ends the refresh.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getTopData();

            }
        }, 1000);
    }

    private void getTopData() {

        // Posts with no parameters; the reply reaches onSuccess or onError through this fragment.
        MyOkGo.send(context, MyOkGo.getPostRequest("/api/index_top", this), this, new BaseJsonEntity());

    }

    private void getListData(int page) {
        // Without top data or a category there is nothing to send, so both refresh states are
        // ended here to stop the spinners.
        if (homeTopEntity != null) {
            if (!TextUtils.isEmpty(homeTopEntity.getBom_category())) {
                // No request is sent while bom_category is empty.
                MyOkGo.send(context, MyOkGo.getPostRequest("/api/news_list", this).params("category", homeTopEntity.getBom_category()).params("page", page), this, new BaseJsonEntity());
            } else {
                homeSrl.finishRefresh();
                homeSrl.finishLoadMore();
            }

        } else {
            homeSrl.finishRefresh();
            homeSrl.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(BaseJsonEntity baseJsonEntity) {
        // Replies are matched on the full URL, base address plus path; a reply for any other URL
        // is ignored.
        if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/index_top")) {
            homeTopEntity = FastJsonUtils.parseObject(baseJsonEntity.getObj(), HomeTopEntity.class);
            modulesBeans = homeTopEntity.getModules();
            screensBeans = homeTopEntity.getScreens();
            bannersBeans = homeTopEntity.getBanners();
            typeAdatper.setList(modulesBeans);
            homeListTitleTv.setText(homeTopEntity.getBom_title());
            // Resetting page before the list request makes its reply take the replace branch
            // instead of appending.
            page = 1;
            getListData(page);
            // The header text and banner are rebuilt from the lists just taken from the new
            // entity.
            initText();
            initBanner();


        } else if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/news_list")) {
            homeListEntities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), HomeListEntity.class);
            if (homeSrl != null) {
                // Page 1 replaces the list and ends the refresh; a later page appends, and an
                // empty later page marks no more data and returns before the empty-view check.
                if (page == 1) {
                    adapter.setList(homeListEntities);
                    homeSrl.finishRefresh();
                } else {
                    if (homeListEntities.size() == 0) {
                        homeSrl.finishLoadMore();
                        homeSrl.finishLoadMoreWithNoMoreData();
                        return;
                    } else {
                        adapter.addData(homeListEntities);
                        homeSrl.finishLoadMore();
                    }
                }
                // The empty layout is set only when the adapter holds no items after a reply has
                // been applied.
                if (adapter.getData().size()==0){
                    adapter.setEmptyView(R.layout.item_empty);
                }

            }

        }

    }

    @Override
    public void onError(String code, String msg, String data) {
        // Only msg is shown, as the toast text.
        ToastUtils.showToast(context, msg);
        // Both the refresh and load-more states are ended whichever request failed.
        if (homeSrl != null) {
            // A failed later page is asked for again by the next load-more.
            if (homeSrl.isLoading() && page > 1) {
                page--;
            }
            homeSrl.finishRefresh();
            // Passing false ends the load-more as failed rather than successful.
            homeSrl.finishLoadMore(false);
        }

    }
}
