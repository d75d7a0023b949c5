/*
 * Shows one deck of flash cards, one per page in a ViewPager, with each card flipping between
 * front and back. loadquizlist posts the deck and user ids to a web service and picks one card
 * list from the reply by the cardstype extra. It fills FlashListAdapter, whose pages bind each
 * card's text, up to twelve images per side and an optional media link. Each card's "Not sure" and
 * "Got it" buttons post a status to the server, and only when the reply arrives do they change the
 * card's flags and totalscore. The score popup divides totalscore by a card count and leads back
 * to FlashCardsPlayGame with the deck extras.
 */
package com.welnotix.incusquiz.displays;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.frameprogressbar.FrameProgressBar;
import com.welnotix.incusquiz.gestures.GestureImageView;
import com.welnotix.incusquiz.utilities.HeightWrappingViewPager;
import com.welnotix.incusquiz.utilities.HgCardAdapter;
import com.welnotix.incusquiz.utilities.ProgressView;
import com.welnotix.incusquiz.utilities.VolleySingleton;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state here is shared by several callbacks. The intent extras copied into the fields below
 * are used by the card load, by every status post and by the return intent. totalscore is written
 * by the button responses inside FlashListAdapter.bind and read by showfinalscorepopup. All of
 * these callbacks run on the main thread, so they never touch this state at the same time.
 */
public class FlashCardsDisplay extends AppCompatActivity {
    /**
     * The pager gets the adapter twice: once empty in onCreate, and again after each successful
     * load so it rebuilds its pages with the new count.
     */
    HeightWrappingViewPager hg_rv_flashlist;
    ArrayList<FlashGetter> flashlist;
    FlashListAdapter adapter;
    TextView tv_cards_count;
    /**
     * Number of cards marked sure in this session. "Got it" adds one for a card not yet sure; "Not
     * sure" takes one away from a card that was sure. Example: three cards marked sure, then one
     * of them changed to not sure, leaves 2.
     */
    int totalscore=0;
    /**
     * Its max is set to the card count after the load, and its progress follows the current page
     * number counted from one. Example: the fourth of ten cards shows 4 of 10.
     */
    ProgressBar customProgress;
    TextView tv_chapters_title;

    /**
     * Deck id. It is sent as deckId in the card load and in every status post, and is handed back
     * to FlashCardsPlayGame when the score popup closes.
     */
    private String FlashChapterid="";
    private String FlashChaptername="";
    private String examCategory = "";
    private String examcategoryid ="";
    private String quizcourseid ="";

    /**
     * Chooses which list in the server reply is shown. "NotSure" and "Sure" are compared ignoring
     * case; any other value, including the default empty string, selects the flashCardLstNotPalyed
     * list.
     */
    private String cardstype ="";

