/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.mireto.telecast.presentation.presenter.play.chest;

public class ChestAnimTool {
}
