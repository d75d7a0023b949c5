/*
 * Shows the videos of one chapter and lets the user add more, one at a time through a form or many
 * at once from an .xlsx spreadsheet. onCreate reads the category, course and chapter from the
 * intent extras and calls loadquizlist, which posts them as a filter and rebuilds the RecyclerView
 * from the reply. The add button either opens a file chooser, whose result goes through
 * onActivityResult to uploadxlsheets and loaduploadallquestions, or opens the form dialog, whose
 * submit may first upload a cover image (updatechapterfirebaseImage) and a video
 * (uploadfirebaseVideo) to Firebase Storage before loadaddcourse posts the record. Each successful
 * add clears the list and calls loadquizlist again. Picked media URIs live in activity fields
 * between the picker result and the submit, and examlist is shared with the current adapter.
 */
package com.welnotix.incusquiz.createlearning;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The intent must carry a "type" extra, because the add button calls equalsIgnoreCase on it. The
 * other extras only feed request bodies and the title, and any absent one stays null.
 */
public class CreateVideoLinks extends AppCompatActivity {
    TextView tv_chapters_title;
    FloatingActionButton btn_add_chapters;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;

    /**
     * This is the same list object the current ProductAdapter holds. loadquizlist empties and
     * refills it, and ProductAdapter.clear empties it through the adapter.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Null until the first successful list load, which is why every clear call on it is guarded.
     * Each reload replaces it with a fresh adapter over examlist.
     */
    ProductAdapter adapter;

    /**
     * Filled once in onCreate from extras of the same names. They are copied into every list, add
     * and bulk-add request body, so a missing extra is sent as JSON null or left out.
     */
    String examCategoryid,chaptername,chapterid,type;
    String examCategoryname,CourseName,CourseID;
    /**
     * Request code 9, passed to requestPermissions and checked in onRequestPermissionsResult to
     * recognise this screen's own permission request.
     */
    public static final int RequestPermissionCode = 9;

    /**
     * Set by the image picker result and read by the form's submit handler. It survives closing
     * and reopening the dialog, so an image picked for a form that later failed is reused by the
     * next form.
     */
    Uri selectedimageuri = null;
    /**
     * Points at the view of the most recently opened dialog. loadcreatechapterspopup reassigns it
     * each time, so the picker result previews into that dialog.
     */
    private ImageView iv_cover_image;

    /**
     * SELECT_IMAGE, SELECT_VIDEO and PICKFILE_RESULT_CODE must stay distinct, because
     * onActivityResult tells the three pickers apart only by these values.
     */
    private static final int SELECT_IMAGE = 123;

    private ImageView iv_upload_video;
    private static final int SELECT_VIDEO = 125;

