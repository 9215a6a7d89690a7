/*
 * Holds one feedback message as an int type and its text, so one list can mix questions and
 * answers.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

/**
 * A feedback entry: the user's question or the answer.
 */
public class SuggestionFeedbackResultDto {
    public static final int TYPE_FEED_BACK_QUESTION = 1;
    public static final int TYPE_FEED_BACK_ANSWER = 2;

    /**
     * Expected to be TYPE_FEED_BACK_QUESTION (1) or TYPE_FEED_BACK_ANSWER (2). The empty
     * constructor leaves it at 0, which matches neither.
     */
    private int type;
    private String content;

    public SuggestionFeedbackResultDto() {
    }

    public SuggestionFeedbackResultDto(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
