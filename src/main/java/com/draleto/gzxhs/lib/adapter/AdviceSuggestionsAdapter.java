/*
 * Backs a list of NewsEntity items shown in the comment-item row layout, putting each entry's
 * title, creation date and summary into the name, date and content text views with the user image
 * hidden. getView inflates a row only when no recycled view is given, keeps the looked-up views in
 * a ViewHolder stored as the view's tag, and rebinds text from newsList on every call.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

public class AdviceSuggestionsAdapter extends NewsBaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public AdviceSuggestionsAdapter(Context c,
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
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	class ViewHolder {
		public TextView jy_title;
		public TextView jy_date;
		public TextView jy_simpleSummary;
		public ImageView jy_commentUserImage;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.article_comment_item, parent, false);
			holder = new ViewHolder();
			holder.jy_title = (TextView) convertView
					.findViewById(R.id.commentUserName);
			holder.jy_date = (TextView) convertView
					.findViewById(R.id.commentPubdate);
			holder.jy_simpleSummary = (TextView) convertView
					.findViewById(R.id.commentContent);
			holder.jy_commentUserImage = (ImageView) convertView
					.findViewById(R.id.commentUserImage);
			// Hidden once at inflation; recycled rows stay hidden because this adapter never shows
			// the image again.
			holder.jy_commentUserImage.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is dropped silently, and the row keeps whatever text it held
		// before.
		try {
			NewsEntity simple = newsList
					.get(position);
			holder.jy_title.setText(simple.getTitle());
			holder.jy_date.setText(simple.getCreateDate());
			holder.jy_simpleSummary.setText(simple.getSummary());
		} catch (Exception e) {
		}
		return convertView;
	}

}
