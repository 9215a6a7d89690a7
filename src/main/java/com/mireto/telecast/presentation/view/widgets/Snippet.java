/*
 * Declares a class whose main method does nothing when run.
 */
package com.mireto.telecast.presentation.view.widgets;

public class Snippet {
    public static void main(String[] args) {
        
    }
}
