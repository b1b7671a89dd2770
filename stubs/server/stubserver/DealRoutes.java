// Backend replacement for tests and the start (not the real service): deals, coupons (buy, gift, redeem), favourites, shares and reviews.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each deal and coupon endpoint path to a handler that reads request fields from a JSONObject
 * and answers from the shared State tables, so nothing here shows how the real service computes
 * its answers. Buying, gifting and redeeming never change a count on the deal itself: each one
 * appends a row of type buy, giftOut, giftIn or redeem to the txns table. Remaining counts such as
 * AvalDealInNumber and RemainingCoupanToBuy are then worked out as the deal's limit minus the
 * summed buy rows. Deleting a deal only sets its Deleted flag.
 */
class DealRoutes {

    static void register(StubServer s) {
        State st = s.state;
        s.route("/api/deals/MyCouponsListOfABusiness", r -> myCoupons(st, r));
        s.route("/api/deals/SaveCouponDetailsForABusiness", r -> saveDeal(st, r));
        s.route("/api/deals/DeleteCouponDetailsForABusiness", r -> deleteDeal(st, r));
        s.route("/api/deals/BranchDeals", r -> branchDeals(st, r));
        s.route("/api/deals/CustomerCoupons", r -> customerCoupons(st, r));
        s.route("/api/deals/FavoriteADeal", r -> favour(st, r));
        s.route("/api/deals/ShareCoupons", r -> share(st, r));
        s.route("/api/deals/BuyCoupon", r -> buy(st, r));
        s.route("/api/deals/GiftCouponToFriend", r -> gift(st, r));
        s.route("/api/deals/RedeemCoupon", r -> redeem(st, r));
        s.route("/api/deals/DealReview", r -> reviews(st, r));
        s.route("/api/deals/SaveDealReview", r -> saveReview(st, r));
        s.route("/api/customers/GetDealPriceConveratedRate", r -> price(st, r));
        s.route("/lists/get_deal_url/", r -> dealUrl(st, r));
    }

    static boolean favourite(State st, Object uid, JSONObject d) {
        for (JSONObject f : st.all("favourites", "UserID", uid)) if (State.same(f.opt("DealMasterID"), d.opt("ID"))) return true;
        return false;
    }

    /** {rounded average rating, number of reviews} over the deals' reviews. */
    static int[] rating(State st, List<JSONObject> deals) {
        int sum = 0, n = 0;
        for (JSONObject rv : st.table("reviews")) {
            for (JSONObject d : deals) {
                if (State.same(rv.opt("DealMasterID"), d.opt("ID"))) {
                    sum += rv.optInt("Rating");
                    n++;
                }
            }
        }
        return new int[]{n == 0 ? 0 : Math.round((float) sum / n), n};
    }

