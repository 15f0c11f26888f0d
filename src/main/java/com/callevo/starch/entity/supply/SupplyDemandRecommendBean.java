package com.callevo.starch.entity.supply;

import java.util.List;

/**
 * Newest supply posts of the home page (/supply/getNewSupplyList).
 */
public class SupplyDemandRecommendBean {
    private List<SupplyDemandBean> data;

    public List<SupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<SupplyDemandBean> data) {
        this.data = data;
    }
}
