package app.client.core.feature.ui.widget;

import annotation.MaybeNull;

import app.client.core.feature.common.util.Clock;
import app.client.core.feature.common.util.StyledPaint;
import app.client.core.feature.common.util.WeatherResources;
import app.client.core.feature.resources.base.R;

import app.lib.shared.toolkit.platform.utils.DateUtils;
import app.lib.shared.toolkit.platform.utils.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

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

@InverseBindingMethods(@InverseBindingMethod(attribute = "bindSelectedIndex", type = WeatherTabView.class))
public class WeatherTabView extends WorldBufferView {

    private final WeatherResources.LabelFormatter labelFormatter = WeatherResources.createLabelFormatter();
    private final WeatherResources.ResourceLoader resourceLoader = WeatherResources.createResourceLoader();
    private final int tabSpacing = DisplayUtils.dp(60f);
    private final int topOffset = DisplayUtils.dp(10f);
    private final StyledPaint paint = new StyledPaint();
    private final Path curvePath = new Path();
    private final Path fillPath = new Path();
    private List<Tab> tabs;
    private Tab selectedTab;
    private Tab todayTab;
    private Tab pressedTab;
    private OnTabSelectedListener onTabSelectedListener;
    private InverseBindingListener bindingListener;
    private int selectedIndex = -1;

    private final StyledPaint.PaintStyle baseLinePaint = BaseLineStyle.INSTANCE;

    private final StyledPaint.PaintStyle topLinePaint = TopLineStyle.INSTANCE;

    private final StyledPaint.PaintStyle rightAreaPaint = RightAreaStyle.INSTANCE;

