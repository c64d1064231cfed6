// Stand-in for the backend's team part: the member list, deleting members and resending invites, inviting by e-mail
// and by a share link, roles, wages, a member's profile, changing one's e-mail, and the rating feedback. Kept in the
// in-memory state of Accounts; invited members are employees (role 3) until they follow their e-mail link.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import static standin.BackendServer.JSON;
import static standin.BackendServer.message;

final class Team {

    private final Accounts accounts;
    private final BackendServer server;
    private final Map<String, byte[]> avatars = new HashMap<>();

    Team(Accounts accounts, BackendServer server) {
        this.accounts = accounts;
        this.server = server;
    }

    void register() {
        server.route("GET", "members", this::members);
        server.route("DELETE", "members/{userId}", this::deleteMember);
        server.route("POST", "members/{userId}/resend-invite", this::resendInvite);
        server.route("POST", "members/{userId}/transfer-ownership", this::transferOwnership);
        server.route("POST", "invites", this::invite);
        server.route("POST", "invites/share-link", this::shareLink);
        server.route("DELETE", "invites/share-link", this::endShareLink);
        server.route("PUT", "users/role", this::changeRole);
        server.route("GET", "users/{userId}", call -> member(call).toJson());
        server.route("GET", "users/{userId}/wages", call -> member(call).wages);
        server.route("POST", "users/{userId}/wages", call -> saveWage(call, null));
        server.route("PUT", "users/{userId}/wages/{wageId}", call -> saveWage(call, wage(call)));
        server.route("DELETE", "users/{userId}/wages/{wageId}", this::deleteWage);
        server.route("POST", "profile/avatar", this::uploadAvatar);
        server.route("DELETE", "profile/avatar", call -> {
            if (call.user.avatar == null) throw new BackendServer.Failure(422, "There is no photo to remove.");
            avatars.remove(call.user.avatar);
            call.user.avatar = null;
            return message("Your photo has been removed.");
        });
        server.openRoute("GET", "avatars/{name}", call -> {
            byte[] image = avatars.get(server.url() + "avatars/" + call.path.get("name"));
            if (image == null) throw new BackendServer.Failure(404, "Not found.");
            return image;
        });
        server.route("PUT", "profile/email", this::requestEmailChange);
        server.route("POST", "profile/email/resend", this::resendEmailChange);
        server.route("DELETE", "profile/email", this::cancelEmailChange);
        server.route("POST", "users/{userId}/rating/feedback", this::ratingFeedback);
        server.route("POST", "users/{userId}/rating/reschedule", this::ratingReschedule);
    }

    private Accounts.User member(BackendServer.Call call) {
        return accounts.findUser(call.pathInt("userId"), call.user.company);
    }

