package com.dorvitor.essentialsxfixes.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TokensTest {

    @Test
    void splitKeepsBracketsBracesAndQuotesTogether() {
        assertEquals(List.of("@e[type=zombie, limit=2]", "diamond_sword[custom_name='\"A B\"']", "{a: [1, 2]}", "\"x \\\" y\""),
                Tokens.split("  @e[type=zombie, limit=2]  diamond_sword[custom_name='\"A B\"'] {a: [1, 2]} \"x \\\" y\""));
        assertEquals(List.of(), Tokens.split(""));
    }

    @Test
    void recognisesSelectors() {
        for (String token : List.of("@a", "@p", "@r", "@s", "@e", "@n", "@e[type=zombie]", "@e[type=zombie")) {
            assertTrue(Tokens.selector(token), token);
        }
        for (String token : List.of("@", "@x", "@ab", "Steve", "a@a")) {
            assertFalse(Tokens.selector(token), token);
        }
    }

    @Test
    void recognisesCoordinates() {
        for (String token : List.of("10", "-2.5", ".5", "~", "~-1", "^", "^2")) {
            assertTrue(Tokens.coordinate(token), token);
        }
        for (String token : List.of("", "-", "~~", "^-", "1a", "facing", "@p")) {
            assertFalse(Tokens.coordinate(token), token);
        }
    }
}
