/*
 * Lists the flash cards of one deck and lets the author add cards one at a time through a dialog
 * or in bulk from an .xlsx spreadsheet, depending on the type extra. onCreate reads chaptername,
 * chapterid and type, then loadcardlist posts the deck id and rebuilds examlist from the reply.
 * Both add paths build each card with cardobject, which stamps it with chapterid. loadaddcard
 * posts a single card, while the upload path runs onActivityResult, uploadxlsheets and
 * loaduploadallcards to post every sheet row in one request. After a successful add, the list is
 * cleared and loadcardlist runs again, so the screen shows the server's copy.
 */
package com.welnotix.incusquiz.createlearning;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.BottomBar;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The flash cards of one deck (extra "chapterid"), with a FAB that adds one card through a dialog
 * (type "add") or many from an .xlsx sheet (type "upload").
 */
public class CreateFlashCardsMCQ extends AppCompatActivity {

    FloatingActionButton btn_add_chapters;

    RecyclerView rv_exams_list;

    /**
     * Shared with ProductAdapter, which shows this same list, so clearing the adapter empties it
     * too.
     */
    ArrayList<ProductGetter> examlist;

    SwipeRefreshLayout swipeContainer;
    ProductAdapter adapter;

    TextView tv_chapters_title;

    /**
     * All three default to empty strings. Without a chapterid extra, every request carries an
     * empty deck, and any type other than "upload", including the empty default, makes the FAB
     * open the single-card dialog.
     */
    private String type = "", chaptername = "", chapterid = "";

    /**
     * Only this request code is acted on in onActivityResult; other results are ignored.
     */
    private static final int PICKFILE_RESULT_CODE = 136;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //transparent status bar drawn over the layout
        Window window = getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set so that
        // setStatusBarColor takes effect, and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the layout
        // extend under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);

