/*
 * Builds the About screen as one TextView: the app name from resources, a newline, then "Version "
 * and the installed package's versionName.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WebsiteToPDF.R;

/**
 * About: the app's name and version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_about, container, false);
        // Starts empty so that, if the package lookup throws NameNotFoundException, the text still
        // shows the name followed by "Version " with nothing after it.
        String version = "";
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        view.setText(getString(R.string.app_name) + "\nVersion " + version);
        return view;
    }
}
