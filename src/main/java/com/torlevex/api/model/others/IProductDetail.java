package com.torlevex.api.model.others;

/**
 * A customisation step of a product (a bundle step or a configurable option).
 */
public interface IProductDetail {
}
