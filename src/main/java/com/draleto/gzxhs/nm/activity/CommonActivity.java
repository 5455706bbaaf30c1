/*
 * Builds the tab pages of a ViewPager screen for one topic entity, as the override of
 * BaseWebFragmentActivity's addFragments. It first collects the topic's child topics from
 * MainTopicDb, or falls back to the topic itself. It then maps each entry's otherName code to a
 * fragment set up with an adapter and detail activity classes. Each fragment goes into the
 * inherited fragments list and its title into titles at the same position, so tab i and page i
 * match. The intent's "index" extra reaches most fragments as their display index, and the tab bar
 * is hidden when only one page results.
 */
package com.draleto.gzxhs.nm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draleto.gzxhs.lib.activity.BaseWebFragmentActivity;
import com.draleto.gzxhs.lib.activity.SuggestCommentActivity;
import com.draleto.gzxhs.lib.activity.WebDetailActivity;
import com.draleto.gzxhs.lib.activity.WebListDetailActivity;
import com.draleto.gzxhs.lib.activity.WebNewsDetailActivity;
import com.draleto.gzxhs.lib.activity.hot.ReportNewActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageBrowsActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageShotActivity;
import com.draleto.gzxhs.lib.activity.tour.TourCompainActivity;
import com.draleto.gzxhs.lib.activity.tv.VideoRecordActivity;
import com.draleto.gzxhs.lib.adapter.BankAdapter;
import com.draleto.gzxhs.lib.adapter.FastAdapter;
import com.draleto.gzxhs.lib.adapter.FunMovieAdapter;
import com.draleto.gzxhs.lib.adapter.GoingToAdapter;
import com.draleto.gzxhs.lib.adapter.NewsNoImgAdapter;
import com.draleto.gzxhs.lib.adapter.TourPriceAdapter;
import com.draleto.gzxhs.lib.adapter.TourTelAdapter;
import com.draleto.gzxhs.lib.db.MainTopicDb;
import com.draleto.gzxhs.lib.entity.BusinessEntity;
import com.draleto.gzxhs.lib.entity.BusinessSearchEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.frament.BusinessFragment;
import com.draleto.gzxhs.lib.frament.FacilitateTelFragment;
import com.draleto.gzxhs.lib.frament.GoverNetFrament;
import com.draleto.gzxhs.lib.frament.GoverProcessFrament;
import com.draleto.gzxhs.lib.frament.MailAdapter;
import com.draleto.gzxhs.lib.frament.MyBidFragment;
import com.draleto.gzxhs.lib.frament.NewsFragment;
import com.draleto.gzxhs.lib.frament.NewsGroupFragment;
import com.draleto.gzxhs.lib.frament.PhotographerFragment;
import com.draleto.gzxhs.lib.frament.SuggestionFragment;
import com.draleto.gzxhs.lib.frament.TVFrament;
import com.draleto.gzxhs.lib.frament.TourCompainListFragment;
import com.draleto.gzxhs.lib.frament.TwitterFragment;
import com.draleto.gzxhs.lib.frament.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的ViewPager+Fragment Activity
 * 
 * @fileName CommonActivity.java
 * @packageName com.draleto.gzxhs.nm.activity
 * 
 */
