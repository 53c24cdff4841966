/*
 * Horizontal tab bar that builds one clickable child view per TabItem and keeps one tab
 * highlighted. initTabs inflates each child, gives it the id baseId plus its position and hands
 * its title, icon and badge views back to the TabItem, so initTabs must run before selectFirstTab
 * or any click. A click turns the view id back into a position, updateTabs restyles the new and
 * the previous tab through the views the TabItems hold, and the listener then gets both positions.
 * selectFirstTab highlights tab 0 without calling the listener.
 */
package com.tordalin.ui.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.platform.Logger;
import com.tordalin.R;
import com.tordalin.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TabsView extends LinearLayout implements View.OnClickListener{
	
	private static String TAG = TabsView.class.getSimpleName();
	private Context context;
	private ImageView iconView;
	/**
	 * Offset for child view ids that onClick subtracts again, so id 3002 gives position 2. It is
	 * static, so every instance uses the same ids.
	 */
	private static int baseId = 3000;
	private ImageView  badgeView;
	private TextView titleView;
	private LinearLayout tabView;
	private List<TabItem> tabItems;
	private LayoutParams firstParams;
	private LayoutParams secondParams;
	private LayoutParams centerParams;
	private LayoutParams lastParams;
	/**
	 * init fills this in the order first, second, center, last, and tab i takes entry i, so
	 * initTabs handles at most four tabs.
	 */
	private List<LayoutParams> list = new ArrayList<LayoutParams>();
	
	private OnTabSelectedListener listener;
	/**
	 * -1 in both means that no tab has been selected yet.
	 */
	private int preIndex =-1;
	private int currentIndex =-1;
	

	public TabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		
	}
	public TabsView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	
	
	/**
	 * The first call selects index and records it as both current and previous. Selecting the
	 * current tab again only reapplies its highlight. Otherwise, with current 1 and index 3,
	 * preIndex becomes 1 and currentIndex becomes 3: tab 3 turns dark with its badge shown, and
	 * tab 1 turns light with its badge hidden.
	 */
	private void updateTabs(int index){
		Logger.debug(TAG, "into  updateTabs!");
		if (this.preIndex == -1) {
			TabItem tabItem = this.tabItems.get(index);
			tabItem.getTitleView().setTextColor(context.getResources().getColor(R.color.tab_font_dark));
			tabItem.getBadgeView().setVisibility(View.VISIBLE);
			// The clicked icon image is set only here, on the first selection.
			tabItem.getIconView().setImageResource(R.drawable.locating_icon_clicked);
			currentIndex=index;
			this.preIndex =currentIndex;
			Logger.debug(TAG, "preIndex==-1  :"+"currentIndex ="+currentIndex+"preIndex  ="+preIndex);
		}else {
			if (this.currentIndex==index) {
				TabItem tabItem = this.tabItems.get(currentIndex);
				tabItem.getTitleView().setTextColor(context.getResources().getColor(R.color.tab_font_dark));
				tabItem.getBadgeView().setVisibility(View.VISIBLE);
			}else{
				this.preIndex=currentIndex;
				this.currentIndex =index;
				TabItem currentItem =  this.tabItems.get(currentIndex);
				currentItem.getTitleView().setTextColor(context.getResources().getColor(R.color.tab_font_dark));
				currentItem.getBadgeView().setVisibility(View.VISIBLE);
				
				
				TabItem preItem =  this.tabItems.get(preIndex);
				preItem.getTitleView().setTextColor(context.getResources().getColor(R.color.tab_font_light));
				preItem.getBadgeView().setVisibility(View.INVISIBLE);
			}
			Logger.debug(TAG, "preIndex!=-1  :"+"currentIndex ="+currentIndex+"preIndex  ="+preIndex);
		}
		
		Logger.debug(TAG, "out  updateTabs!");
	}
	
	private void init(){
		firstParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
		// The weights 0.7, 1, 2 and 1 add up to 4.7, so the center tab gets 2/4.7, about 43%, of
		// the free width.
		firstParams.weight=0.7f;
		firstParams.leftMargin=DensityUtil.dipToPx(context, 10);
		list.add(firstParams);
		
		secondParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
		secondParams.weight=1;
		secondParams.leftMargin=DensityUtil.dipToPx(context, 10);
		list.add(secondParams);
		
		centerParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
		centerParams.weight=2;
		centerParams.gravity= Gravity.CENTER;
		list.add(centerParams);
		
		lastParams=new LayoutParams(0,LayoutParams.MATCH_PARENT);
		lastParams.weight=1;
		list.add(lastParams);
	}
	
	public final void selectFirstTab(){
		updateTabs(0);
	}
	
	public final void setOnTabSelectedListener(OnTabSelectedListener listener){
		this.listener=listener;
		
	}
	
	/**
	 * 根据tab的个数和文字初始化tabview
	 * @throws NullPointerException 没有添加tab时
	 */
	public final void  initTabs(List<TabItem> tabItems){
		this.tabItems = tabItems;
		Logger.debug(TAG, "into initTabs!");
		if (this.tabItems==null||this.tabItems.isEmpty()) {
			throw new  NullPointerException("you should add tabs to this View!");
		}
		for (int i=0;i<this.tabItems.size();i++) {
			// Position 2 inflates a different layout, and both layouts must contain tv_title,
			// iv_icon and tv_badge.
			if (i==2) {
				tabView = (LinearLayout) View.inflate(context,R.layout.locating, null);
			}else{
				tabView = (LinearLayout) View.inflate(context,R.layout.tab_item_layout, null);
			}
			
			titleView = (TextView) tabView.findViewById(R.id.tv_title);
			iconView = (ImageView) tabView.findViewById(R.id.iv_icon);
			badgeView = (ImageView) tabView.findViewById(R.id.tv_badge);
			titleView.setText(this.tabItems.get(i).getText());
			tabView.setId(baseId+i);
			tabView.setOnClickListener(this);
			this.tabItems.get(i).setTitleView(titleView);
			this.tabItems.get(i).setIconView(iconView);
			this.tabItems.get(i).setBadgeView(badgeView);
			tabView.setLayoutParams(list.get(i));
			this.addView(tabView);
		}
		Logger.debug(TAG, "out initTabs!");
		Logger.debug(TAG, "childView"+"  count"+this.getChildCount());
	}

	@Override
	public void onClick(View view) {
		int index  =view.getId()-baseId;
		updateTabs(index);
		listener.onTabSelected(view, index, preIndex);
		
	}

}
