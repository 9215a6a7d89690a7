package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Charge and anchor earnings. Orders are created unpaid; only the payment provider's notice
 * (payOrder, which only tests call) makes one paid, and only a paid order gives its coins, once,
 * through api/pay/order. Earnings (wages), bank cards, gift and money logs, live time and the daily
 * score ranking are seeded tables keyed by user_id; exchanges, cash-outs and submitted cards change
 * them in memory.
 */
public final class ChargeEndpoints {

    private ChargeEndpoints() {
    }

    /** The received coins worth one yuan (an exchange takes whole blocks), and the least balance (yuan) one cash-out takes. */
    static final int MIN_EXCHANGE = 2000;
    static final int MIN_CASH = 100;

    static void register(StandInServer server) {
        server.on("api/pay/discount", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject data = discount(s, user);
            data.put("discount_url", s.baseUrl() + "wap/about/discount");
            data.put("fycoinpackage", s.state.table("charge_packages"));
            return Reply.ok(data);
        });
        server.on("api/pay/get_discount", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject data = discount(s, user);
            data.put("discount", String.valueOf(data.getIntValue("discount")));
            return Reply.ok(data);
        });
        server.on("api/pay/create", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                JSONObject pack = null;
                for (Object o : s.state.table("charge_packages")) {
                    if (((JSONObject) o).getDoubleValue("money") == parse(request.get("money"))) {
                        pack = (JSONObject) o;
                    }
                }
                String payType = request.get("pay_type");
                if (pack == null || !("nowpay".equals(payType) || "huifubao".equals(payType))) {
                    return Reply.fail(101, "no such package or pay type");
                }
                JSONArray orders = s.state.table("orders");
                int orderId = orders.size() + 1;
                int coin = pack.getIntValue("coin");
                if (discount(s, user).getIntValue("discount") == 1) {
                    coin += coin * s.state.seed.getJSONObject("charge").getIntValue("first_percent") / 100;
                }
                JSONObject order = new JSONObject(true);
                order.put("order_id", orderId);
                order.put("user_id", user.getString("user_id"));
                order.put("money", pack.getIntValue("money"));
                order.put("coin", coin);
                order.put("paid", false);
                order.put("credited", false);
                orders.add(order);
                String tradeNo = "T" + (100000 + orderId);
                JSONObject data = new JSONObject(true);
                data.put("order_id", orderId);
                data.put("out_trade_no", tradeNo);
                if ("nowpay".equals(payType)) {
                    JSONObject nowpay = new JSONObject(true);
                    nowpay.put("linkStr", "mhtOrderNo=" + tradeNo + "&mhtOrderAmt=" + pack.getIntValue("money") * 100
                            + "&payChannelType=" + request.get("payChannelType"));
                    nowpay.put("mhtSignature", Integer.toHexString(nowpay.getString("linkStr").hashCode()));
                    data.put("nowpay_signature", nowpay);
                } else {
                    JSONObject heepay = new JSONObject(true);
                    heepay.put("token_id", "tk" + orderId);
                    heepay.put("agent_id", "1");
                    heepay.put("agent_bill_id", tradeNo);
                    data.put("huifubao_signature", heepay);
                }
                return Reply.ok(data);
            }
        });
        server.on("api/pay/order", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                JSONObject order = order(s, request.getInt("order_id", 0));
                if (order == null || !user.getString("user_id").equals(order.getString("user_id"))) {
                    return Reply.fail(101, "no such order");
                }
                if (!order.getBooleanValue("paid")) {
                    return Reply.fail(3005, "order not paid");
                }
                if (order.getBooleanValue("credited")) {
                    return Reply.fail(1301, "order already credited");
                }
                order.put("credited", true);
                user.put("fycoin", user.getIntValue("fycoin") + order.getIntValue("coin"));
                user.put("charged", true);
                JSONObject record = new JSONObject(true);
                record.put("user_id", user.getString("user_id"));
                record.put("time", now("yyyy-MM-dd HH:mm"));
                record.put("info", "充值" + order.getIntValue("money") + "元");
                record.put("feiyuncoin", String.valueOf(order.getIntValue("coin")));
                s.state.table("charge_records").add(0, record);
                JSONObject data = new JSONObject(true);
                data.put("coin", order.getIntValue("coin"));
                return Reply.ok(data);
            }
        });
        server.on("api/pay/record", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            return PersonEndpoints.page(ofUser(s, "charge_records", user), request);
        });

        server.on("api/wage/home", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject wage = wage(s, user);
            JSONObject data = new JSONObject(true);
            data.put("user_id", user.getString("user_id"));
            data.put("user_info", userInfo(user));
            data.put("count_user_info", countUserInfo(user, wage));
            data.put("money", String.valueOf(wage.getIntValue("money")));
            data.put("yesterdayFyb", String.valueOf(wage.getIntValue("yesterday_fyb")));
            data.put("yesterdayMoney", String.valueOf(wage.getIntValue("yesterday_money")));
            JSONObject texts = s.state.seed.getJSONObject("wage_texts");
            for (String key : new String[]{"qyDesc", "topDesc", "txDesc", "topDesc1", "anchorDesc"}) {
                data.put(key, texts == null ? "" : texts.getString(key));
            }
            return Reply.ok(data);
        });
        server.on("api/wage/my_currency", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject data = PersonEndpoints.page(ofUser(s, "gift_log", user), request);
            JSONObject page = data.getJSONObject("data");
            page.put("currency", page.remove("list"));
            page.put("user", countUserInfo(user, wage(s, user)));
            return data;
        });
        server.on("api/wage/exchange", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                int fyb;
                try {
                    fyb = Integer.parseInt(request.get("fyb").trim());
                } catch (NumberFormatException e) {
                    return Reply.fail(101, "fyb missing");
                }
                JSONObject wage = wage(s, user);
                int yuan = fyb / MIN_EXCHANGE;
                if (yuan < 1 || fyb > wage.getIntValue("virtual_gain")) {
                    return Reply.fail(5060, "not enough to exchange");
                }
                String month = now("yyyy-MM");
                if (month.equals(wage.getString("exchanged_month"))) {
                    return Reply.fail(5062, "one exchange a month");
                }
                wage.put("exchanged_month", month);
                wage.put("virtual_gain", wage.getIntValue("virtual_gain") - yuan * MIN_EXCHANGE);
                wage.put("money", wage.getIntValue("money") + yuan);
                JSONObject record = new JSONObject(true);
                record.put("user_id", user.getString("user_id"));
                record.put("date", now("yyyy-MM-dd"));
                record.put("desc", "兑换" + yuan * MIN_EXCHANGE + "飞云币");
                s.state.table("exchange_records").add(0, record);
                return Reply.ok("");
            }
        });
        server.on("api/wage/my_conversion", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            return PersonEndpoints.page(ofUser(s, "exchange_records", user), request);
        });
        server.on("api/wage/my_money_log", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONArray income = new JSONArray();
            JSONArray cost = new JSONArray();
            for (Object o : ofUser(s, "money_log", user)) {
                JSONObject entry = (JSONObject) o;
                (entry.getDoubleValue("money") >= 0 ? income : cost).add(entry);
            }
            JSONObject data = new JSONObject(true);
            data.put("data_1", income);
            data.put("data_2", cost);
            return Reply.ok(data);
        });
        server.on("api/wage/applycash", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                JSONObject identity = user.getJSONObject("identity");
                if (user.getIntValue("identity_auth") != 1 && (identity == null || identity.getIntValue("status") != 1)) {
                    return Reply.fail(5053, "real name not verified");
                }
                JSONObject card = card(s, user);
                if (card == null || card.getIntValue("status") != 1) {
                    return Reply.fail(5054, "no bank card bound");
                }
                JSONObject wage = wage(s, user);
                String month = now("yyyy-MM");
                if (month.equals(wage.getString("cashed_month"))) {
                    return Reply.fail(5052, "already cashed out this month");
                }
                int money = wage.getIntValue("money");
                if (money < MIN_CASH) {
                    return Reply.fail(5051, "not enough to cash out");
                }
                wage.put("cashed_month", month);
                wage.put("money", 0);
                JSONObject record = new JSONObject(true);
                record.put("user_id", user.getString("user_id"));
                record.put("cash_fee", String.valueOf(money * 100));
                record.put("create_date", now("yyyy-MM-dd"));
                s.state.table("cash_records").add(0, record);
                return Reply.ok("");
            }
        });
        server.on("api/wage/applycash_log", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            return PersonEndpoints.page(ofUser(s, "cash_records", user), request);
        });

        server.on("api/bank/result", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject card = card(s, user);
            return card == null ? Reply.fail(5020, "no bank card submitted") : Reply.ok(card);
        });
        server.on("api/bank/submit", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                for (String key : new String[]{"card", "bank_title", "card_bank", "card_account", "card_front", "card_back"}) {
                    if (!request.has(key)) {
                        return Reply.fail(101, key + " missing");
                    }
                }
                if (!request.get("card").matches("[0-9]{12,19}")) {
                    return Reply.fail(101, "wrong card number");
                }
                if (!s.state.files.containsKey(request.get("card_front")) || !s.state.files.containsKey(request.get("card_back"))) {
                    return Reply.fail(6003, "card photo not uploaded");
                }
                JSONObject card = card(s, user);
                if (card != null && card.getIntValue("status") == 1) {
                    return Reply.fail(5021, "bank card already bound");
                }
                if (card == null) {
                    card = new JSONObject(true);
                    card.put("user_id", user.getString("user_id"));
                    s.state.table("bank_cards").add(card);
                }
                card.put("status", 0);
                card.put("name", request.get("card_account"));
                card.put("account", request.get("card"));
                card.put("bank", request.get("bank_title"));
                card.put("fail_tip", "");
                return Reply.ok("");
            }
        });
        server.on("api/bank/girotip", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject texts = s.state.seed.getJSONObject("wage_texts");
            JSONObject data = new JSONObject(true);
            data.put("tip", texts == null ? "" : texts.getString("txDesc"));
            return Reply.ok(data);
        });
        server.on("api/top/score_top", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            List<JSONObject> day = new ArrayList<JSONObject>();
            for (Object o : s.state.table("score_top")) {
                if (request.get("date").equals(((JSONObject) o).getString("date"))) {
                    day.add((JSONObject) o);
                }
            }
            Collections.sort(day, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.getIntValue("score"), a.getIntValue("score"));
                }
            });
            JSONArray list = new JSONArray();
            JSONObject mine = null;
            for (int i = 0; i < day.size(); i++) {
                JSONObject entry = scoreEntry(s.state.findUser("user_id", day.get(i).getString("user_id")), i + 1,
                        day.get(i).getIntValue("score"));
                list.add(entry);
                if (user.getString("user_id").equals(day.get(i).getString("user_id"))) {
                    mine = entry;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            // The own entry is always given (RankAwardAdapter draws it): without scores that day, after those with.
            data.put("mine", mine != null ? mine : scoreEntry(user, day.size() + 1, 0));
            return Reply.ok(data);
        });
        server.on("api/live/duration", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject duration = null;
            for (Object o : s.state.table("live_duration")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    duration = (JSONObject) o;
                }
            }
            JSONObject time = new JSONObject(true);
            for (String key : new String[]{"today", "yesterday", "month", "last_month", "total"}) {
                time.put(key, duration == null ? "0" : duration.getString(key));
            }
            JSONObject liveUser = new JSONObject(true);
            liveUser.put("duration", time);
            JSONObject data = new JSONObject(true);
            data.put("user", liveUser);
            return Reply.ok(data);
        });
    }

    /**
     * Stands for the payment provider's notice that an order was paid. Only tests call it; the
     * billing stand-ins in the app never pay.
     */
    public static boolean payOrder(StandInServer server, int orderId) {
        synchronized (server.state) {
            JSONObject order = order(server, orderId);
            if (order == null) {
                return false;
            }
            order.put("paid", true);
            return true;
        }
    }

    /** The orders made so far, the newest last. */
    public static int lastOrderId(StandInServer server) {
        return server.state.table("orders").size();
    }

    private static JSONObject order(StandInServer s, int orderId) {
        JSONArray orders = s.state.table("orders");
        return orderId >= 1 && orderId <= orders.size() ? orders.getJSONObject(orderId - 1) : null;
    }

    /** The first-charge offer: discount 1 until the user's first paid charge. */
    private static JSONObject discount(StandInServer s, JSONObject user) {
        JSONObject charge = s.state.seed.getJSONObject("charge");
        JSONObject data = new JSONObject(true);
        boolean first = !user.getBooleanValue("charged");
        data.put("discount", first ? 1 : 0);
        data.put("discount_tip", first && charge != null ? charge.getString("discount_tip") : "");
        data.put("upgrade_tip", charge == null ? "" : charge.getString("upgrade_tip"));
        return data;
    }

    private static JSONArray ofUser(StandInServer s, String table, JSONObject user) {
        JSONArray mine = new JSONArray();
        synchronized (s.state) {
            for (Object o : s.state.table(table)) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    mine.add(o);
                }
            }
        }
        return mine;
    }

    /** The user's earnings row (seeded "wages"), made empty on first use. */
    static JSONObject wage(StandInServer s, JSONObject user) {
        synchronized (s.state) {
            for (Object o : s.state.table("wages")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    return (JSONObject) o;
                }
            }
            JSONObject wage = new JSONObject(true);
            wage.put("user_id", user.getString("user_id"));
            s.state.table("wages").add(wage);
            return wage;
        }
    }

    /** An anchor's place in the daily score ranking. */
    private static JSONObject scoreEntry(JSONObject anchor, int rank, int score) {
        JSONObject entry = new JSONObject(true);
        entry.put("nick", anchor == null ? "" : anchor.getString("nick"));
        entry.put("avatar", anchor == null ? "" : anchor.getString("avatar"));
        entry.put("rank", String.valueOf(rank));
        entry.put("score", String.valueOf(score));
        return entry;
    }

    private static JSONObject card(StandInServer s, JSONObject user) {
        for (Object o : s.state.table("bank_cards")) {
            if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("id", user.getString("user_id"));
        info.put("nick", user.getString("nick"));
        info.put("avatar", user.getString("avatar"));
        info.put("gender", user.getString("gender"));
        return info;
    }

    private static JSONObject countUserInfo(JSONObject user, JSONObject wage) {
        JSONObject count = new JSONObject(true);
        count.put("uid", user.getString("user_id"));
        count.put("fans", user.getIntValue("fans"));
        for (String key : new String[]{"virtual_wage", "virtual_wage_total", "virtual_gain", "virtual_gain_total"}) {
            count.put(key, String.valueOf(wage.getIntValue(key)));
        }
        return count;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
