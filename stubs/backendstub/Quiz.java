// Stand-in for the game results part of the app's backend, which can't be had here: leaderboards, per-question
// answer counts, player history and a player's answers, all computed from the answers and game registrations
// the app saved.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backendstub.Store.num;
import static backendstub.Store.s;

final class Quiz {

    private final Store db;

    Quiz(Store db) {
        this.db = db;
    }

    /** The last saved answer per question, per player (phoneNo), of one tournament. */
    private Map<String, LinkedHashMap<String, JsonObject>> latest(String tournamentId) {
        Map<String, LinkedHashMap<String, JsonObject>> byPlayer = new LinkedHashMap<>();
        for (JsonObject a : db.find("answer", a -> s(a, "tournamentId").equals(tournamentId))) {
            LinkedHashMap<String, JsonObject> q = byPlayer.computeIfAbsent(s(a, "phoneNo"), k -> new LinkedHashMap<>());
            q.remove(s(a, "questionCode"));
            q.put(s(a, "questionCode"), a);
        }
        return byPlayer;
    }

    private static double total(Map<String, JsonObject> answers) {
        double t = 0;
        for (JsonObject a : answers.values()) {
            t += num(a, "totalMarks", num(a, "marks", 0));
        }
        return t;
    }

    static Number number(double d) {
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    private JsonObject userByPhone(String phone) {
        return phone.isEmpty() ? null : db.first("user", "phoneNo", phone);
    }

    /** quiz/finalLeaderboardGraph: players ranked by total marks; null when nobody answered. */
    JsonElement finalLeaderboard(String tournamentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, JsonObject>> p : latest(tournamentId).entrySet()) {
            int right = 0, wrong = 0;
            for (JsonObject a : p.getValue().values()) {
                if (s(a, "answerStatus").equalsIgnoreCase("Correct")) {
                    right++;
                } else if (s(a, "answerStatus").equalsIgnoreCase("Wrong")) {
                    wrong++;
                }
            }
            JsonObject u = userByPhone(p.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("name", u != null && !s(u, "name").isEmpty() ? s(u, "name") : p.getKey());
            row.add("city", u != null ? u.get("city") : JsonNull.INSTANCE);
            row.add("profilePic", u != null ? u.get("profilePic") : JsonNull.INSTANCE);
            row.addProperty("userID", u != null ? s(u, "id") : "");
            row.addProperty("phoneNo", p.getKey());
            row.addProperty("correctAnswers", right);
            row.addProperty("wrongAnswers", wrong);
            row.addProperty("totalCount", p.getValue().size());
            row.addProperty("totalMarks", number(total(p.getValue())));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        rows.sort((x, y) -> Double.compare(num(y, "totalMarks", 0), num(x, "totalMarks", 0)));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            boolean tie = i > 0 && num(rows.get(i), "totalMarks", 0) == num(rows.get(i - 1), "totalMarks", 0);
            rows.get(i).addProperty("ranks", tie ? rows.get(i - 1).get("ranks").getAsInt() : i + 1);
            out.add(rows.get(i));
        }
        return out;
    }

    /** The last answer of each player to one question. */
    private List<JsonObject> answersTo(String questionId) {
        Map<String, JsonObject> byPlayer = new LinkedHashMap<>();
        for (JsonObject a : db.find("answer", a -> s(a, "questionCode").equals(questionId))) {
            byPlayer.put(s(a, "phoneNo") + "\n" + s(a, "tournamentId"), a);
        }
        return new ArrayList<>(byPlayer.values());
    }

    /** quiz/graphresponse: how many players picked each of options A-D (a letter, or the option's text). */
    JsonObject graph(String questionId) {
        JsonObject mcq = db.get("quizCourseMCQ", questionId);
        int[] counts = new int[5];
        for (JsonObject a : answersTo(questionId)) {
            String ans = s(a, "userAnswer").trim();
            int opt = -1;
            if (ans.length() == 1 && "ABCDE".contains(ans.toUpperCase())) {
                opt = "ABCDE".indexOf(ans.toUpperCase());
            } else if (!ans.isEmpty()) {
                for (int i = 0; i < 5 && mcq != null; i++) {
                    if (ans.equalsIgnoreCase(s(mcq, "option" + "ABCDE".charAt(i) + "Text").trim())) {
                        opt = i;
                        break;
                    }
                }
            }
            if (opt >= 0) {
                counts[opt]++;
            }
        }
        JsonObject out = new JsonObject();
        for (int i = 0; i < 4; i++) {
            out.addProperty("option" + "ABCD".charAt(i) + "Count", counts[i]);
        }
        return out;
    }

    /** quiz/leaderboardGraph: per player who answered this question, the running score and this question's marks. */
    JsonObject leaderboardGraph(String questionId) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : answersTo(questionId)) {
            JsonObject u = userByPhone(s(a, "phoneNo"));
            JsonObject row = new JsonObject();
            row.addProperty("name", u != null ? s(u, "name") : s(a, "phoneNo"));
            row.addProperty("totalScore", s(a, "totalScore"));
            row.addProperty("totalMarks", s(a, "totalMarks"));
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("leaderboardresponse", rows);
        return out;
    }

