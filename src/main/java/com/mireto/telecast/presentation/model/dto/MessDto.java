/*
 * Carries one chat-socket message as a flat set of fields: type, text and sender, room and target
 * user, gift prop data with cost, quantity and repeat, display styling and icons, notice and gift
 * details, and client-side flags. Every accessor is plain, so a field missing from the message
 * keeps Java's default of 0, false or null. Extending BaseItemDto lets one object serve both as
 * parsed data and as a list row. clone gives a shallow copy whose scalar fields callers can change
 * without touching the original.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;

/**
 * A chat-socket message (and the answer of api/prop/makeuse), parsed with fastjson; the last fields are set on the client only. itemType (BaseItemDto) picks its row in the streamer's message list.
 */
public class MessDto extends BaseItemDto implements Cloneable {
    /**
     * A public constant of -1 for callers; no field in this class is initialised to it.
     */
    public static final int DEFAULT_PREFIX_ID = -1;

    /**
     * type is an int, so a message that lacks it reads 0.
     */
    private int type;
    private String content;
    /**
     * user_id and target_uid are Strings while room_id is an int, so the user ids compare with
     * equals and the room id with ==.
     */
    private String user_id;
    private String user_nick;
    private String user_avatar;
    private String user_verify;
    private String user_title;
    /**
     * room_id reads 0 when the message has none.
     */
    private int room_id;
    private String room_nick;
    private String target_uid;
    private String target_nick;
    /**
     * prop_id is a String even though prop_cost is an int, so any mix of the two needs parsing.
     */
    private String prop_id;
    private String prop_name;
    private String prop_src;
    private String prop_type;
    /**
     * prop_cost, quantity and repeat are plain ints; nothing here checks that they are positive.
     */
    private int prop_cost;
    private int quantity;
    private int repeat;
    private int effect_type;
    private String order_id;
    /**
     * color, front and the icon fields are plain strings; nothing here checks their format.
     */
    private String color;
    private String front;
    private String content_icon;
    private String content_brief;
    private String headpic;
    private String icon;
    private String url;
    private String mburl;
    /**
     * approach, prefixicos and prefixuser_bz are arrays stored and returned by reference, so a
     * caller that changes one changes this message and its clones too.
     */
    private String[] approach;
    private String approach_bg;
    private String[] prefixicos;
    private String[] prefixuser_bz;
    /**
     * type_notice, expire and fycoin are ints that read 0 when absent.
     */
    private int type_notice;
    private int expire;
    private int fycoin;
    private String giftname;
    private String gifticon;
    /**
     * is_mobile is a String here but is_title is an int, so the two flags have to be tested in
     * different ways.
     */
    private String is_mobile;
    private int is_title;
    private String count_id;
    /**
     * repeatMax starts at 0, and self and giftPlaying start at false, so a freshly parsed message
     * is neither the user's own nor playing.
     */
    private int repeatMax;
    private boolean self;
    private boolean giftPlaying;
    /**
     * The accessors keep the underscore name, getType_is_global and setType_is_global, so the
     * property matches the message key of the same name.
     */
    private int type_is_global;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_verify() {
        return user_verify;
    }

    public void setUser_verify(String user_verify) {
        this.user_verify = user_verify;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getRoom_nick() {
        return room_nick;
    }

    public void setRoom_nick(String room_nick) {
        this.room_nick = room_nick;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public String getTarget_nick() {
        return target_nick;
    }

    public void setTarget_nick(String target_nick) {
        this.target_nick = target_nick;
    }

    public String getProp_id() {
        return prop_id;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }

    public String getProp_name() {
        return prop_name;
    }

    public void setProp_name(String prop_name) {
        this.prop_name = prop_name;
    }

    public String getProp_src() {
        return prop_src;
    }

    public void setProp_src(String prop_src) {
        this.prop_src = prop_src;
    }

    public String getProp_type() {
        return prop_type;
    }

    public void setProp_type(String prop_type) {
        this.prop_type = prop_type;
    }

    public int getProp_cost() {
        return prop_cost;
    }

    public void setProp_cost(int prop_cost) {
        this.prop_cost = prop_cost;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getEffect_type() {
        return effect_type;
    }

    public void setEffect_type(int effect_type) {
        this.effect_type = effect_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getContent_icon() {
        return content_icon;
    }

    public void setContent_icon(String content_icon) {
        this.content_icon = content_icon;
    }

    public String getContent_brief() {
        return content_brief;
    }

    public void setContent_brief(String content_brief) {
        this.content_brief = content_brief;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMburl() {
        return mburl;
    }

    public void setMburl(String mburl) {
        this.mburl = mburl;
    }

    public String[] getApproach() {
        return approach;
    }

    public void setApproach(String[] approach) {
        this.approach = approach;
    }

    public String getApproach_bg() {
        return approach_bg;
    }

    public void setApproach_bg(String approach_bg) {
        this.approach_bg = approach_bg;
    }

    public String[] getPrefixicos() {
        return prefixicos;
    }

    public void setPrefixicos(String[] prefixicos) {
        this.prefixicos = prefixicos;
    }

    public String[] getPrefixuser_bz() {
        return prefixuser_bz;
    }

    public void setPrefixuser_bz(String[] prefixuser_bz) {
        this.prefixuser_bz = prefixuser_bz;
    }

    public int getType_notice() {
        return type_notice;
    }

    public void setType_notice(int type_notice) {
        this.type_notice = type_notice;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getFycoin() {
        return fycoin;
    }

    public void setFycoin(int fycoin) {
        this.fycoin = fycoin;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGifticon() {
        return gifticon;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    public int getIs_title() {
        return is_title;
    }

    public void setIs_title(int is_title) {
        this.is_title = is_title;
    }

    public String getCount_id() {
        return count_id;
    }

    public void setCount_id(String count_id) {
        this.count_id = count_id;
    }

    public int getRepeatMax() {
        return repeatMax;
    }

    public void setRepeatMax(int repeatMax) {
        this.repeatMax = repeatMax;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGiftPlaying() {
        return giftPlaying;
    }

    /**
     * Setting this on a clone leaves the original's flag as it was, because booleans are copied by
     * value.
     */
    public void setGiftPlaying(boolean giftPlaying) {
        this.giftPlaying = giftPlaying;
    }

    public int getType_is_global() {
        return type_is_global;
    }

    public void setType_is_global(int type_is_global) {
        this.type_is_global = type_is_global;
    }

    /** A field-by-field copy; the arrays are shared. */
    @Override
    public MessDto clone() {
        // super.clone copies every field into a new MessDto, including BaseItemDto's itemType;
        // strings cannot change, so the arrays are the only shared parts that matter.
        try {
            return (MessDto) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only when Cloneable is missing, and this class implements
            // it, so the catch does not run; the AssertionError would make such a failure loud.
            throw new AssertionError(e);
        }
    }
}
