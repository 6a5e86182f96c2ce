/*
 * Shows a splash screen for one second, then hands off to MainActivity through SplashLaunchTask.
 * When it is launched by a share intent, it first saves the shared text under "share_url" in the
 * "pdf" preferences, which MainActivity also opens.
 */
package lines.tahlimsj.com.testpdf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.WebsiteToPDF.R;

public class SplashActivity extends AppCompatActivity {
   private static int splashDelay = 1000;
   private ProgressBar progressBar;

   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.splash_screen);
      try {
         // getAction can be null for some launches; the resulting exception is swallowed, so the
         // delayed hand-off still runs.
         String action = getIntent().getAction();
         if (action.equals(Intent.ACTION_SEND)) {
            String intent_text = getIntent().getStringExtra(Intent.EXTRA_TEXT);

            getSharedPreferences("pdf", Context.MODE_PRIVATE).edit().putString("share_url", intent_text).commit();
         }

      }
      catch (Exception ignored)
      {
      }

      this.progressBar = ((ProgressBar)findViewById(R.id.progressSplash));

      new Handler().postDelayed(new SplashLaunchTask(this), splashDelay);
   }
}
