package com.mireto.telecast.presentation.model.dto;

/**
 * A game video of the old recommend list (MGameVideoDto adds the last-played flag). The client reads none of its fields.
 */
public class GameVideoDto {
}
