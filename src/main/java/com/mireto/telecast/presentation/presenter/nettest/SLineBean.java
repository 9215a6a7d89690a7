/*
 * Holds one server line's name, host and ping results for NetTestManager, which fills loss and
 * delay from ping output and sets the pinged flag once its ping ends.
 */
package com.mireto.telecast.presentation.presenter.nettest;

public class SLineBean {
    private String serverName;
    private String serverIp;
    /**
     * Whole percent of lost ping packets; NetTestManager starts it at 100 so an unparsed or failed
     * ping counts as total loss.
     */
    private int lostPercent;
    /**
     * Average round-trip time in whole milliseconds, compared only when loss percentages are
     * equal.
     */
    private int deleayTime;
    private boolean isHasPing;

    public SLineBean(String serverName, String serverIp, int lostPercent, int deleayTime, boolean isHasPing) {
        this.serverName = serverName;
        this.serverIp = serverIp;
        this.lostPercent = lostPercent;
        this.deleayTime = deleayTime;
        this.isHasPing = isHasPing;
    }

    public boolean isHasPing() {
        return isHasPing;
    }

    public void setHasPing(boolean hasPing) {
        isHasPing = hasPing;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getDeleayTime() {
        return deleayTime;
    }

    public void setDeleayTime(int deleayTime) {
        this.deleayTime = deleayTime;
    }

    public int getLostPercent() {
        return lostPercent;
    }

    public void setLostPercent(int lostPercent) {
        this.lostPercent = lostPercent;
    }
}
