/*
 * Shows a swipeable, zoomable gallery of the photos in a serialized photo list from the launching
 * intent, starting at a requested page, with a page counter, author, date, title and optional
 * description. onCreate reads the intent extras, wires the back and screenshot buttons and records
 * an entry analytics event; it then calls initData, which fills the views and attaches
 * PhotoPagerAdapter. The adapter loads each page's image through ImageLoader by its thumbnail URL.
 * The download button takes the current page's bitmap from the ImageLoader cache and hands it to
 * saveBitmap, which writes a PNG to external storage and asks the media scanner to index it.
 */
package com.draleto.gzxhs.lib.activity.tour;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draleto.framcor.view.photoview.HackyViewPager;
import com.draleto.framcor.view.photoview.PhotoView;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.BaseActivity;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.AttachmentEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.PLAPhotoListEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

public class ImageBrowsActivity extends BaseActivity {

	private PLAPhotoListEntity photoList;
	/**
	 * Only the value 1, which is also the default when the extra is absent, enables the screenshot
	 * button; any other value hides it.
	 */
	private int type = 1;
	/**
	 * Zero-based page shown first; it is applied only when the photo list has a file list.
	 */
	private int index = 0;
	private TextView tvPrefixNum;
	private TextView tvTailfixNum;
	private TextView tvAuthor;
	private TextView tvStatic;
	private TextView tvPubdate;
	private TextView tvTitle;
	private TextView tvDescription;
	/**
	 * The same pager view that onCreate finds; the download handler reads its current item to
	 * choose which file to save.
	 */
	ViewPager hViewPager;
	private Button imageDownload;
	private MainTopicEntity topic;

	/**
	 * Holds the most recent analytics event; the download handler replaces it with a new download
	 * event.
	 */
	BeHaviorInfo beHaviorInfo;

	// 用户行为分析相关代码
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, "ImageBrowsActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, "ImageBrowsActivity");
		AnalyticsAgent.onPause(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_view);

