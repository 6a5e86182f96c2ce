package lines.tahlimsj.com.testpdf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.WebsiteToPDF.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lines.tahlimsj.com.testpdf.listeners.ConvertFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensConvertScreenAndUnpaidUserSeesBanner() {
        MainActivity activity = AppRunner.startApp();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main);
        assertTrue(shown instanceof ConvertFragment);
        assertEquals("Convert URLS to PDF", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
