/*
 * Binds a list of news groups to list rows and reuses recycled rows through a ViewHolder kept in
 * each row's tag. Each row shows the group's time, a header built from the group's first news item
 * (image and title), and one generated sub-row for each later item. Tapping the header image or
 * any sub-row passes that news item to the ClickListener given at construction. The sub-rows are
 * built in code on every bind, so the container is emptied first and a recycled row never keeps
 * another group's items.
 */
package com.draleto.gzxhs.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsGroupEntity;
import com.draleto.gzxhs.lib.entity.NewsGroupListEntity;
import com.draleto.gzxhs.lib.uitl.DateTimeUtil;
import com.draleto.gzxhs.lib.uitl.Util_Display;

import java.util.ArrayList;

/* xinhuapubdate_1st_node.xml*/
public class NewsGroupAdapter extends BaseAdapter {
	/**
	 * Kept so getView can inflate each row layout without looking the inflater up again.
	 */
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Public and held by reference, so code outside can change the groups this adapter shows.
	 */
	public ArrayList<NewsGroupEntity> list;
	private ClickListener clickListener;
	/**
	 * Width in pixels of the header image; the image height is derived from it when a row is first
	 * inflated.
	 */
	private int topImageWidth;
	
	/**
	 * Stores the given list itself rather than a copy, and keeps the listener used by every tap
	 * handler set in getView.
	 */
	public NewsGroupAdapter(Context c, ArrayList<NewsGroupEntity> items, ClickListener cl, int width)
	{
		this.context = c;
		mInflater = LayoutInflater.from(context);
		list = items;
		clickListener = cl;
		this.topImageWidth=width;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	@SuppressLint("ResourceAsColor") 
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null)
		{
			// Inflating against the parent without attaching lets the root take layout params
			// suited to the list.
			convertView = mInflater.inflate(R.layout.xinhuapubdate_1st_node, parent, false);
			holder = new ViewHolder();
			holder.tv_time = (TextView)convertView.findViewById(R.id.xinhuaGroupTime);
			holder.iv_image = (ImageView)convertView.findViewById(R.id.xinhua_topicnews_image);
			holder.tv_title = (TextView)convertView.findViewById(R.id.xinhua_topicnews_title);
			holder.ll_news = (LinearLayout) convertView.findViewById(R.id.xinhua2ndList);
			// The height is the width divided by 2.3 and cut to an int, so a width of 460 gives a
			// height of 200. This runs only on first inflation, and recycled rows keep the size.
			RelativeLayout.LayoutParams topparams=new RelativeLayout.LayoutParams(topImageWidth,
					(int)(topImageWidth/2.3));
			holder.iv_image.setLayoutParams(topparams);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Any exception while binding is printed and the row is still returned, holding whatever
		// was set before the failure.
		try
		{
			final NewsGroupEntity group = list.get(position);
				// A group with no news shows only its time and clears what a recycled row showed.
				holder.tv_time.setText(DateTimeUtil.getFriendTime(group.getGroupCreateDate()));
				if(group.getNewsList().size()>0){
					// The first news item fills the header with image and title. The items after it
					// are listed below.
					ImageLoader.getIntence(context).DisplayImage(group.getNewsList().get(0).getOrgImageUrl(), holder.iv_image);
					holder.tv_title.setText(group.getNewsList().get(0).getTitle());
					// A new listener is set on each bind, so a recycled row reports its current
					// group's first item, not the old one.
					holder.iv_image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) { 
							clickListener.onClick(group.getNewsList().get(0));
						}
					});  
					// Clears sub-rows from an earlier bind before adding this group's items.
					holder.ll_news.removeAllViews();
					// Starts at 1 because item 0 is already shown in the header. A group of 4
					// items adds 3 sub-rows, each with a divider above it, so 6 children in all.
					for(int i=1;i<group.getNewsList().size();i++){
						final NewsGroupListEntity news = group.getNewsList().get(i);
						// This same params object, with weight 1, goes to both the sub-row and its
						// title, so the title takes the width left beside the fixed-size image.
						LinearLayout.LayoutParams layoutParams = 
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
						LinearLayout ll1 = new LinearLayout(context);
						ll1.setBackgroundResource(R.drawable.general_btn_bg); 
						ll1.setPadding(10, 10, 10, 10);
						ll1.setOrientation(LinearLayout.HORIZONTAL);
						ll1.setLayoutParams(layoutParams);
						ll1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								clickListener.onClick(news);
							}
						});
						
						TextView title = new TextView(context);
						title.setPadding(0, 0, Util_Display.dip2px(context, 6), 0);
						title.setLines(2);
						title.setLayoutParams(layoutParams);
						title.setText(news.getTitle());
						// The size goes through dip2px and then px2sp before setTextSize, which
						// reads the number as sp.
						title.setTextSize(Util_Display.px2sp(context, Util_Display.dip2px(context, 16)));
						title.setLineSpacing(0, (float) 1.2); 
						title.setTextColor(Color.parseColor("#000000"));
						title.setGravity(Gravity.CENTER_VERTICAL);
						
						ll1.addView(title);
						ImageView img = new ImageView(context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								Util_Display.dip2px(context, 50), Util_Display.dip2px(context, 50));
						img.setLayoutParams(params);
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.getIntence(context).DisplayImage(news.getImageUrl(), img);
						ll1.addView(img);
						// A 1-pixel-high gray view with 2dp margins above and below acts as the
						// divider. It is added before each sub-row, so the first sub-row also has
						// one above it.
						TextView line = new TextView(context);
						LinearLayout.LayoutParams lineparams = 
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1,1);
						lineparams.setMargins(0, Util_Display.dip2px(context, 2), 0, Util_Display.dip2px(context, 2));
						line.setLayoutParams(lineparams);
						line.setBackgroundColor(Color.GRAY);
						holder.ll_news.addView(line);
						holder.ll_news.addView(ll1);
					}
				} else {
					ImageLoader.getIntence(context).DisplayImage(null, holder.iv_image);
					holder.iv_image.setOnClickListener(null);
					holder.tv_title.setText("");
					holder.ll_news.removeAllViews();
				}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Holds the view lookups made on inflation so recycled rows skip findViewById.
	 */
	class ViewHolder
	{
		public TextView tv_time;
		public ImageView iv_image;
		public TextView tv_title;
		public LinearLayout ll_news;
	}
	/**
	 * Receives the tapped news item, either the group's first item from the header image or a
	 * later item from its sub-row.
	 */
	public interface ClickListener{
		public void onClick(NewsGroupListEntity news);
	}
}
