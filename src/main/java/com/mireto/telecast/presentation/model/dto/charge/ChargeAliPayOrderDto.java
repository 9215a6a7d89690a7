package com.mireto.telecast.presentation.model.dto.charge;

/**
 * The Alipay signature of a charge order. The client reads none of its fields.
 */
public class ChargeAliPayOrderDto {
}
