/*
 * Maps a numeric value to a player level from 2 to 26 by fixed thresholds and reports that level
 * through UMGameAgent.setPlayerLevel. Level picks the band and setLevel makes the call.
 */
package com.mireto.telecast.library.util;

import com.umeng.analytics.game.UMGameAgent;

public class LevelClassify {


    /***
     *
     * @param level 不同的级别数
     ***/
    public static void Level(int level){

        // Each band includes its lower bound and excludes its upper one, so 24999 gives 3 and
        // 25000 gives 4. Anything below 20000, negatives included, gives 2.
        if (level<20000){
            setLevel(2);
        }else if (level>=20000&&level<25000){
            setLevel(3);
        }else if(level>=25000&&level<32000){
            setLevel(4);
        }else if (level>=32000&&level<40000){
            setLevel(5);
        }else if (level>=40000&&level<50000){
            setLevel(6);
        }else if (level>=50000&&level<80000){
            setLevel(7);
        }else if (level>=80000&&level<100000){
            setLevel(8);
        }else if (level>=100000&&level<125000){
            setLevel(9);
        }else if (level>=125000&&level<150000){
            setLevel(10);
        }else if (level>=150000&&level<200000){
            setLevel(11);
        }else if (level>=200000&&level<400000){
            setLevel(12);
        }else if (level>=400000&&level<500000){
            setLevel(13);
        }else if (level>=500000&&level<700000){
            setLevel(14);
        }else if (level>=700000&&level<850000){
            setLevel(15);
        }else if (level>=850000&&level<1000000){
            setLevel(16);
        }else if (level>=1000000&&level<1800000){
            setLevel(17);
        }else if (level>=1800000&&level<2000000){
            setLevel(18);
        }else if (level>=2000000&&level<2200000){
            setLevel(19);
        }else if (level>=2200000&&level<3000000){
            setLevel(20);
        }else if (level>=3000000&&level<4000000){
            setLevel(21);
        }else if (level>=4000000&&level<5000000){
            setLevel(22);
        }else if (level>=5000000&&level<6000000){
            setLevel(23);
        }else if (level>=6000000&&level<7500000){
            setLevel(24);
        }else if (level>=7500000&&level<8000000){
            setLevel(25);
        }else if (level>=8000000){
            setLevel(26);
        }
    }

    private static void setLevel(int level) {
        // Any exception from the analytics call is printed and swallowed, so Level never throws
        // because of it.
        try {
            UMGameAgent.setPlayerLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
