/*
 * Shows a fixed list of five report-reason labels and marks one of them as chosen. Each getView
 * call inflates a new row, sets the label text, tags the row with that text, and gives the
 * selected index the blue icon and every other row the white icon. setSelectedPosition only stores
 * the index, so the icons change only after the caller tells the adapter to redraw.
 */
package com.callevo.starch.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.starch.R;

public class CircleReportAdapter extends BaseAdapter {

    public String[] mReportContent = new String[]{"色情", "谣言", "恶意营销", "侮辱诋毁", "其他"};
    private Context mContext;
    /**
     * Index of the selected row. It starts at 0, so the first label shows the blue icon until
     * another index is set.
     */
    private int pos;

    public CircleReportAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the label; the label text can be read from the row's tag
        // instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_report_list, null);
        TextView title = view.findViewById(R.id.report_list_item_titile_tv);
        ImageView imageView = view.findViewById(R.id.report_list_item_titile_iv);
        title.setText(mReportContent[i]);
        view.setTag(mReportContent[i]);
        if (pos == i) {
            imageView.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            imageView.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return view;
    }

    public void setSelectedPosition(int position) {
        pos = position;
    }
}