    private static final int PICKFILE_RESULT_CODE = 135;
    /**
     * Both storage fields are reassigned at the start of each upload, so they hold no state that
     * matters between uploads.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Picked video, kept like selectedimageuri until a create succeeds. Whether it is used depends
     * on the link fields being empty at submit time.
     */
    Uri selectedvideouri = null;
    
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // lay the content out behind the status bar
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);


        // Each extra is copied only when present. A field whose extra is missing keeps its null
        // default rather than an empty string.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("examCategoryid") != null) {
                examCategoryid = getIntent().getExtras().getString("examCategoryid");

            }

            if (getIntent().getExtras().getString("examCategoryname") != null) {
                examCategoryname = getIntent().getExtras().getString("examCategoryname");

            }
            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName = getIntent().getExtras().getString("CourseName");

            }

            if (getIntent().getExtras().getString("CourseID") != null) {
                CourseID = getIntent().getExtras().getString("CourseID");

            }


            if (getIntent().getExtras().getString("chaptername") != null) {
                chaptername = getIntent().getExtras().getString("chaptername");

            }
            if (getIntent().getExtras().getString("chapterid") != null) {
                chapterid = getIntent().getExtras().getString("chapterid");

            }
       

            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");

            }
        }

        btn_add_chapters = findViewById(R.id.btn_add_chapters);
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        // Plain string concatenation, so a chapter named Algebra shows "Algebra Videos's" and a
        // missing chaptername shows "null Videos's".
        tv_chapters_title.setText(chaptername+" Videos's");
        rv_exams_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        examlist = new ArrayList<>();

        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View view) {

                // A "type" of "upload", in any letter case, turns the button into a bulk import
                // that accepts any MIME type and hands the picked file to the spreadsheet parser.
                // Any other value opens the single-video form. A null type throws here when
                // tapped.
                if(type.equalsIgnoreCase("upload")){
                    Intent chooseFile;
                    Intent intent;
                    chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                    chooseFile.setType("*/*");
                    intent = Intent.createChooser(chooseFile, "Choose a file");
                    startActivityForResult(intent, PICKFILE_RESULT_CODE);
                }else {
                    loadcreatechapterspopup();
                }

                }
        });


        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null)
                    adapter.clear();


                    // Clearing first blanks the list until loadquizlist refills it. On the first
                    // pull the adapter is still null and the list is already empty.
                    loadquizlist();


            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // This first load also turns on the refresh spinner, which stays on until the request
        // succeeds or fails.
        loadquizlist();

        // Wires the four tabs of the shared bottom bar. A missing view makes the whole method stop
        // early, because the exception is caught around all the lookups.
        loadbottomnavigationmenu();
    }

    /**
     * Each tab starts its screen as a new activity and leaves this one on the back stack. The
     * dashboard tab picks its target from the stored role.
     */
    private void loadbottomnavigationmenu() {
        try {

            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);


            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(CreateVideoLinks.this, HomeActivity.class);
                    startActivity(i);
                    // Passing 0 for both animations makes the switch instant, so the tabs feel
                    // like one screen.
                    overridePendingTransition(0, 0);

                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(CreateVideoLinks.this, ChatMainActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);

                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    /* Till notification functionality ready */
                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The role comes from the "Login" preferences and defaults to the empty
                    // string, so a user with no stored role goes to the user dashboard.
                    String Rolename = getSharedPreferences("Login",
                            MODE_PRIVATE).getString("Role", "");

                    // Matching ignores case, so "Admin" and "ADMIN" both open the admin dashboard.
                    // "lcc" opens its own dashboard, and every other value falls through to the
                    // user one.
                    if (Rolename.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent i = new Intent(CreateVideoLinks.this, AdminDashboard.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);

                    } else if (Rolename.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent i = new Intent(CreateVideoLinks.this, LCCDashboardActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);

                    } else {
                        Intent i = new Intent(CreateVideoLinks.this, UserDashboardActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns every data row of the workbook's first sheet into one video record. Columns 0 to 10
     * map to fields, and chapter, course and creator details are copied from this screen. All rows
     * are then sent in a single bulk request. Any failure, such as a file that is not .xlsx, is
     * caught and logged, and nothing is sent.
     */
    private void uploadxlsheets(Uri path) {

        try {

            InputStream myInput;
            String value;


            // Opens through the content resolver, so any URI the chooser returns works.
            // XSSFWorkbook reads only the OOXML .xlsx format.
            myInput = this.getContentResolver().openInputStream(path);
            XSSFWorkbook myFileSystem = new XSSFWorkbook(myInput);
            // Get the first sheet from workbook
            XSSFSheet mySheet = myFileSystem.getSheetAt(0);

            // Covers every row index up to the last row; empty rows in between are skipped below.
            int rows = mySheet.getLastRowNum() + 1;
            // Formula cells are evaluated through this, so a cell holding a formula contributes
            // its computed result rather than the formula text.
            XSSFFormulaEvaluator evaluator = myFileSystem.getCreationHelper().createFormulaEvaluator();

            JSONArray j_output = new JSONArray();

            // The first row holds the column headers and is skipped
            for (int r = 0; r < rows; r++) {
                XSSFRow myRow = mySheet.getRow(r);

                // Row 0 is the header. getRow returns null for rows that were never written, and
                // those are skipped rather than posted as blank records.
                if (r != 0 && myRow != null) {
                    JSONObject j_fields = new JSONObject();
                    // Twenty columns are read, but only columns 0 to 10 are mapped below. Columns
                    // 11 to 19 are just printed to standard out.
                    int colMax = 20;

                    for (int c = 0; c < colMax; c++) {

                        value = getCellAsString(myRow, c, evaluator);

                        // Columns 0 and 1 become booleans. An empty cell means false.
                        if (c == 0) {

                            // parseBoolean ignores case, so "TRUE" or a boolean cell, which reads
                            // as "true", gives true. Any other text gives false, including a
                            // numeric 1, which arrives as the string "1".
                            if (value.length() == 0)
                                j_fields.put("preview", false);
                            else
                                j_fields.put("preview", Boolean.parseBoolean(value));
                        }

                        if (c == 1) {

                            if (value.length() == 0)
                                j_fields.put("published", false);
                            else
                                j_fields.put("published", Boolean.parseBoolean(value));
                        }
                        if (c == 2) {

                            j_fields.put("title", value);
                        }

                        if (c == 3) {
                            j_fields.put("vimeoVideoLink", value);
                        }


                        if (c == 4) {
                            j_fields.put("powerPointLinkFromDrive", value);
                        }

                        // The single cell value is wrapped in a one-element array, so an empty
                        // cell is sent as [""] and not as an empty array.
                        if (c == 5) {

                            JSONArray array = new JSONArray();
                            array.put(value);

                            j_fields.put("imageLinks", array);
                        }

                        if (c == 6) {
                            j_fields.put("videoLink", value);
                        }

                        if (c == 7) {

                            j_fields.put("powerPointLink", value);
                        }
                        if (c == 8) {

                            j_fields.put("notesImageLink", value);
                        }
                        if (c == 9) {

                            j_fields.put("description", value);
                        }

                        if (c == 10) {

                            j_fields.put("mainImage", value);
                        }


                        // Logs every cell read, including the unmapped columns, as for example
                        // "r:3; c:2; v:Intro".
                        String cellInfo = "r:" + r + "; c:" + c + "; v:" + value;
                        System.out.println(cellInfo);


                    }
                    // Both createdBy and modifiedBy take the stored phone number, or the empty
                    // string when none is stored.
                    String phonenumber = getSharedPreferences("Login",
                            MODE_PRIVATE).getString("Phonenumber", "");

                    // These context fields are identical for every row, so every imported video
                    // lands in the chapter and course this screen was opened for.
                    j_fields.put("chapter",
                            chaptername);
                    j_fields.put("chapterId", chapterid);
                    j_fields.put("courseId", CourseID);

                    j_fields.put("course", CourseName);
                    j_fields.put("createdBy", phonenumber);
                    j_fields.put("examCategory", examCategoryid);
                    // id and the two dates are sent empty for every row.
                    j_fields.put("id", "");
                    j_fields.put("modifiedBy", phonenumber);
                    j_fields.put("createdDate", "");
                    j_fields.put("modifiedDate", "");

                    System.out.println("JSONOBj"+j_fields);
                    j_output.put(j_fields);
                }

            }

            // Runs even when no data rows were found, in which case an empty array is posted.
            loaduploadallquestions(j_output);
            System.out.println(j_output);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the whole array in one request. On success it clears the list and reloads it. On
     * failure it only stops the spinner, with no message shown.
     */
    private void loaduploadallquestions(JSONArray j_output) {

        try {

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST,
                    "https://api.quizbackend.example/courseVideo/addMultiple", j_output, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    try {
                        // Reloading rather than appending keeps the list exactly as the server
                        // returns it after the bulk add.
                        if (adapter != null)
                            adapter.clear();

                        loadquizlist();



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Stops a spinner left running by an earlier load. The user gets no alert
                    // here, unlike a failed single add.
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // The same two JSON headers are set on every request in this file.
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }

                // The server answers with a single object; wrap it in an array
                @Override
                protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                    // If the body is empty or not a JSON object, the exception is swallowed and an
                    // empty array is still delivered as success, so onResponse clears and reloads
                    // the list anyway.
                    JSONArray ret = null;

                    try {
                        ret = new JSONArray();
                        if (response != null) {
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            JSONObject obj = new JSONObject(jsonString);
                            ret.put(obj);
                        }
                    } catch (final Exception e) {
                    }

                    // The cache headers of the reply are kept with the wrapped result.
                    return Response.success(ret, HttpHeaderParser.parseCacheHeaders(response));
                }


            };

            // A 100,000 ms timeout and no retry, since a resent sheet would add its videos twice.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1));

            // Adding request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one cell as text: booleans as "true" or "false", strings as they are, numbers cut to
     * an int. Any other result type, such as an error or blank, gives the empty string, as does an
     * evaluation that returns null. A NullPointerException during the read is caught and also
     * yields whatever value holds at that point.
     */
    protected String getCellAsString(Row row, int c, FormulaEvaluator formulaEvaluator) {
        String value = "";
        try {
            Cell cell = row.getCell(c);
            // Evaluating goes through the formula evaluator for all cells, so plain cells and
            // formula cells take the same path.
            CellValue cellValue = formulaEvaluator.evaluate(cell);
            if (cellValue != null) {
                switch (cellValue.getCellTypeEnum()) {
                    case BOOLEAN:
                        value = "" + cellValue.getBooleanValue();
                        break;
                    // The number is read from the cell and cast to int, which truncates. 3.9
                    // becomes "3", -2.5 becomes "-2", and 12 becomes "12", never "12.0".
                    case NUMERIC:
                        double numericValue = cell.getNumericCellValue();
                        value = "" + (int) numericValue;
                        break;
                    case STRING:
                        value = "" + cellValue.getStringValue();
                        break;
                }
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught, so other runtime errors from POI reach
            // uploadxlsheets, whose catch then drops the whole import.
            e.printStackTrace();

        }
        return value;
    }

    /**
     * Builds the full-screen form for one video and checks it on submit. Depending on what was
     * picked, the handler chains the cover upload, the video upload and the final post. Each open
     * makes a new Dialog, but the picked URIs are activity fields and carry over between opens.
     */
    private void loadcreatechapterspopup() {

        try {
            // The app theme applied to the Dialog makes it fill the screen. The window flags below
            // then draw it behind a transparent status bar, as the activity does.
            final Dialog epicDialog = new Dialog(this, R.style.AppTheme);
            Window window = epicDialog.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // lay the content out behind the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            epicDialog.setContentView(R.layout.create_video_links_popup);
            TextInputEditText et_video_title = epicDialog.findViewById(R.id.et_video_title);
            LinearLayout ll_cover_image = epicDialog.findViewById(R.id.ll_cover_image);
            LinearLayout ll_upload_videos = epicDialog.findViewById(R.id.ll_upload_videos);
            // Assigned to fields, not locals, because onActivityResult must reach these views to
            // show previews after a picker returns.
            iv_cover_image = epicDialog.findViewById(R.id.iv_cover_image);
            iv_upload_video = epicDialog.findViewById(R.id.iv_upload_video);
            TextInputEditText et_video_links = epicDialog.findViewById(R.id.et_video_links);
            TextInputEditText et_vimeo_links = epicDialog.findViewById(R.id.et_vimeo_links);
            EditText et_video_description = epicDialog.findViewById(R.id.et_video_description);
            TextInputEditText et_notes_image_link = epicDialog.findViewById(R.id.et_notes_image_link);
            TextInputEditText et_ppt_link = epicDialog.findViewById(R.id.et_ppt_link);
            TextInputEditText et_ppt_drive_link = epicDialog.findViewById(R.id.et_ppt_drive_link);

            CheckBox cb_publish = epicDialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = epicDialog.findViewById(R.id.cb_preview);

            TextView tv_create_video_content = epicDialog.findViewById(R.id.tv_create_video_content);


            // Opens the gallery image picker. From Android 6 on, permissions are checked first. If
            // any are missing, this tap only requests them and the user must tap again after
            // granting.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Below Android 6, permissions are granted at install, so the picker opens
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);

                        } else {

                            if (CheckingPermissionIsEnabledOrNot()) {

                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_IMAGE);

                            } else {

                                RequestMultiplePermission();

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Same flow as the cover picker, but for the video gallery, with its result arriving
            // under SELECT_VIDEO.
            ll_upload_videos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_VIDEO);

                        } else {

                            if (CheckingPermissionIsEnabledOrNot()) {

                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_VIDEO);

                            } else {

                                RequestMultiplePermission();

                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Fields are read and trimmed at submit time, so text made only of spaces counts as
            // empty in the checks below.
            tv_create_video_content.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onClick(View v) {
                    String video_title = et_video_title.getText().toString().trim();
                    String video_links = et_video_links.getText().toString().trim();
                    String vimeo_links = et_vimeo_links.getText().toString().trim();
                    String video_description = et_video_description.getText().toString().trim();
                    String notes_image_link = et_notes_image_link.getText().toString().trim();
                    String ppt_link = et_ppt_link.getText().toString().trim();
                    String ppt_drive_link = et_ppt_drive_link.getText().toString().trim();

                    boolean preview = cb_preview.isChecked();
                    boolean published = cb_publish.isChecked();
                    // The "Name" value read here goes no further than these locals. loadaddcourse
                    // fills the creator fields from the stored phone number instead.
                    SharedPreferences sharedPreferences = getSharedPreferences("Login",
                            Context.MODE_PRIVATE);
                    String createdby = sharedPreferences.getString("Name", "");
                    String modifiedby = sharedPreferences.getString("Name", "");

                    // Checks run in a fixed order: title, then description, then a video source.
                    // Only the first failure is shown, in an alert, and the form stays open.
                    if (video_title.length() != 0) {

                        if (video_description.length() != 0) {

                            if (video_links.length() != 0 || selectedvideouri != null || vimeo_links.length() != 0) {
                                // Closed before any upload starts, so the progress dialog of the
                                // uploads is what the user sees next. A later failure therefore
                                // means filling the form in again, though picked URIs remain set.
                                epicDialog.dismiss();
                                // A picked video is uploaded only when both link fields are empty.
                                // For example, typing a video link and also picking a file sends
                                // the typed link, and the picked file is neither uploaded nor
                                // passed on.
                                if (video_links.length() == 0 && vimeo_links.length() == 0 && selectedvideouri != null) {

                                    if (selectedimageuri != null) {
                                        updatechapterfirebaseImage(selectedimageuri, selectedvideouri, video_links, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                                preview, published, createdby, modifiedby);

                                    } else {
                                        uploadfirebaseVideo(selectedvideouri, video_links, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                                preview, published, createdby, modifiedby,
                                                "");
                                    }
                                } else {

                                    // Links were typed. The cover image, if any, is still uploaded
                                    // first, but a null video URI is passed so that the chain
                                    // skips the video upload.
                                    if (selectedimageuri != null) {
                                        updatechapterfirebaseImage(selectedimageuri, null, video_links, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                                preview, published, createdby, modifiedby);

                                    } else {
                                        loadaddcourse(video_links, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                                preview, published, createdby, modifiedby,
                                                "");
                                    }
                                }
                            } else {
                                showpopvalidation("Please enter video or vimeo link or upload video");
                            }

                        } else {
                            showpopvalidation("Please enter video description");
                        }
                    } else {
                        showpopvalidation("Please enter video title");
                    }
                }

            });
            epicDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Shows a modal alert with one OK button that only dismisses it. The alert cannot be cancelled
     * by tapping outside, so it must be acknowledged.
     */
    private void showpopvalidation(String msg) {

        try {
            new iOSDialogBuilder(CreateVideoLinks.this)
                    .setTitle("Alert")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {

                            dialog.dismiss();

                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * First step of the chain when a cover image is picked. It uploads the image, builds its
     * download link from the generated name, then either uploads the video or posts the record
     * with that link as mainImage. All form values pass through unchanged to the next step.
     */
    private void updatechapterfirebaseImage(Uri uri, final Uri selectedvideouri, final String video_links, final String vimeo_links, final String video_title, final String video_description, final String notes_image_link, final String ppt_link, final String ppt_drive_link, final boolean preview, final boolean published, final String createdby, final String modifiedby) {

        // A null image URI does nothing at all, with no progress dialog and no post. The callers
        // in this file only pass a non-null one.
        if (uri != null) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A random UUID as the object name keeps two uploads from overwriting each other, even
            // for files with the same original name.
            final String imagename = UUID.randomUUID().toString();
            storageReference.child("images/" + imagename).putFile(uri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();


                            String firebaseurl = taskSnapshot.getMetadata().getPath();

                            System.out.println(imagename);
                            // The link is built from the bucket path and the generated name, with
                            // the slash encoded as %2F, rather than taken from the upload result.
                            String imagefulllink = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + imagename + "?alt=media";

                            // The video URI passed in decides the next step, not the field of the
                            // same name. The field is hidden here by this parameter.
                            if (selectedvideouri != null) {
                                uploadfirebaseVideo(selectedvideouri, video_links, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                        preview, published, createdby, modifiedby,
                                        imagefulllink);


                            } else {
                                loadaddcourse(video_links, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                        preview, published, createdby, modifiedby,
                                        imagefulllink);
                            }

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        // On failure the chain stops here. The progress dialog closes, no video
                        // upload or post follows, and an alert says so.
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showpopvalidation("Cover image upload failed, the video was not added. Please try again");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage from bytes sent. 512 of 2048 bytes gives 25.0 and shows
                            // "Uploaded 25%". A reported total of zero makes the double division
                            // NaN, and the int cast shows 0%.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }

    }

    /**
     * Uploads the picked video under "videos/" with a random name. It then posts the record with
     * the built link as videoLink and the cover link, or the empty string, as mainImage. A null
     * URI does nothing.
     */
    private void uploadfirebaseVideo(Uri uri, final String video_links, final String vimeo_links, final String video_title, final String video_description, final String notes_image_link, final String ppt_link, final String ppt_drive_link, final boolean preview, final boolean published, final String createdby, final String modifiedby, final String coverimage) {

        if (uri != null) {


            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A fresh UUID is drawn for each upload, independent of the name used for any cover
            // image.
            final String imagename = UUID.randomUUID().toString();
            storageReference.child("videos/" + imagename).putFile(uri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            Toast.makeText(CreateVideoLinks.this, "Image Uploaded!!", Toast.LENGTH_SHORT).show();


                            String firebaseurl = taskSnapshot.getMetadata().getPath();

                            System.out.println(imagename);
                            // Built the same way as the cover link, but under the videos folder.
                            String imagefulllink = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/videos%2F" + imagename + "?alt=media";


                            // The built link goes in the videoLink position, in place of the
                            // video_links argument.
                            loadaddcourse(imagefulllink, vimeo_links, video_title, video_description, notes_image_link, ppt_link, ppt_drive_link,
                                    preview, published, createdby, modifiedby,
                                    coverimage);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Only a short toast reports the failure, and no record is posted. The
                            // form is already closed, but the picked URIs stay set for a retry.
                            progressDialog.dismiss();
                            Toast.makeText(CreateVideoLinks.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Called only from the two picker handlers, and only on Android 6 and above. When it returns
     * false the handler requests permissions instead of opening a picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(this, CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(this, RECORD_AUDIO);

        // True only when all four permissions are granted, the two storage ones not being needed
        // from Android 13, where they are always denied. A single missing one sends the click to
        // the permission request.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || FirstPermissionResult == PackageManager.PERMISSION_GRANTED) &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ThirdPermissionResult == PackageManager.PERMISSION_GRANTED) &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always asks for all four permissions, including the two storage ones the check skips on
     * Android 13 and above. The answer arrives asynchronously in onRequestPermissionsResult with
     * code 9.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void RequestMultiplePermission() {

        ActivityCompat.requestPermissions(this, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA,
                        READ_EXTERNAL_STORAGE,
                        RECORD_AUDIO
                }, RequestPermissionCode);

    }

    /**
     * Only code 9 is handled. The first two results are read, but no picker is reopened, so after
     * granting, the user taps the picker again.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {

            case RequestPermissionCode:

                // An empty result array, which happens when the request is interrupted, skips the
                // reads entirely.
                if (PResult.length > 0) {

                    boolean CameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;

                    boolean ReadExternalStoragePermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                }

                break;
        }

    }


    /**
     * Routes the three picker results by request code. A result other than RESULT_OK, such as a
     * cancel, changes nothing, so an earlier pick stays in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image URI is stored in a field, and then Glide previews it in the dialog's cover
        // view.
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // Kept in a field so the submit handler can read it later. It stays set until
                    // a create succeeds.
                    selectedimageuri = data.getData();


                    Glide.with(this)
                            .load(selectedimageuri)
                            .into(iv_cover_image);


                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        } else if (requestCode == SELECT_VIDEO) {
            if (resultCode == RESULT_OK) {
                try {
                    // Stored for the submit handler, which uploads it only when both link fields
                    // are empty.
                    selectedvideouri = data.getData();


                    // Glide is handed the video URI so the upload tile can show a frame of the
                    // picked video.
                    Glide.with(this)
                            .load(selectedvideouri)
                            .into(iv_upload_video);


                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        } else if (requestCode == PICKFILE_RESULT_CODE) {
            // The bulk import starts as soon as a file is picked, with no confirmation step.
            if (resultCode == RESULT_OK) {
                try {
                    uploadxlsheets(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }


    }


    /**
     * Posts one video record and, on success, forgets the picked media and reloads the list. The
     * record holds this screen's chapter, course and category plus the values passed in. It is the
     * last step of every single-add path, whether called directly or after the Storage uploads.
     */
    private void loadaddcourse(String video_links, String vimeo_links, String video_title,
                               String video_description, String notes_image_link, String ppt_link,
                               String ppt_drive_link, boolean preview, boolean published,
                               String createdby, String modifiedby, String mainImage) {


        try {

            // imageLinks is always sent as a one-element array holding an empty string, the same
            // shape the bulk import sends for an empty column 5.
            JSONArray midarray = new JSONArray();
            midarray.put("");
            JSONObject j_fields = new JSONObject();

            j_fields.put("chapter",
                    chaptername);
            j_fields.put("chapterId", chapterid);
            j_fields.put("courseId", CourseID);

            j_fields.put("course", CourseName);
            SharedPreferences sharedPreferences = getSharedPreferences("Login",
                    Context.MODE_PRIVATE);
            // createdBy and modifiedBy are both this stored phone number, or the empty string when
            // none is stored.
            String phoneNumber = sharedPreferences.getString("Phonenumber", "");
            j_fields.put("createdBy", phoneNumber);
            j_fields.put("examCategory", examCategoryid);
            j_fields.put("id", "");
            j_fields.put("modifiedBy", phoneNumber);
            j_fields.put("createdDate", "");
            j_fields.put("modifiedDate", "");
            j_fields.put("imageLinks", midarray);
            // mainImage is the uploaded cover link, or the empty string when no cover was picked.
            j_fields.put("mainImage", mainImage);

            j_fields.put("notesImageLink", notes_image_link);
            j_fields.put("powerPointLink", ppt_link);
            j_fields.put("powerPointLinkFromDrive", ppt_drive_link);
            j_fields.put("preview", preview);
            j_fields.put("published", published);
            j_fields.put("title", video_title);
            j_fields.put("videoLink", video_links);
            j_fields.put("vimeoVideoLink", vimeo_links);
            j_fields.put("description", video_description);


            // Like the bulk import, the record is sent with an empty id and empty dates.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    "https://api.quizbackend.example/courseVideo/add", j_fields, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // Resetting only after the server accepts the record means a failed add
                        // keeps the picked files ready for the next form.
                        selectedimageuri = null;
                        selectedvideouri = null;
                        if (adapter != null)
                            adapter.clear();

                         loadquizlist();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                    // Unlike a failed bulk import, a failed single add tells the user. The list is
                    // left as it was.
                    showpopvalidation("The video could not be added, please try again");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }

            };

            // No retry, as with the bulk import, so a slow reply cannot add the same video twice.
            // The timeout is 100,000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1));

            // Adding request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the videos for the current category, course and chapter and rebuilds the adapter
     * over examlist, emptying it first, so overlapping reloads never repeat videos.
     */
    public void loadquizlist() {
        // Any failure while building or queuing the request is logged, and the spinner may be left
        // unchanged.
        try {
            // The filter is chapter and course by name plus the category id. courseType and
            // phoneNumber are sent empty, and the chapter and course ids are not sent.
            JSONObject j_fields = new JSONObject();
            j_fields.put("chapter",
                    chaptername);
            j_fields.put("course", CourseName);
            j_fields.put("courseType", "");
            j_fields.put("examCategory", examCategoryid);
            j_fields.put("phoneNumber", "");

            // Turned on before queuing, so a load started without a swipe, such as after an add,
            // also shows the spinner.
            swipeContainer.setRefreshing(true);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    "https://api.quizbackend.example/courseVideo/getCourseVideoByExamCategoryCourseChapter", j_fields, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // Turned off before parsing, so any parse failure below still leaves the
                    // spinner off.
                    swipeContainer.setRefreshing(false);

                    try {
                        // Parsing json object response
                        // response will be a json object


                        VolleyLog.v("Response:%n %s", response.toString(4));
                        // toString(4) pretty-prints with four-space indent. It can throw
                        // JSONException, which the outer catch handles, and the list is then not
                        // rebuilt.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));


                        if (response == null || response == null) {

                            return;
                        }
                        try {

                            // A JSON null list prints as "null" and ends the load early. The list
                            // stays as it was, which is empty after a pull-to-refresh or an add,
                            // since those cleared it first. A missing key throws instead and lands
                            // in the inner catch.
                            if (response.get("courseVideoList").toString().equalsIgnoreCase("null")) {

                                System.out.println("No");

                                return;
                            }

                            if (response == null) {

                                return;
                            }


                            // getJSONArray, getJSONObject and getString throw when a key is
                            // missing or of the wrong type. The loop then stops, and no new
                            // adapter is set.
                            JSONArray jsonArray = response.getJSONArray("courseVideoList");
                            // Cleared only once a list has actually arrived, so an error reply
                            // leaves the previous items on screen.
                            examlist.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                String qid = obj.getString("id");

                                String qtext = obj.getString("title");

                                // Entries with an empty title are left out of the list entirely,
                                // even if they have an id.
                                if (qtext.length() != 0) {

                                    ProductGetter getpros = new ProductGetter(qid, qtext);
                                    examlist.add(getpros);
                                }


                            }

                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            adapter = new ProductAdapter(CreateVideoLinks.this, examlist);
                            adapter.notifyDataSetChanged();
                            // Setting a new adapter makes the RecyclerView rebind every row from
                            // scratch, so the notify call on the line before has nothing extra to
                            // do.
                            rv_exams_list.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load only stops the spinner. The list keeps whatever it showed
                    // before, which may be empty after a clear.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }

            };

            // Reading the list can safely be repeated, so one retry is allowed here, unlike the
            // add requests. Each attempt waits up to 100,000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1));

            // Adding request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row of the list: the server id and the title shown in the row, taken from the "id" and
     * "title" fields of the reply.
     */
    class ProductGetter {
        String questionText;
        String id;


        public String getId() {
            return id;
        }

        public void setId(String experience) {
            this.id = experience;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String skillset) {
            this.questionText = skillset;
        }


        public ProductGetter(String id, String qtext) {
            this.id = id;
            this.questionText = qtext;

        }
    }

    /**
     * Shows each item's title in a one-line row, reading straight from the list it was given.
     * Because that list is examlist itself, changes made through the activity or through clear are
     * seen here after a notify.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";

        /**
         * Replaced in the constructor by the list passed in, so the empty list created here is
         * never the one used.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();

        private Context mContext;
        List<ProductGetter> arraylist;


        public ProductAdapter(Context context, List<ProductGetter> list) {

            // The adapter keeps the caller's list itself, not a copy, so clear() also empties the
            // activity's examlist, and the list goes blank until loadquizlist refills it.
            this.categorylist = list;

            mContext = context;
            // A separate copy taken at construction. clear empties categorylist but leaves this
            // copy as it was.
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(list);
            // With stable ids on, RecyclerView matches rows by getItemId, which here is just the
            // position.
            setHasStableIds(true);
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.question_list_adapter, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);


            return viewHolder;
        }

        /**
         * Empties the shared list, which is examlist, and redraws at once, so the screen goes
         * blank until the next load fills the list.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, int position) {
            // The position indexes the shared list directly. This stays valid because every change
            // to the list is followed by a notify or a new adapter.
            ProductGetter productgetter = categorylist.get(position);

            holder.tv_chapter_name.setText(productgetter.getQuestionText());






        }


        @Override
        public int getItemCount() {
            // The size of the shared list, which is 0 when it is empty.
            if (categorylist.size() != 0) {

                return categorylist.size();
            } else {
                return 0;
            }
        }


        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes when items before it are removed or
            // added.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder is only reused for the same
            // position. onCreateViewHolder ignores the type and always inflates the same layout.
            return position;
        }

        /**
         * Holds the row's views, looked up once when the row is inflated. ll_course_details is
         * found here but not used in binding.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_chapter_name;
            LinearLayout ll_course_details;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                ll_course_details = itemView.findViewById(R.id.ll_course_details);
            }
        }
    }
}
