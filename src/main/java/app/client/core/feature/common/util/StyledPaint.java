/*
 * A Paint set up by a sequence of PaintStyle callbacks, all mutating the same paint; a later style
 * overrides any setting an earlier one made.
 */
package app.client.core.feature.common.util;

import android.graphics.Paint;

/**
 * A Paint that is set up by a list of styles.
 */
public class StyledPaint extends Paint {

    public interface PaintStyle {
        void apply(Paint paint);
    }

    /**
     * Starts from a reset paint, so nothing of an earlier style carries over, then applies each
     * style in order.
     */
    public void applyStyles(PaintStyle[] styles) {
        reset();
        for (PaintStyle style : styles) {
            style.apply(this);
        }
    }
}
