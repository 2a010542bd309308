package com.torlevex.api.model.static_page;

/**
 * A static page's content as the page service answers it (the deals view model keeps a holder for
 * it; nothing reads its fields yet).
 */
public class StaticPageData {
}
