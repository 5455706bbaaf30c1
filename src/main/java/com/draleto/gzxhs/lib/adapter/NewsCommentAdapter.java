/*
 * Shows a comment list in which each row has the commenter's avatar, name, date and text, all
 * taken from NewsEntity fields. getView inflates a row only when the list gives no recycled view
 * and caches its views in a ViewHolder tag. It rebinds on every call, so each shown field is
 * overwritten for the new position. A missing author falls back to a guest label.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
* @ClassName NewsCommentAdapter
* @Description 新闻公告评论页面adapter.
* 
*/
public class NewsCommentAdapter extends BaseAdapter{
	private Context 		context;
	private LayoutInflater 	mInflater;
	/**
	 * Public, and the caller's own list object; getCount and getView read it directly, so edits
	 * show after notifyDataSetChanged.
	 */
	public ArrayList<NewsEntity> commentList;
	/** 
	 * 
	 * @Description NewsCommentAdapter的构造函数  
	 * @param c Context实例
	 * @param items  新闻实体数组
	 */
	public NewsCommentAdapter(Context c, ArrayList<NewsEntity> items){
		context = c;
		mInflater = LayoutInflater.from(context);
		commentList = items;
	}
	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.article_comment_item,parent, false);
			holder = new ViewHolder();
			holder.pl_commentUserImage=(ImageView)convertView.findViewById(R.id.commentUserImage);
			holder.pl_commentUserName=(TextView)convertView.findViewById(R.id.commentUserName);
			holder.pl_commentPubdate 	= (TextView)convertView.findViewById(R.id.commentPubdate);
			holder.pl_commentContent	= (TextView)convertView.findViewById(R.id.commentContent);
			holder.pl_underline1=(TextView)convertView.findViewById(R.id.textView4);
			holder.pl_underline2=(TextView)convertView.findViewById(R.id.textView5);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try{
			final NewsEntity commens=commentList.get(position);
			String userText=commens.getAuthor();
			// Null, empty or whitespace-only names, such as "  ", are shown as "游客" instead.
			if(userText==null||userText.trim().equals("")){
				userText="游客";
			}
			holder.pl_commentUserName.setText(userText);
			holder.pl_commentPubdate.setText(commens.getCreateDate());
			// The comment text is read from getSummary and the date from getCreateDate, both shown
			// unchanged.
			holder.pl_commentContent.setText(commens.getSummary());
			// The avatar is fetched by URL through the ImageLoader singleton, and any error in
			// this block is printed, leaving the row's remaining views as they were.
			ImageLoader.getIntence(context).DisplayImage(commens.getImageUrl(), holder.pl_commentUserImage);
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 
	 * @ClassName ViewHolder
	 * @Description 新闻公告评论ViewHolder.
	 * 
	 */
	class ViewHolder{
		public ImageView pl_commentUserImage;
		public TextView pl_commentUserName;
		public TextView pl_commentPubdate;
		public TextView pl_commentContent;
		public TextView pl_underline1;
		public TextView pl_underline2;
	}
}
