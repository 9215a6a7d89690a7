/*
 * Pairs a list of AttentionAnchor2 entries with one int, close_push_all, which reads 0 until set.
 * Each entry also keeps its own close_push string.
 */
package com.mireto.telecast.presentation.model.dto2.attention;

import java.util.List;

/*
 * 我的关注 Dto
 */
public class MyAttentionDto2 {


    private int close_push_all;

    private List<AttentionAnchor2> list;

    public int getClose_push_all() {

        return close_push_all;
    }

    public void setClose_push_all(int close_push_all) {
        this.close_push_all = close_push_all;
    }

    public List<AttentionAnchor2> getList() {
        return list;
    }

    public void setList(List<AttentionAnchor2> list) {
        this.list = list;
    }
}
