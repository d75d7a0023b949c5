package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.displays.FlashCardNSure;
import com.welnotix.incusquiz.displays.FlashCardNotPlayed;
import com.welnotix.incusquiz.displays.FlashCardNotSure;
import com.welnotix.incusquiz.displays.FlashCardsDisplay;
import com.welnotix.incusquiz.displays.FlashCardsPlayGame;
import com.welnotix.incusquiz.displays.FlashcardsExoPlayerActivity;
import com.welnotix.incusquiz.tiktokvideos.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


public class FlashPlayTest extends AppTest {

    private static long next = System.nanoTime() / 1000 % 100000000L;

    private static String uniq() {
        return String.valueOf(next++);
    }

    /** Signs a learner in and returns a new deck id. */
    private static String deck() {
        signedIn("learner" + uniq(), "Flash Learner", "flash@learners.example", "7100000000", "student");
        return "deck" + uniq();
    }

    /** A flash card of the deck at the stand-in; returns its id. */
    private static String card(String deck, String front, String back, String frontVoice, String backVoice, String... frontImages) {
        try {
            return post("/flashcard/add", new JSONObject().put("id", "").put("deck", deck).put("frontText", front)
                    .put("backText", back).put("frontVoiceFile", frontVoice).put("backVoiceFile", backVoice)
                    .put("frontImageFile", new JSONArray(frontImages)).put("backImageFile", new JSONArray())).getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String card(String deck, String front, String back) {
        return card(deck, front, back, "", "");
    }

    /** Saves the signed-in learner's status of a card ("1" sure, "2" not sure) as the player does. */
    private static void status(String deck, String card, String status) {
        try {
            post("/flashcardPlay/setFlashcardPlayStatusByUserId", new JSONObject().put("deckId", deck).put("flashcardId", card)
                    .put("id", card).put("userId", prefs().getString("UserID", "")).put("flashcardStatus", status));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in learner's cards of the deck, grouped by status, as the stand-in holds them. */
    private static JSONObject saved(String deck) {
        try {
            return post("/flashcard/getAllByUser", new JSONObject().put("deckId", deck).put("userId", prefs().getString("UserID", "")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** FlashCardsPlayGame opened with the extras the deck list sends. */
    private static FlashCardsPlayGame game(String deck) {
        return launch(FlashCardsPlayGame.class, new Intent(context(), FlashCardsPlayGame.class).putExtra("FlashChapterid", deck)
                .putExtra("FlashChaptername", "Optics deck").putExtra("examCategory", "Engineering Entrance")
                .putExtra("quizcourseid", "course1").putExtra("examcategoryid", "5ffdd2c2eec990652e30027f"));
    }

    /** FlashCardsDisplay opened with the extras a tab's Practice button sends, once its cards are loaded. */
    private static FlashCardsDisplay display(String deck, int cards) {
        FlashCardsDisplay a = launch(FlashCardsDisplay.class, new Intent(context(), FlashCardsDisplay.class).putExtra("FlashChapterid", deck)
                .putExtra("FlashChaptername", "Optics deck").putExtra("examCategory", "Engineering Entrance")
                .putExtra("quizcourseid", "course1").putExtra("examcategoryid", "5ffdd2c2eec990652e30027f")
                .putExtra("cardstype", "NotPlayed"));
        return loaded(a, cards);
    }

    private static FlashCardsDisplay loaded(FlashCardsDisplay a, int cards) {
        ViewPager pager = a.findViewById(R.id.hg_rv_flashlist);
        waitUntil(() -> pager.getAdapter().getCount() == cards);
        texts(a);
        return a;
    }

    /** The pager page that shows the card with this front text. */
    private static View page(FlashCardsDisplay a, String front) {
        texts(a);
        ViewPager pager = a.findViewById(R.id.hg_rv_flashlist);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_flash_front_text)).getText().toString().equals(front)) {
                return page;
            }
        }
        throw new AssertionError("no page for " + front);
    }

    /** Taps "Got it" or "Not sure" and waits until the status reply has been handled. */
    private static void answer(View page, int button) {
        awaitRequests("setFlashcardPlayStatusByUserId", 1, () -> page.findViewById(button).performClick());
    }

    private static String popup(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static View tab(FlashCardsPlayGame a, Class<? extends Fragment> type, String cards) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                View v = f.getView();
                waitUntil(() -> ((TextView) v.findViewById(R.id.tv_games_size)).getText().toString().equals(cards));
                return v;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean showsIn(FlashCardsPlayGame a, View v, String text) {
        texts(a);
        return contains(v, text);
    }

    private static boolean contains(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (contains(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }


    /** The deck's three tabs list its not played, sure and not sure cards, each with the score of sure cards. */
    @Test
    public void playGameTabsListCardsByStatusWithTheScore() {
        String deck = deck();
        status(deck, card(deck, "Lens power unit", "Dioptre"), "1");
        status(deck, card(deck, "Mirror formula", "1/f = 1/v + 1/u"), "2");
        card(deck, "Snell's law", "n1 sin i = n2 sin r");
        card(deck, "Critical angle", "sin C = 1/n");
        card(deck, "", "");   // a blank card is not listed

        FlashCardsPlayGame a = game(deck);
        assertTrue(shows(a, "Optics deck") && shows(a, "Not Played") && shows(a, "Not Sure"));
        View notPlayed = tab(a, FlashCardNotPlayed.class, "2 Cards");
        assertEquals("Your Score :20%", text(notPlayed, R.id.tv_your_score));
        assertTrue(showsIn(a, notPlayed, "Snell's law") && showsIn(a, notPlayed, "Critical angle"));
        assertFalse(showsIn(a, notPlayed, "Lens power unit"));

        View sure = tab(a, FlashCardNSure.class, "1 Cards");
        assertTrue(showsIn(a, sure, "Lens power unit") && !showsIn(a, sure, "Snell's law"));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        View notSure = tab(a, FlashCardNotSure.class, "1 Cards");
        assertTrue(showsIn(a, notSure, "Mirror formula"));
        assertEquals("Your Score :20%", text(notSure, R.id.tv_your_score));
    }

    /** Practice on a tab plays that tab's cards one page each: counter, flip on tap, next card on swipe. */
    @Test
    public void practicePlaysTheTabsCardsAndFlipsThem() {
        String deck = deck();
        card(deck, "Lens power unit", "Dioptre");
        card(deck, "Snell's law", "n1 sin i = n2 sin r");
        status(deck, card(deck, "Mirror formula", "1/f = 1/v + 1/u"), "1");

        FlashCardsPlayGame game = game(deck);
        tab(game, FlashCardNotPlayed.class, "2 Cards").findViewById(R.id.tv_practice_cards).performClick();
        FlashCardsDisplay a = loaded(next(game, FlashCardsDisplay.class), 2);
        assertTrue(shows(a, "1/2 Cards") && shows(a, "Optics deck"));
        View first = page(a, "Lens power unit");
        assertEquals(View.GONE, first.findViewById(R.id.ll_back).getVisibility());
        first.findViewById(R.id.ll_front).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_back).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_front).getVisibility());
        assertEquals("Dioptre", text(first, R.id.tv_flash_back_text));

        ((ViewPager) a.findViewById(R.id.hg_rv_flashlist)).setCurrentItem(1, false);
        assertTrue(shows(a, "2/2 Cards"));
    }

    /** Got it and Not sure save the card's status for the user; answering the last card shows the score. */
    @Test
    public void gotItAndNotSureSaveTheCardStatus() throws Exception {
        String deck = deck();
        String lens = card(deck, "Lens power unit", "Dioptre");
        String snell = card(deck, "Snell's law", "n1 sin i = n2 sin r");

        FlashCardsDisplay a = display(deck, 2);
        answer(page(a, "Lens power unit"), R.id.tv_got_it);
        assertEquals(lens, saved(deck).getJSONArray("flashCardLstSure").getJSONObject(0).getString("id"));
        assertNull(ShadowDialog.getLatestDialog());
        ((ViewPager) a.findViewById(R.id.hg_rv_flashlist)).setCurrentItem(1, false);
        answer(page(a, "Snell's law"), R.id.tv_not_sure);
        assertEquals(snell, saved(deck).getJSONArray("flashCardLstNotSure").getJSONObject(0).getString("id"));
        assertEquals(0, saved(deck).getJSONArray("flashCardLstNotPalyed").length());
        assertEquals("50%", popup(R.id.tv_percentage_score));
        assertEquals("Sure\n1", popup(R.id.tv_sure_count));
    }

    /** A card the app can't read (its image field not a list) ends the list there; the cards before it still play. */
    @Test
    public void cardsBeforeAnUnreadableCardStillPlay() throws Exception {
        String deck = deck();
        card(deck, "Lens power unit", "Dioptre");
        post("/flashcard/add", new JSONObject().put("id", "").put("deck", deck).put("frontText", "Snell's law")
                .put("backText", "n1 sin i = n2 sin r").put("frontImageFile", "snell.png"));
        FlashCardsDisplay a = display(deck, 1);
        assertEquals("Dioptre", text(page(a, "Lens power unit"), R.id.tv_flash_back_text));
    }

    /**
     * A card image opens zoomed; the audio frame opens the player on a link, and on a Vimeo video its fourth rendition
     * (not once the player is left).
     */
    @Test
    public void cardImageZoomsAndAudioOpensThePlayer() throws Exception {
        String deck = deck();
        String u = uniq();
        String base = System.getProperty("incusquiz.backend") + "/incusquiz/";
        card(deck, "Ray diagram", "Convex lens", base + "voice" + u + ".mp3", VideosTest.VIMEO, base + "ray" + u + ".png");

        FlashCardsDisplay a = display(deck, 1);
        View page = page(a, "Ray diagram");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_flash_front_image1).getVisibility());
        page.findViewById(R.id.tv_flash_front_image1).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(zoom.findViewById(R.id.rotate));

        page.findViewById(R.id.fl_video_front_layout).performClick();
        FlashcardsExoPlayerActivity audio = next(a, FlashcardsExoPlayerActivity.class);
        assertTrue(((VideoView) audio.findViewById(R.id.vv)).isPlaying());

        page.findViewById(R.id.fl_video_back_layout).performClick();
        FlashcardsExoPlayerActivity video = next(a, FlashcardsExoPlayerActivity.class);
        waitUntil(() -> VideosTest.playing(video) != null);
        assertEquals("https://vod.vimeo.example/" + VideosTest.VIMEO + "/720p.mp4", VideosTest.playing(video));

        page.findViewById(R.id.fl_video_back_layout).performClick();
        FlashcardsExoPlayerActivity left = Robolectric.buildActivity(FlashcardsExoPlayerActivity.class,
                Shadows.shadowOf(a).getNextStartedActivity()).create().get();
        left.onBackPressed();    // before the lookup answers: nothing plays
        VideosTest.vimeoLookupsDone();
        assertNull(VideosTest.playing(left));
    }

    /** A one-card deck answered "Got it" scores 100% with one sure card; Back to Cards returns to the deck's tabs. */
    @Test
    public void oneCardDeckAnsweredGotItScoresFull() {
        String deck = deck();
        card(deck, "Lens power unit", "Dioptre");

        FlashCardsDisplay a = display(deck, 1);
        answer(page(a, "Lens power unit"), R.id.tv_got_it);
        assertEquals("100%", popup(R.id.tv_percentage_score));
        assertEquals("Sure\n1", popup(R.id.tv_sure_count));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_back_cards).performClick();
        assertTrue(a.isFinishing());
        FlashCardsPlayGame game = next(a, FlashCardsPlayGame.class);
        assertEquals("Your Score :100%", text(tab(game, FlashCardNSure.class, "1 Cards"), R.id.tv_your_score));
    }

    /**
     * Flash-card score: the back key scores this round's sure cards over all cards, a card counted once however often
     * it is answered "Got it", and not once answered "Not sure" after; a deck with no cards scores 0%.
     */
    @Test
    public void scoreCountsSureCardsOverAllCards() {
        String deck = deck();
        card(deck, "Lens power unit", "Dioptre");
        card(deck, "Snell's law", "n1 sin i = n2 sin r");
        card(deck, "Critical angle", "sin C = 1/n");

        FlashCardsDisplay a = display(deck, 3);
        answer(page(a, "Lens power unit"), R.id.tv_got_it);
        answer(page(a, "Lens power unit"), R.id.tv_got_it);
        ((ViewPager) a.findViewById(R.id.hg_rv_flashlist)).setCurrentItem(1, false);
        answer(page(a, "Snell's law"), R.id.tv_got_it);
        answer(page(a, "Snell's law"), R.id.tv_not_sure);
        a.onBackPressed();
        assertEquals("33%", popup(R.id.tv_percentage_score));
        assertEquals("Sure\n1", popup(R.id.tv_sure_count));

        FlashCardsPlayGame empty = game(deck());
        assertEquals("Your Score :0%", text(tab(empty, FlashCardNotPlayed.class, "0 Cards"), R.id.tv_your_score));
    }
}
