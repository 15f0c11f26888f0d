/*
 * Pairs a display name with a boolean flag. The flag starts false, so a new entry stays unchosen
 * until setShow(true) is called.
 */
package com.callevo.starch.entity.classification;

/**
 * One choice of a multiple-choice list; show = chosen.
 */
public class ManyClass {
    private String name;
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
