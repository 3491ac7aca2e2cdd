/*
 * A horizontally scrolling strip of day tabs that shows each day's label, date and weather icon,
 * with a temperature curve drawn through one dot per day. setData stores the caller's list and
 * finds the tab dated today. Layout (l) gives each Tab its bounds and row heights and builds the
 * curve and fill paths, and the draw overrides C and B read those values back. Selection can come
 * from a tap (q), an index from data binding or a ViewPager page change. Each selection ends in
 * setSelected(Tab), which posts a ScrollTabRunnable and notifies both the listener and the
 * binding.
 */
package app.client.core.feature.ui.widget;

import app.client.core.feature.common.util.Clock;
import app.client.core.feature.common.util.StyledPaint;
import app.client.core.feature.common.util.WeatherResources;
import app.client.core.feature.resources.base.R;

import app.lib.shared.toolkit.platform.utils.DateUtils;
import app.lib.shared.toolkit.platform.utils.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;
import androidx.viewpager.widget.ViewPager;

import com.acap.world.WorldBufferView;
import com.acap.world.WorldParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static android.text.format.DateUtils.DAY_IN_MILLIS;

/**
 * Ties the bindSelectedIndex attribute to two-way binding: setBoundSelectedIndex writes it,
 * getSelectedIndex reads it back, and the listener stored for bindSelectedIndexAttrChanged fires
 * on each selection change.
 */
@InverseBindingMethods(@InverseBindingMethod(attribute = "bindSelectedIndex", type = WeatherTabView.class))
public class WeatherTabView extends WorldBufferView {

    /**
     * labelFormatter turns a tab's icon id into the value drawIcon takes, and resourceLoader
     * supplies the background drawn behind pressed and selected tabs in B.
     */
    private final WeatherResources.LabelFormatter labelFormatter = WeatherResources.createLabelFormatter();
    private final WeatherResources.ResourceLoader resourceLoader = WeatherResources.createResourceLoader();
    /**
     * Serves as both the width of every tab's bounds and the step between tab centres, so the
     * content width is the tab count times this value; seven tabs give 420dp.
     */
    private final int tabSpacing = DisplayUtils.dp(60f);
    /**
     * Moves only the first of the two fillPath draws in C downward, so the two paint styles show
     * as two offset edges of the same shape.
     */
    private final int topOffset = DisplayUtils.dp(10f);
    private final StyledPaint paint = new StyledPaint();
    private final Path curvePath = new Path();
    private final Path fillPath = new Path();
    /**
     * Held by reference rather than copied, and layout writes bounds and rows into these same Tab
     * objects.
     */
    private List<Tab> tabs;
    private Tab selectedTab;
    /**
     * Set from getToDay in setData. Null means no tab falls on the current date.
     */
    private Tab todayTab;
    private Tab pressedTab;
    private OnTabSelectedListener onTabSelectedListener;
    private InverseBindingListener bindingListener;
    /**
     * Last index requested through setSelected(int), or -1. It is kept even when no tab exists
     * there yet, so setData can apply it once the list arrives.
     */
    private int selectedIndex = -1;

    private final StyledPaint.PaintStyle baseLinePaint = BaseLineStyle.INSTANCE;

    private final StyledPaint.PaintStyle topLinePaint = TopLineStyle.INSTANCE;

    private final StyledPaint.PaintStyle rightAreaPaint = RightAreaStyle.INSTANCE;

    private final StyledPaint.PaintStyle dashedLinePaint = new StyledPaint.PaintStyle() {
        // Built once per view. It gives 6dp dashes with 6dp gaps, starting at phase 0.
        private final DashPathEffect dashEffect = new DashPathEffect(
                new float[]{DisplayUtils.dp(6f), DisplayUtils.dp(6f)}, 0f);

        @Override
        public void apply(Paint paint) {
            paint.setColor(0xFF6165F7);
            paint.setStrokeWidth(DisplayUtils.dp(1.5f));
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(dashEffect);
        }
    };

