/*
 * Builds the app's home screen and its drawer menu. On create it checks the network, then requests
 * the home data for the signed-in user through Retrofit, parses each JSON section into typed lists
 * and, when at least one banner arrives, binds every list to its grid in setad. Each "more" link
 * sets the static checking mode, clears the shared more list and calls oncallresults. That method
 * fetches a second payload, reads the array named by the link's key into more and shows it in a
 * bottom popup. The explore area places a phone call once CALL_PHONE is granted, and the drawer
 * opens other screens or signs out.
 */
package com.bravalia.bestdoctor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Homerequest;
import com.bravalia.bestdoctor.model.Homeresponse;
import com.bravalia.bestdoctor.model.Moreresponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the navigation listener lets drawer taps arrive in onNavigationItemSelected once it
 * is registered in onCreate.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private HorizontalGridView horizontalGridView;
    private ImageView consultnow,progress;
    private LinearLayout healthfile,explore;
    private GridElementAdapter adapter;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    /**
     * These section lists are filled by the gotovalues callback and handed to their adapters by
     * setad. Entries are only appended here, so each list holds what the home response parsed.
     */
    ArrayList<Bannerdatta> bannerlist = new ArrayList<Bannerdatta>();
    ArrayList<Offerdatta> offerlist = new ArrayList<Offerdatta>();
    ArrayList<Tipesdatta> tipslist = new ArrayList<Tipesdatta>();
    ArrayList<Tourdatta> tourlist = new ArrayList<Tourdatta>();
    ArrayList<Eventdatta> Eventlist = new ArrayList<Eventdatta>();
    ArrayList<Hospitaldatta> hospi = new ArrayList<Hospitaldatta>();
    /**
     * Shared buffer for the popup grid. Every "more" handler clears it before oncallresults
     * refills it, and onButtonShowPopupWindowClick gives this same list to its adapter.
     */
    ArrayList<Hospitaldatta> more = new ArrayList<Hospitaldatta>();
    ArrayList<Specialdatta> special = new ArrayList<Specialdatta>();
    ArrayList<Superspecialdatta> superspe = new ArrayList<Superspecialdatta>();
    ArrayList<alterdatta> alterres = new ArrayList<alterdatta>();
    private TextView hosmore,tipesmore,tourmore,eventmore;
    private TextView specialmore,supermore,alternatemore;
    /**
     * Static values that are cleared in onCreate and again in every onResume, so a value set just
     * before starting another screen lasts only until this activity returns to the foreground.
     */
    public static String department="",hospital="",mainissue="";
    /**
     * Ties the request made in requestPermission to the branch in onRequestPermissionsResult that
     * acts on its answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Kind of list loaded into the "more" popup; 2 means its entries also carry a file
    public static int checking;
    private GridView grid;
    public static String file = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setStatusBarColor exists only from API 21. The bar-background flag must be added and the
        // translucent flag cleared for the colour to show.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        explore = (LinearLayout)findViewById(R.id.explore);
        explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission is checked at tap time. If it is granted the call starts at once;
                // otherwise the system dialog is shown, and the call happens only later if
                // onRequestPermissionsResult sees a grant.
                int result = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE);
                Log.d("result", "result"+result);
                if (result == PackageManager.PERMISSION_GRANTED){
                    makecall();
                } else {
                    requestPermission();
                }
            }
        });
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The toggle joins the toolbar's menu button to the drawer. syncState makes the icon match
        // whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each drawer icon in its own colours instead of one tint.
        navigationView.setItemIconTintList(null);
        sessionManager = new SessionManager(MainActivity.this);
        consultnow = (ImageView)findViewById(R.id.consultnow);
        hosmore = (TextView)findViewById(R.id.hosmore);
        tipesmore = (TextView)findViewById(R.id.tipesmore);
        tourmore = (TextView)findViewById(R.id.tourmore);
        eventmore = (TextView)findViewById(R.id.eventmore);
        specialmore = (TextView)findViewById(R.id.specialmore);
        supermore = (TextView)findViewById(R.id.supermore);
        alternatemore = (TextView)findViewById(R.id.alternatemore);
        healthfile = (LinearLayout)findViewById(R.id.healthfile);
        progress = (ImageView)findViewById(R.id.progress);
        // The progress image shows an animated loader with disk caching off. It is made visible
        // while each request runs and hidden in its callbacks.
        Glide.with(this).load(R.drawable.progress_loader)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(progress);
        // One Retrofit service instance serves both the home request and the "more" requests.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Without a network only an alert is shown. The lists stay empty, setad never runs, and
        // the grids remain unbound.
        if (CommonMethod.isNetworkAvailable(MainActivity.this)) {
            gotovalues(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID));
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", MainActivity.this);
        }
        // The home request is asynchronous, so clearing these statics here happens before its
        // callback can arrive.
        department="";
        hospital="";
        mainissue="";
        consultnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mainissue is set to "1" just before SampleActivity starts. onResume clears it
                // when the user comes back.
                mainissue = "1";
                Intent i = new Intent(MainActivity.this,SampleActivity.class);
                startActivity(i);
            }
        });
        hosmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 3 matches neither 2 nor any other check, so hospital entries get only id,
                // name and image, with no file.
                checking = 3;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"Hospitals");
            }
        });
        tourmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 makes oncallresults also read a file for each tour entry.
                checking = 2;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"Tour");
            }
        });
        tipesmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checking = 2;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"HealthTips");
            }
        });
        // This opens the same HealthTips list, with the same mode, as the tips "more" link.
        healthfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checking = 2;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"HealthTips");
            }
        });
        alternatemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1, like mode 3, skips the file field, so only id, name and image are read.
                checking = 1;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"AlternativeMedicine");
            }
        });
        eventmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checking = 2;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"Event");
            }
        });
        specialmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checking = 1;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"Specialities");
            }
        });
        supermore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checking = 1;
                more.clear();
                oncallresults(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),view,"SuperSpecialities");
            }
        });
    }
    /**
     * The answer comes back through onRequestPermissionsResult with request code 1.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean callAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (callAccepted) {
                        makecall();
                    }
                }
                break;
        }
    }
    private void makecall(){
        // ACTION_CALL dials without a confirmation screen, which is why CALL_PHONE must be held
        // first.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:+910000000000"));
        // From API 23 the permission is checked again right before startActivity. Before that
        // version it is granted at install time, so no check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startActivity(callIntent);
    }
    /**
     * Posts the user id to the "more" endpoint and reads the array named by key, whatever section
     * that is, into Hospitaldatta entries in the shared more list. The view passed in is only the
     * anchor used later to show the popup.
     */
    private void oncallresults(String user, View view, final String key) {
        progress.setVisibility(View.VISIBLE);
        Homerequest homerequest = new Homerequest();
        homerequest.Patient_Id = user;
        Call<Moreresponse> call = apiInterface.morelist(homerequest);
        call.enqueue(new Callback<Moreresponse>() {

            @Override
            public void onResponse(Call<Moreresponse> call, Response<Moreresponse> response) {
                Moreresponse moreresponse = response.body();
                // Only HTTP 200 is parsed. Any other code adds nothing, so the loader is hidden
                // and no popup appears.
                if (response.code()==200) {
                    // imgurl is a prefix joined to each relative name. For example, an imgurl of
                    // p/ and a logo of a.png give an image of p/a.png.
                    String imgurl = moreresponse.data.get("imgurl").getAsString();
                    JsonArray items = moreresponse.data.getAsJsonArray(key);
                    if (items.size() > 0) {
                        JsonArray itemarray = items.getAsJsonArray();
                        for (int i = 0; i < itemarray.size(); i++) {
                            Hospitaldatta b = new Hospitaldatta();
                            JsonObject itemobject = itemarray.get(i).getAsJsonObject();
                            b.setId(itemobject.get("Id").getAsString());
                            b.setName(itemobject.get("name").getAsString());
                            // Hospital items carry "logo" while other sections carry "image". When
                            // "logo" is absent, Gson's get returns null, getAsString throws, and
                            // the catch reads "image" instead.
                            try {
                                b.setImage(imgurl + itemobject.get("logo").getAsString());
                            }catch (Exception e){
                                b.setImage(imgurl + itemobject.get("image").getAsString());
                            }
                            // In file mode the "file" name is prefixed with imgurl. If it is
                            // absent, the raw "response" value is stored without the prefix.
                            if(checking==2) {
                                try {
                                    b.setFile(imgurl + itemobject.get("file").getAsString());
                                } catch (Exception e) {
                                    b.setFile(itemobject.get("response").getAsString());
                                }
                            }
                            more.add(b);
                        }
                    }
                }
                progress.setVisibility(View.GONE);
                // The popup opens only when at least one entry was parsed. An empty section shows
                // nothing.
                if(more.size()>0) {
                    setad1(view);
                }
            }

            @Override
            public void onFailure(Call<Moreresponse> call, Throwable t) {
                Log.e("devlog", "getUserId -->  " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }
    /**
     * Forwards the anchor view to the popup builder.
     */
    private void setad1(View v) {
        onButtonShowPopupWindowClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        department="";
        hospital="";
        mainissue="";
    }

    /**
     * Inflates the popup layout and binds its grid to HospitalAdapter1 over the shared more list.
     * The window is full width, wraps its content in height and is focusable, so an outside tap or
     * Back can close it. It is shown at the bottom of the window that holds the anchor view, and a
     * touch on the popup's root view dismisses it and consumes the event.
     */
    public void onButtonShowPopupWindowClick(View view) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup, null);
        grid = (GridView)popupView.findViewById(R.id.simpleGridView);
        HospitalAdapter1 adapterview = new HospitalAdapter1(MainActivity.this,more);
        grid.setAdapter(adapterview);
        final PopupWindow popupWindow = new PopupWindow(
                popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }
    /**
     * Sends one home request for the user and, on HTTP 200, fills the nine section lists from the
     * same response. All image and file names share the response's imgurl prefix.
     */
    private void gotovalues(String user) {
        progress.setVisibility(View.VISIBLE);
        Homerequest homerequest = new Homerequest();
        homerequest.Patient_Id = user;
        Call<Homeresponse> call = apiInterface.homelist(homerequest);
        call.enqueue(new Callback<Homeresponse>() {

            @Override
            public void onResponse(Call<Homeresponse> call, Response<Homeresponse> response) {
                Homeresponse homeresponse = response.body();
                if (response.code()==200) {
                    JsonObject isObject = homeresponse.data;
                    String imgurl = homeresponse.data.get("imgurl").getAsString();
                    JsonArray banners = isObject.getAsJsonArray("Banners");
                    JsonArray specialities = isObject.getAsJsonArray("Specialities");
                    JsonArray supperspeciality = isObject.getAsJsonArray("SuperSpecialities");
                    JsonArray Alternate = isObject.getAsJsonArray("AlternativeMedicine");
                    JsonArray hospitals = isObject.getAsJsonArray("Hospitals");
                    JsonArray offers = isObject.getAsJsonArray("Offers");
                    JsonArray tips = isObject.getAsJsonArray("HealthTips");
                    JsonArray tour = isObject.getAsJsonArray("Tour");
                    JsonArray Event = isObject.getAsJsonArray("Event");
                    // Each tour item is parsed inside its own try. An item that lacks a field
                    // throws before add, so it is skipped whole while the others still load.
                    // Events, tips and offers follow the same pattern.
                    if(tour.size()>0){
                        JsonArray tourarray = tour.getAsJsonArray();
                        for (int i = 0; i < tourarray.size(); i++) {
                            try {
                                Tourdatta b = new Tourdatta();
                                JsonObject tourobject = tourarray.get(i).getAsJsonObject();
                                b.setId(tourobject.get("Tour_Id").getAsString());
                                b.setImage(imgurl + tourobject.get("image").getAsString());
                                b.setCategory(tourobject.get("place").getAsString());
                                b.setTitle(tourobject.get("title").getAsString());
                                // The file name gets the imgurl prefix, just like the image.
                                b.setFile(imgurl + tourobject.get("file").getAsString());
                                tourlist.add(b);
                            }catch (Exception e){}
                        }
                    }
                    if(Event.size()>0){
                        JsonArray eventarray = Event.getAsJsonArray();
                        for (int i = 0; i < eventarray.size(); i++) {
                            try {
                                Eventdatta b = new Eventdatta();
                                JsonObject eventobject = eventarray.get(i).getAsJsonObject();
                                b.setId(eventobject.get("Event_Id").getAsString());
                                b.setImage(imgurl + eventobject.get("image").getAsString());
                                b.setCategory(eventobject.get("place").getAsString());
                                b.setTitle(eventobject.get("title").getAsString());
                                b.setFile(imgurl + eventobject.get("file").getAsString());
                                Eventlist.add(b);
                            }catch (Exception e){}
                        }
                    }
                    if(tips.size()>0){
                        JsonArray tipsarray = tips.getAsJsonArray();
                        for (int i = 0; i < tipsarray.size(); i++) {
                            try {
                                Tipesdatta b = new Tipesdatta();
                                JsonObject tipobject = tipsarray.get(i).getAsJsonObject();
                                b.setId(tipobject.get("Health_Tip_Id").getAsString());
                                b.setImage(imgurl + tipobject.get("image").getAsString());
                                b.setCategory(tipobject.get("category").getAsString());
                                b.setTitle(tipobject.get("title").getAsString());
                                // The tip's file is taken from "data" as it stands, without the
                                // imgurl prefix that the other sections use.
                                b.setFile(tipobject.get("data").getAsString());
                                tipslist.add(b);
                            }catch (Exception e){}
                        }
                    }
                    if(offers.size()>0){
                        JsonArray offerarray = offers.getAsJsonArray();
                        for (int i = 0; i < offerarray.size(); i++) {
                            try {
                                Offerdatta b = new Offerdatta();
                                JsonObject offerobject = offerarray.get(i).getAsJsonObject();
                                b.setId(offerobject.get("Offer_Id").getAsString());
                                b.setImage(imgurl + offerobject.get("image").getAsString());
                                b.setFile(imgurl + offerobject.get("file").getAsString());
                                offerlist.add(b);
                            }catch (Exception e){}
                        }
                    }
                    // Unlike the four sections above, the banner, hospital and speciality loops
                    // have no per-item catch. Every item must carry every field read here.
                    if (banners.size() > 0) {
                        JsonArray bannerarray = banners.getAsJsonArray();
                        for (int i = 0; i < bannerarray.size(); i++) {
                            Bannerdatta b = new Bannerdatta();
                            JsonObject bannerobject = bannerarray.get(i).getAsJsonObject();
                            b.setId(bannerobject.get("Banner_Id").getAsString());
                            b.setImage(imgurl + bannerobject.get("image").getAsString());
                            b.setFile(imgurl + bannerobject.get("file").getAsString());
                            bannerlist.add(b);
                        }
                    }
                    if(hospitals.size()>0){
                        JsonArray hospitalsarray = hospitals.getAsJsonArray();
                        for (int i = 0; i < hospitalsarray.size(); i++) {
                            Hospitaldatta b = new Hospitaldatta();
                            JsonObject hospitalsobject = hospitalsarray.get(i).getAsJsonObject();
                            b.setId(hospitalsobject.get("Hospital_Id").getAsString());
                            // Hospital entries on the home screen store only an id and a logo; no
                            // name is read.
                            b.setImage(imgurl + hospitalsobject.get("logo").getAsString());
                            hospi.add(b);
                        }
                    }
                    // Specialities, super specialities and alternative medicine share one item
                    // shape: id, department, image, category, and department and category ids.
                    if(specialities.size()>0){
                        JsonArray specialarray = specialities.getAsJsonArray();
                        for (int i = 0; i < specialarray.size(); i++) {
                            Specialdatta s = new Specialdatta();
                            JsonObject specialobject = specialarray.get(i).getAsJsonObject();
                            s.setSpl_Id(specialobject.get("spl_Id").getAsString());
                            s.setDepartment(specialobject.get("department").getAsString());
                            s.setImage(imgurl + specialobject.get("image").getAsString());
                            s.setCategory(specialobject.get("category").getAsString());
                            s.setDepartment_Id(specialobject.get("Department_Id").getAsString());
                            s.setCategory_Id(specialobject.get("Category_Id").getAsString());
                            special.add(s);
                        }
                    }
                    if(supperspeciality.size()>0){
                        JsonArray superarray = supperspeciality.getAsJsonArray();
                        for (int i = 0; i < superarray.size(); i++) {
                            Superspecialdatta sp = new Superspecialdatta();
                            JsonObject superobject = superarray.get(i).getAsJsonObject();
                            sp.setSpl_Id(superobject.get("spl_Id").getAsString());
                            sp.setDepartment(superobject.get("department").getAsString());
                            sp.setImage(imgurl + superobject.get("image").getAsString());
                            sp.setCategory(superobject.get("category").getAsString());
                            sp.setDepartment_Id(superobject.get("Department_Id").getAsString());
                            sp.setCategory_Id(superobject.get("Category_Id").getAsString());
                            superspe.add(sp);
                        }
                    }
                    if(Alternate.size()>0){
                        JsonArray alterarray = Alternate.getAsJsonArray();
                        for (int i = 0; i < alterarray.size(); i++) {
                            alterdatta al = new alterdatta();
                            JsonObject alterobject = alterarray.get(i).getAsJsonObject();
                            al.setSpl_Id(alterobject.get("spl_Id").getAsString());
                            al.setDepartment(alterobject.get("department").getAsString());
                            al.setImage(imgurl + alterobject.get("image").getAsString());
                            al.setCategory(alterobject.get("category").getAsString());
                            al.setDepartment_Id(alterobject.get("Department_Id").getAsString());
                            al.setCategory_Id(alterobject.get("Category_Id").getAsString());
                            alterres.add(al);
                        }
                    }
                }
                // setad runs only when at least one banner was parsed. With no banners, none of
                // the other sections are bound either.
                progress.setVisibility(View.GONE);
                if(bannerlist.size()>0) {
                    setad();
                }
            }

            @Override
            public void onFailure(Call<Homeresponse> call, Throwable t) {
                Log.e("devlog", "getUserId -->  " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }
    /**
     * Binds every parsed list to its view. Banners, specialities, super specialities, alternative
     * medicine and hospitals are always bound. Offers hide their row when empty, and tips, tour
     * and events also hide their header layout when empty.
     */
    private void setad() {
        horizontalGridView = (HorizontalGridView) findViewById(R.id.view_pager);
        // Leaves a 25-pixel gap between items in the row.
        horizontalGridView.setHorizontalSpacing(25);
        adapter = new GridElementAdapter(MainActivity.this, bannerlist);
        horizontalGridView.setAdapter(adapter);
        // A horizontal LinearLayoutManager is set after the adapter, so the banner row scrolls
        // sideways as a plain single-line list.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalGridView.setLayoutManager(layoutManager);
        // Tells the view that adapter changes will not alter its own size.
        horizontalGridView.setHasFixedSize(true);

        ExpandableHeightGridView gridView = (ExpandableHeightGridView)findViewById(R.id.specialgrid);
        SpecialAdapter adapter = new SpecialAdapter(MainActivity.this,special);
        gridView.setAdapter(adapter);
        gridView.setExpanded(true);

        ExpandableHeightGridView gridView1 = (ExpandableHeightGridView)findViewById(R.id.supergrid);
        SuperAdapter adapter1 = new SuperAdapter(MainActivity.this,superspe);
        gridView1.setAdapter(adapter1);
        gridView1.setExpanded(true);

        ExpandableHeightGridView gridView2 = (ExpandableHeightGridView)findViewById(R.id.alternategrid);
        AlterAdapter adapter2 = new AlterAdapter(MainActivity.this,alterres);
        gridView2.setAdapter(adapter2);
        gridView2.setExpanded(true);

        HorizontalGridView hos = (HorizontalGridView) findViewById(R.id.hospital);
        HospitalAdapter hospitalAdapter = new HospitalAdapter(MainActivity.this,hospi);
        hos.setHorizontalSpacing(25);
        hos.setAdapter(hospitalAdapter);
        hos.setLayoutManager(new LinearLayoutManager(MainActivity.this,LinearLayoutManager.HORIZONTAL,false));
        HorizontalGridView offer = (HorizontalGridView) findViewById(R.id.offer_pager);
        // With no offers the row is hidden and never gets an adapter.
        if(offerlist.size()>0){
            GridofferAdapter offerAdapter = new GridofferAdapter(MainActivity.this, offerlist);
            offer.setHorizontalSpacing(25);
            offer.setAdapter(offerAdapter);
            offer.setLayoutManager(new LinearLayoutManager(MainActivity.this,LinearLayoutManager.HORIZONTAL,false));
            offer.setHasFixedSize(true);
        }else{
            offer.setVisibility(View.GONE);
        }

        HorizontalGridView tips = (HorizontalGridView) findViewById(R.id.tipesgrid);
        if(tipslist.size()>0){
            TipesAdapter tipesAdapter = new TipesAdapter(MainActivity.this, tipslist);
            tips.setHorizontalSpacing(25);
            tips.setAdapter(tipesAdapter);
            tips.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }else{
            // With no tips, the section's header layout is hidden along with the row, so no empty
            // heading is left. Tour and events below do the same.
            RelativeLayout tp = (RelativeLayout)findViewById(R.id.tipesrel);
            tp.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
        }

        HorizontalGridView tour = (HorizontalGridView) findViewById(R.id.tourgrid);
        if(tourlist.size()>0){
            TourAdapter tourAdapter = new TourAdapter(MainActivity.this, tourlist);
            tour.setHorizontalSpacing(25);
            tour.setAdapter(tourAdapter);
            tour.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }else{
            RelativeLayout tp = (RelativeLayout)findViewById(R.id.tourrel);
            tp.setVisibility(View.GONE);
            tour.setVisibility(View.GONE);
        }

        HorizontalGridView event = (HorizontalGridView) findViewById(R.id.eventgrid);
        if(Eventlist.size()>0){
            EventAdapter eventAdapter = new EventAdapter(MainActivity.this, Eventlist);
            event.setHorizontalSpacing(25);
            event.setAdapter(eventAdapter);
            event.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }else{
            RelativeLayout tp = (RelativeLayout)findViewById(R.id.eventrel);
            tp.setVisibility(View.GONE);
            event.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.nav_home){
            Intent i = new Intent(MainActivity.this,Profile.class);
            startActivity(i);
        }else if(id == R.id.nav_gallery){
            Intent i = new Intent(MainActivity.this,ConsultActivity.class);
            startActivity(i);
        }else if(id == R.id.nav_slideshow){
            // Webview gets the page address and the toolbar title as the extras "url" and "title".
            Intent i = new Intent(MainActivity.this,Webview.class);
            i.putExtra("url","http://www.clinic-portal.example/Api/Aboutus_App");
            i.putExtra("title","About Us");
            startActivity(i);
        }else if(id == R.id.nav_tools){
        }else if(id == R.id.nav_share){
            // Shares the site address as plain text through the system chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "www.clinic-portal.example");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));
        }else if(id == R.id.nav_terms){
            Intent i = new Intent(MainActivity.this,Webview.class);
            i.putExtra("url","http://www.clinic-portal.example/Api/Terms_Conditions_App");
            i.putExtra("title","Terms and Conditions");
            startActivity(i);
        }else if (id == R.id.nav_send) {
            Intent i = new Intent(MainActivity.this,Webview.class);
            i.putExtra("url","http://www.clinic-portal.example/Api/Contactus_App");
            i.putExtra("title","Contact Us");
            startActivity(i);
        }else if(id == R.id.signout){
            // The confirmation cannot be cancelled by tapping outside it. Yes runs gotosplace, and
            // No only closes the dialog.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
            builder1.setMessage("Are you sure you want to Sign out?");
            builder1.setCancelable(false);
            builder1.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            gotosplace();
                        }
                    });
            builder1.setNegativeButton("No", null);

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Clears the stored session, then finishAffinity closes this activity and the ones below it
     * that share its affinity before Splash starts. Sign-in therefore begins again from a fresh
     * task stack.
     */
    private void gotosplace(){
        sessionManager.clearAllSession();
        Intent w = new Intent(MainActivity.this, Splash.class);
        finishAffinity();
        startActivity(w);
        finish();
    }

}
