/*
 * Lets the user page through a list of image addresses and delete entries from it, then hands the
 * remaining list back to the caller. An inline PagerAdapter builds one zoomable PhotoView per
 * page. mPosition tracks the page on screen and drives the "n/total" title. The back arrow and the
 * system back key both exit through back(), which returns result code 11 with the list as it now
 * stands.
 */
package com.callevo.starch.ui.activity.other;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.view.TitleBuilderView;
import com.github.chrisbanes.photoview.PhotoView;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * 查看大图并删除：返回时 setResult(11)，img_list 为剩下的图片
 */
public class PlusImageActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private TitleBuilderView mTitleView;
    private ArrayList<String> imgList;
    /**
     * Zero-based index of the page on screen. onPageSelected and deletePic keep it in step.
     */
    private int mPosition;
    private PagerAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        mPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(mActivity);
                ImageLoaderManager.loadImage(mActivity, imgList.get(position), photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so the page of a deleted image does not linger.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    protected void initTitle() {
        mTitleView = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> back())
                .setRightText("删除")
                .setRightTextListener(v -> deletePic());
        setPositionTitle();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                setPositionTitle();
            }
        });
    }

    private void setPositionTitle() {
        // Converts the zero-based index to a one-based count; for example, index 0 of 3 images
        // reads "1/3".
        mTitleView.setMiddleTitleText((mPosition + 1) + "/" + imgList.size());
    }

    private void deletePic() {
        // The entry is removed before notifyDataSetChanged, so getCount already reports the new
        // size when the pager rebuilds its pages.
        imgList.remove(mPosition);
        mAdapter.notifyDataSetChanged();
        if (imgList.isEmpty()) {
            back();
            return;
        }
        // Keeps the index in range after the last page is deleted. With 3 images at index 2,
        // removal leaves size 2, so the index moves to 1 and the title reads "2/2".
        if (mPosition >= imgList.size()) {
            mPosition = imgList.size() - 1;
        }
        mViewPager.setCurrentItem(mPosition);
        // Called directly because deleting a middle page keeps the same index, so no page-change
        // event arrives to refresh the count.
        setPositionTitle();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        // Both back routes lead here, so the caller receives the list on every exit through them.
        // The list is empty when all images were deleted.
        setResult(11, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
