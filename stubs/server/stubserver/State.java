// Backend replacement for tests and the start (not the real service): the in-memory state, seeded from seed.json, and shared helpers.
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tables of JSON records by name (users, branches, deals, txns, favourites, reviews, loyalties,
 * notifications, invitations, countries, categories, ...); any other name is created on first use,
 * and every array in seed.json is loaded as a table. Keys follow the API's names.
 */
public class State {
    public record Mail(String to, String subject, String body) {}

    static final String DB = "yyyy-MM-dd HH:mm:ss";
    static final String SHOW = "dd/MM/yyyy HH:mm:ss";

    public final List<Mail> outbox = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Devices whose session was ended by an activation of logoutPreviousSession's link. */
    final Set<String> endedDevices = new HashSet<>();
    /** The card gateway's RSA key pair, made on the first key request; the gateway decrypts with its private half. */
    public KeyPair gatewayKey;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    String baseUrl = "";

    State() {
        try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String name : seed.keySet()) {
                JSONArray a = seed.getJSONArray(name);
                for (int i = 0; i < a.length(); i++) table(name).add(a.getJSONObject(i));
            }
            String today = fmt(new Date(), "yyyy-MM-dd");
            for (JSONObject u : table("users")) {
                u.put("Password", hash(u.getString("Password"))).put("LoggedIn", true).put("CreatedDate", today + " 09:00:00");
            }
            for (JSONObject d : table("deals")) {
                d.put("StartDate", fmt(new Date(System.currentTimeMillis() - 86400000L), "yyyy-MM-dd") + " 00:00:00")
                        .put("EndDate", daysAhead(d.getInt("EndInDays"))).put("PromotionEndDate", daysAhead(d.getInt("RedeemInDays")));
            }
            // the categories' pictures, placeholders kept beside seed.json under files/categories/{ID}/
            for (JSONObject c : table("categories")) {
                for (String key : new String[]{"CategoryPicture", "FilledCategoryPicture", "MapPinCategoryPicture"}) {
                    String path = "/files/categories/" + c.get("ID") + "/" + c.getString(key);
                    try (InputStream png = State.class.getResourceAsStream("/stubserver" + path)) {
                        files.put(path, png.readAllBytes());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose key equals value (compared as text, ignoring case), or null. */
    public JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) if (row.optString(key).equalsIgnoreCase(String.valueOf(value))) return row;
        return null;
    }

    public List<JSONObject> all(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (row.optString(key).equalsIgnoreCase(String.valueOf(value))) out.add(row);
        return out;
    }

    public JSONObject byId(String table, Object id) {
        return id == null || String.valueOf(id).isEmpty() ? null : find(table, "ID", id);
    }

    /** Adds the row with the next free ID of its table. */
    public JSONObject insert(String table, JSONObject row) throws JSONException {
        int max = 0;
        for (JSONObject r : table(table)) max = Math.max(max, r.optInt("ID"));
        table(table).add(row.put("ID", max + 1));
        return row;
    }

    public void mail(String to, String subject, String body) {
        outbox.add(new Mail(to, subject, body));
    }

    // ---- replies ----

    public static JSONObject reply(String status, int code, String message) throws JSONException {
        return new JSONObject().put("Status", status).put("StatusCode", code).put("Message", message);
    }

    public static JSONObject ok(String message) throws JSONException {
        return reply("Success", 200, message);
    }

    public static JSONObject fail(String message) throws JSONException {
        return reply("Fail", 400, message);
    }

    /** A Success list reply; wrap puts each row under "output", as most parsers read it. */
    public JSONObject list(List<JSONObject> rows, boolean wrap) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(wrap ? new JSONObject().put("output", r) : r);
        return ok(rows.isEmpty() ? "No records found." : "Records found.").put("Response", a).put("ResourcePath", new JSONObject()
                .put("CategoryIconsPath", baseUrl + "/files/categories").put("DealImage1", baseUrl + "/files/deals")
                .put("BusinessLogoImagePath", baseUrl + "/files/logos"));
    }

    /** Limit/Offset paging; no Limit (or 0) means all. */
    public static <T> List<T> page(List<T> rows, JSONObject req) {
        int offset = Math.max(0, num(req, "Offset")), limit = num(req, "Limit");
        int end = limit > 0 ? Math.min(rows.size(), offset + limit) : rows.size();
        return offset >= end ? new ArrayList<>() : new ArrayList<>(rows.subList(offset, end));
    }

