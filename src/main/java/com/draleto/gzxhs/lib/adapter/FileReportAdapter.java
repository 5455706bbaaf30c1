/*
 * Shows a list of attached files, each row with a name, a preview icon and a delete button, and
 * lets the user remove rows. getView picks a video or photo row layout from the attachment type.
 * It then fills the preview either from a resource id or from a decoded file. Tapping delete first
 * hands the entity to the optional OnDeleteFileListener and then drops it from fileList, which is
 * the caller's own list object because the constructors keep the reference.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.FileEntity;

import java.io.File;
import java.util.ArrayList;

public class FileReportAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    private OnDeleteFileListener deleteItemListener;
    /**
     * Shared with the caller, so removals made here change the list the caller passed in.
     */
    public ArrayList<FileEntity> fileList;
    /**
     * Removes by index and refreshes the list view; the index must be within 0..size-1 or
     * ArrayList throws IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        fileList.remove(position);
        notifyDataSetChanged();	
    }
    /**
     * Bound to one row's delete icon with the position that row had when it was built; each
     * removal refreshes the list, so rows are rebuilt with current positions.
     */
    class lvButtonListener implements View.OnClickListener{
        private int position;
        @Override
        public void onClick(View v) {
            if(deleteItemListener!=null){
                // The listener runs before the removal, so it still receives the entity at this
                // position.
                deleteItemListener.onDeleteItem(fileList.get(position));
            }
            removeItem(position);
        }
        lvButtonListener(int pos) {
            position = pos;
        }
    }
    public FileReportAdapter(Context c, ArrayList<FileEntity> files){
        context = c;
		fileList = files;
		mInflater = LayoutInflater.from(context);
    }
    public FileReportAdapter(Context c, ArrayList<FileEntity> files,OnDeleteFileListener onDeleteFileListener){
		context = c;
		fileList = files;
		deleteItemListener = onDeleteFileListener;
		mInflater = LayoutInflater.from(context);
    }
	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileEntity file = fileList.get(position);
		try{
			// A case-insensitive match on ".mp4" picks the video row layout, and every other type
			// gets the photo layout; a new view is inflated on each call, so convertView is not
			// reused.
			if(file.getAttachmentType().toLowerCase().equals(".mp4")){
				convertView = mInflater.inflate(R.layout.media_report_item, null);
			}else{
				convertView = mInflater.inflate(R.layout.media_photo_item, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.ivPhoto  = (ImageView)convertView.findViewById(R.id.fileIcon);
			holder.ivRemove = (ImageView)convertView.findViewById(R.id.fileDelete);
			holder.tvTitle  = (TextView) convertView.findViewById(R.id.fileName);
			convertView.setTag(holder);
			holder.ivRemove.setOnClickListener(new lvButtonListener(position));
			holder.tvTitle.setText(file.getFileName());
			File f = new File(file.getAttachmentPath());
			if(f!=null){
					// For "amr" the attachment path holds an integer drawable resource id, read
					// with Integer.parseInt; any other type decodes the file at that path into a
					// bitmap through the ImageLoader singleton.
					if(file.getAttachmentType().equals("amr")){
					holder.ivPhoto.setImageResource(Integer.parseInt(file.getAttachmentPath()));
				}else{
					final Bitmap bit = ImageLoader.getIntence(context).decodeFile(f);
					holder.ivPhoto.setImageBitmap(bit);
				}
			}
		}catch(Exception e){
			// Any failure, such as a non-numeric path on an amr row, is printed, and the view is
			// returned filled as far as binding got.
			e.printStackTrace();
		}
		return convertView;
	}

	public static interface OnDeleteFileListener{
		void onDeleteItem(FileEntity file);
	}
	/**
	 * Cache data model. Data will be saved in ViewHolder. 
	 *
	 */
	class ViewHolder{
		public ImageView ivPhoto;
		public ImageView ivRemove;
		public TextView  tvTitle;
	}
    }
