package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;

/**
 * Tasks, room chests and cash boxes, red packets, the pumpkin event and the home red packet code
 * (API.md 2.6 #59-#64 and 2.7). Tables: "tasks" ({id, belong, name, intro, award, task_time in
 * minutes}; the app counts the watch time, a reward is taken once: 5101 after that),
 * "chests" ({id, room_id, uid, kind box|money, type, festival, coin, quantity, wait, window,
 * captcha}; a chest is ready wait seconds after the server first sees it and stays open for window
 * seconds), "captchas" ({id, code}: the picture codes handed out), "pumpkins" ({room_id, user_id}:
 * who took the room's pumpkin), "hongbao_taken" ({device_token, user_id}: the devices that took the
 * newbie red packet of the seed's "newbie_hongbao" fycoin, once per device). A user's cloud balance
 * is "money" (virtual_money, what fycloud gifts cost), the tasks rewarded "tasks_done".
 */
final class EventEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private EventEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/resource/propdynpic", (request, s) -> {
            String base = s.baseUrl() + "static/";
            JSONObject data = new JSONObject(true);
            data.put("images", new JSONArray());
            data.put("bx_festival", base + "bx_festival.png");
            data.put("bx_festival_open", base + "bx_festival_open.png");
            data.put("bx_gold", base + "bx_gold.png");
            data.put("bx_gold_open", base + "bx_gold_open.png");
            data.put("bx_silver", base + "bx_silver.png");
            data.put("bx_silver_open", base + "bx_silver_open.png");
            data.put("hj_body", new JSONArray());
            data.put("hj_top", base + "hj_top.png");
            data.put("hj_full", new JSONArray());
            data.put("rec_fj_ico", base + "rec_fj_ico.png");
            return Reply.ok(data);
        });
        server.on("api/hongbao/ready", (request, s) -> {
            synchronized (s.state) {
                String type = request.get("type");
                JSONObject user = request.user(s.state);
                JSONArray list = new JSONArray();
                JSONArray listMoney = new JSONArray();
                long now = now();
                for (Object o : s.state.table("chests")) {
                    JSONObject chest = (JSONObject) o;
                    JSONArray openedBy = chest.getJSONArray("opened_by");
                    if (!request.get("room_id").equals(chest.getString("room_id")) || chest.getIntValue("quantity") <= 0
                            || user != null && openedBy != null && openedBy.contains(user.getString("user_id"))) {
                        continue;
                    }
                    long readyAt = readyAt(chest, now);
                    long closeAt = readyAt + chest.getIntValue("window");
                    if (now >= closeAt) {
                        continue;
                    }
                    JSONObject dto = new JSONObject(true);
                    dto.put("id", chest.getString("id"));
                    dto.put("uid", chest.getString("uid"));
                    dto.put("type", chest.getIntValue("type"));
                    dto.put("festival", chest.getIntValue("festival"));
                    dto.put("time_ready", Math.max(0, readyAt - now));
                    dto.put("time_open", now < readyAt ? chest.getIntValue("window") : closeAt - now);
                    JSONObject sender = s.state.findUser("user_id", chest.getString("uid"));
                    if (sender != null) {
                        JSONObject info = new JSONObject(true);
                        info.put("user_id", sender.getString("user_id"));
                        info.put("nick", sender.getString("nick"));
                        info.put("avatar", sender.getString("avatar"));
                        info.put("gender", sender.getString("gender"));
                        dto.put("user_info", info);
                    }
                    boolean money = "money".equals(chest.getString("kind"));
                    if (money && !"box".equals(type)) {
                        listMoney.add(dto);
                    } else if (!money && !"money".equals(type)) {
                        list.add(dto);
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                data.put("list_money", listMoney);
                return Reply.ok(data);
            }
        });
        server.on("api/hongbao/open", (request, s) -> open(request, s, "box"));
        server.on("api/hongbao/open_money", (request, s) -> open(request, s, "money"));
        server.on("api/captcha/image", (request, s) -> {
            synchronized (s.state) {
                if (!request.has("img_code_id")) {
                    return Reply.fail(101, "缺少参数");
                }
                JSONObject data = new JSONObject(true);
                data.put("img_url", issueCaptcha(s, request.get("img_code_id")));
                return Reply.ok(data);
            }
        });
        server.on("api/hongbao/create_money", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                int fycoin = request.getInt("fycoin", 0);
                int quantity = request.getInt("quantity", 0);
                if (fycoin < 1 || quantity < 1) {
                    return Reply.fail(5086, "红包创建失败");
                }
                if (fycoin > user.getIntValue("fycoin")) {
                    return Reply.fail(3004, "你的余额不足");
                }
                if (fycoin < quantity) {
                    return Reply.fail(5085, "红包金额不足以分给每个人");
                }
                user.put("fycoin", user.getIntValue("fycoin") - fycoin);
                JSONArray chests = s.state.table("chests");
                JSONObject chest = new JSONObject(true);
                chest.put("id", "m" + (chests.size() + 1) + "_" + now());
                chest.put("room_id", request.get("room_id"));
                chest.put("uid", user.getString("user_id"));
                chest.put("kind", "money");
                chest.put("type", 1);
                chest.put("coin", fycoin);
                chest.put("quantity", quantity);
                chest.put("wait", 0);
                chest.put("window", 180);
                chests.add(chest);
                JSONObject message = new JSONObject(true);
                message.put("type", 19);
                message.put("room_id", request.get("room_id"));
                message.put("user_id", user.getString("user_id"));
                message.put("user_nick", user.getString("nick"));
                message.put("fycoin", fycoin);
                message.put("content", "发了" + fycoin + "飞云币红包");
                s.broadcast(request.get("room_id"), message);
                return Reply.ok(null);
            }
        });
        server.on("api/task/cloud_list", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                JSONArray list = new JSONArray();
                for (Object o : s.state.table("tasks")) {
                    JSONObject task = new JSONObject(true);
                    task.putAll((JSONObject) o);
                    task.put("complete", user != null && done(user).contains(task.getIntValue("id")));
                    list.add(task);
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return Reply.ok(data);
            }
        });
        server.on("api/task/receive_list", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                JSONObject data = new JSONObject(true);
                data.put("online", done(user));
                return Reply.ok(data);
            }
        });
        server.on("api/task/receive_cloud", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                JSONObject task = ListsEndpoints.find(s.state.table("tasks"), "id", request.get("task_id"));
                if (task == null) {
                    return Reply.fail(101, "任务不存在");
                }
                JSONArray done = done(user);
                if (done.contains(task.getIntValue("id"))) {
                    return Reply.fail(5101, "奖励已领取");
                }
                done.add(task.getIntValue("id"));
                user.put("money", user.getIntValue("money") + task.getIntValue("award"));
                JSONObject data = new JSONObject(true);
                data.put("total_cloud", user.getIntValue("money"));
                return Reply.ok(data);
            }
        });
        server.on("activity/halloween/pumpkin_check", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                JSONObject event = event(s);
                boolean taken = user != null && pumpkinTaken(s, request.get("room_id"), user.getString("user_id"));
                JSONObject data = new JSONObject(true);
                data.put("can_receive", user != null && !taken && event.getIntValue("enabled") == 1 ? 1 : 0);
                data.put("pumpkin_total", user == null ? 0 : user.getIntValue("pumpkin"));
                data.put("receive_countdown", event.getIntValue("receive_countdown"));
                data.put("enabled", event.getIntValue("enabled"));
                data.put("receive_time", event.getIntValue("receive_time"));
                data.put("material", event.getJSONObject("material"));
                return Reply.ok(data);
            }
        });
        server.on("activity/halloween/receive_pumpkin", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                if (event(s).getIntValue("enabled") != 1 || pumpkinTaken(s, request.get("room_id"), user.getString("user_id"))) {
                    return Reply.fail(9001, "本房间领取过了");
                }
                JSONObject taken = new JSONObject(true);
                taken.put("room_id", request.get("room_id"));
                taken.put("user_id", user.getString("user_id"));
                s.state.table("pumpkins").add(taken);
                user.put("pumpkin", user.getIntValue("pumpkin") + 1);
                JSONObject data = new JSONObject(true);
                data.put("quantity", 1);
                data.put("text", "南瓜 +1");
                return Reply.ok(data);
            }
        });
        server.on("activity/halloween/pumpkin_status", (request, s) -> {
            synchronized (s.state) {
                JSONObject anchor = s.state.findUser("user_id", request.get("room_id"));
                if (anchor == null) {
                    return Reply.fail(103, "用户不存在");
                }
                JSONObject event = event(s);
                int count = pumpkinCount(s, anchor.getString("user_id"));
                int stage = Math.max(1, event.getIntValue("stage_rise"));
                JSONObject data = new JSONObject(true);
                data.put("prop_id", event.getString("prop_id"));
                data.put("enabled", event.getIntValue("enabled"));
                data.put("stage_rise", stage);
                data.put("pumpkin_count", count);
                data.put("usable_hongbao", count / stage - anchor.getIntValue("pumpkin_hongbao_used"));
                data.put("used_hongbao", anchor.getIntValue("pumpkin_hongbao_used"));
                data.put("send_money", event.getIntValue("send_money"));
                if (request.has("material")) {
                    data.put("material", event.getJSONObject("material"));
                }
                return Reply.ok(data);
            }
        });
        server.on("activity/halloween/send_hongbao", (request, s) -> {
            synchronized (s.state) {
                JSONObject anchor = request.user(s.state);
                if (anchor == null || !anchor.getString("user_id").equals(request.get("room_id"))) {
                    return Reply.fail(102, "用户验证失败");
                }
                JSONObject event = event(s);
                int stage = Math.max(1, event.getIntValue("stage_rise"));
                int used = anchor.getIntValue("pumpkin_hongbao_used");
                if (pumpkinCount(s, anchor.getString("user_id")) / stage - used <= 0) {
                    return Reply.fail(5086, "红包创建失败");
                }
                anchor.put("pumpkin_hongbao_used", used + 1);
                JSONArray chests = s.state.table("chests");
                JSONObject chest = new JSONObject(true);
                chest.put("id", "w" + (chests.size() + 1) + "_" + now());
                chest.put("room_id", anchor.getString("user_id"));
                chest.put("uid", anchor.getString("user_id"));
                chest.put("kind", "money");
                chest.put("type", 1);
                chest.put("festival", 1);
                chest.put("coin", event.getIntValue("send_money"));
                chest.put("quantity", 10);
                chest.put("wait", 0);
                chest.put("window", 180);
                chests.add(chest);
                JSONObject data = new JSONObject(true);
                data.put("hongbao_id", chest.getString("id"));
                return Reply.ok(data);
            }
        });
        server.on("api/Discount/app_hongbao_gain", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "用户验证失败");
                }
                if (!request.has("device_token")) {
                    return Reply.fail(101, "设备未注册");
                }
                JSONArray taken = s.state.table("hongbao_taken");
                if (ListsEndpoints.find(taken, "device_token", request.get("device_token")) != null) {
                    return Reply.fail(10051, "已领取");
                }
                taken.add(new JSONObject(true).fluentPut("device_token", request.get("device_token")).fluentPut("user_id", user.getString("user_id")));
                user.put("fycoin", user.getIntValue("fycoin") + s.state.seed.getJSONObject("newbie_hongbao").getIntValue("fycoin"));
                return Reply.ok(null);
            }
        });
        server.on("api/Discount/channel_list", (request, s) -> {
            synchronized (s.state) {
                JSONObject event = event(s);
                JSONObject data = new JSONObject(true);
                data.put("list", event.getJSONArray("channels") == null ? new JSONArray() : event.getJSONArray("channels"));
                return Reply.ok(data);
            }
        });
        server.on("api/Discount/app_hongbao_check", (request, s) -> {
            synchronized (s.state) {
                // The app reads 200 as "the offer is over": it hides the red packet for good. Any
                // other success keeps it, and an error hides it until the next start.
                JSONObject user = request.user(s.state);
                boolean taken = user != null && ListsEndpoints.find(s.state.table("hongbao_taken"), "user_id", user.getString("user_id")) != null;
                return event(s).getIntValue("hongbao_code_open") == 1 && !taken ? Reply.old("1") : Reply.ok("0");
            }
        });
    }

    private static JSONObject open(Request request, StandInServer s, String kind) {
        boolean money = "money".equals(kind);
        synchronized (s.state) {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(money ? 5046 : 5045, "用户验证失败");
            }
            JSONObject chest = ListsEndpoints.find(s.state.table("chests"), "id", request.get("hongbao_id"));
            if (chest == null || !kind.equals(chest.getString("kind"))) {
                return Reply.fail(money ? 5082 : 5042, "不存在");
            }
            long now = now();
            if (now < readyAt(chest, now)) {
                return Reply.fail(money ? 5084 : 5044, "未开抢");
            }
            JSONArray openedBy = chest.getJSONArray("opened_by");
            if (openedBy == null) {
                openedBy = new JSONArray();
                chest.put("opened_by", openedBy);
            }
            if (openedBy.contains(user.getString("user_id"))) {
                return Reply.fail(money ? 5081 : 5041, "已经抢过了");
            }
            JSONObject award = new JSONObject(true);
            award.put("hongbao_id", chest.getString("id"));
            award.put("room_id", chest.getString("room_id"));
            award.put("type", chest.getIntValue("type"));
            if (money && chest.getBooleanValue("captcha")) {
                String codeId = md5("redpacket" + chest.getString("id") + user.getString("user_id"));
                if (!request.has("img_code")) {
                    award.put("coin", 0);
                    award.put("img_code_url", issueCaptcha(s, codeId));
                    return Reply.ok(award);
                }
                JSONObject captcha = ListsEndpoints.find(s.state.table("captchas"), "id", codeId);
                if (captcha == null || !codeId.equals(request.get("img_code_id"))
                        || !captcha.getString("code").equals(request.get("img_code"))) {
                    return Reply.fail(1009, "验证码错误");
                }
                s.state.table("captchas").remove(captcha);
            }
            int quantity = chest.getIntValue("quantity");
            if (quantity <= 0) {
                return Reply.fail(money ? 5083 : 5043, "数量为0");
            }
            // Every opener gets an equal share of what is left; the last one takes the rest.
            int coin = chest.getIntValue("coin") / quantity;
            chest.put("coin", chest.getIntValue("coin") - coin);
            chest.put("quantity", quantity - 1);
            openedBy.add(user.getString("user_id"));
            user.put("fycoin", user.getIntValue("fycoin") + coin);
            award.put("coin", coin);
            award.put("img_code_url", "");
            return Reply.ok(award);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** When the chest can be opened: wait seconds after the server first saw it. */
    private static long readyAt(JSONObject chest, long now) {
        if (!chest.containsKey("ready_at")) {
            chest.put("ready_at", now + chest.getIntValue("wait"));
        }
        return chest.getLongValue("ready_at");
    }

    /** A new four-digit code for the picture id (replacing an older one); gives the picture URL. */
    private static String issueCaptcha(StandInServer s, String id) {
        JSONArray captchas = s.state.table("captchas");
        Iterator<Object> it = captchas.iterator();
        while (it.hasNext()) {
            if (id.equals(((JSONObject) it.next()).getString("id"))) {
                it.remove();
            }
        }
        JSONObject captcha = new JSONObject(true);
        captcha.put("id", id);
        captcha.put("code", String.valueOf(1000 + RANDOM.nextInt(9000)));
        captchas.add(captcha);
        return s.baseUrl() + "captcha/" + id + ".png";
    }

    private static JSONArray done(JSONObject user) {
        JSONArray done = user.getJSONArray("tasks_done");
        if (done == null) {
            done = new JSONArray();
            user.put("tasks_done", done);
        }
        return done;
    }

    private static JSONObject event(StandInServer s) {
        JSONObject event = s.state.seed.getJSONObject("halloween");
        return event == null ? new JSONObject() : event;
    }

    private static boolean pumpkinTaken(StandInServer s, String roomId, String userId) {
        for (Object o : s.state.table("pumpkins")) {
            JSONObject taken = (JSONObject) o;
            if (roomId.equals(taken.getString("room_id")) && userId.equals(taken.getString("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The pumpkins the anchor's room has handed out. */
    private static int pumpkinCount(StandInServer s, String anchorId) {
        int count = 0;
        for (Object o : s.state.table("pumpkins")) {
            if (anchorId.equals(((JSONObject) o).getString("room_id"))) {
                count++;
            }
        }
        return count;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