    private final StyledPaint.PaintStyle tabLabelPaint = TabLabelStyle.INSTANCE;

    private final StyledPaint.PaintStyle tabDatePaint = TabDateStyle.INSTANCE;

    private final StyledPaint.PaintStyle dotPaint = DotStyle.INSTANCE;

    private final StyledPaint.PaintStyle selectedDotPaint = SelectedDotStyle.INSTANCE;

    public WeatherTabView(Context context) {
        super(context);
        init();
    }

    public WeatherTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    private static void applyStrokeStyle(Paint p) {
        p.setColor(0xFF6165F7);
        p.setStrokeWidth(DisplayUtils.dp(1.5f));
        p.setStyle(Paint.Style.STROKE);
    }

    private static void applyBlueFillStyle(Paint p) {
        p.setColor(0xFF6165F7);
        p.setStyle(Paint.Style.FILL);
    }

    private static void applyWhiteFillStyle(Paint p) {
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
    }

    private static void applyLightBlueFillStyle(Paint p) {
        p.setColor(0xFFBECDFF);
        p.setStyle(Paint.Style.FILL);
    }

    private static void applyMidBlueFillStyle(Paint p) {
        p.setColor(0xFF737FFF);
        p.setStyle(Paint.Style.FILL);
    }

    private static void applyLabelTextStyle(Paint p) {
        p.setTextSize(DisplayUtils.sp(14f));
        p.setColor(Color.WHITE);
    }

    private static void applySmallTextStyle(Paint p) {
        p.setTextSize(DisplayUtils.sp(12f));
        p.setColor(Color.WHITE);
    }

    // Static entry points used by the paint style classes of this package.
    public static void strokeStyle(Paint paint) {
        applyStrokeStyle(paint);
    }

    public static void blueFillStyle(Paint paint) {
        applyBlueFillStyle(paint);
    }

    public static void labelTextStyle(Paint paint) {
        applyLabelTextStyle(paint);
    }

    public static void smallTextStyle(Paint paint) {
        applySmallTextStyle(paint);
    }

    public static void lightBlueFillStyle(Paint paint) {
        applyLightBlueFillStyle(paint);
    }

    public static void whiteFillStyle(Paint paint) {
        applyWhiteFillStyle(paint);
    }

    public static void midBlueFillStyle(Paint paint) {
        applyMidBlueFillStyle(paint);
    }

    /**
     * Works from the laid-out centre. Before layout getCenterX yields 0, so the result is then
     * just minus half of getWorldParams().m().
     */
    private int toScrollX(Tab tab) {
        return (int) (tab.getCenterX() - getWorldParams().m() / 2);
    }

