package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) ad SDK's ad info, written from this app's callers. The stand-in
 * serves no real network, so the network id and ecpm are 0.
 */
public class ATAdInfo {

    public double getEcpm() {
        return 0.0;
    }

    public int getNetworkFirmId() {
        return 0;
    }
}
