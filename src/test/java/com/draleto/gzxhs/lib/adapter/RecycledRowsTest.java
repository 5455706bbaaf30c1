/*
 * Checks that several row adapters bind each position afresh when given a row view built for
 * another position, that entries missing an address or coordinates still get working dial and map
 * buttons, and that an empty news group clears its row. Each test builds a bare Robolectric
 * activity with a FrameLayout parent and turns JSON literals into entities. It then calls getView
 * with the previous row as convertView and inspects text, visibility and the next started intent.
 */
package com.draleto.gzxhs.lib.adapter;

import static com.draleto.gzxhs.lib.frament.CommonActivityPagesTest.assertDial;
import static com.draleto.gzxhs.lib.frament.CommonActivityPagesTest.assertMap;
import static com.draleto.gzxhs.lib.frament.CommonActivityPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.BusinessEntity;
import com.draleto.gzxhs.lib.entity.BusinessSearchEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.NewsGroupEntity;
import com.draleto.gzxhs.lib.entity.NewsGroupListEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Rows bound again into a recycled view, entries without some fields, and search words. */
public class RecycledRowsTest extends AppTest {
	/**
	 * NO_PLACE has empty coordinates and no address, PLACE has every field, and NO_ADDRESS has
	 * coordinates but no address. The search test binds them in this order so each recycled row
	 * meets a different gap.
	 */
	private static final String NO_PLACE = "{title:'无址银行',phone:'0000-1',latitude:'',longitude:''}";
	private static final String PLACE = "{title:'示例银行(新华街)',address:'新华街1号',phone:'0000-2',latitude:'30.1',longitude:'110.2'}";
	private static final String NO_ADDRESS = "{title:'新华街快修',phone:'0000-3',latitude:'30.3',longitude:'110.4'}";
	private Activity activity;
	private FrameLayout parent;

	@Before
	public void screen() {
		// Runs before each test, so intents recorded by one test's activity never show up in the
		// next test.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
	}

	/**
	 * Builds one instance per string, in argument order, so list positions match the order the
	 * constants are passed in.
	 */
	private static <T> ArrayList<T> items(Class<T> type, String... json) {
		ArrayList<T> items = new ArrayList<T>();
		for (String item : json) {
			items.add(new Gson().fromJson(item, type));
		}
		return items;
	}

	/**
	 * Returns the next intent the activity recorded, or null when the click started nothing; the
	 * coordinate tests rely on that null.
	 */
	private Intent click(View row, int id) {
		row.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void searchRowsBindTheirOwnEntityAndTakeTheWordAsText() {
		EditText search = new EditText(activity);
		search.setText("(新华街)");
		ArrayList<BusinessSearchEntity> items = items(BusinessSearchEntity.class, NO_PLACE, PLACE, NO_ADDRESS);
		BankAdapter bank = new BankAdapter(activity, items, search);
		// Position 0 is bound first with no convertView, and its row is handed back for position
		// 1, so any field left over from the first entry would show here.
		View row = bank.getView(1, bank.getView(0, null, parent), parent);
		assertEquals("示例银行(新华街)", text(row, R.id.telCompanyName));
		// PLACE has an address and coordinates, so both the address text and the map button are
		// shown.
		assertEquals(View.VISIBLE, row.findViewById(R.id.locationName).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnLocation).getVisibility());
		assertMap(30.1, 110.2, click(row, R.id.btnLocation));
		// Rebinding the same row to NO_ADDRESS must hide the address the previous entry made
		// visible, while the map button takes the new coordinates.
		row = bank.getView(2, row, parent);
		assertEquals(View.GONE, row.findViewById(R.id.locationName).getVisibility());
		assertMap(30.3, 110.4, click(row, R.id.btnLocation));

		CommonTelAdapter tel = new CommonTelAdapter(activity, items, search);
		row = tel.getView(1, tel.getView(0, null, parent), parent);
		assertEquals("示例银行(新华街)", text(row, R.id.telCompanyName));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnLocation).getVisibility());
		assertDial("0000-2", click(row, R.id.telBtnDial));

		// The number text carries the "电话：" prefix, while the dial intent gets the bare number.
		row = new FastAdapter(activity, items, search).getView(2, null, parent);
		assertEquals("电话：0000-3", text(row, R.id.telTelNumber));
		assertDial("0000-3", click(row, R.id.telBtnDial));
		assertMap(30.3, 110.4, click(row, R.id.btnLocation));
	}

	@Test
	public void entriesWithoutCoordinatesKeepTheirButtonsWorking() {
		// This entry has no coordinates at all, so dialing works but the map button starts nothing
		// and shows the location-error toast.
		View row = new TourTelAdapter(activity, items(BusinessEntity.class, "{title:'咨询电话',phone:'0000-4'}"))
				.getView(0, null, parent);
		assertDial("0000-4", click(row, R.id.telBtnDial));
		assertNull(click(row, R.id.btnLocation));
		assertEquals("定位错误，请刷新后再试！", ShadowToast.getTextOfLatestToast());

		GoingToAdapter going = new GoingToAdapter(activity, items(NewsEntity.class, "{title:'青山',latitude:'30.5',longitude:'110.6'}", "{title:'古镇'}"));
		// The row bound for "青山", which has coordinates, is recycled for "古镇", which has none; the
		// map click must not reuse the earlier coordinates.
		row = going.getView(1, going.getView(0, null, parent), parent);
		assertNull(click(row, R.id.btnLocation));
		assertEquals("定位错误，请刷新后再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyGroupClearsARecycledRow() {
		final ArrayList<NewsGroupListEntity> opened = new ArrayList<NewsGroupListEntity>();
		NewsGroupAdapter groups = new NewsGroupAdapter(activity, items(NewsGroupEntity.class,
				"{groupCreateDate:'2024-05-28 10:00:00',newsList:[{title:'要闻一'},{title:'要闻二'}]}",
				"{groupCreateDate:'2024-05-29 10:00:00',newsList:[]}"), new NewsGroupAdapter.ClickListener() {
					@Override
					public void onClick(NewsGroupListEntity news) {
						opened.add(news);
					}
				}, 100);
		// Binding the empty group into the row of the two-item group must clear the title and the
		// child list, and show only the date part of groupCreateDate.
		View row = groups.getView(1, groups.getView(0, null, parent), parent);
		assertEquals("2024-05-29", text(row, R.id.xinhuaGroupTime));
		assertEquals("", text(row, R.id.xinhua_topicnews_title));
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.xinhua2ndList)).getChildCount());
		// With no news in the group, a tap on the head image must not reach the listener, so
		// opened stays empty.
		row.findViewById(R.id.xinhua_topicnews_image).performClick();
		assertEquals(0, opened.size());
	}
}
