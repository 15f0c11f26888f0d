/*
 * Shows ads in a BannerView. The constructor sizes the view to an aspect ratio, and
 * loadSupplyDemandAdvertisement then fetches the ad list. The banner is hidden on a network error,
 * a code other than "000" or empty content, and shown otherwise. setBanner maps each ad to its
 * picture and routes a click at an index to the ad at the same index.
 */
package com.callevo.starch.utlis;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.entity.advertisement.AdvertisementBean;
import com.callevo.starch.entity.advertisement.AdvertisementListBean;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 页面广告轮播图
 */
public class SetAdvertisementViewUtil {

    /**
     * Passed to the banner adapter and to the click handler.
     */
    private Activity mActivity;
    private BannerView mBannerView;

    public SetAdvertisementViewUtil(Activity activity, BannerView bannerView, int widthRatio, int heightRatio) {
        this.mActivity = activity;
        this.mBannerView = bannerView;
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Integer math on the screen width: for width 1080 and ratio 16:9, 1080 * 9 / 16 = 607
        // (607.5 truncated). widthRatio 0 throws ArithmeticException, and the view must already
        // have layout params.
        layoutParams.height = ScreenUtil.getDisplayWidth(activity) * heightRatio / widthRatio;
        bannerView.setLayoutParams(layoutParams);
    }

    /**
     * position and size are sent as query parameters; page is always 0, so only the first page of
     * ads is shown.
     */
    public void loadSupplyDemandAdvertisement(String position, String size) {
        HashMap<String, String> body = new HashMap<>();
        body.put("position", position);
        body.put("size", size);
        body.put("page", 0 + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.AD_GET_LIST))
                .params(body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                        mBannerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Only "000" counts as success; getData() is then dereferenced without a
                        // null check.
                        if ("000".equals(advertisementListBean.getCode())) {
                            List<AdvertisementBean> content = advertisementListBean.getData().getContent();
                            if (content != null && content.size() > 0) {
                                mBannerView.setVisibility(View.VISIBLE);
                                setBanner(content);
                            } else {
                                mBannerView.setVisibility(View.GONE);
                            }
                        } else {
                            mBannerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setBanner(List<AdvertisementBean> content) {
        ArrayList<String> imageList = new ArrayList<>();
        // imageList keeps the order of content, which is what lets the click handler index content
        // directly.
        for (AdvertisementBean advertisement : content) {
            imageList.add(advertisement.getPic());
        }
        mBannerView.seClosetVisibility(View.GONE);
        mBannerView.setScrollDuration(3000, 1000);
        mBannerView.setAdapter(new BannerAdapter(mActivity, imageList.toArray()));
        // position is the index into imageList, so it also selects the matching ad in content.
        mBannerView.setOnItemClickListener((view, position) -> AdClickUitls.onAdvertisementClick(mActivity, content.get(position)));
        // A single ad is shown but not started, so it does not auto-scroll.
        if (imageList.size() > 1) {
            mBannerView.start();
        }
    }
}
