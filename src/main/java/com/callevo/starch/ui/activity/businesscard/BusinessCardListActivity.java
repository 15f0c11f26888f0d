/*
 * Lists business cards a page at a time and filters them by identity and area. The fields page,
 * userType and district are shared state: initData reads all three to build each query; refresh,
 * empty-view taps and filter picks reset page to 0 so the reply replaces the list; and load-more
 * increments it so the reply is appended. Each filter tap fetches its options anew and shows them
 * in a drop-down whose first entry "全部" clears that filter. A card tap, after a double-click and
 * login check, opens its details through SetViewPermissionDialogUtils. initListener must build
 * statusLayoutManager before any list reply is handled.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.businesscard.BusinessCardRecyclerAdapter;
import com.callevo.starch.adapter.mine.SelectionStateListAdapter;
import com.callevo.starch.adapter.user.IdentityListAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.businesscard.BusinessCardBean;
import com.callevo.starch.entity.businesscard.RecommendCompanyListBean;
import com.callevo.starch.entity.user.PerfectInfoModel;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.SetViewPermissionDialogUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnEmptyClick;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

/**
 * 名片列表：按身份、地区筛选，点击查看名片
 */
public class BusinessCardListActivity extends MyBaseActivity {
    TextView mIdentityNameTv;
    ImageView mIdentityIv;
    TextView mAreaNameTv;
    ImageView mAreaIv;
    RecyclerView mRecyclerViewBusinessCard;
    SmartRefreshLayout mSmartRefreshLayout;
    TextView mTvAdvertisement;

    private BusinessCardRecyclerAdapter adapter;
    /**
     * The same list instance the adapter was given; it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the changes.
     */
    private final List<BusinessCardBean> cardList = new ArrayList<>();
    private StatusLayoutManager statusLayoutManager;
    /**
     * Zero-based page index sent with every list request.
     */
    int page = 0;
    /**
     * Empty means no filter; the value is still sent as an empty parameter.
     */
    private String userType = "";
    private String district = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mRecyclerViewBusinessCard.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessCardRecyclerAdapter(this, cardList);
        mRecyclerViewBusinessCard.setAdapter(adapter);
        // position indexes cardList directly, so it holds only while the adapter shows that same
        // list.
        adapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Details open only when the login check returns true.
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                SetViewPermissionDialogUtils.openCardDetails(mActivity, cardList.get(position).getUserId(), BusinessCardDetailsActivity.class);
            }
        });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("名片").setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // Thirty cards per request, sent alongside the current page and both filters.
        map.put("size", "30");
        map.put("page", page + "");
        map.put("userType", userType);
        map.put("district", district);
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when a token exists, so without one the request goes out
        // unauthenticated and the list still loads.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CARD_GET_LIST))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("名片列表" + e.toString());
                // On failure the empty view replaces the list and both the refresh and load-more
                // indicators stop, so neither keeps spinning.
                statusLayoutManager.showEmptyLayout();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("名片列表" + response);
                // The indicators stop on every reply, even one whose code is not "000"; such a
                // reply leaves the list as it was.
                statusLayoutManager.showSuccessLayout();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                RecommendCompanyListBean listBean = JSON.parseObject(response, RecommendCompanyListBean.class);
                if ("000".equals(listBean.getCode())) {
                    // Page 0 means a fresh query, so old cards are dropped and the no-more-data
                    // state is reset to allow loading again.
                    if (page == 0) {
                        cardList.clear();
                        mSmartRefreshLayout.resetNoMoreData();
                    }
                    // E.g. a first page of 30 and then a second of 30 leaves 60 cards; a later
                    // refresh drops back to the first 30.
                    cardList.addAll(listBean.getData().getContent());
                    adapter.notifyDataSetChanged();
                    // The server's last flag stops further load-more attempts until a page-0 reply
                    // resets it.
                    if (listBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Checked after appending, so the empty view shows only when the accumulated
                    // list is still empty after this page.
                    if (cardList.isEmpty()) {
                        statusLayoutManager.showEmptyLayout();
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Wraps the refresh layout; tapping the empty view starts over from page 0 with the
        // current filters.
        statusLayoutManager = new StatusLayoutManager.Builder(mSmartRefreshLayout).setOnStatusChildClickListener(new OnEmptyClick() {
            @Override
            public void onEmptyChildClick(View view) {
                page = 0;
                initData();
            }
        }).build();
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so initData asks for the next page.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                initData();
            }
        });
    }

    /**
     * Handles the two filter rows by view id; any other id is ignored.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_rl_select_identity:
                getIdentityList();
                break;
            case R.id.id_rl_select_area:
                getAreaList();
                break;
            default:
                break;
        }
    }

    private void getIdentityList() {
        // Fetched on every tap without an Authorization header, so the options follow the server's
        // current list.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_TYPE_GET_LIST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("身份列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("身份列表" + response);
                PerfectInfoModel model = JSON.parseObject(response, PerfectInfoModel.class);
                if ("000".equals(model.getCode())) {
                    List<String> names = new ArrayList<>();
                    // "全部" goes first and maps to an empty userType, so choosing it removes the
                    // identity filter.
                    names.add("全部");
                    for (PerfectInfoModel.DataBean bean : model.getData()) {
                        names.add(bean.getIdentityName());
                    }
                    IdentityListAdapter identityListAdapter = new IdentityListAdapter(mActivity, names);
                    PopupWindow popupWindow = showPop(identityListAdapter, mIdentityIv);
                    // Picking an entry closes the popup, shows the choice as the label, resets to
                    // page 0 and reloads; e.g. choosing an identity named X sends userType X.
                    identityListAdapter.setOnMyItemClickListener(item -> {
                        popupWindow.dismiss();
                        mIdentityNameTv.setText(item);
                        userType = "全部".equals(item) ? "" : item;
                        page = 0;
                        initData();
                    });
                }
            }
        });
    }

    private void getAreaList() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.FACTORY_GET_LIST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("地区列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("地区列表" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    List<String> areas = new ArrayList<>();
                    areas.add("全部");
                    // data arrives as text holding a JSON array of strings; e.g. ["A","B"] gives
                    // the options 全部, A, B.
                    areas.addAll(JSON.parseArray(baseBean.getData(), String.class));
                    SelectionStateListAdapter areaAdapter = new SelectionStateListAdapter(mActivity, areas);
                    PopupWindow popupWindow = showPop(areaAdapter, mAreaIv);
                    // Only the first callback argument is used; the area becomes the district
                    // filter, with 全部 mapping to empty.
                    areaAdapter.setOnMyItemClickListener((area, other) -> {
                        popupWindow.dismiss();
                        mAreaNameTv.setText(area);
                        district = "全部".equals(area) ? "" : area;
                        page = 0;
                        initData();
                    });
                }
            }
        });
    }

    /**
     * Builds a full-width, content-high, focusable popup listing the adapter's rows. The given
     * arrow turns 180 degrees while the popup is open and back to 0 on any dismissal. Both pickers
     * drop down under the identity selector row, whichever arrow is passed in.
     */
    private PopupWindow showPop(BaseAdapter listAdapter, ImageView arrow) {
        ListView listView = new ListView(mActivity);
        listView.setAdapter(listAdapter);
        PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> arrow.setRotation(0));
        arrow.setRotation(180);
        popupWindow.showAsDropDown(findViewById(R.id.id_rl_select_identity));
        return popupWindow;
    }
}
