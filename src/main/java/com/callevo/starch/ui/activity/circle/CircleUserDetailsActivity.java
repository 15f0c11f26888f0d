/*
 * Shows another user's profile card, opened from an avatar in the circle, with that user's circle
 * posts in a ViewPager below it. initView reads the user id and a CardDetailBean from the
 * launching intent and fills the header views from the bean's data at once. initData then builds a
 * single CardCircleFragment for that user id and attaches it to the pager through
 * TabFragmentPagerAdapter. The title's back image finishes the activity.
 */
package com.callevo.starch.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevo.starch.R;
import com.callevo.starch.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.ui.fragment.card.CardCircleFragment;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * style:圈子里头像进去详情
 */
public class CircleUserDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_user_type)
    TextView mTvUserType;
    @BindView(R.id.id_tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_supply)
    TextView mTvSupply;
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    /**
     * Set from the "userId" intent extra in initView and read in initData, so initView must run
     * first.
     */
    private String userId;
    private ArrayList<Fragment> fragments;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_user_details;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        // The extra must be present and have non-null data, because setBusinessCardDetails reads
        // it without a check.
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        setBusinessCardDetails(cardDetailBean);
    }
    private void setBusinessCardDetails(CardDetailBean cardDetailBean) {
        CardDetailBean.DataBean data = cardDetailBean.getData();
        // Falls back to the bundled share logo when the avatar URL is empty; both paths load a
        // rounded image with the same 250 value.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvCompanyName.setText(data.getCompanyName());
        mTvName.setText(data.getName());
        mTvUserType.setText(data.getUserType());
        // String.valueOf turns whatever getPhone returns into text for the phone view.
        String phone = String.valueOf(data.getPhone());

        mTvPhone.setText(phone);
        mTvSupply.setText(data.getSupplyInfo());
        // Selecting these text views lets them scroll as a marquee if the layout gives them that
        // ellipsize mode.
        mTvSupply.setSelected(true);
        mTvDemand.setText(data.getDemandInfo());
        mTvDemand.setSelected(true);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this);
    }

    /**
     * Assigned in initView from the intent.
     */
    CardDetailBean cardDetailBean;
    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        // Only one page is created, so the pager shows a single fragment and the page listener
        // below never sees a page change.
        fragments.add(new CardCircleFragment(userId));
        setTabFragmentPagerAdapter();
        // Starts on that only page, index 0.
        mViewPager.setCurrentItem(0);
    }
    /**
     * viewpager和fragments绑定
     */
    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Registered as the title's left listener, so the back image closes the screen.
        finish();
    }
}
