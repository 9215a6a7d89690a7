/*
 * Parses a JSON chat frame with fastjson into a MessDto and checks that the snake_case keys reach
 * their getters, including the string-array fields. It then copies the message with
 * CommonUtil.clone and checks that the copy carries its fields over without sharing repeat with
 * the original.
 */
package com.mireto.telecast.presentation.model.dto;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.library.util.CommonUtil;

import org.junit.Test;

/**
 * A chat frame as the sockets deliver it becomes a MessDto, and the gift combo copy keeps it.
 */
public class MessDtoTest {

    @Test
    public void aGiftFrameParsesAndCopies() {
        String frame = "{\"type\":3,\"user_id\":\"42\",\"user_nick\":\"ann\",\"room_id\":240392,"
                + "\"prop_id\":\"6\",\"prop_type\":\"fycoin\",\"quantity\":10,\"repeat\":2,\"effect_type\":1,"
                + "\"prefixuser_bz\":[\"http://127.0.0.1/a.png\"],\"approach\":[\"x\",\"y\"],\"color\":\"FF0000\"}";
        // The keys map straight onto the snake_case getters, so renaming a getter breaks parsing.
        MessDto dto = JSON.parseObject(frame, MessDto.class);
        assertEquals(3, dto.getType());
        assertEquals(240392, dto.getRoom_id());
        assertEquals(10, dto.getQuantity());
        assertEquals(1, dto.getEffect_type());
        assertEquals("http://127.0.0.1/a.png", dto.getPrefixuser_bz()[0]);
        assertEquals(2, dto.getApproach().length);

        // QuentityGiftPresenter plays a combo from copies of the message.
        dto.setItemType(2);
        MessDto copy = CommonUtil.clone(dto);
        copy.setRepeat(3);
        // The original still reads 2 after the copy was set to 3, so changing one copy leaves the
        // message it came from unchanged.
        assertEquals(2, dto.getRepeat());
        // itemType was set before cloning, so the copy carries it even though the frame had no
        // such key.
        assertEquals(2, copy.getItemType());
        assertEquals("fycoin", copy.getProp_type());
    }
}
