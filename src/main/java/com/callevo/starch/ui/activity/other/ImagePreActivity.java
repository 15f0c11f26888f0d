/*
 * Shows a swipeable gallery of the string entries passed in the intent, opening at a chosen index.
 * The list and start index are read from the extras, handed to ImagePreAdapter to build the pages,
 * and the pager jumps to the index once the adapter is set. Any video players are released
 * whenever the screen pauses.
 */
package com.callevo.starch.ui.activity.other;

import androidx.viewpager.widget.ViewPager;

import com.callevo.starch.R;
import com.callevo.starch.adapter.other.ImagePreAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.view.TitleBuilderView;

import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 图片预览：左右滑动查看图片，视频地址为播放页
 */
public class ImagePreActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private ArrayList<String> imageList;
    private int imagePosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {
        // If "imagePosition" is missing, the index defaults to 0, the first page.
        imagePosition = getIntent().getIntExtra("imagePosition", 0);
        imageList = getIntent().getStringArrayListExtra("imageList");
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("图片预览").setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new ImagePreAdapter(mActivity, imageList));
        // This runs after setAdapter because the pager needs the adapter's item count before it
        // can accept an index.
        mViewPager.setCurrentItem(imagePosition);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JCVideoPlayer instance, so playback does not continue after the screen
        // leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
