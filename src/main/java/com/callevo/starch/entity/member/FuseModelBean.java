package com.callevo.starch.entity.member;

/**
 * One fused membership kind (/member/fuseModel/getList); id is sent as memberFuseId.
 */
public class FuseModelBean {
    private String id;
    private String memberFuseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }
}
