/*
 * Builds alert dialogs whose title and message live in inflated custom layouts instead of the
 * stock dialog views. The constructor installs both views. The overridden setTitle and setMessage
 * overloads forward to the matching custom setters, so callers of the standard Builder API write
 * into these text views. The chained setters return this builder.
 */
package lines.tahlimsj.com.testpdf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.WebsiteToPDF.R;

public class CustomAlertBuilder extends AlertDialog.Builder {

    private TextView titleView = null;
    private TextView messageView = null;

    public CustomAlertBuilder(Context context) {
        super( context );

        // Both views must be inflated here, before any setter runs, because the text setters write
        // straight into titleView and messageView.
        View v = View.inflate( context, R.layout.alert_dialog_title, null );
        this.titleView = (TextView)v.findViewById( R.id.alertTitle );
        this.setCustomTitle( v );
        v = View.inflate( context, R.layout.alert_dialog_message, null );
        this.messageView = (TextView)v.findViewById( R.id.message );
        this.setView( v );
    }

    public CustomAlertBuilder setTitleRes(int resId) {
        this.titleView.setText( resId );
        return this;
    }

    public CustomAlertBuilder setIconRes(int resId) {
        return this;
    }

    public CustomAlertBuilder setTitleText(CharSequence text) {
        this.titleView.setText( text );
        return this;
    }

    public CustomAlertBuilder setMessageText(CharSequence text) {
        this.messageView.setText( text );
        return this;
    }

    public CustomAlertBuilder setMessageRes(int resId) {
        this.messageView.setText( resId );
        return this;
    }

    public CustomAlertBuilder setIconDrawable(Drawable drawable) {
        return this;
    }

    /**
     * These overrides route the inherited Builder setters to the custom views; without them the
     * stock dialog title and message would be set instead.
     */
    public AlertDialog.Builder setTitle(CharSequence title) {
        return this.setTitleText(title);
    }

    public AlertDialog.Builder setMessage(CharSequence message) {
        return this.setMessageText(message);
    }

    public AlertDialog.Builder setIcon(int icon) {
        return this.setIconRes( icon );
    }

    public AlertDialog.Builder setTitle(int title) {
        return this.setTitleRes(title);
    }

    public AlertDialog.Builder setMessage(int message) {
        return this.setMessageRes(message);
    }

    public AlertDialog.Builder setIcon(Drawable icon) {
        return this.setIconDrawable(icon);
    }
}
