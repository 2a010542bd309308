/*
 * Shows text cut to a character limit with a clickable label appended, and switches between the
 * cut and full forms when the label is tapped. setTruncatedText builds both spannable versions
 * once and stores them in fields. toggle only swaps which one is displayed and flips the expanded
 * flag, so setTruncatedText must run before toggle does anything useful. Each constructor sets the
 * same defaults and creates one clickable span, shared by both versions, whose click calls toggle
 * and whose drawing uses the configured color.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.hardees.uae.R;

import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class SeeMoreTextView extends AppCompatTextView
{
    public boolean expandable;
    public Boolean expanded;
    public String seeMoreLabel;
    public String lessLabel;
    /**
     * Limit in characters, counted on the raw CharSequence. Only text strictly longer than this is
     * cut. Default 70.
     */
    public Integer textMaxLength;
    /**
     * Holds a color resource id, not an ARGB value. It is resolved through getResources().getColor
     * every time the span draws, so setSeeMoreTextColor must be given a resource id.
     */
    public Integer seeMoreTextColor;

    public SpannableStringBuilder collapsedText;
    public SpannableStringBuilder expandedText;

    /**
     * The same instance is attached to both collapsedText and expandedText, so a tap on either
     * label reaches toggle.
     */
    public ClickableSpan toggleSpan;

    public OnToggleListener toggleListener;


    public SeeMoreTextView(Context ctx)
    {
        super(ctx);

        expanded = false;
        textMaxLength = 70;
        seeMoreTextColor = R.color.moreLessTextColor;
        // Labels are read once here and lowercased. Later changes take effect only when
        // setTruncatedText next rebuilds the text.
        seeMoreLabel = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.see_more).toLowerCase();
        lessLabel = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.less).toLowerCase();
        expandable = true;

        toggleSpan = new ClickableSpan()
        {
            @Override
            public void onClick (View widget)
            {
                toggle();
            }


            @Override
            public void updateDrawState (TextPaint ds)
            {
                super.updateDrawState(ds);
                // Removes the default link underline. The bold look comes from the separate
                // StyleSpan.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(getSeeMoreTextColor(SeeMoreTextView.this)));
            }
        };
    }


    public SeeMoreTextView(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);

        expanded = false;
        textMaxLength = 70;
        seeMoreTextColor = R.color.moreLessTextColor;
        seeMoreLabel = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.see_more).toLowerCase();
        lessLabel = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.less).toLowerCase();
        expandable = true;

        toggleSpan = new ClickableSpan()
        {
            @Override
            public void onClick (View widget)
            {
                toggle();
            }


            @Override
            public void updateDrawState (TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(getSeeMoreTextColor(SeeMoreTextView.this)));
            }
        };
    }


    public SeeMoreTextView(Context ctx, AttributeSet attrs, int defStyle)
    {
        super(ctx, attrs, defStyle);

        expanded = false;
        textMaxLength = 70;
        seeMoreTextColor = R.color.moreLessTextColor;
        seeMoreLabel = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.see_more).toLowerCase();
        lessLabel = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.less).toLowerCase();
        expandable = true;

        toggleSpan = new ClickableSpan()
        {
            @Override
            public void onClick (View widget)
            {
                toggle();
            }


            @Override
            public void updateDrawState (TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(getSeeMoreTextColor(SeeMoreTextView.this)));
            }
        };
    }


    /**
     * Only gates toggle. setTruncatedText still appends the label when this is false, and tapping
     * it then leaves the text unchanged.
     */
    public void setExpandText(boolean textExpandable)
    {
        expandable = textExpandable;
    }

    public void setOnToggleListener(OnToggleListener onToggleListener)
    {
        toggleListener = onToggleListener;
    }

    /**
     * Static accessor that the anonymous span uses to read the current color id at draw time.
     */
    public static Integer getSeeMoreTextColor(SeeMoreTextView view)
    {
        return view.seeMoreTextColor;
    }

    public void setSeeMoreTextColor(Integer color)
    {
        seeMoreTextColor = color;
    }

    public void setTextMaxLength(Integer length)
    {
        textMaxLength = length;
    }


    public void setTruncatedText(CharSequence text, boolean defaultExpanded)
    {
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
        setMovementMethod(LinkMovementMethod.getInstance());

        // Text at or under the limit is shown as is, without a label. collapsedText, expandedText
        // and expanded keep whatever values they had before.
        if (text.length() > textMaxLength)
        {
            collapsedText = new SpannableStringBuilder(text.subSequence(0, textMaxLength));
            collapsedText.append(" " + seeMoreLabel);

            expandedText = new SpannableStringBuilder(text);
            expandedText.append(" " + lessLabel);

            // Example with a limit of 70, text of length 100 and an 8-character label. The
            // collapsed form is 79 characters and its span covers 70 to 79, including the leading
            // space. The expanded form is 109 characters and its span covers 101 to 109.
            collapsedText.setSpan(toggleSpan, textMaxLength,
                    collapsedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            collapsedText.setSpan(new StyleSpan(Typeface.BOLD), textMaxLength, collapsedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // +1 skips the space in front of the "less" label
            expandedText.setSpan(toggleSpan, text.length() + 1,
                    expandedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            expandedText.setSpan(new StyleSpan(Typeface.BOLD), text.length() + 1, expandedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (defaultExpanded)
                setText(expandedText);

            else
                setText(collapsedText);

            // Recorded so the next toggle flips away from the state now shown.
            expanded = defaultExpanded;
        }
        else
            setText(text);
    }


    public void toggle()
    {
        if (expandable)
        {
            if (expanded)
            {
                expanded = false;
                setText(collapsedText);
            }
            else
            {
                expanded = true;
                setText(expandedText);
            }
        }

        // Runs even when expandable is false, in which case it reports the unchanged state.
        if (toggleListener != null)
            toggleListener.onToggle(expanded);
    }


    /**
     * onToggle receives the state after the call, true when the full text is showing.
     */
    public interface OnToggleListener
    {
        public void onToggle(boolean expanded);
    }
}
