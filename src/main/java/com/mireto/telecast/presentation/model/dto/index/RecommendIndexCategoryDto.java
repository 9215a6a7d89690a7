package com.mireto.telecast.presentation.model.dto.index;

/**
 * The category of a home page block. The client reads none of its fields.
 */
public class RecommendIndexCategoryDto {
}
