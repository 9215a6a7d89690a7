package com.mireto.telecast.presentation.model.dto;

/**
 * A system message of api/message/get_sys_msg_list. The client reads none of its fields.
 */
public class SystemInfoDto {
}
