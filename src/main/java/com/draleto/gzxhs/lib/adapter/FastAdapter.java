/*
 * Binds BusinessSearchEntity results to rows showing a title, an address, a phone line, a dial
 * button and a location button, with the typed search keyword drawn in red in the three texts. It
 * ignores convertView and inflates a new row on each call, so visibility set here never carries
 * over from an earlier entity. Tapping dial passes the phone to JSInterface.callTel. Tapping
 * location parses the coordinates and opens JSInterface.mapSearch, or shows an error toast.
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

public class FastAdapter extends BusinessSearchBaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public FastAdapter(Context c, ArrayList<BusinessSearchEntity> items,EditText editText) {
		context = c;
		mInflater = LayoutInflater.from(context);
		list = items;
		searchText = editText;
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
		public TextView tv_address;
		public TextView tv_tel;
		public ImageButton btn_dial;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final BusinessSearchEntity businessEntity = list.get(position);
		// A fresh row is inflated every time; recycled views are not reused
			convertView = mInflater.inflate(
					R.layout.infonode_fasttype_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.telCompanyName);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.locationName);
			holder.btn_dial = (ImageButton) convertView
					.findViewById(R.id.telBtnDial);
			holder.tv_tel = (TextView) convertView
					.findViewById(R.id.telTelNumber);

			// An address that is null or only whitespace removes the address line with GONE, so
			// the row closes up around it.
			if(businessEntity.getAddress() == null || businessEntity.getAddress().trim().equals("")){
				holder.tv_address.setVisibility(View.GONE);
			}
		// A failure inside this block, such as a null title or phone, skips the bindings after it
		// and is only printed. The row is still returned.
		try {
			// The trimmed keyword is replaced as plain text in the title, address and phone.
			String	searchString = searchText.getText().toString().trim();
			// Highlight the search keyword in red
			holder.tv_title.setText(
					Html.fromHtml(
							businessEntity.getTitle()
									.replace(searchString, "<font color=\"red\">"+searchString+"</font>")));
			// A missing address is hidden above.
			if (businessEntity.getAddress() != null) {
				holder.tv_address.setText(
						Html.fromHtml(
								businessEntity.getAddress().replace(searchString, "<font color=\"red\">"+searchString+"</font>")));
			}
			// A null phone throws here, before the dial listener is attached, so that row's dial
			// button gets no listener.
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
			if ("".equals(businessEntity.getLatitude())
					|| "".equals(businessEntity.getLongitude())) {
				// This uses GONE, not the INVISIBLE of the phone-only adapter, so the row gives up
				// the button's space. The listener is still attached below, and a null coordinate
				// leaves the button visible.
				btnLocation.setVisibility(View.GONE);
			}
			if (btnLocation != null) {

				btnLocation.setOnClickListener(new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Null and unparsable coordinates end in the same toast. The trimmed
						// values are parsed with Double.valueOf, and its NumberFormatException is
						// caught just below.
						if (businessEntity.getLongitude() != null && businessEntity.getLatitude() != null && businessEntity.getLongitude().trim() != "" && businessEntity.getLatitude().trim() != "") {
							try {
								double longitude= Double
										.valueOf(businessEntity.getLongitude().trim()
												);
								double latitude = Double
										.valueOf(businessEntity.getLatitude().trim()
												);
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
		convertView.setTag(holder);
		return convertView;
	}
}
