/*
 * Binds NewsEntity items to scenic-spot rows that show a name, a summary, a browse count and an
 * image loaded through ImageLoader. A location button on each row opens a map at the spot's
 * coordinates. Views are looked up once per inflated row and kept in a ViewHolder tag, and each
 * getView call rebinds the entity at position and attaches a fresh click listener that captures
 * it.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.JSInterface;

import java.util.ArrayList;

public class FeatureScenicAdapter extends NewsBaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public FeatureScenicAdapter(Context c,
			ArrayList<NewsEntity> items) {
		context = c;
		mInflater = LayoutInflater.from(context);
		newsList = items;
	}

	public int getCount() {
		return newsList.size();
	}

	public Object getItem(int position) {
		return newsList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		public TextView jd_scenicName;
		public TextView jd_scenicSumamary;
		public TextView jd_scenicVisitCount;
		public ImageView jq_scenic;
		public TextView jq_scenicTicket;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.infonode_tourtype_item, parent, false);
			holder = new ViewHolder();
			holder.jd_scenicName = (TextView) convertView
					.findViewById(R.id.tourParkName);
			holder.jd_scenicSumamary = (TextView) convertView
					.findViewById(R.id.tourParkDescription);
			holder.jd_scenicVisitCount = (TextView) convertView
					.findViewById(R.id.tourFavCounts);
			holder.jq_scenicTicket = (TextView) convertView
					.findViewById(R.id.tourTicketOrder);
			holder.jq_scenic = (ImageView) convertView
					.findViewById(R.id.tourImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			final NewsEntity scenic = newsList
					.get(position);
			holder.jd_scenicName.setText(scenic.getTitle());
			holder.jd_scenicSumamary.setText(scenic.getSummary());
			// String.valueOf turns the count into text before setText; for example, 42 becomes
			// "42".
			holder.jd_scenicVisitCount.setText(String.valueOf(scenic
					.getBrowseCout()));
			// Called on every bind, recycled rows included, with this entity's image URL and the
			// row's image view.
			ImageLoader.getIntence(context).DisplayImage(scenic.getImageUrl(), holder.jq_scenic);
			ImageButton btnLocation = (ImageButton) convertView
					.findViewById(R.id.btnLocation);
			// The button is neither hidden nor shown here; each tap checks the coordinates itself.
			if (btnLocation != null) {
				btnLocation.setOnClickListener(new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both coordinates must be non-null. They are then trimmed and parsed with
						// Double.valueOf, and a non-numeric value is caught below and reported
						// with the same toast as a missing one.
						if (scenic.getLongitude() != null && scenic.getLatitude() != null && scenic.getLongitude().trim() != "" && scenic.getLatitude().trim() != "") {
							try {
								double longitude= Double
										.valueOf(scenic.getLongitude().trim()
												);
								double latitude = Double
										.valueOf(scenic.getLatitude().trim()
												);
								// mapSearch takes longitude before latitude, with the scenic title
								// as its label.
								new JSInterface(context).mapSearch(longitude, latitude, scenic.getTitle()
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
			// Errors while binding are only printed. Fields set before the failure keep their new
			// values, and the rest keep what the recycled view held.
			e.printStackTrace();
		}
		return convertView;
	}

}
