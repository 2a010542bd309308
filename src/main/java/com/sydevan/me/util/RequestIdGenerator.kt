package com.sydevan.me.util

import java.util.UUID

/**
 * A fresh id for each cart request, so the order service can tell a repeated request from a new one.
 */
class RequestIdGenerator {
    companion object {
        fun generate(): UUID = UUID.randomUUID()
    }
}
