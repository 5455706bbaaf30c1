/*
 * Bridges a WebView page to native screens: page script calls these @JavascriptInterface methods,
 * and each one turns its arguments into Intent extras that start a player, image browser, dialer
 * or map screen. The account-flow methods instead show an optional toast, log an analytics event
 * through the shared beHaviorInfo field and close the hosting screen with a result code. The
 * Context given to the constructor is used for every launch and toast, and it must be an Activity
 * for registerBack and toastAndFinsh, which cast it.
 */
package com.draleto.gzxhs.lib.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.draleto.gzxhs.lib.activity.hot.MediaPlayerActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageBrowsActivity;
import com.draleto.gzxhs.lib.activity.videoview.VideoViewPlayingActivity;
import com.draleto.gzxhs.lib.entity.AttachmentEntity;
import com.draleto.gzxhs.lib.entity.FileEntity;
import com.draleto.gzxhs.lib.entity.PLAPhotoListEntity;
import com.draleto.gzxhs.lib.entity.VideoInfoData;
import com.draleto.map.LocationActivity;

import java.util.ArrayList;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

/**
 * JS接口类，处理WebView中JS请求
 */
public class JSInterface {
	private Context context;
	/**
	 * This field is rebuilt on every analytics call rather than reused, so it only holds the last
	 * event sent.
	 */
	BeHaviorInfo beHaviorInfo;
	public JSInterface(Context c) {
		this.context = c;
	}

	/** 播放视频
	 * @param title 视频标题
	 * @param url 视频播放URL
	 */
	@JavascriptInterface
    public void openVideo(String title,String url){
		// The player receives a one-item list and index 0, so the given url is always the one
		// played.
		ArrayList<VideoInfoData> videos = new ArrayList<VideoInfoData>();
		VideoInfoData data = new VideoInfoData();
		data.setTitle(title);
		data.setUrl(url);
		videos.add(data);
		Intent intent = new Intent(context,VideoViewPlayingActivity.class);
		intent.putExtra("videos", videos);
		intent.putExtra("index", 0);
		context.startActivity(intent);
    }

	/**
	 * 打开音频
	 * @param title 音频标题
	 * @param url 音频播放URL
	 */
	@JavascriptInterface
	public void openMedia(String title,String url){
		// This follows the same one-item pattern as openVideo, but the title goes into the file
		// name and the url into the attachment path.
		ArrayList<FileEntity> fmedias = new ArrayList<>();
		FileEntity f = new FileEntity();
		f.setFileName(title);
		f.setAttachmentPath(url);
		fmedias.add(f);
		Intent intent = new Intent(context,MediaPlayerActivity.class);
		intent.putExtra("medias", fmedias);
		intent.putExtra("index", 0);
		context.startActivity(intent);
	}

	/**
	 * Every url becomes the thumbnail URL of one attachment, and index picks the starting picture,
	 * so with three urls an index of 1 starts on the second. An empty array yields an empty file
	 * list.
	 */
	@JavascriptInterface
	public void openPicture(String title,String detail,String date,int index,String[] urls)
	{
		PLAPhotoListEntity p = new PLAPhotoListEntity();
		ArrayList<AttachmentEntity> attachments = new ArrayList<AttachmentEntity>();
		for (String string : urls) {
			AttachmentEntity attachment = new AttachmentEntity();
			attachment.setFileThumbURL(string);
			attachments.add(attachment);
		}
		p.setFiles(attachments);
		p.setDetail(detail);
		p.setTitle(title);
		p.setCreateDate(date);
		Intent intent = new Intent(context,ImageBrowsActivity.class);
		intent.putExtra("photoList", p);
		intent.putExtra("index", index);
		intent.putExtra("type", 0);
		context.startActivity(intent);
	}
	/**
	 * 拨打电话
	 */
	@android.webkit.JavascriptInterface
	public void callTel(String tel){
		// Blank or whitespace-only numbers are ignored, and tel must not be null because trim() is
		// called on it. ACTION_DIAL only opens the dialer with the number filled in and places no
		// call.
		if(!tel.trim().equals("")){
			Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
			context.startActivity(intent);
		}
	}

	/**地图
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param address 详细地址
	 */
	@android.webkit.JavascriptInterface
	public void mapSearch(double longitude,double latitude,String address){
		// Without a network only a toast is shown and no screen opens.
		if (!Util_Network.isNetworkAvailable(context)) {
			Toast.makeText(context, "没有网络连接，无法使用地图", Toast.LENGTH_SHORT).show();
		}else{
            Intent intent = new Intent(context,LocationActivity.class);
            intent.putExtra("latitude",latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("isSearch",true);
            intent.putExtra("address",address);
            context.startActivity(intent);
		}
		
	}

	/**
	 * @param msg 提示信息
	 */
	@android.webkit.JavascriptInterface
	public void registerBack(String userId,String userName,String passWord,String msg){
		// An empty msg skips the toast, but the event is still logged and the screen still closes.
		if (!msg.equals("")) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		beHaviorInfo = new BeHaviorInfo();
		beHaviorInfo.setOperateObjID("");
		beHaviorInfo.setOperateType("023");
		beHaviorInfo.setServiceParm("用户注册");
		AnalyticsAgent.setEvent(context, beHaviorInfo);
		Activity activity = (Activity) context;
		// Result code 1 differs from the RESULT_OK (-1) that toastAndFinsh returns, so a caller
		// checking the code can tell the two apart.
		activity.setResult(1);
        activity.finish();
		
	}

	/**
	 * @param msg 提示信息
	 * @param from 1 找回密码，其他值为其他操作
	 */
	@android.webkit.JavascriptInterface
	public void  toastAndFinsh(String msg,int from){
		if (!msg.equals("")) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		// A from value of 1 logs the password-recovery event and every other value logs the
		// generic event. Both paths then finish with RESULT_OK.
		if (from == 1) {
			beHaviorInfo = new BeHaviorInfo();
			beHaviorInfo.setOperateObjID("");
			beHaviorInfo.setOperateType("026");
			beHaviorInfo.setServiceParm("找回密码");
			AnalyticsAgent.setEvent(context, beHaviorInfo);
		}else {
			beHaviorInfo = new BeHaviorInfo();
			beHaviorInfo.setOperateObjID("");
			beHaviorInfo.setOperateType("999");
			beHaviorInfo.setServiceParm("其他");
			AnalyticsAgent.setEvent(context, beHaviorInfo);
		}
		Activity activity = (Activity) context;
		activity.setResult(Activity.RESULT_OK);
        activity.finish();
		
	}
	
}
