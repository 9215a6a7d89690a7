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
 * week and in total, the room managers, banning, the gift and prop lists and sending a gift or
 * using a prop. Rooms, gifts, effects, hot words, managers and own props come from the seed
 * ("rooms", "gifts", "effects", "hotwords", "managers", "props"); bans, reports, the gifts sent
 * ("largess") and the audience counts are kept as they happen.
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
            JSONObject data = new JSONObject(true);
            data.put("room_info", roomInfo(s, room, user, audience));
            JSONObject drive = activeDrive(room, null);
            data.put("live_url", liveUrl(s, roomId, drive));
            JSONObject chat = new JSONObject(true);
            chat.put("wsurl", s.chatUrl(roomId, user == null ? "" : user.getString("user_id")));
            data.put("chat_url", chat);
            data.put("live_drive", drives(room, drive));
            data.put("halloween_pumpkin", -1);
            if (user != null) {
                JSONObject enter = message(13, user, roomId);
                enter.put("content", user.getString("nick") + " 进入了房间");
                s.broadcast(roomId, enter);
            }
            return Reply.ok(data);
        });
        server.on("api/room/live_drive", (request, s) -> {
            JSONObject room = room(s.state, request.get("room_id"));
            if (room == null) {
                return Reply.fail(4001, "房间不存在");
            }
            JSONObject drive = activeDrive(room, request.get("drive"));
            if (drive == null || !drive.getString("name").equals(request.get("drive"))) {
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
            data.put("status", room.getIntValue("status"));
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
            for (Object o : s.state.table("rooms")) {
                JSONObject room = (JSONObject) o;
                if (room.getString("user_id").equals(roomId) || room.getIntValue("status") != 1) {
                    continue;
                }
                (game != null && game.equals(room.getString("game_name")) ? same : other).add(room);
            }
            same.addAll(other);
            JSONArray list = new JSONArray();
            for (JSONObject room : same) {
                list.add(roomInfo(s, room, null, audience(room)));
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return Reply.ok(data);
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
        server.on("api/manager/roster", (request, s) -> {
            String roomId = request.get("room_id");
            JSONArray admin = new JSONArray();
            JSONArray superAdmin = new JSONArray();
            synchronized (s.state) {
                for (Object o : s.state.table("managers")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getString("room_id").equals(roomId)) {
                        ("super_admin".equals(m.getString("type")) ? superAdmin : admin).add(m);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("admin", admin);
            data.put("super_admin", superAdmin);
            return Reply.ok(data);
        });
        server.on("api/manager/bantalk", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "请先登录");
            }
            String roomId = request.get("room_id");
            String target = request.get("forbid_user_id");
            if (!canManage(s.state, roomId, user.getString("user_id"))) {
                return Reply.fail(2001, "你没有禁言的权限");
            }
            if (canManage(s.state, roomId, target)) {
                return Reply.fail(2002, "不能禁言主播或房管");
            }
            int hours = request.getInt("expire", 0);
            synchronized (s.state) {
                JSONArray bans = s.state.table("bans");
                for (int i = bans.size() - 1; i >= 0; i--) {
                    JSONObject b = bans.getJSONObject(i);
                    if (roomId.equals(b.getString("room_id")) && target.equals(b.getString("user_id"))) {
                        bans.remove(i);
                    }
                }
                if (hours != 0) {
                    JSONObject ban = new JSONObject(true);
                    ban.put("room_id", roomId);
                    ban.put("user_id", target);
                    ban.put("until", hours < 0 ? -1L : System.currentTimeMillis() + hours * 3600L * 1000L);
                    bans.add(ban);
                }
            }
            if (hours != 0) {
                JSONObject forbidden = s.state.findUser("user_id", target);
                JSONObject notice = message(6, user, roomId);
                notice.put("target_uid", target);
                notice.put("target_nick", forbidden == null ? target : forbidden.getString("nick"));
                notice.put("expire", hours);
                s.broadcast(roomId, notice);
            }
            return Reply.ok(null);
        });
        server.on("api/prop/listem", (request, s) -> {
            JSONObject user = request.user(s.state);
            JSONObject data = new JSONObject(true);
            data.put("goods", s.state.table("gifts"));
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

    /** The anchor of the room or one of its managers. */
    static boolean canManage(State state, String roomId, String userId) {
        if (roomId == null || userId == null) {
            return false;
        }
        if (roomId.equals(userId)) {
            return true;
        }
        for (Object o : state.table("managers")) {
            JSONObject m = (JSONObject) o;
            if (roomId.equals(m.getString("room_id")) && userId.equals(m.getString("manager_id"))) {
                return true;
            }
        }
        return false;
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
    private static int audience(JSONObject room) {
        synchronized (AUDIENCE) {
            Integer n = AUDIENCE.get(room.getString("user_id"));
            return n == null ? 0 : n;
        }
    }

    private static JSONObject roomInfo(StandInServer s, JSONObject room, JSONObject viewer, int audience) {
        JSONObject anchor = s.state.findUser("user_id", room.getString("user_id"));
        JSONObject info = new JSONObject(true);
        for (String key : new String[] {"user_id", "name", "game_id", "game_name", "snapshot", "intro", "status", "vertical"}) {
            info.put(key, room.get(key));
        }
        int total = room.getIntValue("audience") + audience;
        info.put("title", new JSONArray(Collections.singletonList((Object) room.getString("name"))));
        info.put("nick", anchor == null ? "" : anchor.getString("nick"));
        info.put("audience", total);
        info.put("audience_format", String.valueOf(total));
        info.put("live_drive", activeDrive(room, null) == null ? "" : activeDrive(room, null).getString("name"));
        JSONArray followers = room.getJSONArray("followers");
        info.put("is_follow", viewer != null && followers != null && followers.contains(viewer.getString("user_id")) ? 1 : 0);
        info.put("user_info", userInfo(anchor));
        info.put("count_user_info", countInfo(anchor));
        return info;
    }

    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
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

    /** The named line of the room, or its active one (the first when none is marked). */
    private static JSONObject activeDrive(JSONObject room, String name) {
        JSONArray drives = room.getJSONArray("live_drive");
        if (drives == null || drives.isEmpty()) {
            return null;
        }
        for (Object o : drives) {
            JSONObject d = (JSONObject) o;
            if (name != null ? name.equals(d.getString("name")) : d.getIntValue("active") == 1) {
                return d;
            }
        }
        return name != null ? null : drives.getJSONObject(0);
    }

    private static JSONArray drives(JSONObject room, JSONObject active) {
        JSONArray list = new JSONArray();
        JSONArray drives = room.getJSONArray("live_drive");
        if (drives != null) {
            for (Object o : drives) {
                JSONObject d = (JSONObject) o;
                JSONObject line = new JSONObject(true);
                line.put("name", d.getString("name"));
                line.put("title", d.getString("title"));
                line.put("active", d == active ? 1 : 0);
                list.add(line);
            }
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
