// Stand-in for the app's base framework (com.radish.framelibrary): an auto-playing banner. A
// FrameLayout holding a ViewPager (pages from an IBannerAdapter) and a close button drawn in code.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

public class BannerView extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mCloseView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mInterval = 3000;
    private boolean mRunning;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = dp(22);
        mCloseView = new TextView(context);
        mCloseView.setText("×");
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCloseView.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        mCloseView.setBackground(circle);
        LayoutParams closeParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        closeParams.setMargins(0, dp(8), dp(8), 0);
        addView(mCloseView, closeParams);
        mCloseView.setVisibility(GONE);
    }

    public void seClosetVisibility(int visibility) {
        mCloseView.setVisibility(visibility);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    public void setScrollDuration(int interval, int animation) {
        mInterval = interval;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, animation);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(IBannerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(new PagerAdapter() {
            private final ArrayDeque<View> recycled = new ArrayDeque<>();

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = adapter.getView(position, recycled.poll());
                view.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                recycled.add((View) object);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void start() {
        mRunning = true;
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mNextPage);
            mHandler.postDelayed(mNextPage, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNextPage);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