    private final StyledPaint.PaintStyle dashedLinePaint = new StyledPaint.PaintStyle() {
        // A 6dp dash followed by a 6dp gap, with zero phase. The rest of the style repeats
        // applyStrokeStyle.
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

    public WeatherTabView(Context c) {
        super(c);
        init();
    }

    public WeatherTabView(Context c, @MaybeNull AttributeSet attrs) {
        super(c, attrs);
        init();
    }

    public WeatherTabView(Context c, @MaybeNull AttributeSet attrs, int s) {
        super(c, attrs, s);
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
        p.setColor(0xFFFFFFFF);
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
        p.setColor(0xFFFFFFFF);
    }

    private static void applySmallTextStyle(Paint p) {
        p.setTextSize(DisplayUtils.sp(12f));
        p.setColor(0xFFFFFFFF);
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
     * Scroll offset is the tab centre minus half of getWorldParams().m(), using integer division.
     * With a centre of 450 and m() of 300, the offset is 300.
     */
    private int toScrollX(Tab ta) {
        int w = getWorldParams().m();
        return (int) (ta.getCenterX() - w / 2);
    }

    private void scrollToTab(Tab ta) {
        t(toScrollX(ta), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The plain listener runs first, then the binding listener. The binding listener makes two-way
     * binding read getSelectedIndex again.
     */
    private void notifyTabSelected(Tab ta) {
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(ta);
        }
        if (bindingListener != null) {
            bindingListener.onChange();
        }
    }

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
        w.bindingListener = l;
    }

    @Override
    public void C(Canvas c) {
        super.C(c);
        List<Tab> ta = tabs;
        if (ta == null || ta.isEmpty()) return;

        Tab today = todayTab;
        // With no tab on today, the list lies wholly before today or wholly after it
        boolean past = today == null && Tab.getTimeMillis(ta.get(0)) < Clock.DEFAULT.currentTimeMillis();
        int todayIndex = today != null ? Tab.getIndexOf(today) : past ? ta.size() : 0;
        float todayX = today != null ? today.getCenterX() : past ? getWorldParams().q() : 0;
        // The same fill path is drawn twice. This copy is moved down by topOffset and uses
        // topLinePaint. The untranslated copy below is drawn over it with baseLinePaint.
        c.save();
        c.translate(0, topOffset);
        paint.applyStyles(new StyledPaint.PaintStyle[]{topLinePaint});
        c.drawPath(fillPath, paint);
        c.restore();
        paint.applyStyles(new StyledPaint.PaintStyle[]{baseLinePaint});
        c.drawPath(fillPath, paint);
        // The alpha test compares the loop position with today's stored index. These match because
        // l() lays each tab out with index equal to its list position.
        for (int i = 0; i < ta.size(); i++) {
            Tab ti = ta.get(i);
            if (null == ti) continue;
            // Days before today are drawn translucent
            boolean futur = i >= todayIndex;
            int alpha = futur ? 0xFF : 0x7A;
            paint.applyStyles(new StyledPaint.PaintStyle[]{tabLabelPaint});
            paint.setAlpha(alpha);
            ChartRenderer.INSTANCE.drawText(c, ti.getDayLabel(), ti.getCenterX(), Tab.getYLevel1(ti), paint);
            paint.applyStyles(new StyledPaint.PaintStyle[]{tabDatePaint});
            paint.setAlpha(alpha);
            ChartRenderer.INSTANCE.drawText(c, ti.getDateLabel(), ti.getCenterX(), Tab.getYLevel2(ti), paint);
            ChartRenderer.INSTANCE.drawIcon(c, labelFormatter.format(ti.getIconId()),
                    ti.getCenterX(), Tab.getYLevel3(ti), paint);
        }

        // The curve is split at today's centre, or at the end of the list that faces today. The
        // part left of it is drawn with the dashed style, and the part from today to
        // getWorldParams().q() uses rightAreaPaint.
        c.save();
        c.clipRect(0, 0, todayX, getHeight());
        paint.applyStyles(new StyledPaint.PaintStyle[]{dashedLinePaint});
        c.drawPath(curvePath, paint);
        c.restore();
        c.save();
        c.clipRect(todayX, 0, getWorldParams().q(), getHeight());
        paint.applyStyles(new StyledPaint.PaintStyle[]{rightAreaPaint});
        c.drawPath(curvePath, paint);
        c.restore();
        // Every tab gets a 3dp dot. Today's dot is then redrawn as a 5dp dot with a 3dp
        // selectedDotPaint dot on top, which leaves a ring. Swapping these two draws would hide
        // the inner dot.
        paint.applyStyles(new StyledPaint.PaintStyle[]{dotPaint});
        for (int i = 0; i < ta.size(); i++) {
            Tab ti = ta.get(i);
            c.drawCircle(ti.getCenterX(), Tab.getTemperatureY(ti), DisplayUtils.dp(3f), paint);
        }

        if (today != null) {
            paint.applyStyles(new StyledPaint.PaintStyle[]{dotPaint});
            c.drawCircle(today.getCenterX(), Tab.getTemperatureY(today), DisplayUtils.dp(5f), paint);
            paint.applyStyles(new StyledPaint.PaintStyle[]{selectedDotPaint});
            c.drawCircle(today.getCenterX(), Tab.getTemperatureY(today), DisplayUtils.dp(3f), paint);
        }
    }

    @Override
    public void B(Canvas c) {
        super.B(c);
        Tab ptab = pressedTab;
        if (ptab != null && ptab != selectedTab) {
            RectF br = Tab.getBounds(ptab);
            Drawable pd = resourceLoader.load(R.drawable.bg_tab_selected);
            pd.setBounds((int) br.left, (int) br.top, (int) br.right, (int) br.bottom);
            pd.draw(c);
        }

        Tab ota = selectedTab;
        if (ota != null) {
            RectF br = Tab.getBounds(ota);
            Drawable od = resourceLoader.load(R.drawable.bg_tab_selected);
            od.setBounds((int) br.left, (int) br.top, (int) br.right, (int) br.bottom);
            od.draw(c);
        }
    }

    @Override
    public void l(WorldParameter wp, int w, int h) {
        List<Tab> ta = tabs;
        if (ta == null || ta.isEmpty()) {
            super.l(wp, w, h);
            return;
        }

        int totalWidth = ta.size() * tabSpacing;
        wp.z(totalWidth, h);
        List<PointF> points = new ArrayList<>();
        // The temperature range must cover every tab before any tab is laid out. Each tab's curve
        // height is scaled against this shared minimum and maximum.
        double tempMin = Double.MAX_VALUE;
        double tempMax = -Double.MAX_VALUE;
        for (int i = 0; i < ta.size(); i++) {
            Tab tb = ta.get(i);
            tempMin = Math.min(tempMin, tb.getTemperature());
            tempMax = Math.max(tempMax, tb.getTemperature());
        }

        for (int i = 0; i < ta.size(); i++) {
            Tab tb = ta.get(i);
            Tab.layoutTab(tb, i, tabSpacing, wp.p(), tempMin, tempMax);
            points.add(new PointF(tb.getCenterX(), Tab.getTemperatureY(tb)));
        }

        // Extra end points at x = 0 and x = wp.q() repeat the first and last temperatures. This
        // carries the curve flat to both edges instead of stopping at the outer tab centres.
        points.add(0, new PointF(0, Tab.getTemperatureY(ta.get(0))));
        points.add(new PointF(wp.q(), Tab.getTemperatureY(ta.get(ta.size() - 1))));
        curvePath.reset();
        fillPath.reset();
        ChartRenderer.INSTANCE.buildPath(curvePath, points);
        ChartRenderer.INSTANCE.buildPath(fillPath, points);
        // Closing the fill path along y = 0 makes it the area between the curve and the top edge.
        fillPath.lineTo(wp.q(), 0);
        fillPath.lineTo(0, 0);
        fillPath.close();
    }

    @Override
    public void m(boolean flag, float x, float y) {
        super.m(flag, x, y);
        // While the flag is true the tab under the point is marked pressed. A false flag clears
        // it. Either way a redraw is scheduled.
        pressedTab = flag ? findTabAt(x, y) : null;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void q(float x, float y) {
        super.q(x, y);
        Tab tapped = findTabAt(x, y);
        // Tapping the selected tab does nothing. Tapping outside every tab yields null, which
        // setSelected(Tab) ignores.
        if (selectedTab == tapped) {
            return;
        }

        setSelected(tapped);
    }

    public int indexOfTab(Tab ta) {
        if (ta == null) return -1;
        if (tabs == null) return -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == ta) return i;
        }
        return -1;
    }

    public Tab getTabAt(int i) {
        List<Tab> l = tabs;
        if (l == null) return null;
        if (i < 0 || i >= l.size()) return null;
        return l.get(i);
    }

    public Tab findTabAt(float x, float y) {
        List<Tab> l = tabs;
        if (l == null) return null;
        for (Tab i : l) {
            if (Tab.getBounds(i).contains(x, y)) {
                return i;
            }
        }
        return null;
    }

    /**
     * The stored selectedIndex is reapplied to the new list. Selection compares Tab objects by
     * identity, so a new list with new objects at the same index selects again and notifies
     * listeners. An out-of-range index finds no tab and leaves selectedTab unchanged.
     */
    public void setData(List<Tab> mData) {
        tabs = mData;
        todayTab = getToDay();
        if (selectedIndex != -1) setSelected(getTabAt(selectedIndex));
        f();
    }

    /**
     * Matches on the "yyyy-MM-dd" text of each tab's time against the current clock, in the
     * default time zone. The first match wins. This also assigns todayTab as a side effect.
     * Returns null when no tab falls on today.
     */
    public Tab getToDay() {
        if (tabs == null) return null;
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis(), mSimpleDateFormat);
        for (int i = 0; i < tabs.size(); i++) {
            Tab ta = tabs.get(i);
            String date = DateUtils.formatDate(Tab.getTimeMillis(ta), mSimpleDateFormat);
            if (nowDate.equals(date)) {
                todayTab = ta;
                return ta;
            }
        }
        return null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        onTabSelectedListener = l;
    }

