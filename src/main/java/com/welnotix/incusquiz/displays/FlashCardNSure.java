/*
 * Shows the flash cards a user marked as sure for one deck, together with the user's score on that
 * deck, inside a fragment. onCreateView reads the deck and course values from the fragment
 * arguments, binds a RecyclerView to an adapter over examlist, and calls loadquizlist.
 * loadquizlist posts the deck id and stored user id, then fills examlist from the sure-card array
 * of the reply. The score is the share of sure cards among the sure, not-played and not-sure
 * arrays together. Pull to refresh clears the shared list and reloads, and tapping the practice
 * label opens FlashCardsDisplay with the same arguments and a card type of Sure.
 */
package com.welnotix.incusquiz.displays;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a Bundle with the keys FlashChapterid, FlashChaptername, examCategory, quizcourseid and
 * examcategoryid, because onCreateView calls getArguments() without a null check.
 */
public class FlashCardNSure extends Fragment {

    String examCategory;

    /**
     * The deck id is sent as deckId in the request body and passed on to FlashCardsDisplay, while
     * FlashChaptername is only passed on.
     */
    private String FlashChaptername;
    private String FlashChapterid;

    SwipeRefreshLayout swipeContainer;

    View roottview;
    RecyclerView rv_exams_list;
    ArrayList<ProductGetter> examlist;

    /**
     * These empty defaults are replaced in onCreateView by the argument values, which are null
     * when the keys are absent.
     */
    String quizcourseid="",examcategoryid= "";

    /**
     * A field created once per fragment instance, so each run of onCreateView appends another 25
     * entries to it.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    /**
     * tv_games_size shows the kept-card count, tv_your_score the percentage, and tv_practice_cards
     * acts as the button that opens practice.
     */
    TextView tv_games_size,tv_practice_cards,tv_your_score ;

    /**
     * Replaced by a new instance on each successful load, and the refresh listener clears
     * whichever instance is current.
     */
    ProductAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        roottview = inflater.inflate(R.layout.flashcards_fragment_list, container, false);

        rv_exams_list = (RecyclerView)roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = (SwipeRefreshLayout)roottview.findViewById(R.id.swipeContainer);
        tv_games_size = (TextView)roottview.findViewById(R.id.tv_games_size);
        tv_practice_cards = (TextView)roottview.findViewById(R.id.tv_practice_cards);
        tv_your_score = (TextView)roottview.findViewById(R.id.tv_your_score);


        tv_practice_cards.setText("Practice Sure");

        // Bundle.getString returns null for a missing key, and JSONObject.put with a null value
        // removes the key, so a missing deck id leaves deckId out of the request body.
        FlashChapterid = getArguments().getString("FlashChapterid");
        FlashChaptername = getArguments().getString("FlashChaptername");

        examCategory = getArguments().getString("examCategory");

        quizcourseid = getArguments().getString("quizcourseid");
        examcategoryid = getArguments().getString("examcategoryid");

        examlist = new ArrayList<>();

        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        tv_practice_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Forwards the same five values this fragment received, plus a cardstype of Sure.
                Intent practicegame = new Intent(getContext(),FlashCardsDisplay.class);

                practicegame.putExtra("FlashChapterid", FlashChapterid);
                practicegame.putExtra("FlashChaptername",FlashChaptername);
                practicegame.putExtra("examCategory",examCategory);
                practicegame.putExtra("quizcourseid",quizcourseid);
                practicegame.putExtra("examcategoryid",examcategoryid);
                practicegame.putExtra("cardstype", "Sure");