public class CommonActivity extends BaseWebFragmentActivity {
	/**
	 * Set to this activity at the start of addFragments and used as the Context for the T1/T2, T5
	 * and E3/T7 adapters; the other branches pass this directly.
	 */
	private Context mContext; // 保存Context对象
	@Override
	protected void addFragments(MainTopicEntity topicentity) {
		mContext = this;
		// Page index requested by the caller, 0 when the extra is absent; it is passed unchanged
		// to each fragment's setDisplayIndex or constructor and is not used to pick a page here.
		int index = getIntent().getIntExtra("index", 0);
		List<MainTopicEntity> list = new ArrayList<MainTopicEntity>();
		// 获取第三层栏目
		if (!topicentity.getOtherName().equals("M4")
				&& !topicentity.getOperation().equals("cl")) {
			// Child topics are queried only when otherName is not exactly "M4" (case-sensitive)
			// and the operation is not "cl"; otherwise list stays empty and the topic itself
			// becomes the single page below.
			list = MainTopicDb.getIntence().getMainMenuByParentId(
					topicentity.getId()); // 根据父栏目ID查询第三级栏目
		}
		// 首页显示头条
		if (topicentity.getOtherName().equalsIgnoreCase("M-01")
				|| topicentity.getOtherName().equalsIgnoreCase("M-13")) {
			// For "M-01" or "M-13" in any case, the topic itself is appended after its children,
			// so three child topics give four pages with the topic's own page last.
			list.add(topicentity);
		}
		// 判断第三级栏目是否存在
		if (list.size() < 1) {
			// Guarantees at least one page: with no children the topic is shown alone, which makes
			// list.size() 1 and hides the tab bar below.
			list.add(topicentity);
		}

		// The first matching otherName branch decides the fragment type, and i is the page
		// position given to each fragment. Codes compared with equals must match case exactly
		// (I1-I3, H1-H3, T33, M-30-3, E1, E2); the others ignore case.
		for (int i = 0; i < list.size(); i++) {
			MainTopicEntity entity = list.get(i);
			/**
			 * 根据栏目列表的OtherName，用相应类型的栏目界面初始化
			 */
			if (entity.getOtherName().equalsIgnoreCase("P1")) {
				// P1 pages get a NewsGroupFragment flagged public; unlike most branches it
				// receives no display index.
				NewsGroupFragment fragment = new NewsGroupFragment(entity, i,
						WebNewsDetailActivity.class);// 公开数据
				fragment.setIsPublic(true);
				fragments.add(fragment);
			} else if (entity.getOtherName().equalsIgnoreCase("N1")) {
				// The adapter is built with the parent topicentity, not the current child entity.
				NewsNoImgAdapter adapter = new NewsNoImgAdapter(this,
						new ArrayList<NewsEntity>(), topicentity);
				NewsFragment newsFragment = new NewsFragment(entity, i,
						adapter, WebNewsDetailActivity.class);
				newsFragment.setDisplayIndex(index);
				fragments.add(newsFragment);
			} // 政民互动栏目特殊处理，加入扁平界面
			else if (entity.getOtherName().equalsIgnoreCase("M1")) {
				GoverProcessFrament fragmentnet = new GoverProcessFrament(
						entity, i, WebListDetailActivity.class);
				fragmentnet.setDisplayIndex(index);
				fragments.add(fragmentnet);
			} else if (entity.getOtherName().equalsIgnoreCase("M2")) {
				WebFragment fragment = new WebFragment(entity, i,
						WebListDetailActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);

			} else if (entity.getOtherName().equalsIgnoreCase("F1")) {
				// F1 passes the display index through the constructor; F2 and F3 use the same
				// fragment with an extra adapter built from an empty list and null.
				FacilitateTelFragment fragment = new FacilitateTelFragment(
						entity, i, index);
				fragments.add(fragment);
				// 特殊处理本地汇率
			} else if (entity.getOtherName().equalsIgnoreCase("F2")) {
				BankAdapter adapter = new BankAdapter(this,
						new ArrayList<BusinessSearchEntity>(), null);
				FacilitateTelFragment fragment = new FacilitateTelFragment(
						entity, i, index, adapter);
				fragments.add(fragment);
				// 特殊处理快递
			} else if (entity.getOtherName().equalsIgnoreCase("F3")) {
				FastAdapter adapter = new FastAdapter(this,
						new ArrayList<BusinessSearchEntity>(), null);
				FacilitateTelFragment fragment = new FacilitateTelFragment(
						entity, i, index, adapter);
				fragments.add(fragment);
				// 政民互动栏目特殊处理，加入扁平界面
			} else if (entity.getOtherName().equalsIgnoreCase("F4")) {
				// F4, M4 and M-21 all build the same GoverNetFrament with WebListDetailActivity.
				GoverNetFrament frament = new GoverNetFrament(entity, i,
						WebListDetailActivity.class);
				frament.setDisplayIndex(index);
				fragments.add(frament);// M4、M-21 栏目扁平展示
			} else if(entity.getOtherName().equalsIgnoreCase("M4") || 
						entity.getOtherName().equalsIgnoreCase("M-21")) {
				GoverNetFrament frament = new GoverNetFrament(entity, i, WebListDetailActivity.class);
				frament.setDisplayIndex(index);
				fragments.add(frament);
			 // 添加网页类型栏目WebFragment(主栏目)
			} else if(entity.getOtherName().equalsIgnoreCase("W1")) {
				WebFragment fragment = new WebFragment(entity, i, WebDetailActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);
				// 特殊处理 投票
			} else if(entity.getOtherName().equals("I1") || entity.getOtherName().equals("H1")) {
				// I1/H1 also passes ReportNewActivity as a second activity class.
				MyBidFragment fragment = new MyBidFragment(entity, i, WebDetailActivity.class, ReportNewActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);
				// 吐槽报料
			} else if(entity.getOtherName().equals("I3") || entity.getOtherName().equals("H3")) {
				TwitterFragment fragment = new TwitterFragment(entity, i, WebDetailActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);
				// 留言
			} else if(entity.getOtherName().equals("I2") || entity.getOtherName().equals("H2")) {
				SuggestionFragment fragment = new SuggestionFragment(entity, i, WebListDetailActivity.class, SuggestCommentActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);
				// 特殊处理 我要出行
			} else if(entity.getOtherName().equalsIgnoreCase("T1")
					|| entity.getOtherName().equalsIgnoreCase("T2")) {
				GoingToAdapter adapter = new GoingToAdapter(mContext, new ArrayList<NewsEntity>());
				NewsFragment newsFragment = new NewsFragment(entity, i, adapter, WebNewsDetailActivity.class);
				newsFragment.setDisplayIndex(index);
				fragments.add(newsFragment);
		        // 摄像头图片
			} else if(entity.getOtherName().equals("T33") || entity.getOtherName().equals("M-30-3")) {
				// T33 and M-30-3 pass two activity classes, ImageBrowsActivity then
				// ImageShotActivity.
				PhotographerFragment fragment = new PhotographerFragment(entity, i, ImageBrowsActivity.class, ImageShotActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);
				// 特殊处理 票价
			} else if(entity.getOtherName().equalsIgnoreCase("T5")) {
				TourPriceAdapter adp = new TourPriceAdapter(mContext, new ArrayList<BusinessEntity>());
				BusinessFragment busiFragment = new BusinessFragment(entity,i, adp, WebListDetailActivity.class);
				busiFragment.setDisplayIndex(index);
				fragments.add(busiFragment);
				// 电话查询
			} else if(entity.getOtherName().equalsIgnoreCase("E3") || entity.getOtherName().equalsIgnoreCase("T7")) {
				TourTelAdapter adp = new TourTelAdapter(mContext, new ArrayList<BusinessEntity>(), entity);
				BusinessFragment busiFragment = new BusinessFragment(entity, i, adp, WebListDetailActivity.class);
				busiFragment.setDisplayIndex(index);
				fragments.add(busiFragment);
				// 投诉
			} else if(entity.getOtherName().equalsIgnoreCase("T3")) {
				TourCompainListFragment fragment = new TourCompainListFragment(entity, i, WebListDetailActivity.class,
						TourCompainActivity.class);
				fragment.setDisplayIndex(index);
				fragments.add(fragment);
				// 电视栏目
			} else if(entity.getOtherName().equalsIgnoreCase("TV2") || entity.getOtherName().equalsIgnoreCase("TV3")) {
				// TV2/TV3, TV4 and V1 share TVFrament without a display index; TV4 also enables
				// upload with VideoRecordActivity as the recording screen, and V1 marks the
				// fragment public.
				TVFrament fragment = new TVFrament(entity, i);
				fragments.add(fragment);
				// 上传视频
			} else if(entity.getOtherName().equalsIgnoreCase("TV4")) {
				TVFrament fragment = new TVFrament(entity, i);
				fragment.setIsShowUpload(true);
				fragment.setRecordClazz(VideoRecordActivity.class);
				fragments.add(fragment);
				// 电视公开栏目
			} else if(entity.getOtherName().equalsIgnoreCase("V1")) {
				TVFrament fragment = new TVFrament(entity, i);
				fragment.setIsPublic(true);
				fragments.add(fragment);
			  // 特殊处理影视栏目
			} else if(entity.getOtherName().equals("E2")) {
				FunMovieAdapter fmp = new FunMovieAdapter(this, new ArrayList<NewsEntity>());
				// E2 builds TVFrament with a FunMovieAdapter and the constant 3, and installs its
				// own item-click handler.
				TVFrament fragment = new TVFrament(entity, i, fmp, 3);
				fragment.setDisplayIndex(index);
				fragment.setOnclick(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// The clicked item is read back from the list's adapter by position and
						// cast to NewsEntity, so that adapter's items must be NewsEntity; its web
						// URL and title go to WebListDetailActivity as the "url" and "title"
						// extras.
						NewsEntity newsEntity=((NewsEntity) parent.getAdapter().getItem(position));
						Intent intent = new Intent();
						intent.setClass(CommonActivity.this, WebListDetailActivity.class);
						intent.putExtra("url", newsEntity.getWebUrl());//新闻链接
						intent.putExtra("title", newsEntity.getTitle());//新闻标题
						CommonActivity.this.startActivity(intent);
					}
				});
				fragments.add(fragment);
			  //特殊处理本地邮箱
			} else if(entity.getOtherName().equals("E1")) {
				MailAdapter adp = new MailAdapter(this, new ArrayList<BusinessEntity>());
				BusinessFragment busiFragment = new BusinessFragment(entity, 
						i, adp, WebListDetailActivity.class);
				busiFragment.setDisplayIndex(index);
				fragments.add(busiFragment);
			} else {
			  // 判断是否添加头条列表
		      boolean tofirst = topicentity.getOtherName().startsWith("M-01") 
		    		  				|| topicentity.getOtherName().startsWith("M-13");
		      NewsFragment fragment = new NewsFragment(entity, i, tofirst,
						WebNewsDetailActivity.class);// 非公开数据
		      fragment.setDisplayIndex(index);
			  fragments.add(fragment);
			}
			// One title per entry, added in the same order as the fragments, so this call adds
			// list.size() entries to each list.
			titles.add(entity.getTitle());
		}
		// Since list holds at least one entry, this hides the tabs exactly when a single page was
		// built.
		if (list.size() <= 1) {
			tabsBar.setVisibility(View.GONE);
		}
		// Keeps up to list.size() pages alive on each side of the current one, so none of the
		// pages built here is destroyed when swiping between them.
		viewpager.setOffscreenPageLimit(list.size());
	
	}
	

}
