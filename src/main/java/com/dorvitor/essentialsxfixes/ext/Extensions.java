/*
 * Links Twin constants to their command implementations. run forwards a Call to the matching class
 * and returns that class's result, letting any Failure pass through. keywords builds the literal
 * words for tab completion from how many words were typed and what the first one was. Neither
 * method keeps state. For twins or positions with no literal word, keywords returns an empty list.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.route.Twin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dispatches a twin to the right vanilla-emulating implementation and
 * suggests the keywords for tab completion.
 */
public final class Extensions {

    private Extensions() {
    }

    /** Executes one call and returns its result count. */
    public static int run(Twin twin, Call call) {
        // This switch expression has no default, so every Twin constant needs a case here or the
        // class will not compile.
        return switch (twin) {
            case TP -> Teleport.run(call);
            case KILL -> Kill.run(call);
            case CLEAR -> Clear.run(call);
            case ENCHANT -> Enchant.run(call);
            case GIVE -> Give.run(call);
            case ITEM -> Item.run(call);
            case RECIPE -> Recipes.run(call);
            case LIST -> Listing.run(call);
            case XP -> Experience.run(call);
            case TIME -> Time.run(call);
            case WEATHER -> Weather.run(call);
        };
    }

    /** Keyword suggestions for the word(s) after typedBefore, per vanilla grammar. */
    public static List<String> keywords(Twin twin, List<String> typedBefore) {
        List<String> out = new ArrayList<>();
        // The first word is lowercased so "QUERY" still matches; it is an empty string when
        // nothing has been typed yet.
        String first = typedBefore.isEmpty() ? "" : typedBefore.get(0).toLowerCase(Locale.ROOT);
        switch (twin) {
            case TP -> {
                // "facing" is offered at the fourth word and at every later position, whatever the
                // earlier words were.
                if (typedBefore.size() >= 3) {
                    out.add("facing");
                }
            }
            case ITEM -> {
                if (typedBefore.isEmpty()) {
                    out.add("replace");
                } else if (first.equals("replace") && typedBefore.size() == 1) {
                    out.add("entity");
                } else if (first.equals("replace") && typedBefore.size() == 4) {
                    out.add("with");
                }
            }
            case RECIPE -> {
                if (typedBefore.isEmpty()) {
                    out.addAll(List.of("give", "take"));
                }
            }
            case LIST -> {
                if (typedBefore.isEmpty()) {
                    out.add("uuids");
                }
            }
            case XP -> {
                if (typedBefore.isEmpty()) {
                    out.addAll(List.of("add", "set", "query"));
                } else if (typedBefore.size() == (first.equals("query") ? 2 : 3)) { // add/set <targets> <amount> [unit], query <targets> <unit>
                    out.addAll(List.of("points", "levels"));
                }
            }
            case TIME -> {
                if (typedBefore.isEmpty()) {
                    out.addAll(List.of("set", "add", "query"));
                } else if (first.equals("set") && typedBefore.size() == 1) {
                    out.addAll(List.of("day", "noon", "night", "midnight"));
                } else if (first.equals("query") && typedBefore.size() == 1) {
                    out.addAll(List.of("daytime", "gametime", "day"));
                }
            }
            case WEATHER -> {
                if (typedBefore.isEmpty()) {
                    out.addAll(List.of("clear", "rain", "thunder"));
                }
            }
            default -> {
            }
        }
        return out;
    }
}
