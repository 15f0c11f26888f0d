package com.callevo.starch.entity;

/**
 * Alipay order reply; the screens only declare a field of this type.
 */
public class SaveAlipayOrderBean {
}
