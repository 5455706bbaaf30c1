/*
 * Shows news rows with a thumbnail, a title, a summary cut to a fixed length and the month and day
 * of creation. The newsList field comes from NewsBaseAdapter. Rows are inflated once and cached in
 * a ViewHolder tag, then rebound for each position. The topic passed to the constructor is stored,
 * but these methods do not read it.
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
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.DateTimeUtil;

import java.util.ArrayList;

/**
* @ClassName NewsAdapter
* @Description 新闻资讯页面  CMS.
* 
*/
public class NewsAdapter extends NewsBaseAdapter{
	private Context 		context;
	private LayoutInflater 	mInflater;
	MainTopicEntity topic;
	/** 
	 * @Description  NewsAdapter构造函数
	 * @param c Context实例
	 * @param items 新闻资讯实体数组
	 */
	public NewsAdapter(Context c, ArrayList<NewsEntity> items,MainTopicEntity topic){
		context = c;
		mInflater = LayoutInflater.from(context);
		newsList = items;
		// Kept as given, with no copy and no use inside this adapter's shown methods.
		this.topic=topic;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.infonode_newstype_item,parent, false);
			holder = new ViewHolder();
			holder.iv_image=(ImageView)convertView.findViewById(R.id.imagePreview);
			holder.tv_title=(TextView)convertView.findViewById(R.id.newsTitle);
			holder.tv_summary=(TextView)convertView.findViewById(R.id.newsDescription);
			holder.tv_visitCount=(TextView)convertView.findViewById(R.id.newsCommentCounts);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try{
			// Summaries longer than 32 characters are cut to their first 31 and given "...", so a
			// 40-character summary becomes 34 characters, while one of exactly 32 stays whole. A
			// null summary throws here, which skips every setter below for that row.
			final NewsEntity news = newsList.get(position);
			//截取前31个字符
			String str=(news.getSummary().length()>32?(new StringBuilder(news.getSummary().substring(0, 31)).append("...").toString()):news.getSummary());
			
			holder.tv_title.setText(news.getTitle());
			holder.tv_summary.setText(str);
			// The view called newsCommentCounts shows the creation date reduced by
			// DateTimeUtil.getMonthDay, not a count.
			holder.tv_visitCount.setText(DateTimeUtil.getMonthDay(news.getCreateDate()));
			// The image is fetched by URL through the ImageLoader singleton into the cached
			// ImageView.
			ImageLoader.getIntence(context).DisplayImage(news.getImageUrl(), holder.iv_image);
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 
	 * @ClassName ViewHolder
	 * @Description 新闻资讯ViewHolder.
	 * 
	 */
	class ViewHolder{
		public ImageView iv_image;
		public TextView tv_title;
		public TextView tv_summary;
		public TextView tv_visitCount;
	}
}
