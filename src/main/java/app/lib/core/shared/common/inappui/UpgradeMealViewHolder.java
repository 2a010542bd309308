/*
 * Binds a horizontal list of upgrade products into the header row. It wraps the Java
 * ProductCallback in the Kotlin function the adapter expects.
 */
package app.lib.core.shared.common.inappui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;

import kotlin.Unit;
import t.tc.mtm.slky.cegcp.inappui.ProductCallback;
import t.tc.mtm.slky.cegcp.inappui.ProductUpgradeAdapter;

/**
 * The customise screen's header row: the product's upgrade options (one selected), each pick
 * handed to the listener.
 */
public class UpgradeMealViewHolder extends RecyclerView.ViewHolder {

    /**
     * Replaced on every bind, so it refers only to the adapter of the latest bind.
     */
    public ProductUpgradeAdapter productsAdapter;

    public UpgradeMealViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(List<ProductDbDto> products, boolean showUpgradeTitle, ProductCallback listener) {
        // The lambda returns Unit.INSTANCE because the adapter takes a Kotlin function returning
        // Unit.
        productsAdapter = new ProductUpgradeAdapter(products, showUpgradeTitle, product -> {
            listener.onProduct(product);
            return Unit.INSTANCE;
        });
        RecyclerView list = itemView.findViewById(R.id.rv_upgrade_products);
        // A new layout manager and adapter are set on each bind, so a recycled row shows only the
        // products of its latest bind.
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(productsAdapter);
    }
}
