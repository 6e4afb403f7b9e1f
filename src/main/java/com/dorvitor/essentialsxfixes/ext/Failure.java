package com.dorvitor.essentialsxfixes.ext;

import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

/** A vanilla-grammar error. {@code key} is a message key. */
public final class Failure extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final transient TagResolver[] resolvers;

    /**
     * Resolvers fill the placeholders of the keyed message. They are transient, so a serialized
     * failure keeps only the key.
     */
    public Failure(String key, TagResolver... resolvers) {
        super(key, null, false, false); // no stack trace - used for control flow
        this.key = key;
        this.resolvers = resolvers;
    }

    public String key() {
        return key;
    }

    public TagResolver[] resolvers() {
        return resolvers;
    }
}
