/*
 * Wraps one DiscountBean in a package-private, mutable field, so classes in this package can
 * replace it without the setter.
 */
package com.callevo.starch.bus;

import com.callevo.starch.entity.mine.DiscountBean;

public class DiscountSelEvent {

    DiscountBean bean;

    public DiscountSelEvent(DiscountBean bean) {
        this.bean = bean;
    }

    public DiscountBean getBean() {
        return bean;
    }

    public void setBean(DiscountBean bean) {
        this.bean = bean;
    }
}
