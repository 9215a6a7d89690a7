/*
 * Carries the result of a real-name check: a numeric status, a failure tip, and the submitted
 * name, identity card id, card type and mobile number. The status is meant to be compared against
 * the three constants below. An instance can be built empty and filled through setters, or filled
 * all at once through the six-argument constructor. toString prints every field.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;

public class CheckRealNameDto extends BaseItemDto{

    /**
     * 待审核状态
     */
    public static final int STATUS_WATING_REAL_NAME = 0;
    /**
     * 审核成功
     */
    public static final int STATUS_SUCCESS_REAL_NAME = 1;
    /**
     * 审核失败
     */
    public static final int STATUS_FAILE_REAL_NAME = 2;



    /**
     * status :  需注意 需处理的状态答案 0待审核,1审核成功,2审核失败
     * fail_tip 失败提示
     * real_name : dasda
     * identity_card_id : ddd,
     * identity_card_type : dsadas,
     * mobile: dasdasda
     */

    private int status;
    /**
     * Text to show when status equals STATUS_FAILE_REAL_NAME; nothing in this class clears it when
     * the status changes.
     */
    private String fail_tip;
    private String real_name;
    private String identity_card_id;
    /**
     * Numeric card type code; its values are not defined in this class, although the field note
     * above shows a text sample.
     */
    private int identity_card_type;
    private String mobile;

    /**
     * Leaves status at 0, which equals STATUS_WATING_REAL_NAME, and leaves every string field
     * null.
     */
    public CheckRealNameDto() {

    }

    /**
     * Arguments run status, fail_tip, real_name, identity_card_id, identity_card_type, mobile, so
     * swapping two neighbouring string arguments still compiles but stores them in the wrong
     * fields.
     */
    public CheckRealNameDto(int status, String fail_tip, String real_name, String identity_card_id, int identity_card_type, String mobile) {
        this.status = status;
        this.fail_tip = fail_tip;
        this.real_name = real_name;
        this.identity_card_id = identity_card_id;
        this.identity_card_type = identity_card_type;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFail_tip() {
        return fail_tip;
    }

    public void setFail_tip(String fail_tip) {
        this.fail_tip = fail_tip;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdentity_card_id() {
        return identity_card_id;
    }

    public void setIdentity_card_id(String identity_card_id) {
        this.identity_card_id = identity_card_id;
    }

    public int getIdentity_card_type() {
        return identity_card_type;
    }

    public void setIdentity_card_type(int identity_card_type) {
        this.identity_card_type = identity_card_type;
    }

    @Override
    public String toString() {
        // Writes the identity card id and mobile number in plain text, so logging this object
        // writes them out as they are.
        return "CheckRealNameDto{" +
                "status=" + status +
                ", fail_tip='" + fail_tip + '\'' +
                ", real_name='" + real_name + '\'' +
                ", identity_card_id='" + identity_card_id + '\'' +
                ", identity_card_type=" + identity_card_type +
                ", mobile='" + mobile + '\'' +
                '}';
    }


}
