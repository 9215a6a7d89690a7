package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Account and profile: login (password or third-party), registration with an SMS code the
 * stand-in issues, password reset, profile changes, image upload, user info and real-name check.
 * Error codes are those the app knows (ErrorCodeOperate).
 */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1[0-9]{10}");
    }

    static void register(StandInServer server) {
        server.on("api/login/common", (request, s) -> {
            if (!request.has("password") || !(request.has("mobile") || request.has("account"))) {
                return Reply.fail(101, "missing parameter");
            }
            JSONObject user = request.has("mobile") ? s.state.findUser("mobile", request.get("mobile"))
                    : s.state.findUser("username", request.get("account"));
            if (user == null) {
                return request.has("mobile") ? Reply.fail(1102, "phone number not registered")
                        : Reply.fail(1101, "account does not exist");
            }
            if (!request.get("password").equals(user.getString("password"))) {
                return Reply.fail(1103, "wrong password");
            }
            return Reply.ok(s.state.startSession(user));
        });
        server.on("api/login/social", (request, s) -> {
            if (!request.has("open_id") || !request.has("open_token") || !request.has("source")) {
                return Reply.fail(1105, "open_id or open_token missing");
            }
            synchronized (s.state) {
                JSONObject user = null;
                for (JSONObject u : s.state.users) {
                    if (request.get("open_id").equals(u.getString("openid"))
                            && request.get("source").equals(u.getString("fromid"))) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = newUser();
                    user.put("openid", request.get("open_id"));
                    user.put("fromid", request.get("source"));
                    s.state.addUser(user);
                    user.put("nick", request.get("source") + "_" + user.getString("user_id"));
                }
                return Reply.ok(s.state.startSession(user));
            }
        });
        server.on("api/register/check", (request, s) -> {
            String mobile = request.get("mobile");
            if (!isMobile(mobile)) {
                return Reply.fail(1003, "wrong phone number");
            }
            if (s.state.findUser("mobile", mobile) != null) {
                return Reply.fail(1004, "phone number already registered");
            }
            return Reply.ok("");
        });
        server.on("api/register/common", (request, s) -> {
            String mobile = request.get("mobile");
            if (!request.has("mobile") || !request.has("nick") || !request.has("password")) {
                return Reply.fail(101, "missing parameter");
            }
            synchronized (s.state) {
                if (!isMobile(mobile)) {
                    return Reply.fail(1003, "wrong phone number");
                }
                if (s.state.findUser("mobile", mobile) != null) {
                    return Reply.fail(1004, "phone number already registered");
                }
                if (s.state.findUser("nick", request.get("nick")) != null) {
                    return Reply.fail(1006, "nick already taken");
                }
                if (request.get("password").length() < 6) {
                    return Reply.fail(1007, "password too short");
                }
                if (!s.state.checkSmsCode(mobile, request.get("auth_code"))) {
                    return Reply.fail(1008, "wrong SMS code");
                }
                JSONObject user = newUser();
                user.put("mobile", mobile);
                user.put("username", mobile);
                user.put("nick", request.get("nick"));
                user.put("password", request.get("password"));
                user.put("gender", request.has("gender") ? request.get("gender") : "man");
                if (request.has("avatar")) {
                    user.put("avatar", s.baseUrl() + "upload/" + request.get("avatar"));
                }
                s.state.addUser(user);
                return Reply.ok(s.state.startSession(user));
            }
        });
        server.on("api/smsauth/send", (request, s) -> {
            if (!isMobile(request.get("mobile"))) {
                return Reply.fail(1003, "wrong phone number");
            }
            s.state.issueSmsCode(request.get("mobile"));
            return Reply.ok("");
        });
        // Success without data: RegisterActivity goes on to the info step from the status alone.
        server.on("api/smsauth/check", (request, s) -> s.state.checkSmsCode(request.get("mobile"), request.get("code"))
                ? Reply.ok(null).fluentRemove("data") : Reply.fail(1203, "wrong SMS code"));
        server.on("api/setting/password", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = s.state.findUser("mobile", request.get("mobile"));
                if (!s.state.checkSmsCode(request.get("mobile"), request.get("auth_code"))) {
                    return Reply.fail(1203, "wrong SMS code");
                }
                if (user == null) {
                    return Reply.fail(1102, "phone number not registered");
                }
                if (request.get("new_password").length() < 6) {
                    return Reply.fail(1007, "password too short");
                }
                user.put("password", request.get("new_password"));
                // The old session ends with the old password.
                user.remove("user_verify");
                return Reply.ok("");
            }
        });
        server.on("api/setting/userinfo", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                if (request.has("mobile")) {
                    String mobile = request.get("mobile");
                    if (!s.state.checkSmsCode(mobile, request.get("auth_code"))) {
                        return Reply.fail(1203, "wrong SMS code");
                    }
                    JSONObject owner = s.state.findUser("mobile", mobile);
                    if (owner != null && owner != user) {
                        return Reply.fail(1004, "phone number already registered");
                    }
                    user.put("mobile", mobile);
                    return Reply.ok("");
                }
                if (request.has("invisible")) {
                    user.put("invisible", request.getInt("invisible", 0));
                    return Reply.ok("");
                }
                if (request.has("nick")) {
                    JSONObject owner = s.state.findUser("nick", request.get("nick"));
                    if (owner != null && owner != user) {
                        return Reply.fail(1006, "nick already taken");
                    }
                }
                for (String key : new String[]{"nick", "intro", "email", "phone", "gender"}) {
                    if (request.has(key)) {
                        user.put(key, request.get(key));
                    }
                }
                if (request.has("avatar")) {
                    user.put("avatar", s.baseUrl() + "upload/" + request.get("avatar"));
                }
                return Reply.ok(State.view(user));
            }
        });
        server.on("api/upload/image", (request, s) -> {
            // The avatar is uploaded while registering, before the account exists.
            if (request.user(s.state) == null && !"avatar".equals(request.get("type"))) {
                return Reply.fail(102, "user check failed");
            }
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) {
                return Reply.fail(6001, "no file");
            }
            String id = s.state.addFile(file);
            JSONObject data = new JSONObject(true);
            data.put("url", s.baseUrl() + "upload/" + id);
            data.put("file", id);
            return Reply.ok(data);
        });
        server.on("upload/", (request, s) -> s.state.files.get(request.path.substring("upload/".length())));
        server.on("api/user/info", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"user_id", "nick", "avatar", "gender", "mobile", "title"}) {
                data.put(key, user.getString(key));
            }
            data.put("fans", String.valueOf(user.getIntValue("fans")));
            data.put("identity_auth", String.valueOf(user.getIntValue("identity_auth")));
            data.put("virtual_fycoin", String.valueOf(user.getIntValue("fycoin")));
            data.put("virtual_money", String.valueOf(user.getIntValue("money")));
            JSONObject lv = new JSONObject(true);
            lv.put("exp", String.valueOf(user.getIntValue("exp")));
            lv.put("upneed", String.valueOf(user.getIntValue("next_exp") - user.getIntValue("exp")));
            lv.put("icon", user.getString("icon"));
            data.put("lv", lv);
            data.put("fylcourse", s.baseUrl() + "wap/about/course");
            data.put("fylagreement", s.baseUrl() + "wap/about/agreement");
            data.put("try_author", user.getBooleanValue("anchor") ? "0" : "1");
            data.put("force_gps_address", "0");
            return Reply.ok(data);
        });
        server.on("api/identity/submit", (request, s) -> {
            synchronized (s.state) {
                JSONObject user = request.user(s.state);
                if (user == null) {
                    return Reply.fail(102, "user check failed");
                }
                for (String key : new String[]{"real_name", "identity_card_id", "identity_card_front",
                        "identity_card_back", "mobile", "auth_code"}) {
                    if (!request.has(key)) {
                        return Reply.fail(101, key + " missing");
                    }
                }
                JSONObject identity = user.getJSONObject("identity");
                if (identity != null && identity.getIntValue("status") == 1) {
                    return Reply.fail(5031, "real name already verified");
                }
                if (!s.state.checkSmsCode(request.get("mobile"), request.get("auth_code"))) {
                    return Reply.fail(1203, "wrong SMS code");
                }
                identity = new JSONObject(true);
                identity.put("status", 0);
                identity.put("fail_tip", "");
                for (String key : new String[]{"real_name", "identity_card_id", "identity_card_type", "mobile"}) {
                    identity.put(key, request.get(key));
                }
                user.put("identity", identity);
                return Reply.ok("");
            }
        });
        server.on("api/identity/result", (request, s) -> {
            JSONObject user = request.user(s.state);
            if (user == null) {
                return Reply.fail(102, "user check failed");
            }
            JSONObject identity = user.getJSONObject("identity");
            return identity == null ? Reply.fail(5033, "no identity submitted") : Reply.ok(identity);
        });
    }

    private static JSONObject newUser() {
        JSONObject user = new JSONObject(true);
        user.put("nick", "");
        user.put("avatar", "");
        user.put("gender", "man");
        user.put("mobile", "");
        user.put("exp", 0);
        user.put("next_exp", 100);
        user.put("fans", 0);
        user.put("icon", "");
        user.put("title", "");
        user.put("identity_auth", 0);
        return user;
    }
}
