/*
 * Keeps app-wide state in statics: the application context, a token read from SPUtils, the cached
 * user, the system configuration and a lazily built video cache proxy. onCreate stores the context
 * first and then fetches the configuration, which replaces the default only on a good reply.
 */
package com.callevo.starch.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.entity.ConfigSystemBean;
import com.callevo.starch.entity.user.UserDetailsBean;
import com.danikula.videocache.HttpProxyCacheServer;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Description ：应用：全局 context、登录 token、缓存的用户信息、系统配置、视频缓存
 */
public class JGApplication extends BaseApplication {

    /**
     * This is set in onCreate. getAccess_token reads through it, so it needs onCreate to have run.
     */
    public static Context context;
    /**
     * This is the position value ImagePickerAdapter reports for its add tile instead of a real
     * position.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private static UserDetailsBean userTypeBean;
    /**
     * Starts as a default bean whose data is also non-null, so callers get defaults before the
     * fetch finishes or if it fails.
     */
    private static ConfigSystemBean configSystem = new ConfigSystemBean();
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        loadConfigSystem();
    }

    public static String getAccess_token() {
        return SPUtils.get(context, "access_token", "");
    }

    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean bean) {
        userTypeBean = bean;
    }

    public static ConfigSystemBean getConfigSystem() {
        return configSystem;
    }

    /**
     * The first call creates the proxy from the application context, and later calls return the
     * same instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    private void loadConfigSystem() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CONFIG_SYSTEM_GET))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("系统配置" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("系统配置" + response);
                        ConfigSystemBean bean = JSON.parseObject(response, ConfigSystemBean.class);
                        // The configuration is replaced only when the code is "000" and data is
                        // present; otherwise the previous bean stays.
                        if ("000".equals(bean.getCode()) && bean.getData() != null) {
                            configSystem = bean;
                        }
                    }
                });
    }
}
