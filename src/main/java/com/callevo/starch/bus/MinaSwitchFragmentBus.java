package com.callevo.starch.bus;

/**
 * Asks MainActivity to switch to the tab at index.
 */
public class MinaSwitchFragmentBus {
    private int index;

    public MinaSwitchFragmentBus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
