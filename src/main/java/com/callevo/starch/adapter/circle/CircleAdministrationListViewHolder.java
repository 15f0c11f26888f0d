/*
 * Binds one circle post in a management list and forwards its row actions. setEntityView fills in
 * the author, status and collect icons, release time, text, location and counts. It then merges
 * the video URL with the comma-separated picture URLs into a three-column grid, and tapping a grid
 * cell opens ImagePreActivity at that index. Taps on share, collect, comment and delete pass a
 * double-click check and a login check, then go to the default EventBus as a CircleListBus
 * carrying the bound post and an action code. onClick reads the post stored by setEntityView, so a
 * row must be bound before it is clicked.
 */
package com.callevo.starch.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.bus.CircleListBus;
import com.callevo.starch.entity.circle.CircleBean;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleAdministrationListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvUserCompany;
    private TextView mTvContent;
    private RecyclerView mRecyclerViewPicture;
    private TextView mTvReleaseTime;
    private LinearLayout mLlDelete;
    private LinearLayout mLlLocation;
    private TextView mTvLocation;
    private LinearLayout mLlGeneral;
    private TextView mTvShareNum;
    private LinearLayout mLlShare;
    private ImageView mIvCollect;
    private LinearLayout mLlCollect;
    private TextView mTvCommentNum;
    private LinearLayout mLlComment;
    private TextView mTvCollectNum;
    private ImageView mIvState;
    /**
     * The post currently shown by this row. It is replaced on every setEntityView call and read by
     * onClick.
     */
    private CircleBean entity;

    public CircleAdministrationListViewHolder(View view) {
        super(view);
        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvName = view.findViewById(R.id.id_tv_name);
        mTvIdentity = view.findViewById(R.id.id_tv_identity);
        mTvUserCompany = view.findViewById(R.id.id_tv_user_company);
        mTvContent = view.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = view.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = view.findViewById(R.id.id_tv_release_time);
        mLlDelete = view.findViewById(R.id.id_ll_delete);
        mLlLocation = view.findViewById(R.id.id_ll_location);
        mTvLocation = view.findViewById(R.id.id_tv_location);
        mLlGeneral = view.findViewById(R.id.id_ll_general);
        mTvShareNum = view.findViewById(R.id.id_tv_share_num);
        mLlShare = view.findViewById(R.id.id_ll_share);
        mIvCollect = view.findViewById(R.id.id_iv_collect);
        mLlCollect = view.findViewById(R.id.id_ll_collect);
        mTvCommentNum = view.findViewById(R.id.id_tv_comment_num);
        mLlComment = view.findViewById(R.id.id_ll_comment);
        mTvCollectNum = view.findViewById(R.id.id_tv_collect_num);
        mIvState = view.findViewById(R.id.id_iv_state);

        // The listeners are set once per holder, not once per bind. They read entity at click
        // time, so a recycled holder acts on whichever post it shows now.
        mLlDelete.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlCollect.setOnClickListener(this);
        mLlComment.setOnClickListener(this);

        // The grid's three-column layout manager is set once here, while a new adapter is attached
        // on each bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setEntityView(CircleBean entity) {
        this.entity = entity;
        LogUtils.i(entity.toString());
        // The delete button appears only when the post's userId equals the userId saved in
        // preferences. When no id is saved, the default "" is compared, which hides the button
        // unless the post's id is also empty.
        String userId = SPUtils.get(itemView.getContext(), "userId", "");
        if (entity.getUserId().equals(userId)) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
        // Status 1 shows the start-up icon; any other value, 0 included, shows the shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
        if (StringUtils.isNotEmpty(entity.getAvatar())) {
            // 250 is the rounding value for the avatar. Without an avatar URL, the bundled logo
            // resource is loaded instead.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        if (StringUtils.isNotEmpty(entity.getUserType())) {
            mTvIdentity.setText(entity.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }
        mTvName.setText(entity.getUserName());
        // A createTime of 0 counts as missing and hides the time view. Any other value is
        // formatted with the yyyy-MM-dd HH:mm:ss pattern.
        if (entity.getCreateTime() != 0L) {
            mTvReleaseTime.setText(DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(entity.getTitle());
        mTvUserCompany.setText(entity.getUserCompany());

        if (StringUtils.isNotEmpty(entity.getDistrict())) {
            mLlLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(entity.getDistrict());
        } else {
            mLlLocation.setVisibility(View.GONE);
        }
        // Counts are wrapped in parentheses, so 3 collects reads "(3)".
        mTvCollectNum.setText("(" + entity.getCountCollect() + ")");
        mTvCommentNum.setText("(" + entity.getCountComment() + ")");
        // Pictures
        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();
        // The video URL goes first, so it becomes position 0 in the grid and in the preview list.
        // A post with a video and no pictures keeps just the video (no "null" entry).
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
        }
        // When the merged string is empty, the grid is only hidden; the adapter from an earlier
        // bind stays attached but unseen.
        if (StringUtils.isNotEmpty(pic)) {
            setCirclePictureRecyclerAdapter(pic);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }
    }

    /**
     * 圈子图片
     *
     * @param pictures 逗号分隔的图片地址
     */
    private void setCirclePictureRecyclerAdapter(String pictures) {
        // String.split drops trailing empty pieces but keeps inner ones, so "a,,b," becomes
        // ["a","","b"]. The loop below then removes the inner empty piece, leaving ["a","b"].
        String[] picturesArray = pictures.split(",");
        List<String> list = Arrays.asList(picturesArray);
        //过滤空的图片 item 地址
        ArrayList<String> pictureList = new ArrayList<>(list);
        Iterator<String> it = pictureList.iterator();
        while (it.hasNext()) {
            String picture = it.next();
            if (StringUtils.isEmpty(picture)) {
                it.remove();
            }
        }
        // A fresh adapter is built on every bind, so the grid always shows this post's filtered
        // list.
        CirclePictureRecyclerAdapter adapter = new CirclePictureRecyclerAdapter(itemView.getContext(), pictureList);
        mRecyclerViewPicture.setAdapter(adapter);
        // The lambda captures this bind's filtered list. The position sent to the preview
        // therefore indexes the same list the grid shows, including the video at index 0 when
        // there is one.
        adapter.setOnItemClickListener((v, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", pictureList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }


    @Override
    public void onClick(View v) {
        // setEntityView must have run on this holder first, because entity is dereferenced here
        // before any branch.
        LogUtils.i(entity.toString());
        // Every case follows the same gate. The tap is ignored when
        // NoDoubleClickUtils.isDoubleClick reports true, and againJudgeLogin must return true
        // before the event is posted. The action constant tells the subscriber which operation to
        // run on the post.
        switch (v.getId()) {
            case R.id.id_ll_share://分享
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (CheckLoginDialog.againJudgeLogin(itemView.getContext())) {
                        EventBus.getDefault().post(new CircleListBus(entity, CircleListBus.CIRCLE_SHARE));
                    }
                }
                break;
            case R.id.id_ll_collect://收藏 or 取消
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (CheckLoginDialog.againJudgeLogin(itemView.getContext())) {
                        EventBus.getDefault().post(new CircleListBus(entity, CircleListBus.CIRCLE_COLLECT));
                    }
                }
                break;
            case R.id.id_ll_comment://评论
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (CheckLoginDialog.againJudgeLogin(itemView.getContext())) {
                        EventBus.getDefault().post(new CircleListBus(entity, CircleListBus.CIRCLE_COMMENT));
                    }
                }
                break;
            case R.id.id_ll_delete://删除
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (CheckLoginDialog.againJudgeLogin(itemView.getContext())) {
                        EventBus.getDefault().post(new CircleListBus(entity, CircleListBus.CIRCLE_DELETE));
                    }
                }
                break;
        }
    }
}
