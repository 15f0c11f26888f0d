/*
 * Handles a tap on an advertisement: it first reports the click to the server, then acts on the
 * ad's type by dialling, opening a business card or opening a web page, each using the ad's link
 * field. The click report runs in the background and its result is only logged, so the tap action
 * does not wait for it or depend on it.
 */
package com.callevo.starch.utlis;

import android.app.Activity;
import android.content.Intent;

import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.advertisement.AdvertisementBean;
import com.callevo.starch.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.starch.ui.activity.other.MyWebActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 广告点击
 */
public class AdClickUitls {

    public static void onAdvertisementClick(Activity activity, AdvertisementBean advertisementBean) {
        // Recorded for every ad type, including types the switch ignores.
        addClickRecord(advertisementBean.getId());
        switch (advertisementBean.getType()) {
            case ClassificationModule.CALL:
                // For call ads the link field holds the number handed to the dialler.
                CallPhoneUtils.DIALPhone(activity, advertisementBean.getLink());
                break;
            case ClassificationModule.TURN_2_CARD:
                // Card ads pass the link to openCardDetails together with the card detail screen
                // class.
                SetViewPermissionDialogUtils.openCardDetails(activity, advertisementBean.getLink(), BusinessCardDetailsActivity.class);
                break;
            case ClassificationModule.OUT_LINK:
                Intent intent = new Intent(activity, MyWebActivity.class);
                intent.putExtra("name", "详情");
                // External-link ads open the in-app web screen titled "详情" with the link as its
                // URL.
                intent.putExtra("url", advertisementBean.getLink());
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private static void addClickRecord(String adId) {
        Map<String, String> params = new HashMap<>();
        params.put("adId", adId);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.AD_ADD_CLICK_RECORD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告点击" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告点击" + response);
                    }
                });
    }
}
