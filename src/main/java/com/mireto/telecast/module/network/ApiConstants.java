/*
 * Network constants holder that declares no fields or methods.
 */
package com.mireto.telecast.module.network;

public class ApiConstants {

}
