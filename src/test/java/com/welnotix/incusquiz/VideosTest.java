/*
 * Covers the learner's chapter video list, the video player, the slides screen and video
 * bookmarks, run under Robolectric against the backend named by the incusquiz.backend property.
 * Each test registers a learner whose email is made unique with System.nanoTime, seeds a fresh
 * chapter through videos(), clicks row views and then checks either the next started intent or the
 * activity it launched. videos() opens the chapter's video screen and waits for "2 Videos", so the
 * unpublished Draft it also creates must stay out of the list. Player checks read VideoView's
 * private mUrl through reflection, and vimeoLookupsDone() joins the "vimeo-fetch" threads before
 * idling, so that asynchronous Vimeo replies are settled before a test asserts.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.BrowseTest.add;
import static com.welnotix.incusquiz.BrowseTest.learner;
import static com.welnotix.incusquiz.ChaptersTest.lock;
import static com.welnotix.incusquiz.ChaptersTest.names;
import static com.welnotix.incusquiz.ChaptersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.welnotix.incusquiz.Video_Recording.UseruploadvideoPlayerActivity;
import com.welnotix.incusquiz.chapters.VideoChapterActivity;
import com.welnotix.incusquiz.dashboards.UserBookmarkVideosActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.details.PaymentCourseActivation;
import com.welnotix.incusquiz.displays.PrivateVideos;
import com.welnotix.incusquiz.displays.VideoLinksActivity;
import com.welnotix.incusquiz.tiktokvideos.VideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

/** A chapter's videos with their locks, the player, slides and video bookmarks. */
public class VideosTest extends AppTest {

    /**
     * Exam category id stored on the seeded course and videos; freeLearnerPlaysPreviewOnly expects
     * it back as the promo intent's examcategoryid extra, and ChaptersTest.paid subscribes a
     * learner to it.
     */
    static final String ENG = "5ffdd2c2eec990652e30027f";
    /**
     * Stored as Intro's vimeoVideoLink; the player test expects the 720p rendition URL built from
     * this id.
     */
    static final String VIMEO = "512000101";   // seed: a video the Vimeo host holds, with five renditions

