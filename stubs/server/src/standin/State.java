package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data, held in memory and seeded from one JSON file: the users (with their
 * passwords and sessions), the SMS codes issued, uploaded files and what the app reported
 * (device tokens, devices, video logs). Each area keeps its own collections in "tables".
 */
public class State {

    private final SecureRandom mRandom = new SecureRandom();
    public final JSONObject seed;
    public final List<JSONObject> users = new ArrayList<JSONObject>();
    /** Any other seeded array, by name, for the areas that add endpoints. */
    public final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
    private final Map<String, String> mSmsCodes = new HashMap<String, String>();
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int mNextUserId;
    private int mNextFileId = 1;

    public State(Path seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        for (Object user : seed.getJSONArray("users")) {
            users.add((JSONObject) user);
            mNextUserId = Math.max(mNextUserId, ((JSONObject) user).getIntValue("user_id") + 1);
        }
        for (String key : seed.keySet()) {
            if (seed.get(key) instanceof JSONArray && !"users".equals(key)) {
                tables.put(key, seed.getJSONArray(key));
            }
        }
    }

    public synchronized JSONObject findUser(String field, String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        for (JSONObject user : users) {
            if (value.equals(user.getString(field))) {
                return user;
            }
        }
        return null;
    }

    /** The user whose session token this is, or null. */
    public synchronized JSONObject checkUser(String userId, String verify) {
        JSONObject user = findUser("user_id", userId);
        if (user == null || verify == null || verify.length() == 0 || !verify.equals(user.getString("user_verify"))) {
            return null;
        }
        return user;
    }

    /** Starts a new session for the user (an older one stops working) and gives the user's view. */
    public synchronized JSONObject startSession(JSONObject user) {
        user.put("user_verify", token(16));
        return view(user);
    }

    public synchronized JSONObject addUser(JSONObject user) {
        user.put("user_id", String.valueOf(mNextUserId++));
        users.add(user);
        return user;
    }

    /** What the app sees of a user: everything but the password. */
    public static JSONObject view(JSONObject user) {
        JSONObject view = new JSONObject(true);
        view.putAll(user);
        view.remove("password");
        return view;
    }

    public synchronized String issueSmsCode(String mobile) {
        String code = String.valueOf(100000 + mRandom.nextInt(900000));
        mSmsCodes.put(mobile, code);
        return code;
    }

    /** The last code sent to that number (tests read it as the phone would). */
    public synchronized String smsCode(String mobile) {
        return mSmsCodes.get(mobile);
    }

    public synchronized boolean checkSmsCode(String mobile, String code) {
        return code != null && code.length() > 0 && code.equals(mSmsCodes.get(mobile));
    }

    public synchronized String addFile(byte[] data) {
        String id = "f" + (mNextFileId++);
        files.put(id, data);
        return id;
    }

    public synchronized JSONArray table(String name) {
        JSONArray table = tables.get(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    private String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", mRandom.nextInt(256)));
        }
        return sb.toString();
    }
}
