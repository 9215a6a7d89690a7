/*
 * Pairs one game's info with its room list and an int allhot value; it can be built empty and
 * filled by setters, or filled at once through the three-argument constructor.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import com.mireto.telecast.presentation.model.dto2.game.RoomInfo2;

import java.util.List;

/**
 * Desc: 直播首页列表
 */
public class RecommendIndexDto2 {

    private GameInfos game_info;
    private List<RoomInfo2> rooms;
    private int allhot;

    /**
     * The no-argument constructor leaves both references null and allhot at 0.
     */
    public RecommendIndexDto2() {
    }

    public RecommendIndexDto2(GameInfos game_info, List<RoomInfo2> rooms,int allhot) {
        this.game_info = game_info;
        this.rooms = rooms;
        this.allhot = allhot;
    }

    public int getAllhot() {
        return allhot;
    }

    public void setAllhot(int allhot) {
        this.allhot = allhot;
    }

    public GameInfos getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfos game_info) {
        this.game_info = game_info;
    }

    public List<RoomInfo2> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomInfo2> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        // allhot is quoted as if it were a string, and a newline is appended, so a printed list of
        // these shows one entry per line.
        return "RecommendIndexDto2{" +
                "allhot='" + allhot + '\'' +
                ", game_info=" + game_info +
                ", rooms=" + rooms +
                '}' + "\n";
    }


}
