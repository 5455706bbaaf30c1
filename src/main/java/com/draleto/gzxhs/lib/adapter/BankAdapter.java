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

/**
 * Bank search results: title and address, with the search keyword highlighted and an optional map
 * button.
 */
public class BankAdapter extends BusinessSearchBaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public BankAdapter(Context c, 
			ArrayList<BusinessSearchEntity> items,EditText editText) {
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
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the view is prepared, so an out-of-range position throws before anything
		// is inflated.
		final BusinessSearchEntity businessEntity = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.infonode_banktype_item, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.telCompanyName);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.locationName);
		} else {
			// Reads the holder that the end of this method stored on the view.
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility follows the entity bound now, since a recycled row may have hidden the address.
		if(businessEntity.getAddress() == null || businessEntity.getAddress().trim().equals("")){
			holder.tv_address.setVisibility(View.GONE);
		} else {
			holder.tv_address.setVisibility(View.VISIBLE);
		}
		try {
			// Trimmed; the keyword is replaced as plain text in the title and address.
			String	searchString = searchText.getText().toString().trim();
			// Highlight the search keyword in red
			holder.tv_title.setText(
					Html.fromHtml(
							businessEntity.getTitle()
									.replace(searchString, "<font color=\"red\">"+searchString+"</font>")));
			// Wrapped in Html.fromHtml so the inserted font tags render as red text instead of
			// showing literally. A missing address is hidden above.
			if (businessEntity.getAddress() != null) {
				holder.tv_address.setText(
						Html.fromHtml(
				businessEntity.getAddress().replace(searchString, "<font color=\"red\">"+searchString+"</font>")));
			}
			
			ImageButton btnLocation = (ImageButton) convertView
					.findViewById(R.id.btnLocation);
			// The button is hidden when either coordinate is an empty string, but a listener is
			// still attached below. A null coordinate keeps it, and the tap shows the toast.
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
						// Both coordinates are parsed as doubles; a parse failure shows the same
						// toast as missing data.
						if (businessEntity.getLongitude() != null && businessEntity.getLatitude() != null && businessEntity.getLongitude().trim() != "" && businessEntity.getLatitude().trim() != "") {
							try {
								double longitude= Double
										.valueOf(businessEntity.getLongitude().trim()
												);
								double latitude = Double
										.valueOf(businessEntity.getLatitude().trim()
												);
								// mapSearch takes longitude first, then latitude, then the title.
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
		// Tagged after binding, so the first use of a freshly inflated row stores its holder here.
		convertView.setTag(holder);
		return convertView;
	}

}
