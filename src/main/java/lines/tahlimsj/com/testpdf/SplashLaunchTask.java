/*
 * Starts MainActivity in a cleared new task and finishes the splash, so going back from
 * MainActivity does not return to the splash screen.
 */
package lines.tahlimsj.com.testpdf;

import android.content.Intent;

class SplashLaunchTask implements Runnable {
	/*package*/ final SplashActivity activity;

	SplashLaunchTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent mainIntent = new Intent(activity, MainActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(mainIntent);
		activity.finish();
	}

}
