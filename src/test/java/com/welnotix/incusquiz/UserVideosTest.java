/*
 * Tests the screens for a user's own uploads against the backend. Helpers create uploads by
 * posting them directly and read them back by scanning the full video list. The tests sign in,
 * either as an author from CourseAuthoringTest or through the launcher's Google sign-in, then work
 * the list, its row dialogs, the recorder and the preview screen. Each test checks what the
 * backend stored afterwards. The shared row, dialog and selection helpers come statically from
 * CourseAuthoringTest.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.CourseAuthoringTest.alert;
import static com.welnotix.incusquiz.CourseAuthoringTest.author;
import static com.welnotix.incusquiz.CourseAuthoringTest.file;
import static com.welnotix.incusquiz.CourseAuthoringTest.open;
import static com.welnotix.incusquiz.CourseAuthoringTest.row;
import static com.welnotix.incusquiz.CourseAuthoringTest.select;
import static com.welnotix.incusquiz.CourseAuthoringTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnotix.incusquiz.Video_Recording.Preview_Video_A;
import com.welnotix.incusquiz.Video_Recording.UserUploadVideos;
import com.welnotix.incusquiz.Video_Recording.UseruploadvideoPlayerActivity;
import com.welnotix.incusquiz.Video_Recording.Video_Recoder_A;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.tiktokvideos.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** A user's own short videos: list, report, edit, play, pick and upload. */
public class UserVideosTest extends AppTest {

    /** The LCC dashboard's Create Videos tile lists only the signed-in user's uploads, each with Unpublish. */
    @Test
    public void lccDashboardListsOwnUploads() throws Exception {
        // The author's user id is "id" plus the returned tag, as the reportedBy check in the next
        // test shows, so clips A and B are his.
        String[] me = author("lcc");
        video("id" + me[0], "Clip A " + me[0], ".mp4");
        video("id" + me[0], "Clip B " + me[0], ".mp4");
        // This clip belongs to another user and has to be left out of the list.
        video("someone" + me[0], "Clip C " + me[0], ".mp4");
        LCCDashboardActivity dash = launch(LCCDashboardActivity.class, new Intent());
        dash.findViewById(R.id.ll_create_videos).performClick();
        UserUploadVideos list = next(dash, UserUploadVideos.class);
        // The titles are compared as an exact ordered list, so an extra or missing row keeps the
        // wait going.
        waitUntil(() -> titles(list, list(list)).equals(Arrays.asList("Clip A " + me[0], "Clip B " + me[0])));
        assertTrue(shows(list, "User Videos") && shows(list, "2 Videos") && shows(list, "Unpublish"));
    }

    /** Reporting an upload stores the report and shows the row as Reported, with Republish. */
    @Test
    public void reportingMarksTheRowReported() throws Exception {
        String[] me = author("lcc");
        String id = video("id" + me[0], "Clip A " + me[0], ".mp4");
        UserUploadVideos list = launch(UserUploadVideos.class, new Intent());
        // Unpublish asks for confirmation, and OK sends the report.
        row(list, list(list), "Clip A " + me[0]).findViewById(R.id.ll_unpublish).performClick();
        ok();
        waitUntil(() -> shows(list, "Reported") && shows(list, "Republish"));
        JSONObject stored = stored(id);
        assertTrue(stored.getBoolean("reportVideo"));
        assertEquals("id" + me[0], stored.getJSONObject("reportedBy").getString("userId"));
    }

