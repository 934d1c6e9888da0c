/*
 * Lets the user edit display preferences: a text-size slider, five show/hide check boxes and a
 * three-way add-item choice, all kept in the default SharedPreferences. onCreate binds the views,
 * reads the stored values into fields and pushes them onto the widgets. The listeners then refresh
 * the size preview and track the radio choice in iradio as the user acts. Every value is written
 * back and committed in onPause, so changes are saved each time the screen leaves the foreground.
 * Two buttons open an instructions page or a store listing, and Back returns to
 * ActivityMainLegacy.
 */
package legacy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydelia.contractorcart.ActivityWeb;
import com.cydelia.contractorcart.R;
import com.cydelia.contractorcart.V;

public class PrefSettingsLegacy extends Activity implements RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	V v = new V();
	SharedPreferences sp;
	SeekBar sb;
	TextView tvtextsize;
	/**
	 * Stored slider position, 0 to 82; the size actually shown is this value plus 14.
	 */
	int itextsize;
	/**
	 * Displayed text size, always slider progress plus 14, so it ranges from 14 to 96.
	 */
	int iadjprogress;
	CheckBox cbhints;
	CheckBox cblists;
	CheckBox cbjobs;
	CheckBox cbitems;
	CheckBox cbactionbar;
	Button binstructions;
	Button bupgrade;
	/**
	 * Add-item choice 0, 1 or 2, loaded from preferences and afterwards changed only by
	 * onCheckedChanged.
	 */
	int iradio;
	String url;
	boolean boolhints;
	boolean bitems;
	boolean bjobs;
	boolean blists;
	boolean boolsdcard;
	boolean showphone;
	boolean showaddress;
	boolean bdesc;
	boolean showjobnumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x_legacy_pref_settings);
		// findView must run first: getPrefs reads through sp and writes to tvtextsize, and both are
		// assigned in findView.
		findView();
		getPrefs();

		sb.setProgress(itextsize);
		setCheckBoxes();
	}

	private void findView() {
		binstructions = (Button) findViewById(R.id.binstructions);
		binstructions.setOnClickListener(this);

		bupgrade = (Button) findViewById(R.id.bupgrade);
		bupgrade.setOnClickListener(this);

		sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		// One editor is taken here and reused by onPause for every save, so the puts there all go
		// through the same editor.
		v.editor = sp.edit();

		sb = (SeekBar) findViewById(R.id.seekBar1);
		// A maximum of 82 with the +14 offset gives sizes from 14 to 96; key presses move the
		// slider two steps at a time.
		sb.setMax(82);
		sb.setOnSeekBarChangeListener(this);
		sb.setKeyProgressIncrement(2);
		tvtextsize = (TextView) findViewById(R.id.tvtextsize);
		cbactionbar = (CheckBox) findViewById(R.id.cbactionbar);
		cbitems = (CheckBox) findViewById(R.id.cbitems);
		cbjobs = (CheckBox) findViewById(R.id.cbjobs);
		cblists = (CheckBox) findViewById(R.id.cblists);
		cbhints = (CheckBox) findViewById(R.id.cbhints);
		((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(this);

	}

	private void getPrefs() {
		v.boolactionbar = sp.getBoolean("actionbar", true);
		bitems = sp.getBoolean("showitems", true);
		bjobs = sp.getBoolean("showjobs", true);
		blists = sp.getBoolean("showlists", true);
		boolhints = sp.getBoolean("hints", false);
		// The default of 28 is shown as 42 once the offset below is added.
		itextsize = sp.getInt("textsize", 28);
		iradio = sp.getInt("additem", 2);
		iadjprogress = itextsize + 14;
		tvtextsize.setTextSize(iadjprogress);
		tvtextsize.setText("Text Size " + iadjprogress);
	}

	private void setCheckBoxes() {
		cbactionbar.setChecked(v.boolactionbar);
		cbitems.setChecked(bitems);
		cbjobs.setChecked(bjobs);
		cblists.setChecked(blists);
		cbhints.setChecked(boolhints);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The slider is read at save time because onProgressChanged updates only the preview, not
		// itextsize.
		itextsize = sb.getProgress();
		if (itextsize < 1) {
			itextsize = 0;
		}
		v.editor.putInt("textsize", itextsize);

		if (cbactionbar.isChecked()) {
			v.editor.putBoolean("actionbar", true);
		} else {
			v.editor.putBoolean("actionbar", false);
		}
		if (cbitems.isChecked()) {
			v.editor.putBoolean("showitems", true);
		} else {
			v.editor.putBoolean("showitems", false);
		}
		if (cbjobs.isChecked()) {
			v.editor.putBoolean("showjobs", true);
		} else {
			v.editor.putBoolean("showjobs", false);
		}
		if (cblists.isChecked()) {
			v.editor.putBoolean("showlists", true);
		} else {
			v.editor.putBoolean("showlists", false);
		}
		if (cbhints.isChecked()) {
			v.editor.putBoolean("hints", true);
		} else {
			v.editor.putBoolean("hints", false);
		}

		// Only 0, 1 and 2 are written; any other value leaves the stored additem setting as it
		// was.
		switch (iradio) {
		case 0:
			v.editor.putInt("additem", 0);
			break;
		case 1:
			v.editor.putInt("additem", 1);
			break;
		case 2:
			v.editor.putInt("additem", 2);
			break;
		default:
			break;
		}

		// commit writes all the puts above in one synchronous step.
		v.editor.commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids map to 0, 1 and 2, and any other id keeps the previous value; nothing is saved
		// until onPause.
		switch (checkedId) {
		case R.id.radio0:
			iradio = 0;
			break;
		case R.id.radio1:
			iradio = 1;
			break;
		case R.id.radio2:
			iradio = 2;
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Fires for programmatic changes as well as user drags, so setProgress in onCreate also
		// refreshes the preview; for example, progress 28 shows as size 42.
		iadjprogress = progress + 14;
		tvtextsize.setTextSize(iadjprogress);
		tvtextsize.setText("this is text size " + iadjprogress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Starts the main screen afresh and finishes this one, so this screen does not stay on the
		// back stack.
		Intent i = new Intent(this, ActivityMainLegacy.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onClick(View v) {

		// The parameter v hides the field v, so the field is reached as this.v below.
		switch (v.getId()) {
		case R.id.binstructions:
			Bundle bundle1 = new Bundle();
			url = "instructions.php";

			// The page address is the base URL taken from this.v with instructions.php appended,
			// passed to ActivityWeb under the key webpage.
			bundle1.putString("webpage", this.v.baseurl + url);
			Intent i1 = new Intent(this, ActivityWeb.class);
			i1.putExtras(bundle1);
			startActivity(i1);
			break;
		case R.id.bupgrade:
			// ACTION_VIEW on a web URL lets the system choose an app that can open it.
			Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ "https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
			startActivity(i2);
			break;

		}
	}
}
