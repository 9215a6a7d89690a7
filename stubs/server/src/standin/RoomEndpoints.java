package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The viewer room (API.md §2.5, §2.6 #56-57): entering a room (its play address by line, its chat
 * WebSocket), line switch, state, leaving, related rooms, hot words, report, the gift ranking by
 * week and in total, the gift and prop lists and sending a gift or using a prop. The rooms are the
 * shared "rooms" rows (live while the anchor's user has "live" true, see ListsEndpoints), the lines
 * the "live_drives" the anchors push to; gifts, effects, hot words and own props come from the seed
 * ("gifts", "effects", "hotwords", "props"); reports, the gifts sent ("largess") and the audience
 * counts are kept as they happen. Asked with hongbao=1, the gift list ends with the red packet
 * (gift 100001), which opens the send-red-packet dialog. The room managers and bans (api/manager/roster, bantalk) are
 * served with the streamer's endpoints, on the rows ("managers", "bans") the chat rules here read.
 * The old player's play address (live/api.php) is served here too.
 */
final class RoomEndpoints {

    static final long WEEK_MS = 7L * 24 * 3600 * 1000;

    /** Viewers in each room, counted at enter and leave. */
    static final Map<String, Integer> AUDIENCE = new HashMap<String, Integer>();

    private RoomEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/room/enter", (request, s) -> {
            JSONObject room = room(s.state, request.get("room_id"));
            if (room == null) {
                return Reply.fail(4001, "房间不存在");
            }
            String roomId = room.getString("user_id");
            JSONObject user = request.user(s.state);
            int audience;
            synchronized (AUDIENCE) {
                audience = AUDIENCE.containsKey(roomId) ? AUDIENCE.get(roomId) + 1 : 1;
                AUDIENCE.put(roomId, audience);
            }
            synchronized (s.state) {
                JSONObject live = StreamEndpoints.openLive(s.state, roomId);
                if (live != null) {
                    live.put("audience", live.getIntValue("audience") + 1);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("room_info", roomInfo(s, room, user, audience));
            JSONObject drive = activeDrive(s.state, room, null);
            data.put("live_url", liveUrl(s, roomId, drive));
            JSONObject chat = new JSONObject(true);
            chat.put("wsurl", s.chatUrl(roomId, user == null ? "" : user.getString("user_id")));
            data.put("chat_url", chat);
            data.put("live_drive", drives(s.state, drive));
            data.put("halloween_pumpkin", -1);
            data.put("room_dyn_url", s.baseUrl() + "web/room_dyn?room_id=" + roomId);
            if (user != null) {
                JSONObject enter = message(13, user, roomId);
                enter.put("content", user.getString("nick") + " 进入了房间");
                s.broadcast(roomId, enter);
            }
            return Reply.ok(data);
        });
        // The old player's play address (API.md §2.11, view/mediaplayer/network/LiveRoomBiz): the
        // room's streams as paths of the stand-in itself.
        server.on("live/api.php", (request, s) -> {
            JSONObject room = room(s.state, request.get("user_id"));
            if (room == null) {
                return Reply.fail(4001, "房间不存在");
            }
            String stream = s.baseUrl() + "live/" + room.getString("user_id");
            JSONObject data = new JSONObject(true);
            data.put("flv_live_url", stream + ".flv");
            data.put("hls_live_url", stream + ".m3u8");
            data.put("rtmp_live_url", stream.replaceFirst("^http", "rtmp"));
            return Reply.ok(data);
        });
        server.on("api/room/live_drive", (request, s) -> {
            JSONObject room = room(s.state, request.get("room_id"));
            if (room == null) {
                return Reply.fail(4001, "房间不存在");
            }
            JSONObject drive = activeDrive(s.state, room, request.get("drive"));
            if (drive == null) {
                return Reply.fail(4002, "线路不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("live_url", liveUrl(s, room.getString("user_id"), drive));
            return Reply.ok(data);
        });
        server.on("api/room/status", (request, s) -> {
            JSONObject room = room(s.state, request.get("room_id"));
            if (room == null) {
                return Reply.fail(4001, "房间不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("status", live(s.state, room) ? 1 : 0);
            return Reply.ok(data);
        });
        server.on("api/room/swivel", (request, s) -> {
            String roomId = request.get("room_user_id");
            synchronized (AUDIENCE) {
                Integer n = AUDIENCE.get(roomId);
                if (n != null && n > 0) {
                    AUDIENCE.put(roomId, n - 1);
                }
            }
            return Reply.ok(null);
        });
        server.on("api/recommend/related_room", (request, s) -> {
            String roomId = request.get("room_id");
            String game = request.get("game");
            List<JSONObject> same = new ArrayList<JSONObject>();
            List<JSONObject> other = new ArrayList<JSONObject>();
            synchronized (s.state) {
                for (JSONObject room : ListsEndpoints.liveRooms(s.state, null)) {
                    if (!room.getString("user_id").equals(roomId)) {
                        (game != null && game.equals(gameName(s.state, room)) ? same : other).add(room);
                    }
                }
                same.addAll(other);
                JSONArray list = new JSONArray();
                for (JSONObject room : same) {
                    list.add(ListsEndpoints.roomInfo(s.state, room));
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return Reply.ok(data);
            }
        });
        server.on("api/chat/hotwords", (request, s) -> {
            JSONObject data = new JSONObject(true);
            data.put("list", s.state.table("hotwords"));
            return Reply.ok(data);
        });
        server.on("api/feedback/report", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "请先登录");
            }
            if (room(s.state, request.get("room_id")) == null || isBlank(request.get("content"))) {
                return Reply.fail(101, "举报内容不完整");
            }
            JSONObject report = new JSONObject(true);
            report.put("room_id", request.get("room_id"));
            report.put("user_id", user.getString("user_id"));
            report.put("content", request.get("content"));
            synchronized (s.state) {
                s.state.table("reports").add(report);
            }
            return Reply.ok("举报成功");
        });
        server.on("api/largess/datas", (request, s) -> {
            String roomId = request.get("room_id");
            boolean week = "week".equals(request.get("distance"));
            long since = week ? System.currentTimeMillis() - WEEK_MS : 0;
            Map<String, Integer> totals = new LinkedHashMap<String, Integer>();
            synchronized (s.state) {
                for (Object o : s.state.table("largess")) {
                    JSONObject l = (JSONObject) o;
                    if (roomId != null && roomId.equals(l.getString("room_id")) && l.getLongValue("time") >= since) {
                        String uid = l.getString("user_id");
                        totals.put(uid, (totals.containsKey(uid) ? totals.get(uid) : 0) + l.getIntValue("total"));
                    }
                }
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<Map.Entry<String, Integer>>(totals.entrySet());
            Collections.sort(sorted, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                    return b.getValue() - a.getValue();
                }
            });
            int limit = request.getInt("limit", sorted.size());
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : sorted.subList(0, Math.min(limit, sorted.size()))) {
                JSONObject giver = s.state.findUser("user_id", e.getKey());
                JSONObject row = new JSONObject(true);
                row.put("user_id", e.getKey());
                row.put("room_user_id", roomId);
                row.put("total", e.getValue());
                row.put("total_format", String.valueOf(e.getValue()));
                row.put("user_info", userInfo(giver));
                row.put("count_user_info", countInfo(giver));
                list.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return Reply.ok(data);
        });
        server.on("api/prop/listem", (request, s) -> {
            JSONObject user = request.user(s.state);
            JSONObject data = new JSONObject(true);
            JSONArray goods = new JSONArray();
            goods.addAll(s.state.table("gifts"));
            if ("1".equals(request.get("hongbao"))) { // the red packet is sent from the panel as gift 100001
                JSONObject redPacket = new JSONObject(true);
                redPacket.put("id", "100001");
                redPacket.put("name", "红包");
                redPacket.put("type", "fycoin");
                redPacket.put("picture", "");
                goods.add(redPacket);
            }
            data.put("goods", goods);
            data.put("effect", s.state.table("effects"));
            JSONArray mine = new JSONArray();
            if (user != null) {
                for (Object o : s.state.table("gifts")) {
                    JSONObject gift = (JSONObject) o;
                    int n = ownProp(s.state, user.getString("user_id"), gift.getString("id"), 0);
                    if (n > 0) {
                        JSONObject prop = new JSONObject(true);
                        prop.putAll(gift);
                        prop.put("prop_num", n);
                        mine.add(prop);
                    }
                }
            }
            data.put("mine", mine);
            return Reply.ok(data);
        });
        server.on("api/prop/makeuse", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "请先登录");
            }
            String roomId = request.get("room_id");
            if (room(s.state, roomId) == null) {
                return Reply.fail(4001, "房间不存在");
            }
            JSONObject gift = null;
            for (Object o : s.state.table("gifts")) {
                if (((JSONObject) o).getString("id").equals(request.get("prop_id"))) {
                    gift = (JSONObject) o;
                }
            }
            if (gift == null) {
                return Reply.fail(3002, "礼物不存在");
            }
            int quantity = Math.max(1, request.getInt("quantity", 1));
            boolean mine = "1".equals(request.get("usemine"));
            JSONObject msg = message(3, user, roomId);
            synchronized (s.state) {
                if (mine) {
                    if (ownProp(s.state, user.getString("user_id"), gift.getString("id"), 0) < quantity) {
                        return Reply.fail(3002, "道具数量不足");
                    }
                    ownProp(s.state, user.getString("user_id"), gift.getString("id"), -quantity);
                } else {
                    String purse = "fycoin".equals(gift.getString("type")) ? "fycoin" : "money";
                    int cost = gift.getIntValue("cost") * quantity;
                    if (user.getIntValue(purse) < cost) {
                        return Reply.fail(3004, "余额不足，请充值");
                    }
                    user.put(purse, user.getIntValue(purse) - cost);
                    JSONObject largess = new JSONObject(true);
                    largess.put("room_id", roomId);
                    largess.put("user_id", user.getString("user_id"));
                    largess.put("total", cost);
                    largess.put("time", System.currentTimeMillis());
                    s.state.table("largess").add(largess);
                }
                msg.put("order_id", String.valueOf(s.state.table("largess").size()) + "-" + System.nanoTime());
                // Coin gifts count on the open broadcast and in the anchor's received coins.
                int coins = "fycoin".equals(gift.getString("type")) ? gift.getIntValue("cost") * quantity : 0;
                JSONObject live = StreamEndpoints.openLive(s.state, roomId);
                if (live != null) {
                    live.put("fycoin", live.getIntValue("fycoin") + coins);
                }
                JSONObject wage = ChargeEndpoints.wage(s, s.state.findUser("user_id", roomId));
                wage.put("virtual_gain", wage.getIntValue("virtual_gain") + coins);
                wage.put("virtual_gain_total", wage.getIntValue("virtual_gain_total") + coins);
            }
            msg.put("prop_id", gift.getString("id"));
            msg.put("prop_name", gift.getString("name"));
            msg.put("prop_src", gift.getString("picture"));
            msg.put("prop_type", gift.getString("type"));
            msg.put("quantity", quantity);
            msg.put("repeat", gift.getIntValue("repeat"));
            msg.put("content", mine && request.has("content") ? request.get("content") : "送出了 " + gift.getString("name"));
            // A bought gift is told to the room here; the app sends an own prop on the socket itself.
            if (!mine) {
                s.broadcast(roomId, msg);
            }
            return Reply.ok(msg);
        });
    }

    static JSONObject room(State state, String roomId) {
        if (roomId == null) {
            return null;
        }
        for (Object o : state.table("rooms")) {
            if (roomId.equals(((JSONObject) o).getString("user_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** How many of a prop the user owns (seed "props"), after adding change to it. */
    static int ownProp(State state, String userId, String propId, int change) {
        for (Object o : state.table("props")) {
            JSONObject p = (JSONObject) o;
            if (userId.equals(p.getString("user_id")) && propId.equals(p.getString("prop_id"))) {
                p.put("num", p.getIntValue("num") + change);
                return p.getIntValue("num");
            }
        }
        return 0;
    }

    /** Whether the user may not chat in the room now. */
    static boolean isBanned(State state, String roomId, String userId) {
        long now = System.currentTimeMillis();
        for (Object o : state.table("bans")) {
            JSONObject b = (JSONObject) o;
            if (roomId.equals(b.getString("room_id")) && userId.equals(b.getString("user_id"))
                    && (b.getLongValue("until") < 0 || b.getLongValue("until") > now)) {
                return true;
            }
        }
        return false;
    }

    /** A server message of the room from a user, in the fields MessDto reads. */
    static JSONObject message(int type, JSONObject user, String roomId) {
        JSONObject msg = new JSONObject(true);
        msg.put("type", type);
        msg.put("user_id", user.getString("user_id"));
        msg.put("user_nick", user.getString("nick"));
        msg.put("user_avatar", user.getString("avatar"));
        msg.put("user_title", user.getString("title"));
        msg.put("room_id", roomId);
        return msg;
    }

    /** Viewers who entered through the stand-in and have not left. */
    private static JSONObject roomInfo(StandInServer s, JSONObject room, JSONObject viewer, int audience) {
        String roomId = room.getString("user_id");
        JSONObject anchor = s.state.findUser("user_id", roomId);
        JSONObject info = new JSONObject(true);
        int total = room.getIntValue("audience") + audience;
        info.put("user_id", roomId);
        info.put("name", room.getString("name"));
        info.put("title", new JSONArray(Collections.singletonList((Object) room.getString("name"))));
        info.put("game_id", room.getIntValue("game_id"));
        info.put("game_name", gameName(s.state, room));
        info.put("nick", anchor == null ? "" : anchor.getString("nick"));
        info.put("snapshot", room.getString("snapshot"));
        info.put("intro", room.getString("intro"));
        info.put("status", live(s.state, room) ? 2 : 0); // the play screen reads 2 as live
        info.put("vertical", room.getIntValue("vertical"));
        info.put("audience", total);
        info.put("audience_format", String.valueOf(total));
        // A follow is the viewer's id in the room's followers, as api/follow/operate keeps it.
        info.put("is_follow", viewer != null && PersonEndpoints.isFollowed(s.state, viewer, roomId) ? 1 : 0);
        info.put("user_info", userInfo(anchor));
        info.put("count_user_info", countInfo(anchor));
        return info;
    }

    private static boolean live(State state, JSONObject room) {
        JSONObject anchor = state.findUser("user_id", room.getString("user_id"));
        return anchor != null && anchor.getBooleanValue("live");
    }

    private static String gameName(State state, JSONObject room) {
        for (Object o : state.table("games")) {
            if (((JSONObject) o).getString("id").equals(room.getString("game_id"))) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("id", user == null ? "" : user.getString("user_id"));
        info.put("nick", user == null ? "" : user.getString("nick"));
        info.put("avatar", user == null ? "" : user.getString("avatar"));
        info.put("gender", user == null ? "" : user.getString("gender"));
        return info;
    }

    private static JSONObject countInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("uid", user == null ? "" : user.getString("user_id"));
        info.put("fans", user == null ? 0 : user.getIntValue("fans"));
        info.put("fans_format", String.valueOf(user == null ? 0 : user.getIntValue("fans")));
        return info;
    }

    /** The named line, or the room's own one (the first line when it has none set). */
    private static JSONObject activeDrive(State state, JSONObject room, String name) {
        JSONArray drives = state.table("live_drives");
        String wanted = name != null ? name : room.getString("live_drive");
        for (Object o : drives) {
            if (((JSONObject) o).getString("name").equals(wanted)) {
                return (JSONObject) o;
            }
        }
        return name != null || drives.isEmpty() ? null : drives.getJSONObject(0);
    }

    private static JSONArray drives(State state, JSONObject active) {
        JSONArray list = new JSONArray();
        for (Object o : state.table("live_drives")) {
            JSONObject d = (JSONObject) o;
            JSONObject line = new JSONObject(true);
            line.put("name", d.getString("name"));
            line.put("title", d.getString("title"));
            line.put("active", d == active ? 1 : 0);
            list.add(line);
        }
        return list;
    }

    /** The stream of a room on a line: a path of the stand-in itself (it serves no media). */
    private static JSONObject liveUrl(StandInServer s, String roomId, JSONObject drive) {
        JSONObject url = new JSONObject(true);
        String name = drive == null ? "" : drive.getString("name");
        url.put("flv", s.baseUrl() + "live/" + name + "/" + roomId + ".flv");
        url.put("drive", name);
        return url;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
