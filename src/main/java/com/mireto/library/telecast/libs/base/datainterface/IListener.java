/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.mireto.library.telecast.libs.base.datainterface;

public interface IListener {

}
