/*
 * Wraps an array of followed-anchor records for the user's attention data. toString prints every
 * element through Arrays.toString and ends with a newline.
 */
package com.mireto.telecast.presentation.view.adapters;

import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;

import java.util.Arrays;

/**
 * 我的关注数据
 */
public class MyAttentionList {
    private AttentionAnchor2[] beans;

    public AttentionAnchor2[] getBeans() {
        return beans;
    }

    public void setBeans(AttentionAnchor2[] beans) {
        this.beans = beans;
    }

    @Override
    public String toString() {
        return "MyAttentionList{" +
                "beans=" + Arrays.toString(beans) +
                '}' + "\n";
    }
}