    /** SortBy Distance (numeric) or any other key (text), OrderBy ASC/DESC. */
    public static void sort(List<JSONObject> rows, JSONObject req) {
        String key = req.optString("SortBy");
        Comparator<JSONObject> c = "Distance".equalsIgnoreCase(key)
                ? Comparator.comparingDouble(r -> r.optDouble("Distance", 0))
                : Comparator.comparing(r -> r.optString(key.isEmpty() ? "FirstName" : key).toLowerCase(Locale.ROOT));
        rows.sort("DESC".equalsIgnoreCase(req.optString("OrderBy")) ? c.reversed() : c);
    }

    // ---- values ----

    public static int num(JSONObject req, String key) {
        try {
            return (int) Double.parseDouble(req.optString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Same ID, whether held as a number or as text. */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public static boolean matches(String query, String... texts) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return true;
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** A BusinessCategory filter: "" or "0" is all, else a comma-separated list of IDs. */
    public static boolean inCategories(String filter, Object category) {
        if (filter == null || filter.trim().isEmpty() || filter.trim().equals("0")) return true;
        for (String id : filter.split(",")) if (id.trim().equals(String.valueOf(category))) return true;
        return false;
    }

    /** Km from the request's Latitude/Longitude to a branch, as text with two decimals. */
    public static String distance(JSONObject req, JSONObject branch) {
        double lat1, lon1;
        try {
            lat1 = Math.toRadians(Double.parseDouble(req.optString("Latitude")));
            lon1 = Math.toRadians(Double.parseDouble(req.optString("Longitude")));
        } catch (NumberFormatException e) {
            return "0.00";
        }
        double lat2 = Math.toRadians(branch.optDouble("Latitude", 0)), lon2 = Math.toRadians(branch.optDouble("Longitude", 0));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        return String.format(Locale.US, "%.2f", 2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    public static String now() {
        return fmt(new Date(), DB);
    }

    public static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null if neither. */
    public static Date date(String s) {
        try {
            return new SimpleDateFormat(s.trim().length() > 10 ? DB : "yyyy-MM-dd", Locale.US).parse(s.trim());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** A stored date shown in another pattern (deals use SHOW). */
    public static String show(String stored, String pattern) {
        Date d = date(stored);
        return d == null ? "" : fmt(d, pattern);
    }

    public static boolean past(String stored) {
        Date d = date(stored);
        return d != null && d.before(new Date());
    }

    static String daysAhead(int days) {
        return fmt(new Date(System.currentTimeMillis() + days * 86400000L), "yyyy-MM-dd") + " 23:59:59";
    }

    // ---- accounts ----

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's password hash (Utils.getMD5): stored, returned as "Password" and sent back unchanged. */
    public static String hash(String plain) {
        return md5(md5(plain) + "SALT_PLACEHOLDER");
    }

    /** A saved password: the stored hash sent back unchanged keeps it, anything else is a new one. */
    public static String newPassword(String stored, String given) {
        return given.equals(stored) ? stored : hash(given);
    }

    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isCustomer(JSONObject u) {
        return u != null && "customer".equals(u.optString("PersonType"));
    }

    /** The business a bUser or branchEmployee belongs to, else null. */
    public JSONObject businessOf(JSONObject u) {
        if (u == null) return null;
        if ("branchEmployee".equals(u.optString("PersonType"))) return byId("users", u.opt("BusinessUserID"));
        return "bUser".equals(u.optString("PersonType")) ? u : null;
    }

    public JSONObject country(JSONObject u) {
        JSONObject c = u == null ? null : byId("countries", u.opt("CountryID"));
        return c == null ? new JSONObject() : c;
    }

    /** Stores a Base64 PNG under /files/{folder}/{id}/ and returns its file name. */
    public String saveImage(String folder, Object id, String base64) {
        String name = "img" + (files.size() + 1) + ".png";
        files.put("/files/" + folder + "/" + id + "/" + name, Base64.getMimeDecoder().decode(base64));
        return name;
    }

    public String fileUrl(String folder, Object id, String name) {
        // with no picture, the folder's path: the app loads it as an image path in any case
        return baseUrl + "/files/" + folder + "/" + id + "/" + (name == null ? "" : name);
    }

    /** The account record the login and save replies carry (LoginParser's keys). */
    public JSONObject record(JSONObject u) throws JSONException {
        JSONObject biz = businessOf(u), b = biz == null ? u : biz, c = country(b), ref = byId("users", u.opt("ReferalUserID"));
        String logo = b.optString("Logo");
        JSONObject o = new JSONObject().put("ID", u.get("ID")).put("PersonType", u.getString("PersonType"))
                .put("EmailID", u.getString("EmailID")).put("Password", u.getString("Password"))
                .put("FirstName", b.optString("FirstName")).put("NickName", u.optString("NickName"))
                .put("DateOfBirth", u.optString("DateOfBirth")).put("CouponReedeemptionCode", u.optString("CouponReedeemptionCode"))
                .put("IsActive", b.optBoolean("IsActive", true)).put("CountryID", c.optInt("ID")).put("CountryName", c.optString("CountryName"))
                .put("CurrencyCode", c.optString("CurrencyCode")).put("TimeZoneName", u.optString("TimeZoneName"))
                .put("CreatedDate", u.optString("CreatedDate")).put("BalanceWallet", u.optDouble("BalanceWallet", 0))
                .put("ReferalUserID", ref == null ? 0 : ref.getInt("ID")).put("ReferalUserFirstName", ref == null ? "" : ref.optString("FirstName"))
                .put("DealAdditionalNotificationFlag", u.optBoolean("DealAdditionalNotificationFlag"))
                .put("FavoriteNotificationFlag", u.optBoolean("FavoriteNotificationFlag"))
                .put("BusinessLogoImagePath", fileUrl("logos", b.get("ID"), logo)).put("IsImageVerified", logo.isEmpty() ? 0 : 1)
                .put("Url", b.optString("Url")).put("AboutUs", b.optString("AboutUs"))
                .put("BusinessCategory", b.optString("BusinessCategory").isEmpty() ? JSONObject.NULL : b.optString("BusinessCategory"))
                .put("IsPunchCardLoyality", b.optBoolean("IsPunchCardLoyality")).put("IsLoginFirstTime", !u.optBoolean("LoggedIn"));
        if (biz != null) {
            int deals = 0, active = 0;
            for (JSONObject d : all("deals", "UserID", biz.get("ID"))) {
                if (d.optBoolean("Deleted")) continue;
                deals++;
                active += activeHeld(d);
            }
            o.put("IsCouponCount", deals).put("IsActiveCoupanCount", active);
        }
        if (biz != null && biz != u) {
            JSONObject br = byId("branches", u.opt("BranchID"));
            o.put("BusinessUserID", biz.get("ID")).put("BranchName", br == null ? "" : br.optString("BranchDescription"));
        }
        return o;
    }

    // ---- coupons: txns rows are {Type: buy|giftIn|giftOut|redeem, UserID, DealMasterID, Qty, ...} ----

    /** Sum of Qty over txns of a type; userId or dealId null means any. */
    public int sumTx(String type, Object userId, Object dealId) {
        int n = 0;
        for (JSONObject t : table("txns")) {
            if (t.optString("Type").equals(type) && (userId == null || t.optString("UserID").equals(String.valueOf(userId)))
                    && (dealId == null || t.optString("DealMasterID").equals(String.valueOf(dealId)))) n += t.optInt("Qty");
        }
        return n;
    }

    /** Coupons of a deal a customer holds (bought and received, less gifted and redeemed). */
    public int held(Object userId, Object dealId) {
        if (userId == null || String.valueOf(userId).matches("0?")) return 0;
        return sumTx("buy", userId, dealId) + sumTx("giftIn", userId, dealId) - sumTx("giftOut", userId, dealId) - sumTx("redeem", userId, dealId);
    }

    /** Coupons of a deal still held by anyone and redeemable. */
    public int activeHeld(JSONObject deal) throws JSONException {
        if (past(deal.optString("PromotionEndDate"))) return 0;
        Object id = deal.get("ID");
        return sumTx("buy", null, id) + sumTx("giftIn", null, id) - sumTx("giftOut", null, id) - sumTx("redeem", null, id);
    }

    /** A deal customers can see and buy now: active, of an active business, within its buy dates. */
    public boolean live(JSONObject deal) {
        JSONObject biz = byId("users", deal.opt("UserID"));
        Date start = date(deal.optString("StartDate"));
        return deal.optBoolean("IsActive") && !deal.optBoolean("Deleted") && biz != null && biz.optBoolean("IsActive", true)
                && !biz.optBoolean("Pending") && start != null && !start.after(new Date()) && !past(deal.optString("EndDate"));
    }

    public boolean dealAtBranch(JSONObject deal, Object branchId) {
        JSONArray b = deal.optJSONArray("Branches");
        for (int i = 0; b != null && i < b.length(); i++) if (b.optString(i).equals(String.valueOf(branchId))) return true;
        return false;
    }
}
