/*
 * Styles widget rows through RemoteViews. applyTextStyle gives the item text and the level
 * indicator the same color and small text size. applyIndicatorPadding indents the indicator by a
 * level-scaled padding on the side where lines start.
 */
package app.widget;

import android.content.res.Resources;
import android.widget.RemoteViews;

import com.weldera.cynedor.R;
import kotlin.math.MathKt;

public final class WidgetStyler {
  public static final WidgetStyler INSTANCE = new WidgetStyler();

  public final void applyTextStyle(Resources resources, RemoteViews remoteViews) {
    int color = resources.getColor(R.color.contentText, null);
    remoteViews.setTextColor(R.id.widget_item_text, color);
    remoteViews.setTextColor(R.id.widget_text_level_indicator, color);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from getDimension is applied
    // unchanged.
    remoteViews.setTextViewTextSize(R.id.widget_item_text, 0, resources.getDimension(R.dimen.widget_content_text_size_small));
    remoteViews.setTextViewTextSize(R.id.widget_text_level_indicator, 0, resources.getDimension(R.dimen.widget_content_text_size_small));
  }

  public final void applyIndicatorPadding(Resources resources, RemoteViews remoteViews, int i) {
    boolean z = true;
    // Layout direction 0 is left-to-right; there the level padding goes on the left and the
    // indicator's right padding on the right, and right-to-left swaps them.
    if (!(resources.getConfiguration().getLayoutDirection() == 0)) {
      z = false;
    }
    WidgetStyler widgetStyler = null;
    if (z) {
      widgetStyler = this;
    }
    if (widgetStyler != null) {
      // The horizontal padding is rounded before it is multiplied by i: for example, 7.6 px rounds
      // to 8, and level 3 gives 24 px.
      remoteViews.setViewPadding(R.id.widget_text_level_indicator, MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_horiz_padding)) * i, MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_vert_padding)), MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_indicator_right_padding)), MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_vert_padding)));
    } else {
      remoteViews.setViewPadding(R.id.widget_text_level_indicator, MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_indicator_right_padding)), MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_vert_padding)), MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_horiz_padding)) * i, MathKt.roundToInt(resources.getDimension(R.dimen.widget_content_vert_padding)));
    }
  }
}
