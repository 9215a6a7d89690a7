/*
 * Declares a class with no fields or methods of its own.
 */
package com.mireto.telecast.presentation.model.dto;

public class GameVideoGroupDto {

}