    /** quiz/playerHistory: one entry per tournament the player answered or registered for, oldest first. */
    JsonObject history(String phone, int page, int size) {
        Map<String, String[]> seen = new LinkedHashMap<>(); // tournamentId -> {first date, last date, category}
        List<JsonObject> acts = new ArrayList<>(db.find("gameRegister", g -> s(g, "mobileNumber").equals(phone)));
        acts.addAll(db.find("answer", a -> s(a, "phoneNo").equals(phone)));
        acts.sort((x, y) -> s(x, "createdDate").compareTo(s(y, "createdDate")));
        for (JsonObject a : acts) {
            String[] e = seen.computeIfAbsent(s(a, "tournamentId"),
                    k -> new String[]{s(a, "createdDate"), "", s(a, "categoryId")});
            e[1] = s(a, "createdDate");
        }
        JsonArray list = new JsonArray();
        int from = Math.max(0, page) * Math.max(0, size);
        int i = 0;
        for (Map.Entry<String, String[]> e : seen.entrySet()) {
            if (i++ < from || list.size() >= size) {
                continue;
            }
            String tid = e.getKey();
            JsonObject t = db.get("tournament", tid);
            String cat = t != null && !s(t, "examCategory").isEmpty() ? s(t, "examCategory") : e.getValue()[2];
            JsonObject c = db.get("examCategory", cat);
            Set<String> players = new HashSet<>();
            players.add(phone);
            db.find("answer", a -> s(a, "tournamentId").equals(tid)).forEach(a -> players.add(s(a, "phoneNo")));
            db.find("gameRegister", g -> s(g, "tournamentId").equals(tid)).forEach(g -> players.add(s(g, "mobileNumber")));
            LinkedHashMap<String, JsonObject> mine = latest(tid).get(phone);
            JsonObject h = new JsonObject();
            h.addProperty("categoryId", cat);
            h.addProperty("categoryName", c != null ? s(c, "categoryName") : t != null ? s(t, "examCategoryName") : "");
            h.addProperty("categoryImageURL", "");
            h.addProperty("tournamentId", tid);
            h.addProperty("tournamentName", t != null ? s(t, "tournamentTitle") : "");
            h.addProperty("tournamentType", t != null && !s(t, "tournmentType").isEmpty() ? s(t, "tournmentType") : "1");
            h.addProperty("actualScore", number(mine == null ? 0 : total(mine)));
            String last = e.getValue()[1];
            h.addProperty("dateOfTournment", last.length() >= 16 ? last.substring(0, 16).replace('T', ' ') : last);
            h.addProperty("totalPlayers", players.size());
            h.add("pptLink", t != null ? t.get("pptLink") : JsonNull.INSTANCE);
            h.add("videoLink", t != null ? t.get("videoLink") : JsonNull.INSTANCE);
            list.add(h);
        }
        JsonObject out = new JsonObject();
        out.add("historyMasterList", list);
        return out;
    }

    /** quiz/getPlayerAnswers: the player's last answer per question of a tournament, in the MCQ order. */
    JsonObject playerAnswers(String phone, String tournamentId) {
        Map<String, JsonObject> mine = latest(tournamentId).getOrDefault(phone, new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (JsonObject q : db.find("quizCourseMCQ", q -> s(q, "tournament").equals(tournamentId))) {
            JsonObject a = mine.get(s(q, "id"));
            if (a == null) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("questionCode", s(q, "id"));
            r.add("questionText", q.get("questionText"));
            r.add("correctAnswer", q.get("correctAnswer"));
            r.addProperty("userAnswer", s(a, "userAnswer"));
            r.addProperty("answerStatus", s(a, "answerStatus"));
            r.add("marks", a.has("marks") ? a.get("marks") : JsonNull.INSTANCE);
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("answerList", list);
        return out;
    }
}
