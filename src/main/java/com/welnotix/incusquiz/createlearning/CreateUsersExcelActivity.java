/*
 * Exports every user account to an .xlsx spreadsheet on external storage. A button tap calls
 * loadquizlist, which sends one Volley request. The response listener parses each record into a
 * ProductGetter, refills examlist, and then passes that list to generateexcelsheets, which builds
 * the workbook with Apache POI and writes it to a fixed file. Both steps show a non-cancelable
 * progress dialog, and the write-storage permission is asked for once, at start-up.
 */
package com.welnotix.incusquiz.createlearning;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateUsersExcelActivity extends AppCompatActivity {
    Button bn_download;
    /**
     * Holds the users parsed from the latest successful response. Each response clears it before
     * refilling, so repeated taps do not stack rows.
     */
    ArrayList<ProductGetter> examlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_excel_users);
        bn_download = findViewById(R.id.bn_download);
        examlist = new ArrayList<>();
        bn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadquizlist();
            }
        });
        // The permission request is asynchronous (request code 1) and onCreate does not wait for
        // the answer. Writing the file later depends on the user granting it.
        if (ActivityCompat.checkSelfPermission(CreateUsersExcelActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CreateUsersExcelActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }


    }

    /**
     * Writes one row per user with no header row, so row index equals list index. Columns 0 to 8
     * are id, name, phone, email, created date, sales executive name, sales executive comment,
     * joined exams and paid status. For example, the third user goes to row 2 with their email in
     * column 3 (D).
     */
    private void generateexcelsheets(ArrayList<ProductGetter> userlist) {

        try {
            // The dialog is shown and dismissed within this one main-thread call. The finally
            // block below dismisses it even when the write fails.
            final ProgressDialog pd = new ProgressDialog(CreateUsersExcelActivity.this);
            pd.setMessage("Downloading wait...");
            pd.setCancelable(false);
            pd.show();
            //Create Empty workbook
            Workbook workbook = new XSSFWorkbook();
            //Create a blank spreadsheet
            Sheet spreadsheet = workbook.createSheet("Users");
            //Create a row an put some values in it
            for (int i = 0; i < userlist.size(); i++) {
                Row row1 = spreadsheet.createRow(i);
                Cell cellA = row1.createCell(0);
                cellA.setCellValue(userlist.get(i).getId());

                Cell cellB = row1.createCell(1);
                cellB.setCellValue(userlist.get(i).getName());

                Cell cellC = row1.createCell(2);
                cellC.setCellValue(userlist.get(i).getPhoneNo());
                Cell cellD = row1.createCell(3);
                cellD.setCellValue(userlist.get(i).getEmailId());

                Cell cellE = row1.createCell(4);
                cellE.setCellValue(userlist.get(i).getCreatedDate());

                Cell cellF = row1.createCell(5);
                cellF.setCellValue(userlist.get(i).getSalesExecutiveName());

                Cell cellG = row1.createCell(6);
                cellG.setCellValue(userlist.get(i).getSalesExecutiveComment());

                Cell cellH = row1.createCell(7);
                cellH.setCellValue(userlist.get(i).getUserpref());

                Cell cellI = row1.createCell(8);
                cellI.setCellValue(userlist.get(i).getPaidstatus());
            }
            // The name is constant, giving "WelnotixUsersone.xlsx", so each export replaces the
            // previous file: FileOutputStream truncates an existing file.
            String mFileName = "WelnotixUsers" + "one";
            String folderName = "FolderName";
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, folderName);
            // mkdir creates only this last folder level under the external storage root.
            if (!myDir.exists()) {
                myDir.mkdir();
            }

            File file = new File(myDir, mFileName + ".xlsx");
            try {
                // createNewFile returns false when the file already exists. An IOException is only
                // logged, and the open below then reports its own error.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                FileOutputStream out = new FileOutputStream(file);
                // The inner finally closes the stream even when workbook.write throws. That
                // IOException then reaches the "Could not write" branch.
                try {
                    workbook.write(out);
                } finally {
                    out.close();
                }

                Toast.makeText(CreateUsersExcelActivity.this, "Done", Toast.LENGTH_LONG).show();
                System.out.println("Doneessssssss");

            } catch (FileNotFoundException e) {
                // FileNotFoundException comes from the FileOutputStream constructor, for example
                // when the folder is missing or not writable. It must be caught before its
                // superclass IOException.
                e.printStackTrace();
                Toast.makeText(CreateUsersExcelActivity.this, "Could not create the file", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(CreateUsersExcelActivity.this, "Could not write the file", Toast.LENGTH_LONG).show();
            } finally {
                pd.dismiss();
            }
        } catch (Exception e) {
            // Failures while building the workbook outside the write block are only logged.
            e.printStackTrace();
        }

    }


    /**
     * Builds and queues the request that fetches all users. The method returns at once, and all
     * further work happens in the listeners.
     */
    public void loadquizlist() {
        try {
            // With a non-null body, Volley's JsonObjectRequest sends a POST, here with an empty
            // JSON object.
            JSONObject parameters = new JSONObject();

            ProgressDialog progressDialog = new ProgressDialog(CreateUsersExcelActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest("https://quizserver.example/user/getAll", parameters, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Cleared only after a response arrives, so a failed request leaves the
                        // previous list intact.
                        examlist.clear();
                        // A missing "userList" key throws JSONException, so no file is written and
                        // the toast below is shown.
                        JSONArray jsonarray = response.getJSONArray("userList");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            // Each getString throws if its key is absent, which aborts the whole
                            // export. A JSON null value comes back as the text "null" and is
                            // written to the sheet as that text.
                            String id = jsonobject.getString("id");
                            String name = jsonobject.getString("name");
                            String phoneNo = jsonobject.getString("phoneNo");
                            String emailId = jsonobject.getString("emailId");
                            String createdDate = jsonobject.getString("createdDate");
                            String salesExecutiveName = jsonobject.getString("salesExecutiveName");
                            String salesExecutiveComment = jsonobject.getString("salesExecutiveComment");
                            String ispaid = "notpaid";
                            // A JSON null prints as "null", which marks the user unpaid. Any other
                            // value, even an empty array "[]", marks them paid. get throws if the
                            // key is missing.
                            if (jsonobject.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                                ispaid = "notpaid";
                                System.out.println("No");
                            } else {
                                ispaid = "paid";
                            }
                            if (jsonobject.get("contactedBySales").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                jsonobject.getString("contactedBySales").equalsIgnoreCase("true");
                            }

                            List<String> userprefences = new ArrayList<>();
                            String userpref = "";
                            // The exam names are joined with commas. For example, ["A","B"]
                            // becomes "A,B", and a null field leaves an empty string.
                            if (jsonobject.get("userExams").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                JSONArray userexamarray = jsonobject.getJSONArray("userExams");
                                for (int j = 0; j < userexamarray.length(); j++) {
                                    userprefences.add(userexamarray.getString(j));
                                    // The first name is taken as it is, so the result has no
                                    // leading comma.
                                    if (userpref.length() == 0) {
                                        userpref = userexamarray.getString(j);
                                    } else {
                                        userpref = userpref + "," + userexamarray.getString(j);
                                    }

                                }
                            }

                            // The arguments follow the constructor's order, and that order fixes
                            // the column each value lands in.
                            ProductGetter productGetter = new ProductGetter(id, name,
                                    phoneNo, emailId, createdDate, salesExecutiveName,
                                    salesExecutiveComment, userpref, ispaid);
                            examlist.add(productGetter);
                        }
                        // Called only after every record parsed. Any JSONException skips the file
                        // entirely.
                        generateexcelsheets(examlist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateUsersExcelActivity.this, "Could not read the user list", Toast.LENGTH_LONG).show();
                    }

                }
            }
                    , new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On a network or server error the dialog is closed and the error is only
                    // logged, so no file is produced.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");

                    return headers;
                }
            };

            // Each attempt waits up to 100000 ms. With Volley's default of one retry and a backoff
            // multiplier of 1, the retry's timeout grows to 100000 + 100000 × 1 = 200000 ms.
            int socketTimeout = 100000; // 100 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            jsonObjReq.setRetryPolicy(policy);
            // Volley delivers the listener callbacks on the main thread, which lets
            // generateexcelsheets show dialogs and toasts directly.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds one user's export fields as strings, exactly as received or derived in loadquizlist.
     * paidstatus is "paid" or "notpaid", and userpref is the comma-joined exam list.
     */
    class ProductGetter {
        String id, name, phoneNo, emailId, createdDate, salesExecutiveName, salesExecutiveComment, userpref, paidstatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getEmailId() {
            return emailId;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getSalesExecutiveName() {
            return salesExecutiveName;
        }

        public void setSalesExecutiveName(String salesExecutiveName) {
            this.salesExecutiveName = salesExecutiveName;
        }

        public String getSalesExecutiveComment() {
            return salesExecutiveComment;
        }

        public void setSalesExecutiveComment(String salesExecutiveComment) {
            this.salesExecutiveComment = salesExecutiveComment;
        }

        public String getUserpref() {
            return userpref;
        }

        public void setUserpref(String userpref) {
            this.userpref = userpref;
        }

        public String getPaidstatus() {
            return paidstatus;
        }

        public void setPaidstatus(String paidstatus) {
            this.paidstatus = paidstatus;
        }

        public ProductGetter(String id, String name, String phoneNo, String emailId, String createdDate,
                             String salesExecutiveName, String salesExecutiveComment, String userpref, String paidstatus) {
            this.id = id;
            this.name = name;
            this.phoneNo = phoneNo;
            this.emailId = emailId;
            this.createdDate = createdDate;
            this.salesExecutiveName = salesExecutiveName;
            this.salesExecutiveComment = salesExecutiveComment;
            this.userpref = userpref;
            this.paidstatus = paidstatus;

        }
    }
}
