package com.sydevan.gms.googledirection;

import com.sydevan.gms.googledirection.model.Direction;

/**
 * Answers a directions request: the parsed response, or the failure that stopped it.
 */
public interface DirectionCallback {
    void onSuccess(Direction direction);

    void onFailure(Throwable t);
}
