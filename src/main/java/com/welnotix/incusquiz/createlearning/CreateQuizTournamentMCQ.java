/*
 * Shows the multiple-choice questions of one quiz tournament in a pull-to-refresh list and lets
 * the user add more, either one at a time through a full-screen form or in bulk from an .xlsx
 * sheet. The tournament, chapter, course and exam-category ids and names arrive as intent extras
 * and are copied into every question sent to the server. Each add request, single or bulk, clears
 * the adapter and calls loadquizlist on success, which re-fetches the tournament's questions and
 * rebuilds the adapter over the shared examlist. The "type" extra decides whether the add button
 * opens the file picker or the form.
 */
package com.welnotix.incusquiz.createlearning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for listing and creating the MCQs of the tournament named in its launching intent.
 */
public class CreateQuizTournamentMCQ extends AppCompatActivity {


    FloatingActionButton btn_add_chapters;

    RecyclerView rv_exams_list;

    /**
     * Backing list for the adapter; the adapter holds this same object, so clearing either one
     * empties both.
     */
    ArrayList<ProductGetter> examlist;

    SwipeRefreshLayout swipeContainer;
    /**
     * Null until the first successful list load, which is why every caller checks it before
     * calling clear().
     */
    ProductAdapter adapter;

    TextView tv_chapters_title;

    /**
     * Context values read once from intent extras in onCreate; any extra that is absent leaves its
     * field null, and loadquizlist, loadaddcourse and uploadxlsheets send these fields as they
     * are.
     */
    private String tournamentName,coursename,courseid,type,examCategoryid,examCategoryname,
            tournamentid,chaptername,chapterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the window, reads the extras, wires the add button and swipe refresh, then
        // starts the first list load.
        super.onCreate(savedInstanceState);

        //transparent status bar drawn over the layout
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Layout-fullscreen lets the content draw under the status bar, which is then made
        // transparent on Lollipop and later, where setStatusBarColor exists.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.create_chapters);

