package com.mireto.telecast.presentation.model.dto;

/**
 * The payment held by ChargePresenter2. Nothing sets or reads it.
 */
public class PaymentInfo {
}
