/*
 * Holds one game's room list with a game info object and an allhot display mode, plus constants
 * naming the allowed modes.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import com.mireto.telecast.presentation.model.dto2.game.RoomInfo2;

import java.util.List;

public class RommInfoList2 {

    public static final int  TYPE_ALLHOT_ALL= 1; //隐藏更多入口
    public static final int  TYPE_ALLHOT_NORMAL= 0; //不隐藏
    public static final int  TYPE_NEW_LIVE= 2; //最新开播类型，隐藏切换跟更多

    /**
     * Starts at TYPE_ALLHOT_NORMAL (0); the setter accepts any int, so values other than 0, 1 or 2
     * are not rejected here.
     */
    private int allhot = 0; //是否显示全部切换按钮 0:显示  1：不显示
    /**
     * game_info has package-private access, so classes in this package can read it without the
     * getter.
     */
    GameInfos game_info;
    private List<RoomInfo2> beans;

    public GameInfos getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfos game_info) {
        this.game_info = game_info;
    }

    public List<RoomInfo2> getBeans() {
        return beans;
    }

    public void setBeans(List<RoomInfo2> beans) {
        this.beans = beans;
    }

    public int getAllhot() {
        return allhot;
    }

    public void setAllhot(int allhot) {
        this.allhot = allhot;
    }

    @Override
    public String toString() {
        return "RommInfoList2{" +
                "allhot=" + allhot +
                ", game_info=" + game_info +
                "\n, beans=" + beans +
                "\n}" +
                '\n';
    }
}
