// Stand-in for the data store of the app's backend, which can't be had here: every entity is kept in memory as
// JSON objects, one table per entity in insertion order (oldest first). Ids are assigned here. What nothing in the
// app creates (exam categories, teacher courses, admin notifications, a first admin and LCC user, and the videos
// the Vimeo host holds with their renditions) comes from the seed file /backendstub/seed.json on the class path.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

    private static final String BOOK = "createdBy,createdDate,modifiedBy,modifiedDate";

    /** Keys every record of a table carries (JSON null when not sent); "name[]" defaults to an empty array. */
    private static final Map<String, String[]> FIELDS = new HashMap<>();

    static {
        f("examCategory", "categoryName,country,description,publish," + BOOK);
        f("user", "name,emailId,phoneNo,city,dob,gcmId,profilePic,role,userAlias,registerFrom,password,userSubjects,"
                + "userExams,expiryDate,gamesPlayed,lastLogin,salesExecutiveName,salesExecutiveComment,contactedBySales,"
                + BOOK);
        f("quizCourse", "courseTitle,examCategory,examCategoryName,courseTypeVal,coverImage,aboutCourse,authorName,"
                + "aboutAuthor,authorEmail,totalNumberOfMCQsOffered,priceOfTheCourse,subscriptionDuration,"
                + "totalNumberOfTournaments,coursePin,published,forPublic," + BOOK);
        f("chapter", "chapterTitle,description,course,courseTitle,coverImage,published,preview," + BOOK);
        f("tournament", "tournamentTitle,description,chapter,chapterName,course,courseName,examCategory,"
                + "examCategoryName,courseType,tournmentType,marksPerRightAnswer,marksPerWrongAnswer,marksPerUnAnswered,"
                + "pptLink,videoLink,coverImage,musicFile,tournamentPIN,preview,published," + BOOK);
        f("quizCourseMCQ", "questionText,optionAText,optionBText,optionCText,optionDText,optionEText,optionAImage,"
                + "optionBImage,optionCImage,optionDImage,optionEImage,correctAnswer,timeLimit,explanation,"
                + "explanationImages,image,audio,video,subject,topic,tournament,tournamentTitle,chapter,chapterName,"
                + "course,courseName,examCategory,examCategoryName," + BOOK);
        f("courseVideo", "title,description,videoLink,vimeoVideoLink,powerPointLink,powerPointLinkFromDrive,"
                + "notesImageLink,imageLinks,mainImage,preview,published,chapter,chapterId,course,courseId,examCategory,"
                + BOOK);
        f("flashcardCourse", "flashcardTitle,examCategory,examCategoryName,aboutCourse,aboutAuthor,authorName,"
                + "authorEmail,coverImage,priceOfTheCourse,subscriptionDuration,totalNumberOfFlashcardsOffered,"
                + "totalNumberOfTournaments,flashcardCoursePin,published,forPublic," + BOOK);
        f("flashcardDeck", "deckTitle,description,flashcardCourse,flashcardCourseTitle,coverImage,published,preview,"
                + BOOK);
        f("flashcard", "deck,frontText,backText,frontVoiceFile,backVoiceFile,frontImageFile[],backImageFile[]");
        f("liveclassCourse", "liveclassTitle,examCategory,aboutCourse,aboutAuthor,authorName,coverImage,"
                + "priceOfTheCourse,scheduleOfLiveClasses,subscriptionDuration,totalDurationOfLiveclasses,"
                + "totalNumberOfLivesessions,liveclassCoursePin,published,forPublic," + BOOK);
        f("liveclassChapter", "liveclassChapterTitle,description,course,coverImage,published,preview," + BOOK);
        f("videoCourse", "videoTitle,examCategory,examCategoryName,aboutCourse,aboutAuthor,authorName,authorEmail,"
                + "coverImage,priceOfTheCourse,subscriptionDuration,totalNumberOfVideoLecturesOffered,"
                + "totalDurationOfVideoLectures,videoCoursePin,published,forPublic," + BOOK);
        f("videoChapter", "chapterTitle,description,course,courseTitle,coverImage,published,preview," + BOOK);
        f("userVideo", "videoName,videoLink,uploadedBy,uploaderFCMId,uploaderName,uploaderPhotoUrl,examId,hashTags[],"
                + "reportVideo,reportedBy,tiktokVideoId," + BOOK);
        f("teacher", "examCategory,examCategoryName,courseTitle,courseType,venueOfOfflineF2FClassRoom,venueFullAddress,"
                + "aboutCourse,aboutTeacher,offerPrice,rating,publish,courseCreator," + BOOK);
        f("adminNotification", "examcategoryId,examcategoryName,type,data,title,msg,userIds,createdDate");
        f("coupon", "couponSerialNumber,couponType,couponValidUpto,couponDiscount,maxDiscountAmount,"
                + "fixedDiscountAmount,generatedBy,generatedByRole,couponUsedDate,usedBy," + BOOK);
        f("userPref", "userId,userExamPreferences[]");
    }

    private static void f(String table, String keys) {
        FIELDS.put(table, keys.split(","));
    }

    /** Keys whose stored value an update keeps when it sends "" (server-managed or left out by some callers). */
    private static final Set<String> KEEP_IF_BLANK = new HashSet<>(Arrays.asList("createdBy", "createdDate",
            "modifiedBy", "modifiedDate", "phoneNo", "gcmId", "userAlias", "password", "expiryDate", "gamesPlayed",
            "lastLogin", "registerFrom"));

    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private long counter;

    Store() {
        InputStream in = Store.class.getResourceAsStream("/backendstub/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed /backendstub/seed.json not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                for (JsonElement rec : e.getValue().getAsJsonArray()) {
                    save(e.getKey(), rec.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }

    /** Mongo-style 24-hex id, unique in this store. */
    String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++counter);
    }

    private LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Records whose keys equal the given values (key, value, key, value...); an empty or null value is ignored. */
    List<JsonObject> where(String table, String... keyValues) {
        return find(table, o -> {
            for (int i = 0; i < keyValues.length; i += 2) {
                String v = keyValues[i + 1];
                if (v != null && !v.isEmpty() && !v.equals(s(o, keyValues[i]))) {
                    return false;
                }
            }
            return true;
        });
    }

    JsonObject first(String table, String... keyValues) {
        List<JsonObject> l = where(table, keyValues);
        return l.isEmpty() ? null : l.get(0);
    }

    void remove(String table, String id) {
        table(table).remove(id);
    }

    /** Inserts (id "" or unknown) or merges into the stored record (absent keys keep their value); returns it. */
    JsonObject save(String table, JsonObject in) {
        String id = s(in, "id");
        JsonObject rec = id.isEmpty() ? null : table(table).get(id);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("id", id.isEmpty() ? newId() : id);
            table(table).put(s(rec, "id"), rec);
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || KEEP_IF_BLANK.contains(k) && blank(e.getValue()) && !blank(rec.get(k))) {
                continue;
            }
            rec.add(k, e.getValue() == null ? JsonNull.INSTANCE : e.getValue().deepCopy());
        }
        if (blank(rec.get("createdDate"))) {
            rec.addProperty("createdDate", now());
        }
        rec.addProperty("modifiedDate", now());
        for (String k : FIELDS.getOrDefault(table, new String[0])) {
            boolean arr = k.endsWith("[]");
            String key = arr ? k.substring(0, k.length() - 2) : k;
            if (!rec.has(key) || arr && rec.get(key).isJsonNull()) {
                rec.add(key, arr ? new JsonArray() : JsonNull.INSTANCE);
            }
        }
        return rec;
    }

    // --- small JSON helpers ---

    static boolean blank(JsonElement e) {
        return e == null || e.isJsonNull() || e.isJsonPrimitive() && e.getAsString().isEmpty();
    }

    /** The key's value as text; "" when absent, null, not a primitive, or the Swagger placeholder "string". */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        String v = e.getAsString();
        return v.equals("string") ? "" : v;
    }

    /** The key's value as a number (text is parsed); def when absent or not a number. */
    static double num(JsonObject o, String key, double def) {
        try {
            String v = s(o, key).trim();
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
