/*
 * Shows a charge level as a row of fixed-size cells, filled ones first and then empty ones. At
 * construction, init works out how many 8dp cells with 5dp gaps fit in the screen width minus
 * 250dp, capped at seven. showPowerItem then rebuilds that many cells and fills the first count of
 * them.
 */
package cn.soltador.soft.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.soltador.soft.R;
import cn.soltador.soft.common.PhoneInfo;
import cn.soltador.soft.utils.DefaultUtils;

/**
 * 电量布局
 */
public class PowerLinearLayout extends LinearLayout {


	private int MAXCOUNT = 7;
	//计算得到的，最大能装入容器的ITEM
	private int finalCount;
	//要额外预留空间
	private int extraWidth = DefaultUtils.dp2px(getContext(), 250);
	/**
	 * These initializers run after the LinearLayout constructor has set the context and before
	 * init(), so init sees pixel sizes.
	 */
	private int everyItemWidth = DefaultUtils.dp2px(getContext(), 8);
	private int everyItemHeight = DefaultUtils.dp2px(getContext(), 20);
	private int everyItemPadding = DefaultUtils.dp2px(getContext(), 5);

	{
		finalCount = MAXCOUNT;
	}

	public PowerLinearLayout(Context context) {
		super(context);
		init();
	}

	public PowerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PowerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	//通过物理像素判断能容纳多少个，为了适应不同分辨率的屏幕
	//自己设置了MAXCOUNT，如果能超过MAXCOUNT，算出来最多也是MAXCOUNT
	private void init() {
		int maxWidth = PhoneInfo.getInstance().getScrentWidth() - extraWidth;
		// One extra padding is added because the last cell needs no gap. For example, a 1080px
		// screen at density 3 gives (15+330)/39 = 8, which is capped to 7; a screen narrower than
		// 250dp gives zero or fewer cells.
		finalCount = (everyItemPadding + maxWidth) / (everyItemWidth + everyItemPadding);
		if (finalCount >= MAXCOUNT) {
			finalCount = MAXCOUNT;
		}
	}

	/**
	 * @param context
	 * @param count   已充电的电量
	 */
	public void showPowerItem(Context context, int count) {
		removeAllViews();
		LayoutParams params = new LayoutParams(everyItemWidth, everyItemHeight);
		params.rightMargin = everyItemPadding;
		int last = count;
		// Counts above the capacity fill every cell, and a count of zero or less fills none.
		if (last > finalCount) {
			last = finalCount;
		}
		for (int i = 0; i < finalCount; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			if (i < last) {
				imageView.setBackgroundResource(R.drawable.power_have);
			} else {
				imageView.setBackgroundResource(R.drawable.power_no);
			}
			addView(imageView);
		}
	}


}
