/*
 * A text view that, on top of the usual text appearance, copies a line height found in an
 * appearance style onto itself. At construction the context is wrapped first. Then, if a theme
 * flag allows it and the view's own attributes set no line height, the appearance resource named
 * in those attributes is read and its line height applied. Later calls to setTextAppearance repeat
 * that step for the new appearance. Each style lookup reads a TypedArray and recycles it right
 * after that one read.
 */
package app.ui.textstyle;

import app.ui.overlay.ThemeContextWrapper;
import app.ui.theme.ThemeAttributeIds;
import app.ui.theme.ThemeAttrs;
import app.ui.util.ThemeUtils;
import app.ui.util.TypedArrayUtils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AppearanceTextView extends AppCompatTextView {

    public AppearanceTextView(Context context, AttributeSet attrs) {
        // Uses the platform's default text view style attribute, so theme defaults apply when the
        // view is inflated with only an attribute set.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void applyLineHeightStyle(Resources.Theme theme, int styleResId) {
        TypedArray appearance = theme.obtainStyledAttributes(styleResId, ThemeAttributeIds.APPEARANCE_ATTRS);
        int lineHeight = getFirstAttributeValue(getContext(), appearance, ThemeAttributeIds.LINE_HEIGHT_ATTRS, ThemeAttributeIds.LINE_HEIGHT_FALLBACK_ATTRS);
        appearance.recycle();
        // -1 means neither attribute resolved, so the current line height is kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isFeatureEnabled(Context context) {
        // The flag defaults to true, so a theme that never defines it still gets the line height
        // copying.
        return ThemeUtils.resolveBoolean(context, ThemeAttrs.TEXT_STYLE_FEATURE, true);
    }

    private static int resolveStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styleAttrs = theme.obtainStyledAttributes(attrs, ThemeAttributeIds.STYLE_ATTRS, defStyleAttr, defStyleRes);
        int resolved = styleAttrs.getResourceId(ThemeAttributeIds.STYLE_RESOURCE_ID, -1);
        styleAttrs.recycle();
        return resolved;
    }

    private void applyStyleFromAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!isFeatureEnabled(context)) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        // A line height given on the view or its style wins, so the appearance's value is not
        // written over it.
        if (hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }
        int styleResId = resolveStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
        if (styleResId != -1) {
            applyLineHeightStyle(theme, styleResId);
        }
    }

    // Returns the first non-negative value among the given attribute indices, or -1 if none is set.
    private static int getFirstAttributeValue(Context context, TypedArray values, int... attrIds) {
        int index = 0;
        int result;
        // Stops at the first non-negative result: for ids {A, B} where A resolves to 24, B is
        // never read.
        for (result = -1; index < attrIds.length && result < 0; index++) {
            result = TypedArrayUtils.getResourceValue(context, values, attrIds[index], -1);
        }
        return result;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray values = theme.obtainStyledAttributes(attrs, ThemeAttributeIds.STYLE_ATTRS, defStyleAttr, defStyleRes);
        int attrValue = getFirstAttributeValue(context, values, ThemeAttributeIds.LINE_HEIGHT_CHECK_ATTRS, ThemeAttributeIds.LINE_HEIGHT_CHECK_FALLBACK_ATTRS);
        values.recycle();
        return attrValue != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // The base appearance is applied first, then its line height, if any, is set on top.
        super.setTextAppearance(context, resId);
        if (isFeatureEnabled(context)) {
            applyLineHeightStyle(context.getTheme(), resId);
        }
    }

    public AppearanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before the superclass sees it, so the getContext() calls in
        // applyStyleFromAttributes read the wrapped theme.
        super(ThemeContextWrapper.wrapContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyStyleFromAttributes(attrs, defStyleAttr, 0);
    }
}