    /**
     * The index is kept even when no tab exists there yet, so a later setData can apply it.
     */
    public void setSelected(int i) {
        selectedIndex = i;
        setSelected(getTabAt(i));
    }

    /**
     * Null and the already-selected tab are ignored. selectedIndex then follows the tab's place in
     * the list, which holds before layout assigns the tab's own index. The listeners are notified
     * right after the ScrollTabRunnable is posted.
     */
    private void setSelected(Tab ta) {
        if (ta == null) return;
        if (selectedTab == ta) return;
        selectedTab = ta;
        selectedIndex = indexOfTab(ta);
        post(new ScrollTabRunnable(this, ta));
        notifyTabSelected(ta);
    }

    public static void scrollTabIntoView(WeatherTabView tab, Tab ta) {
        tab.scrollToTab(ta);
    }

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
        private RectF bounds;
        private float yLevel1;
        private float yLevel2;
        private float yLevel3;
        private float temperatureY;
        private int index;

        public Tab(long mTimeMillis, int mIconId, double mTemperature) {
            this.timeMillis = mTimeMillis;
            this.iconId = mIconId;
            this.temperature = mTemperature;
        }

        /**
         * Tabs are placed side by side, each one width wide. With a width of 180, index 2 covers x
         * 360 to 540 and is centred at 450. Vertical levels are fractions of a 216-unit design
         * height, so a height of 216 gives 34, 71 and 123.
         */
        private void applyLayout(int mIndex, int width, int height, double tMin, double tMax) {
            index = mIndex;
            bounds = new RectF(0, 0, width, height);
            bounds.offset(mIndex * width, 0);
            yLevel1 = height * 34 / 216f;
            yLevel2 = height * 71 / 216f;
            yLevel3 = height * 123 / 216f;
            float top = height * 164 / 216f;
            float bottom = height * 194 / 216f;
            // Higher temperatures sit closer to the top of the band, equal ones in its middle
            temperatureY = (float) ((1.0 - (tMax > tMin ? (temperature - tMin) / (tMax - tMin) : 0.5))
                    * (bottom - top)) + top;
        }

