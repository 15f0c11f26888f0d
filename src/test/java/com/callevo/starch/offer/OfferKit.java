package com.callevo.starch.offer;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.user.UserDetailsBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;

/** What the offer tests share: signing in with the user's details as the app keeps them. */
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
}
