/*
 * Clears MainActivity's back-press flag; onBackPressed schedules it two seconds after the first
 * press.
 */
package lines.tahlimsj.com.testpdf;

class ExitFlagResetter implements Runnable {
	/*package*/ final MainActivity activity;

	ExitFlagResetter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressedOnce = false;
	}

}
