package com.sydevan.me.data.model;

/**
 * Answer of the privacy, terms and nutrition pages; callers only check that it came.
 */
public class StaticDataModel {
}