		photoList = (PLAPhotoListEntity) getIntent().getSerializableExtra(
				"photoList");
		index = getIntent().getIntExtra("index", 0);
		type = getIntent().getIntExtra("type", 1);
		topic = (MainTopicEntity) getIntent().getSerializableExtra("topic");
		HackyViewPager mViewPage = (HackyViewPager) findViewById(R.id.imageShotPage);
		// The listener is attached before initData runs; it writes tvPrefixNum, which initData
		// assigns.
		mViewPage.setOnPageChangeListener(onPageChange);
		ImageButton btnBack = (ImageButton) findViewById(R.id.actionbarBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Button imageShotBtn = (Button) findViewById(R.id.imageShotNowShot);
		if (type == 1) {
			imageShotBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ImageBrowsActivity.this.mContext,
							MyApplication.imgShotClazz);
					intent.putExtra("topic", topic);
					startActivity(intent);
				}
			});
		} else {
			imageShotBtn.setVisibility(View.GONE);
		}

		beHaviorInfo = new BeHaviorInfo();
		// With a topic, the event carries its column type and title with operate type "004";
		// without one, only operate type "999" is set.
		if (topic != null) {
			beHaviorInfo.setOperateObjID(topic.getColumnType());
			beHaviorInfo.setServiceParm("点击进入" + topic.getTitle());
			beHaviorInfo.setOperateType("004");
		} else {
			beHaviorInfo.setOperateType("999");
		}

		AnalyticsAgent.setEvent(this, beHaviorInfo);

		initData();

	}

	/**
	 * Only page selection is handled: the zero-based position becomes a one-based counter, so
	 * position 2 shows "3/" beside the total that initData sets.
	 */
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			tvPrefixNum.setText((position + 1) + "/");
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Everything here is skipped when photoList is null, so the view fields stay null in that
	 * case.
	 */
	private void initData() {
		if (photoList != null) {
			tvPrefixNum = (TextView) findViewById(R.id.imageShotPrefixNumber);
			tvTailfixNum = (TextView) findViewById(R.id.imageShotTailfixNumber);
			tvAuthor = (TextView) findViewById(R.id.imageShotAuthor);
			tvStatic = (TextView) findViewById(R.id.imageShotStatic);
			tvPubdate = (TextView) findViewById(R.id.imageShotPubdate);
			tvTitle = (TextView) findViewById(R.id.imageShotTitle);
			tvDescription = (TextView) findViewById(R.id.imageShotDescription);
			// The counter starts at "1/"; the page-change listener rewrites it when the pager
			// selects a page.
			tvPrefixNum.setText(String.valueOf(1) + "/");
			// The total is the file count, or 1 when the list is null or empty, so an empty list
			// shows "1/1".
			if (photoList.getFiles() != null && photoList.getFiles().size() > 0) {
				tvTailfixNum.setText(String.valueOf(photoList.getFiles().size()));
			} else {
				tvTailfixNum.setText(String.valueOf(1));
			}
			tvAuthor.setText(photoList.getAuthor());
			tvPubdate.setText(photoList.getCreateDate());
			tvTitle.setText(photoList.getTitle());
			// The literal string "null" is treated the same as a missing description and hides the
			// view.
			if (photoList.getDetail() != null
					&& !"null".equals(photoList.getDetail())) {
				tvDescription.setText(photoList.getDetail());
			} else {
				tvDescription.setVisibility(View.GONE);
			}

			hViewPager = (HackyViewPager) findViewById(R.id.imageShotPage);
			// With no file list the pager gets no adapter and stays empty; the download button is
			// still wired and then only shows the "not finished" toast.
			if (photoList.getFiles() != null) {
				hViewPager.setAdapter(new PhotoPagerAdapter(photoList
						.getFiles()));
				hViewPager.setCurrentItem(index);
			}

			imageDownload = (Button) findViewById(R.id.imageDownload);
			imageDownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// This guard runs before get(currentItem), which would throw on an empty list.
					if (photoList.getFiles() == null || photoList.getFiles().isEmpty()) {
						showToast("图片未下载完成，操作无效");
						return;
					}
					// instantiateItem also displays the image under its thumbnail URL, so the
					// cache lookup uses the same key as the image on screen.
					String url = photoList
							.getFiles()
							.get(hViewPager.getCurrentItem())
							.getFileThumbURL();
					Bitmap bitmap = ImageLoader.getIntence(
							ImageBrowsActivity.this.mContext)
							.getBitmapByCache(url);
					// A bitmap that is not yet in the cache saves nothing and records no event.
					if (bitmap == null) {
						showToast("图片未下载完成，操作无效");
					} else {
						saveBitmap(bitmap);
						beHaviorInfo = new BeHaviorInfo();
						beHaviorInfo.setOperateObjID(photoList.getId());
						beHaviorInfo.setOperateType("005");
						beHaviorInfo.setServiceParm("下载图片");

						AnalyticsAgent.setEvent(ImageBrowsActivity.this.mContext,
								beHaviorInfo);
					}
				}
			});
		}
	}

	/**
	 * Builds one PhotoView per page on demand and removes it when the pager discards it.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {

		public ArrayList<AttachmentEntity> data;

		public PhotoPagerAdapter(ArrayList<AttachmentEntity> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			AttachmentEntity item = data.get(position);
			photoView.setTag(item.getFileThumbURL());
			container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			ImageLoader.getIntence(ImageBrowsActivity.this.mContext)
					.waterDisplayImage(item.getFileThumbURL(), photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough to match them.
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			AttachmentEntity item = data.get(position);
			return item.getFileName();
		}
	}

	public void saveBitmap(Bitmap bitmap) {
		File destFile = null;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File destDir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/myphoto");
			// If the folder is missing and mkdirs fails, destFile stays null and the failure toast
			// below is shown. Without mounted storage, both toasts appear.
			if (destDir.exists() || destDir.mkdirs()) {
				// A random UUID name makes a new file on each save, so the delete below only
				// matters if a name repeats.
				destFile = new File(destDir.getPath() + File.separator
						+ UUID.randomUUID().toString() + ".png");
			}
		} else {
			showToast("没有SDCARD,无法保存文件!");
		}

		if (destFile == null) {
			showToast("文件保存失败");
		} else {
			if (destFile.exists()) {
				destFile.delete();
			}
			try (FileOutputStream out = new FileOutputStream(destFile)) {
				// PNG is lossless, so Android ignores the quality value of 90.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);// 将文件压入到流中
				out.flush();
				out.close();
				showToast("文件已保存到："
						+ Environment.getExternalStorageDirectory().getPath()
						+ "/myphoto");
			} catch (Exception e) {
				e.printStackTrace();
				showToast("文件保存失败！");
				// Returning here skips the media-scanner broadcast when the write fails.
				return;
			}
			// 通知媒体扫描，使图片能在图库中看到
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
		}
	}
}