        /**
         * Returns 0 until the tab has been laid out.
         */
        public float getCenterX() {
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
         * The tab's date is compared with today, 24 hours earlier and 24 hours later, and gets a
         * fixed label for each match. Any other date falls back to DateUtils.formatDateLabel.
         */
        public String getDayLabel() {
            SimpleDateFormat mShortDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String thisDate = DateUtils.formatDate(timeMillis, mShortDateFormat);
            if (thisDate.equals(DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis(), mShortDateFormat))) {
                return "今天";
            }
            if (thisDate.equals(DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis() - 86400000L, mShortDateFormat))) {
                return "昨天";
            }
            if (thisDate.equals(DateUtils.formatDate(Clock.DEFAULT.currentTimeMillis() + 86400000L, mShortDateFormat))) {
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
            this.bounds = (RectF) in.readParcelable(RectF.class.getClassLoader());
            this.yLevel1 = in.readFloat();
            this.yLevel2 = in.readFloat();
            this.yLevel3 = in.readFloat();
            this.temperatureY = in.readFloat();
            this.index = in.readInt();
        }

        public static void layoutTab(Tab tb, int mIndex, int wp, int hp, double tMin, double tMax) {
            tb.applyLayout(mIndex, wp, hp, tMin, tMax);
        }

        public static float getTemperatureY(Tab tb) {
            return tb.temperatureY;
        }

        public static int getIndexOf(Tab todayTab) {
            return todayTab.index;
        }

        public static float getYLevel1(Tab ti) {
            return ti.yLevel1;
        }

        public static float getYLevel2(Tab ti) {
            return ti.yLevel2;
        }

        public static float getYLevel3(Tab ti) {
            return ti.yLevel3;
        }

        public static RectF getBounds(Tab tb) {
            return tb.bounds;
        }

        public static long getTimeMillis(Tab ta) {
            return ta.timeMillis;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeatherTabView tabView;

        public TabPageChangeListener(WeatherTabView tabLayout) {
            this.tabView = tabLayout;
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            WeatherTabView tab = tabView;
            if (tab == null) return;
            if (getTabs(tab) == null) return;
            if (getSelectedIndex(tabView) == position) return;
            if (position < getTabs(tab).size()) {
                tabView.setSelected(position);
            }
        }

    }
}
