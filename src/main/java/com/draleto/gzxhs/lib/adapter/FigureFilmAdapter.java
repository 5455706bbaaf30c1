/*
 * Shows NewsEntity items from tvList as picture rows with an image and a title. A row is inflated
 * only when no recycled view is given. At that point its image view is sized once to a 16:9 box
 * and the count text is hidden. getView then loads the image through ImageLoader and sets the
 * title for the entity at position.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.Util_Display;

import java.util.ArrayList;

public class FigureFilmAdapter extends TVBaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public FigureFilmAdapter(Context c, ArrayList<NewsEntity> items) {
		context = c;
		mInflater = LayoutInflater.from(context);
		tvList = items;
	}

	public int getCount() {
		return tvList.size();
	}

	public Object getItem(int position) {
		return tvList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		public ImageView iv_image;
		public TextView tv_title;
		public TextView tv_visitCount;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.infonode_arraytype_item, parent, false);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) convertView.findViewById(R.id.arrayPicimageview);
			holder.tv_title = (TextView) convertView.findViewById(R.id.arrayPicTitle);
			holder.tv_visitCount = (TextView) convertView.findViewById(R.id.arrayPic);
			// 16:9 image sized to the display
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					Util_Display.calcuateImgSize(context, 0), 
					Util_Display.calcuateImgSize(context, 0) * 9 / 16);
			// For example, a width of 320 gives 320 * 9 / 16 = 180. Integer division drops any
			// remainder, so a width of 100 gives 56.
			holder.iv_image.setLayoutParams(params);
			holder.tv_visitCount.setVisibility(View.GONE);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			NewsEntity tvEntity = tvList.get(position);
			ImageLoader.getIntence(context).DisplayImage(tvEntity.getImageUrl(),holder.iv_image);
			holder.tv_title.setText(tvEntity.getTitle());
			holder.tv_visitCount.setText(String.valueOf(tvEntity.getBrowseCout()));
		} catch (Exception e) {
			// A failure is only printed, and the row is still tagged and returned.
			e.printStackTrace();
		}
		// The tag is set on every call, so a recycled row keeps the holder it came with.
		convertView.setTag(holder);
		return convertView;
	}

}
