/*
 * Shows the flash cards of one deck that the signed-in user has not yet played, and the user's
 * score for that deck. The fragment reads the deck and exam ids from its arguments, then
 * loadquizlist posts the deck id and stored user id to the server. On the response it works out
 * the score from three card lists, turns each usable not-played card into a ProductGetter and
 * hands the list to a ProductAdapter for the RecyclerView. Pull-to-refresh empties the list and
 * runs the same load again, and tapping the practice label opens FlashCardsDisplay for the same
 * deck.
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

public class FlashCardNotPlayed extends Fragment {
    View roottview;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size,tv_practice_cards,tv_your_score;
    ProductAdapter adapter;
    ArrayList<ProductGetter> examlist;
    /**
     * Start as empty strings but are replaced in onCreateView by the argument values, which are
     * null for any key the arguments lack.
     */
    String examCategory, quizcourseid = "", examcategoryid = "";
    private String FlashChaptername;
    private String FlashChapterid;
    /**
     * Field initialised once per fragment instance, so each onCreateView on the same instance
     * appends its entries after any already present.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        roottview = inflater.inflate(R.layout.flashcards_fragment_list, container, false);
        rv_exams_list = (RecyclerView) roottview.findViewById(R.id.rv_exams_list);
        swipeContainer= (SwipeRefreshLayout) roottview.findViewById(R.id.swipeContainer);
        tv_games_size= (TextView)roottview.findViewById(R.id.tv_games_size);
        tv_practice_cards= (TextView)roottview.findViewById(R.id.tv_practice_cards);
        tv_your_score= (TextView)roottview.findViewById(R.id.tv_your_score);
        tv_practice_cards.setText("Practice Not Played");
        tv_practice_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read when the tap happens, not when the listener is set, so the
                // extras carry the argument values assigned a few lines below.
                Intent intent=new Intent(getContext(),FlashCardsDisplay.class);
                intent.putExtra("FlashChapterid",FlashChapterid);
                intent.putExtra("FlashChaptername",FlashChaptername);
                intent.putExtra("examCategory",examCategory);
                intent.putExtra("quizcourseid",quizcourseid);
                intent.putExtra("examcategoryid",examcategoryid);
                // Tells FlashCardsDisplay which card group to practise; this fragment always
                // passes the not-played group.
                intent.putExtra("cardstype","NotPlayed");
                startActivity(intent);
            }
        });
        // Precondition: the fragment must be created with an arguments bundle, or the next line
        // throws on a null args. loadquizlist needs FlashChapterid, so these reads must come
        // before the load at the end of this method.
        Bundle args = this.getArguments();
        FlashChapterid=args.getString("FlashChapterid");
        FlashChaptername=args.getString("FlashChaptername");
        examCategory=args.getString("examCategory");
        quizcourseid=args.getString("quizcourseid");
        examcategoryid=args.getString("examcategoryid");

        examlist =new ArrayList<>();
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_STORAGE_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizdemo.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_STORAGE_TOKEN");

        //SwipeRefreshLayout
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter holds examlist itself, not a copy, so clear() blanks the list until
                // loadquizlist refills it. The adapter is null only before onCreateView assigns it.
                if (adapter!=null)
                    adapter.clear();
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // examlist is replaced here, so the adapter built below holds this new list, and later
        // refreshes clear and refill this same instance.
        examlist = new ArrayList<ProductGetter>();
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(manager);
        adapter = new ProductAdapter(getContext(), examlist);
        rv_exams_list.setAdapter(adapter);
        // First load; it turns on the refresh spinner itself, so the list shows as loading
        // straight away.
        loadquizlist();
        return roottview;
    }

    /**
     * Posts the deck id and user id, then fills examlist from the reply. Volley delivers listener
     * calls on the main thread, so the callbacks may update views directly. Any exception while
     * building or queueing the request is caught and printed, and the spinner may then stay on.
     */
    public void loadquizlist() {
        try {
            JSONObject root = new JSONObject();

            // Mode 0 is the private mode; when no UserID was saved, the stated default is sent as
            // the user id.
            SharedPreferences sPref = getContext().getSharedPreferences("Login", 0);
            final String userid = sPref.getString("UserID", "");
            root.put("deckId", FlashChapterid);
            root.put("userId", userid);

            // Turned off again in both the success and the error listener.
            swipeContainer.setRefreshing(true);
            // A non-null body makes this a POST request
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizdemo.example/flashcard/getAllByUser", root, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Stopped before parsing, so the spinner ends even if parsing throws below.
                    swipeContainer.setRefreshing(false);

                    try {
                        // toString(4) pretty-prints with four-space indents, and it throws
                        // JSONException, which the catch at the end handles.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));
                        if(response != null) {
                            if (response != null) {
                                // A JSON null for the not-played list turns into the text "null"
                                // here, and then nothing is updated. If the key is missing, get
                                // throws and the catch below ends handling.
                                if (response.get("flashCardLstNotPalyed").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                } else {
                                    if (response != null) {

                                        // All three lists must be present as arrays; a missing one
                                        // throws and skips the score and card updates.
                                        JSONArray flashCardLstNotPalyed = response.getJSONArray("flashCardLstNotPalyed");
                                        JSONArray flashCardLstNotSure = response.getJSONArray("flashCardLstNotSure");
                                        JSONArray flashCardLstSure = response.getJSONArray("flashCardLstSure");
                                        // Emptied before refilling, so a reply never stacks cards
                                        // on top of an earlier load.
                                        examlist.clear();
                                        int all=flashCardLstNotPalyed.length()+ flashCardLstNotSure.length()+flashCardLstSure.length();
                                        System.out.println(all);
                                        // The cast to float avoids integer division, which would
                                        // give 0 for any partial score. Example: 3 sure out of 8
                                        // gives 0.375, times 100 is 37.5, rounded to 38, shown as
                                        // "Your Score :38%". If all three lists are empty, 0/0 is
                                        // NaN and Math.round gives 0.
                                        float outof=(float)flashCardLstSure.length()/all;
                                        float outoffinaldouble=outof*100;
                                        int outoffinal= Math.round(outoffinaldouble);
                                        System.out.println(outoffinal);
                                        tv_your_score.setText("Your Score :"+String.valueOf(outoffinal)+"%");
                                        // Only not-played cards become list items; the other two
                                        // lists count only toward the score.
                                        for (int k = 0; k < flashCardLstNotPalyed.length(); k++){
                                            JSONObject c = flashCardLstNotPalyed.getJSONObject(k);
                                            // The value is discarded, but the call still requires
                                            // an "id" key on each card; without it a JSONException
                                            // ends the parse for the whole reply.
                                            c.getString("id");
                                            String frontText = c.getString("frontText");
                                            String frontVoiceFile = c.getString("frontVoiceFile");
                                            String backText = c.getString("backText");
                                            String BackVoiceFile = c.getString("backVoiceFile");

                                            ArrayList<String>frontimagesLs = new ArrayList<>();
                                            // The image keys must be present as arrays; each
                                            // string inside is an image address, and the adapter
                                            // loads only the first one.
                                            JSONArray frontImageFileJsonArray = c.getJSONArray("frontImageFile");
                                            if (frontImageFileJsonArray != null) {
                                                for (int i = 0; i < frontImageFileJsonArray.length(); i++) {
                                                    frontimagesLs.add(frontImageFileJsonArray.getString(i));
                                                }
                                            }
                                            ArrayList<String>backimagesList = new ArrayList<>();
                                            JSONArray backImageFileJsonArray = c.getJSONArray("backImageFile");
                                            if (backImageFileJsonArray != null) {
                                                for (int i = 0; i < backImageFileJsonArray.length(); i++) {
                                                    backimagesList.add(backImageFileJsonArray.getString(i));
                                                }
                                            }

                                            // Like the id read above, this only requires a "deck"
                                            // key to be present.
                                            c.getString("deck");
                                            // A card is skipped only when both sides have no text
                                            // and no images; a card with just one image or just
                                            // some text is kept.
                                            if (frontText.length()==0&frontimagesLs.size()==0&backText.length()==0&backimagesList.size()==0){
                                                System.out.println("dont add");
                                            }else {
                                                ProductGetter product = new ProductGetter( frontText, frontimagesLs,frontVoiceFile,
                                                        backText, backimagesList,BackVoiceFile);
                                                examlist.add(product);
                                            }

                                        }
                                        // Counts the cards kept after the empty-card filter, which
                                        // can be fewer than the not-played array length.
                                        int total= examlist.size();
                                        tv_games_size.setText(String.valueOf(total)+" Cards");
                                        // The new adapter wraps the same examlist instance, so a
                                        // later refresh's clear() still empties the list this
                                        // adapter shows.
                                        adapter = new ProductAdapter(getContext(), examlist);
                                        adapter.notifyDataSetChanged();
                                        rv_exams_list.setAdapter(adapter);
                                    }
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure the spinner stops and examlist keeps what it held before, which
                    // is empty if a refresh had just cleared it.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }

            };


            // 100000 ms, that is 100 seconds, is the timeout for the first attempt; retries and
            // backoff use Volley's defaults.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Requests go through the shared queue from VolleySingleton; the reply arrives later,
            // after loadquizlist has returned.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);


        } catch(JSONException e)
        {
            e.printStackTrace();

        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Shows an alert that can't be dismissed with back or outside taps; its OK button closes it
     * and starts HomeActivity on top of the current screen. Errors while building or showing are
     * printed.
     */
    private void showpopgameover(String msg)
    {
        try{
            new iOSDialogBuilder(getContext())
                    .setTitle("Alert")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent in=new Intent(getContext(), HomeActivity.class);
                            startActivity(in);
                        }
                    }).build().show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds ProductGetter cards to list rows. It keeps the caller's list by reference, so changes
     * made to that list show up after a notify call.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";

        private List<ProductGetter> categorylist = new ArrayList<>();

        private Context mContext;
        List<ProductGetter> arraylist;

        /**
         * categorylist is the caller's list itself; arraylist gets its own snapshot of the entries
         * present at construction time.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);

            // Stable ids tell RecyclerView that getItemId identifies each item, and getItemId here
            // returns the position.
            setHasStableIds(true);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flashcards_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
        /**
         * Clears the shared list, which here is the fragment's examlist, so the fragment and the
         * adapter both see it empty.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Each card may show text and an image on both sides.
            final ProductGetter model = categorylist.get(position);
            holder.tv_flash_front_text.setText(model.getFlashFrontText());
            holder.tv_flash_back_text.setText(model.getFlashBackText());
            // Only the first image of each side is loaded. Hiding the view when there are none
            // keeps an image from another card from showing, and GONE also gives up its space in
            // the layout.
            if (model.getFlashFrontimage().size()!=0){
                holder.tv_flash_front_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getFlashFrontimage().get(0)).into(holder.tv_flash_front_image);
            }else {
                holder.tv_flash_front_image.setVisibility(View.GONE);
            }
            if (model.getFlashBackimage().size()!=0){
                holder.tv_flash_back_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(model.getFlashBackimage().get(0)).into(holder.tv_flash_back_image);
            }else {
                holder.tv_flash_back_image.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // With the position as the id, ids follow positions rather than cards, so a card that
            // moves to a new position gets a new id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, and RecyclerView reuses a holder only for the
            // same type, so a row holder is reused only for the position it was built for.
            return position;
        }

        /**
         * Finds the four row views once per holder so onBindViewHolder doesn't have to look them
         * up again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_flash_front_text,tv_flash_back_text;
            ImageView tv_flash_front_image,tv_flash_back_image;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_flash_front_text=(TextView)itemView.findViewById(R.id.tv_flash_front_text);
                tv_flash_back_text=(TextView)itemView.findViewById(R.id.tv_flash_back_text);
                tv_flash_front_image=(ImageView)itemView.findViewById(R.id.tv_flash_front_image);
                tv_flash_back_image=(ImageView)itemView.findViewById(R.id.tv_flash_back_image);

            }
        }
    }
    /**
     * Holds one card: front and back text, image address lists and voice file values, all as read
     * from one not-played card in the reply.
     */
    class ProductGetter {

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

        String FlashFrontText;
        ArrayList<String> FlashFrontimage;
       String FlashFrontvoice;
       String FlashBackText;
       ArrayList<String> FlashBackimage;
       String FlashBackvoice;

        /**
         * The image lists are stored as given, not copied, so later changes to the passed lists
         * show through the getters.
         */
        public ProductGetter( String frontText, ArrayList<String> frontimage, String frontvoice, String backText, ArrayList<String> backimage, String backvoice) {
            FlashFrontText = frontText;
            FlashFrontimage = frontimage;
            FlashFrontvoice = frontvoice;
            FlashBackText = backText;
            FlashBackimage = backimage;
            FlashBackvoice = backvoice;
        }
    }
}
