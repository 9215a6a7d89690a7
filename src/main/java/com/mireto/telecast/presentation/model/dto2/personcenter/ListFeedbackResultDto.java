/*
 * Wraps a list of SuggestionFeedbackResultDto feedback entries as one result object. The list is
 * set through the constructor or setter and printed whole by toString.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

import java.util.List;

/**
 * 反馈
 */
public class ListFeedbackResultDto {
    private List<SuggestionFeedbackResultDto> list;

    public ListFeedbackResultDto() {

    }

    /**
     * The given list reference is stored directly, so later changes to that list show through
     * getList.
     */
    public ListFeedbackResultDto(List<SuggestionFeedbackResultDto> list) {
        this.list = list;
    }

    public List<SuggestionFeedbackResultDto> getList() {
        return list;
    }

    public void setList(List<SuggestionFeedbackResultDto> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ListFeedbackResultDto{" +
                "list=" + list +
                '}';
    }
}
