/*
 * Holds the chat's hot words as a list of strings, null until set and returned by reference.
 */
package com.mireto.telecast.presentation.model.dto2.play;

import java.util.List;

/**
 * The hot words of the chat.
 */
public class HotWordsDto {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
