package app.shared;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;

/**
 * Resolves a color integer from an attribute.
 */
public final class ColorResolver {
    /**
     * Gets the instance.
     */
    public static final ColorResolver INSTANCE
            = new ColorResolver();

    /**
     * Resolve a color integer for the specified color id based on the context theme.
     * @param context The context.
     * @param ta A custom {@link TypedArray}.
     * @param index Index of color related attribute.
     * @param defValue The resource id of the default color.
     * @return The resolved color integer for the specified {@code index}.
     */
    public final int resolveColor(Context context,
                           TypedArray ta,
                           int index,
                           int defValue) {
        // 检查应用的值是什么。
        // 如果是一个资源值，且不为 0，则直接返回。
        try {
            if (ta.hasValue(index)) {
                int resId = ta.getResourceId(index, 0);
                if (resId != 0) {
                    return ContextCompat.getColor(context, resId);
                }
            }

            // 如果是一个单纯的颜色值，则直接返回。
            return ta.getColor(index, ContextCompat.getColor(context, defValue));
        } catch (Exception ex) {
            // 如果读取有问题，则直接取默认的颜色。
            return ContextCompat.getColor(context, defValue);
        }
    }
}
