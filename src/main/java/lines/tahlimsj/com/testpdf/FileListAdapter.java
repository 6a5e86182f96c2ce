/*
 * Supplies list rows for files from three parallel lists of names, dates and sizes, where index i
 * in each list describes the same file. The row count comes from the names list, and each row
 * shows the string form of the three values at its position.
 */
package lines.tahlimsj.com.testpdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.WebsiteToPDF.R;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter
{
   private static LayoutInflater layoutInflater = null;
   ArrayList fileNames = new ArrayList();
   ArrayList fileDates = new ArrayList();
   ArrayList fileSizes = new ArrayList();

   Context context;

   public FileListAdapter(Context context, ArrayList fileNames, ArrayList fileDates, ArrayList fileSizes) {
      this.context = context;
      this.fileNames = fileNames;
      this.fileDates = fileDates;
      this.fileSizes = fileSizes;
   }

   public int getCount()
   {
      return this.fileNames.size();
   }

   public Object getItem(int position)
   {
      return this.fileNames.get(position);
   }

   /**
    * Every row reports id 0, so ids cannot tell rows apart.
    */
   public long getItemId(int position)
   {
      return 0L;
   }

   /**
    * Inflates a fresh list_row layout on every call and fills it by position. The dates and sizes
    * lists must hold at least as many entries as names, or get throws IndexOutOfBoundsException.
    */
   public View getView(int position, View convertView, ViewGroup parent)
   {
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      View rowView = inflater.inflate(R.layout.list_row, null);

      FileRowHolder holder = new FileRowHolder(this);

      holder.filenameView = ((TextView)rowView.findViewById(R.id.filename));
      holder.dateView = ((TextView)rowView.findViewById(R.id.date));
      holder.sizeView = ((TextView)rowView.findViewById(R.id.size));

      holder.filenameView.setText(this.fileNames.get(position).toString());
      holder.dateView.setText(this.fileDates.get(position).toString());
      holder.sizeView.setText(this.fileSizes.get(position).toString());

      return rowView;
   }
}
