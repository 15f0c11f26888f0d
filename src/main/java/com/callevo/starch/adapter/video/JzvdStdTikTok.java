/*
 * Adds a constructor that takes layout attributes to the JzvdStd player.
 */
package com.callevo.starch.adapter.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频列表（一屏一个）的播放器
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
