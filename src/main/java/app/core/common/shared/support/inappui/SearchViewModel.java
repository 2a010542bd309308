package app.core.common.shared.support.inappui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.menu.Pagination;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.api.repo.MenuADPRepo;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;

/**
 * The product search screen's model: pages of the catalogue's products matching a text (the
 * catalogue search call, with the store menu's price configuration), the page to ask next, and the
 * search events.
 */
public class SearchViewModel extends ViewModel {

    public final MenuRepository repository;
    public final MenuADPRepo menuRepo;
    public String lastQuery;
    public int page = 1;
    /** The page to ask next, or -1 after a page shorter than the page size (the last one). */
    public int nextPage = 1;

    public SearchViewModel(MenuRepository repository) {
        this.repository = repository;
        this.menuRepo = new MenuADPRepo(repository.repository.getAdpDataManager());
    }

    /**
     * A new text starts at the first page; the same text again asks the next page. The products
     * come as the menu list's entries (MenuRepository.searchProducts); a failed call answers null.
     */
    public LiveData<SearchResponse> search(String query, int pageSize) {
        MutableData<Event<SearchResponse>> results = new MutableData<>();
        page = query.equals(lastQuery) && nextPage > 0 ? nextPage : 1;
        lastQuery = query;
        final int requestedPage = page;
        PriceConfigModel priceConfig = repository.getMenuConfigApi();
        menuRepo.searchItems(priceConfig != null ? priceConfig.getPriceConfig() : "", repository.getBrand(), repository.getCountry(),
                repository.getLanguage(), repository.getChannel(), repository.getCluster(), repository.getVersion(), query, page, pageSize,
                result -> {
                    if (result == null || result.getData() == null) {
                        results.postValue(null);
                        return;
                    }
                    List<ProductDbDto> products = result.getData().getmProductList();
                    if (query.equals(lastQuery)) {
                        nextPage = products == null || products.size() < pageSize ? -1 : requestedPage + 1;
                    }
                    repository.searchProducts(results, result, null);
                });
        return Transformations.map(results, event -> event != null ? event.peekContent() : null);
    }

    /** The list with a loader row at its end (a product of type "LOADER_ITEM"), while a page loads. */
    public List<ProductEntry> addLoaderItem(List<ProductEntry> items) {
        ProductDbDto loader = new ProductDbDto();
        loader.setTypeId("LOADER_ITEM");
        ProductEntry entry = new ProductEntry();
        entry.setProduct(loader);
        items.add(entry);
        return items;
    }

    /** The page the scroll listener asks next after a response (-1: none). */
    public int getPaginationState(Pagination pagination) {
        return nextPage;
    }

    public void trackSearchResults(String query, int resultCount, int categoryId) {
        AnalyticsEvents.logProductSearch(query, String.valueOf(resultCount));
    }

    /** A result of the last search picked. */
    public void trackProductClick(int productId, String name) {
        AnalyticsEvents.logSearchTerm(lastQuery);
        AnalyticsTracker.trackSearchResult(lastQuery, name);
    }
}
