package com.sydevan.me.data.model;

/**
 * One entry of a product's add-on map, kept as JSON in the product table.
 */
public class AddOnData {
}
