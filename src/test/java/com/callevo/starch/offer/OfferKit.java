package com.callevo.starch.offer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.user.UserDetailsBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.radish.framelibrary.view.RichEditor;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** What the offer tests share: signing in with the user's details as the app keeps them, publishing with a lost picture. */
final class OfferKit {
    private OfferKit() {
    }

    static void login(String phone) {
        Backend.login(phone);
        JGApplication.setUserTypeBean(JSON.parseObject(Backend.call("user/userInfo/get").toJSONString(), UserDetailsBean.class));
    }

    static void reset() {
        Backend.logout();
        Ui.resetClicks();
    }

    /** Fills a release screen with a picture that is gone before 发布, taps 发布 and waits for 图片上传失败. */
    static void publishWithALostPicture(Activity activity, String title) {
        activity.findViewById(R.id.id_tv_classification).performClick();
        Ui.pickInDialog(0);
        ((EditText) activity.findViewById(R.id.id_et_title)).setText(title);
        RichEditor editor = activity.findViewById(R.id.re_main_editor);
        editor.setText("价格见图");
        editor.setSelection(editor.length());
        File picture = Ui.picture("lost.png");
        Ui.click(activity, R.id.id_iv_btn_image);
        Ui.pick(activity, picture);
        assertTrue(picture.delete());
        activity.findViewById(R.id.title_right_textview).performClick();
        Backend.waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // the upload stopped mid-body: its connection must not carry the next test's request
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        assertFalse(activity.isFinishing());
    }
}