    private void scrollToTab(Tab tab) {
        // The vertical argument is always 0, so selection scrolls only sideways. The redraw is
        // scheduled on the next animation frame.
        t(toScrollX(tab), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The listener is called before the binding listener. Binding then reads back through
     * getSelectedIndex, which already reflects the new tab.
     */
    private void notifyTabSelected(Tab tab) {
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(tab);
        }
        if (bindingListener != null) {
            bindingListener.onChange();
        }
    }

    /**
     * Returns the raw list the view holds, or null before setData.
     */
    public static List getTabs(WeatherTabView w) {
        return w.tabs;
    }

    public static Tab getSelectedTab(WeatherTabView w) {
        return w.selectedTab;
    }

    @BindingAdapter("bindData")
    public static void setBoundData(WeatherTabView w, List<Tab> l) {
        w.setData(l);
    }

    @InverseBindingAdapter(attribute = "bindSelectedIndex", event = "bindSelectedIndexAttrChanged")
    public static int getSelectedIndex(WeatherTabView w) {
        if (w.selectedTab == null) {
            return -1;
        } else {
            return w.selectedIndex;
        }
    }

    @BindingAdapter("bindSelectedIndex")
    public static void setBoundSelectedIndex(WeatherTabView w, int i) {
        w.setSelected(i);
    }

    @BindingAdapter("bindSelectedIndexAttrChanged")
    public static void setBoundSelectionListener(WeatherTabView w, final InverseBindingListener l) {
        // Replaces any earlier listener. Passing null stops binding notifications.
        w.bindingListener = l;
    }

    @Override
    public void C(Canvas c) {
        super.C(c);
        // With no tabs there is nothing to draw beyond the superclass output. Layout has likewise
        // left curvePath and fillPath untouched.
        if (tabs == null || tabs.isEmpty()) return;

        Tab today = todayTab;
        // With no tab on today, the list lies wholly before today or wholly after it
        boolean past = today == null && Tab.getTimeMillis(tabs.get(0)) < Clock.DEFAULT.currentTimeMillis();
        // Example: with seven tabs all dated before now, past is true, todayIndex is 7 and todayX
        // is getWorldParams().q(). Every tab is then translucent and the whole curve is dashed.
        // With all tabs after now, todayIndex and todayX are 0: every tab is opaque and the whole
        // curve uses rightAreaPaint.
        int todayIndex = today != null ? Tab.getIndexOf(today) : past ? tabs.size() : 0;
        float todayX = today != null ? today.getCenterX() : past ? getWorldParams().q() : 0;
        // fillPath is drawn twice: shifted down by topOffset with topLinePaint, then unshifted
        // with baseLinePaint on top. The save/restore confines the shift to the first draw.
        c.save();
        c.translate(0, topOffset);
        paint.applyStyles(new StyledPaint.PaintStyle[]{topLinePaint});
        c.drawPath(fillPath, paint);
        c.restore();
        paint.applyStyles(new StyledPaint.PaintStyle[]{baseLinePaint});
        c.drawPath(fillPath, paint);
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if (null == tab) continue;
            // Days before today are drawn translucent
            boolean future = i >= todayIndex;
            // 0x7A marks days before today as translucent and 0xFF marks today and later days as
            // opaque.
            int alpha = future ? 0xFF : 0x7A;
            paint.applyStyles(new StyledPaint.PaintStyle[]{tabLabelPaint});
            // setAlpha comes after applyStyles, so the chosen alpha is the value used in the draw
            // that follows.
            paint.setAlpha(alpha);
            ChartRenderer.INSTANCE.drawText(c, tab.getDayLabel(), tab.getCenterX(), Tab.getYLevel1(tab), paint);
            paint.applyStyles(new StyledPaint.PaintStyle[]{tabDatePaint});
            paint.setAlpha(alpha);
            ChartRenderer.INSTANCE.drawText(c, tab.getDateLabel(), tab.getCenterX(), Tab.getYLevel2(tab), paint);
            // The icon is drawn with the paint left over from the date style, so it shares that
            // style and the same alpha.
            ChartRenderer.INSTANCE.drawIcon(c, labelFormatter.format(tab.getIconId()),
                    tab.getCenterX(), Tab.getYLevel3(tab), paint);
        }

        // The curve is split at today's centre, or at the end of the list that faces today. The
        // part left of it is drawn with the dashed style, and the part from today to
        // getWorldParams().q() uses rightAreaPaint.
        c.save();
        // The two clips meet at todayX, so each point of the curve is drawn by exactly one of the
        // two styles.
        c.clipRect(0, 0, todayX, getHeight());
        paint.applyStyles(new StyledPaint.PaintStyle[]{dashedLinePaint});
        c.drawPath(curvePath, paint);
        c.restore();
        c.save();
        c.clipRect(todayX, 0, getWorldParams().q(), getHeight());
        paint.applyStyles(new StyledPaint.PaintStyle[]{rightAreaPaint});
        c.drawPath(curvePath, paint);
        c.restore();
        paint.applyStyles(new StyledPaint.PaintStyle[]{dotPaint});
        // Draws one 3dp dot per tab. Unlike the label loop above, this loop has no null check.
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            c.drawCircle(tab.getCenterX(), Tab.getTemperatureY(tab), DisplayUtils.dp(3f), paint);
        }

