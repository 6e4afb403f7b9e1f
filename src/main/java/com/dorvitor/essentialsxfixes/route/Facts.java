package com.dorvitor.essentialsxfixes.route;

/**
 * Facts about an invocation that change the routing decision.
 *
 * @param selectors   the invocation uses selectors
 * @param entities    the invocation targets entities
 * @param playerFirst the first token names a player
 */
public record Facts(boolean selectors, boolean entities, boolean playerFirst) {
}
