/*
 * Carries a circle action code from CIRCLE_SHARE to CIRCLE_GET_USER_INFO, together with either a
 * user id or a CircleBean. Each constructor fills only one of the two, and the other stays null
 * until its setter is called.
 */
package com.callevo.starch.bus;

import com.callevo.starch.entity.circle.CircleBean;

public class CircleListBus {
    /**
     * The codes run from 1 to 6, but type is a plain int, so any other value is stored unchanged.
     */
    public static final int CIRCLE_SHARE = 1;
    public static final int CIRCLE_COLLECT = 2;
    public static final int CIRCLE_COMMENT = 3;
    public static final int CIRCLE_DELETE = 4;
    public static final int CIRCLE_PHONE = 5;
    public static final int CIRCLE_GET_USER_INFO = 6;
    private CircleBean entity;
    private String userId;
    private int type;

    /**
     * Leaves entity null, so getEntity returns null for events built this way.
     */
    public CircleListBus(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    /**
     * Leaves userId null.
     */
    public CircleListBus(CircleBean entity, int type) {
        this.type = type;
        this.entity = entity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CircleBean getEntity() {
        return entity;
    }

    public void setEntity(CircleBean entity) {
        this.entity = entity;
    }
}