        if (today != null) {
            // The 5dp dotPaint circle goes first and the 3dp selectedDotPaint circle over it,
            // leaving a ring of the first style around today's dot. Reversing the order would hide
            // the inner dot.
            paint.applyStyles(new StyledPaint.PaintStyle[]{dotPaint});
            c.drawCircle(today.getCenterX(), Tab.getTemperatureY(today), DisplayUtils.dp(5f), paint);
            paint.applyStyles(new StyledPaint.PaintStyle[]{selectedDotPaint});
            c.drawCircle(today.getCenterX(), Tab.getTemperatureY(today), DisplayUtils.dp(3f), paint);
        }
    }

    @Override
    public void B(Canvas c) {
        super.B(c);
        // The pressed background is skipped when the pressed tab is also the selected one, so that
        // tab is not drawn twice. The selected background is drawn last and so sits on top where
        // the two overlap.
        if (pressedTab != null && pressedTab != selectedTab) {
            RectF bounds = Tab.getBounds(pressedTab);
            Drawable background = resourceLoader.load(R.drawable.bg_tab_selected);
            background.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            background.draw(c);
        }

        if (selectedTab != null) {
            RectF bounds = Tab.getBounds(selectedTab);
            Drawable background = resourceLoader.load(R.drawable.bg_tab_selected);
            background.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            background.draw(c);
        }
    }

    @Override
    public void l(WorldParameter wp, int w, int h) {
        // Without tabs, layout is left wholly to the superclass, and the paths keep whatever they
        // held before.
        if (tabs == null || tabs.isEmpty()) {
            super.l(wp, w, h);
            return;
        }

        int totalWidth = tabs.size() * tabSpacing;
        wp.z(totalWidth, h);
        List<PointF> points = new ArrayList<>();
        // Starting at the extremes ensures the first temperature sets both values. The range must
        // be complete before any tab is laid out, because each tab's Y depends on it.
        double tempMin = Double.MAX_VALUE;
        double tempMax = -Double.MAX_VALUE;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            tempMin = Math.min(tempMin, tab.getTemperature());
            tempMax = Math.max(tempMax, tab.getTemperature());
        }

        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            // Each tab gets width tabSpacing and height wp.p(), and is offset by its position i
            // times tabSpacing.
            Tab.layoutTab(tab, i, tabSpacing, wp.p(), tempMin, tempMax);
            points.add(new PointF(tab.getCenterX(), Tab.getTemperatureY(tab)));
        }

        // Extra points at x = 0 and x = wp.q() repeat the first and last temperatures, so the
        // curve runs flat out to both ends instead of stopping at the outer tab centres.
        points.add(0, new PointF(0, Tab.getTemperatureY(tabs.get(0))));
        points.add(new PointF(wp.q(), Tab.getTemperatureY(tabs.get(tabs.size() - 1))));
        curvePath.reset();
        fillPath.reset();
        ChartRenderer.INSTANCE.buildPath(curvePath, points);
        ChartRenderer.INSTANCE.buildPath(fillPath, points);
        // After the curve, the fill path runs up to y = 0 at wp.q(), across to x = 0 and closes.
        // This encloses the area between the curve and the top edge.
        fillPath.lineTo(wp.q(), 0);
        fillPath.lineTo(0, 0);
        fillPath.close();
    }

    @Override
    public void m(boolean pressed, float x, float y) {
        super.m(pressed, x, y);
        // While pressed is true the tab under the point is marked pressed. A false value clears
        // it. Either way a redraw is scheduled.
        pressedTab = pressed ? findTabAt(x, y) : null;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void q(float x, float y) {
        super.q(x, y);
        Tab tapped = findTabAt(x, y);
        // A repeat tap on the selected tab, or a tap outside every tab when nothing is selected,
        // changes nothing.
        if (selectedTab == tapped) {
            return;
        }

        setSelected(tapped);
    }

    /**
     * Compares by identity, not equals. A Tab rebuilt from a Parcel is therefore never found in
     * the list it was copied from.
     */
    public int indexOfTab(Tab tab) {
        if (tab == null) return -1;
        if (tabs == null) return -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == tab) return i;
        }
        return -1;
    }

    public Tab getTabAt(int i) {
        if (tabs == null) return null;
        if (i < 0 || i >= tabs.size()) return null;
        return tabs.get(i);
    }

    /**
     * Returns the first tab whose bounds hold the point. It relies on layout having set bounds,
     * because getBounds returns null before that.
     */
    public Tab findTabAt(float x, float y) {
        if (tabs == null) return null;
        for (Tab tab : tabs) {
            if (Tab.getBounds(tab).contains(x, y)) {
                return tab;
            }
        }
        return null;
    }

    public void setData(List<Tab> data) {
        tabs = data;
        todayTab = getToDay();
        // Re-applies a pending index to the new list. If that index is out of range, getTabAt
        // returns null and setSelected(Tab) leaves the current selection as it was.
        if (selectedIndex != -1) setSelected(getTabAt(selectedIndex));
        f();
    }

    /**
     * Compares calendar days as yyyy-MM-dd strings, so any time on the current date matches. The
     * first matching tab wins.
     */
    public Tab getToDay() {
        if (tabs == null) return null;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis(), dayFormat);
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            String date = DateUtils.formatDate(Tab.getTimeMillis(tab), dayFormat);
            if (nowDate.equals(date)) {
                // Also writes todayTab directly. When nothing matches, the field is left unchanged
                // here; setData then overwrites it with null.
                todayTab = tab;
                return tab;
            }
        }
        return null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        onTabSelectedListener = l;
    }

    public void setSelected(int i) {
        // The index is stored before the lookup. When getTabAt finds a tab, setSelected(Tab)
        // recomputes the index from that tab's place in the list.
        selectedIndex = i;
        setSelected(getTabAt(i));
    }

    /**
     * Null and the already-selected tab are ignored. selectedIndex then follows the tab's place in
     * the list, which holds before layout assigns the tab's own index. The listeners are notified
     * right after the ScrollTabRunnable is posted.
     */
    private void setSelected(Tab tab) {
        if (tab == null) return;
        if (selectedTab == tab) return;
        selectedTab = tab;
        selectedIndex = indexOfTab(tab);
        post(new ScrollTabRunnable(this, tab));
        notifyTabSelected(tab);
    }

    public static void scrollTabIntoView(WeatherTabView view, Tab tab) {
        view.scrollToTab(tab);
    }

    /**
     * Holds one day's fixed data: time, icon id and temperature. It also carries layout results
     * written by applyLayout, and all of these fields travel through a Parcel.
     */
    public static final class Tab implements Parcelable {
        public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
            @Override
            public Tab createFromParcel(Parcel source) {
                return new Tab(source);
            }

            @Override
            public Tab[] newArray(int size) {
                return new Tab[size];
            }
        };
        private final long timeMillis;
        private final int iconId;
        private final double temperature;
        /**
         * These fields stay null or zero until layoutTab runs.
         */
        private RectF bounds;
        private float yLevel1;
        private float yLevel2;
        private float yLevel3;
        private float temperatureY;
        private int index;

        public Tab(long timeMillis, int iconId, double temperature) {
            this.timeMillis = timeMillis;
            this.iconId = iconId;
            this.temperature = temperature;
        }

        private void applyLayout(int index, int width, int height, double tMin, double tMax) {
            this.index = index;
            bounds = new RectF(0, 0, width, height);
            // Example: index 2 with width 60dp gives bounds running from 120dp to 180dp.
            bounds.offset(index * width, 0);
            // Each row is a fixed fraction of the tab height out of 216, so rows scale with the
            // view's height.
            yLevel1 = height * 34 / 216f;
            yLevel2 = height * 71 / 216f;
            yLevel3 = height * 123 / 216f;
            // The dot band lies between top and bottom. Example at height 216 with a 10 to 30
            // range: a temperature of 25 gives a fraction of 0.75, so Y = 0.25 × 30 + 164 = 171.5.
            // A flat range gives 179.
            float top = height * 164 / 216f;
            float bottom = height * 194 / 216f;
            // Higher temperatures sit closer to the top of the band, equal ones in its middle
            temperatureY = (float) ((1.0 - (tMax > tMin ? (temperature - tMin) / (tMax - tMin) : 0.5))
                    * (bottom - top)) + top;
        }

        public float getCenterX() {
            // Returns 0 when the tab has no layout yet, which is what C and toScrollX then use.
            return bounds == null ? 0 : bounds.centerX();
        }

        public String getDateLabel() {
            return DateUtils.formatDate(timeMillis, new SimpleDateFormat("MM/dd"));
        }

        public int getIconId() {
            return iconId;
        }

        public int getIndex() {
            return index;
        }

        public double getTemperature() {
            return temperature;
        }

        /**
         * Compares yyyy-MM-dd strings against now, now minus one day and now plus one day. Each of
         * those days gets a fixed label, and any other date falls back to
         * DateUtils.formatDateLabel.
         */
        public String getDayLabel() {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            String thisDate = DateUtils.formatDate(timeMillis, dayFormat);
            if (thisDate.equals(DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis(), dayFormat))) {
                return "今天";
            }
            if (thisDate.equals(DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis() - DAY_IN_MILLIS, dayFormat))) {
                return "昨天";
            }
            if (thisDate.equals(DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis() + DAY_IN_MILLIS, dayFormat))) {
                return "明天";
            }
            return DateUtils.formatDateLabel(timeMillis);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.timeMillis);
            dest.writeInt(this.iconId);
            dest.writeDouble(this.temperature);
            dest.writeParcelable(this.bounds, flags);
            dest.writeFloat(this.yLevel1);
            dest.writeFloat(this.yLevel2);
            dest.writeFloat(this.yLevel3);
            dest.writeFloat(this.temperatureY);
            dest.writeInt(this.index);
        }

        public Tab(Parcel in) {
            this.timeMillis = in.readLong();
            this.iconId = in.readInt();
            this.temperature = in.readDouble();
            // bounds may have been written as null by an unlaid tab, and it reads back as null.
            this.bounds = in.readParcelable(RectF.class.getClassLoader());
            this.yLevel1 = in.readFloat();
            this.yLevel2 = in.readFloat();
            this.yLevel3 = in.readFloat();
            this.temperatureY = in.readFloat();
            this.index = in.readInt();
        }

        public static void layoutTab(Tab tab, int index, int width, int height, double tMin, double tMax) {
            tab.applyLayout(index, width, height, tMin, tMax);
        }

        public static float getTemperatureY(Tab tab) {
            return tab.temperatureY;
        }

        public static int getIndexOf(Tab tab) {
            return tab.index;
        }

        public static float getYLevel1(Tab tab) {
            return tab.yLevel1;
        }

        public static float getYLevel2(Tab tab) {
            return tab.yLevel2;
        }

        public static float getYLevel3(Tab tab) {
            return tab.yLevel3;
        }

        public static RectF getBounds(Tab tab) {
            return tab.bounds;
        }

        public static long getTimeMillis(Tab tab) {
            return tab.timeMillis;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    /**
     * Lets a ViewPager drive the tab selection. Only onPageSelected acts; the other two callbacks
     * do nothing.
     */
    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeatherTabView tabView;

        public TabPageChangeListener(WeatherTabView tabView) {
            this.tabView = tabView;
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            if (tabView == null) return;
            if (getTabs(tabView) == null) return;
            // Skips a page whose index is already selected, so a selection that has already
            // reached the tab view is not repeated.
            if (getSelectedIndex(tabView) == position) return;
            // Only the upper bound is checked here. Positions past the list end are ignored rather
            // than stored as a pending index.
            if (position < getTabs(tabView).size()) {
                tabView.setSelected(position);
            }
        }

    }
}
