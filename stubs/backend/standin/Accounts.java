// Stand-in for the backend's accounts part: sign-up, login, password reset, logout, the start data (init, lists,
// labels) and the device registration. Users, companies, their settings, tokens and the label catalogue are kept in
// memory. A company starts unsubscribed (unpaid); only a test's own call to subscribe() marks it paid.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static standin.BackendServer.JSON;
import static standin.BackendServer.message;

public final class Accounts {

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] WEEKDAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final String[] PAYROLL_SCHEDULES = {"Weekly", "Bi-weekly", "Semi-monthly", "Monthly", "Custom"};
    private static final String[][] CURRENCIES = {{"US Dollar", "$", "USD"}, {"Euro", "€", "EUR"}, {"Pound Sterling", "£", "GBP"}};
    private static final String[] COLORS = {"#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#009688", "#4CAF50", "#FF9800"};

    static final class User {
        final int id;
        final String uid = UUID.randomUUID().toString();
        String email;
        final Company company;
        int roleId;
        ObjectNode emailChange;
        final ArrayNode wages = JSON.createArrayNode();
        final List<JsonNode> feedback = new ArrayList<>();
        String name;
        String avatar;
        String password;
        boolean confirmed;
        String deviceToken;
        final ObjectNode setting = JSON.createObjectNode();
        final ObjectNode alert = JSON.createObjectNode();

        User(int id, String email, Company company, int roleId) {
            this.id = id;
            this.email = email;
            this.company = company;
            this.roleId = roleId;
            this.name = email.substring(0, email.indexOf('@'));
            setting.put("id", id).put("user_id", id).put("company_id", company.id).put("time_format", "g:i A").put("show_rating", false).putNull("rating_date");
            // a new member's own overtime rules start at the usual defaults: 40h a week, 8h / 12h a day
            setting.put("weekly_overtime", false).put("weekly_calculate_after", "40:00").put("weekly_pay_rate", 1.5)
                    .put("daily_overtime", false).put("daily_calculate_after", "08:00").put("daily_pay_rate", 1.5)
                    .put("daily_double_overtime", false).put("daily_double_calculate_after", "12:00").put("daily_double_pay_rate", 2.0);
            alert.put("id", id).put("user_id", id);
        }

        ObjectNode toJson() {
            return JSON.createObjectNode().put("id", id).put("uid", uid).put("name", name).put("email", email)
                    .put("avatar", avatar).put("role_id", roleId).put("company_id", company.id).put("active", confirmed)
                    .set("change_email_request", emailChange);
        }
    }

    static final class Company {
        final int id;
        int ownerId;
        String name = "";
        boolean subscribed;
        String shareInviteUrl;
        final ObjectNode setting = JSON.createObjectNode();
        final ObjectNode timeOption = JSON.createObjectNode();
        final ObjectNode permissions = JSON.createObjectNode();
        final ArrayNode positions = JSON.createArrayNode();
        final ArrayNode locations = JSON.createArrayNode();
        final ArrayNode timeOffs = JSON.createArrayNode();
        final ArrayNode shiftTemplates = JSON.createArrayNode();
        final ArrayNode userPositions = JSON.createArrayNode();

        Company(int id, int ownerId) {
            this.id = id;
            this.ownerId = ownerId;
            setting.put("id", id).put("company_id", id).put("start_day", 1).put("weekly_overtime", false)
                    .put("request_approvals", false).put("payroll_schedule", 1).putNull("currency_id");
            timeOption.put("id", id).put("company_id", id).put("timezone_offset", 0.0f).put("timezone_city", "UTC").put("timezone_dst", false)
                    .put("timezone_country", "Etc"); // the JDK's Etc/UTC, split as the zone search splits a zone
            permissions.put("id", id);
            for (String right : new String[]{"view_team_schedule", "add_manual_entries", "start_unscheduled_shift"}) {
                permissions.put(right, true).put(right + "_admin", true).put(right + "_manager", true).put(right + "_employee", false);
            }
        }
    }

    private final BackendServer server;
    private int lastId;
    private final SecureRandom random = new SecureRandom();
    final List<User> users = new ArrayList<>();
    private final List<Company> companies = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** E-mail address → the link the last confirmation or reset mail carried. */
    private final Map<String, String> pendingLinks = new HashMap<>();
    /** The addresses of every confirmation, invite or reset mail sent, in order. */
    private final List<String> sentMails = new ArrayList<>();
    /** The label catalogue: the locales and what a test puts in it; the app's own strings stand for the rest. */
    private final Map<String, String> labels = new LinkedHashMap<>();
    private int labelVersion = 1;

    Accounts(BackendServer server) {
        this.server = server;
        labels.put("locales", "en");
    }

    void register() {
        server.openRoute("POST", "auth/signup", this::signUp);
        server.openRoute("POST", "auth/login", this::login);
        server.openRoute("POST", "auth/forgot-password", this::forgotPassword);
        server.route("POST", "auth/logout", this::logout);
        server.route("GET", "init", this::init);
        server.route("GET", "init/lists", this::initLists);
        server.openRoute("GET", "labels", call -> labelsJson());
        server.route("PUT", "device", this::updateDevice);
    }

    // ---- calls a test makes on the server itself ----

    /** Marks the company that the given user belongs to as paid (a billing stand-in answers unpaid until then). */
    public synchronized void subscribe(String email) {
        user(email).company.subscribed = true;
    }

    /** Follows the link of the last confirmation or reset mail sent to email, choosing the password. */
    public synchronized void followEmailLink(String email, String password) {
        if (pendingLinks.remove(email.toLowerCase()) == null) throw new IllegalStateException("no mail was sent to " + email);
        for (User user : users) {
            if (user.emailChange != null && user.emailChange.path("email").asText().equalsIgnoreCase(email)) {
                user.email = email;
                user.emailChange = null;
                return;
            }
        }
        User user = user(email);
        user.password = password;
        if (!user.confirmed) user.setting.put("show_rating", true).put("rating_date", ratingDate(0));
        user.confirmed = true;
    }

    /** How many mails carrying a link have been sent to email. */
    public synchronized int mailsSentTo(String email) {
        return java.util.Collections.frequency(sentMails, email.toLowerCase());
    }

    /** A member is asked to rate the app from the day they join, until they rate it; "not now" asks again weeks later. */
    static String ratingDate(int weeks) {
        return java.time.LocalDateTime.now().plusWeeks(weeks).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Adds or changes a label text; the label version changes with it. */
    public synchronized void putLabel(String key, String text) {
        labels.put(key, text);
        labelVersion++;
    }

    public synchronized boolean isLoggedIn(String email) {
        return tokens.containsValue(user(email));
    }

    public synchronized String deviceToken(String email) {
        return user(email).deviceToken;
    }

    // ---- helpers the other parts of the stand-in use ----

    synchronized User userForToken(String header) {
        User user = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).trim()) : null;
        if (user == null) throw new BackendServer.Failure(401, "Unauthenticated.");
        return user;
    }

    private User user(String email) {
        User user = findUser(email);
        if (user == null) throw new IllegalArgumentException("no user " + email);
        return user;
    }

    User findUser(int id, Company company) {
        for (User user : users) if (user.id == id && user.company == company) return user;
        throw new BackendServer.Failure(404, "Not found.");
    }

    /** Ends every session of the given user. */
    void endSessions(User user) {
        tokens.values().removeIf(u -> u == user);
    }

    User findUser(String email) {
        for (User user : users) if (user.email.equalsIgnoreCase(email)) return user;
        return null;
    }

    private static String validEmail(BackendServer.Call call) {
        String email = call.text("email");
        if (email.isEmpty()) throw new BackendServer.Failure(422, "The email field is required.");
        if (!EMAIL.matcher(email).matches()) throw new BackendServer.Failure(422, "The email must be a valid email address.");
        return email;
    }

    /** A new id for anything the stand-in stores (ids are unique across kinds). */
    int nextId() {
        return ++lastId;
    }

    /** Sends a confirmation (or reset) link to email: a test follows it with followEmailLink(). */
    void sendLink(String email) {
        sentMails.add(email.toLowerCase());
        pendingLinks.put(email.toLowerCase(), newSecret());
    }

    String newSecret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ---- the calls of ApiService ----

    private Object signUp(BackendServer.Call call) {
        String email = validEmail(call);
        if (findUser(email) != null) throw new BackendServer.Failure(422, "The email has already been taken.");
        int userId = nextId();
        Company company = new Company(nextId(), userId);
        companies.add(company);
        users.add(new User(userId, email, company, 1));
        sendLink(email);
        return message("We have sent a confirmation link to " + email + ".");
    }

    private Object login(BackendServer.Call call) {
        String email = validEmail(call);
        String password = call.text("password");
        if (password.isEmpty()) throw new BackendServer.Failure(422, "The password field is required.");
        User user = findUser(email);
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw new BackendServer.Failure(400, "These credentials do not match our records.");
        }
        if (!user.confirmed) throw new BackendServer.Failure(400, "Please confirm your email address first.");
        if (!call.text("token").isEmpty()) user.deviceToken = call.text("token");
        String token = newSecret();
        tokens.put(token, user);
        ObjectNode reply = JSON.createObjectNode();
        reply.set("user", user.toJson());
        return reply.put("access_token", token);
    }

    private Object forgotPassword(BackendServer.Call call) {
        String email = validEmail(call);
        if (findUser(email) == null) throw new BackendServer.Failure(422, "We can't find a user with that email address.");
        sendLink(email);
        return message("We have emailed your password reset link to " + email + ".");
    }

    private Object logout(BackendServer.Call call) {
        endSessions(call.user);
        return message("You have been logged out.");
    }

    private Object updateDevice(BackendServer.Call call) {
        String token = call.text("token");
        if (token.isEmpty()) throw new BackendServer.Failure(422, "The token field is required.");
        if (call.text("platform").isEmpty()) throw new BackendServer.Failure(422, "The platform field is required.");
        call.user.deviceToken = token;
        return message("Device updated.");
    }

    private Object init(BackendServer.Call call) {
        User user = call.user;
        Company company = user.company;
        ObjectNode reply = JSON.createObjectNode();
        reply.set("user", user.toJson());
        reply.set("user_setting", user.setting);
        reply.set("company", JSON.createObjectNode().put("id", company.id).put("user_id", company.ownerId).put("name", company.name));
        reply.set("company_setting", company.setting);
        reply.set("time_option", company.timeOption);
        reply.set("user_alert", user.alert);
        reply.set("permissions", company.permissions);
        return reply.put("subscribed", company.subscribed)
                .put("subscription_expired_title", company.subscribed ? "" : "Your free trial has ended")
                .put("subscription_expired_description", company.subscribed ? "" : "Choose a plan to keep scheduling your team.")
                .put("subscription_plans_url", server.url() + "plans")
                .put("device_token", user.deviceToken)
                .put("share_invite_enabled", company.shareInviteUrl != null)
                .put("share_invite_url", company.shareInviteUrl)
                .put("label_version", "1." + labelVersion);
    }

    private Object initLists(BackendServer.Call call) {
        Company company = call.user.company;
        ObjectNode reply = JSON.createObjectNode();
        reply.set("positions", company.positions);
        reply.set("locations", company.locations);
        reply.set("time_offs", company.timeOffs);
        ArrayNode currencies = reply.putArray("currencies");
        for (int i = 0; i < CURRENCIES.length; i++) {
            currencies.addObject().put("id", i + 1).put("name", CURRENCIES[i][0]).put("symbol", CURRENCIES[i][1]).put("code", CURRENCIES[i][2]);
        }
        ArrayNode colors = reply.putArray("colors");
        for (String color : COLORS) colors.add(color);
        reply.set("shift_templates", company.shiftTemplates);
        ArrayNode weekdays = reply.putArray("weekdays");
        for (int i = 0; i < WEEKDAYS.length; i++) weekdays.addObject().put("id", i).put("name", WEEKDAYS[i]);
        ArrayNode payroll = reply.putArray("payroll_schedulers");
        for (int i = 0; i < PAYROLL_SCHEDULES.length; i++) payroll.addObject().put("id", i + 1).put("name", PAYROLL_SCHEDULES[i]);
        ArrayNode userPositions = reply.putArray("user_positions");
        for (int i = 0; i < company.userPositions.size(); i++) {
            if (company.userPositions.get(i).path("user_id").asInt() == call.user.id) userPositions.add(company.userPositions.get(i));
        }
        return reply;
    }

    private Object labelsJson() {
        ObjectNode reply = JSON.createObjectNode();
        labels.forEach(reply::put);
        return reply;
    }
}
