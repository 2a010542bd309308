package com.sydevan.me.util;

public class OrderConstants {

    /** Whose order a tracking screen follows: the user's own (SELF) or another one (OTHER). */
    public enum TrackOrderFor {
        SELF,
        OTHER
    }
}
