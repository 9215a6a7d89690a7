/*
 * Groups followed anchors into two AttentionAnchor2 lists, online and offline, each set and read
 * as a whole list reference. toString prints both lists, and each list prints its elements through
 * AttentionAnchor2.toString.
 */
package com.mireto.telecast.presentation.model.dto2.attention;

import java.util.List;

public class AttentionOnLineOffLineDto {

    private List<AttentionAnchor2> online;

    private List<AttentionAnchor2> offline;

    public List<AttentionAnchor2> getOnline() {
        return online;
    }

    public void setOnline(List<AttentionAnchor2> online) {
        this.online = online;
    }

    public List<AttentionAnchor2> getOffline() {
        return offline;
    }

    public void setOffline(List<AttentionAnchor2> offline) {
        this.offline = offline;
    }

    @Override
    public String toString() {
        return "AttentionOnLineOffLineDto{" +
                "online=" + online +
                ", offline=" + offline +
                '}';
    }
}
