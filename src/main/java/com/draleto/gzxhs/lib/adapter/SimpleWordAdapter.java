/*
 * Binds news entries to short post-style rows with title, summary, relative time, comment count
 * and up to two images from the entry's files. Each call inflates a new row, so no state carries
 * over from recycled views.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.DateTimeUtil;

import java.util.ArrayList;

/* infonode_twittertype_item.xml*/
public class SimpleWordAdapter extends NewsBaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	
	public SimpleWordAdapter(Context c, ArrayList<NewsEntity> items)
	{
		this.context = c;
		mInflater = LayoutInflater.from(context);
		// Keeps the list in the inherited newsList field without copying it.
		this.newsList=items;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)  {
		// convertView is ignored and a new row is inflated every time. Image visibility therefore
		// starts from the layout each time and is changed only when an image is present.
		View view = mInflater.inflate(R.layout.infonode_twittertype_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.wy_title = (TextView)view.findViewById(R.id.twitterTitle);
		holder.wy_summary = (TextView)view.findViewById(R.id.twitterAbstract);
		holder.wy_time = (TextView)view.findViewById(R.id.twitterTime);
		holder.wy_comment = (TextView)view.findViewById(R.id.twitterCounts);
		holder.wy_img1 = (ImageView)view.findViewById(R.id.twitterImg1);
		holder.wy_img2 = (ImageView)view.findViewById(R.id.twitterImg2);
		view.setTag(holder);
		try
		{
			final NewsEntity simple = newsList.get(position);
			holder.wy_title.setText(simple.getTitle());
			holder.wy_summary.setText(simple.getSummary());
			holder.wy_time.setText(DateTimeUtil.getFriendTime(simple.getCreateDate()));
			// The comment count is shown as its plain decimal text.
			holder.wy_comment.setText(String.valueOf(simple.getCommentCout()));
			// A null or empty file list leaves both image views as the layout defines them.
			if((simple.getFiles()!=null)&&(simple.getFiles().size()>0)){
				holder.wy_img1.setVisibility(View.VISIBLE);
				ImageLoader.getIntence(context).DisplayImage(simple.getFiles().get(0).getFileURL(), holder.wy_img1);
				// Only the first two files are used, so an entry with 5 files shows files 0 and 1.
				if(simple.getFiles().size()>1){
					holder.wy_img2.setVisibility(View.VISIBLE);
					ImageLoader.getIntence(context).DisplayImage(simple.getFiles().get(1).getFileURL(), holder.wy_img2);
				} 
			}
		}
		catch(Exception e)
		{
			// A failure while binding is printed, and the row is returned partly filled.
			e.printStackTrace();
		}
		return view;
	}
	class ViewHolder
	{
		public TextView wy_title;
		public TextView wy_summary;
		public TextView wy_time;
		public TextView wy_comment;
		public ImageView wy_img1;
		public ImageView wy_img2; 
	}
}
