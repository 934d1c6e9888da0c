/*
 * Shows item data as one block of text, either all items or only those of the job type picked in
 * the spinner. findView reads the text size preference and wires the spinner, and each selection
 * sets sjobtype and reloads the text through dbItems. Back opens CItemsLegacy and finishes this
 * screen.
 */
package legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

import data.DB;

public class CViewItemsLegacy extends Activity implements AdapterView.OnItemSelectedListener {
    int ijobtype;

    Spinner spinner;

    String sdata, sjobtype;

    //layout
    LinearLayout.LayoutParams lp, np;

    TextView tvalltext;

    //databases
    DB db = new DB(this);
    dbItems dbitems = new dbItems(this);

    V v = new V();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_items);
        findView();
        layoutParamss();
    }

    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(CViewItemsLegacy.this, CItemsLegacy.class));
        finish();
    }

    private void layoutParamss() {
        // lp gives full width with the content's height and np shrinks a view to 0 by 0.
        lp = new LinearLayout.LayoutParams(10, 10);
        np = new LinearLayout.LayoutParams(10, 10);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        np.height = 0;
        np.width = 0;
        lp.weight = 0;
        np.weight = 0;
    }

    private void findView() {
        //getSharedPreferences
        v.sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The text size defaults to 28 and is enlarged by 14 in the line that applies it.
        v.itextsize = v.sp.getInt("textsize", 28);

        spinner = (Spinner) findViewById(R.id.spinviewitems);
        spinner.setOnItemSelectedListener(this);

        tvalltext = (TextView) findViewById(R.id.tvalltext);
        tvalltext.setTextSize(v.itextsize + 14);
    }

    private void getData() {
        // Shows every item; if the read throws, the connection is closed and the old text stays.
        try {
            dbitems.open();
            sdata = dbitems.getData();
            dbitems.close();
            tvalltext.setText(sdata);
        } catch (Exception e) {
            dbitems.close();
        }
    }

    private void getItems() {
        // Shows only items of sjobtype; a failed read is handled as in getData.
        try {
            dbitems.open();
            sdata = dbitems.getSelectedData(sjobtype);
            dbitems.close();
            tvalltext.setText(sdata);
        } catch (Exception e) {
            dbitems.close();
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 shows all items and positions 1 to 6 filter by the job type name; any other
        // position matches no case and leaves the text as it was.
        switch (position) {
            case 0:
                sjobtype = "";
                ijobtype = position;
                getData();
                break;

            case 1:
                sjobtype = "Drywall";
                ijobtype = position;
                getItems();
                break;
            case 2:
                sjobtype = "Electrical";
                ijobtype = position;
                getItems();
                break;
            case 3:
                sjobtype = "Flooring";
                ijobtype = position;
                getItems();
                break;
            case 4:
                sjobtype = "Painting";
                ijobtype = position;
                getItems();
                break;
            case 5:
                sjobtype = "Plumbing";
                ijobtype = position;
                getItems();
                break;
            case 6:
                sjobtype = "Roofing";
                ijobtype = position;
                getItems();
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every menu item is reported as unhandled.
        switch (item.getItemId()) {
            default:
                return false;
        }
    }
}
