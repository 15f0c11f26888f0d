package com.callevo.starch.entity.advertisement;

/**
 * One ad. type says what a tap does (ClassificationModule NO, CALL, TURN_2_CARD, OUT_LINK);
 * link is then the phone, the card's userId or the URL.
 */
public class AdvertisementBean {
    private String id;
    private String pic;
    private int type;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
