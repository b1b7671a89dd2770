// Backend replacement for tests and the start (not the real service): businesses, branches and business notifications.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BusinessRoutes {

    static void register(StubServer s) {
        State st = s.state;
        s.route("/api/businesses/BusinessList", r -> businessList(st, r));
        s.route("/api/businesses/SaveBusinessInfo", r -> saveInfo(st, r));
        s.route("/api/businesses/ActivateBusinessAccount", r -> setActive(st, r, true));
        s.route("/api/businesses/DeactivateABusinessAccount", r -> setActive(st, r, false));
        s.route("/api/businesses/AddLoyalty", r -> addLoyalty(st, r));
        s.route("/api/businesses/SelectLoyalty", r -> selectLoyalty(st, r));
        s.route("/api/businesses/SendBusinessNotificationToCustomer", r -> sendNotification(st, r));
        s.route("/api/customers/BusinessNotificationsList", r -> notifications(st, r));
        s.route("/api/branches/branchListOfABusiness", r -> branches(st, r));
        s.route("/api/branches/SaveBranchForABusiness", r -> saveBranch(st, r));
        s.route("/api/branches/DeleteBranchForABusiness", r -> deleteBranch(st, r));
    }

    /**
     * One row per branch with live deals. SearchFor looks in the business, branch and deal texts,
     * FavoriteStatus 1 keeps branches with a deal the user favoured; IsShowOnMap 1 (map pins) is
     * not paged.
     */
    static JSONObject businessList(State st, JSONObject r) throws JSONException {
        String uid = r.optString("UserID");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject br : st.table("branches")) {
            JSONObject biz = st.byId("users", br.opt("UserID"));
            if (biz == null || !State.inCategories(r.optString("BusinessCategory"), biz.opt("BusinessCategory"))) continue;
            boolean any = false, fav = false, found = State.matches(r.optString("SearchFor"), biz.optString("FirstName"),
                    br.optString("BranchDescription"), br.optString("AreaName"), br.optString("Address"));
            List<JSONObject> deals = new ArrayList<>();
            for (JSONObject d : st.table("deals")) {
                if (!st.live(d) || !st.dealAtBranch(d, br.get("ID"))) continue;
                any = true;
                deals.add(d);
                fav |= DealRoutes.favourite(st, uid, d);
                found |= State.matches(r.optString("SearchFor"), d.optString("Description"), d.optString("TypeOfCoupon"));
            }
            if (!any || !found || ("1".equals(r.optString("FavoriteStatus")) && !fav)) continue;
            JSONObject cat = st.byId("categories", biz.opt("BusinessCategory"));
            if (cat == null) cat = new JSONObject();
            rows.add(new JSONObject().put("UserID", biz.get("ID")).put("PersonType", "bUser").put("FirstName", biz.optString("FirstName"))
                    .put("BusinessLogoImagePath", biz.optString("Logo")).put("IsImageVerified", biz.optString("Logo").isEmpty() ? 0 : 1)
                    .put("BusinessCategory", biz.optString("BusinessCategory")).put("MapPinCategoryPicture", cat.optString("MapPinCategoryPicture"))
                    .put("FilledCategoryPicture", cat.optString("FilledCategoryPicture")).put("Description", br.optString("Address"))
                    .put("Address", br.optString("Address")).put("Distance", State.distance(r, br)).put("BranchID", br.get("ID"))
                    .put("BranchDescription", br.optString("BranchDescription")).put("Latitude", br.optString("Latitude"))
                    .put("Longitude", br.optString("Longitude")).put("FavoriteStatus", fav ? "1" : "0")
                    .put("MaxRating", String.valueOf(DealRoutes.rating(st, deals)[0])).put("BuyEndDateExpire", 0)
                    .put("BonusPotLocationID", 0).put("BonusPotName", "").put("BonusPotMaturityAmount", "0").put("CurrentAmount", "0"));
        }
        State.sort(rows, r);
        return st.list("1".equals(r.optString("IsShowOnMap")) ? rows : State.page(rows, r), true);
    }

    /** Saves the business (ID); when EmailID is one of its branch employees, only that employee's password. */
    static JSONObject saveInfo(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.businessOf(st.byId("users", r.optString("ID")));
        String email = r.optString("EmailID").trim();
        if (biz == null) return State.fail("Unknown business.");
        JSONObject owner = st.find("users", "EmailID", email);
        if (owner != null && owner != biz && biz == st.businessOf(owner)) {
            owner.put("Password", State.newPassword(owner.getString("Password"), r.optString("Password")));
            return State.ok("Your details have been saved.").put("Response", st.record(owner));
        }
        if (owner != null && owner != biz) return State.fail("This e-mail address is already registered.");
        if (r.optString("Name").trim().isEmpty() || email.isEmpty()) return State.fail("Name and e-mail address are required.");
        biz.put("FirstName", r.optString("Name").trim()).put("EmailID", email).put("AboutUs", r.optString("AboutUs"))
                .put("Url", r.optString("Url")).put("BusinessCategory", r.optString("BusinessCategory", biz.optString("BusinessCategory")))
                .put("Password", State.newPassword(biz.getString("Password"), r.optString("Password")))
                .put("IsPunchCardLoyality", "1".equals(r.optString("IsPunchCardLoyality")));
        JSONObject loyalty = st.find("loyalties", "UserId", biz.get("ID"));
        if (loyalty != null) loyalty.put("IsActive", biz.getBoolean("IsPunchCardLoyality"));
        if (!r.optString("BusinessLogoImagePath").isEmpty()) {
            biz.put("Logo", st.saveImage("logos", biz.get("ID"), r.getString("BusinessLogoImagePath")));
        }
        return State.ok("Your business details have been saved.").put("Response", st.record(biz));
    }

    static JSONObject setActive(State st, JSONObject r, boolean active) throws JSONException {
        JSONObject biz = st.byId("users", r.optString("UserID"));
        if (biz == null || !"bUser".equals(biz.optString("PersonType"))) return State.fail("Only the business user can do this.");
        if (!active) {
            for (JSONObject d : st.all("deals", "UserID", biz.get("ID"))) {
                if (st.activeHeld(d) > 0) return State.fail("Business cannot be deactivated as some coupons are still active.");
            }
        }
        biz.put("IsActive", active);
        return State.ok(active ? "Your business account has been activated." : "Your business account has been deactivated.");
    }

    /** A punch card needs 2 to 10 punches, never fewer than it needed before. */
    static JSONObject addLoyalty(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.byId("users", r.optString("BusinessUserID"));
        if (biz == null || !"bUser".equals(biz.optString("PersonType"))) return State.fail("Only the business user can do this.");
        int punches = State.num(r, "PunchRequiredForFreeBee");
        JSONObject loyalty = st.find("loyalties", "UserId", biz.get("ID"));
        if (punches < 2 || punches > 10) return State.fail("A punch card needs 2 to 10 punches.");
        if (loyalty != null && punches < loyalty.optInt("PunchRequiredForFreeBee")) return State.fail("The number of punches cannot be lowered.");
        if (loyalty == null) loyalty = st.insert("loyalties", new JSONObject().put("UserId", biz.get("ID")));
        boolean active = "1".equals(r.optString("IsActive"));
        loyalty.put("PunchRequiredForFreeBee", punches).put("LoyalityDescription", r.optString("LoyalityDescription"))
                .put("LoyalityType", r.optString("LoyalityType", "PUNCHCARD")).put("IsActive", active);
        biz.put("IsPunchCardLoyality", active);
        return State.ok("Loyalty saved successfully.");
    }

    static JSONObject selectLoyalty(State st, JSONObject r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject l = st.find("loyalties", "UserId", r.optString("BusinessUserID"));
        if (l != null) {
            rows.add(new JSONObject().put("ID", l.get("ID")).put("UserId", l.get("UserId")).put("IsActive", l.optBoolean("IsActive"))
                    .put("PunchRequiredForFreeBee", l.optInt("PunchRequiredForFreeBee")).put("LoyalityDescription", l.optString("LoyalityDescription")));
        }
        return st.list(rows, true);
    }

    /** Notifications rows: {UserId (business), BusinessCategory, NotificationDescription, NotificationShortDescription, CreatedDate, Status}. */
    static JSONObject sendNotification(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.businessOf(st.byId("users", r.optString("BusinessUserID")));
        String text = r.optString("Description").trim();
        if (biz == null) return State.fail("Unknown business.");
        if (text.isEmpty() || text.length() > 250) return State.fail("A notification has 1 to 250 characters.");
        st.insert("notifications", new JSONObject().put("UserId", biz.get("ID")).put("BusinessCategory", biz.optString("BusinessCategory"))
                .put("NotificationDescription", text).put("NotificationShortDescription", text.length() > 40 ? text.substring(0, 40) + "..." : text)
                .put("CreatedDate", State.now()).put("Status", "Sent"));
        return State.ok("Notification has been sent.");
    }

    static JSONObject notifications(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.businessOf(st.byId("users", r.optString("UserID")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : biz == null ? new ArrayList<JSONObject>() : st.all("notifications", "UserId", biz.get("ID"))) {
            rows.add(0, new JSONObject(n.toString()).put("FirstName", biz.optString("FirstName"))
                    .put("IsImageVerified", biz.optString("Logo").isEmpty() ? 0 : 1));
        }
        return st.list(State.page(rows, r), true);
    }

    static JSONObject branches(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.businessOf(st.byId("users", r.optString("UserID")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject br : biz == null ? new ArrayList<JSONObject>() : st.all("branches", "UserID", biz.get("ID"))) {
            JSONObject emp = br.optBoolean("IsMainBranch") ? biz : st.find("users", "BranchID", br.get("ID"));
            boolean coupons = false;
            for (JSONObject d : st.table("deals")) coupons |= !d.optBoolean("Deleted") && st.dealAtBranch(d, br.get("ID"));
            JSONObject row = new JSONObject().put("ID", br.get("ID")).put("userID", biz.get("ID")).put("BranchDescription", br.optString("BranchDescription"))
                    .put("AreaName", br.optString("AreaName")).put("Address", br.optString("Address")).put("PhoneNumber", br.optString("PhoneNumber"))
                    .put("Latitude", br.optString("Latitude")).put("Longitude", br.optString("Longitude")).put("Cbpin", br.optString("Cbpin"))
                    .put("IsMainBranch", br.optBoolean("IsMainBranch")).put("CouponAvailable", coupons ? 1 : 0)
                    .put("Email", emp == null ? "" : emp.optString("EmailID")).put("Password", emp == null ? "" : emp.optString("Password"))
                    .put("BranchEmployeeUserID", emp == null || emp == biz ? "0" : emp.optString("ID"));
            if (row.getBoolean("IsMainBranch")) rows.add(0, row);
            else rows.add(row);
        }
        return st.list(rows, true);
    }

    /**
     * ID 0 adds, else updates. A main branch uses the business's own account; any other branch has
     * a branch employee account made from Email, Password. A branch employee edits only its own branch.
     */
    static JSONObject saveBranch(State st, JSONObject r) throws JSONException {
        JSONObject actor = st.byId("users", r.optString("UserID")), biz = st.businessOf(actor);
        boolean add = r.optString("ID").matches("0?"), main = "1".equals(r.optString("IsMainBranch"));
        JSONObject br = add ? new JSONObject() : st.byId("branches", r.optString("ID"));
        if (biz == null || br == null || (!add && !State.same(biz.opt("ID"), br.opt("UserID")))) return State.reply("Fail", 100, "Unknown branch.");
        if (actor != biz && (add || !State.same(br.opt("ID"), actor.opt("BranchID")))) {
            return State.reply("Fail", 100, "A branch employee can edit only its own branch.");
        }
        if (!r.optString("Cbpin").matches("\\d{4}")) return State.reply("Fail", 100, "The branch PIN must have 4 digits.");
        if (r.optString("BranchName").trim().isEmpty()) return State.reply("Fail", 100, "The branch name is required.");
        JSONObject emp = add ? null : st.find("users", "BranchID", br.get("ID"));
        String email = r.optString("Email").trim();
        if (!main) {
            JSONObject other = st.find("users", "EmailID", email);
            if (email.isEmpty() || (other != null && other != emp)) return State.reply("Fail", 100, "This e-mail address is already in use.");
            if (emp == null && r.optString("Password").length() <= 6) return State.reply("Fail", 100, "The password must have more than 6 characters.");
        }
        br.put("UserID", biz.get("ID")).put("BranchDescription", r.optString("BranchName").trim()).put("AreaName", r.optString("AreaName"))
                .put("Address", r.optString("Address")).put("PhoneNumber", r.optString("PhoneNumber")).put("Cbpin", r.optString("Cbpin"))
                .put("Latitude", r.optDouble("Latitude", 0)).put("Longitude", r.optDouble("Longitude", 0)).put("IsMainBranch", main);
        if (add) st.insert("branches", br);
        if (main) {
            for (JSONObject other : st.all("branches", "UserID", biz.get("ID"))) if (other != br) other.put("IsMainBranch", false);
            if (emp != null) st.table("users").remove(emp);
        } else if (emp == null) {
            st.insert("users", new JSONObject().put("PersonType", "branchEmployee").put("EmailID", email).put("Password", State.hash(r.optString("Password")))
                    .put("BusinessUserID", biz.get("ID")).put("BranchID", br.get("ID")).put("CountryID", biz.opt("CountryID"))
                    .put("IsActive", true).put("CreatedDate", State.now()));
        } else {
            emp.put("EmailID", email).put("Password", State.newPassword(emp.getString("Password"), r.optString("Password")));
        }
        return State.ok(add ? "Branch added successfully." : "Branch updated successfully.");
    }

    static JSONObject deleteBranch(State st, JSONObject r) throws JSONException {
        JSONObject biz = st.byId("users", r.optString("UserID")), br = st.byId("branches", r.optString("ID"));
        if (biz == null || br == null || !"bUser".equals(biz.optString("PersonType")) || !State.same(biz.opt("ID"), br.opt("UserID"))) {
            return State.fail("Unknown branch.");
        }
        for (JSONObject d : st.table("deals")) {
            if (!d.optBoolean("Deleted") && st.dealAtBranch(d, br.get("ID"))) return State.fail("This branch cannot be deleted as it has coupons.");
        }
        st.table("branches").remove(br);
        JSONObject emp = st.find("users", "BranchID", br.get("ID"));
        if (emp != null) st.table("users").remove(emp);
        return State.ok("Branch deleted successfully.");
    }
}
