package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.Home;

/**
 * The cached home row read off the main thread, or null when none is cached.
 */
public class CheckHomeData {

    public final Home mHomeData;

    public CheckHomeData(Home mHomeData) {
        this.mHomeData = mHomeData;
    }

    public Home getmHomeData() {
        return mHomeData;
    }
}
