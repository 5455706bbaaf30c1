/*
 * Binds BusinessSearchEntity results to phone-type rows, drawing the keyword currently typed in
 * searchText in red inside the title and the phone line. Each row has a dial button that hands the
 * phone string to JSInterface.callTel, and a location button that parses the entity's coordinates
 * and opens JSInterface.mapSearch or shows an error toast. Rows are recycled through a ViewHolder
 * tag, and both listeners are reattached on every getView call so that they capture the entity
 * bound now.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.BusinessSearchEntity;
import com.draleto.gzxhs.lib.uitl.JSInterface;

import java.util.ArrayList;

public class CommonTelAdapter extends BusinessSearchBaseAdapter{

	private Context context;
	private LayoutInflater mInflater;

	public CommonTelAdapter(Context c, 
			ArrayList<BusinessSearchEntity> items,EditText edit) {
		context = c;
		mInflater = LayoutInflater.from(context);
		list = items;
		searchText = edit;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		public TextView tv_title;
		public TextView tv_tel;
		public ImageButton btn_dial;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final BusinessSearchEntity businessEntity = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.infonode_teltype_item, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.telCompanyName);
			holder.tv_tel = (TextView) convertView
					.findViewById(R.id.telTelNumber);
			holder.btn_dial = (ImageButton) convertView
					.findViewById(R.id.telBtnDial);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Everything below runs in one try block: if a field throws, for example on a null phone,
		// the remaining bindings for this row are skipped and the error is only printed.
		try {
			// The trimmed keyword is replaced as plain text in the title and phone text.
			String	searchString = searchText.getText().toString().trim();
			// Highlight the search keyword in red
			holder.tv_title.setText(
					Html.fromHtml(
							businessEntity.getTitle()
									.replace(searchString, "<font color=\"red\">"+searchString+"</font>")));
			// With the keyword "12" and the phone "5512", the text becomes 电话：55<font
			// color="red">12</font> before rendering. An empty keyword makes String.replace insert
			// empty font tags between every character, which add no visible text.
			holder.tv_tel.setText(Html.fromHtml(
					"电话："+businessEntity.getPhone().replace(searchString, "<font color=\"red\">"+searchString+"</font>")));
			holder.btn_dial.setOnClickListener(new ImageButton.OnClickListener() {
				@Override
				public void onClick(View v) {
					new JSInterface(context).callTel(businessEntity.getPhone());
				}
			});
			ImageButton btnLocation = (ImageButton) convertView
					.findViewById(R.id.btnLocation);
			// Hidden with INVISIBLE, which keeps the button's space in the row, and shown again for
			// an entity with coordinates.
			if ("".equals(businessEntity.getLatitude())
					|| "".equals(businessEntity.getLongitude())) {
				btnLocation.setVisibility(View.INVISIBLE);
			} else {
				btnLocation.setVisibility(View.VISIBLE);
			}
			if (btnLocation != null) {

					btnLocation.setOnClickListener(new ImageButton.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The coordinates are trimmed and parsed only when the button is
							// tapped. A non-numeric value throws NumberFormatException, which is
							// caught below and shown as the same toast as missing coordinates.
							if (businessEntity.getLongitude() != null && businessEntity.getLatitude() != null && businessEntity.getLongitude().trim() != "" && businessEntity.getLatitude().trim() != "") {
								try {
									double longitude= Double
											.valueOf(businessEntity.getLongitude().trim()
													);
									double latitude = Double
											.valueOf(businessEntity.getLatitude().trim()
													);
									// Longitude is passed first, then latitude, then the title as
									// the label.
									new JSInterface(context).mapSearch(longitude, latitude, businessEntity.getTitle()
									);

								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(context, "定位错误，请刷新后再试！", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(context, "定位错误，请刷新后再试！", Toast.LENGTH_SHORT).show();
							}

						}

					});
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try block so every returned view carries its holder, including a freshly
		// inflated one that the recycled branch reads back later.
		convertView.setTag(holder);
		return convertView;
	}

}
