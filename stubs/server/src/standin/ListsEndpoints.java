package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Room lists, game space, search, ranking and follows (API.md 2.3 and 2.4), over the rooms of the
 * viewer room's "rooms" table ({user_id, name, game_id, snapshot, status 1 = live, audience,
 * followers, [start_time]}). A follow is the user's id in the room's "followers", so a follow made
 * through api/follow/operate shows in the lists and in the room. The games are the "games" table,
 * the ranking entries the "top" table ({type, user_id, total}); the push switches are the user's
 * "close_push" map that api/follow/push_set keeps. The anchors' "live" flag is set from the rooms
 * at start.
 */
final class ListsEndpoints {

    /** The latest started first. */
    private static final Comparator<JSONObject> NEWEST = (a, b) -> b.getIntValue("start_time") - a.getIntValue("start_time");

    /** The line under a name in a ranking, by the type's last digit (1-6 by month, 11-16 by week). */
    private static final Map<String, String> RANK_DESC = Map.of("1", "收到 %d 飞云币", "2", "直播 %d 秒",
            "3", "新增 %d 粉丝", "4", "送出 %d 飞云币", "6", "消费 %d 飞云币");

    private ListsEndpoints() {
    }

    static void register(StandInServer server) {
        synchronized (server.state) {
            for (Object o : server.state.table("rooms")) {
                JSONObject room = (JSONObject) o;
                JSONObject anchor = server.state.findUser("user_id", room.getString("user_id"));
                if (anchor != null) {
                    anchor.put("live", live(server.state, room));
                }
            }
        }
        server.on("api/assemble/app_index_v1", (request, s) -> {
            synchronized (s.state) {
                JSONObject data = new JSONObject(true);
                data.put("data_1", s.state.table("banners"));
                JSONArray anchors = new JSONArray();
                for (JSONObject room : liveRooms(s.state, null)) {
                    JSONObject user = s.state.findUser("user_id", room.getString("user_id"));
                    JSONObject anchor = new JSONObject(true);
                    anchor.put("id", user.getIntValue("user_id"));
                    anchor.put("nick", user.getString("nick"));
                    anchor.put("gender", user.getString("gender"));
                    anchor.put("avatar", user.getString("avatar"));
                    anchors.add(anchor);
                }
                data.put("data_2", anchors);
                JSONArray sections = new JSONArray();
                // The hot section (allhot 1, "more" opens recommend_kk 0) and the new one (allhot 2, recommend_kk 1).
                List<JSONObject> live = liveRooms(s.state, null);
                sections.add(section(s.state, null, live.subList(0, Math.min(live.size(), 4)), 1));
                List<JSONObject> newest = new ArrayList<JSONObject>(live);
                newest.sort(NEWEST);
                sections.add(section(s.state, null, newest.subList(0, Math.min(newest.size(), 4)), 2));
                JSONArray games = new JSONArray();
                for (Object o : s.state.table("games")) {
                    JSONObject game = (JSONObject) o;
                    List<JSONObject> rooms = liveRooms(s.state, game.getString("id"));
                    if (!rooms.isEmpty()) {
                        sections.add(section(s.state, game, rooms.subList(0, Math.min(rooms.size(), 4)), 0));
                    }
                    JSONObject app = new JSONObject(true);
                    app.put("id", game.getIntValue("id"));
                    app.put("nick", game.getString("name"));
                    app.put("packageName", game.getString("apk_name"));
                    games.add(app);
                }
                data.put("data_3", sections);
                data.put("data_4", games);
                JSONObject app = s.state.seed.getJSONObject("app");
                String base = s.baseUrl();
                data.put("gift_center_url", base + "web/gift_center");
                JSONObject user = request.user(s.state);
                data.put("sign_day", String.valueOf(user == null ? 0 : WebEndpoints.signDays(s.state, user).size()));
                data.put("sign_url", base + "web/sign");
                data.put("room_dyn_url", base + "web/room_dyn");
                data.put("room_dyn_name", app == null ? "" : app.getString("room_dyn_name"));
                return Reply.ok(data);
            }
        });
        server.on("api/recommend/all_hot_room", (request, s) -> {
            synchronized (s.state) {
                List<JSONObject> live = liveRooms(s.state, null);
                if ("1".equals(request.get("recommend_kk"))) {
                    live.sort(NEWEST);
                }
                return page(request, s.state, live, "list", request.getInt("pagesize", 20));
            }
        });
        server.on("api/game/listem", (request, s) -> {
            synchronized (s.state) {
                JSONArray list = new JSONArray();
                for (Object o : s.state.table("games")) {
                    JSONObject game = (JSONObject) o;
                    JSONObject dto = new JSONObject(true);
                    dto.put("id", game.getIntValue("id"));
                    dto.put("name", game.getString("name"));
                    dto.put("round_pic", game.getString("round_pic"));
                    dto.put("top_pic", game.getString("top_pic"));
                    dto.put("room_num", liveRooms(s.state, game.getString("id")).size());
                    dto.put("packageName", game.getString("apk_name"));
                    list.add(dto);
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return Reply.ok(data);
            }
        });
        server.on("api/game/info", (request, s) -> {
            synchronized (s.state) {
                JSONObject game = find(s.state.table("games"), "id", request.get("game_id"));
                if (game == null) {
                    return Reply.fail(101, "游戏不存在");
                }
                int limit = Math.max(1, request.getInt("hot_room", 20));
                int page = Math.max(1, request.getInt("hot_page", 1));
                List<JSONObject> rooms = liveRooms(s.state, game.getString("id"));
                JSONObject data = new JSONObject(true);
                // GameSpaceDetailDto2 is a GameSpaceDto2: the screen's header shows these.
                data.put("id", game.getIntValue("id"));
                data.put("name", game.getString("name"));
                data.put("round_pic", game.getString("round_pic"));
                data.put("top_pic", game.getString("top_pic"));
                data.put("hot_room", roomInfos(s.state, rooms, page, limit));
                data.put("android_download", game.getString("android_download"));
                data.put("ios_download", "");
                data.put("desc", game.getString("desc"));
                data.put("orderby", "hot");
                data.put("pc_desc", game.getString("desc"));
                data.put("pc_top_pic", game.getString("top_pic"));
                data.put("type", "game");
                return Reply.page(data, page, pages(rooms.size(), limit));
            }
        });
        server.on("api/search/room", (request, s) -> {
            String query = request.get("query").trim();
            if (query.length() == 0) {
                return Reply.fail(101, "缺少参数");
            }
            synchronized (s.state) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (Object o : s.state.table("rooms")) {
                    JSONObject room = (JSONObject) o;
                    JSONObject user = s.state.findUser("user_id", room.getString("user_id"));
                    if (user == null) {
                        continue;
                    }
                    if (query.equals(room.getString("user_id")) || user.getString("nick").contains(query)
                            || room.getString("name").contains(query)) {
                        found.add(room);
                    }
                }
                return page(request, s.state, found, "list", request.getInt("pageSize", 20));
            }
        });
        server.on("api/top/index", (request, s) -> {
            synchronized (s.state) {
                JSONObject lists = new JSONObject(true);
                for (int type = 1; type <= 6; type++) {
                    JSONArray top = new JSONArray();
                    for (JSONObject entry : ranking(s.state, String.valueOf(type), 3)) {
                        top.add(rankUser(s.state, entry.getString("user_id")));
                    }
                    lists.put("top_" + type, top);
                }
                JSONObject data = new JSONObject(true);
                data.put("list", lists);
                return Reply.ok(data);
            }
        });
        server.on("api/top/lists", (request, s) -> {
            synchronized (s.state) {
                String type = request.get("type");
                JSONArray list = new JSONArray();
                for (JSONObject entry : ranking(s.state, type, Math.max(1, request.getInt("limit", 20)))) {
                    String uid = entry.getString("user_id");
                    int total = entry.getIntValue("total");
                    // The total tab asks every list for type 3, so each entry carries the figure
                    // in the field of every list's adapter: the props (wealth, krypton), the given
                    // coins (regal), the new fans (new person) and the seconds live (industrious).
                    JSONObject info = new JSONObject(true);
                    info.put("user_id", uid);
                    info.put("top_type", type);
                    info.put("prop_0", total);
                    info.put("give_fycoin", String.valueOf(total));
                    info.put("follow", String.valueOf(total));
                    info.put("duration", String.valueOf(total));
                    info.put("desc", String.format(RANK_DESC.getOrDefault(type.substring(type.length() - 1), "%d"), total));
                    JSONObject item = new JSONObject(true);
                    item.put("top_info", info);
                    item.put("user_info", rankUser(s.state, uid));
                    JSONObject room = find(s.state.table("rooms"), "user_id", uid);
                    item.put("room_info", room == null ? null : roomInfo(s.state, room));
                    list.add(item);
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return Reply.ok(data);
            }
        });
        server.on("api/follow/operate", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                JSONObject room = find(s.state.table("rooms"), "user_id", request.get("room_id"));
                if (room == null) {
                    return Reply.fail(40001, "房间不存在");
                }
                JSONArray followers = followers(room);
                followers.remove(user.getString("user_id"));
                if (!request.has("cancel")) {
                    followers.add(user.getString("user_id"));
                }
                return Reply.ok(null);
            }
        });
        server.on("api/user/unfollow", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                JSONObject room = find(s.state.table("rooms"), "user_id", request.get("follow_uid"));
                if (room != null) {
                    followers(room).remove(user.getString("user_id"));
                }
                return Reply.ok(null);
            }
        });
        server.on("api/follow/stars", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                List<JSONObject> stars = stars(s.state, user);
                Iterator<JSONObject> it = stars.iterator();
                while (it.hasNext()) {
                    boolean live = it.next().getJSONObject("room_info").getIntValue("status") == 1;
                    if (request.has("online") && !live || request.has("offline") && live) {
                        it.remove();
                    }
                }
                int limit = Math.max(1, request.getInt("limit", 20));
                int page = Math.max(1, request.getInt("page", request.getInt("pagenum", 1)));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * limit; i < Math.min(stars.size(), page * limit); i++) {
                    list.add(stars.get(i));
                }
                JSONObject data = new JSONObject(true);
                data.put("close_push_all", user.getIntValue("close_push_all"));
                data.put("list", list);
                return Reply.page(data, page, pages(stars.size(), limit));
            }
        });
        server.on("api/assemble/app_mystars", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                JSONArray online = new JSONArray();
                JSONArray offline = new JSONArray();
                for (JSONObject star : stars(s.state, user)) {
                    boolean live = star.getJSONObject("room_info").getIntValue("status") == 1;
                    JSONArray to = live ? online : offline;
                    if (to.size() < request.getInt(live ? "online_limit" : "offline_limit", 20)) {
                        to.add(star);
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("online", online);
                data.put("offline", offline);
                return Reply.ok(data);
            }
        });
    }

    /** Live rooms (of one game when gameId is given), most audience first. */
    static List<JSONObject> liveRooms(State state, String gameId) {
        List<JSONObject> rooms = new ArrayList<JSONObject>();
        for (Object o : state.table("rooms")) {
            JSONObject room = (JSONObject) o;
            if (room.getString("user_id") != null && live(state, room) && (gameId == null || gameId.equals(room.getString("game_id")))) {
                rooms.add(room);
            }
        }
        rooms.sort((a, b) -> b.getIntValue("audience") - a.getIntValue("audience"));
        return rooms;
    }

    private static boolean live(State state, JSONObject room) {
        return room.getIntValue("status") == 1;
    }

    private static JSONArray followers(JSONObject room) {
        JSONArray followers = room.getJSONArray("followers");
        if (followers == null) {
            followers = new JSONArray();
            room.put("followers", followers);
        }
        return followers;
    }

    /** A room as RoomInfo2 / HotRoomInfos / SearchListDto read it. */
    static JSONObject roomInfo(State state, JSONObject room) {
        JSONObject user = state.findUser("user_id", room.getString("user_id"));
        JSONObject game = find(state.table("games"), "id", room.getString("game_id"));
        String gameName = room.getString("game_name") != null ? room.getString("game_name")
                : game == null ? "" : game.getString("name");
        JSONObject info = new JSONObject(true);
        info.put("user_id", room.getString("user_id"));
        info.put("name", room.getString("name"));
        JSONArray title = new JSONArray();
        title.add(room.getString("name"));
        info.put("title", title);
        info.put("snapshot", room.getString("snapshot"));
        info.put("status", live(state, room) ? 1 : 0);
        info.put("audience", room.getString("audience"));
        info.put("audience_format", room.getString("audience"));
        info.put("allhot", room.getIntValue("audience"));
        info.put("game_name", gameName);
        info.put("live_drive", "");
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("id", user.getString("user_id"));
        userInfo.put("nick", user.getString("nick"));
        userInfo.put("avatar", user.getString("avatar"));
        userInfo.put("gender", user.getString("gender"));
        info.put("user_info", userInfo);
        JSONObject count = new JSONObject(true);
        count.put("uid", user.getString("user_id"));
        count.put("fans", user.getString("fans"));
        count.put("fans_format", user.getString("fans"));
        info.put("count_user_info", count);
        return info;
    }

    private static JSONArray roomInfos(State state, List<JSONObject> rooms, int page, int limit) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(rooms.size(), page * limit); i++) {
            list.add(roomInfo(state, rooms.get(i)));
        }
        return list;
    }

    private static JSONObject page(Request request, State state, List<JSONObject> rooms, String key, int limit) {
        limit = Math.max(1, limit);
        int page = Math.max(1, request.getInt("page", 1));
        JSONObject data = new JSONObject(true);
        data.put(key, roomInfos(state, rooms, page, limit));
        return Reply.page(data, page, pages(rooms.size(), limit));
    }

    private static JSONObject section(State state, JSONObject game, List<JSONObject> rooms, int allhot) {
        JSONObject info = new JSONObject(true);
        if (game != null) {
            info.put("id", game.getString("id"));
            info.put("name", game.getString("name"));
            info.put("icon", game.getString("round_pic"));
        }
        JSONObject section = new JSONObject(true);
        section.put("game_info", info);
        section.put("rooms", roomInfos(state, rooms, 1, Math.max(1, rooms.size())));
        section.put("allhot", allhot);
        return section;
    }

    private static int pages(int size, int limit) {
        return Math.max(1, (size + limit - 1) / limit);
    }

    static JSONObject find(JSONArray table, String field, String value) {
        for (Object o : table) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<JSONObject> ranking(State state, String type, int limit) {
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (Object o : state.table("top")) {
            if (type.equals(((JSONObject) o).getString("type"))) {
                entries.add((JSONObject) o);
            }
        }
        entries.sort((a, b) -> b.getIntValue("total") - a.getIntValue("total"));
        return entries.subList(0, Math.min(limit, entries.size()));
    }

    private static JSONObject rankUser(State state, String userId) {
        JSONObject user = state.findUser("user_id", userId);
        JSONObject dto = new JSONObject(true);
        dto.put("id", userId);
        dto.put("nick", user == null ? "" : user.getString("nick"));
        dto.put("avatar", user == null ? "" : user.getString("avatar"));
        dto.put("gender", user == null ? "" : user.getString("gender"));
        dto.put("identity_auth", user == null ? 0 : user.getIntValue("identity_auth"));
        return dto;
    }

    /** The user's followed anchors as AttentionAnchor2, live first. */
    private static List<JSONObject> stars(State state, JSONObject user) {
        List<JSONObject> stars = new ArrayList<JSONObject>();
        for (Object o : state.table("rooms")) {
            JSONObject room = (JSONObject) o;
            if (room.getString("user_id") == null || !followers(room).contains(user.getString("user_id"))) {
                continue;
            }
            String target = room.getString("user_id");
            JSONObject info = roomInfo(state, room);
            JSONObject star = new JSONObject(true);
            star.put("target_uid", target);
            JSONObject closed = user.getJSONObject("close_push");
            star.put("close_push", closed == null ? 0 : closed.getIntValue(target));
            star.put("fans", info.getJSONObject("count_user_info").getString("fans"));
            star.put("audience", info.getString("audience"));
            star.put("user_info", info.getJSONObject("user_info"));
            star.put("room_info", info);
            star.put("count_user_info", info.getJSONObject("count_user_info"));
            stars.add(star);
        }
        stars.sort((a, b) -> b.getJSONObject("room_info").getIntValue("status") - a.getJSONObject("room_info").getIntValue("status"));
        return stars;
    }
}
