/*
 * Holds typed references to the views of a card layout whose root is a CardView: two image views,
 * three text views and a nested included layout with its own binding. bind looks up each required
 * child by id in a fixed order and builds the binding only when all six are found. The included
 * view is bound through CardIncludeBinding before the text views are looked up.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hardees.uae.R;

public final class CardItemBinding implements ViewBinding {
    public final CardView rootView;

    public final AppCompatImageView imageLeft;

    public final AppCompatImageView imageRight;

    public final CardIncludeBinding includedLayout;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public CardItemBinding(CardView rootView, AppCompatImageView imageLeft,
                           AppCompatImageView imageRight, CardIncludeBinding includedLayout,
                           TextView textFirst, TextView textSecond,
                           TextView textThird) {
        this.rootView = rootView;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.includedLayout = includedLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardItemBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when one returns null the exception
        // message names exactly that view.
        int id = R.id.imageLeft;
        AppCompatImageView imageLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageLeft);
        if (imageLeft != null) {
            id = R.id.imageRight;
            AppCompatImageView imageRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageRight);
            if (imageRight != null) {
                id = R.id.includedLayout;
                View includedLayout = ViewBindings.findChildViewById(rootView, R.id.includedLayout);
                if (includedLayout != null) {
                    // The nested binding is created as soon as its root is found, so any exception
                    // thrown by CardIncludeBinding.bind surfaces before the text views are
                    // checked.
                    CardIncludeBinding binding = CardIncludeBinding.bind(includedLayout);
                    id = R.id.textFirst;
                    TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, R.id.textFirst);
                    if (textFirst != null) {
                        id = R.id.textSecond;
                        TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, R.id.textSecond);
                        if (textSecond != null) {
                            id = R.id.textThird;
                            TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, R.id.textThird);
                            if (textThird != null) {
                                // The root is cast only after every child is found; a root that is
                                // not a CardView throws ClassCastException here rather than the
                                // missing-view error.
                                return new CardItemBinding((CardView) rootView, imageLeft, imageRight, binding,
                                        textFirst, textSecond, textThird);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns that id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
