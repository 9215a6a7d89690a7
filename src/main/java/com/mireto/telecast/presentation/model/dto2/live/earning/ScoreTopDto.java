/*
 * Joins a ranking list of AnchorDto entries with the user's own entry in mine, using the same
 * nested type for both so one view can show either. Rank and score are strings, so ordering by
 * score needs parsing, and the list keeps the order it was set in.
 */
package com.mireto.telecast.presentation.model.dto2.live.earning;

import java.util.List;

/**
 * The anchors' score ranking and the user's own place.
 */
public class ScoreTopDto {
    private List<AnchorDto> list;
    /**
     * Null until set; nothing here ensures that mine also appears in list.
     */
    private AnchorDto mine;

    public List<AnchorDto> getList() {
        return list;
    }

    public void setList(List<AnchorDto> list) {
        this.list = list;
    }

    public AnchorDto getMine() {
        return mine;
    }

    public void setMine(AnchorDto mine) {
        this.mine = mine;
    }

    /**
     * An anchor of the ranking.
     */
    public static class AnchorDto {
        private String nick;
        private String avatar;
        private String rank;
        private String score;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
