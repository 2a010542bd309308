/*
 * Shows payment methods as selectable rows in a RecyclerView. Each row can have a selected radio
 * button, an offer line with a terms panel that opens and closes, and, for the pay-on-delivery
 * method, a choice between two sub-modes. The selection state is stored in the shared MethodsData
 * objects: defaultValue 1 marks the chosen method and termsOpen marks an expanded terms panel.
 * Click handlers rewrite these flags and call notifyDataSetChanged, and onBindViewHolder then
 * redraws every row from them. The listener is told of a selection both on click and whenever a
 * selected row is bound again. The verified flag gates the cash-on-delivery and pay-on-delivery
 * rows.
 */
package com.sydevan.me.ui.feedback;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentModes;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import androidx.core.content.res.ResourcesCompat;
import com.sydevan.me.util.CustomTypefaceSpan;
import app.shared.StringUtils;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder>
{
    /**
     * Nothing checks this for null before calling it from binds and clicks, so it must be set
     * before the list is shown.
     */
    public PaymentSelectionListener listener;
    /**
     * The caller's list is kept, not copied. The rows read and write its MethodsData flags, so
     * selection changes are visible to the caller directly.
     */
    public List<MethodsData> methods;
    /**
     * Final, so this adapter never changes its verification state. Showing a different state needs
     * a new adapter.
     */
    public final boolean verified;

    public PaymentOptionAdapter(List<MethodsData> methods, boolean verified, PaymentSelectionListener listener)
    {
        this.listener = listener;
        this.methods = methods;
        this.verified = verified;
    }

    @NonNull
    @Override
    public PaymentOptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself. Inflating with true
        // would add it to parent twice.
        return new PaymentOptionAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_payment_option, parent, false));
    }

    /**
     * Sets defaultValue to 0 on every method and redraws. After the redraw no radio button stays
     * checked, and no onMethodSelected call fires, since onBindViewHolder only reports rows whose
     * defaultValue is 1.
     */
    public void clearSelection()
    {
        for (int i = 0; i < methods.size(); i++)
        {
            methods.get(i).setDefaultValue(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return methods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holderU, int position)
    {
        MethodsData data = methods.get(position);

        // The name lookup runs twice. When it returns null, the text is left as it was, so a
        // recycled row keeps the text from its previous bind.
        if (AppUtils2.getPaymentMethodName(data.getName()) != null)
            holderU.tvName.setText(AppUtils2.getPaymentMethodName(data.getName()));

        // A row shows as selected only when it is both marked default and active. For example,
        // defaultValue 1 with active 0 is drawn unchecked and is not reported.
        if (data.getDefaultValue() == 1 && data.getActive() == 1)
        {
            // The cash-on-delivery and pay-on-delivery ids come from AppPreferences. For those
            // two, a default row is checked only when verified; otherwise it is drawn unchecked,
            // although its defaultValue stays 1.
            if (methods.get(position).getId().equals(AppPreferences.getInstance().getCashOnDelivery()) || methods.get(position).getId().equals(AppPreferences.getInstance().getPayOnDelivery()))
            {
                if (verified)
                {
                    holderU.rbPayment.setChecked(true);
                    // This runs on every bind of the selected row, and every click redraw triggers
                    // it again. The listener must therefore accept repeated calls for the same
                    // method.
                    listener.onMethodSelected(methods, methods.get(position));
                }
                else
                {
                    holderU.rbPayment.setChecked(false);
                }
            }
            else
            {
                holderU.rbPayment.setChecked(true);
                listener.onMethodSelected(methods, methods.get(position));
            }
        }
        else
        {
            holderU.rbPayment.setChecked(false);
        }
        if (!StringUtils.isBlank(data.getName()))
        {
            final GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
            builder.setView(holderU.ivImage);
            // The image name and the URL are the same string: the home image base, then
            // "py_method_", then the method name in lower case, then ".png". For example, the name
            // "Card" gives base + "py_method_card.png".
            builder.setImageName(String.format(AppPreferences.getInstance().getHomeImage() + "py_method_%s.png", (data.getName()).toLowerCase()));
            builder.setUrl(String.format(AppPreferences.getInstance().getHomeImage() + "py_method_%s.png", (data.getName()).toLowerCase()));
            builder.setError(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg));
            builder.setPlaceholder(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg));
            builder.setUseCache(false);
            builder.into(holderU.ivImage);
        }

        // The terms panel follows termsOpen, which the tvDiscount click toggles. The no-offer and
        // inactive branches below hide the panel again whatever the flag says.
        if (methods.get(position).isTermsOpen())
        {
            holderU.llTc.setVisibility(View.VISIBLE);
        }
        else
        {
            holderU.llTc.setVisibility(View.GONE);
        }
        // Active rows are drawn fully opaque with the down notice hidden. Inactive rows get 0.4
        // alpha in the final else branch.
        if (data.getActive() == 1)
        {
            holderU.tvName.setAlpha(1);
            holderU.tvPaymentDown.setAlpha(1);
            holderU.ivImage.setAlpha(1);
            holderU.tvPaymentDown.setVisibility(View.GONE);

            if (!StringUtils.isBlank(data.getOffer()))
            {
                holderU.clDiscount.setVisibility(View.VISIBLE);
                holderU.tvDiscount.setVisibility(View.VISIBLE);

                if (!StringUtils.isBlank(data.getOffer()))
                {
                    final SpannableStringBuilder sb = new SpannableStringBuilder(data.getOffer());
                    // The text is built as the offer, then six spaces, then the terms label. Both
                    // spans start at the offer's length and run to the end, so only the appended
                    // part is bold and coloured. For example, the offer "10% off" has length 7, so
                    // the styling covers from index 7 to sb.length().
                    final Spannable spannable = new SpannableString("      " + AppResources.Companion.getInstance(App.getInstance()).getString(R.string.payment_t_c));
                    sb.append(spannable);
                    // SPAN_EXCLUSIVE_INCLUSIVE would also make text inserted at the end bold, but
                    // nothing is appended after this.
                    sb.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(holderU.tvDiscount.getContext(), R.font.muli_bold)), data.getOffer().length(), sb.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(AppResources.Companion.getInstance(App.getInstance()).getColor(R.color.colorTermsText)), data.getOffer().length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holderU.tvDiscount.setText(sb);
                }

                if (!StringUtils.isBlank(data.getTerms()))
                {
                    holderU.tvTc.setVisibility(View.GONE);
                    holderU.tvTcDetail.setText(data.getTerms());
                }
                else
                {
                    holderU.tvTc.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without an offer the whole discount and terms area is hidden, overriding the
                // termsOpen visibility set above.
                holderU.tvDiscount.setVisibility(View.GONE);
                holderU.tvTc.setVisibility(View.GONE);
                holderU.llTc.setVisibility(View.GONE);
                holderU.clDiscount.setVisibility(View.GONE);
            }

            // Only pay-on-delivery gets a verify prompt and sub-modes. Cash-on-delivery falls to
            // the else branch like other methods; it is gated by verified only in selection.
            if (methods.get(position).getId().equals(AppPreferences.getInstance().getPayOnDelivery()))
            {
                // When not verified, the verify label and message are shown, the radio is disabled
                // and unchecked, and the sub-mode area is hidden. This undoes any selection drawn
                // above for this row.
                if (!verified)
                {
                    holderU.tvVerify.setVisibility(View.VISIBLE);
                    holderU.tvPaymentDown.setVisibility(View.VISIBLE);
                    holderU.tvPaymentDown.setText(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.please_verify_number));
                    holderU.rbPayment.setEnabled(false);
                    holderU.rbPayment.setChecked(false);
                    holderU.tvPaymentDown.setTextColor(AppResources.Companion.getInstance(App.getInstance()).getColor(R.color.colorVerifyNumber));
                    holderU.clPaymentContainer.setBackground(null);
                    holderU.clPaymentModeContainer.setVisibility(View.GONE);
                }
                else
                {
                    holderU.tvVerify.setVisibility(View.GONE);
                    holderU.tvPaymentDown.setVisibility(View.GONE);
                    holderU.tvPaymentDown.setText(null);
                    holderU.rbPayment.setEnabled(true);
                    holderU.tvPaymentDown.setTextColor(AppResources.Companion.getInstance(App.getInstance()).getColor(R.color.red));
                    // Sub-modes appear only when this row is selected and has at least one mode,
                    // which guarantees bindPaymentModes a non-empty list. Otherwise the mode area
                    // is hidden and the white background restored.
                    if (methods.get(position).getPaymentModes() != null && methods.get(position).getPaymentModes().size() > 0
                            && data.getDefaultValue() == 1)
                    {
                        bindPaymentModes(holderU, methods.get(position).getPaymentModes());
                    }
                    else
                    {
                        holderU.clPaymentModeContainer.setVisibility(View.GONE);
                        holderU.clPaymentContainer.setBackground(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.white_bg));
                        holderU.tvPaymentSelected.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // Rows other than pay-on-delivery reset the verify label, radio enabling,
                // background and mode area. Rows are recycled, so these views may still carry a
                // pay-on-delivery row's state.
                holderU.tvVerify.setVisibility(View.GONE);
                holderU.rbPayment.setEnabled(true);
                holderU.clPaymentModeContainer.setVisibility(View.GONE);
                holderU.clPaymentContainer.setBackground(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.white_bg));
                holderU.tvPaymentSelected.setVisibility(View.GONE);
            }

        }
        else
        {
            // Inactive rows hide the offer area, show the down notice, and fade the name, notice
            // and image to 0.4 alpha.
            holderU.tvDiscount.setVisibility(View.GONE);
            holderU.tvTc.setVisibility(View.GONE);
            holderU.llTc.setVisibility(View.GONE);
            holderU.clDiscount.setVisibility(View.GONE);
            holderU.tvPaymentDown.setVisibility(View.VISIBLE);
            holderU.tvVerify.setVisibility(View.GONE);
            holderU.tvName.setAlpha(0.4f);
            holderU.tvPaymentDown.setAlpha(0.4f);
            holderU.ivImage.setAlpha(0.4f);
        }
    }

    /**
     * This is an inner, non-static class, so its handlers can reach the enclosing adapter's
     * methods, verified, listener and notifyDataSetChanged.
     */
    public class ViewHolder extends BaseViewHolder
    {
        @BindView(R.id.tv_name)
        public AppCompatTextView tvName;
        @BindView(R.id.tv_verify)
        public AppCompatTextView tvVerify;
        @BindView(R.id.iv_image)
        public AppCompatImageView ivImage;
        @BindView(R.id.tv_discount)
        public AppCompatTextView tvDiscount;
        @BindView(R.id.tv_tc)
        public AppCompatTextView tvTc;
        @BindView(R.id.tv_tc_detail)
        public AppCompatTextView tvTcDetail;
        @BindView(R.id.rb_payment)
        public RadioButton rbPayment;
        @BindView(R.id.ll_discount)
        public LinearLayout clDiscount;
        @BindView(R.id.tv_payment_down)
        public AppCompatTextView tvPaymentDown;
        @Nullable
        @BindView(R.id.ll_payment_container)
        public LinearLayout llPaymentContainer;
        @BindView(R.id.ll_tc)
        public LinearLayout llTc;
        @BindView(R.id.v_ccod)
        public View vCcod;
        @BindView(R.id.cb_cash)
        public AppCompatCheckBox cbCash;
        @BindView(R.id.cb_credit)
        public AppCompatCheckBox cbCredit;
        @BindView(R.id.tv_ccod_warning)
        public AppCompatTextView tvCcodWarning;
        @BindView(R.id.cl_payment_container)
        public ConstraintLayout clPaymentContainer;
        @BindView(R.id.cl_payment_mode_container)
        public ConstraintLayout clPaymentModeContainer;
        @BindView(R.id.tv_pay_mode_selected)
        public AppCompatTextView tvPaymentSelected;
        @BindView(R.id.tv_cash_error)
        public AppCompatTextView tvCashError;
        @BindView(R.id.tv_credit_error)
        public AppCompatTextView tvCreditError;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Binding must come before the listeners below, because tvDiscount and tvVerify are
            // null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new DebouncedClickListener(v ->
            {
                int index = getAdapterPosition();
                // The position can be NO_POSITION while the holder is being removed or laid out
                // again. Clicks in that state are dropped.
                if (index != RecyclerView.NO_POSITION)
                {
                    // Inactive rows ignore clicks. Cash-on-delivery and pay-on-delivery rows also
                    // ignore them when not verified. Otherwise the method is marked, reported, and
                    // all rows are redrawn, and the redraw reports the selected row a second time
                    // from onBindViewHolder.
                    if (methods.get(getAdapterPosition()).getActive() == 1)
                    {
                        if (methods.get(index).getId().equals(AppPreferences.getInstance().getCashOnDelivery()) || methods.get(index).getId().equals(AppPreferences.getInstance().getPayOnDelivery()))
                        {
                            if (verified)
                            {
                                selectPosition(index);
                                listener.onMethodSelected(methods, methods.get(getAdapterPosition()));
                                notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            selectPosition(index);
                            listener.onMethodSelected(methods, methods.get(getAdapterPosition()));
                            notifyDataSetChanged();
                        }
                    }
                }
            }));
            // Toggles this row's terms panel and closes all the others, so at most one row has
            // termsOpen true. For example, with row 0 open, tapping row 2's offer leaves row 2
            // true and rows 0 and 1 false. This works even on inactive rows, although their panel
            // stays hidden.
            tvDiscount.setOnClickListener(v ->
            {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                {
                    methods.get(getAdapterPosition()).setTermsOpen(!methods.get(getAdapterPosition()).isTermsOpen());
                    for (int i = 0; i < methods.size(); i++)
                    {
                        if (i != getAdapterPosition())
                        {
                            methods.get(i).setTermsOpen(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            tvVerify.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only forwards the request. The adapter's verified flag cannot change, so the
                    // host must rebuild the adapter to show the result.
                    listener.onVerifyRequested();
                }
            });
        }

        /**
         * For an index inside the list, exactly one method ends with defaultValue 1. An index
         * outside it leaves every method at 0. Redrawing is left to the caller.
         */
        public final void selectPosition(int index)
        {
            for (int i = 0; i < methods.size(); i++)
            {

                if (i == index)
                {
                    methods.get(i).setDefaultValue(1);
                }
                else
                {
                    methods.get(i).setDefaultValue(0);
                }
            }
        }
    }

    /**
     * Picks one of three layouts by mode count. A single active mode is shown as the selected
     * label with no container background. A single inactive mode hides the mode area. Two or more
     * modes show check boxes, with entry 0 used for cbCash and entry 1 for cbCredit, and any
     * further entries ignored.
     */
    public final void bindPaymentModes(ViewHolder viewHolderU, List<PaymentModes> paymentModes)
    {
        if (paymentModes.size() == 1 && paymentModes.get(0).getActive() == 1)
        {
            viewHolderU.clPaymentModeContainer.setVisibility(View.GONE);
            viewHolderU.tvPaymentSelected.setVisibility(View.VISIBLE);
            viewHolderU.tvPaymentSelected.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(0).getName()));
            viewHolderU.clPaymentContainer.setBackground(null);
        }
        else if (paymentModes.size() == 1)
        {
            viewHolderU.clPaymentModeContainer.setVisibility(View.GONE);
            viewHolderU.clPaymentContainer.setBackground(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.white_bg));
            viewHolderU.tvPaymentSelected.setVisibility(View.GONE);
        }
        else
        {
            viewHolderU.clPaymentModeContainer.setVisibility(View.VISIBLE);
            viewHolderU.cbCash.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(0).getName()));
            viewHolderU.cbCredit.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(1).getName()));
            viewHolderU.clPaymentContainer.setBackground(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.payment_delivery_bg));
            viewHolderU.tvCcodWarning.setVisibility(View.VISIBLE);
            viewHolderU.tvCcodWarning.setText(AppPreferences.getInstance().getPaymentWarningMessage());

            // An active first mode is enabled, checked if it is the default, and given a listener.
            // An inactive one is disabled and its error shown.
            if (paymentModes.get(0).getActive() == 1)
            {
                viewHolderU.cbCash.setEnabled(true);
                if (paymentModes.get(0).getDefaultPayment() == 1)
                {
                    viewHolderU.cbCash.setChecked(true);
                    viewHolderU.tvPaymentSelected.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(0).getName()));
                    viewHolderU.tvPaymentSelected.setVisibility(View.VISIBLE);
                }
                // Checking cash sets the flags to cash 1 and credit 0, then unchecks credit.
                // Unchecking cash while credit's flag is 0 re-checks it, so one box stays on. When
                // credit is checked, its listener sets credit to 1 before unchecking cash, so this
                // listener sees 1 and leaves cash off. The order of those steps matters.
                viewHolderU.cbCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            paymentModes.get(0).setDefaultPayment(1);
                            paymentModes.get(1).setDefaultPayment(0);
                            viewHolderU.cbCredit.setChecked(false);
                            viewHolderU.tvPaymentSelected.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(0).getName()));
                            viewHolderU.tvPaymentSelected.setVisibility(View.VISIBLE);
                        }
                        else if (paymentModes.get(1).getDefaultPayment() == 0)
                        {
                            viewHolderU.cbCash.setChecked(true);
                        }
                    }
                });
            }
            else
            {
                // Both error text views get the not-available message here. Only tvCashError is
                // made visible.
                viewHolderU.cbCash.setEnabled(false);
                viewHolderU.tvCashError.setVisibility(View.VISIBLE);
                viewHolderU.tvCashError.setText(AppPreferences.getInstance().getPaymentNotAvailableMessage());
                viewHolderU.tvCreditError.setText(AppPreferences.getInstance().getPaymentNotAvailableMessage());
                viewHolderU.cbCash.setTextColor(AppResources.Companion.getInstance(App.getInstance()).getColor(R.color.colorPaymentModeDisabled));
            }

            // Mirrors the cash block for entry 1. The two listeners depend on each setting both
            // flags before it changes the other box.
            if (paymentModes.get(1).getActive() == 1)
            {
                viewHolderU.cbCredit.setEnabled(true);
                if (paymentModes.get(1).getDefaultPayment() == 1)
                {
                    viewHolderU.cbCredit.setChecked(true);
                    viewHolderU.tvPaymentSelected.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(1).getName()));
                    viewHolderU.tvPaymentSelected.setVisibility(View.VISIBLE);
                }
                viewHolderU.cbCredit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            paymentModes.get(0).setDefaultPayment(0);
                            paymentModes.get(1).setDefaultPayment(1);
                            viewHolderU.cbCash.setChecked(false);
                            viewHolderU.tvPaymentSelected.setText(AppUtils2.getShortPaymentMethodName(paymentModes.get(1).getName()));
                            viewHolderU.tvPaymentSelected.setVisibility(View.VISIBLE);
                        }
                        else if (paymentModes.get(0).getDefaultPayment() == 0)
                        {
                            viewHolderU.cbCredit.setChecked(true);
                        }
                    }
                });
            }
            else
            {
                viewHolderU.cbCredit.setEnabled(false);
                viewHolderU.tvCreditError.setVisibility(View.VISIBLE);
                viewHolderU.tvCashError.setText(AppPreferences.getInstance().getPaymentNotAvailableMessage());
                viewHolderU.tvCreditError.setText(AppPreferences.getInstance().getPaymentNotAvailableMessage());
                viewHolderU.cbCredit.setTextColor(AppResources.Companion.getInstance(App.getInstance()).getColor(R.color.colorPaymentModeDisabled));
            }
        }
    }

    /**
     * Implemented by the host screen to hear about selections and verification requests.
     */
    public interface PaymentSelectionListener
    {
        /**
         * Receives the whole list together with the chosen item, possibly several times for the
         * same item.
         */
        void onMethodSelected(List<MethodsData> methods, MethodsData selectedMethod);

        /**
         * Called on each tap of the verify label. The adapter does not wait for or track the
         * result.
         */
        void onVerifyRequested();
    }
}
