package com.mireto.telecast.presentation.view.widgets.pickview.adapter;

/**
 * Wheel items adapter interface
 */
public interface WheelAdapter<T> {

    /**
     * 获取Items的个数
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * Get a Item at the specified position
     *
     * @param index the item position
     * @return the item object
     */
    T getItem(int index);

    /**
     * Get the position of the specified item
     *
     * @param t the item
     * @return the item position
     */
    int indexOf(T t);
}
