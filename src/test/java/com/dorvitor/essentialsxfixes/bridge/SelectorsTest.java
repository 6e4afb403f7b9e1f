package com.dorvitor.essentialsxfixes.bridge;

import static com.dorvitor.essentialsxfixes.Host.type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorvitor.essentialsxfixes.Host;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectorsTest {

    @BeforeEach
    void boot() {
        Host.boot();
    }

    @Test
    void aSelectorFansOutOncePerPlayer() {
        assertEquals(List.of("[Steve] [Essentials] heal Steve", "[Steve] [Essentials] heal Alex", "[Steve] [Essentials] heal Bob"),
                type("Steve: /heal @a"));
    }

    @Test
    void freeTextKeepsItsSelectors() {
        assertEquals(List.of("[Console] [Essentials] msg Steve hi @a"), type("/msg Steve hi @a"));
    }

    @Test
    void aSecondSelectorMustNameExactlyOnePlayer() {
        assertEquals(List.of("[Console] [Essentials] tp Steve Steve", "[Console] [Essentials] tp Alex Steve",
                "[Console] [Essentials] tp Bob Steve"), type("/tp @a @p"));
        assertEquals(List.of("[Console] Only one target is allowed here."), type("/tp @a @a"));
        assertEquals(List.of("[Console] No target was found."), type("/heal @e[type=zombie]"));
    }

    @Test
    void aMalformedSelectorRunsNothing() {
        assertEquals(List.of("[Steve] Unknown option 'foo'"), type("Steve: /heal @e[foo=1]"));
        assertEquals(List.of("[Steve] Expected end of options: @e[type=zombie"), type("Steve: /heal @e[type=zombie"));
    }

    @Test
    void selectorsSwitchedOffPassAsTyped() {
        Host.reconfigure("selectors:\n  enabled: false\n");
        assertEquals(List.of("[Steve] [Essentials] heal @a"), type("Steve: /heal @a"));
    }

    @Test
    void executeAsTargetsTheExecutor() {
        assertEquals(List.of("[Console] [Essentials] heal Alex"), type("execute as Alex run heal"));
        assertEquals(List.of("[Console] [Essentials] gamemode creative Alex"), type("execute as @p[name=Alex] run gm creative"));
        assertEquals(List.of("[Console] [Essentials] heal Bob"), type("execute as Alex run heal Bob"));
        assertEquals(List.of("[Steve] [Essentials] heal"), type("Steve: /heal"));
    }
}