    /** A member whom the caller may manage: managers and admins only, never the owner. */
    private Accounts.User managed(BackendServer.Call call, int userId) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        Accounts.User user = accounts.findUser(userId, call.user.company);
        if (user.id == user.company.ownerId) throw new BackendServer.Failure(422, "The owner of the company can't be changed.");
        return user;
    }

    private Object members(BackendServer.Call call) {
        boolean flat = call.query.containsKey("type");
        ArrayNode reply = JSON.createArrayNode();
        for (Accounts.User user : accounts.users) {
            if (user.company != call.user.company) continue;
            if (flat) {
                reply.addObject().put("id", user.id).put("name", user.name);
            } else {
                reply.add(user.toJson().put("initials", user.name.substring(0, 1).toUpperCase(Locale.ROOT)));
            }
        }
        return reply;
    }

    private Object deleteMember(BackendServer.Call call) {
        Accounts.User user = managed(call, call.pathInt("userId"));
        accounts.endSessions(user);
        accounts.users.remove(user);
        for (Iterator<JsonNode> it = user.company.userPositions.elements(); it.hasNext(); ) {
            if (it.next().path("user_id").asInt() == user.id) it.remove();
        }
        return message(user.name + " has been removed from the team.");
    }

    private Object resendInvite(BackendServer.Call call) {
        Accounts.User user = managed(call, call.pathInt("userId"));
        if (user.confirmed) throw new BackendServer.Failure(422, user.name + " has already joined.");
        accounts.sendLink(user.email);
        return message("The invitation has been sent again to " + user.email + ".");
    }

    /** The owner hands the company to one of its other admins, who is its owner from then on. */
    private Object transferOwnership(BackendServer.Call call) {
        Accounts.Company company = call.user.company;
        for (Accounts.User user : accounts.users) {
            if (user.id == call.pathInt("userId") && user.company == company && user.roleId == 1 && user != call.user) {
                company.ownerId = user.id;
                return message(user.name + " is now the owner of the company.");
            }
        }
        throw new BackendServer.Failure(422, "The new owner must be an admin of the company.");
    }

    /** Invites each member; a bad row answers 422 with a list of {index, name, email, message}, as InviteViewModel reads it. */
    private Object invite(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        JsonNode invites = call.body.path("invites");
        if (!invites.isArray() || invites.isEmpty()) throw new BackendServer.Failure(422, "Add at least one member to invite.");
        ArrayNode errors = JSON.createArrayNode();
        for (JsonNode row : invites) {
            String email = row.path("email").asText("").trim();
            String name = row.path("name").asText("").trim();
            String problem = name.isEmpty() ? "The name field is required."
                    : !Accounts.EMAIL.matcher(email).matches() ? "The email must be a valid email address."
                    : accounts.findUser(email) != null ? "The email has already been taken." : null;
            if (problem != null) {
                errors.addObject().put("index", row.path("index").asInt()).put("name", name).put("email", email).put("message", problem);
            }
        }
        if (!errors.isEmpty()) throw new BackendServer.Failure(422, errors.toString(), true);
        for (JsonNode row : invites) {
            Accounts.User user = new Accounts.User(accounts.nextId(), row.path("email").asText().trim(), call.user.company, 3);
            user.name = row.path("name").asText().trim();
            accounts.users.add(user);
            accounts.sendLink(user.email);
        }
        return message(invites.size() == 1 ? "The invitation has been sent." : "The invitations have been sent.");
    }

    private Object shareLink(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        Accounts.Company company = call.user.company;
        company.shareInviteUrl = server.url() + "join/" + accounts.newSecret();
        return JSON.createObjectNode().put("url", company.shareInviteUrl);
    }

    private Object endShareLink(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        call.user.company.shareInviteUrl = null;
        return message("The invite link has been deactivated.");
    }

    private Object changeRole(BackendServer.Call call) {
        Accounts.User user = managed(call, call.body.path("id").asInt());
        int role = call.body.path("role_id").asInt();
        if (role < 1 || role > 3) throw new BackendServer.Failure(422, "The selected role is invalid.");
        if (call.user.roleId != 1 && role == 1) throw new BackendServer.Failure(403, "Only an admin can make an admin.");
        user.roleId = role;
        return message("The role of " + user.name + " has been changed.");
    }

    private ObjectNode wage(BackendServer.Call call) {
        for (JsonNode wage : member(call).wages) {
            if (wage.path("id").asInt() == call.pathInt("wageId")) return (ObjectNode) wage;
        }
        throw new BackendServer.Failure(404, "Not found.");
    }

    private Object saveWage(BackendServer.Call call, ObjectNode wage) {
        Accounts.User user = member(call);
        double rate = call.body.path("wage_rate").asDouble();
        if (rate <= 0) throw new BackendServer.Failure(422, "The wage rate must be greater than 0.");
        LocalDate from;
        try {
            from = LocalDate.parse(call.text("effective_from"));
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "The effective from must be a date (yyyy-mm-dd).");
        }
        JsonNode position = null;
        if (call.body.hasNonNull("position_id")) {
            for (JsonNode p : user.company.positions) if (p.path("id").asInt() == call.body.path("position_id").asInt()) position = p;
            if (position == null) throw new BackendServer.Failure(422, "The selected position is invalid.");
        }
        if (wage == null) wage = user.wages.addObject().put("id", accounts.nextId());
        if (position == null) wage.putNull("position_id").putNull("position_name");
        else wage.put("position_id", position.path("id").asInt()).put("position_name", position.path("name").asText());
        return wage.put("company_id", user.company.id).put("user_id", user.id).put("wage_rate", rate)
                .put("effective_from", from.toString()).put("effective_from_label", from.toString())
                .put("wage_rate_label", String.format(Locale.ROOT, "%.2f", rate));
    }

    private static int indexOf(ArrayNode items, JsonNode item) {
        for (int i = 0; i < items.size(); i++) if (items.get(i) == item) return i;
        return -1;
    }

    private Object deleteWage(BackendServer.Call call) {
        ObjectNode wage = wage(call);
        ArrayNode wages = member(call).wages;
        wages.remove(indexOf(wages, wage));
        return message("The wage has been removed.");
    }

    /** Keeps the uploaded photo (the multipart file part; "image" names it) and serves it at the user's avatar URL. */
    private Object uploadAvatar(BackendServer.Call call) {
        String image = call.files.get("image");
        if (image == null || image.isEmpty()) throw new BackendServer.Failure(422, "Choose a photo to upload.");
        if (call.user.avatar != null) avatars.remove(call.user.avatar);
        call.user.avatar = server.url() + "avatars/" + call.user.id + "-" + accounts.nextId() + ".jpg";
        avatars.put(call.user.avatar, image.getBytes(StandardCharsets.ISO_8859_1));
        return message("Your photo has been updated.").put("avatar", call.user.avatar);
    }

    private Object requestEmailChange(BackendServer.Call call) {
        String email = call.text("email");
        if (!Accounts.EMAIL.matcher(email).matches()) throw new BackendServer.Failure(422, "The email must be a valid email address.");
        if (accounts.findUser(email) != null) throw new BackendServer.Failure(422, "The email has already been taken.");
        Accounts.User user = call.user;
        user.emailChange = JSON.createObjectNode().put("id", accounts.nextId()).put("company_id", user.company.id)
                .put("user_id", user.id).put("email", email);
        accounts.sendLink(email);
        ObjectNode reply = JSON.createObjectNode();
        reply.set("change_email_request", user.emailChange);
        return reply.put("message", "We have sent a confirmation link to " + email + ".");
    }

    private Object resendEmailChange(BackendServer.Call call) {
        if (call.user.emailChange == null) throw new BackendServer.Failure(422, "There is no e-mail change to confirm.");
        accounts.sendLink(call.user.emailChange.path("email").asText());
        return message("The confirmation link has been sent again.");
    }

    private Object cancelEmailChange(BackendServer.Call call) {
        if (call.user.emailChange == null) throw new BackendServer.Failure(422, "There is no e-mail change to cancel.");
        call.user.emailChange = null;
        return message("The e-mail change has been cancelled.");
    }

    private Object ratingFeedback(BackendServer.Call call) {
        int stars = call.body.path("stars").asInt();
        if (stars < 1 || stars > 5) throw new BackendServer.Failure(422, "The stars must be between 1 and 5.");
        Accounts.User user = member(call);
        user.feedback.add(call.body);
        user.setting.put("show_rating", false);
        return message("Thank you for your feedback.");
    }

    private Object ratingReschedule(BackendServer.Call call) {
        member(call).setting.put("rating_date", Accounts.ratingDate(1));
        return message("We will ask again later.");
    }
}
