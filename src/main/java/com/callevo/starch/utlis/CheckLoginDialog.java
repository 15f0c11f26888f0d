/*
 * Gates actions behind login and a completed profile. Each check returns true at once when it
 * passes; otherwise it shows a confirm dialog that can lead to the login or profile screen and
 * returns false, so callers simply stop on false.
 */
package com.callevo.starch.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.user.UserDetailsBean;
import com.callevo.starch.ui.activity.user.LoginActivity;
import com.callevo.starch.ui.activity.user.PersonalInfoActivity;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * 登录、资料完善的判断
 */
public class CheckLoginDialog {

    public static boolean againJudgeLogin(Context context) {
        // A non-empty stored access token counts as logged in; its validity is not checked here.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            return true;
        }
        GeneralDialog dialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您还未登录，是否去登录？");
        dialog.setYesTxt("确定");
        dialog.setCureTxt("取消");
        dialog.setOnCureButtonClickListener(cancelDialog -> cancelDialog.dismiss());
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            // Only the confirm button navigates; cancel just closes the dialog, and the caller has
            // already received false.
            context.startActivity(new Intent(context, LoginActivity.class));
        });
        dialog.show();
        return false;
    }

    public static boolean isTheDataPerfect(Activity activity) {
        String name;
        String district;
        UserDetailsBean userDetailsBean = JGApplication.getUserTypeBean();
        // The held user details take priority; saved preference values, defaulting to "", are used
        // only when no user details object is held.
        if (userDetailsBean != null) {
            name = userDetailsBean.getData().getName();
            district = userDetailsBean.getData().getDistrict();
        } else {
            name = SPUtils.get(JGApplication.context, "name", "");
            district = SPUtils.get(JGApplication.context, "district", "");
        }
        // Both name and district must be non-empty; e.g. a name with an empty district still fails
        // and shows the dialog.
        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(district)) {
            return true;
        }
        GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您的资料还未完善，是否去完善？");
        dialog.setYesTxt("确定");
        dialog.setCureTxt("取消");
        dialog.setOnCureButtonClickListener(cancelDialog -> cancelDialog.dismiss());
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            activity.startActivity(new Intent(activity, PersonalInfoActivity.class)
                    .putExtra("title", "我的资料"));
        });
        dialog.show();
        return false;
    }
}
