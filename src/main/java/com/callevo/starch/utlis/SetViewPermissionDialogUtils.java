/*
 * Shows a prompt when the server refuses a view. One button opens OpenMemberActivity; the other
 * opens OpenMemberSingleActivity with a member type code and a foreign id. The three public
 * setters only choose that code and id: "128" with the offer id for offers, "328" with the user id
 * for cards. openCardDetails fetches card details and either opens the target screen or, on code
 * 20003, builds a helper and shows the card prompt.
 */
package com.callevo.starch.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.ui.activity.member.OpenMemberActivity;
import com.callevo.starch.ui.activity.member.OpenMemberSingleActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 无查看权限时的提示：开通会员，或单条购买（报价 128，名片 328）
 */
public class SetViewPermissionDialogUtils {

    /**
     * Hosts the dialog and starts both member activities, so it must still be alive when a button
     * is pressed.
     */
    private Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void setOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        // The offer id is converted to a string to serve as foreignId.
        showDialog(baseBean, "128", offerBean.getId() + "");
    }

    public void setOtherOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        // Behaves exactly like setOfferViewPermissionDialog.
        showDialog(baseBean, "128", offerBean.getId() + "");
    }

    public void setCardViewPermissionDialog(BaseBean baseBean, String userId) {
        // For cards the foreign id is the card owner's user id, not a record id.
        showDialog(baseBean, "328", userId);
    }

    /**
     * 取名片详情后打开 target（带 userId 和 cardDetailBean）；无名片会员（20003）时提示开通或单条购买
     */
    public static void openCardDetails(Activity activity, String userId, Class<?> target) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The request carries userId and the bearer token; the target opens only after this reply
        // arrives.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CARD_GET_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error nothing is shown and target is not opened.
                        LogUtils.i("名片详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("名片详情" + response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // The bundle gives target both the id and the already-fetched detail.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            // putSerializable only accepts Serializable, so CardDetailBean must
                            // implement it.
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(activity, target, bundle);
                        } else if ("20003".equals(cardDetailBean.getCode())) {
                            // The same response is parsed again as BaseBean so that its message
                            // fills the dialog. Codes other than "000" and "20003" are ignored.
                            new SetViewPermissionDialogUtils(activity)
                                    .setCardViewPermissionDialog(JSON.parseObject(response, BaseBean.class), userId);
                        }
                    }
                });
    }

    private void showDialog(BaseBean baseBean, String memberTypeCode, String foreignId) {
        // The dialog is built on the framework's Theme_InputMethod style.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("提示");
        dialog.setContentTxt(baseBean.getMessage());
        dialog.setYesTxt("开通会员");
        dialog.setCureTxt("单条购买");
        // Each button dismisses the dialog before starting the next screen.
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            mActivity.startActivity(new Intent(mActivity, OpenMemberActivity.class));
        });
        dialog.setOnCureButtonClickListener(cureDialog -> {
            cureDialog.dismiss();
            // memberTypeCode and foreignId come from the public setter that opened the dialog.
            Intent intent = new Intent(mActivity, OpenMemberSingleActivity.class);
            intent.putExtra("memberTypeCode", memberTypeCode);
            intent.putExtra("foreignId", foreignId);
            mActivity.startActivity(intent);
        });
        dialog.show();
    }
}
