// Stand-in for the app's backend (its JSON API, the PayU hash script, the Vimeo "videos/<id>" look-up and the S3
// bucket), which can't be had here. Plain JDK HTTP server on 127.0.0.1; only the path and query of a request
// matter, whatever host the app named. Data is kept in memory (Store), seeded from /backendstub/seed.json.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backendstub.Store.blank;
import static backendstub.Store.num;
import static backendstub.Store.s;

public final class BackendServer {

    /** Path prefixes whose "/add" and "/update" store into a table of the same idea. */
    private static final Map<String, String> SAVES = new HashMap<>();

    static {
        for (String t : new String[]{"quizCourse", "chapter", "tournament", "quizCourseMCQ", "courseVideo",
                "flashcardCourse", "flashcardDeck", "flashcard", "liveclassCourse", "videoCourse", "videoChapter",
                "teacher"}) {
            SAVES.put(t, t);
        }
        SAVES.put("liveclassLiveclassChapter", "liveclassChapter");
    }

    private static final String[] COURSE_TABLES = {"quizCourse", "flashcardCourse", "videoCourse", "liveclassCourse"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Store db = new Store();
    private final Quiz quiz = new Quiz(db);
    private final Map<String, byte[]> objects = new HashMap<>();    // S3 stand-in: key -> bytes
    private final Map<String, String> objectTypes = new HashMap<>();

    /** An HTTP error reply. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/incusquiz/")) {
                bucket(ex, method, path, body);
                return;
            }
            int status = 200;
            JsonElement reply;
            try {
                reply = route(method, path, ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
            } catch (Fail f) {
                status = f.status;
                JsonObject err = new JsonObject();
                err.addProperty("status", f.status);
                err.addProperty("message", f.getMessage());
                reply = err;
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(message(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** S3 stand-in: PUT stores the object (ETag = quoted MD5), GET returns it. */
    private void bucket(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        // Any method other than PUT is treated as a read here, so a DELETE returns the object and
        // leaves it stored, whereas S3 deletes it. No request signature is checked either, whereas
        // S3 rejects unsigned requests to a private bucket.
        if (method.equals("PUT")) {
            objects.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().set("ETag", "\"" + hex("MD5", body) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else if (objects.containsKey(key)) {
            send(ex, 200, objectTypes.get(key), method.equals("HEAD") ? new byte[0] : objects.get(key));
        } else {
            // A missing key gives a plain-text body here, whereas S3 answers 404 with an XML error
            // document whose Code is NoSuchKey.
            send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String method, String path, String query, String text) {
        if (path.equals("/apis/PayuMoney/PayUMoneyHash.php")) {
            return payuHash(form(text));
        }
        if (method.equals("GET") && path.startsWith("/videos/")) {
            return vimeo(path.substring("/videos/".length()));
        }
        if (path.startsWith("/coupon/getAllCoupons/")) {
            return coupons(path.substring("/coupon/getAllCoupons/".length()), form(query));
        }
        if (path.startsWith("/coupon/redeem/")) {
            return redeem(path.substring("/coupon/redeem/".length()), json(text).getAsJsonObject());
        }
        JsonElement in = json(text);
        JsonObject b = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        String[] parts = path.split("/");
        if (parts.length == 3 && (parts[2].equals("add") || parts[2].equals("update")) && SAVES.containsKey(parts[1])) {
            return saveRecord(SAVES.get(parts[1]), b);
        }
        switch (path) {
            case "/examCategory/getAll":
                return wrap("examCategoryList", db.all("examCategory"));
            case "/quizCourse/getCourseByCreator":
                return wrap("courseList", db.where("quizCourse", "createdBy", s(b, "createdBy")));
            case "/quizCourse/getCourseByExamCategoryId": {
                String cat = s(b, "examCategory");
                JsonObject c = db.get("examCategory", cat);
                String name = c == null ? cat : s(c, "categoryName");
                return array(db.find("quizCourse", q -> s(q, "examCategory").equals(cat)
                        || s(q, "examCategory").equalsIgnoreCase(name)));
            }
            case "/chapter/getChapterByCourseId":
                return wrap("chapterList", db.where("chapter", "course", s(b, "id")));
            case "/tournament/getTournamentByCategoryCourseChapterId":
            case "/tournament/getTournamentByUserCategory":
                return wrap("tournamentList", db.where("tournament", "chapter", s(b, "chapter"),
                        "course", s(b, "course"), "examCategory", s(b, "examCategory")));
            case "/quizCourseMCQ/getCourseMCQByTournamentId":
                return wrap("courseMCQList", db.where("quizCourseMCQ", "tournament", s(b, "tournament")));
            case "/quizCourseMCQ/addAll":
            case "/courseVideo/addMultiple":
                return message("Saved " + saveAll(path.startsWith("/quiz") ? "quizCourseMCQ" : "courseVideo", in).size());
            case "/flashcard/addAll":
                return saveAll("flashcard", in);
            case "/flashcard/getAllByDeck":
                return wrap("flashcardList", db.where("flashcard", "deck", s(b, "deck")));
            case "/flashcard/getAllByUser":
                return cardsForUser(s(b, "deckId"), s(b, "userId"));
            case "/flashcardPlay/setFlashcardPlayStatusByUserId": {
                String card = s(b, "flashcardId").isEmpty() ? s(b, "id") : s(b, "flashcardId");
                b.addProperty("flashcardId", card);
                JsonObject old = db.first("flashcardPlay", "userId", s(b, "userId"), "flashcardId", card);
                b.addProperty("id", old == null ? "" : s(old, "id"));
                return db.save("flashcardPlay", b);
            }
            case "/flashcardCourse/getAll":
                return wrap("courseList", db.all("flashcardCourse"));
            case "/flashcardCourse/getCourseByCreator":
                return wrap("courseList", db.where("flashcardCourse", "createdBy", s(b, "createdBy")));
            case "/flashcardDeck/getDeckByCourseId":
                return wrap("chapterList", db.where("flashcardDeck", "flashcardCourse", s(b, "id")));
            case "/liveclassCourse/getAll":
                return wrap("courseList", db.all("liveclassCourse"));
            case "/liveclassCourse/getCourseByCreator":
                return wrap("courseList", db.where("liveclassCourse", "createdBy", s(b, "createdBy")));
            case "/liveclassLiveclassChapter/getAll":
                return wrap("chapterList", db.all("liveclassChapter"));
            case "/videoCourse/getCourseByCreator":
                return wrap("courseList", db.where("videoCourse", "createdBy", s(b, "createdBy")));
            case "/videoCourse/getCourseByExamCategoryId":
                return wrap("courseList", db.where("videoCourse", "examCategory", s(b, "examCategory")));
            case "/videoChapter/getChapterByCourseId":
                return wrap("chapterList", db.where("videoChapter", "course", s(b, "course")));
            case "/courseVideo/getCourseVideoByChapter":
                return wrap("courseVideoList", withBookmarkers(db.where("courseVideo", "chapter", s(b, "title"))));
            case "/courseVideo/getCourseVideoByExamCategoryCourseChapter":
                return wrap("courseVideoList", withBookmarkers(db.where("courseVideo", "chapter", s(b, "chapter"),
                        "course", s(b, "course"), "examCategory", s(b, "examCategory"))));
            case "/teacher/getAll":
                return wrap("teacherList", db.all("teacher"));
            case "/teacher/getCourseByCreator":
                return wrap("teacherList", db.where("teacher", "createdBy", s(b, "createdBy")));
            case "/videos/getAll":
                return array(db.all("userVideo"));
            case "/videos/Video":
            case "/videos/updateVideo":
                return db.save("userVideo", b);
            case "/adminNotification/getAllNotifications":
                return wrap("notificationLst", db.all("adminNotification"));
            case "/adminNotification/update":
                if (db.get("adminNotification", s(b, "id")) == null) {
                    throw new Fail(404, "Notification not found");
                }
                return db.save("adminNotification", b);
            case "/lead/addLead":
                return db.save("lead", b);
            case "/gameRegister/register":
                return db.save("gameRegister", b);
            case "/coupon/generateCoupons":
                return generateCoupons(b);
            case "/coupon/createPaymentTransaction":
                return db.save("paymentTransaction", b);
            case "/review/reviewCourse": {
                JsonObject old = db.first("review", "userId", s(b, "userId"), "courseId", s(b, "courseId"));
                b.addProperty("id", old == null ? "" : s(old, "id"));
                return db.save("review", b);
            }
            case "/review/getCourseReview":
                return reviews(s(b, "course"));
            case "/bookmark/addBookmark":
                return toggleBookmark(b);
            case "/bookmark/getBookmarkedMCQ":
                return bookmarkedMcqs(s(b, "userId"));
            case "/bookmark/getBookmarkedVideos": {
                String user = s(b, "userId");
                return withBookmarkers(db.find("courseVideo", v -> !user.isEmpty()
                        && db.first("bookmark", "userId", user, "videoId", s(v, "id")) != null));
            }
            case "/user/getAll":
                return wrapUsers(db.all("user"));
            case "/user/VerifyUser": {
                JsonObject u = userByEmail(s(b, "emailId"));
                if (u == null) {
                    throw new Fail(404, "User not found");
                }
                return wrapUsers(List.of(u));
            }
            case "/user/WELNOTIXUserRegistration":
                return register(b);
            case "/user/update":
                return updateUser(b);
            case "/userPref/getPref":
            case "/userPref/setPref":
                return userPref(b, path.endsWith("setPref"));
            case "/quiz/saveAnswer":
                return saveAnswer(b);
            case "/quiz/saveMockQuizAnswers": {
                int n = 0;
                for (JsonElement a : in.isJsonArray() ? in.getAsJsonArray() : List.of(in)) {
                    saveAnswer(a.getAsJsonObject());
                    n++;
                }
                return message("Saved " + n);
            }
            case "/quiz/finalLeaderboardGraph": {
                JsonObject out = new JsonObject();
                out.add("finalResponseModel", quiz.finalLeaderboard(s(b, "tournament")));
                return out;
            }
            case "/quiz/graphresponse":
                return quiz.graph(s(b, "questionId"));
            case "/quiz/leaderboardGraph":
                return quiz.leaderboardGraph(s(b, "questionId"));
            case "/quiz/playerHistory":
                return quiz.history(s(b, "phoneNumber"), (int) num(b, "pageNumber", 0), (int) num(b, "pageSize", 10));
            case "/quiz/getPlayerAnswers":
                return quiz.playerAnswers(s(b, "phoneNo"), s(b, "tournamentId"));
            default:
                throw new Fail(404, "No such endpoint: " + method + " " + path);
        }
    }

    // --- records ---

    private JsonObject saveRecord(String table, JsonObject b) {
        boolean create = db.get(table, s(b, "id")) == null;
        if (table.equals("tournament") && create && !b.has("tournmentType")) {
            b.addProperty("tournmentType", 1);  // the tournament screen sends no type; mock tests send 0
        }
        if (table.equals("quizCourseMCQ") && (create || b.has("timeLimit"))) {
            b.addProperty("timeLimit", Math.round(num(b, "timeLimit", 20)));
        }
        JsonObject rec = db.save(table, b);
        if (rec.has("examCategoryName") && blank(rec.get("examCategoryName"))) {
            JsonObject c = category(s(rec, "examCategory"));
            rec.add("examCategoryName", c == null ? JsonNull.INSTANCE : c.get("categoryName"));
        }
        if (table.equals("teacher") && blank(rec.get("courseCreator"))) {
            String by = s(rec, "createdBy");
            JsonObject u = db.get("user", by);
            for (String k : new String[]{"phoneNo", "emailId", "name"}) {
                u = u != null || by.isEmpty() ? u : db.first("user", k, by);
            }
            JsonObject creator = new JsonObject();
            creator.add("profilePic", u == null ? JsonNull.INSTANCE : u.get("profilePic"));
            creator.addProperty("aliasName", u == null ? by : !s(u, "userAlias").isEmpty() ? s(u, "userAlias") : s(u, "name"));
            rec.add("courseCreator", creator);
        }
        return rec;
    }

    private JsonArray saveAll(String table, JsonElement in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in.isJsonArray() ? in.getAsJsonArray() : List.of(in)) {
            out.add(saveRecord(table, e.getAsJsonObject()));
        }
        return out;
    }

    /** An exam category by id or by name (ignoring case). */
    private JsonObject category(String idOrName) {
        JsonObject c = db.get("examCategory", idOrName);
        if (c == null && !idOrName.isEmpty()) {
            List<JsonObject> l = db.find("examCategory", x -> s(x, "categoryName").equalsIgnoreCase(idOrName));
            c = l.isEmpty() ? null : l.get(0);
        }
        return c;
    }

    // --- users ---

    private JsonObject userByEmail(String email) {
        List<JsonObject> l = db.find("user", u -> !email.isEmpty() && s(u, "emailId").equalsIgnoreCase(email));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user with the derived subscribedCoursesList: null, or {subscribedCoursesList:[{subscribedCourse}]}. */
    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        JsonArray subs = new JsonArray();
        for (JsonObject sub : db.where("subscription", "userId", s(u, "id"))) {
            JsonObject course = new JsonObject();
            course.addProperty("id", s(sub, "courseId").isEmpty() ? s(sub, "id") : s(sub, "courseId"));
            course.add("examCategory", sub.get("examCategory"));
            course.add("courseTitle", sub.get("courseTitle"));
            course.add("subscriptionDuration", sub.get("subscriptionDuration"));
            JsonObject item = new JsonObject();
            item.add("subscribedCourse", course);
            subs.add(item);
        }
        JsonObject list = null;
        if (subs.size() > 0) {
            list = new JsonObject();
            list.add("subscribedCoursesList", subs);
        }
        v.add("subscribedCoursesList", list == null ? JsonNull.INSTANCE : list);
        return v;
    }

    private JsonObject wrapUsers(List<JsonObject> users) {
        JsonArray a = new JsonArray();
        users.forEach(u -> a.add(userView(u)));
        JsonObject out = new JsonObject();
        out.add("userList", a);
        return out;
    }

    private void checkPhoneFree(String phone, String userId, String message) {
        if (!phone.isEmpty() && !db.find("user", u -> s(u, "phoneNo").equals(phone) && !s(u, "id").equals(userId)).isEmpty()) {
            throw new Fail(409, message);
        }
    }

    private JsonObject register(JsonObject b) {
        if (userByEmail(s(b, "emailId")) != null) {
            throw new Fail(409, "User already exists");
        }
        checkPhoneFree(s(b, "phoneNo"), "", "Phone no already exists");
        b.addProperty("id", "");
        if (s(b, "role").isEmpty()) {
            b.addProperty("role", "student");
        }
        return wrapUsers(List.of(db.save("user", b)));
    }

    private JsonObject updateUser(JsonObject b) {
        JsonObject u = db.get("user", s(b, "id"));
        if (u == null) {
            throw new Fail(404, "User not found");
        }
        checkPhoneFree(s(b, "phoneNo"), s(u, "id"), "Phone number is already exists.");
        b.remove("role");   // an update does not change the stored role
        return wrapUsers(List.of(db.save("user", b)));
    }

    private JsonObject userPref(JsonObject b, boolean set) {
        String user = s(b, "userId");
        JsonObject p = user.isEmpty() ? null : db.first("userPref", "userId", user);
        if (set) {
            b.addProperty("id", p == null ? "" : s(p, "id"));
            p = db.save("userPref", b);
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", user);
        out.add("userExamPreferences", p == null || blank(p.get("userExamPreferences"))
                ? new JsonArray() : p.get("userExamPreferences"));
        return out;
    }

    // --- quiz answers, flash cards, bookmarks, reviews ---

    private JsonObject saveAnswer(JsonObject a) {
        if (!a.has("userAnswer") && a.has("UserAnswer")) {
            a.add("userAnswer", a.get("UserAnswer"));
        }
        a.remove("UserAnswer");
        a.addProperty("id", "");
        return db.save("answer", a);
    }

    private JsonObject cardsForUser(String deck, String user) {
        JsonArray sure = new JsonArray(), notSure = new JsonArray(), notPlayed = new JsonArray();
        for (JsonObject card : db.where("flashcard", "deck", deck)) {
            JsonObject play = db.first("flashcardPlay", "userId", user, "flashcardId", s(card, "id"));
            String status = play == null || user.isEmpty() ? "" : s(play, "flashcardStatus");
            JsonObject c = card.deepCopy();
            c.addProperty("flashcardStatus", status);
            (status.equals("1") ? sure : status.equals("2") ? notSure : notPlayed).add(c);
        }
        JsonObject out = new JsonObject();
        out.add("flashCardLstSure", sure);
        out.add("flashCardLstNotSure", notSure);
        out.add("flashCardLstNotPalyed", notPlayed);
        return out;
    }

    /** Adds or removes the (user, MCQ) or (user, video) bookmark. */
    private JsonObject toggleBookmark(JsonObject b) {
        String user = s(b, "userId"), mcq = s(b, "mcqId"), video = s(b, "videoId");
        if (user.isEmpty() || mcq.isEmpty() && video.isEmpty()) {
            throw new Fail(400, "userId and mcqId or videoId are required");
        }
        JsonObject old = !mcq.isEmpty() ? db.first("bookmark", "userId", user, "mcqId", mcq)
                : db.first("bookmark", "userId", user, "videoId", video);
        JsonObject rec = new JsonObject();
        if (old != null) {
            db.remove("bookmark", s(old, "id"));
            rec = old.deepCopy();
            rec.addProperty("bookmarkStatus", false);
            return rec;
        }
        rec.addProperty("id", "");
        rec.addProperty("userId", user);
        rec.addProperty("mcqId", mcq);
        rec.addProperty("videoId", mcq.isEmpty() ? video : "");
        rec.addProperty("userAnswer", mcq.isEmpty() ? "" : s(b, "userAnswer"));
        rec.addProperty("bookmarkStatus", true);
        return db.save("bookmark", rec);
    }

    private JsonArray withBookmarkers(List<JsonObject> videos) {
        JsonArray out = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject c = v.deepCopy();
            JsonArray users = new JsonArray();
            db.where("bookmark", "videoId", s(v, "id")).forEach(m -> users.add(s(m, "userId")));
            c.add("bookmarkers", users);
            out.add(c);
        }
        return out;
    }

    private JsonArray bookmarkedMcqs(String user) {
        JsonArray out = new JsonArray();
        for (JsonObject mark : db.find("bookmark", m -> !user.isEmpty() && s(m, "userId").equals(user) && !s(m, "mcqId").isEmpty())) {
            JsonObject q = db.get("quizCourseMCQ", s(mark, "mcqId"));
            if (q == null) {
                continue;
            }
            JsonObject c = q.deepCopy();
            JsonObject answers = new JsonObject();
            db.where("bookmark", "mcqId", s(q, "id")).forEach(m -> answers.addProperty(s(m, "userId"), s(m, "userAnswer")));
            c.add("bookMarkerAnswers", answers);
            out.add(c);
        }
        return out;
    }

    private JsonObject reviews(String course) {
        int[] stars = new int[6];
        double sum = 0;
        List<JsonObject> l = db.find("review", r -> !course.isEmpty() && s(r, "courseId").equals(course));
        for (JsonObject r : l) {
            double v = num(r, "rating", 0);
            sum += v;
            stars[(int) Math.max(1, Math.min(5, Math.round(v)))]++;
        }
        JsonObject rating = new JsonObject();
        for (int i = 1; i <= 5; i++) {
            rating.addProperty(String.valueOf(i), stars[i]);
        }
        JsonObject out = new JsonObject();
        out.add("rating", rating);
        out.addProperty("totalReview", l.size());
        String avg = l.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / l.size());
        out.addProperty("avgReview", avg.endsWith(".0") ? avg.substring(0, avg.length() - 2) : avg);
        return out;
    }

    // --- coupons ---

    private JsonArray generateCoupons(JsonObject b) {
        JsonArray out = new JsonArray();
        String discount = s(b, "discount");
        for (int i = 0; i < (int) num(b, "numberOfCoupons", 1); i++) {
            String serial;
            do {
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < 10; k++) {
                    sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
                }
                serial = sb.toString();
            } while (db.first("coupon", "couponSerialNumber", serial) != null);
            JsonObject c = new JsonObject();
            c.addProperty("id", "");
            c.addProperty("couponSerialNumber", serial);
            c.addProperty("couponType", s(b, "couponType"));
            c.addProperty("couponValidUpto", s(b, "validUpto").trim());
            c.addProperty("couponDiscount", discount.isEmpty() ? "0" : discount);
            c.add("maxDiscountAmount", blank(b.get("maxDiscountAmount")) ? JsonNull.INSTANCE : b.get("maxDiscountAmount"));
            c.add("fixedDiscountAmount", blank(b.get("fixedDiscountAmount")) ? JsonNull.INSTANCE : b.get("fixedDiscountAmount"));
            c.addProperty("generatedBy", s(b, "createdBy"));
            c.addProperty("generatedByRole", s(b, "userRole"));
            c.add("couponUsedDate", JsonNull.INSTANCE);
            c.addProperty("createdBy", s(b, "createdBy"));
            c.addProperty("modifiedBy", s(b, "modifiedBy"));
            out.add(db.save("coupon", c));
        }
        return out;
    }

    /** Coupons of a type made by generatedBy (the creator's id, or his name) in generatedByRole, oldest first. */
    private JsonArray coupons(String type, Map<String, String> q) {
        String by = q.getOrDefault("generatedBy", ""), role = q.getOrDefault("generatedByRole", "");
        return array(db.find("coupon", c -> {
            JsonObject maker = db.get("user", s(c, "generatedBy"));
            return s(c, "couponType").equalsIgnoreCase(type)
                    && (role.isEmpty() || s(c, "generatedByRole").equalsIgnoreCase(role))
                    && (by.isEmpty() || s(c, "generatedBy").equals(by) || maker != null && s(maker, "name").equals(by));
        }));
    }

    /** Redeems a coupon of the path's type; the reply carries the amount left to pay. */
    private JsonObject redeem(String type, JsonObject b) {
        String serial = s(b, "couponId");
        JsonObject c = serial.isEmpty() ? null : db.first("coupon", "couponSerialNumber", serial);
        if (c == null || !s(c, "couponType").equalsIgnoreCase(type) || !blank(c.get("couponUsedDate"))
                || !type.equalsIgnoreCase("ECC") && expired(s(c, "couponValidUpto"))) {
            throw new Fail(404, "Invalid coupon");
        }
        JsonObject course = null;
        for (String t : COURSE_TABLES) {
            course = course != null ? course : db.get(t, s(b, "courseId"));
        }
        long outstanding = 0;
        if (!type.equalsIgnoreCase("ECC")) {
            double price = course == null ? 999 : num(course, "priceOfTheCourse", 999);
            double off = num(c, "fixedDiscountAmount", 0);
            if (off <= 0) {
                off = price * num(c, "couponDiscount", 0) / 100;
                double max = num(c, "maxDiscountAmount", 0);
                off = max > 0 ? Math.min(off, max) : off;
            }
            outstanding = Math.max(0, Math.round(price - off));
        }
        String today = LocalDate.now().toString();
        c.addProperty("couponUsedDate", today);
        c.addProperty("usedBy", s(b, "userId"));
        if (outstanding == 0) {
            String cat = course != null ? s(course, "examCategory") : s(b, "examCategoryId");
            JsonObject catRec = category(cat);
            JsonObject sub = new JsonObject();
            sub.addProperty("id", "");
            sub.addProperty("userId", s(b, "userId"));
            sub.addProperty("examCategory", catRec != null ? s(catRec, "id") : cat);
            sub.addProperty("courseId", s(b, "courseId"));
            sub.addProperty("courseType", s(b, "courseType"));
            String title = catRec == null ? "" : s(catRec, "categoryName");
            for (String k : new String[]{"courseTitle", "flashcardTitle", "videoTitle", "liveclassTitle"}) {
                title = s(course, k).isEmpty() ? title : s(course, k);
            }
            sub.addProperty("courseTitle", title);
            sub.add("subscriptionDuration", course == null ? JsonNull.INSTANCE : course.get("subscriptionDuration"));
            sub.addProperty("couponId", serial);
            sub.addProperty("redeemptionDate", today);
            db.save("subscription", sub);
        }
        b.addProperty("id", "");
        b.addProperty("redeemptionDate", today);
        b.addProperty("outstandingAmount", outstanding);
        JsonObject rec = db.save("redemption", b);
        rec.addProperty("userId", s(b, "userId"));
        return rec;
    }

    private static boolean expired(String validUpto) {
        try {
            return LocalDate.parse(validUpto.trim()).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    // --- PayU hash, Vimeo ---

    /** PayU hash: SHA-512 hex of key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||salt. */
    private static JsonObject payuHash(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"key", "txnid", "amount", "productinfo|productname", "firstname", "email",
                "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            String v = "";
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (("|" + k + "|").contains("|" + e.getKey().toLowerCase() + "|")) {
                    v = e.getValue();
                }
            }
            sb.append(v).append('|');
        }
        sb.append("|||||");  // udf6..udf10 stay empty; the merchant salt of this stand-in is empty
        JsonObject out = new JsonObject();
        out.addProperty("result", hex("SHA-512", sb.toString().getBytes(StandardCharsets.UTF_8)));
        return out;
    }

    /** Vimeo "videos/<id>": the renditions ("files") of a video the host holds. */
    private JsonObject vimeo(String id) {
        JsonObject video = db.get("vimeoVideo", id);
        if (video == null) {
            throw new Fail(404, "Video not found");
        }
        JsonObject out = new JsonObject();
        // Only the files field is returned, whereas the Vimeo API's video object also carries
        // fields such as uri, name and duration.
        out.add("files", video.get("files"));
        return out;
    }

    // --- helpers ---

    private static JsonElement json(String text) {
        return text == null || text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static JsonObject wrap(String key, List<JsonObject> list) {
        return wrap(key, array(list));
    }

    private static JsonObject wrap(String key, JsonArray list) {
        JsonObject out = new JsonObject();
        out.add(key, list);
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
