package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The streamer's side: the set-up screen's game tags and banner (api/game/allname, the "games"
 * table; api/recomcenter/datas at position recindex, the "banners" table), opening, reconnecting, describing and closing the own room's broadcast
 * (api/live/*), room settings and push line (api/room/set, api/live/live_drive), the broadcast's
 * statistics (api/room/stat), calling the fans once a day (api/message/send, api/message/check),
 * and the room's managers and chat bans (api/manager/*, the same rows as the viewer side), which the room
 * also hears about on its chat sockets. Broadcasts live in the table "lives", room settings in
 * "rooms" (the row of the streamer's user_id, its push line under "push_drive"), managers in "managers", bans in "bans", fan calls in "fan_calls"; the push lines are seeded in
 * "live_drives" and banned streamers in "live_bans". The speed test's upload (qiniu/upload) checks
 * its token against the seeded "qiniu" keys and keeps the files in "uploads".
 */
final class StreamEndpoints {

    private StreamEndpoints() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register(StandInServer server) {
        server.on("qiniu/upload", (request, s) -> upload(request, s.state));
        // The set-up screen's game tags (GameTagDto) and banner (ListRecommendDto, position recindex).
        server.on("api/game/allname", (request, s) -> {
            synchronized (s.state) {
                JSONArray list = new JSONArray();
                for (Object o : s.state.table("games")) {
                    JSONObject game = (JSONObject) o;
                    list.add(new JSONObject(true).fluentPut("id", game.getString("id"))
                            .fluentPut("name", game.getString("name")).fluentPut("apk_name", game.getString("apk_name")));
                }
                return Reply.ok(new JSONObject(true).fluentPut("list", list));
            }
        });
        server.on("api/recomcenter/datas", (request, s) -> {
            synchronized (s.state) {
                JSONArray list = "recindex".equals(request.get("position")) ? s.state.table("banners") : new JSONArray();
                return Reply.ok(new JSONObject(true).fluentPut("list", list));
            }
        });
        server.on("api/live/startup", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            String uid = user.getString("user_id");
            JSONObject ban = find(s.state.table("live_bans"), "user_id", uid);
            if (ban != null) {
                return Reply.fail(2003, ban.getString("msg"));
            }
            if (user.getString("mobile") == null || user.getString("mobile").isEmpty()) {
                return Reply.fail(2021, "请先绑定手机号");
            }
            synchronized (s.state) {
                JSONObject live = openLive(s.state, uid);
                if (live == null || !"1".equals(request.get("reconnect"))) {
                    if (live != null) {
                        live.put("end", now());
                    }
                    live = new JSONObject(true);
                    live.put("room_id", uid);
                    live.put("start", now());
                    live.put("token", Long.toHexString(Double.doubleToLongBits(Math.random())));
                    live.put("fycoin", 0);
                    live.put("audience", 0);
                    live.put("follow", 0);
                    s.state.table("lives").add(live);
                }
                return Reply.ok(roomInfo(s, user, live));
            }
        });
        server.on("api/live/push_url", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            synchronized (s.state) {
                JSONObject live = openLive(s.state, user.getString("user_id"));
                return live == null ? Reply.fail(505, "房间还未开播") : Reply.ok(roomInfo(s, user, live));
            }
        });
        server.on("api/live/stop", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            synchronized (s.state) {
                JSONObject live = openLive(s.state, user.getString("user_id"));
                if (live == null) {
                    return Reply.fail(505, "房间还未开播");
                }
                live.put("end", now());
                return Reply.ok(null);
            }
        });
        server.on("api/room/set", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            if (!user.getString("user_id").equals(request.get("room_id"))) {
                return Reply.fail(2010, "只能设置自己的房间");
            }
            synchronized (s.state) {
                JSONObject room = room(s.state, request.get("room_id"));
                if (request.has("live_drive")) {
                    if (find(s.state.table("live_drives"), "name", request.get("live_drive")) == null) {
                        return Reply.fail(2011, "没有这条线路");
                    }
                    room.put("push_drive", request.get("live_drive"));
                }
                for (String key : new String[] {"title", "game_name", "intro"}) {
                    if (request.has(key)) {
                        room.put(key, request.get(key));
                    }
                }
                return Reply.ok(null);
            }
        });
        server.on("api/live/live_drive", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            synchronized (s.state) {
                String chosen = activeDrive(s.state, user.getString("user_id"));
                JSONArray list = new JSONArray();
                for (Object o : s.state.table("live_drives")) {
                    JSONObject drive = (JSONObject) o;
                    JSONObject item = new JSONObject(true);
                    item.put("name", drive.getString("name"));
                    item.put("title", drive.getString("title"));
                    item.put("active", drive.getString("name").equals(chosen) ? 1 : 0);
                    list.add(item);
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return Reply.ok(data);
            }
        });
        server.on("api/room/stat", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            synchronized (s.state) {
                JSONObject live = null;
                for (Object o : s.state.table("lives")) {
                    JSONObject l = (JSONObject) o;
                    if (l.getString("room_id").equals(request.first("room_id", "user_id"))
                            && (!request.has("start_time") || l.getLongValue("start") == request.getInt("start_time", -1))) {
                        live = l;
                    }
                }
                if (live == null) {
                    return Reply.fail(40001, "没有这次直播");
                }
                long end = live.containsKey("end") ? live.getLongValue("end") : now();
                JSONObject stat = new JSONObject(true);
                stat.put("fycoin", String.valueOf(live.getIntValue("fycoin")));
                stat.put("audience", String.valueOf(live.getIntValue("audience")));
                stat.put("duration", String.valueOf(end - live.getLongValue("start")));
                stat.put("follow", String.valueOf(live.getIntValue("follow")));
                JSONObject owner = s.state.findUser("user_id", live.getString("room_id"));
                JSONObject info = new JSONObject(true);
                info.put("id", owner.getString("user_id"));
                info.put("nick", owner.getString("nick"));
                info.put("avatar", owner.getString("avatar"));
                info.put("gender", owner.getString("gender"));
                JSONObject data = new JSONObject(true);
                data.put("user_info", info);
                data.put("live_stat", stat);
                return Reply.ok(data);
            }
        });
        server.on("api/message/check", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            synchronized (s.state) {
                String refusal = fanCallRefusal(s.state, user.getString("user_id"));
                JSONObject data = new JSONObject(true);
                data.put("is_send", refusal == null);
                data.put("desc", refusal == null ? "" : refusal);
                return Reply.ok(data);
            }
        });
        server.on("api/message/send", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            synchronized (s.state) {
                String uid = user.getString("user_id");
                String refusal = fanCallRefusal(s.state, uid);
                if (refusal != null) {
                    return Reply.fail(openLive(s.state, uid) == null ? 10058 : 10055, refusal);
                }
                JSONObject call = new JSONObject(true);
                call.put("room_id", uid);
                call.put("day", today());
                call.put("content", request.get("content"));
                s.state.table("fan_calls").add(call);
                return Reply.ok(null);
            }
        });
        server.on("api/manager/roster", (request, s) -> {
            String roomId = request.get("room_id");
            JSONArray admin = new JSONArray();
            JSONArray superAdmin = new JSONArray();
            synchronized (s.state) {
                for (Object o : s.state.table("managers")) {
                    JSONObject m = (JSONObject) o;
                    if (roomId.equals(m.getString("room_id"))) {
                        ("super_admin".equals(m.getString("type")) ? superAdmin : admin).add(m);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("admin", admin);
            data.put("super_admin", superAdmin);
            return Reply.ok(data);
        });
        server.on("api/manager/appoint", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            String roomId = request.get("room_id");
            if (!user.getString("user_id").equals(roomId)) {
                return Reply.fail(2010, "只有主播可以任命房管");
            }
            String[] ids = request.get("manager_id").split(",");
            String[] nicks = request.get("user_nick").split(",", -1);
            boolean cancel = "yes".equals(request.get("cancel"));
            JSONObject last = null;
            synchronized (s.state) {
                JSONArray managers = s.state.table("managers");
                for (int i = 0; i < ids.length; i++) {
                    String nick = i < nicks.length ? nicks[i] : "";
                    JSONObject m = manager(managers, roomId, ids[i]);
                    if (cancel) {
                        if (m == null) {
                            return Reply.fail(2012, "不是房管");
                        }
                        managers.remove(m);
                    } else if (m == null) {
                        m = new JSONObject(true);
                        m.put("room_id", roomId);
                        m.put("manager_id", ids[i]);
                        m.put("user_nick", nick);
                        m.put("type", "admin");
                        managers.add(m);
                    }
                    last = m;
                    JSONObject notice = notice(cancel ? 11 : 10, roomId, user);
                    notice.put("target_uid", ids[i]);
                    notice.put("target_nick", nick);
                    s.broadcast(roomId, notice);
                }
            }
            return Reply.ok(last);
        });
        server.on("api/manager/bantalk", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "用户校验失败");
            }
            String roomId = request.get("room_id");
            String target = request.get("forbid_user_id");
            synchronized (s.state) {
                if (!canManage(s.state, roomId, user.getString("user_id"))) {
                    return Reply.fail(2001, "没有禁言权限");
                }
                if (canManage(s.state, roomId, target)) {
                    return Reply.fail(2002, "不能禁言主播或房管");
                }
                // The streamer's console sends ban_type (2 lifts the ban, 1 bans for expire
                // seconds); the viewer's menu sends expire in seconds too (3600, 86400), -1 for
                // ever, 0 lifts it.
                long expire = request.getInt("expire", 0);
                boolean lift = request.has("ban_type") ? "2".equals(request.get("ban_type")) : expire == 0;
                long until = expire < 0 ? -1L : System.currentTimeMillis() + expire * 1000L;
                JSONArray bans = s.state.table("bans");
                for (int i = bans.size() - 1; i >= 0; i--) {
                    JSONObject b = bans.getJSONObject(i);
                    if (roomId.equals(b.getString("room_id")) && target.equals(b.getString("user_id"))) {
                        bans.remove(i);
                    }
                }
                JSONObject forbidden = s.state.findUser("user_id", target);
                String nick = request.has("user_nick") ? request.get("user_nick")
                        : forbidden == null ? target : forbidden.getString("nick");
                if (!lift) {
                    JSONObject ban = new JSONObject(true);
                    ban.put("room_id", roomId);
                    ban.put("user_id", target);
                    ban.put("user_nick", nick);
                    ban.put("until", until);
                    bans.add(ban);
                    JSONObject notice = notice(6, roomId, user);
                    notice.put("target_uid", target);
                    notice.put("target_nick", nick);
                    notice.put("content", nick + " 被" + user.getString("nick") + "禁言"); // the console shows the content
                    notice.put("expire", expire);
                    s.broadcast(roomId, notice);
                }
                JSONObject reply = new JSONObject(true);
                reply.put("room_id", roomId);
                reply.put("manager_id", user.getString("user_id"));
                reply.put("user_nick", nick);
                reply.put("ban_type", lift ? 2 : 1);
                reply.put("forbid_user_id", target);
                return Reply.ok(reply);
            }
        });
        server.on("api/manager/banlist", (request, s) -> {
            String roomId = request.get("room_id");
            long now = System.currentTimeMillis();
            synchronized (s.state) {
                JSONArray list = new JSONArray();
                for (Object o : s.state.table("bans")) {
                    JSONObject ban = (JSONObject) o;
                    long until = ban.getLongValue("until");
                    if (roomId.equals(ban.getString("room_id")) && (until < 0 || until > now)) {
                        JSONObject info = new JSONObject(true);
                        info.put("id", ban.getString("user_id"));
                        info.put("nick", ban.getString("user_nick"));
                        list.add(info);
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return Reply.ok(data);
            }
        });
    }

    /**
     * The speed test's file upload (the storage service's form: file, key and an upload token
     * "accessKey:sign:policy" signed with HMAC-SHA1 by the seeded "qiniu" keys, whose policy names
     * bucket:key and a deadline). Answers {key, hash} as that service does, or {error}.
     */
    private static Object upload(Request request, State state) {
        // Every refusal below comes back as an {error} body with HTTP status 200, because the
        // server sends any non-null answer as 200; the storage service instead answers a bad,
        // forged or expired upload token with status 401.
        String[] token = request.get("token").split(":");
        JSONObject keys = state.seed.getJSONObject("qiniu");
        if (token.length != 3 || !token[0].equals(keys.getString("access_key"))) {
            return error("bad token");
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(keys.getString("secret_key").getBytes("UTF-8"), "HmacSHA1"));
            String sign = java.util.Base64.getUrlEncoder().encodeToString(mac.doFinal(token[2].getBytes("UTF-8")));
            if (!sign.equals(token[1])) {
                return error("bad token");
            }
            JSONObject policy = JSONObject.parseObject(new String(java.util.Base64.getUrlDecoder().decode(token[2]), "UTF-8"));
            // Only a scope of exactly bucket:key passes here, whereas the storage service also
            // accepts a scope of the bare bucket name, which allows any key in that bucket.
            if (!policy.getString("scope").equals(keys.getString("bucket") + ":" + request.get("key"))) {
                return error("key doesn't match with scope");
            }
            if (policy.getLongValue("deadline") < now()) {
                return error("token out of date");
            }
            byte[] file = request.files.get("file");
            if (file == null) {
                return error("file is empty");
            }
            synchronized (state) {
                state.table("uploads").add(new JSONObject(true).fluentPut("key", request.get("key"))
                        .fluentPut("file", state.addFile(file)).fluentPut("size", file.length));
            }
            // The hash here is the URL-safe Base64 of the plain SHA-1 of the whole file, whereas
            // the storage service's hash for a one-block file puts a marker byte before the
            // digest, and for larger files it is built from per-block digests, so the two values
            // never match.
            byte[] hash = java.security.MessageDigest.getInstance("SHA-1").digest(file);
            return new JSONObject(true).fluentPut("key", request.get("key"))
                    .fluentPut("hash", java.util.Base64.getUrlEncoder().encodeToString(hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject error(String text) {
        return new JSONObject(true).fluentPut("error", text);
    }

    /** The broadcast of the room that has not ended, or null. */
    static JSONObject openLive(State state, String roomId) {
        for (Object o : state.table("lives")) {
            JSONObject live = (JSONObject) o;
            if (roomId.equals(live.getString("room_id")) && !live.containsKey("end")) {
                return live;
            }
        }
        return null;
    }

    /** The manager entry of that user in that room, or null. */
    private static JSONObject manager(JSONArray managers, String roomId, String userId) {
        for (Object o : managers) {
            JSONObject m = (JSONObject) o;
            if (roomId.equals(m.getString("room_id")) && userId.equals(m.getString("manager_id"))) {
                return m;
            }
        }
        return null;
    }

    /** The streamer of the room or one of its managers. */
    private static boolean canManage(State state, String roomId, String userId) {
        return roomId.equals(userId) || manager(state.table("managers"), roomId, userId) != null;
    }

    private static JSONObject room(State state, String roomId) {
        JSONObject room = find(state.table("rooms"), "user_id", roomId);
        if (room == null) {
            room = new JSONObject(true);
            room.put("user_id", roomId);
            state.table("rooms").add(room);
        }
        return room;
    }

    private static String activeDrive(State state, String roomId) {
        JSONObject room = find(state.table("rooms"), "user_id", roomId);
        if (room != null && room.getString("push_drive") != null) {
            return room.getString("push_drive");
        }
        JSONArray drives = state.table("live_drives");
        return drives.isEmpty() ? "" : drives.getJSONObject(0).getString("name");
    }

    /** NewRoomDto: the push URL on the chosen line, the start time, the water mark flag. */
    private static JSONObject roomInfo(StandInServer s, JSONObject user, JSONObject live) {
        String uid = user.getString("user_id");
        JSONObject pushUrl = new JSONObject(true);
        pushUrl.put("rtmp", "rtmp://" + StandInServer.HOST + "/" + activeDrive(s.state, uid) + "/" + uid
                + "?token=" + live.getString("token"));
        JSONObject data = new JSONObject(true);
        data.put("push_url", pushUrl);
        data.put("curtime", live.getLongValue("start"));
        data.put("live_water_mark", user.getIntValue("live_water_mark"));
        JSONObject room = room(s.state, uid);
        data.put("startup_info", room.getString("title") == null ? "" : room.getString("title"));
        data.put("identity_auth_countdown", user.getIntValue("identity_auth") == 1 ? 0 : 7);
        return data;
    }

    /** Why the streamer may not call the fans now, or null. */
    private static String fanCallRefusal(State state, String roomId) {
        if (openLive(state, roomId) == null) {
            return "开播后才能召唤粉丝";
        }
        for (Object o : state.table("fan_calls")) {
            JSONObject call = (JSONObject) o;
            if (roomId.equals(call.getString("room_id")) && today().equals(call.getString("day"))) {
                return "每天只可以通知一次粉丝呢~";
            }
        }
        return null;
    }

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    /** A server-made chat message of the room from a user (MessDto). */
    private static JSONObject notice(int type, String roomId, JSONObject by) {
        JSONObject msg = new JSONObject(true);
        msg.put("type", type);
        msg.put("room_id", roomId);
        msg.put("user_id", by.getString("user_id"));
        msg.put("user_nick", by.getString("nick"));
        return msg;
    }

    private static JSONObject find(JSONArray table, String field, String value) {
        for (Object o : table) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }
}
