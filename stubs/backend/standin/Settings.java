// Stand-in for the backend's team and settings part: members, positions and user positions, locations, company name
// and settings, time options, user settings, alert preferences, permissions, password, profile name, time-zone search and account
// deactivation. Everything is kept in the in-memory state of Accounts; employees (role 3) may not change the company.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneRules;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Predicate;

import static standin.BackendServer.JSON;
import static standin.BackendServer.message;

final class Settings {

    private final Accounts accounts;

    Settings(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(BackendServer server) {
        server.route("PUT", "companies/{companyId}/name", this::companyName);
        server.route("PUT", "companies/{companyId}/settings/{settingId}", this::companySetting);
        server.route("PUT", "companies/{companyId}/time-options/{id}", this::timeOption);
        server.route("POST", "locations", call -> createNamed(call, company(call).locations, "location"));
        server.route("PUT", "locations/{id}", call -> message("Location " + rename(call, company(call).locations, "location").path("name").asText() + " updated."));
        server.route("DELETE", "locations/{id}", call -> delete(call, company(call).locations, "Location"));
        server.route("POST", "positions", call -> savePosition(call, createNamed(call, company(call).positions, "position")));
        server.route("GET", "positions/{id}", call -> positionJson(call.user.company, find(company(call).positions, call.pathInt("id"))));
        server.route("PUT", "positions/{id}", call -> savePosition(call, rename(call, company(call).positions, "position")));
        server.route("DELETE", "positions/{id}", this::deletePosition);
        server.route("GET", "users/{userId}/positions", call -> userPositions(call.user.company, member(call).id));
        server.route("POST", "users/{userId}/positions", this::addUserPosition);
        server.route("DELETE", "users/{userId}/positions/{userPositionId}", this::deleteUserPosition);
        server.route("GET", "users/{userId}/settings", call -> member(call).setting);
        server.route("PUT", "users/{userId}/settings/{settingsId}", call -> merge(call, member(call).setting, "Settings updated."));
        server.route("PUT", "users/{userId}/alerts", call -> merge(call, member(call).alert, "Alert preferences updated."));
        server.route("GET", "permissions/{id}", call -> call.user.company.permissions);
        server.route("PUT", "permissions/{id}", call -> merge(call, company(call).permissions, "Permissions updated."));
        server.route("POST", "password/check", Settings::checkPassword);
        server.route("PUT", "password", Settings::changePassword);
        server.route("PUT", "profile/name", Settings::profileName);
        server.route("GET", "timezones", Settings::timeZones);
        server.route("POST", "account/deactivate", this::deactivate);
    }

    /** The caller's company, for changes: employees are refused. */
    private static Accounts.Company company(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        return call.user.company;
    }

    private Accounts.User member(BackendServer.Call call) {
        return accounts.findUser(call.pathInt("userId"), call.user.company);
    }

    private static ObjectNode find(ArrayNode items, int id) {
        for (JsonNode item : items) if (item.path("id").asInt() == id) return (ObjectNode) item;
        throw new BackendServer.Failure(404, "Not found.");
    }

    private static String required(BackendServer.Call call, String key) {
        String value = call.text(key);
        if (value.isEmpty()) throw new BackendServer.Failure(422, "The " + key.replace('_', ' ') + " field is required.");
        return value;
    }

    private static String uniqueName(BackendServer.Call call, ArrayNode items, String kind, int ownId) {
        String name = required(call, "name");
        for (JsonNode item : items) {
            if (item.path("id").asInt() != ownId && item.path("name").asText().equalsIgnoreCase(name)) {
                throw new BackendServer.Failure(422, "A " + kind + " with this name already exists.");
            }
        }
        return name;
    }

    private Object companyName(BackendServer.Call call) {
        Accounts.Company company = company(call);
        if (call.pathInt("companyId") != company.id) throw new BackendServer.Failure(404, "Not found.");
        company.name = required(call, "name");
        return message("Company name updated.");
    }

    private Object companySetting(BackendServer.Call call) {
        Accounts.Company company = company(call);
        if (call.pathInt("companyId") != company.id || call.pathInt("settingId") != company.setting.path("id").asInt()) {
            throw new BackendServer.Failure(404, "Not found.");
        }
        int startDay = call.body.path("start_day").asInt(company.setting.path("start_day").asInt());
        if (startDay < 0 || startDay > 6) throw new BackendServer.Failure(422, "The start day must be a day of the week.");
        return merge(call, company.setting, "Company settings updated.");
    }

    private Object timeOption(BackendServer.Call call) {
        Accounts.Company company = company(call);
        if (call.pathInt("companyId") != company.id || call.pathInt("id") != company.timeOption.path("id").asInt()) {
            throw new BackendServer.Failure(404, "Not found.");
        }
        if (call.body.path("rounding_increment").asInt(15) <= 0) throw new BackendServer.Failure(422, "The rounding increment must be positive.");
        return merge(call, company.timeOption, "Time options updated.");
    }

    /** Copies the sent fields over the stored object, keeping its ids. */
    private static Object merge(BackendServer.Call call, ObjectNode stored, String done) {
        Iterator<String> keys = call.body.fieldNames();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("id") && !key.endsWith("user_id") && !key.equals("company_id")) stored.set(key, call.body.get(key));
        }
        return message(done);
    }

    private ObjectNode createNamed(BackendServer.Call call, ArrayNode items, String kind) {
        String name = uniqueName(call, items, kind, 0);
        return items.addObject().put("id", accounts.nextId()).put("company_id", call.user.company.id).put("name", name);
    }

    private static ObjectNode rename(BackendServer.Call call, ArrayNode items, String kind) {
        ObjectNode item = find(items, call.pathInt("id"));
        item.put("name", uniqueName(call, items, kind, item.path("id").asInt()));
        return item;
    }

    private static Object delete(BackendServer.Call call, ArrayNode items, String kind) {
        ObjectNode item = find(items, call.pathInt("id"));
        removeIf(items, node -> node == item);
        return message(kind + " deleted.");
    }

    private static void removeIf(ArrayNode items, Predicate<JsonNode> test) {
        for (Iterator<JsonNode> it = items.elements(); it.hasNext(); ) if (test.test(it.next())) it.remove();
    }

    /** A position keeps its colour and its members (the user ids sent): each member gets a user position. */
    private Object savePosition(BackendServer.Call call, ObjectNode position) {
        Accounts.Company company = call.user.company;
        position.put("color", call.text("color").isEmpty() ? position.path("color").asText("#223069") : call.text("color"));
        for (JsonNode id : call.body.path("members")) {
            Accounts.User user = accounts.findUser(id.asInt(), company);
            if (positionOf(company, user.id, position.path("id").asInt()) == null) addUserPosition(company, user.id, position);
        }
        return positionJson(company, position);
    }

    private static ObjectNode positionOf(Accounts.Company company, int userId, int positionId) {
        for (JsonNode up : company.userPositions) {
            if (up.path("user_id").asInt() == userId && up.path("position_id").asInt() == positionId) return (ObjectNode) up;
        }
        return null;
    }

    private void addUserPosition(Accounts.Company company, int userId, JsonNode position) {
        company.userPositions.addObject().put("id", accounts.nextId()).put("company_id", company.id).put("user_id", userId)
                .put("position_id", position.path("id").asInt()).put("position_name", position.path("name").asText());
    }

    private ObjectNode positionJson(Accounts.Company company, ObjectNode position) {
        ObjectNode reply = position.deepCopy();
        ArrayNode members = reply.putArray("members");
        for (JsonNode up : company.userPositions) {
            if (up.path("position_id").asInt() != position.path("id").asInt()) continue;
            Accounts.User user = accounts.findUser(up.path("user_id").asInt(), company);
            members.addObject().put("id", user.id).put("user_position_id", up.path("id").asInt()).put("name", user.name);
        }
        return reply;
    }

    private Object deletePosition(BackendServer.Call call) {
        int id = call.pathInt("id");
        Accounts.Company company = company(call);
        removeIf(company.userPositions, up -> up.path("position_id").asInt() == id);
        return delete(call, company.positions, "Position");
    }

    private static ArrayNode userPositions(Accounts.Company company, int userId) {
        ArrayNode reply = JSON.createArrayNode();
        for (JsonNode up : company.userPositions) if (up.path("user_id").asInt() == userId) reply.add(up);
        return reply;
    }

    private Object addUserPosition(BackendServer.Call call) {
        Accounts.Company company = company(call);
        Accounts.User user = member(call);
        // the app sends the chosen ids as "positions"; one id may come as "position_id"
        JsonNode ids = call.body.path("positions");
        if (!ids.isArray() || ids.isEmpty()) ids = JSON.createArrayNode().add(call.body.path("position_id").asInt());
        for (JsonNode id : ids) {
            ObjectNode position = find(company.positions, id.asInt());
            if (positionOf(company, user.id, position.path("id").asInt()) != null) {
                throw new BackendServer.Failure(422, "The member already has this position.");
            }
            addUserPosition(company, user.id, position);
        }
        return userPositions(company, user.id);
    }

    private Object deleteUserPosition(BackendServer.Call call) {
        Accounts.Company company = company(call);
        int userId = member(call).id;
        ObjectNode up = find(company.userPositions, call.pathInt("userPositionId"));
        if (up.path("user_id").asInt() != userId) throw new BackendServer.Failure(404, "Not found.");
        removeIf(company.userPositions, item -> item == up);
        return message("Position removed.");
    }

    private static Object checkPassword(BackendServer.Call call) {
        if (!required(call, "old_password").equals(call.user.password)) {
            throw new BackendServer.Failure(422, "The old password is incorrect.");
        }
        return message("Password confirmed.");
    }

    private static Object changePassword(BackendServer.Call call) {
        String password = required(call, "password");
        if (password.length() < 6) throw new BackendServer.Failure(422, "The password must be at least 6 characters.");
        if (!password.equals(call.text("password_confirmation"))) {
            throw new BackendServer.Failure(422, "The password confirmation does not match.");
        }
        call.user.password = password;
        return message("Password changed.");
    }

    private static Object profileName(BackendServer.Call call) {
        call.user.name = required(call, "name");
        return message("Name updated.");
    }

    /** Time zones of the JDK's zone database whose city or region contains the keyword. */
    private static Object timeZones(BackendServer.Call call) {
        String keyword = call.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) throw new BackendServer.Failure(422, "The keyword field is required.");
        ArrayNode reply = JSON.createArrayNode();
        Instant now = Instant.now();
        for (String id : new TreeSet<>(ZoneId.getAvailableZoneIds())) {
            int slash = id.lastIndexOf('/');
            if (slash < 0 || !id.toLowerCase(Locale.ROOT).contains(keyword)) continue;
            ZoneRules rules = ZoneId.of(id).getRules();
            reply.addObject().put("timezone_country", id.substring(0, id.indexOf('/')))
                    .put("timezone_city", id.substring(slash + 1).replace('_', ' '))
                    .put("timezone_offset", rules.getStandardOffset(now).getTotalSeconds() / 3600f)
                    .put("timezone_dst", rules.isDaylightSavings(now));
        }
        return reply;
    }

    private Object deactivate(BackendServer.Call call) {
        if (!call.text("password").equals(call.user.password)) throw new BackendServer.Failure(403, "The password is incorrect.");
        accounts.endSessions(call.user);
        call.user.password = null;
        return message("Your account has been deactivated.");
    }
}