    /** The row's edit dialog renames the upload, moves it to another category and adds a tag. */
    @Test
    public void editDialogUpdatesTheUpload() throws Exception {
        // signIn is used here, so the uploader is the id stored in preferences rather than the
        // "id"-plus-tag form.
        String[] me = signIn();
        String id = video(me[1], "Clip A " + me[0], ".mp4");
        UserUploadVideos list = launch(UserUploadVideos.class, new Intent());
        Dialog edit = open(row(list, list(list), "Clip A " + me[0]), R.id.cv_chapterss);
        Spinner categories = edit.findViewById(R.id.sp_categories);
        edit.findViewById(R.id.tv_submit_videos).performClick();    // before the categories load: nothing is sent
        // The categories have loaded once the spinner shows Banking, the category the upload was
        // created with.
        waitUntil(() -> "Banking".equals(categories.getSelectedItem()));
        // With the tag box empty, adding only shows a toast.
        edit.findViewById(R.id.cv_add_tags).performClick();
        assertEquals("please enter tags", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_tags_add)).setText("optics");
        edit.findViewById(R.id.cv_add_tags).performClick();
        ((TextView) edit.findViewById(R.id.et_video_titles)).setText("Clip A2 " + me[0]);
        select(categories, "Civil Services");
        edit.findViewById(R.id.tv_submit_videos).performClick();
        waitUntil(() -> "Thankq for Updating..".equals(alert()));
        JSONObject stored = stored(id);
        assertEquals("Clip A2 " + me[0], stored.getString("videoName"));
        assertEquals("Civil Services", stored.getString("examId"));
        // The new tag is appended after the upload's existing "physics" tag.
        assertEquals("[\"physics\",\"optics\"]", stored.getJSONArray("hashTags").toString());
        ok();
        // OK reopens the list, and row throws if the renamed upload is missing.
        UserUploadVideos again = next(list, UserUploadVideos.class);
        row(again, list(again), "Clip A2 " + me[0]);
    }

    /** The edit dialog's thumbnail plays a video upload full screen; an image upload is not played. */
    @Test
    public void thumbnailPlaysVideosOnly() throws Exception {
        String[] me = author("lcc");
        // The stored link of the video upload is what the player must receive.
        String clip = stored(video("id" + me[0], "Clip A " + me[0], ".mp4")).getString("videoLink");
        video("id" + me[0], "Photo " + me[0], ".png");
        UserUploadVideos list = launch(UserUploadVideos.class, new Intent());
        open(row(list, list(list), "Clip A " + me[0]), R.id.cv_chapterss).findViewById(R.id.iv_video_gallery).performClick();
        UseruploadvideoPlayerActivity player = next(list, UseruploadvideoPlayerActivity.class);
        assertEquals(clip, player.getIntent().getStringExtra("videourl"));
        assertTrue(((VideoView) player.findViewById(R.id.vv)).isPlaying());
        // The png upload's thumbnail starts nothing, so no next activity is queued.
        open(row(list, list(list), "Photo " + me[0]), R.id.cv_chapterss).findViewById(R.id.iv_video_gallery).performClick();
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
    }

    /** The list's add button opens the recorder; a picked video file goes on to the preview screen. */
    @Test
    public void pickedVideoGoesToPreview() throws Exception {
        author("lcc");
        UserUploadVideos list = launch(UserUploadVideos.class, new Intent());
        list.findViewById(R.id.btn_add_chapters).performClick();
        Video_Recoder_A recorder = next(list, Video_Recoder_A.class);
        recorder.findViewById(R.id.tv_pick_video).performClick();
        // The recorder asks for a video through a picker started for a result.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals("video/*", picker.intent.getType());
        File clip = file("lecture.mp4", "frames of a lecture");
        Shadows.shadowOf(recorder).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent preview = Shadows.shadowOf(recorder).getNextStartedActivity();
        assertEquals(Preview_Video_A.class.getName(), preview.getComponent().getClassName());
        assertEquals("video", preview.getStringExtra("types"));
        // The file contents are compared rather than the path, so any path holding the picked
        // bytes passes.
        assertEquals("frames of a lecture", new String(Files.readAllBytes(new File(preview.getStringExtra("video_url")).toPath()),
                StandardCharsets.UTF_8));
        assertTrue(recorder.isFinishing());
    }

    /**
     * The preview checks the title, uploads the file to the S3 stand-in and saves the video with its tags, for a user
     * who signed in before the app restarted (the stored user skips sign-in).
     */
    @Test
    public void previewUploadsAndSavesTheVideo() throws Exception {
        String[] me = signIn();
        // With a stored user, the login screen finishes at once.
        assertTrue(launch(LoginActivity.class, new Intent()).isFinishing());
        File clip = file("talk-" + me[0] + ".mp4", "frames of talk " + me[0]);
        Preview_Video_A preview = launch(Preview_Video_A.class, new Intent()
                .putExtra("video_url", clip.getAbsolutePath()).putExtra("types", "video"));
        Spinner categories = preview.findViewById(R.id.sp_categories);
        select(categories, "Banking");
        preview.findViewById(R.id.tv_submit_videos).performClick();
        // A missing title is caught before any upload starts.
        assertEquals("Please enter video title", alert());
        ((TextView) preview.findViewById(R.id.et_video_titles)).setText("Talk " + me[0]);
        for (String tag : new String[]{"banking", "upsc"}) {
            ((TextView) preview.findViewById(R.id.et_tags_add)).setText(tag);
            preview.findViewById(R.id.cv_add_tags).performClick();
        }
        preview.findViewById(R.id.tv_submit_videos).performClick();
        waitUntil(() -> "Thankq for uploading..".equals(alert()));
        // The uploaded file can be fetched back from the backend under its own name with the same
        // content.
        assertEquals("frames of talk " + me[0], call("GET", "/incusquiz/" + clip.getName(), null));
        // Looked up by title because its id is not known.
        JSONObject saved = stored(null, "Talk " + me[0]);
        assertEquals("https://incusquiz.s3.ap-south-1.amazonaws.com/" + clip.getName(), saved.getString("videoLink"));
        assertEquals(me[1], saved.getString("uploadedBy"));
        assertEquals("Author " + me[0], saved.getString("uploaderName"));
        assertEquals("Banking", saved.getString("examId"));
        assertEquals("[\"banking\",\"upsc\"]", saved.getJSONArray("hashTags").toString());
        ok();
        UserUploadVideos list = next(preview, UserUploadVideos.class);
        row(list, list(list), "Talk " + me[0]);
    }

    // --- helpers ---

    /** An upload of the user made through the stand-in (category Banking, tag "physics"); returns its id. */
    private static String video(String user, String name, String extension) throws Exception {
        // The link is the backend base, "/incusquiz/", the name with spaces turned into dashes,
        // and the extension. For example, "Clip A 42" with ".mp4" ends in
        // "/incusquiz/Clip-A-42.mp4". The extension decides whether the thumbnail plays the
        // upload.
        return post("/videos/Video", new JSONObject().put("videoName", name).put("uploadedBy", user)
                .put("videoLink", System.getProperty("incusquiz.backend") + "/incusquiz/" + name.replace(' ', '-') + extension)
                .put("examId", "Banking").put("hashTags", new JSONArray().put("physics"))).getString("id");
    }

    private static JSONObject stored(String id) throws Exception {
        // With a null name, the name test never matches, so only the id counts.
        return stored(id, null);
    }

    /** The stand-in's upload with that id or name. */
    private static JSONObject stored(String id, String name) throws Exception {
        // The full list is fetched on each call and the first upload matching either the id or the
        // name is returned. A null argument never matches, since equals(null) is false.
        JSONArray all = new JSONArray(call("POST", "/videos/getAll", "{}"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (v.getString("id").equals(id) || v.getString("videoName").equals(name)) {
                return v;
            }
        }
        throw new AssertionError("no video " + id + " " + name);
    }

    /** A new author signed in on the launcher (Google, then Firebase); returns {unique tag, user id}. */
    private static String[] signIn() {
        // The tag is the last nine digits of nanoTime. The phone is "5" and the tag zero-padded to
        // nine digits, so a tag of 42 gives "5000000042".
        String u = Long.toString(System.nanoTime() % 1000000000L);
        // googleSignIn runs once, and the wait polls the screen it returns until that screen
        // finishes.
        waitUntil(googleSignIn("a" + u + "@authors.example", "Author " + u, "5" + String.format("%09d", Long.parseLong(u)))::isFinishing);
        // The user id is read from preferences and comes back empty if sign-in stored none.
        return new String[]{u, prefs().getString("UserID", "")};
    }

    /** Taps OK on the alert on screen. */
    private static void ok() {
        // Only the latest alert is tapped, so the intended dialog must be the one on top.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The uploads list uses the rv_chapter_list id.
     */
    private static View list(Activity screen) {
        return screen.findViewById(R.id.rv_chapter_list);
    }
}
