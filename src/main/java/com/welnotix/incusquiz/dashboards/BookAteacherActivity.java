/*
 * Lists the signed-in user's own teacher courses and lets them add one. onCreate sets up the list
 * and swipe refresh and calls loadteacherlist at once. The add button opens a dialog whose
 * category spinner is filled by loadcategorylist; a valid submit goes to loadaddteacher, which
 * reloads the list on success. The id stored under Login/UserID is the creator key for both the
 * fetch and the add. categorylist and categoryids are parallel lists filled by the category fetch
 * and read by the submit, and examlist is the same list object the adapter displays.
 */
package com.welnotix.incusquiz.dashboards;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
 * An LCC user's own teacher courses (the records the learners' Book a Teacher tab lists): a list
 * from teacher/getCourseByCreator and a create dialog posting teacher/add.
 */
public class BookAteacherActivity extends AppCompatActivity {
    RecyclerView rv_exams_list;
    FloatingActionButton btn_add_course;
    SwipeRefreshLayout swipeContainer;
    /**
     * Category names for the spinner, with a placeholder at index 0. Index i here always pairs
     * with index i in categoryids.
     */
    ArrayList<String> categorylist;
    /**
     * Category ids parallel to categorylist. Index 0 holds "" for the placeholder and is never
     * sent, because validation rejects position 0.
     */
    ArrayList<String> categoryids;
    /**
     * Index 0 is a prompt that validation rejects. The chosen entry's text is posted verbatim as
     * courseType, leading spaces included, so editing an entry changes what gets stored.
     */
    ArrayList<String> coursetype;
    /**
     * Display strings for the rows. The adapter holds this same list object, so clearing and
     * refilling it, then calling notifyDataSetChanged, is how the list updates.
     */
    ArrayList<String> examlist;
    ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_list_layout);
        rv_exams_list = findViewById(R.id.rv_exams_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        btn_add_course = findViewById(R.id.btn_add_course);
        categorylist = new ArrayList<>();
        categoryids = new ArrayList<>();
        examlist = new ArrayList<>();

        // The same course types the learners' filter offers.
        coursetype = new ArrayList<>();
        coursetype.add("Select Course Type");
        coursetype.add("Online");
        coursetype.add("Offline Face to Face Classroom");
        coursetype.add("Blended Learning");
        coursetype.add("Hand Written Notes");
        coursetype.add(" Printed Material");
        coursetype.add(" Published Book Resales");
        coursetype.add("Published Book New");

        rv_exams_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProductAdapter(examlist);
        rv_exams_list.setAdapter(adapter);
        // Pull-to-refresh simply refetches the whole list; loadteacherlist turns the indicator off
        // in both its success and error paths.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadteacherlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Initial fetch; loadteacherlist also turns the refresh indicator on, so the first load
        // shows progress too.
        loadteacherlist();
        btn_add_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadcreateteacherpopup();
            }
        });
    }

    /**
     * Builds a fresh dialog on each tap. The category spinner is filled asynchronously by
     * loadcategorylist, so it can still be empty when the dialog appears. Any exception while
     * building the dialog is logged and no dialog is shown.
     */
    private void loadcreateteacherpopup() {
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomAlertDialog1);
            dialog.setContentView(R.layout.create_teacher_popup);
            final Spinner sp_categories = dialog.findViewById(R.id.sp_categories);
            final Spinner sp_course_type = dialog.findViewById(R.id.sp_course_type);
            final EditText et_title = dialog.findViewById(R.id.et_title);
            final EditText et_venue = dialog.findViewById(R.id.et_venue);
            final EditText et_venue_address = dialog.findViewById(R.id.et_venue_address);
            final EditText et_about_course = dialog.findViewById(R.id.et_about_course);
            final EditText et_about_teacher = dialog.findViewById(R.id.et_about_teacher);
            final EditText et_price = dialog.findViewById(R.id.et_price);
            final CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            TextView tv_create_learning_content = dialog.findViewById(R.id.tv_create_learning_content);
            ImageView ivdealCancel = dialog.findViewById(R.id.ivdealCancel);
            // Course types come from the local list, so this spinner is filled at once, unlike the
            // categories.
            sp_course_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, coursetype));

            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty spinner reports position -1 (INVALID_POSITION), so "<= 0" catches
                    // both the placeholder and a category list that has not loaded yet. Checks run
                    // in the order category, title, type, price; venue, address and the two about
                    // fields may be blank.
                    if (sp_categories.getSelectedItemPosition() <= 0) {
                        showpopvalidation("Please select Exam Category");
                    } else if (et_title.getText().toString().trim().length() == 0) {
                        showpopvalidation("Please enter Course Title");
                    } else if (sp_course_type.getSelectedItemPosition() <= 0) {
                        showpopvalidation("Please select Course Type");
                    } else if (et_price.getText().toString().trim().length() == 0) {
                        showpopvalidation("Please enter Price");
                    } else {
                        // The dialog closes before the save request is sent; a failure is reported
                        // later by a separate alert, and the typed values are not kept.
                        dialog.dismiss();
                        // Safe to index both parallel lists because pos > 0 here and both were
                        // filled in the same loop. For example, pos 2 picks the second fetched
                        // category's id and name.
                        int pos = sp_categories.getSelectedItemPosition();
                        loadaddteacher(categoryids.get(pos), categorylist.get(pos), et_title.getText().toString().trim(),
                                sp_course_type.getSelectedItem().toString(), et_venue.getText().toString().trim(),
                                et_venue_address.getText().toString().trim(), et_about_course.getText().toString().trim(),
                                et_about_teacher.getText().toString().trim(), et_price.getText().toString().trim(), cb_publish.isChecked());
                    }
                }
            });
            loadcategorylist(sp_categories);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new teacher course. id is sent as "" and rating as the string "0", and publish goes
     * as a JSON boolean. If no UserID is stored, createdBy is "".
     */
    private void loadaddteacher(String categoryid, String categoryname, String title, String type, String venue, String address,
                                String aboutcourse, String aboutteacher, String price, boolean publish) {
        try {
            String userid = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", "");
            JSONObject jobject = new JSONObject();
            jobject.put("id", "");
            jobject.put("examCategory", categoryid);
            jobject.put("examCategoryName", categoryname);
            jobject.put("courseTitle", title);
            jobject.put("courseType", type);
            jobject.put("venueOfOfflineF2FClassRoom", venue);
            jobject.put("venueFullAddress", address);
            jobject.put("aboutCourse", aboutcourse);
            jobject.put("aboutTeacher", aboutteacher);
            jobject.put("offerPrice", price);
            jobject.put("rating", "0");
            jobject.put("createdBy", userid);
            jobject.put("publish", publish);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.example/teacher/add", jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A successful save refetches the list from the server rather than
                            // appending locally, so the row shows the stored values.
                            loadteacherlist();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    showpopvalidation("Could not save the course");
                }
            }) {
                // Both the body type and the expected response are declared as JSON on every
                // request in this class.
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 100000 ms is the first attempt's timeout. With Volley's default of one retry and
            // backoff multiplier 1, a retry waits 100000 + 100000 × 1 = 200000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Because a non-null body is passed (an empty JSONObject), JsonObjectRequest sends this as a
     * POST. A new adapter is set on each response, so reopening the dialog refetches and replaces
     * the spinner contents.
     */
    private void loadcategorylist(final Spinner sp_categories) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.example/examCategory/getAll", new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both lists are reset together, placeholder first, to keep index 0
                            // the prompt and keep names and ids aligned.
                            categorylist.clear();
                            categoryids.clear();
                            categorylist.add("Select Exam Category");
                            categoryids.add("");
                            // A missing examCategoryList throws before setAdapter, so the spinner
                            // keeps whatever adapter it had, or none. Validation then blocks
                            // submission.
                            JSONArray categoriesarray = response.getJSONArray("examCategoryList");
                            for (int i = 0; i < categoriesarray.length(); i++) {
                                JSONObject jsonObject1 = categoriesarray.getJSONObject(i);
                                categoryids.add(jsonObject1.getString("id"));
                                categorylist.add(jsonObject1.getString("categoryName"));
                            }
                            sp_categories.setAdapter(new ArrayAdapter<>(BookAteacherActivity.this, android.R.layout.simple_spinner_dropdown_item, categorylist));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are only logged. The spinner stays empty and the "select category" check
            // keeps the dialog from submitting.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            public Map getHeaders() throws AuthFailureError {
                Map headers = new HashMap();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the courses whose createdBy matches the stored UserID. The refresh indicator is
     * switched on before the request and off in both callbacks.
     */
    public void loadteacherlist() {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("createdBy", getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", ""));
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.example/teacher/getCourseByCreator", jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {
                                examlist.clear();
                                // isNull is true for both an absent key and a JSON null, so either
                                // gives an empty list instead of an exception.
                                if (!response.isNull("teacherList")) {
                                    JSONArray teacherList = response.getJSONArray("teacherList");
                                    for (int i = 0; i < teacherList.length(); i++) {
                                        JSONObject hit = teacherList.getJSONObject(i);
                                        // Each row reads "title (type)", e.g. a course titled
                                        // Algebra of type Online becomes "Algebra (Online)".
                                        examlist.add(hit.getString("courseTitle") + " (" + hit.getString("courseType") + ")");
                                    }
                                }
                                // Notified even when nothing was added, so rows left over from an
                                // earlier load disappear.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-cancelable alert with a single OK button. It serves both the dialog's validation
     * messages and the save-failure message.
     */
    private void showpopvalidation(String msg) {
        try {
            new iOSDialogBuilder(BookAteacherActivity.this)
                    .setTitle("Alert")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows of create_course_list_adapter showing "title (type)"; the chapter and edit buttons
     * do not apply to teacher courses and are hidden.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        /**
         * Despite its name this holds the activity's examlist, the very object passed in, not a
         * copy.
         */
        private List<String> categorylist;

        public ProductAdapter(List<String> categorylist) {
            this.categorylist = categorylist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.create_course_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int pos) {
            holder.tv_course_name.setText(categorylist.get(pos));
            // Both buttons are hidden on every bind, so no recycled row can show them.
            holder.cv_create_chapter.setVisibility(View.GONE);
            holder.cv_chapter_dit.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Looks up the row's three views once per inflated row, so binding only sets text and
         * visibility.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout cv_create_chapter;
            LinearLayout cv_chapter_dit;
            TextView tv_course_name;

            public ViewHolder(View view) {
                super(view);
                cv_create_chapter = view.findViewById(R.id.cv_create_chapter);
                cv_chapter_dit = view.findViewById(R.id.cv_chapter_dit);
                tv_course_name = view.findViewById(R.id.tv_course_name);
            }
        }
    }
}
