package com.dorvitor.essentialsxfixes.command;

import static com.dorvitor.essentialsxfixes.Host.type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorvitor.essentialsxfixes.Host;

import java.util.List;

import org.junit.jupiter.api.Test;

class CompletionTest {

    @Test
    void mergesEssentialsSelectorsAndKeywordsFilteredByTheWord() {
        Host.boot();
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n set add query"), type("Steve: /time \t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n day noon night midnight"), type("Steve: /time set \t"));
        assertEquals(List.of("[Tab] query"), type("Steve: /time q\t"));
        assertEquals(List.of("[Tab] Alex"), type("Steve: /heal a\t"));
        assertEquals(List.of("[Tab] @a @p @r @s @e @n"), type("Steve: /heal @\t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n entity"), type("Steve: /item replace \t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n facing"), type("Steve: /tp 1 2 3 \t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n"), type("Steve: /xp add Alex \t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n points levels"), type("Steve: /xp add Alex 5 \t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n"), type("Steve: /xp add Alex 5 levels \t"));
        assertEquals(List.of("[Tab] Steve Alex Bob @a @p @r @s @e @n points levels"), type("Steve: /xp query Alex \t"));
    }

    @Test
    void offersSelectorsOnlyWhenAllowed() {
        Host.boot();
        Host.reconfigure("selectors:\n  enabled: false\n");
        assertEquals(List.of("[Tab] Steve Alex Bob set add query"), type("Steve: /time \t"));
        assertEquals(List.of("[Tab] "), type("Steve: /heal @\t"));
    }
}
