/*
 * Shows one history entry's links as a list, reading everything from the launching intent and
 * making no network call. onCreate parses the JSON extra into linklist, choosing the slide or
 * video array by the type extra, then sets the header texts and the count and hands linklist to
 * ProductAdapter. At bind time the adapter reads the same type field to choose a button for each
 * row. The play button opens UseruploadvideoPlayerActivity and the slides button opens
 * PrivateVideos. Any parse failure is swallowed, which leaves an empty list and a count of zero.
 */
package com.welnotix.incusquiz.tournament;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.Video_Recording.UseruploadvideoPlayerActivity;
import com.welnotix.incusquiz.displays.PrivateVideos;
import com.welnotix.incusquiz.utilities.BottomBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the video links ("VideoList") or slide links ("PPTList") of one history entry, passed as
 * its raw JSON in the extra "jsonobject".
 */
public class HistoryVideoPPTList extends AppCompatActivity {

    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView tv_chapters_title, tv_games_size, tv_category_flow_title;
    /**
     * Links in the order of the JSON array; filled only in onCreate and handed to the adapter as
     * this same list object.
     */
    ArrayList<String> linklist = new ArrayList<>();
    /**
     * Stays "" when the extra is absent. Only "PPTList", in any letter case, means slides, both
     * here and in each row; every other value, "" included, means videos.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light-status-bar flag and setStatusBarColor need API 23, so older devices keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.course_chapters_activity);

        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Disabled because the list comes wholly from the intent and there is nothing to reload.
        swipeContainer.setEnabled(false);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);
        tv_games_size = (TextView) findViewById(R.id.tv_games_size);
        tv_category_flow_title = (TextView) findViewById(R.id.tv_category_flow_title);
        // The layout's search box has nothing to search here.
        findViewById(R.id.tv_historysearch).setVisibility(View.GONE);
        ImageView ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryVideoPPTList.this.onBackPressed();
            }
        });

        // Default for a missing extra. new JSONObject("") throws, so the catch below leaves
        // linklist empty and the header reads "0 Videos".
        String jsonobject = "";
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("jsonobject") != null) {
                jsonobject = getIntent().getExtras().getString("jsonobject");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
        }

        try {
            JSONObject entry = new JSONObject(jsonobject);
            // The titles are read before the links, so a missing "tournamentName" or
            // "categoryName" throws before any link is added.
            tv_chapters_title.setText(entry.getString("tournamentName"));
            tv_category_flow_title.setText(entry.getString("categoryName"));
            // Example: type "pptlist" selects "pptLink", and type "" or "VideoList" selects
            // "videoLink". A missing key makes entry.get throw, which the catch below handles.
            String key = type.equalsIgnoreCase("PPTList") ? "pptLink" : "videoLink";
            // A JSON null list stringifies to "null" and leaves the list empty.
            if (!entry.get(key).toString().equalsIgnoreCase("null")) {
                JSONArray links = entry.getJSONArray(key);
                for (int i = 0; i < links.length(); i++) {
                    linklist.add(links.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try, so the count is shown even when parsing failed.
        if (type.equalsIgnoreCase("PPTList")) {
            tv_games_size.setText(linklist.size() + " Slides");
        } else {
            tv_games_size.setText(linklist.size() + " Videos");
        }

        rv_exams_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this same list, so the row count equals linklist.size() at this point.
        rv_exams_list.setAdapter(new ProductAdapter(linklist));

        BottomBar.wire(this);
    }

    /**
     * One video_link_adapter row per link: the play button for videos, the slides button for slide
     * links. The bookmark and lock controls are not used here.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private List<String> categorylist;

        public ProductAdapter(List<String> categorylist) {
            this.categorylist = categorylist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_link_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String link = categorylist.get(position);

            holder.tv_chapter_name.setText(link);
            holder.tv_title_category.setImageResource(R.drawable.dash_profile);
            // INVISIBLE keeps the lock icon's space so rows line up, while GONE collapses the
            // bookmark area.
            holder.iv_lock_status.setVisibility(View.INVISIBLE);
            holder.ll_bookmarkclick.setVisibility(View.GONE);

            // Reads the activity's type field, so every row takes the same branch.
            if (type.equalsIgnoreCase("PPTList")) {
                holder.iv_video_play.setVisibility(View.GONE);
                holder.cv_pptlink.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video_play.setVisibility(View.VISIBLE);
                holder.cv_pptlink.setVisibility(View.GONE);
            }

            // Both buttons get listeners on every bind, replacing those of a recycled row; only
            // the visible one can be tapped.
            holder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A link holding "http" is played directly, anything else is taken as a Vimeo id.
                    Intent playintent = new Intent(HistoryVideoPPTList.this, UseruploadvideoPlayerActivity.class);
                    // contains matches anywhere in the string: a link beginning with "https" goes
                    // as videourl, while "76979871" goes as vimeourl.
                    if (link.contains("http")) {
                        playintent.putExtra("videourl", link);
                    } else {
                        playintent.putExtra("vimeourl", link);
                    }
                    startActivity(playintent);
                }
            });

            holder.cv_pptlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Slide links are handed unchanged to PrivateVideos under "iframeppturl".
                    Intent intent = new Intent(HistoryVideoPPTList.this, PrivateVideos.class);
                    intent.putExtra("iframeppturl", link);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_lock_status, tv_title_category;
            TextView tv_chapter_name;
            CardView iv_video_play, cv_pptlink;
            LinearLayout ll_bookmarkclick;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_lock_status = (ImageView) itemView.findViewById(R.id.iv_lock_status);
                tv_title_category = (ImageView) itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
                iv_video_play = (CardView) itemView.findViewById(R.id.iv_video_play);
                cv_pptlink = (CardView) itemView.findViewById(R.id.cv_pptlink);
                ll_bookmarkclick = (LinearLayout) itemView.findViewById(R.id.ll_bookmarkclick);
            }
        }
    }
}