                startActivity(practicegame);

            }
        });


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // adapter.clear() empties the adapter's list, which is the same object as
                // examlist, so the list stays blank until the reload below refills it.
                if (adapter != null) {
                    adapter.clear();
                }
                loadquizlist();

            }
        });
        // Scheme colors for animation
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


         // The adapter built next keeps this exact list object, and the response handler refills
         // it, so examlist and the adapter's list must stay the same instance.
         examlist = new ArrayList<>();

        LinearLayoutManager recyclemgr = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(recyclemgr);
        adapter = new ProductAdapter(getContext(), examlist);

        rv_exams_list.setAdapter(adapter);


        // Starts the first fetch, so the list shows empty until the response arrives.
        loadquizlist();

        return roottview;
    }

    public void loadquizlist() {
        try {
            JSONObject jsonBody;
            try {

                // Mode 0 is MODE_PRIVATE. A missing UserID falls back to an empty string, which is
                // still sent.
                SharedPreferences prefs = getContext().getSharedPreferences("Login", 0);
                String UserID = prefs.getString("UserID", "");

                jsonBody = new JSONObject();
                jsonBody.put("deckId", FlashChapterid);
                jsonBody.put("userId", UserID);


                // The spinner is turned off again in both the success and the error listener, so
                // it is hidden whichever way the request ends.
                swipeContainer.setRefreshing(true);


                // Because a body is given and no method is named, Volley sends this as a POST and
                // delivers the listeners below on the main thread.
                JsonObjectRequest examrequest = new JsonObjectRequest("https://quizapi.example/flashcard/getAllByUser", jsonBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        swipeContainer.setRefreshing(false);

                        try {
                            VolleyLog.v("Response:%n %s", response.toString(4));

                            VolleyLog.v("Response:%n %s", response.toString(4));
                            Log.d("Response", response.toString(4));

                            if (response == null) {
                                return;
                            }
                            if (response == null) {
                                return;
                            }

                            try {

                                // A JSON null for flashCardLstSure turns into the text "null" and
                                // skips the update, leaving the list and labels as they were. A
                                // missing key throws and lands in the catch below.
                                String isvalues = response.get("flashCardLstSure").toString();
                                if (isvalues.equalsIgnoreCase("null")) {

                                    System.out.println("No");
                                } else {

                                    if (response != null) {

                                        try {

                                            // If any of the three arrays is missing, getJSONArray
                                            // throws before examlist.clear(), so the previous
                                            // cards stay on screen.
                                            JSONArray sureflashCards = response.getJSONArray("flashCardLstSure");
                                            JSONArray notplayedflashCards = response.getJSONArray("flashCardLstNotPalyed");
                                            JSONArray notsureflashCards = response.getJSONArray("flashCardLstNotSure");
                                            examlist.clear();

                                            // Example: 3 sure, 5 not played and 2 not sure cards
                                            // give total_cards 10 and score 3, so percentage1 is
                                            // 30.0 and the label reads Your Score :30%. With all
                                            // three arrays empty, 0f/0 is NaN, and Math.round
                                            // turns it into 0%.
                                            int total_cards = sureflashCards.length() + notplayedflashCards.length() + notsureflashCards.length();
                                            System.out.println(total_cards);

                                            float score = sureflashCards.length();

                                            float percentage1 = ((score / total_cards) * 100);

                                            int val = Math.round(percentage1);
                                            System.out.println(val);

                                            tv_your_score.setText("Your Score :"+String.valueOf(val)+"%");


                                            // Only sure cards are listed. Every key read below
                                            // must exist, and a missing one throws to the catch
                                            // after the loop. Cards already added in this pass
                                            // then stay in examlist, while the count label and
                                            // adapter are not refreshed.
                                            for (int i = 0; i < sureflashCards.length(); i++) {


                                                JSONObject flashcards = sureflashCards.getJSONObject(i);

                                                String id = flashcards.getString("id");

                                                String FlashFrontText = flashcards.getString("frontText");
                                                String FlashFrontvoice = flashcards.getString("frontVoiceFile");
                                                String FlashBackText = flashcards.getString("backText");
                                                String FlashBackvoice = flashcards.getString("backVoiceFile");

                                                // Image lists keep every file entry in order, but
                                                // the adapter shows only the first entry of each.
                                                ArrayList<String> Flashfrontimage = new ArrayList<>();

                                                JSONArray frontimage = flashcards.getJSONArray("frontImageFile");

                                                if (frontimage != null) {

                                                    for (int j = 0; j < frontimage.length(); j++) {


                                                        String priceList = frontimage.getString(j);

                                                        Flashfrontimage.add(priceList);
                                                    }

                                                }

                                                ArrayList<String> Flashbackimage = new ArrayList<>();

                                                JSONArray backimage = flashcards.getJSONArray("backImageFile");

                                                if (backimage != null) {

                                                    for (int j = 0; j < backimage.length(); j++) {


                                                        String priceList = backimage.getString(j);

                                                        Flashbackimage.add(priceList);
                                                    }

                                                }

                                                String deck = flashcards.getString("deck");


                                                // A card is dropped only when both texts and both
                                                // image lists are empty. Voice files are not
                                                // checked, so a card with only audio is dropped.
                                                // Example: an empty front with no images and a back
                                                // text of Paris is kept.
                                                if (FlashFrontText.length() ==0 && Flashfrontimage.size() ==0 && FlashBackText.length() ==0 && Flashbackimage.size() == 0){
                                                    System.out.println("dont add");

                                                }else {
                                                    ProductGetter catgry = new ProductGetter(FlashFrontText, Flashfrontimage, FlashFrontvoice, FlashBackText, Flashbackimage, FlashBackvoice);
                                                    examlist.add(catgry);
                                                }
                                            }
                                            // The count covers kept cards only, while the score
                                            // above used the raw array lengths, so a dropped blank
                                            // sure card still counts in the score.
                                            int listsize = examlist.size();
                                            tv_games_size.setText(String.valueOf(listsize) + " Cards");

                                            // The new adapter wraps the same examlist object, so
                                            // later clear() calls from the refresh listener still
                                            // empty the list shown here.
                                            adapter = new ProductAdapter(getContext(), examlist);
                                            adapter.notifyDataSetChanged();
                                            rv_exams_list.setAdapter(adapter);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                            } catch (JSONException je) {

                                je.printStackTrace();
                            }

                        } catch (JSONException je) {

                            je.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only stop the spinner; the list and labels keep their previous
                        // content.
                        error.printStackTrace();
                        swipeContainer.setRefreshing(false);
                    }
                }) {
                    /**
                     *  Passing some request headers
                     * */
                    @Override
                    public Map getHeaders() throws AuthFailureError {
                        // Both headers declare JSON, one for the body sent and one for the reply
                        // expected.
                        HashMap headers = new HashMap();
                        headers.put("Content-Type", "application/json");
                        headers.put("Accept", "application/json");

                        return headers;
                    }


                };

                // The long timeout gives the server up to 100 seconds per attempt, with one retry
                // after a timeout.
                examrequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
                // Queuing is asynchronous, so loadquizlist returns before either listener runs.
                VolleySingleton.getInstance().getRequestQueue().add(examrequest);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } catch (Exception e) {
            // Also catches runtime errors, such as a NullPointerException when getContext()
            // returns null because the fragment is not attached.
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert that cannot be cancelled, whose OK button dismisses it and starts
     * HomeActivity. Errors while building or showing it are only printed.
     */
    private void showpopgameover(String message) {


        try {

            new iOSDialogBuilder(getContext())
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent in = new Intent(getContext(), HomeActivity.class);
                            startActivity(in);

                        }
                    })
                    .build().show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one card's two sides. The constructor takes text, images and voice for the front and
     * then the back, an order unlike the field declarations.
     */
    class ProductGetter {

        String FlashFrontText;
        String FlashFrontvoice;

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

        String FlashBackText;
        String FlashBackvoice;
        /**
         * Stored by reference, so changes made through a list returned by a getter show up in the
         * card.
         */
        ArrayList<String> FlashFrontimage;
        ArrayList<String> FlashBackimage;

        public ProductGetter(String flashFrontText, ArrayList<String> flashFrontimage, String flashFrontvoice, String flashBackText, ArrayList<String> flashBackimage, String flashBackvoice) {
            FlashFrontText = flashFrontText;
            FlashFrontimage = flashFrontimage;
            FlashFrontvoice = flashFrontvoice;
            FlashBackText = flashBackText;
            FlashBackimage = flashBackimage;
            FlashBackvoice = flashBackvoice;
        }


    }

    /**
     * Binds ProductGetter rows to flashcards_list_adapter views, reading from the list it was
     * given rather than from a copy.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {


        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;

        /**
         * A snapshot copy taken in the constructor, so later changes to categorylist do not reach
         * it.
         */
        List<ProductGetter> arraylist;


        public ProductAdapter(Context context, List<ProductGetter> flashcards) {
            // Keeps the caller's list itself, so filling or clearing examlist changes what the
            // adapter shows once it is notified.
            this.categorylist = flashcards;
            this.mContext = context;

            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(categorylist);


            // Because stable ids equal positions, an item's id changes whenever items before it
            // are removed or inserted.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView reuses a holder only for the
            // same position and inflates a new one for every other row.
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            // The view type argument i is ignored, and every row inflates the same layout.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flashcards_list_adapter, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void clear() {
            // Empties the shared list, which is examlist in the fragment, and redraws with no
            // rows.
            categorylist.clear();
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


            // Reads from the shared list, so position must stay below examlist's current size.
            final ProductGetter product = categorylist.get(position);


            holder.tv_flash_front_text.setText(product.getFlashFrontText());
            holder.tv_flash_back_text.setText(product.getFlashBackText());

            // Only the first image is loaded. An empty list hides the view with GONE so it takes
            // no space. Setting VISIBLE again matters because holders can be bound more than once.
            if (product.getFlashFrontimage().size() !=0){

                holder.tv_flash_front_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(product.getFlashFrontimage().get(0)).into(holder.tv_flash_front_image);

            }else {

                holder.tv_flash_front_image.setVisibility(View.GONE);
            }

            if (product.getFlashBackimage().size() !=0){

                holder.tv_flash_back_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(product.getFlashBackimage().get(0)).into(holder.tv_flash_back_image);

            }else {

                holder.tv_flash_back_image.setVisibility(View.GONE);
            }


        }


        @Override
        public int getItemCount() {
            return categorylist.size();
        }


        /**
         * Caches the two text views and two image views, looked up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {


            TextView tv_flash_front_text,tv_flash_back_text;
            ImageView tv_flash_front_image,tv_flash_back_image;


            public ViewHolder(View view) {
                super(view);


                this.tv_flash_front_text = (TextView) view.findViewById(R.id.tv_flash_front_text);
                this.tv_flash_back_text = (TextView) view.findViewById(R.id.tv_flash_back_text);
                this.tv_flash_front_image = (ImageView) view.findViewById(R.id.tv_flash_front_image);
                this.tv_flash_back_image = (ImageView) view.findViewById(R.id.tv_flash_back_image);

            }


        }
    }
}
