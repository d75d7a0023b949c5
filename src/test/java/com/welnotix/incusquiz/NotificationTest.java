/*
 * Checks the notification screen reached from Home's notification entry. open() starts a fresh
 * HomeActivity, taps the entry and waits for the list adapter, and rows() reads that adapter's
 * item count. One test checks that three rows appear newest first, with the heading ahead of them.
 * The other deletes the second row and checks three things: the count drops on this screen, it
 * stays dropped on a reopened screen for the same user, and a different user still sees all three.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.incusquiz.notification.NotificationActivity;

import org.junit.Test;

import java.util.List;

public class NotificationTest extends AppTest {

    /**
     * Each call builds a new HomeActivity, so calling it again after a delete reopens the screen
     * from scratch. The adapter wait matters because rows() dereferences getAdapter() without a
     * null check.
     */
    private static NotificationActivity open() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        home.findViewById(R.id.ll_notification).performClick();
        NotificationActivity screen = next(home, NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_history_list);
        waitUntil(() -> list.getAdapter() != null);
        return screen;
    }

    private static int rows(NotificationActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_history_list)).getAdapter().getItemCount();
    }

    /** The notification tab lists every notification, newest first, each with a Delete button. */
    @Test
    public void listsNotificationsNewestFirst() {
        signedIn("60d0a1b2c3d4e5f6000000f2", "Ravi", "ravi@learners.example", "7000000002", "student");
        NotificationActivity screen = open();
        assertEquals(3, rows(screen));
        List<String> texts = texts(screen);
        assertEquals("Notifications", texts.get(0));
        // indexOf returns -1 for a missing title. So newest > 0 rejects both a missing newest
        // title and one at index 0, where the heading sits. A missing middle or oldest title fails
        // the chained comparisons.
        int newest = texts.indexOf("Aptitude videos"), middle = texts.indexOf("Biology tournament"), oldest = texts.indexOf("Welcome");
        assertTrue(newest > 0 && newest < middle && middle < oldest);
        assertTrue(texts.contains("A biology tournament starts this Sunday."));
        assertTrue(texts.contains("Delete"));
    }

    /** Delete hides a notification for this user only, also on the next visit. */
    @Test
    public void deleteHidesItForThisUserOnly() {
        signedIn("60d0a1b2c3d4e5f6000000f3", "Asha", "asha@learners.example", "7000000003", "student");
        NotificationActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_history_list);
        texts(screen);
        // Adapter position 1 is the middle row, "Biology tournament", in the newest-first order
        // checked above. Its iv_video_play view is the Delete button tapped here. The
        // texts(screen) result just above is discarded, and the view holder must already exist or
        // this line throws.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_video_play).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(shows(screen, "Biology tournament"));
        assertTrue(shows(screen, "Aptitude videos") && shows(screen, "Welcome"));
        // A second open() gives a new screen, so two rows here shows the deletion outlived the
        // first screen.
        assertEquals(2, rows(open()));

        // Signing in with a different id and still finding three rows shows the deletion is scoped
        // to the deleting user.
        signedIn("60d0a1b2c3d4e5f6000000f4", "Kiran", "kiran@learners.example", "7000000004", "student");
        NotificationActivity other = open();
        assertEquals(3, rows(other));
        assertTrue(shows(other, "Biology tournament"));
    }
}
