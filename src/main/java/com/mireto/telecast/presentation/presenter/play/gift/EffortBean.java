/*
 * A plain holder for a gift effect's id and its frame list, filled through setters. The getter
 * returns the stored array itself.
 */
package com.mireto.telecast.presentation.presenter.play.gift;

/**
 * A gift effect of the gift list: its id and the frames of its animation.
 */
public class EffortBean {
    private String id;
    private String[] animapic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getAnimapic() {
        return animapic;
    }

    public void setAnimapic(String[] animapic) {
        this.animapic = animapic;
    }
}
