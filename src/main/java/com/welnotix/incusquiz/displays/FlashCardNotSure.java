/*
 * Shows the flash cards of one deck that the signed-in user has marked as not sure, with a card
 * count and a percentage score, and lets the user start a practice session on them. onCreateView
 * reads the deck and course values from the fragment arguments, sets up the practice label and
 * pull-to-refresh, binds a ProductAdapter to examlist and calls loadquizlist. loadquizlist posts
 * the deck id and stored user id with Volley. Its response callback works out the score from the
 * three returned card lists, rebuilds examlist from the not-sure list, and installs a fresh
 * adapter. The adapter reads examlist by reference, so the refresh handler's clear and the
 * response's rebuild act on one shared list.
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

public class FlashCardNotSure extends Fragment {
    /**
     * Root view inflated in onCreateView; every findViewById call below looks up its children.
     */
    View roottview;
    /**
     * These three argument values are passed on to the practice screen, and FlashChapterid is also
     * sent to the server as deckId.
     */
    private String FlashChapterid;
    private String FlashChaptername;
    String examCategory;

    /**
     * The empty defaults are replaced in onCreateView by Bundle.getString, which returns null for
     * a missing key.
     */
    String quizcourseid="";
    String examcategoryid="";
    ArrayList<String> iconsurls=new ArrayList<>();
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size;
    TextView tv_practice_cards;
    TextView tv_your_score;

    ProductAdapter adapter;
    /**
     * Rows shown by the adapter: only not-sure cards that have some text or an image.
     */
    ArrayList<ProductGetter> examlist;

    public FlashCardNotSure() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        roottview = inflater.inflate(R.layout.flashcards_fragment_list, container, false);

        rv_exams_list=roottview.findViewById(R.id.rv_exams_list);
        swipeContainer=roottview.findViewById(R.id.swipeContainer);

        tv_games_size=roottview.findViewById(R.id.tv_games_size);
        tv_practice_cards=roottview.findViewById(R.id.tv_practice_cards);
        // The label is fixed here because tapping it starts a practice session on the not-sure
        // cards only.
        tv_practice_cards.setText("Practice Not Sure");
        tv_your_score=roottview.findViewById(R.id.tv_your_score);


        // All five values come from the arguments bundle and are kept in fields so the click
        // listener and loadquizlist can read them later.
        FlashChapterid=getArguments().getString("FlashChapterid");
        FlashChaptername=getArguments().getString("FlashChaptername");
        examCategory=getArguments().getString("examCategory");

        quizcourseid = getArguments().getString("quizcourseid");
        examcategoryid= getArguments().getString("examcategoryid");

        examlist=new ArrayList<>();


        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");


        // Passes the same five values on to FlashCardsDisplay and adds cardstype "NotSure" to the
        // extras.
        tv_practice_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),FlashCardsDisplay.class);
                intent.putExtra("FlashChapterid",  FlashChapterid);
                intent.putExtra("FlashChaptername", FlashChaptername);
                intent.putExtra("examCategory",examCategory);
                intent.putExtra("quizcourseid", quizcourseid);
                intent.putExtra("examcategoryid", examcategoryid);
                intent.putExtra("cardstype", "NotSure");
                startActivity(intent);
            }
        });


        // Empties the visible list at once, then requests fresh data; loadquizlist shows the
        // spinner and its callbacks hide it again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(adapter!=null){
                    // The adapter holds a reference to examlist, so clearing it here also empties
                    // examlist until the reload refills it.
                    adapter.clear();
                }
                loadquizlist();

            }
        });

        // The refresh spinner cycles through these four colors.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // This instance is the one handed to the adapter below, and loadquizlist later clears and
        // refills it.
        examlist=new ArrayList<>();
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(mLayoutManager);

        // The adapter is attached before the first load, so the list shows empty while the request
        // is in flight.
        adapter = new ProductAdapter(getContext(), examlist);
        rv_exams_list.setAdapter(adapter);
        loadquizlist();

        return roottview;
    }


    /**
     * Builds the JSON body, turns the spinner on and queues the request, then returns at once; the
     * callbacks below update the views when the reply arrives. If an exception is thrown while the
     * request is being built, its stack trace is printed and nothing is sent.
     */
    public void loadquizlist() {
        try{
            JSONObject  jsonBody = new JSONObject();

            // Mode 0 is the private mode; UserID falls back to an empty string when nothing was
            // saved under that key.
            SharedPreferences settings=getContext().getSharedPreferences("Login", 0);
            // Get from the SharedPreferences
            String UserID = settings.getString("UserID", "");

            jsonBody.put("deckId", FlashChapterid);
            jsonBody.put("userId", UserID);

            // Both onResponse and onErrorResponse turn this spinner off.
            swipeContainer.setRefreshing(true);

            String quiz_url= "https://quizserver.example/flashcard/getAllByUser";


            // With a non-null body Volley sends this request as a POST
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(quiz_url, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The spinner is stopped before any parsing, so a reply that fails to parse
                    // still clears it.
                    swipeContainer.setRefreshing(false);
                    try {
                        // toString(4) can throw JSONException, which the outer catch handles, and
                        // that skips all of the processing below.
                        VolleyLog.v("Response:%n %s", response.toString(4));

                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));

                        if(response!=null){
                            if (response!=null){
                                try{


                                    // A JSON null and the string "null" both print as "null", and
                                    // in that case nothing is updated, so the count, score and
                                    // list keep their previous contents. A missing key makes get
                                    // throw, and the inner catch skips the update instead.
                                    if (response.get("flashCardLstNotSure").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    }else{


                                        if (response!=null){
                                            // All three arrays are required. If any of them is
                                            // absent or is not an array, getJSONArray throws
                                            // before examlist is cleared, and the update is
                                            // skipped.
                                            JSONArray  flashCardLstNotSure = response.getJSONArray("flashCardLstNotSure");
                                            JSONArray  flashCardLstNotPalyed = response.getJSONArray("flashCardLstNotPalyed");
                                            JSONArray  flashCardLstSure = response.getJSONArray("flashCardLstSure");
                                            examlist.clear();
                                            // The total counts every card in the deck across all
                                            // three states, not just the not-sure ones.
                                            int totalcount=flashCardLstNotSure.length()+flashCardLstNotPalyed.length()+flashCardLstSure.length();
                                            System.out.println(totalcount);

                                            int scorecount=flashCardLstSure.length();
                                            // The casts force float division. For example, 3 sure
                                            // cards out of 10 gives 30.0, which rounds to 30, and
                                            // 1 out of 3 gives 33.33, which rounds to 33. If all
                                            // three lists are empty, 0f/0f is NaN and Math.round
                                            // returns 0, so the label reads 0%.
                                            float p = ((float) scorecount / (float) totalcount) * 100;

                                            int val=Math.round(p);
                                            System.out.println(val);



                                            // The score reflects the sure cards of the whole deck,
                                            // although only not-sure cards are listed.
                                            tv_your_score.setText("Your Score :"+String.valueOf(val)+"%");


                                            // Only the not-sure array becomes rows. Each getString
                                            // or getJSONArray in this loop throws on a missing
                                            // key, which stops the loop and skips the count and
                                            // adapter update below.
                                            for (int k = 0; k < flashCardLstNotSure.length(); k++) {
                                                JSONObject imageObj = flashCardLstNotSure.getJSONObject(k);

                                                String id = imageObj.getString("id");
                                                String frontText = imageObj.getString("frontText");
                                                String frontVoiceFile = imageObj.getString("frontVoiceFile");
                                                String backText = imageObj.getString("backText");
                                                String backVoiceFile = imageObj.getString("backVoiceFile");

                                                // Image URLs are kept in array order, and the
                                                // adapter displays only the first one.
                                                ArrayList<String> frontimages = new ArrayList<String>();
                                                JSONArray frontImageFile = imageObj.getJSONArray("frontImageFile");
                                                if (frontImageFile != null) {
                                                    for (int f = 0; f < frontImageFile.length(); f++) {

                                                        frontimages.add(frontImageFile.getString(f));

                                                    }
                                                }

                                                ArrayList<String> backimages = new ArrayList<String>();
                                                JSONArray backImageFile = imageObj.getJSONArray("backImageFile");
                                                if (backImageFile != null) {
                                                    for (int g = 0; g < backImageFile.length(); g++) {

                                                        backimages.add(backImageFile.getString(g));

                                                    }
                                                }

                                                String deck = imageObj.getString("deck");


                                                // A card is kept if it has any front text, front
                                                // image, back text or back image. Voice files are
                                                // not checked, so a card with only voice files and
                                                // empty text and image lists is dropped.
                                                if (frontText.length()==0&&frontimages.size()==0&&backText.length()==0&&backimages.size()==0){
                                                    System.out.println("dont add");
                                                }else{
                                                    ProductGetter getter = new ProductGetter(frontText,frontimages,frontVoiceFile,backText,backimages,backVoiceFile);
                                                    examlist.add(getter);

                                                }

                                            }


                                            // This counts the cards actually kept, which can be
                                            // fewer than the length of the not-sure array.
                                            int cardscount=examlist.size();

                                            tv_games_size.setText(String.valueOf(cardscount)+" Cards");

                                            // A new adapter is built over the same examlist on
                                            // each reply, and setAdapter makes the RecyclerView
                                            // rebuild its rows. The refresh handler clears
                                            // whichever adapter this field holds last.
                                            adapter = new ProductAdapter(getContext(), examlist);
                                            adapter.notifyDataSetChanged();
                                            rv_exams_list.setAdapter(adapter);


                                        }
                                    }

                                }catch (JSONException e) {
                                    e.printStackTrace();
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
                    // On failure the spinner stops and the list stays as it was, which is empty
                    // after a pull-to-refresh because that handler has already cleared it.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);

                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers  = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // Sets a 100000 ms initial timeout and keeps Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queues the request on the shared queue from VolleySingleton; Volley delivers both
            // callbacks on the main thread, which is why they can touch views directly.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows a non-cancelable alert with the given text. Its only button, OK, closes the dialog and
     * then opens HomeActivity. Any exception while building or showing the dialog is printed, and
     * the dialog then does not appear.
     */
    private void showpopgameover(String comments) {
        try{
            iOSDialogBuilder builder = new iOSDialogBuilder(getContext());
            builder.setTitle("Alert");
            builder.setSubtitle(comments);
            builder.setCancelable(false);
            builder.setPositiveListener("OK", new iOSDialogClickListener() {
                @Override
                public void onClick(iOSDialog dialog) {
                    dialog.dismiss();

                    Intent intent=new Intent(getContext(), HomeActivity.class);
                    startActivity(intent);

                }
            });
            iOSDialog dialog = builder.build();
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Builds one row per card from categorylist, which is the very list passed to the constructor,
     * not a copy of it.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG="RecyclerViewAdapter";

        private List<ProductGetter> categorylist=new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;


        public ProductAdapter(Context mContext,List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = mContext;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);
            // Because the stable ids come from getItemId, each item's id equals its position.
            setHasStableIds(true);
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.flashcards_list_adapter, parent, false);

            ProductAdapter.ViewHolder viewHolder = new ProductAdapter.ViewHolder(view);
            return viewHolder;
        }

        /**
         * notifyDataSetChanged makes the RecyclerView drop every row right away.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // The position is within range because getItemCount reads the same list.
            ProductGetter categoryGetter=categorylist.get(position);

            viewHolder.tv_flash_front_text.setText(categoryGetter.getFlashFrontText());
            viewHolder.tv_flash_back_text.setText(categoryGetter.getFlashBackText());

            // Visibility is set in both branches, so the image view always matches the current
            // card: hidden when the card has no URLs, otherwise showing its first one.
            if (categoryGetter.getFlashFrontimage().size()!=0){
                viewHolder.tv_flash_front_image.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously, using the context the adapter was built
                // with.
                Glide.with(mContext).load(categoryGetter.getFlashFrontimage().get(0)).into(viewHolder.tv_flash_front_image);

            }else{
                viewHolder.tv_flash_front_image.setVisibility(View.GONE);
            }

            if (categoryGetter.getFlashBackimage().size()!=0){
                viewHolder.tv_flash_back_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(categoryGetter.getFlashBackimage().get(0)).into(viewHolder.tv_flash_back_image);

            }else{
                viewHolder.tv_flash_back_image.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so the same position always gets the same id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type. RecyclerView pools holders by view type, so a
            // holder is reused only for its own position, and onCreateViewHolder runs once for
            // each distinct position.
            return position;
        }



        /**
         * Looks up the row's two text views and two image views once per inflation, so binding
         * does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_flash_front_text,tv_flash_back_text;
            ImageView tv_flash_front_image,tv_flash_back_image;

            public ViewHolder(View itemView) {
                super(itemView);
                this.tv_flash_front_text = itemView.findViewById(R.id.tv_flash_front_text);
                this.tv_flash_back_text = itemView.findViewById(R.id.tv_flash_back_text);
                this.tv_flash_front_image=itemView.findViewById(R.id.tv_flash_front_image);
                this.tv_flash_back_image=itemView.findViewById(R.id.tv_flash_back_image);

            }

        }
    }

    /**
     * Holds one card's front and back data: text, a list of image URLs and a voice file string for
     * each side. The adapter reads only the texts and the image lists.
     */
    class ProductGetter {

        String FlashFrontText;
        ArrayList<String> FlashFrontimage;
        String FlashFrontvoice;

        String FlashBackText;
        ArrayList<String> FlashBackimage;
        String FlashBackvoice;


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


        /**
         * The arguments are stored as given. The lists are not copied, so later changes to a list
         * passed in also show in this card.
         */
        public ProductGetter(String flashFrontText, ArrayList<String>flashFrontimage, String flashFrontvoice, String flashBackText, ArrayList<String> flashBackimage, String flashBackvoice) {
            FlashFrontText = flashFrontText;
            FlashFrontimage = flashFrontimage;
            FlashFrontvoice = flashFrontvoice;
            FlashBackText = flashBackText;
            FlashBackimage = flashBackimage;
            FlashBackvoice = flashBackvoice;
        }

    }
}