        // Each extra is assigned only when present, so a missing key keeps the field's previous
        // value (null on first creation) rather than overwriting it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("tournamentName") != null) {
                tournamentName = getIntent().getExtras().getString("tournamentName");
            }
            if (getIntent().getExtras().getString("tournamentid") != null) {
                tournamentid = getIntent().getExtras().getString("tournamentid");
            }

            if (getIntent().getExtras().getString("chaptername") != null) {
                chaptername = getIntent().getExtras().getString("chaptername");
            }
            if (getIntent().getExtras().getString("chapterid") != null) {
                chapterid = getIntent().getExtras().getString("chapterid");
            }

            if (getIntent().getExtras().getString("courseid") != null) {
                courseid = getIntent().getExtras().getString("courseid");
            }

            if (getIntent().getExtras().getString("coursename") != null) {
                coursename = getIntent().getExtras().getString("coursename");
            }

            if (getIntent().getExtras().getString("examCategoryid") != null) {
                examCategoryid = getIntent().getExtras().getString("examCategoryid");
            }
            if (getIntent().getExtras().getString("examCategoryname") != null) {
                examCategoryname = getIntent().getExtras().getString("examCategoryname");
            }

            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }

        }
        btn_add_chapters = findViewById(R.id.btn_add_chapters);
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText(tournamentName + " MCQ's");

        rv_exams_list = findViewById(R.id.rv_chapter_list);

        swipeContainer =  findViewById(R.id.swipeContainer);
        // Must exist before loadquizlist runs, because the response handler clears and refills it
        // in place.
        examlist = new ArrayList<>();

        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact word "upload", in any letter case, opens the spreadsheet picker;
                // any other type value shows the single-question form.
                if (type.equalsIgnoreCase("upload")){
                    // The picker accepts any MIME type. Only an .xlsx workbook parses; anything
                    // else fails inside uploadxlsheets, which shows a message.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    Intent chooserIntent = Intent.createChooser(intent, "Choose a file");
                    // The picked file comes back through onActivityResult under
                    // PICKFILE_RESULT_CODE.
                    startActivityForResult(chooserIntent, PICKFILE_RESULT_CODE);
                }else {
                    loadcreatechapterspopup();
                }

            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(llm);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Clearing first empties the visible list immediately, before the reload's
                // response arrives.
                if (adapter!=null){
                    adapter.clear();
                }

                loadquizlist();

            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);


        // Initial fetch; it also switches the refresh spinner on until the response or error
        // arrives.
        loadquizlist();

        loadbottomnavigationmenu();
    }

    /**
     * Wires the shared bottom bar; every navigation passes 0,0 to overridePendingTransition so
     * screens switch without animation.
     */
    private void loadbottomnavigationmenu() {

        try {

            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);

            // Any failure finding or wiring these views is caught and only printed, so the screen
            // still opens without a working bottom bar.
            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(CreateQuizTournamentMCQ.this, HomeActivity.class);
                    startActivity(intent);

                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(CreateQuizTournamentMCQ.this, ChatMainActivity.class);
                    startActivity(intent);

                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The role saved under "Login" picks the dashboard: "admin" and "lcc" in any
                    // case go to their own screens, and anything else, including a missing role
                    // (default ""), goes to the user dashboard.
                    SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String role = sharedPreferences.getString("Role", "");

                    if (role.toLowerCase().equalsIgnoreCase("admin")) {

                        Intent intent = new Intent(CreateQuizTournamentMCQ.this, AdminDashboard.class);
                        startActivity(intent);

                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {

                        Intent intent = new Intent(CreateQuizTournamentMCQ.this, LCCDashboardActivity.class);
                        startActivity(intent);

                        overridePendingTransition(0, 0);

                    } else {

                        Intent intent = new Intent(CreateQuizTournamentMCQ.this, UserDashboardActivity.class);
                        startActivity(intent);

                        overridePendingTransition(0, 0);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Renders each question's text as one row of question_list_adapter.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        private List<ProductGetter> categorylist = new ArrayList<>();

        private Context mContext;

        List<ProductGetter> arraylist;


        /**
         * Keeps the caller's list by reference, so later changes to examlist show up here once
         * notifyDataSetChanged is called; arraylist receives a separate copy of the elements at
         * construction time.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylists) {
            this.categorylist = categorylists;
            mContext = context;
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(categorylists);
            // With stable ids on, getItemId's value is what RecyclerView uses to match rows across
            // data changes.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = android.view.LayoutInflater.from(parent.getContext());

            View listItem;

            listItem = layoutInflater.inflate(R.layout.question_list_adapter, parent, false);

            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;

        }

        /**
         * categorylist is the same list object as the activity's examlist, because the constructor
         * stores the caller's reference. Clearing here therefore also empties examlist, which
         * loadquizlist also empties before refilling, so the list is not shown twice.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Only the question text is bound; the id stays in the ProductGetter but is not shown.
            final ProductGetter getter = categorylist.get(position);

            holder.tv_chapter_name.setText(getter.getQuestionText());

        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so for example the third row always reports id 2
            // whatever question it holds.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_chapter_name;
            LinearLayout ll_course_details;

            public ViewHolder(View card) {
                super(card);

                tv_chapter_name = card.findViewById(R.id.tv_chapter_name);

                ll_course_details = card.findViewById(R.id.ll_course_details);

            }
        }


    }

    /**
     * One list row: the server id and question text taken from each courseMCQList entry.
     */
    class ProductGetter {

        String id;
        String questionText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }


        public ProductGetter(String id, String questionText) {

            this.id = id;
            this.questionText = questionText;
        }

    }

    /**
     * Request code that tags the file-picker result so onActivityResult can tell it apart.
     */
    private static final int PICKFILE_RESULT_CODE = 135;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (resultCode not RESULT_OK) and other request codes are ignored.
        if (requestCode == PICKFILE_RESULT_CODE && resultCode == RESULT_OK) {
            try {
                // Any exception here, for example from a null result intent, is printed and the
                // upload simply does not start.
                Uri fileuri = data.getData();
                uploadxlsheets(fileuri);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the first sheet of the picked workbook, turns each data row into one question JSON
     * object carrying this screen's context ids, and posts them all in one request through
     * loaduploadallquestions.
     */
    private void uploadxlsheets(Uri fileuri) {
        InputStream inputStream = null;
        XSSFWorkbook workbook = null;
        try {

            // The content resolver opens the picked Uri, so files from any document provider can
            // be read, not only local paths.
            inputStream = getContentResolver().openInputStream(fileuri);
            workbook = new XSSFWorkbook(inputStream);

            // Only the first sheet is read; any other sheets in the workbook are ignored.
            XSSFSheet sheet = workbook.getSheetAt(0);

            // Covers every row index from 0 up to the last row, including empty rows in between.
            int rowcount = sheet.getLastRowNum() + 1;

            // The evaluator lets formula cells contribute their computed result instead of the
            // formula text.
            XSSFFormulaEvaluator formulaEvaluator = workbook.getCreationHelper().createFormulaEvaluator();

            JSONArray exceljsonArray = new JSONArray();
            JSONObject detailsobj = null;

            String questiontextholder="";
            // Row 0 is treated as a header and skipped by the r != 0 check, so data starts on the
            // sheet's second row.
            for (int r = 0; r < rowcount; r++) {
                XSSFRow row = sheet.getRow(r);

                if (r != 0) {

                    detailsobj = new JSONObject();
                    // a failure in any cell aborts the whole upload
                    for (int c = 0; c < 20; c++) {
                        // A missing row or cell comes back as an empty string, so a blank row
                        // produces no keys at all.
                        String value = getCellAsString(row, c, formulaEvaluator);


                        // Blank cells add no key, so the server receives only the columns that
                        // were filled, not empty strings for the rest.
                        if (value.trim().length()!=0){

                            // Column 0 also records that this row has question text, which later
                            // decides whether the row is sent at all.
                            if (c==0) {
                                detailsobj.put("questionText", value);
                                questiontextholder = value;
                            }
                            if (c==1) {
                                detailsobj.put("audio", value);
                            }
                            if (c==2) {
                                detailsobj.put("image", value);
                            }

                            if (c==3) {
                                detailsobj.put("video", value);
                            }

                            if (c==4) {
                                detailsobj.put("optionAText", value);
                            }
                            if (c==5) {
                                detailsobj.put("optionAImage", value);
                            }
                            if (c==6) {
                                detailsobj.put("optionBText", value);
                            }
                            if (c==7) {
                                detailsobj.put("optionBImage", value);
                            }
                            if (c==8) {
                                detailsobj.put("optionCText", value);
                            }
                            if (c==9) {
                                detailsobj.put("optionCImage", value);
                            }
                            if (c==10) {
                                detailsobj.put("optionDText", value);
                            }
                            if (c==11) {
                                detailsobj.put("optionDImage", value);
                            }
                            if (c==12) {
                                detailsobj.put("optionEText", value);
                            }
                            if (c==13) {
                                detailsobj.put("optionEImage", value);
                            }

                            if (c==14) {
                                detailsobj.put("correctAnswer", value);
                            }

                            if (c==15) {
                                detailsobj.put("subject", value);
                            }
                            if (c==16) {
                                detailsobj.put("topic", value);
                            }

                            // Numeric cells arrive as text like "45.0", so the value is parsed and
                            // rounded to a whole number: "45.0" gives 45 and "12.6" gives 13, sent
                            // as a JSON number.
                            if (c==17) {
                                if (value.trim().length()!=0){
                                    int intorder = (int) Math.round(Double.parseDouble(value));
                                    detailsobj.put("timeLimit", intorder);
                                }else {
                                    detailsobj.put("timeLimit", "");
                                }
                            }

                            if (c==18) {
                                detailsobj.put("explanation", value);
                            }
                            // The single image value is wrapped in a one-element array because
                            // explanationImages is a list field; for example "img.png" becomes
                            // ["img.png"].
                            if (c==19) {
                                JSONArray explanationimages = new JSONArray();
                                explanationimages.put(value);
                                detailsobj.put("explanationImages", explanationimages);
                            }

                            // Logs each filled cell with its row, column and value.
                            String r1 = "r:" + r + "; c:" + c + "; v:" + value;
                            System.out.println(r1);

                        }else {
                            if (r>30){
                                if (c==0){
                                    questiontextholder = "";
                                }
                            }
                        }

                    }

                    // Only rows whose first column had text are sent; a row with options but no
                    // question is dropped.
                    if (questiontextholder.length()!=0){

                        detailsobj.put("chapter", chapterid);
                        detailsobj.put("chapterName", chaptername);
                        detailsobj.put("course", courseid);
                        detailsobj.put("courseName", coursename);

                        // The creator is the phone number saved at login, defaulting to "" when
                        // none is stored.
                        String phonenumber = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Phonenumber", "");
                        detailsobj.put("createdBy", phonenumber);

                        detailsobj.put("examCategory", examCategoryid);
                        detailsobj.put("examCategoryName", examCategoryname);
                        detailsobj.put("tournament", tournamentid);
                        detailsobj.put("tournamentTitle", tournamentName);
                        // Id and dates are sent empty.
                        detailsobj.put("id", "");
                        detailsobj.put("createdDate", "");
                        detailsobj.put("modifiedDate", "");

                        System.out.println("JSONOBj" + detailsobj);

                        exceljsonArray.put(detailsobj);

                        // Reset so the next row must supply its own question text to be included.
                        questiontextholder = "";

                    }


                }
            }

            System.out.println(exceljsonArray);

            // All rows go in one request; if no row qualified, an empty array is posted.
            loaduploadallquestions(exceljsonArray);


        }catch (Exception e){
            e.printStackTrace();
            // The message covers any failure while reading or building the upload, including a
            // non-xlsx file or a non-numeric time limit.
            Toast.makeText(this, "Could not read the selected spreadsheet", Toast.LENGTH_LONG).show();
        } finally {
            // Workbook and stream are closed whether parsing succeeded or not; a failure while
            // closing is only printed.
            try {
                if (workbook != null) workbook.close();
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the prepared array of questions in a single request and, on success, reloads the list
     * so the new questions appear.
     */
    private void loaduploadallquestions(JSONArray exceljsonArray) {

        try {
            JsonArrayRequest postRequest = new JsonArrayRequest(Request.Method.POST,
                    "https://quizserver.example/quizCourseMCQ/addAll",
                    exceljsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {
                                // Clearing before the reload empties the list at once and keeps
                                // old rows from showing alongside the new ones.
                                if (adapter != null) {
                                    adapter.clear();
                                }

                                loadquizlist();

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            error.printStackTrace();

                            // Stops any refresh spinner that is still showing; the list itself is
                            // left unchanged on failure.
                            swipeContainer.setRefreshing(false);

                        }
                    }
            ) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both headers declare JSON so the server parses the body as a JSON array and
                    // replies in JSON.
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {

                    JSONArray jsonArray = new JSONArray();

                    if (response != null) {

                        try {
                            // The charset comes from the response headers, falling back to
                            // HttpHeaderParser's default when none is given.
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            JSONObject joblastObject = new JSONObject(jsonString);

                            jsonArray.put(joblastObject);

                        } catch (Exception e) {
                        }

                    }
                    return Response.success(jsonArray, HttpHeaderParser.parseCacheHeaders(response));

                }
            };
            // Same 100-second timeout as the list request, since a large sheet may take the server
            // a while, but no retry, since a resent sheet would add its questions twice.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(postRequest);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns any cell as text: booleans as "true"/"false", numbers via Java's double-to-string (7
     * becomes "7.0"), date-formatted numbers as dd/MM/yy, strings as they are, and "" for blank,
     * error or absent cells.
     */
    protected String getCellAsString(Row row, int c, FormulaEvaluator formulaEvaluator) {

        String value = "";

        try {
            Cell cell = row.getCell(c);
            // Evaluating rather than reading the cell type directly means a formula yields its
            // computed value's type and value.
            CellValue cellValue = formulaEvaluator.evaluate(cell);

            if (cellValue!=null) {

                switch (cellValue.getCellTypeEnum()) {
                    case BOOLEAN:
                        value = ""+cellValue.getBooleanValue();
                        break;
                    case NUMERIC:
                        double numericValue = cellValue.getNumberValue();
                        // Excel stores dates as numbers, so the cell's display format decides
                        // whether the number is turned into a date string.
                        if(HSSFDateUtil.isCellDateFormatted(cell)) {
                            double date = cellValue.getNumberValue();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                            value = formatter.format(HSSFDateUtil.getJavaDate(date));
                        } else {
                            value = ""+numericValue;
                        }
                        break;
                    case STRING:
                        value = ""+cellValue.getStringValue();
                        break;
                    default:
                        break;
                }
            }

        }catch (NullPointerException e) {

            e.printStackTrace();
        }

        return value;
    }

    /**
     * Shows the full-screen form for one question and, on submit, hands the typed values to
     * loadaddcourse.
     */
    private void loadcreatechapterspopup() {

        try {

            // Using the app theme rather than a dialog theme makes the dialog fill the screen like
            // an activity.
            final Dialog dialog = new Dialog(CreateQuizTournamentMCQ.this, R.style.AppTheme);
            //transparent status bar drawn over the layout
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);

            }

            // All form views must be looked up after setContentView, or findViewById would find
            // nothing.
            dialog.setContentView(R.layout.create_quiz_mcq_popup);

            final TextInputEditText et_time_limit = dialog.findViewById(R.id.et_time_limit);
            final EditText et_question_text = dialog.findViewById(R.id.et_question_text);
            final TextInputEditText   et_optiona_text = dialog.findViewById(R.id.et_optiona_text);
            final TextInputEditText   et_optionb_text = dialog.findViewById(R.id.et_optionb_text);
            final TextInputEditText   et_optionc_text = dialog.findViewById(R.id.et_optionc_text);
            final TextInputEditText   et_optiond_text = dialog.findViewById(R.id.et_optiond_text);
            final TextInputEditText   et_optione_text = dialog.findViewById(R.id.et_optione_text);
            final EditText et_explanation = dialog.findViewById(R.id.et_explanation);
            CheckBox cb_option_a = dialog.findViewById(R.id.cb_option_a);
            CheckBox cb_option_b = dialog.findViewById(R.id.cb_option_b);
            CheckBox cb_option_c = dialog.findViewById(R.id.cb_option_c);
            CheckBox cb_option_d = dialog.findViewById(R.id.cb_option_d);
            CheckBox cb_option_e = dialog.findViewById(R.id.cb_option_e);


            final TextView tv_create_learning_content = dialog.findViewById(R.id.tv_create_learning_content);

            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog is dismissed first, but its views can still be read below because
                    // the dialog object stays referenced.
                    dialog.dismiss();

                    String timelimitstrint = et_time_limit.getText().toString().trim();
                    String questiontext = et_question_text.getText().toString().trim();
                    String optiona_text = et_optiona_text.getText().toString().trim();
                    String optionb_text = et_optionb_text.getText().toString().trim();
                    String optionc_text = et_optionc_text.getText().toString().trim();
                    String optiond_text = et_optiond_text.getText().toString().trim();
                    String optione_text = et_optione_text.getText().toString().trim();
                    String explanationstring = et_explanation.getText().toString().trim();

                    // The boxes are checked in order A to E, each overwriting ans, so if several
                    // are ticked the last one wins: A and C both ticked gives "C"; none ticked
                    // leaves "".
                    String ans = "";
                    if (cb_option_a.isChecked()){
                        ans = "A";
                    }

                    if (cb_option_b.isChecked()){
                        ans = "B";
                    }

                    if (cb_option_c.isChecked()){
                        ans = "C";
                    }

                    if (cb_option_d.isChecked()){
                        ans = "D";
                    }

                    if (cb_option_e.isChecked()){
                        ans = "E";
                    }

                    // The stored display name is passed as the creator and modifier arguments,
                    // defaulting to "" when none is saved.
                    SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String name = sharedPreferences.getString("Name", "");
                    String modifiedby = sharedPreferences.getString("Name", "");

                    // The time limit is passed as the raw trimmed text, so it goes to the server
                    // as a string, unlike the bulk path which sends a number.
                    loadaddcourse(ans, name, explanationstring, modifiedby, optiona_text, optionb_text, optionc_text, optiond_text, optione_text, questiontext, timelimitstrint);

                }
            });

            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds one question object with every field the bulk upload can send, fills the media and
     * subject fields with empty strings, posts it, and reloads the list on success.
     */
    private void loadaddcourse(
            String correctAnswer,
            String createdBy,
            String explanation,
            String modifiedBy,
            String optionAText,
            String optionBText,
            String optionCText,
            String optionDText,
            String optionEText,
            String questionText,
            String timeLimit
    ) {

        try {
            JSONObject courseobject = new JSONObject();
            // The explanation image list holds one empty string, so the field is always a
            // one-element array.
            JSONArray explanationImages = new JSONArray();
            explanationImages.put("");
            courseobject.put("audio", "");
            courseobject.put("chapter", chapterid);
            courseobject.put("chapterName", chaptername);
            courseobject.put("course", courseid);
            courseobject.put("courseName", coursename);
            String phonenumber = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Phonenumber", "");
            // The body records the phone number saved at login as both createdBy and modifiedBy.
            courseobject.put("createdBy", phonenumber);
            courseobject.put("examCategory", examCategoryid);
            courseobject.put("examCategoryName", examCategoryname);
            courseobject.put("tournament", tournamentid);
            courseobject.put("tournamentTitle", tournamentName);
            courseobject.put("id", "");
            courseobject.put("modifiedBy", phonenumber);
            courseobject.put("createdDate", "");
            courseobject.put("modifiedDate", "");
            courseobject.put("correctAnswer",correctAnswer );
            courseobject.put("explanation",  explanation);
            courseobject.put("explanationImages", explanationImages);
            courseobject.put("image", "");
            courseobject.put("optionAImage", "");
            courseobject.put("optionAText", optionAText);
            courseobject.put("optionBImage", "");
            courseobject.put("optionBText", optionBText);
            courseobject.put("optionCImage", "");
            courseobject.put("optionCText", optionCText);
            courseobject.put("optionDImage", "");
            courseobject.put("optionDText", optionDText);
            courseobject.put("optionEImage", "");
            courseobject.put("optionEText", optionEText);
            courseobject.put("questionText",questionText );
            courseobject.put("subject", "" );
            courseobject.put("timeLimit",timeLimit );
            courseobject.put("topic", "" );
            courseobject.put("video", "" );


            // On success the reply's contents are not read; the only effect is a fresh list load.
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://quizserver.example/quizCourseMCQ/add",
                    courseobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {


                        if (adapter != null) {
                            adapter.clear();
                        }

                        loadquizlist();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A failed add only prints the error and stops the spinner; the typed values
                    // are not kept, since the dialog was already dismissed.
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
            // Zero retries means a timed-out add is never resent by Volley, so one tap creates the
            // question at most once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Fetches every MCQ of this tournament, refills examlist in place and installs a new adapter;
     * the refresh spinner is on for the duration of the request.
     */
    public void loadquizlist() {

        try {

            JSONObject params = new JSONObject();
            // The tournament id from the intent is the only filter sent.
            params.put("tournament", tournamentid);

            // Turned on here so both the first load and manual reloads show progress; both the
            // success and error listeners turn it off again.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://quizserver.example/quizCourseMCQ/getCourseMCQByTournamentId",
                    params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    swipeContainer.setRefreshing(false);

                    try {

                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        // Logs the indented response body under the "Response" tag.
                        Log.d("Response", response.toString(4));

                        if (response != null) {

                            try {
                                // A JSON null list means the tournament has no questions yet; the
                                // current rows are then left as they are and only "No" is printed.
                                if (response.get("courseMCQList").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");

                                } else {

                                    if (response != null) {

                                        // examlist is emptied before the new rows are added,
                                        // so overlapping reloads never repeat earlier rows.
                                        examlist.clear();
                                        // A missing courseMCQList key, or an entry without id or
                                        // questionText, throws a JSONException that is caught and
                                        // printed, leaving examlist partly filled and the old
                                        // adapter in place.
                                        JSONArray response1 = response.getJSONArray("courseMCQList");
                                        for (int i = 0; i < response1.length(); i++) {
                                            JSONObject post = response1.getJSONObject(i);
                                            String id = post.getString("id");
                                            String questionText = post.getString("questionText");

                                            ProductGetter listData3 = new ProductGetter(id, questionText);

                                            examlist.add(listData3);
                                        }
                                        // A new adapter is made on every load; because it wraps
                                        // examlist itself, later clear() calls empty this same
                                        // list.
                                        adapter = new ProductAdapter(CreateQuizTournamentMCQ.this, examlist);
                                        adapter.notifyDataSetChanged();
                                        // Setting the adapter makes the RecyclerView redraw from
                                        // the refilled list.
                                        rv_exams_list.setAdapter(adapter);

                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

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
            // Listing is read-only, so unlike the add requests it keeps Volley's default retry
            // count with the same 100-second timeout.
            req.setRetryPolicy(new DefaultRetryPolicy(100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(req);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
