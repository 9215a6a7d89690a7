/*
 * Callbacks a registered page implements for two request cycles and a data change. Each cycle has
 * a start call and a completion that carries an error flag and the result. onDataChange delivers a
 * new WeenDto.
 */
package com.mireto.telecast.presentation.presenter.ween.inter;

import com.mireto.telecast.presentation.model.dto2.ween.WeenBean;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;

/**
 * What WeenManager tells the pages registered with it about the pumpkin event.
 */
public interface IWeenStatusListener {

    void startCheck();

    /** isError is true when the status check failed; dto is then null. */
    void checkComplete(boolean isError, WeenDto dto);

    void startHappy();

    /**
     * isError tells whether the request failed. bean carries the result.
     */
    void HappyComplete(boolean isError, WeenBean bean);

    void onDataChange(WeenDto dto);
}
