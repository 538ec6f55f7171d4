// Stand-in for the school server's birthdays: the users' birthdays (their dob) from today over the
// next UPCOMING_DAYS days, and the birthday wishes sent, one a year from each user to each other.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Birthdays {

    static final int UPCOMING_DAYS = 30;

    static void register(StubServer s) {
        s.route("V2Api/getBirthdayList", req -> list(s, req));
        s.route("V2Api/postBirthdayMessage", req -> wish(s, req));
    }

    static JsonObject list(StubServer s, JsonObject req) {
        String asking = StubServer.str(req, "userId");
        if (s.find("users", "id", asking) == null) return StubServer.fail("Unknown user");
        LocalDate today = LocalDate.now();
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!StubServer.str(user, "dob").isEmpty() && !StubServer.str(user, "id").equals(asking) && daysUntil(user, today) <= UPCOMING_DAYS)
                users.add(user);
        }
        users.sort(Comparator.comparingLong(user -> daysUntil(user, today)));
        JsonArray birthdays = new JsonArray();
        for (JsonObject user : users) {
            JsonObject birthday = new JsonObject();
            birthday.addProperty("currentDate", today.toString());
            birthday.add("birthday", user.get("dob"));
            birthday.add("userId", user.get("id"));
            birthday.add("userName", user.get("name"));
            birthday.addProperty("rollNumber", StubServer.str(user, "class_roll_number"));
            birthday.addProperty("userProfileImage", s.url("profile_photo/" + StubServer.str(user, "profile_photo")));
            JsonObject link = s.find("user_class_sections", "user_id", StubServer.str(user, "id"));
            if (link != null) {
                JsonObject classSection = s.find("class_sections", "id", StubServer.str(link, "class_section_id"));
                birthday.add("classSectionId", classSection.get("id"));
                birthday.addProperty("classSection", StubServer.str(s.find("classes", "id", StubServer.str(classSection, "class_id")), "name")
                        + " " + StubServer.str(s.find("sections", "id", StubServer.str(classSection, "section_id")), "name"));
            }
            JsonObject sent = sentThisYear(s, asking, StubServer.str(user, "id"), today);
            birthday.addProperty("wished", sent != null);
            birthday.addProperty("message", StubServer.str(sent, "message"));
            birthdays.add(birthday);
        }
        return StubServer.ok("Success", birthdays);
    }

    static JsonObject wish(StubServer s, JsonObject req) {
        JsonObject user = s.find("users", "id", StubServer.str(req, "birthdayUserId"));
        LocalDate today = LocalDate.now();
        if (user == null || s.find("users", "id", StubServer.str(req, "userId")) == null) return StubServer.fail("Unknown user");
        if (daysUntil(user, today) != 0) return StubServer.fail("It is not " + StubServer.str(user, "name") + "'s birthday today");
        if (StubServer.str(req, "message").trim().isEmpty()) return StubServer.fail("Please write a birthday wish");
        if (sentThisYear(s, StubServer.str(req, "userId"), StubServer.str(user, "id"), today) != null)
            return StubServer.fail("You have already wished " + StubServer.str(user, "name"));
        JsonObject wish = new JsonObject();
        wish.addProperty("id", s.nextId("birthday_wishes"));
        wish.add("from_user_id", req.get("userId"));
        wish.add("to_user_id", user.get("id"));
        wish.addProperty("message", StubServer.str(req, "message").trim());
        wish.addProperty("year", today.getYear());
        s.table("birthday_wishes").add(wish);
        return StubServer.ok("Your birthday wish has been sent", null);
    }

    /** Days from today to the user's next birthday (0 on the day); 29 February falls on 28 February in other years. */
    static long daysUntil(JsonObject user, LocalDate today) {
        MonthDay day = MonthDay.parse("--" + StubServer.str(user, "dob").substring(5));
        LocalDate next = day.isValidYear(today.getYear()) ? day.atYear(today.getYear()) : LocalDate.of(today.getYear(), 2, 28);
        if (next.isBefore(today)) next = day.isValidYear(today.getYear() + 1) ? day.atYear(today.getYear() + 1) : LocalDate.of(today.getYear() + 1, 2, 28);
        return ChronoUnit.DAYS.between(today, next);
    }

    static JsonObject sentThisYear(StubServer s, String from, String to, LocalDate today) {
        for (JsonObject wish : s.where("birthday_wishes", "from_user_id", from))
            if (StubServer.str(wish, "to_user_id").equals(to) && StubServer.str(wish, "year").equals(String.valueOf(today.getYear()))) return wish;
        return null;
    }
}
