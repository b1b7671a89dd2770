// Backend replacement for tests and the start (not the real service): check-in punch cards, invitations, wallet, customer notifications, personal info and the card gateway's key.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyPairGenerator;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tables: wallet {UserID, Type: Load|Earning|Withdraw, Amount, CreatedDate, ...} (the balance is
 * loads plus earnings less withdrawals, mirrored into the user's BalanceWallet), punchcards
 * {UserID, LoyaltyID, PunchCount, NumberOfBalanceFreeBee}, bankaccounts; invitations and
 * notifications are part 1's tables.
 */
class CustomerRoutes {
    private final State st;
    private final Map<String, double[]> lastSeen = new HashMap<>();

    private CustomerRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s) {
        CustomerRoutes c = new CustomerRoutes(s.state);
        try {
            for (JSONObject m : c.st.table("wallet")) if (!m.has("CreatedDate")) m.put("CreatedDate", State.now());
            for (JSONObject u : c.st.table("users")) if (State.isCustomer(u)) c.sync(u);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        s.route("/api/customers/NearestPunchCardBusinessList", c::punchCardList);
        s.route("/api/customers/selectUserPunchCardDetails", c::punchCardDetails);
        s.route("/api/customers/AllotAPunchCardToACustomer", c::punch);
        s.route("/api/customers/AllotLoyaltyFeeBiesToACustomer", c::redeemFreebies);
        s.route("/api/users/InviteHtmlTemplate", c::template);
        s.route("/api/users/UserInvitations", c::invite);
        s.route("/api/users/MultiUserInvitations", c::inviteMany);
        s.route("/api/users/ResendUserInvitations", c::resend);
        s.route("/api/lists/getInvitesListNotAccepted", c::openInvitations);
        s.route("/api/customers/GetUserMoneyDetail", c::moneyDetail);
        s.route("/api/customers/TopEarners", c::topEarners);
        s.route("/api/customers/userTotalEarningDetails", c::earnings);
        s.route("/api/customers/getWalletTransection", c::transactions);
        s.route("/api/customers/GetUserBankDetail", c::bankDetail);
        s.route("/api/customers/UserSaveWithdrawlRequest", c::withdraw);
        s.route("/api/customers/GetUserWithdrawlRequestList", c::withdrawals);
        s.route("/api/customers/UserLoadCredit", c::loadCredit);
        s.route("/api/customers/UserNotificationsList", c::notifications);
        s.route("/api/customers/SaveUserPersonalInfo", c::savePersonalInfo);
        s.route("/ccavenue/GetRSA.php", c::rsaKey);
        s.route("/ccavenuedubai/GetRSA.php", c::rsaKey);
    }

    private JSONObject customer(JSONObject r, String key) {
        JSONObject u = st.byId("users", r.optString(key));
        return State.isCustomer(u) ? u : null;
    }

    private String currency(JSONObject u) {
        return st.country(u).optString("CurrencyCode");
    }

    /** Amount as plain text without trailing zeros ("0", "12.5"), as the wallet screens compare it. */
    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String two(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---- punch cards ----

    /** The active punch-card loyalty of an open business, else null. */
    private JSONObject loyaltyOf(JSONObject biz) {
        if (biz == null || !biz.optBoolean("IsActive", true) || biz.optBoolean("Pending")) return null;
        JSONObject l = st.find("loyalties", "UserId", biz.opt("ID"));
        return l != null && l.optBoolean("IsActive") ? l : null;
    }

    private JSONObject card(Object userId, Object loyaltyId, boolean create) throws JSONException {
        for (JSONObject c : st.all("punchcards", "UserID", userId)) if (State.same(c.opt("LoyaltyID"), loyaltyId)) return c;
        JSONObject c = new JSONObject().put("UserID", userId).put("LoyaltyID", loyaltyId).put("PunchCount", 0).put("NumberOfBalanceFreeBee", 0);
        return create ? st.insert("punchcards", c) : c;
    }

    /** The request's point, or the customer's last non-zero one (paging and search send 0, 0). */
    private JSONObject located(JSONObject r, String uid) throws JSONException {
        double lat = r.optDouble("Latitude", 0), lng = r.optDouble("Longitude", 0);
        if (lat != 0 || lng != 0) lastSeen.put(uid, new double[]{lat, lng});
        double[] p = lastSeen.get(uid);
        return p == null ? r : new JSONObject().put("Latitude", String.valueOf(p[0])).put("Longitude", String.valueOf(p[1]));
    }

    private JSONObject cardRow(JSONObject br, JSONObject biz, JSONObject loyalty, JSONObject at, String uid, boolean fullLogo) throws JSONException {
        JSONObject cat = st.byId("categories", biz.opt("BusinessCategory")), card = card(uid, loyalty.get("ID"), false);
        if (cat == null) cat = new JSONObject();
        int need = loyalty.optInt("PunchRequiredForFreeBee"), count = card.optInt("PunchCount");
        boolean fav = false;
        for (JSONObject d : st.table("deals")) fav |= st.live(d) && st.dealAtBranch(d, br.opt("ID")) && DealRoutes.favourite(st, uid, d);
        String logo = biz.optString("Logo"), about = loyalty.optString("LoyalityDescription");
        return new JSONObject().put("UserID", biz.get("ID")).put("PersonType", "bUser").put("DealMasterID", "0")
                .put("FirstName", biz.optString("FirstName")).put("BusinessLogoImagePath", fullLogo ? st.fileUrl("logos", biz.get("ID"), logo) : logo)
                .put("IsImageVerified", logo.isEmpty() ? 0 : 1).put("IsBusinessImageVerified", logo.isEmpty() ? 0 : 1)
                .put("BusinessCategory", biz.optString("BusinessCategory")).put("CategoryID", biz.optString("BusinessCategory"))
                .put("CategoryName", cat.optString("CategoryName")).put("MapPinCategoryPicture", cat.optString("MapPinCategoryPicture"))
                .put("IsPunchCardLoyality", "1").put("AvalDealInNumber", "0").put("TotalNoOfDeal", "0").put("DealPrice", "0")
                .put("Description", about).put("StartDate", "").put("EndDate", "").put("PromotionEndDate", "")
                .put("TypeOfCoupon", loyalty.optString("LoyalityType", "PUNCHCARD")).put("Distance", State.distance(at, br))
                .put("BranchDescription", br.optString("BranchDescription")).put("BranchID", br.get("ID"))
                .put("Latitude", br.optString("Latitude")).put("Longitude", br.optString("Longitude")).put("BranchAddress", br.optString("Address"))
                .put("LoyalityDesciption", about).put("LoyaltyID", loyalty.get("ID")).put("PunchCount", String.valueOf(count))
                .put("PunchRequiredForFreeBee", String.valueOf(need)).put("CurrentPunchesRequired", String.valueOf(need - count))
                .put("NumberOfBalanceFreeBee", String.valueOf(card.optInt("NumberOfBalanceFreeBee")))
                .put("FavoriteStatus", fav ? "1" : "0").put("BusinessUserStatus", "1");
    }

    /** One row per branch of a business with an active punch card; filters as BusinessList's; IsShowOnMap 1 is not paged. */
    JSONObject punchCardList(JSONObject r) throws JSONException {
        String uid = r.optString("UserID");
        JSONObject at = located(r, uid);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject br : st.table("branches")) {
            JSONObject biz = st.byId("users", br.opt("UserID")), loyalty = loyaltyOf(biz);
            if (loyalty == null || !State.inCategories(r.optString("BusinessCategory"), biz.opt("BusinessCategory"))
                    || !State.matches(r.optString("SearchFor"), biz.optString("FirstName"), br.optString("BranchDescription"),
                    br.optString("AreaName"), br.optString("Address"))) continue;
            JSONObject row = cardRow(br, biz, loyalty, at, uid, false);
            if (!"1".equals(r.optString("FavoriteStatus")) || "1".equals(row.getString("FavoriteStatus"))) rows.add(row);
        }
        State.sort(rows, r);
        return st.list("1".equals(r.optString("IsShowOnMap")) ? rows : State.page(rows, r), true);
    }

    /** The branch's punch card for the customer; rows unwrapped with the full logo URL (BusinessParser). */
    JSONObject punchCardDetails(JSONObject r) throws JSONException {
        JSONObject br = st.byId("branches", r.optString("BranchID"));
        JSONObject biz = br == null ? null : st.byId("users", br.opt("UserID")), loyalty = loyaltyOf(biz);
        if (loyalty == null) return State.fail("This business has no punch card.");
        return st.list(List.of(cardRow(br, biz, loyalty, located(r, r.optString("UserID")), r.optString("UserID"), true)), false);
    }

    /** One punch with the branch PIN; a full card restarts at 0 and adds a freebie. */
    JSONObject punch(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "CustomerID"), br = st.byId("branches", r.optString("BranchID"));
        JSONObject loyalty = br == null ? null : loyaltyOf(st.byId("users", br.opt("UserID")));
        if (u == null || loyalty == null || !State.same(loyalty.opt("ID"), r.optString("loyaltyID"))) {
            return State.reply("Fail", 100, "This punch card is not available.");
        }
        if (!br.optString("Cbpin").equals(r.optString("Cbpin"))) return State.reply("Fail", 100, "Please enter the correct business PIN.");
        JSONObject card = card(u.get("ID"), loyalty.get("ID"), true);
        int count = card.optInt("PunchCount") + 1, free = card.optInt("NumberOfBalanceFreeBee");
        boolean full = count >= loyalty.optInt("PunchRequiredForFreeBee");
        if (full) {
            count = 0;
            free++;
        }
        card.put("PunchCount", count).put("NumberOfBalanceFreeBee", free);
        return State.ok(full ? "Congratulations! You earned a freebie." : "Your card has been punched.").put("Response",
                new JSONObject().put("PunchCount", String.valueOf(count)).put("NumberOfBalanceFreeBee", String.valueOf(free)));
    }

    /** Redeems freebies with the customer's and the branch's PINs, never more than the balance. */
    JSONObject redeemFreebies(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "CustomerID"), br = st.byId("branches", r.optString("BranchID"));
        JSONObject loyalty = br == null ? null : loyaltyOf(st.byId("users", br.opt("UserID")));
        if (u == null || loyalty == null || !State.same(loyalty.opt("ID"), r.optString("loyaltyID"))) {
            return State.reply("Fail", 100, "This punch card is not available.");
        }
        if (!u.optString("CouponReedeemptionCode").equals(r.optString("CoponRedeemtionPin")) || !br.optString("Cbpin").equals(r.optString("Cbpin"))) {
            return State.reply("Fail", 100, "Please enter the correct customer and business PIN.");
        }
        JSONObject card = card(u.get("ID"), loyalty.get("ID"), true);
        int n = State.num(r, "NumberOfFreeBeeToRedeem"), free = card.optInt("NumberOfBalanceFreeBee");
        if (n < 1 || n > free) return State.reply("Fail", 100, "You can redeem 1 to " + free + " freebies.");
        card.put("NumberOfBalanceFreeBee", free - n);
        return State.ok(n + (n == 1 ? " freebie has" : " freebies have") + " been redeemed.")
                .put("Response", new JSONObject().put("NumberOfBalanceFreeBee", String.valueOf(free - n)));
    }

    // ---- invitations ----

    static String joiningCode(JSONObject u) {
        String name = u.optString("FirstName").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        return (name.length() > 4 ? name.substring(0, 4) : name) + (1000 + u.optInt("ID"));
    }

    /** UserInvitationType B invites a business, anything else a friend. */
    static String html(JSONObject u, String type) {
        boolean business = "B".equalsIgnoreCase(type);
        String name = u.optString("FirstName").replace("&", "&amp;").replace("<", "&lt;");
        return "<html><body><h2>" + (business ? "Bring your business on board" : "Join me and save") + "</h2><p>" + name
                + (business ? " invites your business to offer coupons and a punch card to customers nearby."
                : " invites you to collect coupons and punch cards from businesses nearby.")
                + "</p><p>Register with this e-mail address and choose the invitation. Joining code: <b>" + joiningCode(u) + "</b></p></body></html>";
    }

    JSONObject template(JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID"));
        if (u == null) return State.fail("Unknown account.");
        return State.ok("Invitation template.").put("Response", new JSONObject()
                .put("DesignCode", html(u, r.optString("UserInvitationType"))).put("JoiningCode", joiningCode(u)));
    }

    private JSONObject openInvitation(JSONObject u, String email) {
        for (JSONObject inv : st.all("invitations", "UserID", u.opt("ID"))) {
            if (inv.optString("EmailID").equalsIgnoreCase(email) && !"Accepted".equals(inv.optString("Status"))) return inv;
        }
        return null;
    }

    /** bad, reg (registered), old (already invited by u) or new. */
    private String kind(JSONObject u, String email) {
        if (!email.matches("[^@\\s,]+@[^@\\s,]+\\.[^@\\s,]+")) return "bad";
        if (st.find("users", "EmailID", email) != null) return "reg";
        return openInvitation(u, email) != null ? "old" : "new";
    }

    private void mailInvitation(JSONObject u, String email, String type) {
        st.mail(email, u.optString("FirstName") + " invites you", html(u, type));
    }

    private void send(JSONObject u, String email, String type) throws JSONException {
        st.insert("invitations", new JSONObject().put("UserID", u.get("ID")).put("EmailID", email).put("Status", "Pending")
                .put("InvitationType", type).put("CreatedDate", State.now()));
        mailInvitation(u, email, type);
    }

    JSONObject invite(JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID"));
        String email = r.optString("InvitationMailID").trim();
        if (u == null) return State.fail("Unknown account.");
        switch (kind(u, email)) {
            case "bad":
                return State.fail("Please enter a valid e-mail address.");
            case "reg":
                return State.fail(email + " is already registered.");
            case "old":
                return State.fail("You have already invited " + email + ".");
            default:
                send(u, email, r.optString("UserInvitationType"));
                return State.ok("Invitation sent to " + email + ".");
        }
    }

    /** A comma-separated list: the new ones are invited, the already invited and registered ones listed. */
    JSONObject inviteMany(JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID"));
        if (u == null) return State.fail("Unknown account.");
        List<String> fresh = new ArrayList<>(), old = new ArrayList<>(), reg = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String e : r.optString("InvitationMailID").split(",")) {
            String email = e.trim(), k = kind(u, email);
            if (k.equals("bad") || !seen.add(email.toLowerCase(Locale.ROOT))) continue;
            if (k.equals("new")) send(u, email, r.optString("UserInvitationType"));
            (k.equals("new") ? fresh : k.equals("old") ? old : reg).add(email);
        }
        if (seen.isEmpty()) return State.fail("Please select contacts with valid e-mail addresses.");
        return State.ok(fresh.size() + " invitation(s) sent.")
                .put("newMsgStatus", fresh.isEmpty() ? 400 : 200).put("NewInvitationMessage", String.join(",", fresh))
                .put("oldMsgStatus", old.isEmpty() ? 400 : 200).put("OldInvitationMessage", String.join(",", old))
                .put("regMsgStatus", reg.isEmpty() ? 400 : 200).put("AlreadyRegistered", String.join(",", reg));
    }

    JSONObject resend(JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID"));
        String email = r.optString("InvitationMailID").trim();
        JSONObject inv = u == null ? null : openInvitation(u, email);
        if (inv == null) return State.fail("There is no open invitation to " + email + ".");
        if (st.find("users", "EmailID", email) != null) return State.fail(email + " is already registered.");
        mailInvitation(u, email, inv.optString("InvitationType", r.optString("UserInvitationType")));
        return State.ok("Invitation sent again to " + email + ".");
    }

    /** The user's invitations not accepted, to addresses not registered, newest first. */
    JSONObject openInvitations(JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject inv : st.all("invitations", "UserID", r.optString("UserID"))) {
            if ("Accepted".equals(inv.optString("Status")) || st.find("users", "EmailID", inv.optString("EmailID")) != null) continue;
            rows.add(0, new JSONObject().put("ID", inv.getInt("ID")).put("InvitationMailID", inv.optString("EmailID"))
                    .put("CreatedDate", inv.optString("CreatedDate")));
        }
        return st.list(rows, true);
    }

    // ---- wallet ----

    private double sum(Object uid, String type, String person) {
        double s = 0;
        for (JSONObject m : st.all("wallet", "UserID", uid)) {
            if (m.optString("Type").equals(type) && (person == null || m.optString("ReferalPerson").equalsIgnoreCase(person))) s += m.optDouble("Amount", 0);
        }
        return s;
    }

    private String name(Object userId) {
        JSONObject u = st.byId("users", userId);
        return u == null ? "" : u.optString("FirstName");
    }

    private double balance(JSONObject u) {
        Object id = u.opt("ID");
        return sum(id, "Load", null) + sum(id, "Earning", null) - sum(id, "Withdraw", null);
    }

    private void sync(JSONObject u) throws JSONException {
        u.put("BalanceWallet", Double.parseDouble(two(balance(u))));
    }

    JSONObject moneyDetail(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        Object id = u.get("ID");
        return st.list(List.of(new JSONObject().put("UserID", id).put("CurrencyAbrrevation", currency(u))
                .put("TotalBalance", money(balance(u))).put("TotalLoadedAmount", money(sum(id, "Load", null)))
                .put("TotalEarnedAmount", money(sum(id, "Earning", null))).put("Yourself", money(sum(id, "Earning", "You")))
                .put("Friend", money(sum(id, "Earning", "Fiends"))).put("FriendsOfFriends", money(sum(id, "Earning", "Friends of Friend")))
                .put("BonusPotWin", money(sum(id, "Earning", "BonusPotWin")))), true);
    }

    /** Other customers by total earnings, highest first (the app adds the caller's own row). */
    JSONObject topEarners(JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : st.table("users")) {
            double earned = sum(u.opt("ID"), "Earning", null);
            if (!State.isCustomer(u) || earned <= 0 || State.same(u.opt("ID"), r.optString("UserID"))) continue;
            rows.add(new JSONObject().put("UserID", u.get("ID")).put("FirstName", u.optString("FirstName")).put("NickName", u.optString("NickName"))
                    .put("AmountInBaseCurrency", money(earned)).put("sBaseCurrency", currency(u)));
        }
        rows.sort(Comparator.comparingDouble(o -> -Double.parseDouble(o.optString("AmountInBaseCurrency"))));
        return st.list(rows.size() > 10 ? rows.subList(0, 10) : rows, true);
    }

    /** Referral earnings; ReferalPerson is one of the parser's groups: You, Fiends, Friends of Friend, BonusPotWin. */
    JSONObject earnings(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : st.all("wallet", "UserID", u.get("ID"))) {
            if (!m.optString("Type").equals("Earning")) continue;
            rows.add(0, new JSONObject().put("Amount", money(m.optDouble("Amount", 0))).put("AmountUserCurrency", money(m.optDouble("Amount", 0)))
                    .put("FirstName", name(m.opt("BusinessUserID"))).put("UserID", m.optInt("BusinessUserID"))
                    .put("ReferalPerson", m.optString("ReferalPerson")).put("UserCurrencyCode", currency(u)));
        }
        return st.list(rows, true);
    }

    /** Wallet moves between DateFrom and DateUpto (days, inclusive), newest first. */
    JSONObject transactions(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        Date from = State.date(r.optString("DateFrom")), upto = State.date(r.optString("DateUpto"));
        String lo = from == null ? "" : State.fmt(from, "yyyy-MM-dd"), hi = upto == null ? "9999" : State.fmt(upto, "yyyy-MM-dd");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : st.all("wallet", "UserID", u.get("ID"))) {
            String when = m.optString("CreatedDate"), type = m.optString("Type"), day = when.length() >= 10 ? when.substring(0, 10) : when;
            if (day.compareTo(lo) < 0 || day.compareTo(hi) > 0) continue;
            String narration = type.equals("Load") ? "Wallet load: order " + m.optString("OrderID")
                    : type.equals("Earning") ? "Referral earning: " + name(m.opt("BusinessUserID"))
                    : "Withdrawal request: " + m.optString("BankName");
            rows.add(0, new JSONObject().put("Amount", money(m.optDouble("Amount", 0))).put("DrCrFlag", type.equals("Withdraw") ? "Debit" : "Credit")
                    .put("Narration", narration).put("TransactionDate", when).put("TransactionID", "WT" + (100000 + m.optInt("ID")))
                    .put("CurrencyAbrrevation", currency(u)).put("TransactionType", type));
        }
        return st.list(rows, true);
    }

    JSONObject bankDetail(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        JSONObject b = st.find("bankaccounts", "UserID", u.get("ID"));
        if (b == null) return State.fail("No bank details saved yet.");
        return State.ok("Bank details found.").put("Response", new JSONObject().put("BankAccountInfo", b));
    }

    /** Holds the amount from the balance (minimum 5, never more than the balance); addupdate 0 or 1 saves the bank details. */
    JSONObject withdraw(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        for (String k : new String[]{"AccountHolderName", "BankName", "BranchName", "BankAccountNumber", "BankAccountIFSCCode"}) {
            if (r.optString(k).trim().isEmpty()) return State.fail("Please enter all the bank details.");
        }
        double amount = r.optDouble("Amount", 0), balance = balance(u);
        String cur = currency(u);
        if (amount < 5) return State.fail("You can not withdraw less than " + cur + " 5.00.");
        if (amount > balance + 0.0001) return State.fail("You can not withdraw more than " + cur + " " + two(balance) + ".");
        String mode = r.optString("addupdate");
        if (mode.equals("0") || mode.equals("1")) {
            JSONObject b = st.find("bankaccounts", "UserID", u.get("ID"));
            if (b == null) b = st.insert("bankaccounts", new JSONObject().put("UserID", u.get("ID")).put("CreatedDate", State.now()));
            for (String k : new String[]{"AccountHolderName", "BankName", "BranchName", "BankAccountNumber", "BankAccountIFSCCode", "City", "SwiftCode"}) {
                b.put(k, r.optString(k).trim());
            }
            b.put("CountryID", u.opt("CountryID")).put("IsActive", "1");
        }
        st.insert("wallet", new JSONObject().put("UserID", u.get("ID")).put("Type", "Withdraw").put("Amount", Double.parseDouble(two(amount)))
                .put("CurrencyCode", cur).put("ApprovedStatus", 0).put("AdminRemark", "").put("BankName", r.optString("BankName").trim())
                .put("BankAccountNumber", r.optString("BankAccountNumber").trim()).put("CreatedDate", State.now()));
        sync(u);
        return State.ok("Your withdrawal request of " + cur + " " + two(amount) + " has been received; it stays pending until it is approved.");
    }

    JSONObject withdrawals(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : st.all("wallet", "UserID", u.get("ID"))) {
            if (!m.optString("Type").equals("Withdraw")) continue;
            rows.add(0, new JSONObject().put("ID", m.getInt("ID")).put("Amount", m.optDouble("Amount", 0)).put("CurrencyCode", m.optString("CurrencyCode"))
                    .put("RequestDate", m.optString("CreatedDate")).put("ApprovedStatus", m.optInt("ApprovedStatus")).put("AdminRemark", m.optString("AdminRemark")));
        }
        return st.list(rows, true);
    }

    /** Credits a paid order once; the reply's Amount is the new balance. */
    JSONObject loadCredit(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        double amount = r.optDouble("Amount", 0);
        String order = r.optString("OrderID").trim();
        if (u == null) return State.fail("Unknown customer.");
        if (amount <= 0 || order.isEmpty()) return State.fail("The payment could not be verified.");
        if (st.find("wallet", "OrderID", order) != null) return State.fail("This payment has already been credited.");
        st.insert("wallet", new JSONObject().put("UserID", u.get("ID")).put("Type", "Load").put("Amount", amount).put("OrderID", order)
                .put("TrackingID", r.optString("TrackingID")).put("TransactionID", r.optString("TransactionID")).put("CreatedDate", State.now()));
        sync(u);
        JSONObject out = new JSONObject().put("Amount", money(balance(u))).put("CurrencyCode", currency(u));
        return State.ok("Your wallet has been loaded with " + currency(u) + " " + two(amount) + ".")
                .put("Response", new JSONArray().put(new JSONObject().put("output", out)));
    }

    // ---- notifications and personal info ----

    /** What businesses sent (part 1's notifications table), newest first, paged. */
    JSONObject notifications(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "UserID");
        if (u == null) return State.fail("Unknown customer.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : st.table("notifications")) {
            JSONObject biz = st.byId("users", n.opt("UserId"));
            if (biz == null || (State.num(r, "NotificationTransID") != 0 && !State.same(n.opt("ID"), r.optString("NotificationTransID")))
                    || !State.matches(r.optString("SearchFor"), n.optString("NotificationDescription"), biz.optString("FirstName"))) continue;
            rows.add(0, new JSONObject().put("NotificationTransectionID", n.get("ID")).put("UserID", u.get("ID"))
                    .put("Description", n.optString("NotificationDescription")).put("shortMessage", n.optString("NotificationShortDescription"))
                    .put("BusinessUserID", biz.get("ID")).put("TransDate", n.optString("CreatedDate")).put("PersonType", "bUser")
                    .put("FirstName", biz.optString("FirstName")).put("IsImageVerified", biz.optString("Logo").isEmpty() ? 0 : 1)
                    .put("BusinessLogoImagePath", biz.optString("Logo")));
        }
        return st.list(State.page(rows, r), true);
    }

    /** Saves the customer's details and answers the record the session is rebuilt from (CustomerParser reads CountryId). */
    JSONObject savePersonalInfo(JSONObject r) throws JSONException {
        JSONObject u = customer(r, "ID"), country = st.byId("countries", r.optString("Country"));
        String name = r.optString("Name").trim(), pin = r.optString("CouponReedeemptionCode"), password = r.optString("Password");
        String dob = r.optString("DateOfBirth").trim();
        if (u == null) return State.fail("Unknown customer.");
        if (name.isEmpty()) return State.fail("Please enter your name.");
        if (!password.equals(u.optString("Password")) && password.length() <= 6) return State.fail("The password must have more than 6 characters.");
        if (!pin.matches("\\d{4}")) return State.fail("The redemption PIN must have 4 digits.");
        if (country == null) return State.fail("Please select a country.");
        if (!dob.isEmpty() && State.date(dob) == null) return State.fail("Please enter a valid date of birth.");
        if (!r.optString("BusinessLogoImagePath").isEmpty()) {
            try {
                u.put("Logo", st.saveImage("logos", u.get("ID"), r.getString("BusinessLogoImagePath")));
            } catch (IllegalArgumentException e) {
                return State.fail("The picture could not be read.");
            }
        }
        u.put("FirstName", name).put("NickName", r.optString("NickName").trim()).put("Password", State.newPassword(u.getString("Password"), password))
                .put("CouponReedeemptionCode", pin).put("CountryID", country.get("ID")).put("DateOfBirth", dob)
                .put("TimeZoneName", r.optString("TimeZoneName", u.optString("TimeZoneName")))
                .put("DealAdditionalNotificationFlag", "1".equals(r.optString("DealAdditionalNotificationFlag")))
                .put("FavoriteNotificationFlag", "1".equals(r.optString("FavoriteNotificationFlag")));
        JSONObject record = st.record(u);
        return State.ok("Your details have been saved.").put("Response", record.put("CountryId", record.getInt("CountryID")));
    }

    /** The gateway's RSA public key (X.509, Base64) as plain text, made once per server; "ERROR ..." without an order. */
    JSONObject rsaKey(JSONObject r) throws Exception {
        if (r.optString("access_code").isEmpty() || r.optString("order_id").isEmpty()) {
            return new JSONObject().put("_text", "ERROR: access_code and order_id are required");
        }
        if (st.gatewayKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            st.gatewayKey = g.generateKeyPair();
        }
        return new JSONObject().put("_text", Base64.getEncoder().encodeToString(st.gatewayKey.getPublic().getEncoded()));
    }
}
