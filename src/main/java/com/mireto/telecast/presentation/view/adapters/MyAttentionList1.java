package com.mireto.telecast.presentation.view.adapters;

import com.mireto.telecast.presentation.model.dto.MyAttentionDto;

import java.util.List;

/**
 * 我的关注数据: one row of MyAttentionAdapter1, up to two live anchors of the older MyAttentionDto
 * (MyAttentionList holds the present AttentionAnchor2 rows).
 */
public class MyAttentionList1 {
    private List<MyAttentionDto.AttentionAnchor> beans;

    public List<MyAttentionDto.AttentionAnchor> getBeans() {
        return beans;
    }

    public void setBeans(List<MyAttentionDto.AttentionAnchor> beans) {
        this.beans = beans;
    }
}
