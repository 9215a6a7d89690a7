/*
 * Turns an experience value into a player level from 2 to 26 and reports that level to the Umeng
 * game analytics agent. Level picks the level by testing the value against an ascending list of
 * upper bounds. It then passes the level to setLevel, which wraps the analytics call.
 */
package com.mireto.telecast.presentation.view.personcenter;

import com.umeng.analytics.game.UMGameAgent;

public class LevelClassify {
    // Maps an experience value to a player level and reports it to analytics
    public static void Level(int experiencevalue) {
        // Each bound is exclusive and the checks run in ascending order, so the first match wins.
        // For example, 30000 fails the 20000 and 25000 checks and passes the 32000 check, which
        // gives level 4. Anything below 20000, including zero and negative values, gives level 2.
        // Anything from 8000000 up falls through to level 26.
        if (experiencevalue < 20000) {
            setLevel(2);
        } else if (experiencevalue < 25000) {
            setLevel(3);
        } else if (experiencevalue < 32000) {
            setLevel(4);
        } else if (experiencevalue < 40000) {
            setLevel(5);
        } else if (experiencevalue < 50000) {
            setLevel(6);
        } else if (experiencevalue < 80000) {
            setLevel(7);
        } else if (experiencevalue < 100000) {
            setLevel(8);
        } else if (experiencevalue < 125000) {
            setLevel(9);
        } else if (experiencevalue < 150000) {
            setLevel(10);
        } else if (experiencevalue < 200000) {
            setLevel(11);
        } else if (experiencevalue < 400000) {
            setLevel(12);
        } else if (experiencevalue < 500000) {
            setLevel(13);
        } else if (experiencevalue < 700000) {
            setLevel(14);
        } else if (experiencevalue < 850000) {
            setLevel(15);
        } else if (experiencevalue < 1000000) {
            setLevel(16);
        } else if (experiencevalue < 1800000) {
            setLevel(17);
        } else if (experiencevalue < 2000000) {
            setLevel(18);
        } else if (experiencevalue < 2200000) {
            setLevel(19);
        } else if (experiencevalue < 3000000) {
            setLevel(20);
        } else if (experiencevalue < 4000000) {
            setLevel(21);
        } else if (experiencevalue < 5000000) {
            setLevel(22);
        } else if (experiencevalue < 6000000) {
            setLevel(23);
        } else if (experiencevalue < 7500000) {
            setLevel(24);
        } else if (experiencevalue < 8000000) {
            setLevel(25);
        } else {
            setLevel(26);
        }
    }

    private static void setLevel(int level) {
        // Catching Exception here means a failure inside the analytics call is printed and never
        // reaches the caller of Level.
        try {
            UMGameAgent.setPlayerLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
