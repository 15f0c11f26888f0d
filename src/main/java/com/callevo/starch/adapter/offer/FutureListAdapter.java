/*
 * Renders rows of price entries with BaseQuickAdapter, which inflates the item_future layout named
 * in the constructor and calls convert once per row. Each row shows the name, the latest price,
 * the update date and a signed change whose icon, sign and colour follow the item's status field.
 */
package com.callevo.starch.adapter.offer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.FutureListBean;
import com.callevo.starch.utlis.DateUtils;

public class FutureListAdapter extends BaseQuickAdapter<FutureListBean.DataBean.ContentBean, BaseViewHolder> {
    public FutureListAdapter() {
        super(R.layout.item_future);
    }

    @Override
    protected void convert(BaseViewHolder helper, FutureListBean.DataBean.ContentBean item) {
        helper.setText(R.id.tv_name, item.getNameDesc());
        helper.setText(R.id.tv_price, item.getLatestPrice());
        // The update time arrives as a string and is parsed to a long for DateUtils; a non-numeric
        // or null value throws out of convert.
        helper.setText(R.id.tv_time, DateUtils.convertToString(Long.parseLong(item.getUpdateTime()), "yyyy-MM-dd"));
        String difference = item.getDifference();
        // Status 1 is shown as a rise with a red icon and a "+" prefix, so difference "12" reads
        // "+12"; every other status, including 0, is shown as a fall with a green icon and "-".
        // Both branches set the icon and colour because views are reused.
        if (item.getStatus() == 1) {
            helper.setImageResource(R.id.iv_tag, R.mipmap.ic_red);
            helper.setText(R.id.tv_up_down, "+" + difference);
            helper.setTextColorRes(R.id.tv_up_down, R.color.red_BD1534);
        } else {
            helper.setImageResource(R.id.iv_tag, R.mipmap.ic_green);
            helper.setText(R.id.tv_up_down, "-" + difference);
            helper.setTextColorRes(R.id.tv_up_down, R.color.green_46B433);
        }
    }
}
