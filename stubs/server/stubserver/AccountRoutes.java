// Backend replacement for tests and the start (not the real service): lists and user accounts (lists/, users/, the mailed links).
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountRoutes {

    static void register(StubServer s) {
        State st = s.state;
        s.route("/api/lists/getAllCategories", r -> categories(st));
        s.route("/api/lists/getAllCountries", r -> countries(st, r));
        s.route("/api/lists/selectTimeZoneList", r -> timeZones(st, r));
        s.route("/api/lists/getInvitesList", r -> invites(st, r));
        s.route("/api/users/UserRegistration", r -> registration(st, r));
        s.route("/users/activate", r -> activate(st, r));
        s.route("/api/users/UserResendActivationLink", r -> resendActivation(st, r));
        s.route("/api/users/userLogin", r -> login(st, r));
        s.route("/api/users/logoutPreviousSession", r -> logoutPrevious(st, r));
        s.route("/users/endSessions", r -> endSessions(st, r));
        s.route("/api/users/UserForgotPassword", r -> forgotPassword(st, r));
        s.route("/api/users/Logout", r -> logout(st, r));
        s.route("/api/users/UserGCMRegistrationID", r -> gcm(st, r));
    }

    /** Entries carry their keys both under "output" (SplashParser.parserCategoryList) and at top level (parseBusinessCategoryList). */
    static JSONObject categories(State st) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : st.table("categories")) {
            JSONObject row = new JSONObject().put("ID", c.get("ID")).put("CategoryName", c.get("CategoryName")).put("CategoryPicture", c.get("CategoryPicture"));
            rows.add(new JSONObject(row.toString()).put("output", row));
        }
        return st.list(rows, false);
    }

    static JSONObject countries(State st, JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : st.table("countries")) {
            rows.add(new JSONObject().put("ID", c.get("ID")).put("CountryName", c.get("CountryName")).put("CountryCode", c.get("CountryCode")));
        }
        if ("ID".equals(r.optString("SortBy"))) rows.sort((a, b) -> a.optInt("ID") - b.optInt("ID"));
        else rows.sort((a, b) -> a.optString("CountryName").compareToIgnoreCase(b.optString("CountryName")));
        if ("DESC".equalsIgnoreCase(r.optString("OrderBy"))) java.util.Collections.reverse(rows);
        return st.list(rows, true);
    }

    static JSONObject timeZones(State st, JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject c = st.find("countries", "CountryCode", r.optString("CountryCode"));
        JSONArray zones = c == null ? new JSONArray() : c.getJSONArray("TimeZones");
        for (int i = 0; i < zones.length(); i++) rows.add(new JSONObject().put("CountryCode", c.get("CountryCode")).put("TimeZone", zones.get(i)));
        return st.list(rows, true);
    }

    /** Open invitations sent to an e-mail, each with its inviter (UserID is the inviter, ID the invitation). */
    static JSONObject invites(State st, JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject inv : st.all("invitations", "EmailID", r.optString("EmailID").trim())) {
            JSONObject from = st.byId("users", inv.opt("UserID"));
            if (from == null || "Accepted".equals(inv.optString("Status"))) continue;
            rows.add(new JSONObject().put("ID", inv.get("ID")).put("UserID", from.get("ID"))
                    .put("EmailID", from.getString("EmailID")).put("FirstName", from.optString("FirstName")));
        }
        return st.list(rows, true);
    }

    static JSONObject pending(JSONObject u, String message) throws JSONException {
        return State.reply("Pending", 100, message).put("Response", new JSONObject().put("ID", u.get("ID"))
                .put("FirstName", u.optString("FirstName")).put("EmailID", u.getString("EmailID")).put("PersonType", u.getString("PersonType")));
    }

    static void mailActivation(State st, JSONObject u) throws JSONException {
        st.mail(u.getString("EmailID"), "Activate your account", "Hello " + u.optString("FirstName")
                + ",\nfollow this link to activate your account: " + st.baseUrl + "/users/activate?Token=" + u.getString("Token"));
    }

    static JSONObject registration(State st, JSONObject r) throws JSONException {
        String email = r.optString("EmailID").trim(), type = r.optString("PersonType"), pin = r.optString("CouponReedeemptionCode");
        JSONObject old = st.find("users", "EmailID", email), country = st.byId("countries", r.optString("CountryId"));
        if (old != null) {
            return old.optBoolean("Pending") ? pending(old, "This e-mail address is registered but not activated yet.")
                    : State.fail("This e-mail address is already registered.");
        }
        if (!type.equals("customer") && !type.equals("bUser")) return State.fail("Unknown account type.");
        if (email.isEmpty() || r.optString("Name").trim().isEmpty()) return State.fail("Name and e-mail address are required.");
        if (r.optString("Password").length() <= 6) return State.fail("The password must have more than 6 characters.");
        if (type.equals("customer") && !pin.matches("\\d{4}")) return State.fail("The redemption PIN must have 4 digits.");
        if (country == null) return State.fail("Please select a country.");
        JSONObject u = new JSONObject().put("PersonType", type).put("EmailID", email).put("Password", State.hash(r.optString("Password")))
                .put("FirstName", r.optString("Name").trim()).put("CountryID", country.get("ID")).put("TimeZoneName", r.optString("TimeZoneName"))
                .put("CouponReedeemptionCode", type.equals("customer") ? pin : "").put("Pending", true).put("IsActive", true)
                .put("CreatedDate", State.now()).put("Token", State.token()).put("BalanceWallet", 0);
        JSONObject ref = st.byId("users", r.optString("ReferalUserID"));
        if (ref != null) u.put("ReferalUserID", ref.get("ID"));
        JSONObject inv = st.byId("invitations", r.optString("InvitationID"));
        if (inv != null && inv.optString("EmailID").equalsIgnoreCase(email)) inv.put("Status", "Accepted");
        st.insert("users", u);
        for (JSONObject t : st.all("txns", "EmailID", email)) {
            if (t.optString("Type").equals("giftIn") && t.optInt("UserID") == 0) t.put("UserID", u.get("ID"));
        }
        mailActivation(st, u);
        return State.ok("Registration successful. Please follow the activation link sent to " + email + ".");
    }

    static JSONObject activate(State st, JSONObject r) throws JSONException {
        JSONObject u = st.find("users", "Token", r.optString("Token"));
        if (u == null || r.optString("Token").isEmpty()) return State.fail("This activation link is not valid.");
        u.put("Pending", false);
        return State.ok("Your account is activated. You can log in now.");
    }

    static JSONObject resendActivation(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("ID"));
        if (u == null) u = st.find("users", "EmailID", r.optString("EmailID").trim());
        if (u == null) return State.fail("No account has this e-mail address.");
        if (!u.optBoolean("Pending")) return State.fail("This account is already activated.");
        mailActivation(st, u);
        return State.ok("A verification mail has been sent to " + u.getString("EmailID") + ".");
    }

    static JSONObject login(State st, JSONObject r) throws JSONException {
        JSONObject u = st.find("users", "EmailID", r.optString("EmailID").trim());
        if (u == null || !State.hash(r.optString("Password")).equals(u.optString("Password"))) {
            return State.fail("Invalid e-mail address or password.");
        }
        if (u.optBoolean("Pending")) return pending(u, "Your account is not activated yet. Please follow the link in the activation mail.");
        String device = r.optString("DeviceUniqueID");
        if (!u.optString("Device").isEmpty() && !u.optString("Device").equals(device)) {
            return State.reply("Fail", 100, "You are already logged in on another device.");
        }
        JSONObject record = st.record(u);
        u.put("Device", device).put("LoggedIn", true);
        st.endedDevices.remove(device);
        return State.ok("Login successful.").put("Response", record);
    }

    /** Password is the app's hash here (Utils.getMD5). Mails a link that ends every session of the account. */
    static JSONObject logoutPrevious(State st, JSONObject r) throws JSONException {
        JSONObject u = st.find("users", "EmailID", r.optString("EmailID").trim());
        if (u == null || !u.optString("Password").equals(r.optString("Password"))) return State.fail("Invalid e-mail address or password.");
        u.put("SessionToken", State.token());
        st.mail(u.getString("EmailID"), "Log out of other devices", "Follow this link to end all active sessions: "
                + st.baseUrl + "/users/endSessions?Token=" + u.getString("SessionToken"));
        return State.ok("An e-mail has been sent to your inbox.");
    }

    static JSONObject endSessions(State st, JSONObject r) throws JSONException {
        JSONObject u = st.find("users", "SessionToken", r.optString("Token"));
        if (u == null || r.optString("Token").isEmpty()) return State.fail("This link is not valid.");
        if (!u.optString("Device").isEmpty()) st.endedDevices.add(u.optString("Device"));
        u.put("Device", "").remove("SessionToken");
        return State.ok("All active sessions have been ended. You can log in now.");
    }

    static JSONObject forgotPassword(State st, JSONObject r) throws JSONException {
        JSONObject u = st.find("users", "EmailID", r.optString("EmailID").trim());
        if (u == null) return State.fail("No account has this e-mail address.");
        String password = "Pw" + State.token().substring(0, 8);
        u.put("Password", State.hash(password));
        st.mail(u.getString("EmailID"), "Your new password", "Your new password is: " + password);
        return State.ok("A new password has been sent to your e-mail address.");
    }

    static JSONObject logout(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID"));
        if (u == null) return State.fail("Unknown account.");
        if (u.optString("Device").equals(r.optString("DeviceUniqueID"))) u.put("Device", "");
        return State.ok("You have been logged out successfully.");
    }

    static JSONObject gcm(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID"));
        if (u == null) return State.fail("Unknown account.");
        u.put("GCMRegID", r.optString("GCMRegID"));
        return State.ok("Registration ID saved.");
    }
}
