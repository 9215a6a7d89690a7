/*
 * Holds one task item: its id, owner, title, intro, an award value and an interval time, plus a
 * completion flag. The intro, award and task_time meanings come from the field comments. Fields
 * are set and read through matching accessors, and toString prints all seven for logging.
 */
package com.mireto.telecast.presentation.model.dto2.play.task;

/**
 * 任务道具的baen每item的数据实体bean
 *
 */
public class TaskDto {
    /**
     * 任务id
     */
    private int id;
    /**
     * 任务所属对象
     */
    private String belong;
    /**
     * 任务标题
     */
    private String name;
    /**
     * 任务内容的简介
     */
    private String intro;
    /**
     * 完成任务查看的视频秒数
     */
    private int award;
    /**
     * 间隔任务时间
     */
    private int task_time;
    /**
     * 任务是否完成
     */
    private boolean complete=false;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Per the field comment, award is a number of video seconds, not an item count.
     */
    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    /**
     * Returns false until setComplete(true) is called, because the field starts as false.
     */
    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * The time between repeats of the task; the code itself gives no unit.
     */
    public int getTask_time() {
        return task_time;
    }

    public void setTask_time(int task_time) {
        this.task_time = task_time;
    }

    @Override
    public String toString() {
        // The printed label is "TaskDto1", and belong appears second, ahead of name.
        return "TaskDto1 [id=" + id + ", belong=" + belong + ", name=" + name + ", intro=" + intro + ", award=" + award
                + ", task_time=" + task_time + ", complete=" + complete + "]";
    }

}
