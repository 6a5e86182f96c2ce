/*
 * Loads each PDF option from the "p" preferences into its control, then attaches one listener
 * class to each control. The two spinners also get a row-click handler, so a tap anywhere on their
 * row goes to a separate listener that holds the spinner. The keys here must match exactly the
 * ones BrowseFragment reads, including the spaced "Disable Java Script". The defaults, A4,
 * landscape and false, are the same as there.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.WebsiteToPDF.R;

import java.util.Arrays;

import lines.tahlimsj.com.testpdf.MainActivity;

/**
 * Settings: the PDF options in the "p" preferences, which the Browse screen sends with each
 * conversion. Each control shows the stored value before its listener is set.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The same private "p" file that BrowseFragment reads when it builds the conversion
        // request.
        prefs = getActivity().getSharedPreferences("p", Context.MODE_PRIVATE);

        Spinner size = (Spinner) view.findViewById(R.id.size_spinner);
        // The stored string is located by its position in the sizes array; a value that is not in
        // the array gives indexOf -1.
        size.setSelection(Arrays.asList(getResources().getStringArray(R.array.sizes))
                .indexOf(prefs.getString("Size", "A4")));
        size.setOnItemSelectedListener(new SizeSelectListener(this));
        view.findViewById(R.id.size_row).setOnClickListener(new SpinnerClickHandler(this, size));

        Spinner orientation = (Spinner) view.findViewById(R.id.orientation_spinner);
        orientation.setSelection(Arrays.asList(getResources().getStringArray(R.array.orientations))
                .indexOf(prefs.getString("Orientation", "landscape")));
        orientation.setOnItemSelectedListener(new OrientationSelectListener(this));
        view.findViewById(R.id.orientation_row).setOnClickListener(new SpinnerOpenClickListener(this, orientation));

        showOption(view, R.id.page_numbers, "PageNumbers", new PageNumbersListener(this));
        showOption(view, R.id.grayscale, "Grayscale", new GrayscaleListener(this));
        showOption(view, R.id.book_printing, "BookPrintingStandard", new BookPrintingStandardListener(this));
        showOption(view, R.id.disable_javascript, "Disable Java Script", new DisableJavaScriptListener(this));
        showOption(view, R.id.disable_links, "DisableLinks", new DisableLinksListener(this));

        view.findViewById(R.id.settings_convert).setOnClickListener(this);
        view.findViewById(R.id.settings_browser).setOnClickListener(this);
        view.findViewById(R.id.settings_download).setOnClickListener(this);
        return view;
    }

    /**
     * setChecked runs before the listener is attached, so restoring the stored value does not call
     * it; a missing key shows unchecked.
     */
    private void showOption(View view, int id, String key, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = (CheckBox) view.findViewById(id);
        box.setChecked(prefs.getBoolean(key, false));
        box.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).selectMenuItem(v.getId(), null);
    }
}
