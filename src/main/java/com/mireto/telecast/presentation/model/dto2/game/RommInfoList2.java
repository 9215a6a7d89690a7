/*
 * Groups RoomInfo2 entries under one RecommendIndexCategoryDto, with plain accessors for both.
 */
package com.mireto.telecast.presentation.model.dto2.game;

import com.mireto.telecast.presentation.model.dto.index.RecommendIndexCategoryDto;

import java.util.List;

public class RommInfoList2 {


    /**
     * Has no access modifier, so classes in this package can read or replace it directly,
     * bypassing the setter.
     */
    RecommendIndexCategoryDto category;

    private List<RoomInfo2> beans;

    public RecommendIndexCategoryDto getCategory() {
        return category;
    }

    public void setCategory(RecommendIndexCategoryDto category) {
        this.category = category;
    }

    public List<RoomInfo2> getBeans() {
        return beans;
    }

    public void setBeans(List<RoomInfo2> beans) {
        this.beans = beans;
    }

    @Override
    public String toString() {
        // Relies on the category and list toString methods; a null field prints as null.
        return "RommInfoList2 [category=" + category + ", beans=" + beans + "]";
    }
}
