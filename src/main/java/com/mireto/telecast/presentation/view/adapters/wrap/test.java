/*
 * Declares an empty public class with no fields or methods.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

public class test {
}