        if (getIntent().getExtras() != null) {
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
        tv_chapters_title.setText(chaptername + " Cards");

        rv_exams_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        examlist = new ArrayList<>();

        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase("upload")) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // The picker accepts any file type; a file that is not a readable .xlsx fails
                    // inside uploadxlsheets, which reports it with a toast.
                    intent.setType("*/*");
                    Intent chooserIntent = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(chooserIntent, PICKFILE_RESULT_CODE);
                } else {
                    loadcreatecardpopup();
                }
            }
        });

        rv_exams_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // Clearing first empties examlist so stale cards vanish while the reload is
                    // pending; adapter is null until the first list reply arrives.
                    adapter.clear();
                }
                loadcardlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        loadcardlist();
        BottomBar.wire(this);
        // The notification tab does nothing here, as in the other authoring screens.
        View ll_notification = findViewById(R.id.ll_notification);
        // This runs after BottomBar.wire, so any listener wire put on this view is replaced, and
        // setClickable(false) stops the view reacting to taps.
        ll_notification.setOnClickListener(null);
        ll_notification.setClickable(false);
    }

    /**
     * Shows the front text of each card.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private List<ProductGetter> categorylist;

        public ProductAdapter(List<ProductGetter> categorylists) {
            // The caller's list is kept as-is rather than copied, so changes to examlist appear on
            // the next notify.
            this.categorylist = categorylists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_adapter, parent, false);
            return new ViewHolder(listItem);
        }

        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only the front text is bound; loadcardlist keeps no other card field.
            holder.tv_chapter_name.setText(categorylist.get(position).getFrontText());
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_chapter_name;

            public ViewHolder(View card) {
                super(card);
                tv_chapter_name = card.findViewById(R.id.tv_chapter_name);
            }
        }
    }

    /**
     * One list row: the card's front text.
     */
    class ProductGetter {

        String frontText;

        public ProductGetter(String frontText) {
            this.frontText = frontText;
        }

        public String getFrontText() {
            return frontText;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code does nothing. Read errors are handled inside
        // uploadxlsheets with a toast, so this catch only logs what escapes it.
        if (requestCode == PICKFILE_RESULT_CODE && resultCode == RESULT_OK) {
            try {
                uploadxlsheets(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads sheet 0, skipping the header row 0. Columns: 0 frontText, 1 backText, 2 frontVoiceFile,
     * 3 backVoiceFile, 4 frontImageFile (one URL), 5 backImageFile (one URL). Rows with a blank
     * front text are skipped; all cards are posted in one batch.
     */
    private void uploadxlsheets(Uri fileuri) {
        // Both the stream and the workbook are closed when the block ends, even if parsing throws.
        try (InputStream inputStream = getContentResolver().openInputStream(fileuri);
             XSSFWorkbook workbook = new XSSFWorkbook(inputStream)) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so adding one gives the loop bound. Example: a header
            // in row 0 and cards in rows 1 to 3 give rowcount 4, and the loop reads r = 1, 2 and
            // 3.
            int rowcount = sheet.getLastRowNum() + 1;
            XSSFFormulaEvaluator formulaEvaluator = workbook.getCreationHelper().createFormulaEvaluator();

            JSONArray exceljsonArray = new JSONArray();
            for (int r = 1; r < rowcount; r++) {
                // A row that was never written comes back null; getCellAsString then returns ""
                // for every column, so the front-text check below skips that row.
                XSSFRow row = sheet.getRow(r);

                String frontText = getCellAsString(row, 0, formulaEvaluator).trim();
                if (frontText.length() == 0) {
                    continue;
                }

                // Each image column holds at most one URL, which is sent as a one-element array,
                // or as an empty array when the cell is blank.
                JSONArray frontImages = new JSONArray();
                String frontImage = getCellAsString(row, 4, formulaEvaluator).trim();
                if (frontImage.length() != 0) {
                    frontImages.put(frontImage);
                }
                JSONArray backImages = new JSONArray();
                String backImage = getCellAsString(row, 5, formulaEvaluator).trim();
                if (backImage.length() != 0) {
                    backImages.put(backImage);
                }

                exceljsonArray.put(cardobject(frontText,
                        getCellAsString(row, 1, formulaEvaluator).trim(),
                        getCellAsString(row, 2, formulaEvaluator).trim(),
                        getCellAsString(row, 3, formulaEvaluator).trim(),
                        frontImages, backImages));
            }

            // The array is posted even when every row was skipped, in which case it is empty.
            loaduploadallcards(exceljsonArray);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CreateFlashCardsMCQ.this, "Could not read the selected file", Toast.LENGTH_LONG).show();
        }
    }

    private JSONObject cardobject(String frontText, String backText, String frontVoiceFile, String backVoiceFile,
                                  JSONArray frontImageFile, JSONArray backImageFile) throws Exception {
        JSONObject card = new JSONObject();
        // The id is left empty and deck is the chapterid extra, so every card built here is filed
        // under the deck shown on this screen.
        card.put("id", "");
        card.put("deck", chapterid);
        card.put("frontText", frontText);
        card.put("backText", backText);
        card.put("frontVoiceFile", frontVoiceFile);
        card.put("backVoiceFile", backVoiceFile);
        card.put("frontImageFile", frontImageFile);
        card.put("backImageFile", backImageFile);
        return card;
    }

    /**
     * Posts every parsed card in a single request and reloads the list on success.
     */
    private void loaduploadallcards(JSONArray exceljsonArray) {
        try {
            // A JsonArrayRequest expects a JSON array in reply; a reply that does not parse as one
            // reaches the error listener instead of onResponse.
            JsonArrayRequest postRequest = new JsonArrayRequest(Request.Method.POST,
                    "https://flashcards.example/flashcard/addAll",
                    exceljsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (adapter != null) {
                                adapter.clear();
                            }
                            loadcardlist();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // The error path stops any running spinner and leaves the list as it
                            // was.
                            swipeContainer.setRefreshing(false);
                        }
                    }
            ) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // With zero retries, a post that times out is not sent a second time; each attempt
            // waits up to 100000 ms.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one cell into text after evaluating any formula; numbers keep the double form, blank
     * or missing cells give "".
     */
    protected String getCellAsString(Row row, int c, FormulaEvaluator formulaEvaluator) {
        String value = "";
        try {
            Cell cell = row.getCell(c);
            // evaluate computes a formula cell's result and returns a plain cell's value
            // unchanged; a null row makes getCell throw NullPointerException, which is caught
            // below so the value stays "".
            CellValue cellValue = formulaEvaluator.evaluate(cell);
            if (cellValue != null) {
                switch (cellValue.getCellTypeEnum()) {
                    case BOOLEAN:
                        value = "" + cellValue.getBooleanValue();
                        break;
                    case NUMERIC:
                        // Numbers come out in Java's double form, so a cell holding 5 yields "5.0"
                        // and one holding 0.5 yields "0.5".
                        value = "" + cellValue.getNumberValue();
                        break;
                    case STRING:
                        value = "" + cellValue.getStringValue();
                        break;
                    // Error and blank results fall through here and keep the empty value.
                    default:
                        break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return value;
    }

    private void loadcreatecardpopup() {
        try {
            final Dialog dialog = new Dialog(CreateFlashCardsMCQ.this, R.style.AppTheme);
            dialog.setContentView(R.layout.create_flash_card_popup);

            final EditText et_front_text = dialog.findViewById(R.id.et_front_text);
            final EditText et_back_text = dialog.findViewById(R.id.et_back_text);
            TextView tv_create_learning_content = dialog.findViewById(R.id.tv_create_learning_content);

            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the request is sent, and empty fields go out as
                    // empty strings because nothing here checks them.
                    dialog.dismiss();
                    loadaddcard(et_front_text.getText().toString().trim(), et_back_text.getText().toString().trim());
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one card typed in the dialog; voice files are empty and image lists empty.
     */
    private void loadaddcard(String frontText, String backText) {
        try {
            // A typed card has empty voice fields and empty image arrays.
            JSONObject cardobject = cardobject(frontText, backText, "", "", new JSONArray(), new JSONArray());

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://flashcards.example/flashcard/add",
                    cardobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    // On success, the list is rebuilt from the server rather than the new card
                    // being appended locally.
                    loadcardlist();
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
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the deck's cards and rebuilds the list from the reply, emptying it first so
     * overlapping reloads never repeat cards.
     */
    public void loadcardlist() {
        try {
            JSONObject params = new JSONObject();
            params.put("deck", chapterid);

            // The spinner turns on before sending and is turned off in both the success and the
            // error listener.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://flashcards.example/flashcard/getAllByDeck",
                    params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        // A JSON null list leaves the current rows in place; a missing key throws
                        // and is only logged below.
                        if (!response.get("flashcardList").toString().equalsIgnoreCase("null")) {
                            JSONArray cards = response.getJSONArray("flashcardList");
                            examlist.clear();
                            for (int i = 0; i < cards.length(); i++) {
                                JSONObject card = cards.getJSONObject(i);
                                // Only frontText is kept from each card. A card without it throws
                                // and stops the rebuild partway, before the adapter is replaced.
                                examlist.add(new ProductGetter(card.getString("frontText")));
                            }
                            // A new adapter is created for each reply and set on the RecyclerView,
                            // which redraws the list.
                            adapter = new ProductAdapter(examlist);
                            rv_exams_list.setAdapter(adapter);
                        }
                    } catch (Exception e) {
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
            // Unlike the two posts, this fetch uses Volley's default retry count, with the same
            // 100000 ms timeout for each attempt.
            req.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
