/*
 * Hosts the app's main screen: a navigation drawer, a toolbar whose options menu is swapped per
 * section, a banner ad, and a content area where section fragments replace one another in
 * content_main. Drawer picks, toolbar options and menuClick codes lead into shared helpers that
 * set the title, replace the fragment and clear and re-inflate the stored Menu. Share actions read
 * a record number from default preferences, read its columns from DB between open and close, and
 * send the text through a plain-text ACTION_SEND intent. menu_level marks that a section is
 * showing, so Back first returns to the home menu. Screens that are separate activities are
 * started, and this one then finishes.
 */
package com.cydelia.contractorcart;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import data.DB;
import data.ITEMS;
import data.JOBS;
import data.LISTS;
import data.STORES;

import legacy.ActivityMainLegacy;
import legacy.CListsLegacy;

public class ActivityMainNavMenu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AComm {
    SharedPreferences sp;
    /**
     * Built with this activity as its argument when the field is initialised, before onCreate
     * runs; each use below opens it before reading and closes it afterwards.
     */
    DB db = new DB(this);
    SharedPreferences.Editor editor;
    Intent EmailIntent;
    FragmentManager fm;
    /**
     * frag_lists is reused every time the Lists section is shown, so menu_lists_edit reads
     * list_number from that same instance.
     */
    FragmentLists frag_lists;
    FragmentListAdd frag_lists_create;
    FragmentItemEdit frag_item_edit;
    Toolbar toolbar;
    /**
     * Set in onCreateOptionsMenu; every section helper clears and re-inflates it, so they need it
     * assigned before they run.
     */
    Menu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_drawer_nav_menu);
        findView();
        // Starts on the home menu fragment; findView must run first because it assigns fm.
        fm.beginTransaction().replace(R.id.content_main,new FragmentMenu()).commit();
        loadAd();
    }

    private void loadAd() {
        try {
            // A failure here is swallowed so the banner request below is still built and loaded.
            MobileAds.initialize(this,getResources().getString(R.string.app_id));
        }catch (Exception e){
        }
        AdView adView =(AdView)findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
    }

    /**
     * Sets up fm, preferences, the toolbar and the drawer. It also creates the lists fragments,
     * reused each time their section is shown, and a first item editor.
     */
    private void findView() {
        fm = getFragmentManager();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = sp.edit();
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        frag_lists = new FragmentLists();
        frag_lists_create = new FragmentListAdd();
        frag_item_edit = new FragmentItemEdit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise, while a section is showing (menu_level 1),
        // it returns to the home menu and resets the level instead of leaving the activity; only
        // at level 0 does the default Back run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(menu_level ==1) {
            menu();
            menu_level = 0;
        }else {
            super.onBackPressed();
        }
    }
    /**
     * 0 on the home menu; set to 1 by every options pick, drawer pick and menuClick call, and read
     * only by onBackPressed.
     */
    int menu_level =0;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // The legacy_access preference, default false, chooses which menu resource the toolbar
        // starts with.
        if(sp.getBoolean("legacy_access",false)){
            getMenuInflater().inflate(R.menu.menu_activity_main_legacy_access, menu);
        }else {
            getMenuInflater().inflate(R.menu.menu_preferences, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_settings:
                goToSettings();
                break;
            case R.id.menu_activity_main_legacy:
                startActivity(new Intent(this,ActivityMainLegacy.class));
                finish();
                break;


            //<editor-fold desc="ITEMS">
            case R.id.menu_items_edit:
                // A fresh editor is stored before it is shown, so the update action that comes
                // with this menu acts on the displayed instance.
                toolbar.setTitle("Items Edit");
                frag_item_edit = new FragmentItemEdit();
                fm.beginTransaction().replace(R.id.content_main,frag_item_edit).commit();
                menu.clear();
                getMenuInflater().inflate(R.menu.menu_items_edit, menu);
                break;
            case R.id.menu_items_new:
                addNewItem();
                break;
            case R.id.menu_items_update:
                // Acts on whatever frag_item_edit holds: the instance made in findView until an
                // edit screen replaces it.
                frag_item_edit.updateItem();
                break;
            case R.id.menu_items_share:
                try {
                    // The current item comes from preferences, default 1, and is kept in the
                    // item_number field.
                    item_number = sp.getInt("item_number", 1);
                    String subject = "Item #" + item_number;
                    String body = "Item #" + item_number + "\n";
                    db.open();
                    // Columns 1 to 6 of ITEMS.columns are read in the same order as the labels
                    // appended below: name, description, store, price, job type, quantity.
                    String item_name = db.getTableRowColumn("items", ITEMS.columns,item_number,1);
                    String item_desc = db.getTableRowColumn("items", ITEMS.columns,item_number,2);
                    String item_store = db.getTableRowColumn("items", ITEMS.columns,item_number,3);
                    String item_price = db.getTableRowColumn("items", ITEMS.columns,item_number,4);
                    String item_job = db.getTableRowColumn("items", ITEMS.columns,item_number,5);
                    String item_qty = db.getTableRowColumn("items", ITEMS.columns,item_number,6);
                    db.close();
                    body = body + "Name: " + item_name + "\n";
                    body = body + "Desc: " + item_desc + "\n";
                    body = body + "Store: " + item_store + "\n";
                    body = body + "Price: " + item_price + "\n";
                    body = body + "Job Type: " + item_job + "\n";
                    body = body + "Qty: " + item_qty + "\n";
                    // With a plain-text ACTION_SEND the user picks the sending app. For
                    // item_number 3 the subject is "Item #3" and the body begins with the same
                    // line.
                    EmailIntent = new Intent(Intent.ACTION_SEND);
                    EmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    EmailIntent.setType("text/plain");
                    EmailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(EmailIntent);
                }catch (Exception e){
                    db.close();
                    Toast.makeText(this,"Create a new Item",Toast.LENGTH_SHORT).show();
                }
                break;
            //</editor-fold>

            //<editor-fold desc="JOBS">
            case R.id.menu_jobs_edit:
                // Job editing is a separate activity; this one finishes after starting it.
                Intent i = new Intent(this,CJobsEdit.class);
                startActivity(i);
                finish();
                break;
            case R.id.menu_jobs_new:
                addNewJob();
                break;
            case R.id.menu_jobs_share:
                try {
                    int job_number = sp.getInt("job_number", 1);
                    String subject = "Job #" + job_number;
                    db.open();
                    String job_name = db.getTableRowColumn("jobs",JOBS.columns,job_number,1);
                    String job_address = db.getTableRowColumn("jobs", JOBS.columns,job_number,2);
                    // Column 3 of the job row holds the linked list number as text; if that text
                    // is not an integer, parseInt throws and the catch below shows the
                    // create-a-job hint.
                    int list_number = Integer.parseInt(db.getTableRowColumn("jobs", JOBS.columns,job_number,3));
                    String body = "Job #" + job_number + "\n";
                    body = body + "Job Name: " + job_name + "\n";
                    body = body + "Job Address: " + job_address + "\n";
                    body = body + "Job Phone: " + db.getTableRowColumn("jobs", JOBS.columns,job_number,4) + "\n";
                    body = body + "Job Number: " + db.getTableRowColumn("jobs", JOBS.columns,job_number,5) + "\n";
                    // Notes come from column 9; columns 6 to 8 are not part of the shared text.
                    body = body + "Job Notes: " + db.getTableRowColumn("jobs", JOBS.columns,job_number,9) + "\n";
                    // The linked list's column 2 is read from the lists table while db is still
                    // open, before the close below.
                    String list = db.getTableRowColumn("lists", LISTS.columns,list_number,2);
                    body = body + "Job List: " + list + "\n";
                    db.close();
                    EmailIntent = new Intent(Intent.ACTION_SEND);
                    EmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    EmailIntent.setType("text/plain");
                    EmailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(EmailIntent);
                }catch (Exception e){
                    db.close();
                    Toast.makeText(this,"Create a new Job",Toast.LENGTH_SHORT).show();
                }
                break;
            //</editor-fold>

            //<editor-fold desc="LISTS">
            case R.id.menu_lists_edit:
                // Passing the selected list number to the edit activity
                Intent intent = new Intent(this, CListsEdit.class);
                Bundle bundle = new Bundle();
                bundle.putInt("list_number", frag_lists.list_number);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.menu_lists_create_save:
                // Delegates to the create fragment kept from findView; menu_lists_new starts
                // CListsNew instead of showing this fragment.
                frag_lists_create.saveList();
                break;
            case R.id.menu_lists_new:
                addList();
                break;
            case R.id.menu_lists_share:
                try {
                    // This local shadows the interface constant list_number; the number comes from
                    // preferences, default 1.
                    int list_number = sp.getInt("list_number", 1);
                    String subject = "List #" + list_number;
                    db.open();
                    String body = "" + db.getListContents(list_number);
                    db.close();
                    EmailIntent = new Intent(Intent.ACTION_SEND);
                    EmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    EmailIntent.setType("text/plain");
                    EmailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(EmailIntent);
                }catch (Exception e){
                    db.close();
                    Toast.makeText(this,"Create a new List",Toast.LENGTH_SHORT).show();
                }
                break;
            //</editor-fold>

            //<editor-fold  desc="STORES">
            case R.id.menu_stores_edit:
                toolbar.setTitle("Add Store");
                // The menu is cleared and not re-inflated, so the toolbar shows no options on this
                // screen.
                fm.beginTransaction().replace(R.id.content_main,new FragmentStoresEdit()).commit();
                menu.clear();
                break;
            case R.id.menu_stores_new:
                toolbar.setTitle("Add Store");
                fm.beginTransaction().replace(R.id.content_main,new FragmentStoresNew()).commit();
                menu.clear();
                break;
            case R.id.menu_stores_share:
                // Here db is opened before the try, so the catch's close also covers a column read
                // that throws.
                store_number = sp.getInt("store_number", 1);
                db.open();
                try {
                    String store_name = db.getTableRowColumn("stores", STORES.columns, store_number, 1);
                    String store_address = db.getTableRowColumn("stores", STORES.columns, store_number, 2);
                    // Phone is column 5 and hours column 9; the other store columns are not
                    // shared.
                    String store_phone = db.getTableRowColumn("stores", STORES.columns, store_number, 5);
                    String store_hours = db.getTableRowColumn("stores", STORES.columns, store_number, 9);
                    db.close();
                    // The subject is the store name alone, unlike the numbered subjects of the
                    // other shares.
                    String subject = "" + store_name;
                    String body = "Store: " + store_name + "\n";
                    body = body + "Address: " + store_address + "\n";
                    body = body + "Phone: " + store_phone + "\n";
                    body = body + "Hours: " + store_hours + "\n";
                    EmailIntent = new Intent(Intent.ACTION_SEND);
                    EmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    EmailIntent.setType("text/plain");
                    EmailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(EmailIntent);
                }catch (Exception e){
                    db.close();
                    Toast.makeText(this,"Create a Store",Toast.LENGTH_SHORT).show();
                }
                break;
            //</editor-fold>
        }
        // This runs after every case, including those that start another activity, and also for
        // ids that match no case.
        menu_level = 1;
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Set before the switch, so even a pick that leaves the activity marks a section as
        // showing.
        menu_level =1;
        switch (item.getItemId()){
            case R.id.nav_jobs:
                menuJobs();
                break;
            case R.id.nav_jobs_add:
                addNewJob();
                break;
            case R.id.nav_lists:
                menuLists();
                break;
            case R.id.nav_lists_add:
                addList();
                break;
            case R.id.nav_items:
                menuItems();
                break;
            case R.id.nav_items_add:
                addNewItem();
                break;
            case R.id.nav_instructions:
                Intent instructions =new Intent(this,CUserManual.class);
                startActivity(instructions);
                finish();
                break;
            case R.id.nav_settings:
                goToSettings();
                break;
        }
        // The drawer is closed after every pick, whether or not a case matched.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * finish removes this instance from the back stack, so Back from the new job screen does not
     * return to it.
     */
    private void addNewJob(){
        startActivity(new Intent(this,CJobsNewJob.class));
        finish();
    }
    private void addNewItem(){
        // The menu is cleared without re-inflating, so the new-item screen shows no toolbar
        // options.
        toolbar.setTitle("Items New");
        menu.clear();
        fm.beginTransaction().replace(R.id.content_main,new FragmentItemsNew()).commit();
    }

    private void goToSettings(){
        Intent preference =new Intent(this,CPreference.class);
        startActivity(preference);
        finish();
    }
    /**
     * The title is left unchanged, so the toolbar keeps whatever title was shown before.
     */
    private void menuJobs(){
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_email_edit_add, menu);
        fm.beginTransaction().replace(R.id.content_main,new FragmentJobs()).commit();
    }
    private void menuLists(){
        toolbar.setTitle("Lists");
        // Reuses frag_lists instead of creating a new instance as the other sections do, keeping
        // its list_number for menu_lists_edit.
        fm.beginTransaction().replace(R.id.content_main,frag_lists).commit();
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_lists, menu);
    }
    private void menuItems(){
        toolbar.setTitle("Item");
        fm.beginTransaction().replace(R.id.content_main,new FragmentItems()).commit();
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_items, menu);
    }

    @Override
    public void menu() {
        toolbar.setTitle("Contractor Cart");
        fm.beginTransaction().replace(R.id.content_main,new FragmentMenu()).commit();
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_preferences, menu);
    }

    @Override
    public void title(String title) {setTitle(title);
    }

    @Override
    public void menuClick(int number) {
        menu_level = 1;
        switch (number){
            //<editor-fold desc="LISTS">
            case 1:
                menuLists();
                break;
            //</editor-fold>

            //<editor-fold desc="JOBS">
            case 2:
                menuJobs();
                break;
            //</editor-fold>

            //<editor-fold desc="ITEM">
            case 3:
                menuItems();
                break;
            case 6:
                toolbar.setTitle("Item");
                // A new FragmentItemEdit is kept in frag_item_edit, so menu_items_update acts on the
                // one shown.
                frag_item_edit = new FragmentItemEdit();
                fm.beginTransaction().replace(R.id.content_main,frag_item_edit).commit();
                menu.clear();
                getMenuInflater().inflate(R.menu.menu_items_edit, menu);
                break;
            //</editor-fold>

            //<editor-fold desc="STORES">
            case 4:
                toolbar.setTitle("Stores");
                menu.clear();
                getMenuInflater().inflate(R.menu.menu_stores, menu);
                fm.beginTransaction().replace(R.id.content_main,new FragmentStores()).commit();
                break;
            // Like menu_stores_new, but it also inflates the stores menu, so the toolbar keeps
            // store options.
            case 9:
                toolbar.setTitle("Add Store");
                fm.beginTransaction().replace(R.id.content_main,new FragmentStoresNew()).commit();
                menu.clear();
                getMenuInflater().inflate(R.menu.menu_stores, menu);
                break;
            //</editor-fold>

            //<editor-fold desc="CUSTOMERS">
            case 5:
                toolbar.setTitle("Customers");
                // The options menu is not cleared here, so the previous section's options stay
                // visible.
                fm.beginTransaction().replace(R.id.content_main,new FragmentCustomers()).commit();
                break;
            //</editor-fold>

            //<editor-fold desc="LEGACY MENU">
            case 8:
                startActivity(new Intent(this, ActivityMainLegacy.class ));
                finish();
                break;
            case 101:
                startActivity(new Intent(this, CListsLegacy.class));
                finish();
                break;
            //</editor-fold>
        }
    }


    /**
     * Filled from preferences by the store share action before its reads.
     */
    int store_number =0;
    @Override
    public void addList() {
        // Started from the application context, and this activity then finishes.
        startActivity(new Intent(getApplicationContext(), CListsNew.class));
        finish();
    }
    @Override
    public void showToast(String text){ Toast.makeText(getApplicationContext(),text,Toast.LENGTH_LONG).show();}
    @Override
    public void shareItem(int number){}
    int item_number;
    @Override
    public void respond(String type) { }
    @Override
    public void editList(int number) {
        // Saves the number under the key listnumber with a synchronous commit, then passes it as
        // the list_number extra to CListsEdit before finishing.
        editor.putInt("listnumber", number);editor.commit();
        Bundle bundle = new Bundle();bundle.putInt("list_number", number);
        Intent nextIntent = new Intent(getApplicationContext(), CListsEdit.class);
        nextIntent.putExtras(bundle);
        startActivity(nextIntent);finish();}
}
