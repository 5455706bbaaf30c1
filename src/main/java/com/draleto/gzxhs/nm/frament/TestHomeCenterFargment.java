package com.draleto.gzxhs.nm.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draleto.gzxhs.lib.db.MainTopicDb;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.nm.R;
import com.draleto.gzxhs.nm.activity.CommonActivity;
import com.draleto.gzxhs.nm.activity.HomeActivity;
import com.draleto.gzxhs.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主界面: the bar with the menu button and the list of the top-level columns; a column opens
 * in CommonActivity.
 */
public class TestHomeCenterFargment extends Fragment {
	private final LeftMenuFragment leftMenu;
	private List<MainTopicEntity> topics;

	/** Refreshes the left menu each time it is shown. */
	private final SlidingMenu.OnLeftShowORHiddenListener mOnLeftShowORHiddenListener = new SlidingMenu.OnLeftShowORHiddenListener() {
		@Override
		public void onLeftShowORHidden(boolean isShow) {
			if (isShow) {
				leftMenu.refresh();
			}
		}
	};

	public TestHomeCenterFargment(LeftMenuFragment leftMenu) {
		this.leftMenu = leftMenu;
	}

	public SlidingMenu.OnLeftShowORHiddenListener getmOnLeftShowORHiddenListener() {
		return mOnLeftShowORHiddenListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_main, container, false);
		view.findViewById(R.id.btnLeftMenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HomeActivity) getActivity()).showLeft();
			}
		});
		topics = MainTopicDb.getIntence().getMainMenuByParentId("0");
		List<String> titles = new ArrayList<String>();
		for (MainTopicEntity topic : topics) {
			titles.add(topic.getTitle());
		}
		ListView listView = (ListView) view.findViewById(R.id.mlist);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), CommonActivity.class);
				intent.putExtra("topic", topics.get(position));
				startActivity(intent);
			}
		});
		return view;
	}
}
