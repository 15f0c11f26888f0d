/*
 * An empty class with no state; nothing is passed along with it.
 */
package com.callevo.starch.bus;

public class OfferRefreshBus {
}
