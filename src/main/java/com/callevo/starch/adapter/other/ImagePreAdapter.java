/*
 * Backs a ViewPager that previews a list of media URLs, building one page per URL. When
 * FormatUtils reports a URL's file type as "video", the page is an inflated video player pointed
 * at a proxied URL, with the original URL loaded as its thumbnail. Every other URL becomes a
 * zoomable PhotoView. The page view itself is the key object, so isViewFromObject compares by
 * identity and destroyItem simply removes that view from the container.
 */
package com.callevo.starch.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.callevo.starch.R;
import com.callevo.starch.config.JGApplication;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ImagePreAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> stringList;

    /**
     * Returns the player of the most recently built video page, or null if no video page has been
     * built. ViewPager also builds neighbouring pages, so this player need not be the one on
     * screen.
     */
    public JCVideoPlayerStandard getJCVideoPlayerStandardView() {
        return jcVideoPlayerStandard;
    }

    private JCVideoPlayerStandard jcVideoPlayerStandard;

    public ImagePreAdapter(Context context, List<String> strings) {
        mContext = context;
        stringList = strings;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url =stringList.get(position);
        if ("video".equals(FormatUtils.getFileType(url))) {
            // Playback goes through the proxy URL, while the thumbnail below still loads from the
            // unproxied URL.
            url = JGApplication.getProxy(mContext).getProxyUrl(url);
            View inflateView = LayoutInflater.from(mContext).inflate(R.layout.itemt_layout_vide_view, container, false);
            jcVideoPlayerStandard = (JCVideoPlayerStandard) inflateView.findViewById(R.id.id_jzvd_std);
            jcVideoPlayerStandard.setUp(url, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
            ImageLoaderManager.loadImage(mContext,stringList.get(position),jcVideoPlayerStandard.thumbImageView);
            container.addView(inflateView);
            return inflateView;
        }else {
            PhotoView imageView = new PhotoView(mContext);
            // A failed image load is printed and swallowed, so the page is still added, only
            // without its picture.
            try {
                ImageLoaderManager.loadImage(mContext, stringList.get(position), imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(imageView);
            return imageView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
