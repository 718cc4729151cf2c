// Stand-in for AppLovin MAX's MaxAd (not available here): the data of one loaded or shown ad.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final String dspName;
    private final double revenue;

    public MaxAd(String adUnitId, String networkName, String dspName, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.dspName = dspName;
        this.revenue = revenue;
    }

    public String getAdUnitId() { return adUnitId; }
    public String getNetworkName() { return networkName; }
    public String getDspName() { return dspName; }
    public double getRevenue() { return revenue; }
}
