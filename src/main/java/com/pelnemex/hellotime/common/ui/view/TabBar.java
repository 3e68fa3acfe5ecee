/*
 * Bottom tab bar that fills a LinearLayout with equal-width TabItem views, each drawing its own
 * icon, title, red dot and unread badge on the canvas. setTabs or setTabsWithSelectedIcons builds
 * the items from parallel arrays, copies in the stored colors, spacing and icon size, tags each
 * item with its index, and selects the first. A click goes through tabClickListener to
 * setTabSelected and then to the OnTabSelectedListener. Index 2 gets a fixed 40dp icon and is
 * never marked selected, though its clicks are still reported. Each item's selection is a progress
 * from 0 to 1. It is drawn as selected-color text and icon tint at a matching alpha, or as a swap
 * to the selected bitmap when one was given.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabBar extends LinearLayout {

    /**
     * 当前选中的选中
     */
    private TabItem selectedItem;
    /** 标题 */
    private String[] titles;
    /** 标题对应的Icon */
    private int[] iconRes;
	/** 标题选中对应的Icon */
	private int[] selectedIconRes;
    /** TAB Items */
    private TabItem[] tabItems;
    /**
     * Defaults copied into each TabItem when tabs are built. setTabColorNormal and
     * setTabColorSelected change only these stored values, so they affect only tabs built
     * afterwards.
     */
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.WHITE;

    private OnTabSelectedListener tabSelectedListener;
    private int iconWidth;
    private int iconHeight;
	/**
	 * Zero keeps each item's own spacing; only a nonzero value is pushed to items when tabs are
	 * built.
	 */
	int paddingBetweenTextAndIcon = dpToPx(0);

	public TabBar(Context context) {
        super(context);
        init();
    }

    public TabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8, where TabItem's own
     * dpToPx truncates to 7.
     */
    private int dpToPx(int dp) {
		Resources resources = getContext().getResources();
		float density = resources.getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

    /**
     * 设置Tab未读数
     *
     * @param index       选择项
     * @param unreadCount 未读数
     */
	public void setTabUnreadCount(int index, int unreadCount){
		// An out-of-range index throws inside the try, as does any call made while tabItems is
		// still null before the tabs are built. The exception is only printed, so the call does
		// nothing.
		try {
			tabItems[index].setUnreadCount(unreadCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置Tab小圆点可见度
	 *
	 * @param index      选项项
	 * @param redVisible visible
	 */
	public void setTabRedDotVisible(int index, boolean redVisible) {
		try {
			tabItems[index].setRedDotVisible(redVisible);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置Tab选择度
	 *
	 * @param index              选项索引
	 * @param selectionProgress 选择进度
	 */
    public void setTabSelectionProgress(int index, float selectionProgress) {
		try {
			tabItems[index].setSelectionProgress(selectionProgress);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 设置TABItem的未选择颜色
     *
     * @param color
     */
    public void setTabColorNormal(int color) {
        normalColor = color;
    }

    /**
     * 设置TABItem的选中颜色
     *
     * @param color
     */
    public void setTabColorSelected(int color) {
        selectedColor = color;
    }

    /**
     * 设置TABItem的选中颜色
     *
     * @param color
     */
    public void setTabSelectedColor(int color) {
        setTabColorSelected(color);
        // selectedItem stays null until tabs are built. Before that, only the stored color
        // changes, and it is applied when the tabs are created.
        if (selectedItem == null) {
            return;
        }
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i].setTabSelectedColor(color);
        }
    }

    /**
     * 设置TABItem的未选中颜色
     *
     * @param color
     */
    public void setTabNormalColor(int color) {
        setTabColorNormal(color);
        if (selectedItem == null) {
            return;
        }
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i].setTabNormalColor(color);
        }
    }

	/**
	 * 设置text和图标之间的padding
	 *
	 * @param paddingBetweenTextAndIcon padding
	 */
	public void setPaddingBetweenTextAndIcon(int paddingBetweenTextAndIcon) {
		this.paddingBetweenTextAndIcon = paddingBetweenTextAndIcon;
		// 之前已经设置了，那就需要实时刷新了
		if (tabItems == null) {
			return;
		}
		for (int i = 0; i < tabItems.length; i++) {
			TabItem item = tabItems[i];
			// TabItem's setter only stores the value and does not redraw the item itself.
			item.setPaddingBetweenTextAndIcon(this.paddingBetweenTextAndIcon);
		}
		invalidate();
	}

    /**
     * 设置TABItem的图标大小
     *
     * @param iconWidth
     * @param iconHeight
     */
    public void setTabIconSize(int iconWidth, int iconHeight) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        // Before the tabs exist, the size is only stored. setTabsWithSelectedIcons applies it when
        // iconWidth is nonzero.
        if (tabItems == null) {
            return;
        }
        for (int i = 0; i < tabItems.length; i++) {
            TabItem item = tabItems[i];
            item.setIconSize(iconWidth, iconHeight);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * 初始化TABItem
     *
     * @param titles   标题数组
     * @param iconRes  标题对应的图标数组
	 * @param selectedIconRes  标题选中对应的图标数组
     */
	public void setTabsWithSelectedIcons(String[] titles, int[] iconRes, int[] selectedIconRes) {
		this.titles = titles;
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;
		// Rebuilding replaces any earlier tabs. iconRes, and selectedIconRes when given, need at
		// least titles.length entries. An empty titles array fails at tabItems[0] below.
		removeAllViews();
		tabItems = new TabItem[titles.length];

		int paddingY = dpToPx(5);

		// Width 0 with weight 1 splits the bar's width equally among the tabs; the same params
		// object serves every tab.
		LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;

		for (int i = 0; i < tabItems.length; i++) {
			TabItem item = new TabItem(getContext());
			tabItems[i] = item;
			// 0 stands for no selected icon; TabItem decodes only positive ids.
			int selectedIcon = 0;
			if (this.selectedIconRes != null) {
				selectedIcon = this.selectedIconRes[i];
			}
			item.setTitleAndSelectedIcon(titles[i], this.iconRes[i], selectedIcon);
			item.setTabNormalColor(normalColor);
			item.setTabSelectedColor(selectedColor);
			item.setOnClickListener(tabClickListener);
			if (paddingBetweenTextAndIcon != 0) {
				item.setPaddingBetweenTextAndIcon(paddingBetweenTextAndIcon);
			}
			if (iconWidth != 0) {
				item.setIconSize(iconWidth, iconHeight);
			}
			// The third tab is forced to a 40dp square after any size applied above, so a stored
			// icon size does not reach it during the build.
			if (i == 2) {
				item.setIconSize(dpToPx(40), dpToPx(40));
			}
			// tabClickListener reads this index back from the tag.
			item.setTag(i);
			item.setPadding(0, paddingY, 0, paddingY);
			addView(item, params);
		}

		// 设置默认选中第一个TAB
		selectedItem = tabItems[0];
		selectedItem.setTabSelected(true);
	}

    /**
     * 初始化TABItem
     *
     * @param titles   标题数组
     * @param iconRes  标题对应的图标数组
     */
    public void setTabs(String[] titles, int[] iconRes) {
        setTabsWithSelectedIcons(titles, iconRes, null);
    }

    /**
     * 设置选中哪个Tab
     *
     * @param position 选中位置
     */
    public void setTabSelected(int position) {
        // Index 2 never becomes the selected tab, and the previous selection stays.
        // tabClickListener still reports index 2 to the listener.
        if (position == 2) return;
        System.out.println("-----------position: "+ position + "");
        // titles is null until the first build; once it is set, selectedItem is also set for the
        // lines below.
        if (titles == null || position < 0 || position >= titles.length) {
            return;
        }
        selectedItem.setTabSelected(false);
        selectedItem = tabItems[position];
        selectedItem.setTabSelected(true);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * TABItem的点击事件
     */
    OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            setTabSelected(index);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(index);
            }
        }
    };

    /**
     * 描写TAB的类
     */
    public static class TabItem extends View {
        /**
         * Placeholder title, measured by initPaints until setTitleAndIcon or
         * setTitleAndSelectedIcon replaces it.
         */
        private String title = "标题";
        private int normalColor = Color.GRAY;
        private int selectedColor = Color.WHITE;
        /**
         * Uses TabItem's truncating dpToPx. Field initializers run after the View constructor, so
         * getContext is available here.
         */
        private int textSize = dpToPx(18);
        private Bitmap iconBitmap;
		private Bitmap selectedIconBitmap;
        private Bitmap tempBitmap;
        private int iconWidth = dpToPx(40);
        private int iconHeight = dpToPx(40);
		int paddingBetweenTextAndIcon = dpToPx(0);
        private Paint tempPaint;
        private Paint textPaint = new Paint();
        private Rect iconRect = new Rect();
        private Rect textRect = new Rect();
        private boolean redDotVisible = false;
        private Paint dotPaint = new Paint();
        private Paint unreadPaint = new Paint();
        /**
         * 0 means unselected and 1 means selected. onDraw turns this value into the alpha of the
         * selected-color text and the icon tint.
         */
        private float selectionProgress;
        private int unreadCount;
        /**
         * Height of the digit "1" at the badge text size, used to center the count vertically.
         */
        private int unreadTextHeight;

        public TabItem(Context context) {
            super(context);
            initPaints();
        }

        public TabItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaints();
        }


        public void initPaints() {
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(normalColor);
            // textRect holds the title's bounds, which layoutIcon and drawText use for centering;
            // the title setters recompute it.
            textPaint.getTextBounds(title, 0, title.length(), textRect);
            dotPaint.setAntiAlias(true);
            unreadPaint.setAntiAlias(true);
            unreadPaint.setTextSize(textSize);
            unreadPaint.setTextAlign(Paint.Align.CENTER);
            getUnreadCountTextHeight();
        }

        /**
         * 设置选中的TABItem的属性
         *
         * @param color
         */
        public void setTabSelectedColor(int color) {
            this.selectedColor = color;
            invalidate();
        }

        /**
         * 设置未选中的TABItem的属性
         *
         * @param color
         */
        public void setTabNormalColor(int color) {
            this.normalColor = color;
            invalidate();
        }

        /**
         * 未读TAB计算
         */
        public void getUnreadCountTextHeight() {
            Rect unreadTextBounds = new Rect();
            unreadPaint.getTextBounds("1", 0, 1, unreadTextBounds);
            unreadTextHeight = unreadTextBounds.height();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            layoutIcon();
        }

        private void layoutIcon() {
            // Icon and title are centered as a block. For width 200, iconWidth 60, measured height
            // 100 and title height 20, allHeight is 80, iconX is 70 and iconY is 10. The icon then
            // spans 70..130 by 10..70, and drawText puts the title baseline at 90 plus the
            // padding.
            int iconX = getMeasuredWidth() / 2 - iconWidth / 2;
            int allHeight = iconHeight + textRect.height();
            int iconY = getMeasuredHeight() / 2 - allHeight / 2;
            iconRect.left = iconX;
            iconRect.top = iconY;
            iconRect.right = iconRect.left + iconWidth;
            iconRect.bottom = iconRect.top + iconHeight;
        }

		/**
		 * 设置选中的TABItem的图标大小
		 *
		 * @param iconWidth padding
		 */
		public void setIconSize(int iconWidth, int iconHeight) {
			this.iconWidth = iconWidth;
			this.iconHeight = iconHeight;
			layoutIcon();
			invalidate();
		}

        @Override
        protected void onDraw(Canvas canvas) {
            // drawRedDot and drawUnreadCount each set dotPaint's color before drawing, so no color
            // carries over between them.
            drawRedDot(canvas, redDotVisible);
            drawUnreadCount(canvas, unreadCount);
            // 首先绘制未选中部分文字
            drawText(canvas, normalColor, 255);
            // 绘制选中部分文字，从进度从0到1，绘制字体透明度从0到255
            int alpha = (int) Math.ceil(selectionProgress * 255);
            // Because of ceil, progress 0.5 gives 127.5, rounded up to 128, and only a progress of
            // 0 gives alpha 0.
            drawText(canvas, selectedColor, alpha);
	   		System.out.println("-------------mTabColorSelected: "+ selectedColor +"");

			// Without a selected icon, the plain icon is drawn first. A view-sized layer holding
			// the icon's shape, filled with the selected color at that alpha, is then drawn over
			// it, and a new layer is built on every draw. With a selected icon, the two bitmaps
			// are swapped instead, and the plain one shows only at alpha 0.
			if (selectedIconBitmap == null) {
				// 选中的 Icon 没有设置，需要处理颜色
				// 首先绘制未选中的图片
				canvas.drawBitmap(iconBitmap, null, iconRect, null);
				// 绘制选中的图片，采用DstIn的模式
				tempBitmap = createTintedBitmap(alpha, selectedColor);
				canvas.drawBitmap(tempBitmap, 0, 0, null);
			} else {
				if (alpha == 0) {
					canvas.drawBitmap(iconBitmap, null, iconRect, null);
				} else {
					canvas.drawBitmap(selectedIconBitmap, null, iconRect, null);
				}
			}
       }

       private int dpToPx(int dp) {
           Resources resources = getContext().getResources();
           float density = resources.getDisplayMetrics().density;
           // Truncates, unlike TabBar.dpToPx, which rounds.
           return (int) (dp * density);
       }

        /**
         * 绘制文字
         *
         * @param canvas
         * @param color
         * @param alpha
         */
        private void drawText(Canvas canvas, int color, int alpha) {
            textPaint.setColor(color);
            textPaint.setAlpha(alpha);
            int textX = (getMeasuredWidth() - textRect.width()) / 2;
            // 选中变色不影响布局，布局总是按中间算的，一般不受画笔宽度影响。但如果该画笔颜色为透明(alpha=0)，导致绘制出来为空。
            int textY = iconRect.bottom + textRect.height() + paddingBetweenTextAndIcon;
            canvas.drawText(title, textX, textY, textPaint);
        }

		public void setPaddingBetweenTextAndIcon(int paddingBetweenTextAndIcon) {
			this.paddingBetweenTextAndIcon = paddingBetweenTextAndIcon;
		}


        /**
		 * 创建一张带颜色Tint的桥图
		 *
		 * @param alpha     透明度
		 * @param tintColor
		 * @return
		 */
		private Bitmap createTintedBitmap(int alpha, int tintColor) {
			// The previous layer is recycled before a new one replaces it in tempBitmap, the same
			// field onDraw assigns the result to.
			if (tempBitmap != null) {
				tempBitmap.recycle();
			}
			// 新建一张空图
			tempBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(tempBitmap);
			tempPaint = new Paint();
			// 画颜色
			tempPaint.setColor(tintColor);
			tempPaint.setAntiAlias(true);
			tempPaint.setDither(true);
			// Set after setColor because setColor also replaces the paint's alpha.
			tempPaint.setAlpha(alpha);
			canvas.drawRect(iconRect, tempPaint);
			// 画图标
			tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			tempPaint.setAlpha(255);
			canvas.drawBitmap(iconBitmap, null, iconRect, tempPaint);
			return tempBitmap;
		}

        /**
         * 设置选中时候的进度
         *
         * @param selectionProgress
         */
		public void setSelectionProgress(float selectionProgress) {
			// With a selected icon, only 0 and 1 are accepted; fractional progress is ignored and
			// the last value is kept. Without a selected icon, any value is stored.
			if (selectedIconBitmap == null || selectionProgress == 0f || selectionProgress == 1f) {
				this.selectionProgress = selectionProgress;
				invalidate();
			}
        }

        /**
         * 设置TABItem的选中状态
         *
         * @param isSelected 选中状态
         */
        public void setTabSelected(boolean isSelected) {
            float selectionProgress = isSelected ? 1f : 0f;
            setSelectionProgress(selectionProgress);
        }

        /**
         * 设置TABItem的标题信息和图标信息
         *
         * @param title    标题
         * @param iconRes  图标
         */
        public void setTitleAndIcon(String title, int iconRes) {
            this.title = title;
            this.iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
            textPaint.getTextBounds(this.title, 0, this.title.length(), textRect);
            invalidate();
        }

		/**
		 * 设置TABItem的标题信息、默认图标信息、选中图标信息
		 *
		 * @param title    标题
		 * @param iconRes  默认图标
		 * @param selectedIconRes  选中图标
		 */
		public void setTitleAndSelectedIcon(String title, int iconRes, int selectedIconRes) {
			this.title = title;
			this.iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
			// An id of 0 or below decodes nothing, and a selected bitmap set by an earlier call is
			// kept.
			if (selectedIconRes > 0 ) {
				this.selectedIconBitmap = BitmapFactory.decodeResource(getResources(), selectedIconRes);
			}
			textPaint.getTextBounds(this.title, 0, this.title.length(), textRect);
			invalidate();
		}

        /**
         * 绘制小圆点
         *
         * @param canvas
         * @param draw
         */
        private void drawRedDot(Canvas canvas, boolean draw) {
            int color = Color.TRANSPARENT;
            if (draw) {
                color = Color.RED;
            }
            dotPaint.setColor(color);
            // The dot is centered 3dp right of the icon's right edge and 5dp below its top, with a
            // 5dp radius. When hidden, it is drawn transparent.
            canvas.drawCircle(iconRect.right + dpToPx(3), iconRect.top + dpToPx(5), dpToPx(5), dotPaint);
        }

        /**
         * 设置红点可见度
         *
         * @param visible
         */
        private void setRedDotVisible(boolean visible) {
            // Private, yet TabBar.setTabRedDotVisible can reach it because TabItem is nested in
            // TabBar.
            redDotVisible = visible;
            invalidate();
        }

        /**
         * 设置显示红点
         */
        public void showRedDot() {
            redDotVisible = true;
            invalidate();
        }

        /**
         * 设置隐藏红点
         */
        public void hideRedDot() {
            redDotVisible = false;
            invalidate();
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            invalidate();
        }

        /**
         * 描写未读TAB
         *
         * @param canvas
         * @param unreadCount
         */
        public void drawUnreadCount(Canvas canvas, int unreadCount) {
            // Only a positive count shows. A zero or negative count draws a transparent circle and
            // transparent text.
            boolean isVisibleUnreadCount = (unreadCount > 0);
            int textColor = (isVisibleUnreadCount) ? Color.WHITE : Color.TRANSPARENT;
            int dotColor = (isVisibleUnreadCount) ? Color.RED : Color.TRANSPARENT;
            unreadPaint.setColor(textColor);
            dotPaint.setColor(dotColor);

            // A count of 7 shows as "7"; 100 and above show as "...".
            String unreadCountStr = (unreadCount < 100) ? String.valueOf(unreadCount) : "...";
            // 圆心位置
            int datumX = iconRect.right + dpToPx(8);
            // The badge circle has a 9dp radius and is centered 8dp right of and 9dp below the
            // icon's top-right corner, covering the red dot's position.
            int datumY = iconRect.top + dpToPx(9);
            // 圆的半径
            int radius = dpToPx(9);
            // 描写圆
            canvas.drawCircle(datumX, datumY, radius, dotPaint);
            // Align.CENTER centers the text on datumX, and adding half the digit height puts the
            // text's middle on datumY.
            canvas.drawText(unreadCountStr, datumX, datumY + unreadTextHeight / 2, unreadPaint);
        }
    }
}
