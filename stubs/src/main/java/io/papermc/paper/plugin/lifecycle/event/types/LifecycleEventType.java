// Stand-in for the Paper API (not served here): a kind of lifecycle event.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEventType<E> {
}
