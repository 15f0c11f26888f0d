/*
 * Shows the chosen image paths in a RecyclerView and adds one extra "add" cell at the end while
 * fewer than maxImgCount images are present. setImages copies the caller's list, appends a
 * placeholder entry when below the limit and records that in isAdded. bind reads isAdded to draw
 * the last cell as the add icon instead of a loaded image. Each holder keeps the value to report
 * on click, and clicks go to the one listener set on the adapter.
 */
package com.callevo.starch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.config.JGApplication;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 *
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Limit checked in setImages: once the real image count reaches it, no add cell is shown.
     */
    private int maxImgCount;                               //允许选择图片最大数
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;
    private OnRecyclerViewItemClickListener listener;    //条目点击接口
    /**
     * True when the last entry of mData is the placeholder, so the real image count is
     * getItemCount() minus one.
     */
    private boolean isAdded;                               //是否额外添加了最后一个图片

    /**
     * @param context     上下文
     * @param data        外部传进来的数据
     * @param maxImgCount 最大允许选择图片数
     */
    public ImagePickerAdapter(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    //设置条目点击接口
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Example with maxImgCount 9: three paths give four cells, the fourth being the add icon,
     * while nine paths give nine image cells and isAdded false. The copy keeps the placeholder out
     * of the caller's list, and mData must be assigned before getItemCount is called.
     */
    public void setImages(List<String> data) {
        mData = new ArrayList<>(data);
        //如果当前图片数量小于最大数，手动添加一个条目显示默认图标
        if (getItemCount() < maxImgCount) {
            mData.add("");
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //单个条目的ViewHolder
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // The listener is set on every bind, and clickPosition is refreshed, because holders
            // are reused for other positions.
            itemView.setOnClickListener(this);
            String path = mData.get(position);
            // Checking isAdded matters: when the list is full, the last position holds a real
            // image and must load normally.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                // The listener gets this marker value instead of an index, so it can tell "pick
                // more" apart from "preview image N".
                clickPosition = JGApplication.IMAGE_ITEM_ADD;
            } else {
                ImageLoaderManager.loadImage(mContext, path, iv_img);
                clickPosition = position;
            }
        }

        //条目点击
        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClick(view, clickPosition);
        }

    }

    /**
     * 条目点击接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);    //点击选择图片、预览选择的图片时的接口
    }

}
