/*
 * Describes a game space with its id, name, two pictures and room count, plus orderId and
 * packageName. Implementing Comparable lets Collections.sort order a list of these, which puts
 * lower orderId values first.
 */
package com.mireto.telecast.presentation.model.dto2.game;

import java.io.Serializable;

/**
 * A game space; orderId (the place in the recently opened list) and packageName are set on the client.
 */
public class GameSpaceDto2 implements Serializable, Comparable<GameSpaceDto2> {
    private int id;
    private String name;
    private String round_pic;
    private String top_pic;
    private int room_num;
    /**
     * Defaults to 0, so entries whose orderId was never set sort together at the front.
     */
    private int orderId;
    private String packageName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRound_pic() {
        return round_pic;
    }

    public void setRound_pic(String round_pic) {
        this.round_pic = round_pic;
    }

    public String getTop_pic() {
        return top_pic;
    }

    public void setTop_pic(String top_pic) {
        this.top_pic = top_pic;
    }

    public int getRoom_num() {
        return room_num;
    }

    public void setRoom_num(int room_num) {
        this.room_num = room_num;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** By orderId, the most recently opened (0) first. */
    @Override
    public int compareTo(GameSpaceDto2 another) {
        // Compares explicitly instead of subtracting, so it cannot overflow an int. With orderId 5
        // against 9 it returns -1, and with equal values it returns 0. The ordering ignores id and
        // name, so it is not consistent with equals, which is still Object's identity check.
        return orderId < another.orderId ? -1 : (orderId == another.orderId ? 0 : 1);
    }
}
