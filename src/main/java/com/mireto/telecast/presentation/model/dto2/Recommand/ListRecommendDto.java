/*
 * Wraps a list of RecommendDto entries under the field list, with accessors and a toString that
 * nests each entry's string form.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import java.util.List;

public class ListRecommendDto {

    private List<RecommendDto> list;

    public void setList(List<RecommendDto> list) {
        this.list = list;
    }

    public List<RecommendDto> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ListRecommendDto{" +
                "list=" + list +
                '}';
    }
}
