// SetBuilder is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t.tc.mtm.slky.cegcp.inappui

import kotlin.collections.builders.SetBuilder

/**
 * Casts to SetBuilder, so only a set made by createSetBuilder or createSetBuilderWithCapacity may
 * be passed; any other MutableSet throws ClassCastException.
 */
@PublishedApi
internal fun <E> build(builder: MutableSet<E>): Set<E> =
    (builder as SetBuilder<E>).build()

@PublishedApi
internal fun <E> createSetBuilder(): MutableSet<E> =
    SetBuilder<E>()

@PublishedApi
internal fun <E> createSetBuilderWithCapacity(capacity: Int): MutableSet<E> =
    SetBuilder<E>(capacity)

/**
 * Returns an immutable one-element set.
 */
fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)
