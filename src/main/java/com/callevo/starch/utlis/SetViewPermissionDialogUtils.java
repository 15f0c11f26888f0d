package com.callevo.starch.utlis;

import android.app.Activity;
import android.content.Intent;

import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.ui.activity.member.OpenMemberActivity;
import com.callevo.starch.ui.activity.member.OpenMemberSingleActivity;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * 无查看权限时的提示：开通会员，或单条购买（报价 128，名片 328）
 */
public class SetViewPermissionDialogUtils {

    private Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void setOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        showDialog(baseBean, "128", offerBean.getId() + "");
    }

    public void setOtherOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        showDialog(baseBean, "128", offerBean.getId() + "");
    }

    public void setCardViewPermissionDialog(BaseBean baseBean, String userId) {
        showDialog(baseBean, "328", userId);
    }

    private void showDialog(BaseBean baseBean, String memberTypeCode, String foreignId) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("提示");
        dialog.setContentTxt(baseBean.getMessage());
        dialog.setYesTxt("开通会员");
        dialog.setCureTxt("单条购买");
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            mActivity.startActivity(new Intent(mActivity, OpenMemberActivity.class));
        });
        dialog.setOnCureButtonClickListener(cureDialog -> {
            cureDialog.dismiss();
            Intent intent = new Intent(mActivity, OpenMemberSingleActivity.class);
            intent.putExtra("memberTypeCode", memberTypeCode);
            intent.putExtra("foreignId", foreignId);
            mActivity.startActivity(intent);
        });
        dialog.show();
    }
}
