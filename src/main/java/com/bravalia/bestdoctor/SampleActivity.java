/*
 * Issue picker: it loads the patient's issues, grouped under named headers, from the server and
 * shows them in a two-column sticky-header grid through SampleAdapter. The static lists
 * filterList, filterList1, sec and pos run in parallel, with one entry for each chosen issue
 * holding its text, its joined value, its section index and its position in that section.
 * arrayAdapter wraps filterList. Tapping an entry in lv removes that index from all four lists and
 * unchecks the matching item in SampleAdapter.labels. The Next button joins filterList1 with
 * commas into MainActivity.department and opens IssueDoctorActivity.
 */
package com.bravalia.bestdoctor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Homerequest;
import com.bravalia.bestdoctor.model.Patientresponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SampleActivity extends AppCompatActivity {
	private static final int SECTION_ITEMS = 5;
	/**
	 * Two grid columns; with every span size set to 1 below, each row holds two issues.
	 */
	private static final int SPAN_SIZE = 2;
	/**
	 * Number of headers in the last parsed response; it is static, so it persists across
	 * instances.
	 */
	private static int SECTIONS = 10;

	public static GridView lv;
	public static ArrayAdapter < String > arrayAdapter;
	public static ArrayAdapter < String > serchviewAdapter;

	private StickyHeaderGridLayoutManager mLayoutManager;
	/**
	 * filterList, filterList1, sec and pos must stay the same length and in the same order, since
	 * one index addresses all four.
	 */
	public static ArrayList filterList = new ArrayList();
	public static ArrayList filterList1 = new ArrayList();
	public static ArrayList sec = new ArrayList();
	public static ArrayList pos = new ArrayList();
	private ArrayList value = new ArrayList();
	private SampleAdapter adapter;
	private Toolbar mActionBarToolbar;
	private RecyclerView mRecycler;
	private ArrayList headers;
	private SessionManager sessionManager;
	private TextView patientName;
	private ApiInterface apiInterface;
	/**
	 * section is the list being filled for the current header, and sections holds one such list
	 * per header, in header order.
	 */
	ArrayList < Patientdatta > section = new ArrayList < > ();
	List < ArrayList < Patientdatta >> sections = new ArrayList < ArrayList < Patientdatta > > ();
	private ArrayList bannerlist10;
	private SearchView searchView;
	private TextView buttonNext;
	private ArrayList symtomlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sample);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
		}

		mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mActionBarToolbar);
		getSupportActionBar().setTitle(getString(R.string.choose_dr));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});

		// Fresh static lists for each creation drop selections left by an earlier instance;
		// arrayAdapter must be built after this so it wraps the new filterList.
		filterList = new ArrayList();
		filterList1 = new ArrayList();
		sec = new ArrayList();
		pos = new ArrayList();

		sessionManager = new SessionManager(this);
		patientName = (TextView) findViewById(R.id.profileName);
		patientName.setText(sessionManager.getSessionValue(sessionManager.CUSTOMER_USER_FIRST_NAME));
		searchView = (SearchView) findViewById(R.id.searchView);
		buttonNext = (TextView) findViewById(R.id.buttonNext);

		lv = (GridView) findViewById(R.id.lv);
		serchviewAdapter = new ArrayAdapter < String > (SampleActivity.this, android.R.layout.simple_list_item_1, symtomlist);
		arrayAdapter = new ArrayAdapter < String > (SampleActivity.this, R.layout.array_listtext, filterList);
		mRecycler = (RecyclerView) findViewById(R.id.recycler);
		mLayoutManager = new StickyHeaderGridLayoutManager(SPAN_SIZE);
		mLayoutManager.setHeaderBottomOverlapMargin(getResources().getDimensionPixelSize(R.dimen.header_shadow_size));

		mLayoutManager.setSpanSizeLookup(new StickyHeaderGridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int section, int position) {
				return 1;
			}
		});

		// Removals finish at once with no animation; returning false reports that no animation was
		// scheduled.
		mRecycler.setItemAnimator(new DefaultItemAnimator() {
			@Override
			public boolean animateRemove(final RecyclerView.ViewHolder holder) {
				dispatchRemoveFinished(holder);
				return false;
			}
		});

		mRecycler.setLayoutManager(mLayoutManager);
		apiInterface = ApiClient.getClient().create(ApiInterface.class);

		String customer_user_id = sessionManager.getSessionValue(sessionManager.CUSTOMER_USER_ID);

		// The issue list loads only when a network is available; otherwise the grid stays empty
		// and an alert is shown.
		if (CommonMethod.isNetworkAvailable(SampleActivity.this)) {
			issueslist(customer_user_id);
		} else {
			CommonMethod.showAlert("Internet Connectivity Failure", SampleActivity.this);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {

				// sec and pos are still read at position after filterList and filterList1 lose it,
				// so they must be removed only after that read.
				filterList.remove(position);
				filterList1.remove(position);
				int sect = Integer.valueOf(sec.get(position).toString());
				int posi = Integer.valueOf(pos.get(position).toString());
				Log.d("sect", "sect" + sect + "==" + posi);
				// sect and posi address the item's section and its place in it, e.g. sec "1" and
				// pos "3" uncheck labels.get(1).get(3).
				SampleAdapter.labels.get(sect).get(posi).setCheck(false);
				sec.remove(position);
				pos.remove(position);
				arrayAdapter.notifyDataSetChanged();
				// Both adapters are refreshed so the selection grid and the issue grid show the
				// removal.
				adapter.notifyDataSetChanged();
				

			}

		});

		buttonNext.setOnClickListener(new View.OnClickListener() {
									public void onClick(final View v) {
										// The check uses filterList, which holds the same number
										// of entries as filterList1.
										if (filterList.size() == 0) {
											Toast.makeText(getApplicationContext(), "Please Select Issues list", Toast.LENGTH_SHORT).show();

										} else {
											String customer_user_id = sessionManager.getSessionValue(sessionManager.CUSTOMER_USER_ID);
											String issueIds = "";
												for(int i = 0; i < filterList1.size(); i++){ 
													issueIds += filterList1.get(i).toString() + ",";
												}
												// Drops the trailing comma: ["3","7"] builds "3,7,"
												// and becomes "3,7".
												issueIds = issueIds.substring(0, issueIds.length() - 1);
												MainActivity.department = issueIds;
												Intent intent = new Intent(SampleActivity.this, IssueDoctorActivity.class);
												startActivity(intent);
										}
								   }
		}
		);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Defers to the superclass; the toolbar's up button is handled by the navigation listener in
	 * onCreate.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Posts the patient id and, when the response has code 200, rebuilds headers and sections from
	 * it.
	 */
	private void issueslist(String Patient_Id) {
		Homerequest post = new Homerequest();
		post.Patient_Id = Patient_Id;

		Call < Patientresponse > call = apiInterface.isses(post);
		call.enqueue(new Callback < Patientresponse > () {
			@Override
			public void onResponse(Call < Patientresponse > call, Response < Patientresponse > response) {
				Log.e("keshav", "getUserId -->  " + String.valueOf(response.body()));
				Patientresponse patientresponse = response.body();
				// A new list is made on each response, and it collects the issue names of every
				// section.
				symtomlist = new ArrayList<>();

				if (response.code() == 200) {

					// The data object holds "Issues", which maps each header name to an array of
					// issue objects, and "imgurl", the prefix for each image name.
					JsonObject json = patientresponse.data;
					JsonObject issues = json.getAsJsonObject("Issues");
					String image = json.get("imgurl").getAsString();

					headers = new ArrayList();
					int i = 0;
					// Headers and sections are added in the same loop, so headers.get(k) names
					// sections.get(k); e.g. two keys give i = 2.
					for (Map.Entry < String, JsonElement > entry: issues.entrySet()) {
						String key = entry.getKey();
						headers.add(key);
						JsonArray values = entry.getValue().getAsJsonArray();
						int count = values.size();
						Log.d("count", "count" + count);
						i++;
						section = new ArrayList < > ();
						for (int j = 0; j < count; j++) {
							JsonObject issueobject = values.get(j).getAsJsonObject();
							Patientdatta patientdatta = new Patientdatta();
							// The image path joins the two strings directly: imgurl "base/" with
							// image "a.png" gives "base/a.png".
							patientdatta.setImage(image + issueobject.get("image").getAsString());
							patientdatta.setDepartment(issueobject.get("department").getAsString());
							patientdatta.setDepartment_Id(issueobject.get("Department_Id").getAsString());
							patientdatta.setIssues(issueobject.get("issues").getAsString());
							patientdatta.setIssues_Id(issueobject.get("Issues_Id").getAsString());
							patientdatta.setDescription(issueobject.get("description").getAsString());
							// Every item starts unchecked; checks made later are read back through
							// SampleAdapter.labels.
							patientdatta.setCheck(false);
							symtomlist.add(issueobject.get("issues").getAsString());
							section.add(patientdatta);
						}
						// sections is never cleared, so each response appends its sections.
						sections.add(section);
					}
					SECTIONS = i;
					Log.e("keshav", "getUserId -->  " + i);
				}
				// symtomlist holds the issues of every section, so the adapter is set when any
				// section has items.
				if(symtomlist.size()>0){
					dotoset();
				}
			}

			@Override
			public void onFailure(Call < Patientresponse > call, Throwable t) {
				Log.e("keshav", "getUserId -->  " + t.getMessage());
				Toast.makeText(getApplicationContext(), "onFailure called ",Toast.LENGTH_SHORT).show();
				call.cancel();
			}
		});
	}

	/**
	 * Builds a new SampleAdapter from the section count, the section lists and the headers, and
	 * replaces any adapter the grid had before.
	 */
	private void dotoset() {
		adapter = new SampleAdapter(SECTIONS, sections,SampleActivity.this,headers);
		mRecycler.setAdapter(adapter);
	}


}
