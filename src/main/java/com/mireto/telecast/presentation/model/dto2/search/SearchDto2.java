/*
 * Holds the list of search results returned, with one getter and setter and no toString.
 */
package com.mireto.telecast.presentation.model.dto2.search;

import java.util.List;

/**
 * 搜索返回的具体list对象
 */
public class SearchDto2 {

    private List<SearchListDto> list;

    public List<SearchListDto> getList() {
        return list;
    }

    public void setList(List<SearchListDto> list) {
        this.list = list;
    }

}
