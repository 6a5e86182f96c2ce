/*
 * Shows a list of options, each row either a two-choice radio pair (Size or Orientation) or a
 * single checkbox, and saves every change to the private preferences file "p". getView builds each
 * row from its label in optionNames. It reads the current values from "p" to set the starting
 * check state, then attaches listeners that write the user's new choice back. The radio listener
 * finds which setting it controls through the group's tag: the tag is the row position, a key into
 * radioRowKinds, which getView fills before any listener can run.
 */
package com.lorrorix.slidemenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.WebsiteToPDF.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewRatingbaseadapter extends BaseAdapter {

	/**
	 * Holds the views found in one inflated row; getView creates a new instance on each call and
	 * stores it in the holder field.
	 */
	private class ViewHolder {
		RadioGroup radiogroup;
		RadioButton secondradio;
		RadioButton firstradio;
		TextView identity;
		CheckBox checkbox;
	}

	String Orientation, size;
	Context context, context1;
	Boolean RemoveBackground;
	Boolean PageNumbers;
	Boolean Grayscale;
	Boolean disablejavascript;
	Boolean BookPrintingStandard;
	Boolean DisableLinks;
	Boolean DisableSponsoredLogo;
	ViewHolder holder = null;
	/**
	 * Row labels, one per row; the constructor replaces this empty list, and each label decides
	 * both the row type and which preference key the row reads and writes.
	 */
	ArrayList optionNames = new ArrayList();
	/**
	 * Maps a row position to "A4" for the Size row or "landscape" for the Orientation row; the
	 * radio listener reads it to choose which key to write.
	 */
	HashMap radioRowKinds = new HashMap();
	ArrayList radioorientation = new ArrayList();

	/**
	 * thisarray is kept by reference, so getCount and getItem follow its current contents.
	 */
	public ListviewRatingbaseadapter(Context c, ArrayList thisarray) {
		optionNames = thisarray;
		context = c;
	}

	@Override
	public int getCount() {
		return optionNames.size();
	}

	@Override
	public Object getItem(int arg0) {
		return optionNames.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * A new row is inflated on each call. Listeners are attached only after the starting check
	 * states are set, so seeding the widgets from preferences does not trigger a write.
	 */
	@Override
	public View getView(final int pos, View arg1, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView;
		myView = inflater.inflate(R.layout.getratingdriver_profile, null);
		holder = new ViewHolder();

		holder.checkbox = (CheckBox) myView.findViewById(R.id.checkBox);

		holder.firstradio = (RadioButton) myView.findViewById(R.id.radioButton1);
		holder.secondradio = (RadioButton) myView.findViewById(R.id.radioButton2);

		holder.identity = (TextView) myView.findViewById(R.id.tex);

		holder.radiogroup = (RadioGroup) myView.findViewById(R.id.radioSex);

		// Missing keys fall back to "landscape", "A4" and false for each flag.
		SharedPreferences p = context.getSharedPreferences("p", Context.MODE_PRIVATE);

		Orientation = p.getString("Orientation", "landscape");
		size = p.getString("Size", "A4");

		RemoveBackground = p.getBoolean("RemoveBackground", false);

		PageNumbers = p.getBoolean("PageNumbers", false);
		Grayscale = p.getBoolean("Grayscale", false);

		disablejavascript = p.getBoolean("Disable Java Script", false);
		BookPrintingStandard = p.getBoolean("BookPrintingStandard", false);
		DisableLinks = p.getBoolean("DisableLinks", false);

		if (optionNames.get(pos).toString().equals("Size")) {
			holder.identity.setText(" Size");
			holder.checkbox.setVisibility(View.GONE);
			holder.secondradio.setText("A4");
			holder.firstradio.setText("Letter");

			// The stored size is normalized on every bind: any value other than "A4", for example
			// "Legal", checks Letter and overwrites Size with "Letter".
			if (size.equals("A4")) {

				holder.secondradio.setChecked(true);
				SharedPreferences p1 = context.getSharedPreferences("p", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed1 = p1.edit();
				ed1.putString("Size", "A4");
				ed1.commit();
			} else {

				holder.firstradio.setChecked(true);
				SharedPreferences p1 = context.getSharedPreferences("p", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed1 = p1.edit();
				ed1.putString("Size", "Letter");
				ed1.commit();
			}
			// Marks this position as the Size row; the value is a kind marker, not the current
			// size.
			radioRowKinds.put(pos, "A4");
			// The position is stored as an Integer and parsed back from its string form in the
			// listener, where it is the key into radioRowKinds.
			holder.radiogroup.setTag((Integer.valueOf(pos)));
		} else if (optionNames.get(pos).toString().equals("Orientation")) {

			holder.identity.setText(" Orientation");
			holder.checkbox.setVisibility(View.GONE);
			holder.firstradio.setText("Portrait");
			holder.secondradio.setText("Landscape");

			// Any stored orientation other than exactly "landscape", including "Landscape" with a
			// capital, checks Portrait and is rewritten as "portrait".
			if (Orientation.equals("landscape")) {
				holder.secondradio.setChecked(true);
				SharedPreferences p1 = context.getSharedPreferences("p", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed1 = p1.edit();
				ed1.putString("Orientation", "landscape");
				ed1.commit();
			} else {
				holder.firstradio.setChecked(true);
				SharedPreferences p1 = context.getSharedPreferences("p", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed1 = p1.edit();
				ed1.putString("Orientation", "portrait");
				ed1.commit();
			}
			radioRowKinds.put(pos, "landscape");
			holder.radiogroup.setTag((Integer.valueOf(pos)));
		} else {
			// Checkbox rows hide both radio buttons and the title text and show the label on the
			// checkbox instead. A label that matches none of the names below keeps the checkbox
			// state from the layout.
			holder.firstradio.setVisibility(View.GONE);
			holder.secondradio.setVisibility(View.GONE);
			holder.identity.setVisibility(View.GONE);
			holder.checkbox.setText(optionNames.get(pos).toString());

			if (optionNames.get(pos).toString().equals("Remove Background")) {
				if (RemoveBackground)
					holder.checkbox.setChecked(true);
				else
					holder.checkbox.setChecked(false);

			}
			if (optionNames.get(pos).toString().equals("Page Numbers")) {
				if (PageNumbers)
					holder.checkbox.setChecked(true);
				else
					holder.checkbox.setChecked(false);

			}
			if (optionNames.get(pos).toString().equals("Grayscale")) {
				if (Grayscale)
					holder.checkbox.setChecked(true);
				else
					holder.checkbox.setChecked(false);

			}
			if (optionNames.get(pos).toString().equals("Book Printing Standard")) {
				if (BookPrintingStandard)
					holder.checkbox.setChecked(true);
				else
					holder.checkbox.setChecked(false);

			}

			// The label here is "Disable Javascript", but the preference key is "Disable Java
			// Script"; the read above and the write in the listener both use that key.
			if (optionNames.get(pos).toString().equals("Disable Javascript")) {
				if (disablejavascript)
					holder.checkbox.setChecked(true);
				else
					holder.checkbox.setChecked(false);

			}
			if (optionNames.get(pos).toString().equals("Disable Links")) {
				if (DisableLinks)
					holder.checkbox.setChecked(true);
				else
					holder.checkbox.setChecked(false);

			}

		}


		holder.radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						boolean checked;

						// radioButton2 is the second choice, A4 for Size and Landscape for
						// Orientation, so checked means that choice. Example: a tag of 0, with
						// radioRowKinds mapping 0 to "A4", and radioButton1 selected writes Size
						// as "Letter".
						if (checkedId == R.id.radioButton2) {

							checked = true;
						} else {
							checked = false;

						}
						String getpos = group.getTag().toString();

						SharedPreferences p = context.getSharedPreferences("p",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = p.edit();

						// The group's tag is the row position, used as the key into radioRowKinds.
						// The entry there, "A4" or "landscape", decides whether Size or
						// Orientation is written.
						String rowKind = radioRowKinds.get(
								Integer.parseInt(getpos)).toString();

						if (rowKind.equals("A4")) {

							if (checked) {

								ed.putString("Size", "A4");

							} else {
								ed.putString("Size", "Letter");

							}
						}

						if (rowKind.equals("landscape")) {

							if (checked) {

								ed.putString("Orientation", "landscape");

							} else {
								ed.putString("Orientation", "portrait");

							}

						}

						ed.commit();

					}
				});

		// Only the matched label decides the key; a label with no match commits an edit with no
		// changes.
		holder.checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPreferences p = context.getSharedPreferences("p",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = p.edit();

						// Matching is on the checkbox's visible text, so these labels must equal
						// the strings in optionNames exactly.
						if (buttonView.getText().toString()
								.equals("Remove Background")) {
							ed.putBoolean("RemoveBackground", isChecked);
						} else if (buttonView.getText().toString()
								.equals("Page Numbers")) {
							ed.putBoolean("PageNumbers", isChecked);
						}

						else if (buttonView.getText().toString()
								.equals("Grayscale")) {
							ed.putBoolean("Grayscale", isChecked);
						} else if (buttonView.getText().toString()
								.equals("Book Printing Standard")) {
							ed.putBoolean("BookPrintingStandard", isChecked);
						} else if (buttonView.getText().toString()
								.equals("Disable Javascript")) {
							ed.putBoolean("Disable Java Script", isChecked);
						} else if (buttonView.getText().toString()
								.equals("Disable Links")) {
							ed.putBoolean("DisableLinks", isChecked);
						}

						// commit writes synchronously, so the next getView call reads the new
						// value back.
						ed.commit();

					}
				});

		return myView;
	}

}
