/*
 * Declares WelcomPresenter as an empty class, with no fields or methods.
 */
package com.mireto.telecast.presentation.presenter.welcom;

public class WelcomPresenter {
}
