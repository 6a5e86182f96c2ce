/*
 * Background job that posts page source to a conversion server and saves the returned PDF in the
 * websitetopdf folder under the owner's storage path. onPreExecute shows the progress dialog, and
 * doInBackground uploads the source and streams the response while publishing percentages.
 * onPostExecute then picks the outcome from flags left on the owner: enoughSpace,
 * connectionFailed, contentLength and whether the dialog is still showing. The returned String is
 * always null.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Random;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

class DownloadTask2 extends AsyncTask<String, Integer, String> {

    final BrowseFragment owner;

    DownloadTask2(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog.show();
        owner.taskDone = false;
        owner.progressDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * sUrl[0] is the conversion endpoint and sUrl[1] the page source, sent as the multipart field
     * "source_code".
     */
    @Override
    protected String doInBackground(String... sUrl) {

        HttpURLConnection con = null;
        File file = null;
        try {
            int blockSize = 1024;
            String sourceCode = sUrl[1];
            MultipartEntity params = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            params.addPart("source_code", new StringBody(sourceCode, Charset.forName("UTF-8")));
            owner.conversionUrl = new URL(sUrl[0]);
            con = (HttpURLConnection) owner.conversionUrl.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            // The length and the content type, including the multipart boundary, both come from
            // the entity so the server can parse the body.
            con.addRequestProperty("Content-length", params.getContentLength() + "");
            con.addRequestProperty(params.getContentType().getName(), params.getContentType().getValue());
            con.setDoOutput(true);
				/*Send the Post Parameter*/
            OutputStream os = con.getOutputStream();
            params.writeTo(os);
            os.close();
            // The body is written before connect; getInputStream then waits for the response.
            con.connect();
            InputStream in = con.getInputStream();
            // A missing or non-numeric Content-Length makes parseInt throw, which lands in the
            // catch and is reported as a failed connection.
            owner.contentLength = Integer.parseInt(con.getHeaderField("Content-Length"));
            // Nothing is read unless the reported size is below the free space; otherwise the flag
            // turns into a low-space message afterwards.
            if (owner.contentLength < owner.availableBytes) {
                owner.serverFileName = con.getHeaderField("Content-Disposition");
                int startPoint = owner.serverFileName.indexOf("=");
                // Keeps the text after the first "=" and then only the last path segment, so
                // "attachment; filename=page.pdf" gives "page.pdf" and any directory part is
                // dropped.
                owner.serverFileName = owner.serverFileName.substring((startPoint + 1), owner.serverFileName.length());
                owner.serverFileName = new File(owner.serverFileName).getName();
                owner.websiteDir = new File(owner.storagePath + "/websitetopdf");
                if (!owner.websiteDir.isDirectory()) {
                    owner.websiteDir.mkdir();
                }
                // A random prefix from 0 to 99 is raised until the name is unused: if 42_page.pdf
                // exists, the file becomes 43_page.pdf, so earlier downloads are not overwritten.
                int nRandom = new Random().nextInt(100);
                while (new File(owner.websiteDir, nRandom + "_" + owner.serverFileName).exists()) {
                    nRandom++;
                }
                owner.outputFileName = Integer.toString(nRandom) + "_" + owner.serverFileName;
                file = new File(owner.storagePath + "/websitetopdf", owner.outputFileName);
                owner.fileOutput = new FileOutputStream(file);
                byte[] buffer = new byte[blockSize];
                int bufferLength = 0;
                int downloadedBytes = 0;
                while ((bufferLength = in.read(buffer)) > 0) {
                    owner.fileOutput.write(buffer, 0, bufferLength);
                    downloadedBytes += bufferLength;
                    // The 100L makes the product a long, so large files do not overflow int; 512
                    // of 2048 bytes publishes 25.
                    publishProgress((int) (downloadedBytes * 100L / owner.contentLength));
                }
                owner.fileOutput.close();

            } else {
                owner.enoughSpace = false;
            }
        } catch (Exception e) {
            // Any failure marks the connection failed and closes the dialog. A partly written file
            // is closed and deleted; a failure before the file was named leaves nothing to remove.
            owner.connectionFailed = true;
            owner.progressDialog.cancel();
            owner.progressDialog.dismiss();
            if (file != null) {
                try {
                    owner.fileOutput.close();
                } catch (Exception ignored) {
                }
                file.delete();
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        owner.progressBar.setProgress(progress[0]);
        int getProgress = owner.progressBar.getProgress();
        owner.progressText.setText("" + getProgress + "%");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A cancelled task never reaches here, so CancelDownloadListener2 sets taskDone itself in
        // that case.
        owner.taskDone = true;
        if (owner.enoughSpace) {
            // If the dialog is still showing, the catch did not run, so this is the success path.
            if (owner.progressDialog.isShowing()) {
                owner.progressBar.setProgress(0);
                owner.progressDialog.cancel();
                owner.progressDialog.dismiss();
                // A contentLength of -1 is reported as the server being down.
                if (owner.contentLength == -1) {
                    if (owner.showMessages) {
                        owner.showMessage("Server Down!!");
                    }
                } else {
                    if (owner.showMessages) {
                        // The interstitial loaded by AdClickListener is shown only to
                        // non-subscribers while the fragment is resumed, and only once it has
                        // loaded.
                        if (!owner.subscribed && owner.resumed) {
                            if (owner.interstitialAd.isLoaded()) {
                                owner.interstitialAd.show();
                            }
                        } else {
                            Log.d("mIsInForegroundMode", "" + owner.resumed);
                        }
                        int pdfCount = owner.pdfPrefs.getInt("count", 0);
                        // This is the count AdClickListener checks against its free limit of 50.
                        owner.pdfPrefs.edit().putInt("count", (pdfCount + 1)).commit();
                        String first_url = owner.pdfPrefs.getString("first_url", "");
                        // Only the address of the first converted page is kept as "first_url".
                        if (first_url.equals("")) {
                            owner.pdfPrefs.edit().putString("first_url", owner.urlInput.getText().toString()).commit();
                        }

                        owner.onPdfDownloaded(owner.outputFileName);
                    }
                }
            } else if (owner.showMessages && owner.connectionFailed) {
                // Reached when the catch already closed the dialog.
                owner.showMessage("Can't connect to URL try again!");
            } else {
                owner.progressBar.setProgress(0);
                owner.progressDialog.cancel();
                owner.progressDialog.dismiss();
            }
        } else {
            if (owner.progressDialog.isShowing()) {
                owner.progressBar.setProgress(0);
                owner.progressDialog.cancel();
                owner.progressDialog.dismiss();
            }
            if (owner.showMessages) {
                owner.showMessage("Less space in Device !!");
                // The flag is reset only when messages are shown; otherwise it stays false.
                owner.enoughSpace = true;
            }
        }
    }
}