    static List<JSONObject> branchesOf(State st, JSONObject d) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject br : st.table("branches")) if (st.dealAtBranch(d, br.opt("ID"))) out.add(br);
        return out;
    }

    static JSONObject nearest(State st, JSONObject d, JSONObject r) {
        JSONObject best = new JSONObject();
        for (JSONObject br : branchesOf(st, d)) {
            if (!best.has("ID") || Double.parseDouble(State.distance(r, br)) < Double.parseDouble(State.distance(r, best))) best = br;
        }
        return best;
    }

    static String code(JSONObject tx) {
        return "TX" + (100000 + tx.optInt("ID"));
    }

    /** A deal at a branch as the BranchDeals parsers read it; image and logo are file names under ResourcePath. */
    static JSONObject dealRow(State st, JSONObject d, JSONObject br, JSONObject r, String uid) throws JSONException {
        JSONObject biz = st.byId("users", d.opt("UserID")), cat = st.byId("categories", biz.opt("BusinessCategory"));
        JSONObject loyalty = st.find("loyalties", "UserId", biz.get("ID"));
        boolean punch = loyalty != null && loyalty.optBoolean("IsActive");
        int total = d.optInt("TotalNoOfDeal"), perCustomer = d.optInt("DealPerCustomer");
        int[] rating = rating(st, List.of(d));
        if (cat == null) cat = new JSONObject();
        JSONObject o = new JSONObject().put("DealMasterID", d.get("ID")).put("UserID", biz.get("ID")).put("PersonType", "bUser")
                .put("FirstName", biz.optString("FirstName")).put("AboutUs", biz.optString("AboutUs"))
                .put("BusinessCategory", biz.optString("BusinessCategory")).put("CategoryName", cat.optString("CategoryName"))
                .put("CategoryPicture", cat.optString("CategoryPicture")).put("FilledCategoryPicture", cat.optString("FilledCategoryPicture"))
                .put("MapPinCategoryPicture", cat.optString("MapPinCategoryPicture"))
                .put("BusinessLogoImagePath", biz.optString("Logo")).put("IsBusinessImageVerified", biz.optString("Logo").isEmpty() ? 0 : 1)
                .put("DealImage1", d.optString("Image")).put("IsDealImageVerified", d.optString("Image").isEmpty() ? 0 : 1)
                .put("Description", d.optString("Description")).put("TypeOfCoupon", d.optString("TypeOfCoupon"))
                .put("StartDate", State.show(d.optString("StartDate"), State.SHOW)).put("EndDate", State.show(d.optString("EndDate"), State.SHOW))
                .put("PromotionEndDate", State.show(d.optString("PromotionEndDate"), State.SHOW))
                .put("TotalNoOfDeal", String.valueOf(total)).put("AvalDealInNumber", String.valueOf(total - st.sumTx("buy", null, d.get("ID"))))
                .put("DealPerCustomer", String.valueOf(perCustomer)).put("RemainingCoupanToBuy", perCustomer - st.sumTx("buy", uid, d.get("ID")))
                .put("NoOfActiveCoupan", st.held(uid, d.get("ID"))).put("BranchSpecific", d.optString("BranchSpecific", "1"))
                .put("BranchID", br.optString("ID")).put("BranchDescription", br.optString("BranchDescription")).put("AreaName", br.optString("AreaName"))
                .put("Address", br.optString("Address")).put("PhoneNumber", br.optString("PhoneNumber")).put("Latitude", br.optString("Latitude"))
                .put("Longitude", br.optString("Longitude")).put("Distance", State.distance(r, br))
                .put("IsPunchCardLoyality", punch).put("PunchRequiredForFreeBee", punch ? loyalty.optString("PunchRequiredForFreeBee") : "0")
                .put("CurrencyCode", st.country(biz).optString("CurrencyCode")).put("DealPrice", "0")
                .put("FavoriteStatus", favourite(st, uid, d) ? "1" : "0").put("Maxrating", String.valueOf(rating[0]))
                .put("TotalReview", String.valueOf(rating[1])).put("BonusPotLocationID", 0).put("BonusPotName", "");
        if (punch) o.put("LoyaltyID", loyalty.getInt("ID"));
        return o;
    }

    /** MyCoupons rows are not wrapped in "output" and carry full image URLs. */
    static JSONObject myCoupons(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.businessOf(st.byId("users", r.optString("UserID")));
        List<JSONObject> deals = new ArrayList<>(), rows = new ArrayList<>();
        int active = 0;
        for (JSONObject d : biz == null ? deals : st.all("deals", "UserID", biz.get("ID"))) {
            if (d.optBoolean("Deleted")) continue;
            deals.add(0, d);
            active += st.activeHeld(d);
        }
        for (JSONObject d : State.page(deals, r)) {
            List<JSONObject> brs = branchesOf(st, d);
            JSONArray list = new JSONArray();
            for (JSONObject br : brs) {
                list.put(new JSONObject().put("ID", br.get("ID")).put("BranchDescription", br.optString("BranchDescription"))
                        .put("Latitude", br.optString("Latitude")).put("Longitude", br.optString("Longitude")));
            }
            JSONObject row = dealRow(st, d, brs.isEmpty() ? new JSONObject() : brs.get(0), r, "0");
            String cat = row.getString("BusinessCategory");
            rows.add(row.put("IsActive", d.optBoolean("IsActive") ? "1" : "0").put("BranchesList", list)
                    .put("DealImage1", st.fileUrl("deals", d.get("ID"), d.optString("Image")))
                    .put("BusinessLogoImagePath", st.fileUrl("logos", biz.get("ID"), biz.optString("Logo")))
                    .put("CategoryPicture", st.fileUrl("categories", cat, row.getString("CategoryPicture")))
                    .put("FilledCategoryPicture", st.fileUrl("categories", cat, row.getString("FilledCategoryPicture")))
                    .put("MapPinCategoryPicture", st.fileUrl("categories", cat, row.getString("MapPinCategoryPicture")))
                    .put("TotalRedeemed", String.valueOf(st.sumTx("redeem", null, d.get("ID"))))
                    .put("TotalActiveCoupan", String.valueOf(st.activeHeld(d)))
                    .put("BuyExpired", State.past(d.optString("EndDate")) ? 1 : 0)
                    .put("PromotionExpired", State.past(d.optString("PromotionEndDate")) ? 1 : 0).put("IsActiveCouponCount", active));
        }
        return st.list(rows, false);
    }

    /** ID 0 adds, else edits; Branches is a comma-separated list; totals and per-customer counts never go down. */
    static JSONObject saveDeal(State st, JSONObject r) throws JSONException {
        JSONObject actor = st.byId("users", r.optString("UserID")), biz = st.businessOf(actor);
        boolean add = r.optString("ID").matches("0?");
        JSONObject d = add ? new JSONObject() : st.byId("deals", r.optString("ID"));
        if (biz == null || biz != actor) return State.fail("Only the business user can save coupons.");
        if (d == null || d.optBoolean("Deleted") || (!add && !State.same(d.opt("UserID"), biz.opt("ID")))) return State.fail("Unknown coupon.");
        JSONArray branches = new JSONArray();
        for (JSONObject br : st.all("branches", "UserID", biz.get("ID"))) {
            for (String id : r.optString("Branches").split(",")) if (id.trim().equals(br.optString("ID"))) branches.put(br.get("ID"));
        }
        int total = State.num(r, "TotalNoOfDeal"), perCustomer = State.num(r, "DealPerCustomer");
        java.util.Date start = State.date(r.optString("StartDate")), end = State.date(r.optString("EndDate")), redeem = State.date(r.optString("RedemptionEndDate"));
        if (branches.length() == 0) return State.fail("Please select at least one branch.");
        if (r.optString("Description").trim().isEmpty() || r.optString("TypeOfCoupon").trim().isEmpty()) return State.fail("Type and description are required.");
        if (total < 1 || perCustomer < 1 || perCustomer > total) return State.fail("Coupons per customer must be between 1 and the total number of coupons.");
        if (start == null || end == null || redeem == null || start.after(end) || end.after(redeem)) return State.fail("Please check the coupon dates.");
        if (!add && (total < d.optInt("TotalNoOfDeal") || perCustomer < d.optInt("DealPerCustomer"))) {
            return State.fail("The number of coupons cannot be decreased.");
        }
        d.put("UserID", biz.get("ID")).put("Branches", branches).put("BranchSpecific", r.optString("BranchSpecific", "1"))
                .put("Description", r.optString("Description").trim()).put("TypeOfCoupon", r.optString("TypeOfCoupon").trim())
                .put("TotalNoOfDeal", total).put("DealPerCustomer", perCustomer).put("IsActive", "1".equals(r.optString("IsActive")))
                .put("StartDate", State.fmt(start, State.DB)).put("EndDate", State.fmt(end, State.DB)).put("PromotionEndDate", State.fmt(redeem, State.DB));
        if (add) st.insert("deals", d);
        if (!r.optString("DealImage1").isEmpty()) d.put("Image", st.saveImage("deals", d.get("ID"), r.getString("DealImage1")));
        return State.ok(add ? "Coupon added successfully." : "Coupon updated successfully.");
    }

    static JSONObject deleteDeal(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("ID"));
        if (biz == null || d == null || d.optBoolean("Deleted") || !State.same(d.opt("UserID"), biz.opt("ID"))) return State.fail("Unknown coupon.");
        if (st.activeHeld(d) > 0) return State.fail("This coupon cannot be deleted while customers hold active coupons.");
        d.put("Deleted", true);
        return State.ok("Coupon deleted successfully.");
    }

    /** DealId other than 0: that live deal (at BranchID, or its nearest branch); else the live deals of BranchID. */
    static JSONObject branchDeals(State st, JSONObject r) throws JSONException {
        String uid = r.optString("UserID");
        List<JSONObject> rows = new ArrayList<>();
        JSONObject one = st.byId("deals", r.optString("DealId")), br = st.byId("branches", r.optString("BranchID"));
        if (one != null && st.live(one)) {
            rows.add(dealRow(st, one, br != null && st.dealAtBranch(one, br.get("ID")) ? br : nearest(st, one, r), r, uid));
        } else if (one == null && br != null) {
            for (JSONObject d : st.table("deals")) {
                if (st.live(d) && st.dealAtBranch(d, br.get("ID")) && State.matches(r.optString("SearchFor"), d.optString("Description"), d.optString("TypeOfCoupon"))) {
                    rows.add(dealRow(st, d, br, r, uid));
                }
            }
        }
        return st.list(State.page(rows, r), true);
    }

    static JSONObject walletRow(State st, JSONObject d, JSONObject br, JSONObject r, String uid, String status, int qty, JSONObject tx, String date) throws JSONException {
        JSONObject row = dealRow(st, d, br, r, uid);
        return row.put("CustomerUserID", uid).put("BusinessUserID", row.get("UserID")).put("CategoryID", row.get("BusinessCategory"))
                .put("dealPerCustomer", row.get("DealPerCustomer")).put("giftReceivedCoupanQuantity", st.sumTx("giftIn", uid, d.get("ID")))
                .put("DealStatus", status).put("CouponQTY", qty).put("TransactionID", tx == null ? "null" : code(tx))
                .put("TransactionDate", State.show(date, "dd/MM/yyyy hh:mm:ss a"));
    }

    /** IsViewHistory 0: the deals the customer holds coupons of; 1: its redemptions, gifts and expired coupons. */
    static JSONObject customerCoupons(State st, JSONObject r) throws JSONException {
        String uid = r.optString("CustomerUserID");
        boolean history = "1".equals(r.optString("IsViewHistory"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : st.table("deals")) {
            JSONObject biz = st.byId("users", d.opt("UserID"));
            if (!State.inCategories(r.optString("BusinessCategory"), biz.opt("BusinessCategory"))
                    || ("1".equals(r.optString("FavoriteStatus")) && !favourite(st, uid, d))
                    || !State.matches(r.optString("SearchFor"), biz.optString("FirstName"), d.optString("Description"), d.optString("TypeOfCoupon"))) continue;
            int held = st.held(uid, d.get("ID"));
            boolean expired = State.past(d.optString("PromotionEndDate"));
            JSONObject last = null;
            for (JSONObject t : st.all("txns", "UserID", uid)) {
                if (!State.same(t.opt("DealMasterID"), d.opt("ID"))) continue;
                String type = t.optString("Type");
                if (type.equals("buy") || type.equals("giftIn")) last = t;
                if (history && (type.equals("redeem") || type.equals("giftOut"))) {
                    JSONObject br = st.byId("branches", t.opt("BranchID"));
                    rows.add(walletRow(st, d, br == null ? nearest(st, d, r) : br, r, uid, type.equals("redeem") ? "redeemed" : "gift",
                            t.optInt("Qty"), t, t.optString("Date")));
                }
            }
            if (held > 0 && history == expired) {
                rows.add(walletRow(st, d, nearest(st, d, r), r, uid, expired ? "expired" : "active", held, last,
                        expired ? d.optString("PromotionEndDate") : last == null ? "" : last.optString("Date")));
            }
        }
        State.sort(rows, r);
        return st.list(State.page(rows, r), true);
    }

    static JSONObject favour(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("DealMasterID"));
        if (!State.isCustomer(u) || d == null) return State.fail("Only customers can mark favourites.");
        boolean on = "1".equals(r.optString("FavoriteStatus"));
        st.table("favourites").removeIf(f -> State.same(f.opt("UserID"), u.opt("ID")) && State.same(f.opt("DealMasterID"), d.opt("ID")));
        if (on) st.table("favourites").add(new JSONObject().put("UserID", u.get("ID")).put("DealMasterID", d.get("ID")));
        return State.ok(on ? "Deal added to your favourites." : "Deal removed from your favourites.");
    }

    static JSONObject dealUrl(State st, JSONObject r) throws JSONException {
        String[] ids = r.optString("_path").split("/");
        JSONObject d = st.byId("deals", ids[0]), br = ids.length > 1 ? st.byId("branches", ids[1]) : null;
        if (d == null || br == null || !st.dealAtBranch(d, br.get("ID"))) return new JSONObject().put("status", "NotFound");
        return new JSONObject().put("status", "Success").put("url", st.baseUrl + "/deal/" + d.get("ID") + "/" + br.get("ID"));
    }

    static JSONObject share(State st, JSONObject r) throws JSONException {
        JSONObject d = st.byId("deals", r.optString("DealID"));
        String to = r.optString("ShareEmail").trim();
        if (d == null || to.isEmpty()) return State.fail("Unknown coupon or e-mail address.");
        st.mail(to, r.optString("UserName") + " shared a coupon with you", d.optString("TypeOfCoupon") + ": " + d.optString("Description")
                + "\n" + st.baseUrl + "/deal/" + d.get("ID") + "/" + r.optString("BranchID"));
        return State.ok("The coupon has been shared with " + to + ".");
    }

    static JSONObject coupons(JSONObject tx, int active, int remaining) throws JSONException {
        return new JSONObject().put("TransactionID", code(tx)).put("NoOfActiveCoupan", active).put("RemainingCoupanToBuy", remaining);
    }

    /** No price is ever set, so buying is claiming within the per-customer and remaining counts. */
    static JSONObject buy(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("DealMasterID"));
        int qty = State.num(r, "BuyQuantity");
        if (!State.isCustomer(u)) return State.fail("Only customers can buy coupons.");
        if (d == null || !st.live(d)) return State.fail("This coupon can no longer be bought.");
        int mine = d.optInt("DealPerCustomer") - st.sumTx("buy", u.get("ID"), d.get("ID")), left = d.optInt("TotalNoOfDeal") - st.sumTx("buy", null, d.get("ID"));
        if (qty < 1) return State.fail("Please choose how many coupons to buy.");
        if (qty > mine) return State.fail("You can buy " + mine + " more of this coupon.");
        if (qty > left) return State.fail("Only " + left + " coupons are left.");
        JSONObject tx = st.insert("txns", new JSONObject().put("Type", "buy").put("UserID", u.get("ID")).put("DealMasterID", d.get("ID"))
                .put("Qty", qty).put("Date", State.now()));
        return State.ok("Coupon bought successfully.").put("Response", coupons(tx, st.held(u.get("ID"), d.get("ID")), mine - qty));
    }

    /** Gives held coupons to another e-mail; an unregistered one receives them on registering. */
    static JSONObject gift(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("DealMasterID"));
        String to = r.optString("InvitationMailID").trim();
        JSONObject friend = st.find("users", "EmailID", to);
        int qty = State.num(r, "GiftQuantity");
        if (!State.isCustomer(u) || d == null) return State.fail("Unknown coupon.");
        if (to.isEmpty() || to.equalsIgnoreCase(u.getString("EmailID"))) return State.fail("Sorry, you cannot gift coupons to yourself.");
        if (friend != null && !State.isCustomer(friend)) return State.fail("Coupons can be gifted only to customers.");
        if (State.past(d.optString("PromotionEndDate"))) return State.fail("This coupon has expired.");
        if (qty < 1 || qty > st.held(u.get("ID"), d.get("ID"))) return State.fail("You have " + st.held(u.get("ID"), d.get("ID")) + " coupons to gift.");
        JSONObject tx = st.insert("txns", new JSONObject().put("Type", "giftOut").put("UserID", u.get("ID")).put("DealMasterID", d.get("ID"))
                .put("Qty", qty).put("EmailID", to).put("Date", State.now()));
        st.insert("txns", new JSONObject().put("Type", "giftIn").put("UserID", friend == null ? 0 : friend.get("ID")).put("FromUserID", u.get("ID"))
                .put("DealMasterID", d.get("ID")).put("Qty", qty).put("EmailID", to).put("Date", State.now()));
        st.mail(to, u.optString("FirstName") + " sent you a gift", qty + " x " + d.optString("TypeOfCoupon") + ": " + d.optString("Description")
                + (friend == null ? "\nRegister with this e-mail address to receive it." : ""));
        return State.ok("Coupon gifted successfully.").put("Response", coupons(tx, st.held(u.get("ID"), d.get("ID")),
                d.optInt("DealPerCustomer") - st.sumTx("buy", u.get("ID"), d.get("ID"))));
    }

    /** RedemptionPin is the customer's PIN, CustomerBusinessPin a branch's PIN (BranchID's, or another branch of the deal). */
    static JSONObject redeem(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("ID"));
        int qty = State.num(r, "CouponQuantity");
        if (!State.isCustomer(u) || d == null) return State.fail("Unknown coupon.");
        JSONObject at = null;
        for (JSONObject br : branchesOf(st, d)) {
            if (br.optString("Cbpin").equals(r.optString("CustomerBusinessPin")) && (at == null || State.same(br.opt("ID"), r.opt("BranchID")))) at = br;
        }
        if (!u.optString("CouponReedeemptionCode").equals(r.optString("RedemptionPin")) || at == null) return State.reply("Fail", 100, "Invalid PIN.");
        if (State.past(d.optString("PromotionEndDate"))) return State.fail("The redemption period of this coupon is over.");
        if (qty < 1 || qty > st.held(u.get("ID"), d.get("ID"))) return State.fail("You have " + st.held(u.get("ID"), d.get("ID")) + " coupons to redeem.");
        JSONObject tx = st.insert("txns", new JSONObject().put("Type", "redeem").put("UserID", u.get("ID")).put("DealMasterID", d.get("ID"))
                .put("BranchID", at.get("ID")).put("Qty", qty).put("Date", State.now()));
        return State.ok("Coupon redeemed successfully.").put("Response", new JSONObject().put("TransactionID", code(tx))
                .put("NoOfActiveCoupan", st.held(u.get("ID"), d.get("ID"))));
    }

    static JSONObject reviews(State st, JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rv : st.all("reviews", "DealMasterID", r.optString("DealMasterID"))) {
            JSONObject u = st.byId("users", rv.opt("UserID"));
            if (u == null) continue;
            rows.add(0, new JSONObject().put("Id", rv.get("ID")).put("CustomerUserID", u.get("ID")).put("DealMasterID", rv.get("DealMasterID"))
                    .put("FirstName", u.optString("FirstName")).put("NickName", u.optString("NickName")).put("PersonType", u.optString("PersonType"))
                    .put("BusinessLogoImagePath", u.optString("Logo")).put("IsImageVerified", u.optString("Logo").isEmpty() ? 0 : 1)
                    .put("Rating", rv.optString("Rating")).put("Review", rv.optString("Review"))
                    .put("DealReviewDate", rv.optString("CreatedDate")).put("CreatedDate", rv.optString("CreatedDate")));
        }
        return st.list(State.page(rows, r), true);
    }

    /** One review per customer and deal; a new one replaces the old. */
    static JSONObject saveReview(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("DealMasterID"));
        int rating = State.num(r, "Rating");
        if (!State.isCustomer(u) || d == null) return State.fail("Only customers can review a coupon.");
        if (rating < 0 || rating > 5 || rating == 0 && r.optString("Review").trim().isEmpty()) return State.fail("Please write a review or give a rating of 1 to 5 stars.");
        st.table("reviews").removeIf(rv -> State.same(rv.opt("UserID"), u.opt("ID")) && State.same(rv.opt("DealMasterID"), d.opt("ID")));
        st.insert("reviews", new JSONObject().put("UserID", u.get("ID")).put("DealMasterID", d.get("ID")).put("Rating", rating)
                .put("Review", r.optString("Review").trim()).put("CreatedDate", State.now()));
        return State.ok("Thank you for your review.");
    }

    /** The customer's balance and the (always zero) price, in the customer's and the business's currencies. */
    static JSONObject price(State st, JSONObject r) throws JSONException {
        JSONObject u = st.byId("users", r.optString("UserID")), d = st.byId("deals", r.optString("DealMasterID"));
        if (!State.isCustomer(u) || d == null) return State.fail("Unknown coupon.");
        List<JSONObject> rows = new ArrayList<>();
        rows.add(new JSONObject().put("CustomerCurrencyCode", st.country(u).optString("CurrencyCode"))
                .put("BusinessCurrencyCode", st.country(st.byId("users", d.opt("UserID"))).optString("CurrencyCode"))
                .put("CustomerCreditBalance", String.format(java.util.Locale.US, "%.2f", u.optDouble("BalanceWallet", 0)))
                .put("DealPrice", 0).put("ConvertedDealPrice", "0.00").put("ConvertedDealPriceBaseCurrency", 0.0));
        return st.list(rows, true);
    }
}
