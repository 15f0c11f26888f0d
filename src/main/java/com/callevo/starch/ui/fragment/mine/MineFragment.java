/*
 * Renders the user's profile page. It has a header with avatar, name, phone, area and user type, a
 * membership card with a progress bar, and a set of rows that open other screens. setInfo is the
 * entry point, run from initData, from every onResume and from a login event. When an access token
 * is present it shows the cached user bean or fetches a new one, then requests the regular and
 * fused member lists; each list response re-renders the card through setMemberProgress. Both lists
 * are fields shared by the two callbacks, so the response that arrives second sees both lists.
 * JGApplication holds the token and the cached user bean, and AdministratorsBus events keep the
 * administrator row in step with the cached role.
 */
package com.callevo.starch.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.bus.AdministratorsBus;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.entity.member.FuseMyMemberBean;
import com.callevo.starch.entity.member.FuseMyMemberListBean;
import com.callevo.starch.entity.member.MyMemberBean;
import com.callevo.starch.entity.member.MyMemberListBean;
import com.callevo.starch.entity.user.UserDetailsBean;
import com.callevo.starch.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.starch.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.starch.ui.activity.member.OpenMemberActivity;
import com.callevo.starch.ui.activity.mine.AdministratorsActivity;
import com.callevo.starch.ui.activity.mine.CustomerServiceActivity;
import com.callevo.starch.ui.activity.mine.MessageActivity;
import com.callevo.starch.ui.activity.mine.MyCircleListActivity;
import com.callevo.starch.ui.activity.mine.MyCollectionActivity;
import com.callevo.starch.ui.activity.mine.MyDiscountListActivity;
import com.callevo.starch.ui.activity.mine.MyOrderActivity;
import com.callevo.starch.ui.activity.mine.MySupplyDemandListActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.ui.activity.setup.FeedBackActivity;
import com.callevo.starch.ui.activity.setup.SetActivity;
import com.callevo.starch.ui.activity.user.LoginActivity;
import com.callevo.starch.ui.activity.user.PersonalInfoActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.DateUtils;
import com.callevo.starch.video.activity.VideoCollectionActivity;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    private String memberType;
    @BindView(R.id.id_tv_mine_name)
    TextView mNameTv;
    @BindView(R.id.id_tv_mine_exit)
    TextView mExitTv;
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;
    @BindView(R.id.fragment_me_phone_tv)
    TextView mPhoneTv;
    /**
     * setAdministrators shows this row only for role "2". In every other case it sets the row
     * INVISIBLE rather than GONE, so the row keeps its space in the layout.
     */
    @BindView(R.id.id_rl_mine_administrators)
    LinearLayout mRlMyAdministrators;//我的管理员
    @BindView(R.id.fragment_me_area_tv)
    TextView mAreaTv;

    /**
     * These are the dots at the two ends of the membership bar. The left one turns primary for an
     * open membership; the right one turns primary only when the used amount equals the total.
     */
    @BindView(R.id.fragment_me_progress_left_tv)
    TextView mLeftProTv;
    @BindView(R.id.fragment_me_progress_right_tv)
    TextView mRightProTv;
    @BindView(R.id.fragment_me_progressbar_pro)
    ProgressBar mProgressbarPro;
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;
    /**
     * This label carries the remaining days or the remaining count. For an open membership its
     * left margin is recomputed on each render, so the label travels along the bar.
     */
    @BindView(R.id.fragment_me_remaining_time_tv)
    TextView mRemainingTv;
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * setMemberProgress and logout switch clVip and clNoVip together, one VISIBLE and one GONE:
     * clVip for an open membership, clNoVip for a closed one.
     */
    @BindView(R.id.cl_vip)
    ConstraintLayout clVip;
    @BindView(R.id.cl_no_vip)
    ConstraintLayout clNoVip;
    @BindView(R.id.id_rl_mine_news)
    LinearLayout idRlMineNews;

    private int endValue = 0;
    private int useValue = 0;
    /**
     * Holds the last regular member list and keeps it across refreshes. A re-render triggered by
     * the fused response therefore still sees the regular data. The list is replaced only by a
     * successful response with non-null data.
     */
    private ArrayList<MyMemberBean> myMemberBeanList = new ArrayList<>();
    /**
     * Holds the fused counterpart of myMemberBeanList, under the same rule: it is replaced only
     * when a successful fused response carries non-null data.
     */
    private ArrayList<FuseMyMemberBean> mFuseMyMemberListBean = new ArrayList<>();
    @BindView(R.id.id_ll_business_service_share)
    LinearLayout idLlBusinessServiceShare;
    @BindView(R.id.ll_collect_video)
    LinearLayout llCollectVideo;

    private String nonferrousMetalsClassInfoId;
    private String getType;

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        mIntroductionTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));

        // The setFlags call above replaced the paint's whole flag set with the underline flag
        // alone, so anti-aliasing is switched back on here. Swapping the two calls would leave the
        // text without anti-aliasing.
        mIntroductionTv.getPaint().setAntiAlias(true);

        setInfo();
    }






    /**
     * The access token alone decides the logged-in state. A non-empty token shows the exit label
     * and loads profile and member data. An empty token only resets the name, exit and type labels
     * to placeholders and sends no request, leaving the avatar, card and administrator row as they
     * were.
     */
    private void setInfo() {

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mExitTv.setVisibility(View.VISIBLE);
            mExitTv.setText("退出登录");
            // A cached bean is rendered at once with no request. Only a missing cache triggers
            // getData, whose callback renders once the response arrives.
            if (JGApplication.getUserTypeBean() != null) {
                setUserInformation(JGApplication.getUserTypeBean().getData());
            } else {
                getData();
            }
            // The member lists are fetched on every call, whether or not the profile came from
            // cache, so each resume or login event refreshes the card.
            getMemberData();
        } else {
            mNameTv.setText("点击登录");
            mExitTv.setText("点击登录");
            tvType.setText("———");

        }
    }

    /**
     * Sends both member-list requests back to back without waiting for either. Each successful
     * response calls setMemberProgress, so the card may be drawn twice. On the first draw the
     * other list still holds its previous contents, which are empty on the first load.
     */
    private void getMemberData() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean mMyMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                        // "000" is the success code that every request in this class checks. Any
                        // other code leaves the list and the card untouched. A success with null
                        // data keeps the old list but still re-renders.
                        if ("000".equals(mMyMemberListBean.getCode())) {
                            if (mMyMemberListBean.getData() != null) {
                                // Clearing before addAll replaces the list instead of appending to
                                // it, so repeated refreshes never duplicate entries.
                                myMemberBeanList.clear();
                                myMemberBeanList.addAll(mMyMemberListBean.getData());
                            }
                            setMemberProgress();
                        }
                    }
                });
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("融合会员信息" + response);
                        FuseMyMemberListBean mMyFuseMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(mMyFuseMemberListBean.getCode())) {
                            if (mMyFuseMemberListBean.getData() != null) {
                                mFuseMyMemberListBean.clear();
                                mFuseMyMemberListBean.addAll(mMyFuseMemberListBean.getData());
                            }
                            setMemberProgress();
                        }
                    }
                });
    }

    /**
     * Chooses one bean to show, in this order: the first open regular membership, then the first
     * open fused one, then the first regular one shown as closed, then the first fused one shown
     * as closed. An open membership is one with openStatus "1". Example: regular [A closed] and
     * fused [B open] puts B on the vip card. When both lists are empty no branch runs and the card
     * keeps its current state.
     */
    private void setMemberProgress() {

        List<MyMemberBean> mOpenMemberList = new ArrayList<>();
        if (myMemberBeanList != null) {
            for (MyMemberBean bean : myMemberBeanList) {
                if ("1".equals(bean.getOpenStatus())) {
                    mOpenMemberList.add(bean);
                }
            }
        }

        List<FuseMyMemberBean> mFuseOpenMemberList = new ArrayList<>();
        if (mFuseMyMemberListBean != null) {
            for (FuseMyMemberBean bean : mFuseMyMemberListBean) {
                if ("1".equals(bean.getOpenStatus())) {
                    mFuseOpenMemberList.add(bean);
                }
            }
        }

        if (mOpenMemberList.size() > 0) {
            //显示有会员信息
            clVip.setVisibility(View.VISIBLE);
            clNoVip.setVisibility(View.GONE);
            setOpenMemberProgress(mOpenMemberList.get(0));
        } else if (mFuseOpenMemberList.size() > 0) {
            //显示有会员信息
            clVip.setVisibility(View.VISIBLE);
            clNoVip.setVisibility(View.GONE);
            // The static type FuseMyMemberBean selects the fused overload. That overload reads
            // getMemberFuseName and applies only the time-based arithmetic.
            setOpenMemberProgress(mFuseOpenMemberList.get(0));
        } else {
            if (myMemberBeanList.size() > 0) {
                clVip.setVisibility(View.GONE);
                clNoVip.setVisibility(View.VISIBLE);
                setCloseMemberProgress(myMemberBeanList.get(0));
            } else if (mFuseMyMemberListBean.size() > 0) {
                clVip.setVisibility(View.GONE);
                clNoVip.setVisibility(View.VISIBLE);
                setCloseMemberProgress(mFuseMyMemberListBean.get(0));
            }
        }
    }

    /**
     * For limitType "1" the bar counts days: the total days from start to expiry, and the
     * remaining days clamped at zero. For "2" it counts items from totalTimes and remainTimes. In
     * both cases used is total minus remaining. Any other limit type leaves all three values at 0
     * and keeps the texts from the previous render.
     */
    private void setOpenMemberProgress(MyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberTypeDesc());

        // The local useValue shadows the field of the same name, so the field is not changed by
        // this method.
        int mStartTime = 0, mEndTime = 0, useValue = 0;
        if ("1".equals(bean.getLimitType())) {
            long startLong = bean.getStartTime();
            long endLong = bean.getExpireTime();
            String starTime = DateUtils.convertToString(startLong, "yyyy-MM-dd");
            String endTime = DateUtils.convertToString(endLong, "yyyy-MM-dd");


            mStartTv.setText(StringUtils.appand("开始时间：", starTime));
            mEndTv.setText(StringUtils.appand("结束时间：", endTime));
            // Integer division floors to whole days. For example, a start of 0 and an expiry of
            // 2,592,000,000 ms gives 30 total days.
            mStartTime = (int) ((bean.getExpireTime() - bean.getStartTime()) / 1000 / 60 / 60 / 24);
            // Once the expiry time has passed, the remaining days are clamped to 0. Used then
            // equals the total, which also turns the right dot primary.
            if (bean.getExpireTime() < new Date().getTime()) {
                mEndTime = 0;
            } else {
                // For example, 19.6 days left floors to 19. With a 30-day total, used is 11.
                mEndTime = (int) ((bean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
            }
            useValue = mStartTime - mEndTime;
            mRemainingTv.setText(StringUtils.appand("剩余", "" + mEndTime, "天"));
            mRemainingTv.setVisibility(View.VISIBLE);

        } else if ("2".equals(bean.getLimitType())) {
            mEndTv.setText("");
            mStartTv.setText(StringUtils.appand("总共", bean.getTotalTimes(), "条"));
            mRemainingTv.setText(StringUtils.appand("剩余", bean.getRemainTimes(), "条"));
            mRemainingTv.setVisibility(View.VISIBLE);
            // An empty total gives a max of 0. A non-empty count string must be a decimal integer,
            // because Integer.valueOf throws NumberFormatException otherwise.
            if (StringUtils.isNotEmpty(bean.getTotalTimes())) {
                mStartTime = Integer.valueOf(bean.getTotalTimes());
            } else {
                mStartTime = 0;
            }

            // Without a remaining count, used is forced to 0 and mEndTime stays 0, so the bar
            // shows no progress.
            if (StringUtils.isNotEmpty(bean.getRemainTimes())) {

                mEndTime = Integer.valueOf(bean.getRemainTimes());
                useValue = mStartTime - mEndTime;
            } else {
                useValue = 0;
            }
        }

        // The max is the total and the progress is the used amount. With 30 total days and 11
        // used, the bar is filled 11/30.
        mProgressbarPro.setMax(mStartTime);
        mProgressbarPro.setProgress(useValue);
        mProgressbarPro.setIndeterminate(false);
        int widthSreen = ScreenUtil.getDisplayWidth(mActivity);
        // The text width is measured from the paint and the new text, not from a laid-out view. A
        // width of 0 or less, as for empty text, falls back to 150 px.
        int textWidth = (int) mRemainingTv.getPaint().measureText(mRemainingTv.getText().toString());
        if (textWidth <= 0) {
            textWidth = 150;
        }
        // The label moves along the track in proportion to used/total over (screen width − label
        // width). Example: 1080 px screen, 100 px text, 11 of 30 used gives 980*11 = 10780,
        // divided by 30 = 359, so the margin is 50 − 20 + 359 = 389 px.
        int progressWidth = (widthSreen - textWidth) * useValue;
        int leftWith = 0;
        // This guard skips the division when the total is 0. leftWith also stays 0 once used
        // reaches the total.
        if (mStartTime != 0 && useValue != mStartTime) {
            leftWith = progressWidth / mStartTime;
        }

        // Fresh WRAP_CONTENT params replace the label's existing ones. Any rules the label had
        // from its layout are dropped, and only the left margin below remains.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins((textWidth / 2) - 20 + leftWith, 0, 0, 0);
        mRemainingTv.setLayoutParams(linearParams);


        mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        // The right dot turns primary only when the whole allowance is used or the time has
        // expired; otherwise it goes gray.
        if (useValue == mStartTime) {
            mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        } else {
            mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }
    }

    /**
     * Shows a closed regular membership: its name, an empty bar, a hidden remaining label and a
     * gray left dot. A time-limited type shows only its start date. A count-limited type shows a
     * total of 0 and clears the end label.
     */
    private void setCloseMemberProgress(MyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberTypeDesc());

        if ("1".equals(bean.getLimitType())) {
            long startLong = bean.getStartTime();
            long endLong = bean.getExpireTime();
            String starTime = DateUtils.convertToString(startLong, "yyyy-MM-dd");
            DateUtils.convertToString(endLong, "yyyy-MM-dd");

            mStartTv.setText(StringUtils.appand("开始时间：", starTime));
            mRemainingTv.setText(StringUtils.appand("剩余", "0", "天"));
            mRemainingTv.setVisibility(View.GONE);

        } else if ("2".equals(bean.getLimitType())) {
            mEndTv.setText("");
            mStartTv.setText(StringUtils.appand("总共", "0", "条"));
            mRemainingTv.setVisibility(View.GONE);
        }

        // Setting the max to 100 with progress 0 draws an empty bar and replaces whatever max the
        // previous open render left behind.
        mProgressbarPro.setMax(100);
        mProgressbarPro.setProgress(0);
        mProgressbarPro.setIndeterminate(false);
        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }

    /**
     * Applies to fused memberships with no limitType check. It uses the same day arithmetic, label
     * placement and dot colours as the time-limited branch of the regular overload.
     */
    private void setOpenMemberProgress(FuseMyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberFuseName());

        long startLong = bean.getStartTime();
        long endLong = bean.getExpireTime();
        String starTime = DateUtils.convertToString(startLong, "yyyy-MM-dd");
        String endTime = DateUtils.convertToString(endLong, "yyyy-MM-dd");


        mStartTv.setText(StringUtils.appand("开始时间：", starTime));
        mEndTv.setText(StringUtils.appand("结束时间：", endTime));
        // This uses the same flooring as the regular overload: a 30-day span gives 30, and a
        // fraction of a day is dropped.
        int mStartTime = (int) ((bean.getExpireTime() - bean.getStartTime()) / 1000 / 60 / 60 / 24);
        int mEndTime = 0;
        if (bean.getExpireTime() < new Date().getTime()) {
            mEndTime = 0;
        } else {
            mEndTime = (int) ((bean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
        }
        int useValue = mStartTime - mEndTime;
        mRemainingTv.setText(StringUtils.appand("剩余", "" + mEndTime, "天"));
        mRemainingTv.setVisibility(View.VISIBLE);


        mProgressbarPro.setMax(mStartTime);
        mProgressbarPro.setProgress(useValue);
        mProgressbarPro.setIndeterminate(false);
        int widthSreen = ScreenUtil.getDisplayWidth(mActivity);
        int textWidth = (int) mRemainingTv.getPaint().measureText(mRemainingTv.getText().toString());
        if (textWidth <= 0) {
            textWidth = 150;
        }
        int progressWidth = (widthSreen - textWidth) * useValue;
        int leftWith = 0;
        if (mStartTime != 0 && useValue != mStartTime) {
            leftWith = progressWidth / mStartTime;
        }

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins((textWidth / 2) - 20 + leftWith, 0, 0, 0);
        mRemainingTv.setLayoutParams(linearParams);


        mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        if (useValue == mStartTime) {
            mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        } else {
            mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }
    }

    /**
     * Shows a closed fused membership. The start date goes on a second line under its label, the
     * remaining label is hidden, and the bar is emptied to 0 of 100.
     */
    private void setCloseMemberProgress(FuseMyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberFuseName());

        long startLong = bean.getStartTime();
        long endLong = bean.getExpireTime();
        String starTime = DateUtils.convertToString(startLong, "yyyy-MM-dd");
        DateUtils.convertToString(endLong, "yyyy-MM-dd");


        mStartTv.setText(StringUtils.appand("开始时间：\n", starTime));
        mRemainingTv.setText(StringUtils.appand("剩余", "0", "天"));
        mRemainingTv.setVisibility(View.GONE);


        mProgressbarPro.setMax(100);
        mProgressbarPro.setProgress(0);
        mProgressbarPro.setIndeterminate(false);

        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }


    /**
     * On success the user bean is cached in JGApplication, so later setInfo calls render from the
     * cache without another request until logout clears it.
     */
    private void getData() {
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        if ("000".equals(userDetailsBean.getCode())) {
                            UserDetailsBean.DataBean dataBean = userDetailsBean.getData();
                            // The bean is cached before the event is posted and before
                            // setUserInformation runs. setAdministrators reads the role from
                            // JGApplication rather than from dataBean, so reversing this order
                            // would make it see the old bean.
                            JGApplication.setUserTypeBean(userDetailsBean);
                            // Every AdministratorsBus subscriber, this fragment included,
                            // re-checks the administrator row against the bean just cached.
                            EventBus.getDefault().post(new AdministratorsBus());
                            setUserInformation(dataBean);
                        }
                    }
                });

    }

    /**
     * Renders one profile bean into the header and ends by re-evaluating the administrator row
     * from the cached bean.
     */
    private void setUserInformation(UserDetailsBean.DataBean dataBean) {


        if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
            // Both branches load a rounded image through ImageLoaderManager with a radius of 250.
            // An empty avatar URL falls back to the bundled logo.
            ImageLoaderManager.loadRoundImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {

            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mNameTv.setText(dataBean.getName());
        mPhoneTv.setText(dataBean.getPhone());
        mAreaTv.setText(dataBean.getDistrict());

        // The user type is written only when it is non-empty. Otherwise the label keeps its
        // placeholder or its earlier value.
        if (!StringUtil.isEmpty(dataBean.getUserType())) {
            tvType.setText(dataBean.getUserType());
        }

        setAdministrators();
    }

    /**
     * The row becomes VISIBLE only when three things hold together: a non-empty token, a cached
     * user bean, and role "2" in that bean's data. Every other path sets it INVISIBLE.
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                if ("2".equals(JGApplication.getUserTypeBean().getData().getRole())) {
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                } else {
                    mRlMyAdministrators.setVisibility(View.INVISIBLE);
                }
            }else {
                mRlMyAdministrators.setVisibility(View.INVISIBLE);
            }
        } else {
            mRlMyAdministrators.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Handles taps on every row and header view. Most cases first drop rapid repeat taps with
     * NoDoubleClickUtils, then go on only when CheckLoginDialog.againJudgeLogin returns true. Some
     * cases skip one or both checks. A return from the repeat-tap guard leaves the whole handler.
     */
    @OnClick({R.id.id_iv_head_portrait, R.id.id_tv_mine_name, R.id.id_tv_mine_exit
            , R.id.id_tv_mine_introduction, R.id.id_rl_my_the_same, R.id.id_rl_my_cooperate,
            R.id.id_rl_mine_administrators, R.id.id_rl_mine_news, R.id.cl_vip, R.id.cl_no_vip,
            R.id.id_ll_business_service_share, R.id.id_ll_my_service_circle, R.id.id_ll_my_service_data,
            R.id.id_ll_my_service_supply_demand, R.id.id_rl_mine_set_up, R.id.id_rl_business_service_customer_service,
            R.id.id_ll_my_service_member, R.id.id_ll_my_service_collection, R.id.ll_discount,R.id.ll_order,R.id.ll_call_back,R.id.ll_collect_video})
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.ll_discount:
                //我的优惠券
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyDiscountListActivity.class));
                }
                break;
            case R.id.id_iv_head_portrait:
                //头像
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    getBusinessCardDetails();
                }
            case R.id.id_rl_mine_news:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(mActivity, MessageActivity.class);
                }
                //消息
                break;
            case R.id.id_ll_business_service_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(mActivity, ShareActivity.class);
                }
                break;
            case R.id.id_ll_my_service_circle:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyCircleListActivity.class));
                }
            case R.id.id_ll_my_service_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }
                break;
            case R.id.id_ll_my_service_data:
                //我的资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class)
                            .putExtra("title", "我的资料"));
                }

                break;
            case R.id.id_ll_my_service_supply_demand:
                //我的供求
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }


                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MySupplyDemandListActivity.class));
                }
                break;
            // Opens with no login or repeat-tap check. The cooperate and same-trade rows open this
            // same screen.
            case R.id.id_rl_business_service_customer_service:
                startActivity(new Intent(mActivity, CustomerServiceActivity.class));
                break;
            case R.id.id_rl_mine_administrators:
                //我的管理员

                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_rl_mine_set_up:
                //设置
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // An Intent's context only supplies the package for the explicit component, so the
                // application context resolves the same screen that mActivity would.
                startActivity(new Intent(JGApplication.context, SetActivity.class));
                break;

            case R.id.id_rl_my_cooperate:
                startActivity(new Intent(mActivity, CustomerServiceActivity.class));
                break;

            case R.id.id_rl_my_the_same:
                //我的同行
                startActivity(new Intent(mActivity, CustomerServiceActivity.class));

                break;
            // Requires login, then asks for confirmation. On confirm, logout resets this screen
            // before LoginActivity opens, so the page is already cleared if the user backs out of
            // the login screen.
            case R.id.id_tv_mine_exit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("确定退出登录？");
                dialog.setYesTxt("确定");
                dialog.setCureTxt("取消");
                dialog.setOnCureButtonClickListener(cancelDialog -> {
                    cancelDialog.dismiss();
                });
                dialog.setOnSureButtonClickListener(sureDialog -> {
                    logout();
                    sureDialog.dismiss();


                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    startActivity(intent);
                });
                dialog.show();
                break;
            case R.id.id_tv_mine_name:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // This compares against the placeholder that setInfo and logout write into the
                // name view, so the three strings must stay identical or a logged-out tap opens
                // PersonalInfoActivity instead of LoginActivity.
                if ("点击登录".equals(mNameTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class)
                            .putExtra("title", "我的资料"));
                }
                break;
            // The introduction link and the vip card both open MyMoreMemberListActivity. The
            // no-vip card and the member row open OpenMemberActivity.
            case R.id.id_tv_mine_introduction:
                //简介
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }


                break;
            case R.id.cl_vip:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }

                break;
            case R.id.id_ll_my_service_member:
            case R.id.cl_no_vip:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }


                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(JGApplication.context, OpenMemberActivity.class));
                }
                break;
            case R.id.ll_order:
                //我的订单
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyOrderActivity.class));
                }
                break;
            case R.id.ll_call_back:
                //意见反馈
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, FeedBackActivity.class));
                }
                break;
            case R.id.ll_collect_video:
                //收藏的视频
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, VideoCollectionActivity.class));
                }
                break;
            default:
                break;
        }
    }

    //名片详情
    private void getBusinessCardDetails() {

        // The userId stored at login, as the cached user bean is missing until the profile loads.
        String userId = SPUtils.get(JGApplication.context, "userId", "");

        // Sends only userId. If nothing was stored at login, SPUtils returns the "" default and
        // that is what gets sent.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // On success the userId and the parsed bean go to the details screen in a
                        // Bundle. putSerializable needs CardDetailBean to be Serializable.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(getLifecycleActivity(), BusinessCardDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * 退出时调用
     */
    public void logout() {
        // Resets the header to the logged-out state, clears preferences through SPUtils.clear,
        // which removes the stored userId with the rest, and cancels notifications. It then
        // empties the membership card and drops the cached user bean.
        mNameTv.setText("点击登录");
        tvType.setText("———");
        mPhoneTv.setText("");
        mAreaTv.setText("");
        SPUtils.clear(mActivity);
        mIvHeadPortrait.setImageResource(R.mipmap.icon_default_head);

        cancelNotification();

        mGradenameTv.setText("");
        clNoVip.setVisibility(View.VISIBLE);
        clVip.setVisibility(View.GONE);


        mRemainingTv.setText("");
        mStartTv.setText("");
        mEndTv.setText("");

        mRemainingTv.setVisibility(View.GONE);
        // A max and progress of 0 leave the bar empty until the next membership render sets a real
        // max.
        mProgressbarPro.setMax(0);
        mProgressbarPro.setProgress(0);
        mProgressbarPro.setIndeterminate(false);
        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        mExitTv.setText("点击登录");
        // Clearing the cached bean before posting the event makes every setAdministrators run see
        // null and hide the row. It also makes the next setInfo fetch the profile again instead of
        // using stale data.
        JGApplication.setUserTypeBean(null);
        EventBus.getDefault().post(new AdministratorsBus());

        clNoVip.setVisibility(View.VISIBLE);
        clVip.setVisibility(View.GONE);
    }


    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) mActivity.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not just ones connected with
        // this screen.
        notificationManager.cancelAll();
    }

    @Override
    public void onResume() {

        super.onResume();
        // setInfo runs on every resume, so the member lists are re-requested each time the page
        // returns to the foreground, while the profile comes from cache when present.
        setInfo();
    }

    /**
     * Main-thread delivery lets the handlers touch views directly. Code 1 re-renders from the
     * current session, 2 resets the page as in logout, and 3 refetches the profile even when a
     * cached bean exists. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus bus) {
        switch (bus.getLogin()) {
            case 1:
                setInfo();
                break;
            case 2:
                logout();
                break;
            case 3:
                getData();
                break;
            default:
                break;
        }
    }


    /**
     * Returning true marks this fragment as an EventBus subscriber for both onEvent handlers.
     * onDestroy pairs with it by unregistering from the default bus.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the LoginInBus and AdministratorsBus handlers from running
        // after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-checks the administrator row whenever getData or logout, from this or any other instance,
     * posts AdministratorsBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus busEvent) {
        setAdministrators();
    }

    @Override
    protected void initListener() {

    }
}