    /**
     * Order matters here. Extras are read and views are found after setContentView, the empty
     * adapter is installed, and only then is the load started. The load's callback fills that same
     * adapter later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and above the status bar is white with dark icons. Older versions keep the
        // theme's status bar, because both calls need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.flashcards_display);
        // Each of the six extras is copied only when the bundle exists and holds a non-null string
        // under that key. Otherwise the field keeps "", which is still sent in requests and
        // intents.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("FlashChapterid") != null) {
                FlashChapterid = getIntent().getExtras().getString("FlashChapterid");

            }
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("FlashChaptername") != null) {
                FlashChaptername = getIntent().getExtras().getString("FlashChaptername");

            }
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examCategory") != null) {
                examCategory = getIntent().getExtras().getString("examCategory");

            }
        }
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("quizcourseid") != null) {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");

            }
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");

            }
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("cardstype") != null) {
                cardstype = getIntent().getExtras().getString("cardstype");

            }
        }

        // These ids come from the flashcards_display layout set just above. Looked up before
        // setContentView, they would all be null.
        hg_rv_flashlist = findViewById(R.id.hg_rv_flashlist);
        tv_cards_count = findViewById(R.id.tv_cards_count);
        customProgress = findViewById(R.id.customProgress);

        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText(FlashChaptername);

        // The adapter is created and attached before the request starts, so the pager has a valid,
        // empty adapter while the request is in flight. The response callback adds cards to this
        // same object.
        flashlist = new ArrayList<>();
        adapter = new FlashListAdapter();
        hg_rv_flashlist.setAdapter(adapter);

        // Returns at once. Volley delivers the reply later on the main thread, so no cards exist
        // when the page listener below is added.
        loadquizlist();

        hg_rv_flashlist.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a swipe and once when the pager lays out.
                // position is the index of the leftmost visible page. With zero or one card the
                // block is skipped, so the counter keeps the "1/N Cards" text the load wrote.
                // Example: on ten cards, swiping from index 3 reports 3 until index 4 settles,
                // then "5/10 Cards".
                if(adapter.getCount()>1){
                    int position_count = position+1;
                    tv_cards_count.setText(position_count+"/"+String.valueOf(adapter.getCount())+" Cards");
                    customProgress.setProgress(position_count);

                    if(position==adapter.getCount()){
                        Toast.makeText(FlashCardsDisplay.this,"Your Score:"+totalscore,Toast.LENGTH_LONG).show();
                        showfinalscorepopup(position_count);
                    }
                }

            }
            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        showfinalscorepopup(adapter.mData.size());
    }

    /**
     * positioncount is the divisor for the percentage. Callers pass the total card count, or 1
     * when the deck holds a single card. Each call builds a new dialog.
     */
    private void showfinalscorepopup(int positioncount) {
        try{
            final Dialog dialog = new Dialog(FlashCardsDisplay.this, R.style.CustomAlertDialog1);
            dialog.setContentView(R.layout.flashcardscore);
            // Not cancelable, so back presses and outside taps are ignored and only tv_back_cards
            // closes it.
            dialog.setCancelable(false);

            // totalscore is cast to float first, so the division is not integer division. Example:
            // 7 sure out of 10 gives 0.7 × 100 = 70.0, which rounds to 70, so the text reads "70%"
            // and the ring gets 0.7. With 0 cards, 0f/0 is NaN and Math.round(NaN) is 0.
            float f1 = (float)totalscore/positioncount*100;
            int first = Math.round(f1);

            ProgressView progressView = dialog.findViewById(R.id.progressView);
            // The view takes a fraction between 0 and 1, so the percentage is divided by 100
            // again.
            progressView.setProgress((float)(f1/100));


            TextView tv_percentage_score = dialog.findViewById(R.id.tv_percentage_score);
            tv_percentage_score.setText(String.valueOf(first)+"%");

            TextView tv_sure_count = dialog.findViewById(R.id.tv_sure_count);
            // Shows the raw count of sure cards on a second line, not the percentage.
            tv_sure_count.setText("Sure\n"+totalscore);


            TextView tv_back_cards = dialog.findViewById(R.id.tv_back_cards);
            // Closes the dialog and opens FlashCardsPlayGame with five of the deck extras;
            // cardstype is not passed on. finish() removes this activity, so back from the new
            // screen does not return here.
            tv_back_cards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent a = new Intent(FlashCardsDisplay.this,FlashCardsPlayGame.class);
                    a.putExtra("FlashChapterid",FlashChapterid);
                    a.putExtra("FlashChaptername",FlashChaptername);
                    a.putExtra("examCategory",examCategory);
                    a.putExtra("quizcourseid",quizcourseid);
                    a.putExtra("examcategoryid",examcategoryid);
                    startActivity(a);
                    finish();
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Fetches the cards for FlashChapterid and the stored user. Parsing, adding to the adapter and
     * resetting the counter all happen later in onResponse. A failed request only prints its
     * error, leaving the pager empty.
     */
    public void loadquizlist() {
        try {

            JSONObject params = new JSONObject();
            // The user id comes from the private "Login" preferences. When it is absent it is "",
            // which is still sent as userId.
            SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
            String userid = sp.getString("UserID", "");


            params.put("deckId",FlashChapterid);
            params.put("userId",userid);

            // A JsonObjectRequest with a non-null body and no explicit method is sent by Volley as
            // a POST with a JSON body. Its listeners run on the main thread, which lets them
            // update views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://flashcards.example/flashcard/getAllByUser", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // toString(4) pretty-prints with an indent of four and is declared to
                        // throw JSONException. Such a throw is caught by the catch at the end of
                        // onResponse, which skips all parsing.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));

                        // Three branches that differ only in the reply key they read. Besides the
                        // two names tested, every cardstype value falls to the last branch.
                        if(cardstype.equalsIgnoreCase("NotSure")){
                            if (response != null) {
                                try {

                                    if(response ==null) return;
                                    if(response ==null) return;

                                    // get throws JSONException when the key is absent, which lands
                                    // in this branch's catch. A JSON null value prints as "null",
                                    // which leaves the pager with no cards and the counter
                                    // untouched.
                                    if (response.get("flashCardLstNotSure").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    }else {

                                        if (response != null) {

                                            JSONArray jsonarray = response.getJSONArray("flashCardLstNotSure");
                                            // Cards keep the server's array order, and that order
                                            // becomes the page order.
                                            for (int i = 0; i < jsonarray.length(); i++) {

                                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                                // getString and getJSONArray throw JSONException
                                                // when a key is missing or has the wrong type. That
                                                // leaves the loop at that card. Cards added before
                                                // it stay in the adapter and the catch tells the
                                                // pager of them, but the counter and progress bar
                                                // after the loop are skipped.
                                                String id = jsonobject.getString("id");
                                                String frontText = jsonobject.getString("frontText");
                                                String frontVoiceFile = jsonobject.getString("frontVoiceFile");
                                                String backText = jsonobject.getString("backText");
                                                String backVoiceFile = jsonobject.getString("backVoiceFile");
                                                jsonobject.getString("deck");

                                                // Image addresses are kept in array order. bind
                                                // shows at most the first twelve, in order.
                                                ArrayList<String> frontimage = new ArrayList<>();
                                                JSONArray frontarray = jsonobject.getJSONArray("frontImageFile");
                                                if(frontarray!=null){

                                                    for (int j = 0; j < frontarray.length(); j++){
                                                        frontimage.add(frontarray.getString(j));
                                                    }
                                                }

                                                ArrayList<String> Backimage = new ArrayList<>();
                                                JSONArray backarray = jsonobject.getJSONArray("backImageFile");
                                                if(backarray!=null){

                                                    for (int j = 0; j < backarray.length(); j++){
                                                        Backimage.add(backarray.getString(j));
                                                    }
                                                }

                                                // A card is dropped only when both texts are empty.
                                                // A card with images but no text on either side is
                                                // therefore never shown.
                                                if(frontText.length() == 0 && backText.length() == 0){
                                                    System.out.println("dont add");
                                                }else {
                                                    // New cards start with both flags false, so bind
                                                    // draws no frame progress until a button response
                                                    // sets one.
                                                    FlashGetter datum = new FlashGetter(frontText, frontimage, frontVoiceFile, backText, Backimage, backVoiceFile,id, false,false);
                                                    adapter.addCardItem(datum);
                                                }

                                            }

                                            // The counter is reset to the first card. With zero
                                            // cards it reads "1/0 Cards".
                                            tv_cards_count.setText("1/"+String.valueOf(adapter.getCount())+" Cards");
                                            customProgress.setProgress(1);
                                            // The max equals the card count, so the progress bar
                                            // reaches full on the last page.
                                            customProgress.setMax(adapter.getCount());
                                            adapter.notifyDataSetChanged();
                                            // setAdapter again makes the pager drop its old pages,
                                            // return to the first page and read the new count.
                                            hg_rv_flashlist.setAdapter(adapter);
                                            hg_rv_flashlist.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                            // Up to three pages on each side of the current one
                                            // stay built, so at most seven cards are bound at once
                                            // and mviews holds at most seven non-null entries.
                                            hg_rv_flashlist.setOffscreenPageLimit(3);

                                        }
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else  if(cardstype.equalsIgnoreCase("Sure")){


                            if (response != null) {
                                try {

                                    if(response ==null) return;
                                    if(response ==null) return;

                                    if (response.get("flashCardLstSure").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    }else {

                                        if (response != null) {

                                            // Same parsing as the NotSure branch, reading the sure
                                            // list instead. JSONObject keys are case-sensitive, so
                                            // the key must match the reply exactly.
                                            JSONArray jsonarray = response.getJSONArray("flashCardLstSure");
                                            for (int i = 0; i < jsonarray.length(); i++) {

                                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                                String id = jsonobject.getString("id");
                                                String frontText = jsonobject.getString("frontText");
                                                String frontVoiceFile = jsonobject.getString("frontVoiceFile");
                                                String backText = jsonobject.getString("backText");
                                                String backVoiceFile = jsonobject.getString("backVoiceFile");
                                                jsonobject.getString("deck");

                                                ArrayList<String> frontimage = new ArrayList<>();
                                                JSONArray frontarray = jsonobject.getJSONArray("frontImageFile");
                                                if(frontarray!=null){

                                                    for (int j = 0; j < frontarray.length(); j++){
                                                        frontimage.add(frontarray.getString(j));
                                                    }
                                                }

                                                ArrayList<String> Backimage = new ArrayList<>();
                                                JSONArray backarray = jsonobject.getJSONArray("backImageFile");
                                                if(backarray!=null){

                                                    for (int j = 0; j < backarray.length(); j++){
                                                        Backimage.add(backarray.getString(j));
                                                    }
                                                }

                                                if(frontText.length() == 0 && backText.length() == 0){
                                                    System.out.println("dont add");
                                                }else {

                                                    FlashGetter datum = new FlashGetter(frontText, frontimage, frontVoiceFile, backText, Backimage, backVoiceFile, id,false,false);
                                                    adapter.addCardItem(datum);

                                                }

                                            }


                                            // Same reset as the NotSure branch: counter on card
                                            // one, progress max equal to the count, adapter
                                            // reinstalled.
                                            tv_cards_count.setText("1/"+String.valueOf(adapter.getCount())+" Cards");
                                            customProgress.setProgress(1);
                                            customProgress.setMax(adapter.getCount());
                                            adapter.notifyDataSetChanged();
                                            hg_rv_flashlist.setAdapter(adapter);
                                            hg_rv_flashlist.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                            hg_rv_flashlist.setOffscreenPageLimit(3);

                                        }
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {

                            if (response != null) {
                                try {

                                    if(response ==null) return;
                                    if(response ==null) return;

                                    // The key is written as the server sends it. Renaming it here
                                    // would send every default cardstype to this branch's catch.
                                    if (response.get("flashCardLstNotPalyed").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    }else {


                                        if (response != null) {

                                            JSONArray jsonarray = response.getJSONArray("flashCardLstNotPalyed");
                                            for (int i = 0; i < jsonarray.length(); i++) {

                                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                                String id = jsonobject.getString("id");
                                                String frontText = jsonobject.getString("frontText");
                                                String frontVoiceFile = jsonobject.getString("frontVoiceFile");
                                                String backText = jsonobject.getString("backText");
                                                String backVoiceFile = jsonobject.getString("backVoiceFile");
                                                jsonobject.getString("deck");

                                                ArrayList<String> frontimage = new ArrayList<>();
                                                JSONArray frontarray = jsonobject.getJSONArray("frontImageFile");
                                                if(frontarray!=null){

                                                    for (int j = 0; j < frontarray.length(); j++){
                                                        frontimage.add(frontarray.getString(j));
                                                    }
                                                }

                                                ArrayList<String> Backimage = new ArrayList<>();
                                                JSONArray backarray = jsonobject.getJSONArray("backImageFile");
                                                if(backarray!=null){

                                                    for (int j = 0; j < backarray.length(); j++){
                                                        Backimage.add(backarray.getString(j));
                                                    }
                                                }

                                                if(frontText.length() == 0 && backText.length() == 0){
                                                    System.out.println("dont add");
                                                }else {

                                                    FlashGetter datum = new FlashGetter(frontText, frontimage, frontVoiceFile, backText, Backimage, backVoiceFile, id,false,false);
                                                    adapter.addCardItem(datum);
                                                }

                                            }

                                            // Same reset as the other branches, here for the list
                                            // of cards not yet played.
                                            tv_cards_count.setText("1/"+String.valueOf(adapter.getCount())+" Cards");
                                            customProgress.setProgress(1);
                                            customProgress.setMax(adapter.getCount());
                                            adapter.notifyDataSetChanged();
                                            hg_rv_flashlist.setAdapter(adapter);
                                            hg_rv_flashlist.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                            hg_rv_flashlist.setOffscreenPageLimit(3);
                                        }
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }


                    }catch(JSONException e) {
                        // Reached only by the logging calls above, because each branch catches its
                        // own parsing errors.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors are only printed. The user gets no message, and the
                    // pager stays empty.
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Add header information here
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // Volley's DefaultRetryPolicy allows one retry and grows the timeout by the multiplier
            // each time. Example: the first try waits up to 100000 ms, and the retry up to 100000
            // + 100000 × 1.0 = 200000 ms.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            // Adding to the queue is what sends the request. The queue comes from the shared
            // VolleySingleton, as it does for the status posts.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
        catch(JSONException e ) { e.printStackTrace(); }
        catch(Exception e){e.printStackTrace();}
    }


    /**
     * Pager adapter for the cards. mData and mviews always have the same length, because
     * addCardItem grows both together. Index i in both lists refers to the same card, and a page's
     * CardView slot is null while that page is not built.
     */
    public class FlashListAdapter extends PagerAdapter implements HgCardAdapter {
        /**
         * Cards in page order. onBackPressed reads its size, and the button responses read the
         * card at the pager's current item.
         */
        ArrayList<FlashGetter> mData = new ArrayList<>();
        /**
         * One slot per card, holding the page's CardView while the page exists and null otherwise.
         */
        List<CardView> mviews = new ArrayList<>();
        private float mBaseElevation;


        /**
         * Adds a null slot first, so getCardViewAt(i) is valid for every card before its page is
         * built. It does not notify the pager; the load does that once after the loop.
         */
        public void addCardItem(FlashGetter item) {
            mviews.add(null);
            mData.add(item);

        }

        @Override
        public float getBaseElevation() {
            return mBaseElevation;
        }

        @Override
        public CardView getCardViewAt(int position) {
            return mviews.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.flash_cards_display_adapter, container, false);
            container.addView(view);
            bind(mData.get(position),view);
            CardView cardView = (CardView) view.findViewById(R.id.cardView);

            mviews.set(position, cardView);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view and clearing its slot keeps getCardViewAt from handing out a view
            // that is no longer in the pager.
            container.removeView((View) object);
            mviews.set(position, null);
        }

        /**
         * Wires one page to one card. Every listener captures records, so taps act on the card
         * this page was built from. A page rebuilt after leaving the offscreen window is bound
         * again and gets its frame color back from the card's flags.
         */
        private void bind(final FlashGetter records, View view) {
            final EasyFlipView easyFlipView = (EasyFlipView) view.findViewById(R.id.easyFlipView2);
            final LinearLayout ll_front = (LinearLayout) view.findViewById(R.id.ll_front);
            final LinearLayout ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
            TextView tv_flash_back_text = (TextView) view.findViewById(R.id.tv_flash_back_text);
            TextView tv_flash_front_text = (TextView) view.findViewById(R.id.tv_flash_front_text);

            TextView tv_not_sure = (TextView) view.findViewById(R.id.tv_not_sure);
            TextView tv_got_it = (TextView) view.findViewById(R.id.tv_got_it);


            FrameLayout fl_video_front_layout = (FrameLayout) view.findViewById(R.id.fl_video_front_layout);
            ImageView iv_video_front_images = (ImageView) view.findViewById(R.id.iv_video_front_images);

            FrameLayout fl_video_back_layout = (FrameLayout) view.findViewById(R.id.fl_video_back_layout);
            ImageView iv_video_back_images = (ImageView) view.findViewById(R.id.iv_video_back_images);

            FrameProgressBar frame_progress_front = view.findViewById(R.id.frame_progress_front);
            FrameProgressBar frame_progress_back = view.findViewById(R.id.frame_progress_back);

            ImageView tv_flash_front_image1 = (ImageView) view.findViewById(R.id.tv_flash_front_image1);
            ImageView tv_flash_front_image2 = (ImageView) view.findViewById(R.id.tv_flash_front_image2);
            ImageView tv_flash_front_image3= (ImageView) view.findViewById(R.id.tv_flash_front_image3);
            ImageView tv_flash_front_image4 = (ImageView) view.findViewById(R.id.tv_flash_front_image4);
            ImageView tv_flash_front_image5 = (ImageView) view.findViewById(R.id.tv_flash_front_image5);
            ImageView tv_flash_front_image6 = (ImageView) view.findViewById(R.id.tv_flash_front_image6);
            ImageView tv_flash_front_image7 = (ImageView) view.findViewById(R.id.tv_flash_front_image7);
            ImageView tv_flash_front_image8 = (ImageView) view.findViewById(R.id.tv_flash_front_image8);
            ImageView tv_flash_front_image9 = (ImageView) view.findViewById(R.id.tv_flash_front_image9);
            ImageView tv_flash_front_image10 = (ImageView) view.findViewById(R.id.tv_flash_front_image10);
            ImageView tv_flash_front_image11 = (ImageView) view.findViewById(R.id.tv_flash_front_image11);
            ImageView tv_flash_front_image12 = (ImageView) view.findViewById(R.id.tv_flash_front_image12);
            ImageView tv_flash_back_image1 = (ImageView) view.findViewById(R.id.tv_flash_back_image1);
            ImageView tv_flash_back_image2 = (ImageView) view.findViewById(R.id.tv_flash_back_image2);
            ImageView tv_flash_back_image3= (ImageView) view.findViewById(R.id.tv_flash_back_image3);
            ImageView tv_flash_back_image4 = (ImageView) view.findViewById(R.id.tv_flash_back_image4);
            ImageView tv_flash_back_image5 = (ImageView) view.findViewById(R.id.tv_flash_back_image5);
            ImageView tv_flash_back_image6 = (ImageView) view.findViewById(R.id.tv_flash_back_image6);
            ImageView tv_flash_back_image7 = (ImageView) view.findViewById(R.id.tv_flash_back_image7);
            ImageView tv_flash_back_image8 = (ImageView) view.findViewById(R.id.tv_flash_back_image8);
            ImageView tv_flash_back_image9 = (ImageView) view.findViewById(R.id.tv_flash_back_image9);
            ImageView tv_flash_back_image10 = (ImageView) view.findViewById(R.id.tv_flash_back_image10);
            ImageView tv_flash_back_image11 = (ImageView) view.findViewById(R.id.tv_flash_back_image11);
            ImageView tv_flash_back_image12 = (ImageView) view.findViewById(R.id.tv_flash_back_image12);

            // Both flags start false from the load, and the button responses keep at most one of
            // them true. If both were true, the second block would run last and its color would
            // win.
            if(records.is_sure){
                frame_progress_front.setFrameProgressColor(Color.parseColor("#24b574"));
                frame_progress_front.setProgress((float) 100);
                frame_progress_back.setFrameProgressColor(Color.parseColor("#24b574"));
                frame_progress_back.setProgress((float) 100);
            }
            if(records.is_not_sure){
                frame_progress_front.setFrameProgressColor(Color.parseColor("#31e3c1"));
                frame_progress_front.setProgress((float) 100);
                frame_progress_back.setFrameProgressColor(Color.parseColor("#31e3c1"));
                frame_progress_back.setProgress((float) 100);
            }



            // Posts status "2" for this card. Only after the server replies does the local state
            // change: flags, score, frame color and possibly the score popup. A failed post
            // changes nothing on screen.
            tv_not_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
                        String userid = sp.getString("UserID", "");


                        JSONObject params = new JSONObject();

                        // status "2" marks the card as not sure
                        params.put("deckId",FlashChapterid);
                        // Both flashcardId and id carry the same card id.
                        params.put("flashcardId", records.getFlashID());
                        params.put("flashcardStatus","2");
                        params.put("userId", userid);
                        params.put("id",records.getFlashID());

                        // This is a POST with a JSON body, like the card load, sent to the
                        // play-status endpoint.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://flashcards.example/flashcardPlay/setFlashcardPlayStatusByUserId", params, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                System.out.println(response);
                                if (response != null) {
                                    try {
                                        // Decks of one card skip all flag and score changes and go
                                        // straight to the popup.
                                        if(mData.size()>1){
                                            // i is the page showing when the reply arrives. It is
                                            // read from the pager, not taken from records.
                                            int i = hg_rv_flashlist.getCurrentItem();
                                            // A card answered "Got it" before loses its point.
                                            if(mData.get(i).isIs_sure()){
                                                totalscore = totalscore -1;
                                            }
                                            mData.get(i).setIs_sure(false);
                                            // Setting both flags keeps them exclusive, so a later
                                            // bind of this page draws only the not-sure frame.
                                            mData.get(i).setIs_not_sure(true);
                                            // The frame views are painted directly because
                                            // notifyDataSetChanged does not rebind existing pages.
                                            // PagerAdapter's default getItemPosition reports every
                                            // page as unchanged, so they keep their old views.
                                            frame_progress_front.setFrameProgressColor(Color.parseColor("#31e3c1"));
                                            frame_progress_front.setProgress((float) 100);
                                            frame_progress_back.setFrameProgressColor(Color.parseColor("#31e3c1"));
                                            frame_progress_back.setProgress((float) 100);
                                            adapter.notifyDataSetChanged();

                                            // The popup opens only on the last page. Example: with
                                            // ten cards, answering on index 9 shows totalscore out
                                            // of 10.
                                            if(i==mData.size() - 1){
                                                Toast.makeText(FlashCardsDisplay.this,"Your Score:"+totalscore,Toast.LENGTH_LONG).show();
                                                showfinalscorepopup(adapter.getCount());
                                            }

                                        }else {
                                            // With one card the score and flags are left
                                            // unchanged, and the popup divides by 1.
                                            showfinalscorepopup(1);
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                            }
                        }) {
                            @Override
                            public Map getHeaders() throws AuthFailureError {
                                // Add header information here
                                Map headers = new HashMap();
                                headers.put("Content-Type", "application/json");
                                headers.put("Accept", "application/json");
                                return headers;
                            }
                        };
                        // Same timeout and single retry as the card load.
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,1,1.0f));
                        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
                        queue.add(jsonObjectRequest);
                        // The listener is registered on the shared queue after the request is
                        // added. It removes itself from the main looper rather than inline, so the
                        // queue's listener list is not changed while the queue is walking it to
                        // deliver this callback.
                        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {

                            @Override
                            public void onRequestFinished(Request<String> request) {
                                new Handler(Looper.getMainLooper()).post(() -> queue.removeRequestFinishedListener(this));
                            }
                        });


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Mirrors the "Not sure" handler with status "1". A reply adds at most one point per
            // card, and the card's frame turns to the sure color.
            tv_got_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
                        String userid = sp.getString("UserID", "");


                        JSONObject params = new JSONObject();
                        // status "1" marks the card as sure
                        params.put("deckId",FlashChapterid);
                        // As in the "Not sure" post, the card id is sent both as flashcardId and
                        // as id.
                        params.put("flashcardId", records.getFlashID());
                        params.put("flashcardStatus","1");
                        params.put("userId", userid);
                        params.put("id",records.getFlashID());

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://flashcards.example/flashcardPlay/setFlashcardPlayStatusByUserId", params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                System.out.println(response);
                                if (response != null) {
                                    {
                                        try {
                                            if(mData.size()>1){
                                                int i = hg_rv_flashlist.getCurrentItem();

                                                // Counts one point per card marked sure, so a second
                                                // "Got it" on the same card adds none. The score popup
                                                // divides this count by the number of cards.
                                                if(!mData.get(i).isIs_sure()){
                                                    totalscore = totalscore +1;
                                                }

                                                // Setting both flags keeps them exclusive. A later
                                                // bind then draws the sure frame for this card.
                                                mData.get(i).setIs_sure(true);
                                                mData.get(i).setIs_not_sure(false);
                                                // Painted directly for the same reason as in the
                                                // "Not sure" handler: existing pages are not rebound
                                                // on notify.
                                                frame_progress_front.setFrameProgressColor(Color.parseColor("#24b574"));
                                                frame_progress_front.setProgress((float) 100);
                                                frame_progress_back.setFrameProgressColor(Color.parseColor("#24b574"));
                                                frame_progress_back.setProgress((float) 100);

                                                adapter.notifyDataSetChanged();

                                                // Reaching the last page opens the popup over all
                                                // cards. Example: 6 of 8 sure shows 75%.
                                                if(i==mData.size() - 1){
                                                    Toast.makeText(FlashCardsDisplay.this,"Your Score:"+totalscore,Toast.LENGTH_LONG).show();
                                                    showfinalscorepopup(adapter.getCount());
                                                }

                                            }else {
                                                // With one card the flag is not checked, so a point
                                                // is added on every reply, and the popup divides by
                                                // 1. Example: a score of 0 becomes 1 and shows
                                                // "100%".
                                                totalscore = totalscore +1;
                                                showfinalscorepopup(1);
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                            }
                        }){
                            @Override
                            public Map getHeaders() throws AuthFailureError {
                                // Add header information here
                                Map headers = new HashMap();
                                headers.put("Content-Type", "application/json");
                                headers.put("Accept", "application/json");
                                return headers;
                            }
                        };

                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,1,1.0f));
                        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
                        queue.add(jsonObjectRequest);
                        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {

                            @Override
                            public void onRequestFinished(Request<String> request) {
                                new Handler(Looper.getMainLooper()).post(() -> queue.removeRequestFinishedListener(this));
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Front Image

            if(records.getFlashFrontimage().size()!=0){
                // Indices 0 to 11 each match one branch, and any address past the twelfth matches
                // none and is skipped. Only the views with an address are made visible; the rest
                // keep their layout visibility.
                for (int i = 0; i < records.getFlashFrontimage().size(); i++){

                    if(i==0){
                        tv_flash_front_image1.setVisibility(View.VISIBLE);
                        // Glide.with(activity) ties the load to this activity's lifecycle. The
                        // address is trimmed, so stray spaces from the server do not break it.
                        Glide.with(FlashCardsDisplay.this)
                                .load(Uri.parse(records.getFlashFrontimage().get(0).trim())).into(tv_flash_front_image1);

                    }if(i==1){
                        tv_flash_front_image2.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(Uri.parse(records.getFlashFrontimage().get(1).trim())).into(tv_flash_front_image2);
                    }if(i==2){
                        tv_flash_front_image3.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(Uri.parse(records.getFlashFrontimage().get(2).trim())).into(tv_flash_front_image3);
                    }if(i==3){
                        tv_flash_front_image4.setVisibility(View.VISIBLE);
                        // From the fourth image on, the address goes to Glide as a plain String
                        // instead of a Uri. Glide accepts both as a source.
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(3).trim()).into(tv_flash_front_image4);
                    }if(i==4){
                        tv_flash_front_image5.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(4).trim()).into(tv_flash_front_image5);
                    }if(i==5){
                        tv_flash_front_image6.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(5).trim()).into(tv_flash_front_image6);
                    }if(i==6){
                        tv_flash_front_image7.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(6).trim()).into(tv_flash_front_image7);
                    }if(i==7){
                        tv_flash_front_image8.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(7).trim()).into(tv_flash_front_image8);
                    }if(i==8){
                        tv_flash_front_image9.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(8).trim()).into(tv_flash_front_image9);
                    }if(i==9){
                        tv_flash_front_image10.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(9).trim()).into(tv_flash_front_image10);
                    }if(i==10){
                        tv_flash_front_image11.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(10).trim()).into(tv_flash_front_image11);
                    }if(i==11){
                        tv_flash_front_image12.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashFrontimage().get(11).trim()).into(tv_flash_front_image12);
                    }
                }
            }


            // Back Images
            if(records.getFlashBackimage().size()!=0){
                // Same mapping as the front images: indices 0 to 11 fill the twelve back views in
                // order, and extra addresses are skipped.
                for (int i = 0; i < records.getFlashBackimage().size(); i++){
                    if(i==0){
                        tv_flash_back_image1.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(Uri.parse(records.getFlashBackimage().get(0).trim())).into(tv_flash_back_image1);
                    }if(i==1){
                        tv_flash_back_image2.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(Uri.parse(records.getFlashBackimage().get(1).trim())).into(tv_flash_back_image2);
                    }if(i==2){
                        tv_flash_back_image3.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(Uri.parse(records.getFlashBackimage().get(2).trim())).into(tv_flash_back_image3);
                    }if(i==3){
                        tv_flash_back_image4.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(3).trim()).into(tv_flash_back_image4);
                    }if(i==4){
                        tv_flash_back_image5.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(4).trim()).into(tv_flash_back_image5);
                    }if(i==5){
                        tv_flash_back_image6.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(5).trim()).into(tv_flash_back_image6);
                    }if(i==6){
                        tv_flash_back_image7.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(6).trim()).into(tv_flash_back_image7);
                    }if(i==7){
                        tv_flash_back_image8.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(7).trim()).into(tv_flash_back_image8);
                    }if(i==8){
                        tv_flash_back_image9.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(8).trim()).into(tv_flash_back_image9);
                    }if(i==9){
                        tv_flash_back_image10.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(9).trim()).into(tv_flash_back_image10);
                    }if(i==10){
                        tv_flash_back_image11.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(10).trim()).into(tv_flash_back_image11);
                    }if(i==11){
                        tv_flash_back_image12.setVisibility(View.VISIBLE);
                        Glide.with(FlashCardsDisplay.this)
                                .load(records.getFlashBackimage().get(11).trim()).into(tv_flash_back_image12);
                    }
                }
            }

            // Each view opens the image at its own index, trimmed, in the zoom popup. Listeners go
            // on all twelve views, but a view only receives taps while it is shown.
            tv_flash_front_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(0).trim());
                }
            });
            tv_flash_front_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(1).trim());
                }
            });
            tv_flash_front_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(2).trim());

                }
            });
            tv_flash_front_image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(3).trim());
                }
            });
            tv_flash_front_image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(4).trim());
                }
            });
            tv_flash_front_image6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(5).trim());
                }
            });
            tv_flash_front_image7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(6).trim());
                }
            });
            tv_flash_front_image8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(7).trim());
                }
            });
            tv_flash_front_image9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(8).trim());
                }
            });
            tv_flash_front_image10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(9).trim());
                }
            });
            tv_flash_front_image11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(10).trim());
                }
            });
            tv_flash_front_image12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashFrontimage().get(11).trim());
                }
            });


            // Same index mapping as the front listeners, using the back image list.
            tv_flash_back_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(0).trim());
                }
            });
            tv_flash_back_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(1).trim());

                }
            });
            tv_flash_back_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(2).trim());

                }
            });
            tv_flash_back_image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(3).trim());

                }
            });
            tv_flash_back_image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(4).trim());

                }
            });
            tv_flash_back_image6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(5).trim());

                }
            });
            tv_flash_back_image7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(6).trim());

                }
            });
            tv_flash_back_image8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(7).trim());
                }
            });
            tv_flash_back_image9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(8).trim());
                }
            });
            tv_flash_back_image10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(9).trim());
                }
            });
            tv_flash_back_image11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(10).trim());
                }
            });
            tv_flash_back_image12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadpopup(records.getFlashBackimage().get(11).trim());

                }
            });

            // The frame shows only when the trimmed address is non-empty. It uses the local
            // audio_background1 drawable as its picture, not an image from the server.
            if(records.getFlashFrontvoice().trim().length()!=0){
                fl_video_front_layout.setVisibility(View.VISIBLE);
                Glide.with(FlashCardsDisplay.this)
                        .load(R.drawable.audio_background1).into(iv_video_front_images);
            }else {
                fl_video_front_layout.setVisibility(View.GONE);
            }
            if(records.getFlashBackvoice().trim().length()!=0){
                fl_video_back_layout.setVisibility(View.VISIBLE);
                Glide.with(FlashCardsDisplay.this)
                        .load(R.drawable.audio_background1).into(iv_video_back_images);
            }else {
                fl_video_back_layout.setVisibility(View.GONE);
            }
            // An address that contains "http" anywhere is passed as "videourl"; any other value is
            // passed as "vimeourl". FlashcardsExoPlayerActivity receives exactly one of the two
            // extras.
            fl_video_front_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent a = new Intent(FlashCardsDisplay.this,FlashcardsExoPlayerActivity.class);
                    if(records.getFlashFrontvoice().contains("http")){
                        a.putExtra("videourl",records.getFlashFrontvoice());
                    }else {
                        a.putExtra("vimeourl",records.getFlashFrontvoice());
                    }
                    startActivity(a);

                }
            });

            fl_video_back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent a = new Intent(FlashCardsDisplay.this,FlashcardsExoPlayerActivity.class);
                    if(records.getFlashBackvoice().contains("http")){
                        a.putExtra("videourl",records.getFlashBackvoice());
                    }else {
                        a.putExtra("vimeourl",records.getFlashBackvoice());
                    }
                    startActivity(a);

                }
            });

            // Each flip animation takes 400 ms.
            easyFlipView.setFlipDuration(400);

            // To disable flipping lock it

            easyFlipView.setFlipEnabled(true);

            tv_flash_back_text.setText(records.getFlashBackText());
            tv_flash_front_text.setText(records.getFlashFrontText());

            // Both faces need a tap listener, because only the face currently shown receives taps.
            ll_front.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    easyFlipView.flipTheView();
                }
            });
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    easyFlipView.flipTheView();
                }
            });

            // The listener is empty, so finishing a flip changes no state.
            easyFlipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
                @Override
                public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                }
            });

        }

    }

    /**
     * One card. It is a non-static inner class, so each instance holds a reference to the
     * activity. The image lists are stored as passed, with no copy made, and the two flags are the
     * only fields the screen changes after loading.
     */
    class FlashGetter {
        String FlashFrontText;
        ArrayList<String> FlashFrontimage;
        String FlashFrontvoice;
        String FlashBackText;
        ArrayList<String> FlashBackimage;
        String FlashBackvoice;
        String FlashID;
        /**
         * True once a "Got it" reply has been applied. It decides whether a later "Not sure" takes
         * a point away.
         */
        boolean is_sure;
        /**
         * True once a "Not sure" reply has been applied. The button responses always set it as the
         * opposite of is_sure.
         */
        boolean is_not_sure;



        public String getFlashFrontText() {
            return FlashFrontText;
        }

        public void setFlashFrontText(String flashFrontText) {
            FlashFrontText = flashFrontText;
        }

        public String getFlashFrontvoice() {
            return FlashFrontvoice;
        }

        public void setFlashFrontvoice(String flashFrontvoice) {
            FlashFrontvoice = flashFrontvoice;
        }

        public String getFlashBackText() {
            return FlashBackText;
        }

        public void setFlashBackText(String flashBackText) {
            FlashBackText = flashBackText;
        }

        public String getFlashBackvoice() {
            return FlashBackvoice;
        }

        public void setFlashBackvoice(String flashBackvoice) {
            FlashBackvoice = flashBackvoice;
        }

        public String getFlashID() {
            return FlashID;
        }

        public void setFlashID(String flashID) {
            FlashID = flashID;
        }

        public boolean isIs_sure() {
            return is_sure;
        }

        public void setIs_sure(boolean is_sure) {
            this.is_sure = is_sure;
        }

        public boolean isIs_not_sure() {
            return is_not_sure;
        }

        public void setIs_not_sure(boolean is_not_sure) {
            this.is_not_sure = is_not_sure;
        }

        public ArrayList<String> getFlashFrontimage() {
            return FlashFrontimage;
        }

        public void setFlashFrontimage(ArrayList<String> flashFrontimage) {
            FlashFrontimage = flashFrontimage;
        }

        public ArrayList<String> getFlashBackimage() {
            return FlashBackimage;
        }

        public void setFlashBackimage(ArrayList<String> flashBackimage) {
            FlashBackimage = flashBackimage;
        }

        /**
         * Arguments run front text, front images, front media, then the same three for the back,
         * then the id and the two flags.
         */
        public FlashGetter(String flashFrontText, ArrayList<String> flashFrontimage, String flashFrontvoice, String flashBackText, ArrayList<String> flashBackimage, String flashBackvoice, String flashID, boolean is_sure, boolean is_not_sure) {
            FlashFrontText = flashFrontText;
            FlashFrontimage = flashFrontimage;
            FlashFrontvoice = flashFrontvoice;
            FlashBackText = flashBackText;
            FlashBackimage = flashBackimage;
            FlashBackvoice = flashBackvoice;
            FlashID = flashID;
            this.is_sure = is_sure;
            this.is_not_sure = is_not_sure;
        }
    }

    /**
     * Opens a zoom dialog with the image at the given address. The dialog keeps Dialog's default
     * cancelable setting, so back presses and outside taps close it. A new dialog is built on
     * every tap, and any failure is printed instead.
     */
    private void loadpopup(String imageurl) {
        try{
            final Dialog dialog = new Dialog(FlashCardsDisplay.this, R.style.CustomAlertDialog);
            dialog.setContentView(R.layout.image_popup);

            GestureImageView rotateimage = (GestureImageView) dialog.findViewById(R.id.rotate);
            Glide.with(FlashCardsDisplay.this)
                    .load(imageurl.trim()).into(rotateimage);
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds a single image address string.
     */
    class ImageGetters{
        String imagesurls;

        public ImageGetters(String imagesurls) {
            this.imagesurls = imagesurls;
        }

        public String getImagesurls() {
            return imagesurls;
        }

        public void setImagesurls(String imagesurls) {
            this.imagesurls = imagesurls;
        }
    }

    /**
     * RecyclerView adapter over ImageGetters. Each row inflates the image_popup layout, the same
     * one loadpopup uses, and loads one image into its GestureImageView.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * After the constructor this is the caller's list itself, so changes on either side are
         * seen by both.
         */
        private List<ImageGetters> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A separate copy taken in the constructor. clear() does not empty it.
         */
        List<ImageGetters> arraylist;

        public ProductAdapter(Context context, List<ImageGetters> categoryp) {
            this.categorylist = categoryp;
            this.mContext = context;
            arraylist = new ArrayList<ImageGetters>();
            arraylist.addAll(categoryp);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.image_popup, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Empties categorylist, which is the caller's own list, then tells the RecyclerView that
         * every row changed.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            ImageGetters product = categorylist.get(position);

            // Every row loads the same fixed address, resized to 500 by 300 pixels.
            // DiskCacheStrategy.RESOURCE stores the decoded, resized image rather than the
            // original download.
            Glide.with(FlashCardsDisplay.this)
                    .load("https://images.example/ppts/1320/1.1.jpg")
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                    .override(500, 300)

                    .into(holder.rotateimage);

        }
        @Override
        public int getItemCount() {

            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id, so ids follow rows and are not tied to items.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type. Holders are then never
            // reused between positions, and each position gets its own onCreateViewHolder call.
            return position;
        }

        /**
         * Looks up the GestureImageView once per holder, so onBindViewHolder does not search the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            GestureImageView rotateimage;



            public ViewHolder(View view) {
                super(view);
                rotateimage = (GestureImageView) view.findViewById(R.id.rotate);

            }
        }
    }

}
