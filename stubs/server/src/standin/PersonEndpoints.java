package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Personal centre and messages: go-live reminders (all rooms or one), rooms watched, system and
 * anchor messages (from the anchors the user follows, i.e. whose room lists the user among its
 * followers) with their red dots, the feedback thread and the service contacts. The message and
 * contact tables come from the seed file; what a user sends or switches is kept on that user.
 */
final class PersonEndpoints {

    private PersonEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/follow/push_set", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                int close = request.getInt("close", -1);
                if (close != 0 && close != 1) {
                    return Reply.fail(101, "close missing");
                }
                if (!request.has("room_id")) {
                    user.put("close_push_all", close);
                    return Reply.ok("");
                }
                if (ListsEndpoints.find(s.state.table("rooms"), "user_id", request.get("room_id")) == null) {
                    return Reply.fail(40001, "no such room");
                }
                JSONObject closed = user.getJSONObject("close_push");
                if (closed == null) {
                    closed = new JSONObject(true);
                    user.put("close_push", closed);
                }
                closed.put(request.get("room_id"), close);
                // The list screen finds the row to redraw by the position it sent.
                JSONObject data = new JSONObject(true);
                data.put("position", request.getInt("position", 0));
                return Reply.ok(data);
            }
        });
        server.on("api/room/datas", (request, s) -> {
            JSONArray list = new JSONArray();
            synchronized (s.state) {
                for (String id : request.get("room_ids").split(",")) {
                    JSONObject room = ListsEndpoints.find(s.state.table("rooms"), "user_id", id.trim());
                    if (room != null && s.state.findUser("user_id", id.trim()) != null) {
                        list.add(ListsEndpoints.roomInfo(s.state, room));
                    }
                }
            }
            return Reply.ok(listOf(list));
        });
        server.on("api/message/get_system", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            synchronized (s.state) {
                user.put("read_sys_msg", s.state.table("system_messages").size());
            }
            return page(s.state.table("system_messages"), request);
        });
        server.on("api/message/get_anchor", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONArray mine = new JSONArray();
            synchronized (s.state) {
                for (Object o : s.state.table("anchor_messages")) {
                    JSONObject message = (JSONObject) o;
                    if (isFollowed(s.state, user, message.getString("user_id"))) {
                        mine.add(message);
                    }
                }
                user.put("read_anchor_msg", mine.size());
            }
            return page(mine, request);
        });
        server.on("api/message/new_message", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            synchronized (s.state) {
                int sys = s.state.table("system_messages").size() - user.getIntValue("read_sys_msg");
                int anchor = 0;
                for (Object o : s.state.table("anchor_messages")) {
                    if (isFollowed(s.state, user, ((JSONObject) o).getString("user_id"))) {
                        anchor++;
                    }
                }
                anchor -= user.getIntValue("read_anchor_msg");
                boolean feedback = user.getIntValue("feedback_unread") > 0;
                JSONObject msg = new JSONObject(true);
                msg.put("new_sys_msg", sys > 0 ? 1 : 0);
                msg.put("new_anchor_msg", anchor > 0 ? 1 : 0);
                JSONObject wage = new JSONObject(true);
                wage.put("new_rank", 0);
                wage.put("new_currency", 0);
                wage.put("new_money", 0);
                JSONObject data = new JSONObject(true);
                data.put("new_message", sys > 0 || anchor > 0 || feedback ? "1" : "0");
                data.put("new_wage", "0");
                data.put("feedback", feedback ? "1" : "0");
                data.put("msg_detail", msg);
                data.put("wage_detail", wage);
                return Reply.ok(data);
            }
        });
        server.on("api/message/new_message_last_time", (request, s) -> {
            long last = 0;
            for (Object o : s.state.table("system_messages")) {
                last = Math.max(last, ((JSONObject) o).getLongValue("time"));
            }
            JSONObject data = new JSONObject(true);
            data.put("time", String.valueOf(last));
            return Reply.ok(data);
        });
        server.on("api/feedback/get", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONArray thread;
            synchronized (s.state) {
                user.put("feedback_unread", 0);
                thread = thread(user);
            }
            // The newest first: the screen reverses each page and puts it above the older ones.
            JSONArray newestFirst = new JSONArray();
            for (int i = thread.size() - 1; i >= 0; i--) {
                newestFirst.add(thread.get(i));
            }
            return page(newestFirst, request);
        });
        server.on("api/feedback/mobile", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                String text = request.get("user_feedback").trim();
                if (text.length() == 0) {
                    return Reply.fail(101, "user_feedback missing");
                }
                JSONObject entry = new JSONObject(true);
                entry.put("type", 1);
                entry.put("content", text);
                entry.put("phone_model", request.get("phone_model"));
                entry.put("app_verison", request.get("app_verison"));
                thread(user).add(entry);
                return Reply.ok("");
            }
        });
        server.on("api/about/qqqun", (request, s) -> {
            JSONArray list = new JSONArray();
            for (Object o : s.state.table("service_contacts")) {
                JSONObject contact = (JSONObject) o;
                if (!contact.containsKey("place") || request.get("place").equals(contact.getString("place"))) {
                    list.add(contact);
                }
            }
            return Reply.ok(listOf(list));
        });
    }

    /** The user's feedback thread: type 1 is the user's question, 2 the service's answer (SuggestionFeedbackResultDto). */
    private static JSONArray thread(JSONObject user) {
        JSONArray thread = user.getJSONArray("feedback");
        if (thread == null) {
            thread = new JSONArray();
            user.put("feedback", thread);
        }
        return thread;
    }

    /** Whether the user follows the anchor: the user's id is among the followers of the anchor's room. */
    static boolean isFollowed(State state, JSONObject user, String anchorId) {
        JSONObject room = ListsEndpoints.find(state.table("rooms"), "user_id", anchorId);
        JSONArray followers = room == null ? null : room.getJSONArray("followers");
        return followers != null && followers.contains(user.getString("user_id"));
    }

    static JSONObject listOf(JSONArray list) {
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** One page (1-based page, limit|pagesize|pageSize, 20 by default) of the list. */
    static JSONObject page(JSONArray all, Request request) {
        int limit = Math.max(1, request.getInt(request.has("limit") ? "limit"
                : request.has("pagesize") ? "pagesize" : "pageSize", 20));
        int page = Math.max(1, request.getInt(request.has("page") ? "page" : "pagenum", 1));
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            part.add(all.get(i));
        }
        int total = Math.max(1, (all.size() + limit - 1) / limit);
        return Reply.page(listOf(part), page, total);
    }
}