    /** A chapter row lists the chapter's published videos; for a free learner only the preview video is open. */
    @Test
    public void videosWithLocks() {
        // The nanoTime suffix gives each run a new email, so repeated runs against a backend that
        // keeps its data never collide with an already registered user.
        learner("T3 Pooja", "t3.pooja." + System.nanoTime() + "@learners.example");
        // The chapter title is made unique too, because videos are looked up by chapter title and
        // videos left from earlier runs would otherwise join this list.
        VideoLinksActivity v = videos("T3 Vectors " + System.nanoTime());
        // Draft is missing because it is unpublished, and the list keeps the order in which the
        // videos were created.
        assertEquals(List.of("Intro", "Addition"), names(v));
        View open = row(v, "Intro"), locked = row(v, "Addition");
        // The lock on the open row is INVISIBLE rather than GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, open.findViewById(R.id.iv_lock_status).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.cv_pptlink).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_bookmarkclick).getVisibility());
        // A paid-only row shows the payment lock, and it also hides its slides and bookmark
        // buttons.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock_status).getVisibility());
        assertEquals(R.drawable.ic_lock_payments, lock(locked));
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.cv_pptlink).getVisibility());
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.ll_bookmarkclick).getVisibility());
    }

    /** Preview rule: a free learner plays the preview video; Play on a paid-only video opens the category's promo page. */
    @Test
    public void freeLearnerPlaysPreviewOnly() {
        learner("T3 Qadir", "t3.qadir." + System.nanoTime() + "@learners.example");
        VideoLinksActivity v = videos("T3 Forces " + System.nanoTime());
        // started(v) takes this intent off Robolectric's queue, so the next click is checked on
        // its own.
        row(v, "Intro").findViewById(R.id.iv_video_play).performClick();
        assertEquals(UseruploadvideoPlayerActivity.class.getName(), started(v).getComponent().getClassName());
        row(v, "Addition").findViewById(R.id.iv_video_play).performClick();
        Intent promo = started(v);
        assertEquals(BuyDetailsScreen.class.getName(), promo.getComponent().getClassName());
        // The promo page is told which category to sell: the course's ENG id.
        assertEquals(ENG, promo.getStringExtra("examcategoryid"));
    }

    /** A paid learner plays every video: a Vimeo one's fourth rendition (not once the player is left), a plain one from its own link. */
    @Test
    public void playerPlaysVimeoAndDirectLinks() throws Exception {
        // The subscription to ENG has to exist before the video list loads, so that every row
        // opens for this learner.
        ChaptersTest.paid(learner("T3 Rekha", "t3.rekha." + System.nanoTime() + "@learners.example"), ENG);
        String chapter = "T3 Torque " + System.nanoTime();
        VideoLinksActivity v = videos(chapter);
        // Built the same way as in videos(), so the expected direct link matches what was stored
        // for Addition.
        String media = System.getProperty("incusquiz.backend") + "/incusquiz/" + chapter.replace(' ', '-');
        row(v, "Intro").findViewById(R.id.cv_video_play).performClick();
        UseruploadvideoPlayerActivity vimeo = next(v, UseruploadvideoPlayerActivity.class);
        // The Vimeo rendition is fetched asynchronously, so playing() stays null until that reply
        // is handled.
        waitUntil(() -> playing(vimeo) != null);
        assertEquals("https://vod.vimeo.example/" + VIMEO + "/720p.mp4", playing(vimeo));
        row(v, "Intro").findViewById(R.id.cv_video_play).performClick();
        // This player is only created, from the intent the click queued, so the back press below
        // happens while the Vimeo lookup is still outstanding.
        UseruploadvideoPlayerActivity left = Robolectric.buildActivity(UseruploadvideoPlayerActivity.class, started(v)).create().get();
        left.onBackPressed();    // before the lookup answers: nothing plays
        // Lets the late lookup finish and post its reply; the null check then shows that a player
        // which was left ignores that reply.
        vimeoLookupsDone();
        assertNull(playing(left));
        row(v, "Addition").findViewById(R.id.iv_video_play).performClick();
        // Addition has no Vimeo id, so no lookup is involved and the player is expected to play
        // its videoLink as soon as it is launched.
        assertEquals(media + "-addition.mp4", playing(next(v, UseruploadvideoPlayerActivity.class)));
    }

    /** Slides on an open video shows its slides in the web view; on a locked one, payment for the video's category. */
    @Test
    public void slidesOrPayment() {
        learner("T3 Sunil", "t3.sunil." + System.nanoTime() + "@learners.example");
        String chapter = "T3 Friction " + System.nanoTime();
        VideoLinksActivity v = videos(chapter);
        row(v, "Intro").findViewById(R.id.cv_pptlink).performClick();
        WebView web = next(v, PrivateVideos.class).findViewById(R.id.WebView01);
        // The slides page goes through loadDataWithBaseURL; the check expects an unquoted iframe
        // src that ends with a space.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<iframe src=https://slides.example/" + chapter + "/intro "));
        row(v, "Addition").findViewById(R.id.cv_pptlink).performClick();
        // Slides on a locked video open the payment screen instead of PrivateVideos.
        PaymentCourseActivation pay = next(v, PaymentCourseActivation.class);
        assertTrue(shows(pay, "Please Pay \u20b95999 + \u20b91079 GST to Subscribe All Courses of Engineering Entrance for 3 Years"));
    }

    /** The bookmark button marks an open video (filled icon) and, in the bookmarked-videos screen, unmarks it. */
    @Test
    public void bookmarkToggles() {
        String me = learner("T3 Tara", "t3.tara." + System.nanoTime() + "@learners.example");
        VideoLinksActivity v = videos("T3 Momentum " + System.nanoTime());
        row(v, "Intro").findViewById(R.id.ll_bookmarkclick).performClick();
        // Waits for the server-side bookmark first, so the icon check below is not racing the
        // request.
        waitUntil(() -> bookmarked(me).contains("\"Intro\""));
        // The names() check keeps row() from looking up Intro while the list is still reloading;
        // mark() compares the drawable's resource id.
        waitUntil(() -> names(v).contains("Intro") && mark(row(v, "Intro")) == R.drawable.ic_bookmark);

        UserBookmarkVideosActivity b = bookmarks();
        waitUntil(() -> shows(b, "1 Videos"));
        // The same button removes the bookmark here, which the count falling to "0 Videos" and the
        // empty server list both show.
        row(b, "Intro").findViewById(R.id.ll_bookmarkclick).performClick();
        waitUntil(() -> shows(b, "0 Videos"));
        assertEquals("[]", bookmarked(me));
    }

    /** The dashboard's bookmarked-videos tile lists the learner's bookmarked videos; Play opens the player. */
    @Test
    public void bookmarkedVideosList() throws Exception {
        String me = learner("T3 Uma", "t3.uma." + System.nanoTime() + "@learners.example");
        String chapter = "T3 Energy " + System.nanoTime();
        videos(chapter);
        for (JSONObject video : new JSONObject[]{videoOf(chapter, "Intro"), videoOf(chapter, "Addition")}) {
            // Bookmarks are added straight through the API, so this test depends only on the list
            // screen and not on the toggle button.
            post("/bookmark/addBookmark", new JSONObject().put("userId", me).put("videoId", video.getString("id")));
        }
        UserBookmarkVideosActivity b = bookmarks();
        waitUntil(() -> shows(b, "2 Videos"));
        assertTrue(shows(b, "Bookmark Videos"));
        // The list follows the order the backend returns; here both videos are listed in creation
        // order.
        assertEquals(List.of("Intro", "Addition"), names(b));
        row(b, "Intro").findViewById(R.id.iv_video_play).performClick();
        Intent play = started(b);
        assertEquals(UseruploadvideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player intent carries the stored vimeoVideoLink, which is VIMEO for Intro, as its
        // vimeourl extra.
        assertEquals(videoOf(chapter, "Intro").getString("vimeoVideoLink"), play.getStringExtra("vimeourl"));
    }

    // --- helpers ---

    /**
     * A video course chapter with videos Intro (preview, Vimeo link, slides), Addition (paid only, plain link, slides) and
     * an unpublished Draft; its videos screen opened from the chapter row, as VideosFragment's course row leads there.
     */
    static VideoLinksActivity videos(String chapter) {
        // Checked exceptions from the JSON calls become AssertionError, so test methods that call
        // this need no throws clause.
        try {
            JSONObject course = add("videoCourse", "videoTitle", "T3 Mechanics Lectures", "examCategory", ENG,
                    "examCategoryName", "Engineering Entrance", "authorName", "Ravi", "priceOfTheCourse", "999", "published", true);
            ChaptersTest.videoChapter(course.getString("id"), "T3 Mechanics Lectures", chapter, true);
            String media = System.getProperty("incusquiz.backend") + "/incusquiz/" + chapter.replace(' ', '-');
            String slides = "https://slides.example/" + chapter + "/";
            video(chapter, "Intro", true, VIMEO, media + "-intro.mp4", slides + "intro");
            video(chapter, "Addition", false, "", media + "-addition.mp4", slides + "addition");
            // Draft is a preview video but unpublished, so it would be the only reason the count
            // reached 3.
            add("courseVideo", "title", "Draft", "chapter", chapter, "videoLink", media + "-draft.mp4", "vimeoVideoLink", "",
                    "powerPointLink", "", "mainImage", "", "preview", true, "published", false);
            // These extras stand in for the ones a course row would pass; paymentstatus is empty,
            // so access rests on the learner's own subscriptions.
            VideoChapterActivity c = launch(VideoChapterActivity.class, new Intent(context(), VideoChapterActivity.class)
                    .putExtra("jsonobj", course.toString()).putExtra("type", "Videos").putExtra("categoryname", "T3 Mechanics Lectures")
                    .putExtra("Image", "").putExtra("quizcourseid", course.getString("id")).putExtra("examcategoryid", ENG)
                    .putExtra("CourseName", "T3 Mechanics Lectures").putExtra("CourseID", course.getString("id"))
                    .putExtra("examCategory", "Engineering Entrance").putExtra("CoursePrice", "999").putExtra("paymentstatus", ""));
            // The chapter list loads asynchronously, so the row is clicked only after it appears.
            waitUntil(() -> names(c).contains(chapter));
            row(c, chapter).performClick();
            VideoLinksActivity v = next(c, VideoLinksActivity.class);
            // Waiting for "2 Videos" makes sure the rows exist before callers use row(), and it
            // also shows that Draft is excluded.
            waitUntil(() -> shows(v, "2 Videos"));
            return v;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void video(String chapter, String title, boolean preview, String vimeo, String link, String slides) {
        // Every seeded video is published, carries "About <title>" as its description and has an
        // empty mainImage.
        add("courseVideo", "title", title, "description", "About " + title, "chapter", chapter, "examCategory", ENG,
                "videoLink", link, "vimeoVideoLink", vimeo, "powerPointLink", slides, "mainImage", "", "preview", preview,
                "published", true);
    }

    static JSONObject videoOf(String chapter, String title) throws Exception {
        // Looks the video up by chapter title, the same request the app uses, to get the id the
        // backend assigned.
        JSONObject list = post("/courseVideo/getCourseVideoByChapter", new JSONObject().put("title", chapter));
        for (int i = 0; i < list.getJSONArray("courseVideoList").length(); i++) {
            JSONObject video = list.getJSONArray("courseVideoList").getJSONObject(i);
            if (video.getString("title").equals(title)) {
                return video;
            }
        }
        // Reached when the chapter holds no video with that title; if titles repeat, the first
        // match wins.
        throw new AssertionError("no video " + title);
    }

    /** UserBookmarkVideosActivity opened from the learner dashboard's tile. */
    static UserBookmarkVideosActivity bookmarks() {
        UserDashboardActivity d = launch(UserDashboardActivity.class, new Intent(context(), UserDashboardActivity.class));
        // Goes through the dashboard tile, so the activity starts the way a learner would reach
        // it.
        d.findViewById(R.id.cv_user_videos_bookmrks).performClick();
        return next(d, UserBookmarkVideosActivity.class);
    }

    static String bookmarked(String userId) {
        // Returns the raw reply text: callers search it for a quoted title or compare it with
        // "[]". The userId is pasted into JSON text, so it must contain no quote or backslash.
        return call("POST", "/bookmark/getBookmarkedVideos", "{\"userId\":\"" + userId + "\"}");
    }

    static Intent started(Activity a) {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null when none is queued.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static int mark(View row) {
        // getCreatedFromResId gives the resource id that the bookmark icon was set from, for
        // example R.drawable.ic_bookmark once the video is marked.
        return Shadows.shadowOf(((ImageView) row.findViewById(R.id.iv_book_mark_status)).getDrawable()).getCreatedFromResId();
    }

    /** The URL the player screen plays, or null while it plays nothing. */
    /** Waits until every Vimeo lookup the players started has answered and its reply has been handled. */
    static void vimeoLookupsDone() throws InterruptedException {
        // Only threads that are still alive are in this set; a lookup thread that has already
        // finished needs no join.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("vimeo-fetch")) {
                t.join();
            }
        }
        // The joined threads post their replies to the main looper, and idle() runs those replies
        // before the caller checks them.
        idle();
    }

    static String playing(Activity player) {
        try {
            VideoView view = player.findViewById(R.id.vv);
            // The URL sits in VideoView's private mUrl field, so renaming that field breaks this
            // helper with an AssertionError.
            Field url = VideoView.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            // A view that holds a URL but is not playing reports null, which is how a player that
            // was left is told apart.
            return view.isPlaying() ? (String) url.get(view) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
