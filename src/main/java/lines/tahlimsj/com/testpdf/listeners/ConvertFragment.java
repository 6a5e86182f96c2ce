/*
 * Keeps a single address in the "pdf" preferences under "share_url". It is shown when the view is
 * created and saved on every button tap, before MainActivity switches screens by the tapped view's
 * id. All four buttons share one onClick, so whichever is tapped carries the current text along.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.WebsiteToPDF.R;

import lines.tahlimsj.com.testpdf.MainActivity;

/**
 * The start screen: the address to convert, and buttons to the other screens. The typed address
 * is stored as "share_url", so the Browse screen opens it.
 */
public class ConvertFragment extends Fragment implements View.OnClickListener {
    SharedPreferences pdfPrefs;
    EditText urlInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_convert, container, false);
        pdfPrefs = getActivity().getSharedPreferences("pdf", Context.MODE_PRIVATE);
        // Marks this as the current screen under "fragment".
        pdfPrefs.edit().putString("fragment", "Convert URLS to PDF").commit();
        urlInput = (EditText) view.findViewById(R.id.url_convert);
        urlInput.setText(pdfPrefs.getString("share_url", ""));
        view.findViewById(R.id.convert_convert).setOnClickListener(this);
        view.findViewById(R.id.browse_convert).setOnClickListener(this);
        view.findViewById(R.id.download_convert).setOnClickListener(this);
        view.findViewById(R.id.setting_convert).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Saved with commit before the switch, so the next screen's onCreateView already reads the
        // new text.
        pdfPrefs.edit().putString("share_url", urlInput.getText().toString()).commit();
        ((MainActivity) getActivity()).selectMenuItem(v.getId(), null);
    }
}
