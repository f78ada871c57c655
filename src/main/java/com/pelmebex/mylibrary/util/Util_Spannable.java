/*
 * Static helpers that attach Android text style spans (size, color, subscript, superscript,
 * strikethrough, underline, bold or italic, click, URL, image) to a range of a CharSequence and
 * return the styled SpannableString. Every method that takes a CharSequence sends it through
 * parseToSpan, so an input that is already a SpannableString is changed in place and returned,
 * while any other text is copied into a new one. Most range methods skip the span and return the
 * text unstyled when the range is invalid. The size methods return null instead, and setTextClick
 * does not check the range at all.
 */
package com.pelmebex.mylibrary.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * 富文本操作工具类
 */
@SuppressWarnings("WeakerAccess, unused")
public class Util_Spannable {

    /**
     * 转换为富文本对象，已是SpannableString时直接返回
     */
    public static SpannableString parseToSpan(CharSequence cs) {
        // Returning the same instance means styles added by several calls on one SpannableString
        // stack up on the caller's object.
        SpannableString span;
        if (cs != null && cs instanceof SpannableString)
            span = (SpannableString) cs;
        else {
            span = new SpannableString(cs);
        }
        return span;
    }


    /**
     * 设置文字大小及颜色
     */
    public static SpannableString setTextSizeAndColor(CharSequence cs, int start, int end, int spSize, int colorId) {
        // Invalid input yields null rather than the unstyled text, so callers must null-check;
        // e.g. "abc" with start 2, end 2 fails start >= end and returns null.
        if (TextUtils.isEmpty(cs) || spSize <= 0 || start >= end || start < 0 || end > cs.length()) {
            return null;
        }
        SpannableString span = parseToSpan(cs);
        // The single-argument AbsoluteSizeSpan constructor treats spSize as pixels; both spans
        // share the same range and exclusive flags, so text inserted at either edge takes neither
        // style.
        span.setSpan(new AbsoluteSizeSpan(spSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // colorId goes straight to ForegroundColorSpan as the color value itself.
        span.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * 改变字体的大小
     *
     * @param spSize 绝对大小
     */
    public static SpannableString setTextSize(CharSequence cs, int start, int end, int spSize) {
        if (TextUtils.isEmpty(cs) || spSize <= 0 || start >= end || start < 0 || end > cs.length()) {
            return null;
        }
        // Wrapping happens only after validation here, so a rejected call never creates a
        // SpannableString.
        SpannableString span = parseToSpan(cs);
        span.setSpan(new AbsoluteSizeSpan(spSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 改变字体，SubScript下标
     */
    public static SpannableString setTextSub(CharSequence cs, int start, int end) {
        // Wrapping happens before the range check, so an invalid range still returns a
        // SpannableString, just without the subscript; e.g. "H2O" with start 1, end 2 lowers only
        // the 2.
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 改变字体，幂次字体SuperScript上标
     */
    public static SpannableString setTextSuper(CharSequence cs, int start, int end) {
        // e.g. "x2" with start 1, end 2 raises only the 2; an invalid range returns the wrapped
        // text unchanged.
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 添加删除线
     */
    public static SpannableString setTextStrikethrough(CharSequence cs, int start, int end) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 添加全部文字的删除线
     */
    public static SpannableString setTextStrikethrough(CharSequence cs) {
        // cs must be non-null, since its length is read before any emptiness check; an empty
        // string passes 0, 0 and comes back unstyled.
        return setTextStrikethrough(cs, 0, cs.length());
    }

    /**
     * 添加下划线
     */
    public static SpannableString setTextUnderline(CharSequence cs, int start, int end) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 添加全部文字的下划线
     */
    public static SpannableString setTextUnderline(CharSequence cs) {
        // Same whole-text rule as the strikethrough overload: a null cs throws here, and empty
        // text returns unstyled.
        return setTextUnderline(cs, 0, cs.length());
    }

    /**
     * 设置粗体
     */
    public static SpannableString setTextBold(CharSequence cs, int start, int end) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 斜体
     */
    public static SpannableString setTextItalic(CharSequence cs, int start, int end) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 斜体+粗体
     */
    public static SpannableString setTextBoldItalic(CharSequence cs, int start, int end) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 事件，ClickableSpan
     */
    public static SpannableString setTextClick(CharSequence ch, int start, int end, ClickableSpan click) {
        SpannableString span = parseToSpan(ch);
        // No range check here: indexes outside the text go straight to setSpan, which throws
        // IndexOutOfBoundsException.
        span.setSpan(click, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 字体颜色
     */
    public static SpannableString setTextForeground(CharSequence cs, int color) {
        // Colors the entire text; cs must be non-null for the same reason as the other whole-text
        // overloads.
        return setTextForeground(cs, 0, cs.length(), color);
    }

    public static SpannableString setTextForeground(CharSequence cs, int start, int end, int color) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 背景颜色
     */
    public static SpannableString setTextBackground(CharSequence cs, int start, int end, int color) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            span.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * URL网址,点击打电话，访问网页，发送邮件等
     */
    public static SpannableString setTextURL(CharSequence cs, int start, int end, String name) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            // A URLSpan click opens its URL through an intent, so the scheme in name (such as
            // tel:, http: or mailto:) decides which action runs.
            span.setSpan(new URLSpan(name), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 图标
     */
    public static SpannableString setTextImg(CharSequence cs, int start, int end, Drawable drawable) {
        SpannableString span = parseToSpan(cs);
        if (!TextUtils.isEmpty(cs) && start >= 0 && end <= cs.length() && start < end) {
            // The drawable is drawn in place of the characters from start to end - 1, so those
            // characters stop showing; it uses the drawable's current bounds.
            span.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static void setSpan(SpannableString span, Object item, int start, int end) {
        // The default flag SPAN_INCLUSIVE_EXCLUSIVE differs from the helpers above: if the text
        // becomes editable, text inserted at start joins the span, but text inserted at end does
        // not.
        setSpan(span, item, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static void setSpan(SpannableString span, Object item, int start, int end, int flag) {
        // Mutates span directly, with no wrapping or range check, unlike the CharSequence helpers.
        span.setSpan(item, start, end, flag);
    }
}
