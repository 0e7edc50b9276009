/*
 * Edits the fretboard settings in a form and hands them back to the caller. Values arrive as
 * Intent extras (tuning, key, scale, label format and two text options), and each setup step loads
 * them into radio groups and spinners. The spinners in the twelve string rows hold the live
 * tuning, and getTuning() copies them into the tuning list before it is shifted or returned. Set
 * puts every value into a result Intent with RESULT_OK and finishes; Cancel finishes without a
 * result. The ad view follows the activity's resume, pause and destroy.
 */
package com.elnelor.desktop.scales;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Setting extends Activity {
    private static final String TAG = "Setting";
    private AdView mAdView;
    private RadioGroup rgScaleText;
    private RadioGroup rgTextOption;
    private RadioGroup rgTextOption2;
    /**
     * Open-string note numbers 1 to 12, one for each shown string; the constructor's six values
     * stay when the Intent carries no tuning.
     */
    private ArrayList<Integer> tuning;
    /**
     * Rows for strings 1 to 12 in order; child 1 of each row is the tuning Spinner, whose position
     * is the note number minus 1.
     */
    private final ArrayList<LinearLayout> tuningRows;

    public Setting() {
        tuning = new ArrayList<>(Arrays.asList(5,12,8,3,10,5));
        tuningRows = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // initializeFromIntent and initializeTuningSpinners must run before the string-count group
        // is set up, because its listener reads tuning and tuningRows.
        initializeFromIntent();
        initializeTuningSpinners();
        setupStringCountRadioGroup();
        setupDisplayOptionsRadioButtons();
        setupKeyAndScaleSpinners();
        setupButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mAdView.resume();
    }

    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    private void initializeFromIntent() {
        ArrayList<Integer> tmpTuning = getIntent().getIntegerArrayListExtra(
                getString(R.string.TUNING));
        if (tmpTuning != null) {
            tuning = tmpTuning;
        }
    }

    private void initializeTuningSpinners() {
        int[] rowIds = {R.id.liner1string, R.id.liner2string, R.id.liner3string,
                R.id.liner4string, R.id.liner5string, R.id.liner6string, R.id.liner7string,
                R.id.liner8string, R.id.liner9string, R.id.liner10string, R.id.liner11string,
                R.id.liner12string};

        for (int rowId : rowIds) {
            tuningRows.add(findViewById(rowId));
        }
    }

    private void setupStringCountRadioGroup() {
        RadioGroup radioGroup = findViewById(R.id.radiogroup);
        TypedArray arrayTune = getResources().obtainTypedArray(R.array.array_tune);

        // Child index idx of the group selects the tuning array in array_tune; a change of string
        // count resets tuning to that preset, and the listener updates spinners and visible rows.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Log.d(TAG, "stringCountRadioGroup.onCheckedChanged");
            int idx = group.indexOfChild(findViewById(checkedId));
            int tuningResourceId = arrayTune.getResourceId(idx, 0);
            // A matching count keeps the current values. With six strings, the third button (idx
            // 2) keeps them and the fourth (idx 3) loads the seven preset values.
            if (tuning.size() != idx + 4) {
                tuning = IntStream.of(getResources().getIntArray(tuningResourceId))
                        .boxed().collect(Collectors.toCollection(() -> new ArrayList<>()));
            }
            setTuningSpinner();
            setStringSpinnerEnable();
        });

        // Buttons are ordered from four strings upward, so child tuning.size() - 4 matches the
        // current count; check() fires the listener above, which keeps the tuning from the intent
        // since the count is unchanged.
        int initialCheckedId = radioGroup.getChildAt(tuning.size() - 4).getId();
        radioGroup.check(initialCheckedId);
    }

    private void setupDisplayOptionsRadioButtons() {
        rgScaleText = findViewById(R.id.scaletext);
        rgTextOption = findViewById(R.id.textOption);
        rgTextOption2 = findViewById(R.id.textOption2);

        // Missing extras default to the first button of both option groups and to scale-name
        // labels.
        Intent intent = getIntent();
        int textOption = intent.getIntExtra(getString(R.string.TEXT_OPTION), 0);
        int textOption2 = intent.getIntExtra(getString(R.string.TEXT_OPTION2), 0);
        int positionTextFormat = intent.getIntExtra(getString(R.string.POSITION_TEXT),
                Consts.POSITION_TEXT_SCALE);

        rgTextOption.check(textOption == 0 ? R.id.rdOption1 : R.id.rdOption2);
        rgTextOption2.check(textOption2 == 0 ? R.id.rdOption2_1 : R.id.rdOption2_2);

        // Sets visibility directly because the group's listener is attached only afterwards.
        setPositionTextFormatRadioButton(positionTextFormat);

        rgScaleText.setOnCheckedChangeListener((group, checkedId) -> {
            // Interval labels show the second option group; any other format shows the first.
            rgTextOption.setVisibility(checkedId == R.id.rdInterval ? View.GONE : View.VISIBLE);
            rgTextOption2.setVisibility(checkedId == R.id.rdInterval ? View.VISIBLE : View.GONE);
        });
    }

    private void setPositionTextFormatRadioButton(int positionTextFormat) {
        // A format that matches no case leaves rgScaleText unchecked and both groups as the layout
        // defines them.
        switch (positionTextFormat) {
            case Consts.POSITION_TEXT_NOTHING:
                rgScaleText.check(R.id.rdNothing);
                rgTextOption.setVisibility(View.VISIBLE);
                rgTextOption2.setVisibility(View.GONE);
                break;
            case Consts.POSITION_TEXT_SCALE:
                rgScaleText.check(R.id.rdScale);
                rgTextOption.setVisibility(View.VISIBLE);
                rgTextOption2.setVisibility(View.GONE);
                break;
            case Consts.POSITION_TEXT_INTERVAL:
                rgScaleText.check(R.id.rdInterval);
                rgTextOption.setVisibility(View.GONE);
                rgTextOption2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setupKeyAndScaleSpinners() {
        Spinner spinnerKey = findViewById(R.id.spinner);
        Spinner spinnerScale = findViewById(R.id.spinner2);

        Intent intent = getIntent();
        int key = intent.getIntExtra(getString(R.string.KEY), 0);
        int scalePos = intent.getIntExtra(getString(R.string.SCALE), 0);

        // The key spinner position is the key itself, with 0 for the first entry.
        spinnerKey.setSelection(key);

        ArrayAdapter<String> adapterScale = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                (new ArrayList<>(Consts.SCALE_NAME_MAP.values())));
        adapterScale.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerScale.setAdapter(adapterScale);
        // Names and keys are listed from the same map, so the position of scalePos among the keys
        // is the position of its name in the adapter.
        spinnerScale.setSelection((new ArrayList<>(Consts.SCALE_NAME_MAP.keySet())).indexOf(scalePos));
    }

    private void setupButtons() {
        final Button btSet = findViewById(R.id.btSet);
        final Button btCancel = findViewById(R.id.btCancel);
        final Button btHalfDown = findViewById(R.id.btHalfDown);
        final Button btHalfUp = findViewById(R.id.btHalfUp);
        final Button btOpenSourceLicenses = findViewById(R.id.openSrcLicenses);

        btSet.setOnClickListener(this::onSetButtonClick);
        btCancel.setOnClickListener(v -> finish());

        btHalfUp.setOnClickListener(v -> adjustTuning(1));
        btHalfDown.setOnClickListener(v -> adjustTuning(-1));
        btOpenSourceLicenses.setOnClickListener(v -> startOpenSourceLicensesActivity());
    }

    private void onSetButtonClick(final View v) {
        Log.d(TAG, "btSet.onClick");
        // Refreshes tuning from the spinners so that edits made by hand are returned.
        getTuning();
        Spinner spinner = findViewById(R.id.spinner);
        Spinner spinner2 = findViewById(R.id.spinner2);
        String scaleName = (String) spinner2.getSelectedItem();
        int scalePos = getScaleKeyFromName(scaleName);

        Intent intent = new Intent();
        intent.putExtra(getString(R.string.KEY), spinner.getSelectedItemPosition());
        intent.putExtra(getString(R.string.SCALE), scalePos);
        intent.putExtra(getString(R.string.TUNING), tuning);
        // Each option is sent as the child index of the checked button, not its id, so these
        // values follow the button order in the layout. For the text options, 0 means the first
        // button, matching how they were checked on entry.
        intent.putExtra(getString(R.string.POSITION_TEXT), rgScaleText.indexOfChild(
                findViewById(rgScaleText.getCheckedRadioButtonId())));
        intent.putExtra(getString(R.string.TEXT_OPTION), rgTextOption.indexOfChild(
                findViewById(rgTextOption.getCheckedRadioButtonId())));
        intent.putExtra(getString(R.string.TEXT_OPTION2), rgTextOption2.indexOfChild(
                findViewById(rgTextOption2.getCheckedRadioButtonId())));
        setResult(RESULT_OK, intent);
        finish();
    }

    private int getScaleKeyFromName(String name) {
        // Linear search by display name; the first match wins, and an unknown name gives 0.
        for (Map.Entry<Integer, String> entry : Consts.SCALE_NAME_MAP.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    private void adjustTuning(final int adjustment) {
        // Reads the spinners first so that manual edits are kept before the shift.
        getTuning();

        for (int i=0; i<tuning.size(); i++) {
            // Shifts by one semitone within 1 to 12; the + 12 keeps the operand non-negative,
            // since Java's % keeps the sign. For example, 12 up gives (12 - 1 + 1 + 12) % 12 + 1 =
            // 1, and 1 down gives (0 - 1 + 12) % 12 + 1 = 12.
            tuning.set(i, ((tuning.get(i) - 1 + adjustment + 12) % 12 + 1));
        }
        setTuningSpinner();
    }

    private void startOpenSourceLicensesActivity() {
        startActivity(new Intent(this, OpenSourceLicenses.class));
    }

    private void setTuningSpinner() {
        Log.d(TAG, "setTuningSpinner");
        // Needs tuning.size() to be at most 12, the number of rows; rows past it keep their old
        // selection.
        for (int i=0; i<tuning.size(); i++) {
            int idx = tuning.get(i) - 1;
            ((Spinner) tuningRows.get(i).getChildAt(1)).setSelection(idx);
        }
    }

    private void setStringSpinnerEnable() {
        Log.d(TAG, "setStringSpinnerEnable");
        // Assumes exactly MAX_STRINGS rows in tuningRows.
        for (int i=0; i<Consts.MAX_STRINGS; i++) {
            // Rows past the string count become GONE, so they take no space.
            tuningRows.get(i).setVisibility(i < tuning.size() ? View.VISIBLE : View.GONE);
        }
    }

    private void getTuning() {
        Log.d(TAG, "getTuning");
        // The count is saved before clear() so the same number of spinners is read back.
        int size = tuning.size();
        tuning.clear();
        for (int i = 0; i < size; i++) {
            Spinner spinner = (Spinner) tuningRows.get(i).getChildAt(1);
            tuning.add(spinner.getSelectedItemPosition() + 1);
        }
    }
}
